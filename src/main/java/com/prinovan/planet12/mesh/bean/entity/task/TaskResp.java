/*
 * Holds a list of H5TypeUrl entries, four int counters in two nums/total pairs, and a nested
 * UserinfoDTO, all as plain fields with accessors. Nothing here compares a nums value with its
 * total or bounds one by the other, so any ratio or limit must be computed outside this class.
 * When unset, every counter reads 0, and the list and userinfo read null.
 */
package com.prinovan.planet12.mesh.bean.entity.task;

import com.prinovan.planet12.block.h5.entity.H5TypeUrl;

import java.util.List;

public class TaskResp {
    private List<H5TypeUrl> rs_list;
    /**
     * A nums value may exceed its total, for example nums 5 with total 3, because no setter checks
     * the pair; with int division, a total of 0 would throw ArithmeticException.
     */
    private int task_ads_nums;
    private int task_ads_total;
    private int task_tab_nums;
    private int task_tab_total;
    private UserinfoDTO userinfo;

    public int getTask_ads_nums() {
        return task_ads_nums;
    }

    public void setTask_ads_nums(int task_ads_nums) {
        this.task_ads_nums = task_ads_nums;
    }

    public int getTask_ads_total() {
        return task_ads_total;
    }

    public void setTask_ads_total(int task_ads_total) {
        this.task_ads_total = task_ads_total;
    }

    public int getTask_tab_nums() {
        return task_tab_nums;
    }

    public void setTask_tab_nums(int task_tab_nums) {
        this.task_tab_nums = task_tab_nums;
    }

    public int getTask_tab_total() {
        return task_tab_total;
    }

    public void setTask_tab_total(int task_tab_total) {
        this.task_tab_total = task_tab_total;
    }

    public UserinfoDTO getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoDTO userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * Returns the stored list itself, so callers share this object's list and can change it; the
     * result is null until setRs_list runs.
     */
    public List<H5TypeUrl> getRs_list() {
        return rs_list;
    }

    public void setRs_list(List<H5TypeUrl> rs_list) {
        this.rs_list = rs_list;
    }

    /**
     * Declared with the same nine fields as MineResp.UserinfoDTO but as a separate type, so an
     * instance of one cannot be passed where the other is expected.
     */
    public static class UserinfoDTO {
        private int id;
        private String nickname;
        private int coin;
        private String mobile;
        private String avatar;
        private int is_sub;
        private int is_bb;
        private int has_password;
        private String invite_code;

        public String getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public int getIs_sub() {
            return is_sub;
        }

        public void setIs_sub(int is_sub) {
            this.is_sub = is_sub;
        }

        public int getIs_bb() {
            return is_bb;
        }

        public void setIs_bb(int is_bb) {
            this.is_bb = is_bb;
        }

        public int getHas_password() {
            return has_password;
        }

        public void setHas_password(int has_password) {
            this.has_password = has_password;
        }
    }
}
