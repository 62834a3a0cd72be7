/*
 * Holds icon_list, six menu lists from menu_one to menu_six, a nested UserinfoDTO, the strings
 * qrcode and teacher_qrcode, and an int check_mode. Every member is a bare field behind a getter
 * and setter, with no validation, copying or derived values, so the object keeps only what a
 * caller puts in. Lists and strings that were never set stay null and check_mode stays 0, so
 * readers must check for null before iterating any list.
 */
package com.prinovan.planet12.mesh.bean.entity.mine;

import com.prinovan.planet12.block.h5.entity.H5TypeUrl;

import java.util.List;

/**
 * Field order here has no effect on behaviour; menu_three is declared last but is handled exactly
 * like the other menu lists.
 */
public class MineResp {
    private List<H5TypeUrl> icon_list;
    private List<H5TypeUrl> menu_six;
    private List<H5TypeUrl> menu_five;
    private List<H5TypeUrl> menu_four;
    private List<H5TypeUrl> menu_two;
    private List<H5TypeUrl> menu_one;
    private UserinfoDTO userinfo;
    private String qrcode;
    private String teacher_qrcode;
    /**
     * check_mode is a primitive int, so a value that was never set reads as 0 and cannot be told
     * apart from an explicit 0.
     */
    private int check_mode;
    private List<H5TypeUrl> menu_three;

    /**
     * Returns the stored list reference itself, so any change a caller makes to it also changes
     * this object's state; it is null until set.
     */
    public List<H5TypeUrl> getIcon_list() {
        return icon_list;
    }

    /**
     * Stores the given reference without copying, so later changes to the caller's list show
     * through here; passing null clears the field.
     */
    public void setIcon_list(List<H5TypeUrl> icon_list) {
        this.icon_list = icon_list;
    }

    public List<H5TypeUrl> getMenu_six() {
        return menu_six;
    }

    public void setMenu_six(List<H5TypeUrl> menu_six) {
        this.menu_six = menu_six;
    }

    public List<H5TypeUrl> getMenu_five() {
        return menu_five;
    }

    public void setMenu_five(List<H5TypeUrl> menu_five) {
        this.menu_five = menu_five;
    }

    public List<H5TypeUrl> getMenu_four() {
        return menu_four;
    }

    public void setMenu_four(List<H5TypeUrl> menu_four) {
        this.menu_four = menu_four;
    }

    public List<H5TypeUrl> getMenu_two() {
        return menu_two;
    }

    public void setMenu_two(List<H5TypeUrl> menu_two) {
        this.menu_two = menu_two;
    }

    public List<H5TypeUrl> getMenu_one() {
        return menu_one;
    }

    public void setMenu_one(List<H5TypeUrl> menu_one) {
        this.menu_one = menu_one;
    }

    public UserinfoDTO getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoDTO userinfo) {
        this.userinfo = userinfo;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getTeacher_qrcode() {
        return teacher_qrcode;
    }

    public void setTeacher_qrcode(String teacher_qrcode) {
        this.teacher_qrcode = teacher_qrcode;
    }

    public int getCheck_mode() {
        return check_mode;
    }

    public void setCheck_mode(int check_mode) {
        this.check_mode = check_mode;
    }

    public List<H5TypeUrl> getMenu_three() {
        return menu_three;
    }

    public void setMenu_three(List<H5TypeUrl> menu_three) {
        this.menu_three = menu_three;
    }

    /**
     * A static nested type, separate from the UserinfoDTO of the same name in TaskResp; the two
     * have identical fields but are not assignable to each other, so moving data between them
     * needs a field-by-field copy.
     */
    public static class UserinfoDTO {
        /**
         * id, coin, is_sub, is_bb and has_password are primitive ints that default to 0, while the
         * string fields default to null.
         */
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
