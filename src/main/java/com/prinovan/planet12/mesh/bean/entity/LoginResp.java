/*
 * Result of the login and user info calls, read through nested objects. userinfo holds the account
 * with its token and contacts, item holds the publish entry, and is_bind with openid and unionid
 * gives the WeChat binding state. All fields are plain and mutable with no checks, so any nested
 * object or list is null when the server leaves out its key.
 */
package com.prinovan.planet12.mesh.bean.entity;

import com.prinovan.planet12.block.h5.entity.H5TypeUrl;
import com.prinovan.planet12.mesh.bean.entity.home.HContactItem;

import java.util.List;

/**
 * User answer of login, WeChat login and user info: userinfo, is_publish (-1 hides publishing,
 * 1 allows it), item, and for an unbound WeChat account is_bind != 1 with openid and unionid.
 */
public class LoginResp {
    private UserinfoDTO userinfo;
    /**
     * A primitive int, so a missing key reads as 0, which is neither -1 nor 1.
     */
    private int is_publish;
    private ItemDTO item;
    /**
     * Also 0 when the key is missing, and 0 counts as != 1, that is, unbound.
     */
    private int is_bind;
    private String openid;
    /**
     * Meaningful only together with is_bind != 1; otherwise both may be null.
     */
    private String unionid;

    public UserinfoDTO getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoDTO userinfo) {
        this.userinfo = userinfo;
    }

    public int getIs_publish() {
        return is_publish;
    }

    public void setIs_publish(int is_publish) {
        this.is_publish = is_publish;
    }

    public ItemDTO getItem() {
        return item;
    }

    public void setItem(ItemDTO item) {
        this.item = item;
    }

    public int getIs_bind() {
        return is_bind;
    }

    public void setIs_bind(int is_bind) {
        this.is_bind = is_bind;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public static class UserinfoDTO {
        /**
         * The account token that the login returned.
         */
        private String token;
        private int id;
        private String avatar;
        private String nickname;
        private String invite_code;
        private String mobile;
        /**
         * The user's contact channels; the list may be null or empty.
         */
        private List<HContactItem> chat_list;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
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

        public String getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public List<HContactItem> getChat_list() {
            return chat_list;
        }

        public void setChat_list(List<HContactItem> chat_list) {
            this.chat_list = chat_list;
        }
    }

    /**
     * The publish entry: a jump target with the publish page and the refusal text.
     */
    public static class ItemDTO extends H5TypeUrl {
        /**
         * A JSON binding that maps by field name, as Gson's does, also fills the fields this class
         * inherits from H5TypeUrl.
         */
        private String publish_url;
        private String publish_msg;

        public String getPublish_url() {
            return publish_url;
        }

        public void setPublish_url(String publish_url) {
            this.publish_url = publish_url;
        }

        public String getPublish_msg() {
            return publish_msg;
        }

        public void setPublish_msg(String publish_msg) {
            this.publish_msg = publish_msg;
        }
    }
}
