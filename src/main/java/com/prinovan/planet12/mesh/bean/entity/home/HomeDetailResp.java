/*
 * Answer of the project detail call: one wrapper field that holds a project's full record. Like a
 * row of HomeResp, the record carries id, title, cat_name, add_time, views and chats. It adds the
 * author, the text, pictures, contacts, warning and feedback texts, and int flags. No field is
 * checked, so lists and texts may be null when their keys are absent.
 */
package com.prinovan.planet12.mesh.bean.entity.home;

import java.util.List;

/**
 * Detail of one project (rs_info), with its contacts in chat_list.
 */
public class HomeDetailResp {
    /**
     * Null when the key is absent, so readers must check it before they read the record.
     */
    private RsInfoDTO rs_info;

    public RsInfoDTO getRs_info() {
        return rs_info;
    }

    public void setRs_info(RsInfoDTO rs_info) {
        this.rs_info = rs_info;
    }

    public static class RsInfoDTO {
        private int id;
        private String title;
        private String avatar;
        private String nickname;
        /**
         * Held as a long, so values past the int range still fit.
         */
        private long add_time;
        private String cat_name;
        /**
         * views and chats are ints that stay 0 when their keys are missing.
         */
        private int views;
        private int chats;
        private String province;
        private String content;
        private String link;
        /**
         * Picture addresses in the order sent; null or empty when the project has none.
         */
        private List<String> pics_list;
        /**
         * Free text that may be null.
         */
        private String warning_info;
        /**
         * is_favor and is_chat are int flags that stay 0 when their keys are missing.
         */
        private int is_favor;
        private int is_chat;
        /**
         * These two counts both read as 0 when missing, so a reader that divides nums by total
         * must guard against a total of 0.
         */
        private int task_article_nums;
        private int task_article_total;
        /**
         * Same element type as LoginResp.UserinfoDTO.chat_list.
         */
        private List<HContactItem> chat_list;
        /**
         * Free text that may be null.
         */
        private String feedback_info;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public long getAdd_time() {
            return add_time;
        }

        public void setAdd_time(long add_time) {
            this.add_time = add_time;
        }

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        public int getViews() {
            return views;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public int getChats() {
            return chats;
        }

        public void setChats(int chats) {
            this.chats = chats;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public List<String> getPics_list() {
            return pics_list;
        }

        public void setPics_list(List<String> pics_list) {
            this.pics_list = pics_list;
        }

        public String getWarning_info() {
            return warning_info;
        }

        public void setWarning_info(String warning_info) {
            this.warning_info = warning_info;
        }

        public int getIs_favor() {
            return is_favor;
        }

        public void setIs_favor(int is_favor) {
            this.is_favor = is_favor;
        }

        public int getIs_chat() {
            return is_chat;
        }

        public void setIs_chat(int is_chat) {
            this.is_chat = is_chat;
        }

        public int getTask_article_nums() {
            return task_article_nums;
        }

        public void setTask_article_nums(int task_article_nums) {
            this.task_article_nums = task_article_nums;
        }

        public int getTask_article_total() {
            return task_article_total;
        }

        public void setTask_article_total(int task_article_total) {
            this.task_article_total = task_article_total;
        }

        public List<HContactItem> getChat_list() {
            return chat_list;
        }

        public void setChat_list(List<HContactItem> chat_list) {
            this.chat_list = chat_list;
        }

        public String getFeedback_info() {
            return feedback_info;
        }

        public void setFeedback_info(String feedback_info) {
            this.feedback_info = feedback_info;
        }
    }
}
