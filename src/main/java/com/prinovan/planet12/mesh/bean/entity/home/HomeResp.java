/*
 * One page of the home answer: the category tabs and the project rows. Each row is a short form of
 * the HomeDetailResp record and shares its id, title, cat_name, add_time, views and chats. Both
 * lists are plain and are null when their keys are absent.
 */
package com.prinovan.planet12.mesh.bean.entity.home;

import java.util.List;

/**
 * One page of the home list: the categories and the project rows.
 */
public class HomeResp {
    /**
     * Null when the server leaves out the key; readers should check it before iterating.
     */
    private List<CategoryListDTO> category_list;
    private List<RsListDTO> rs_list;

    public List<CategoryListDTO> getCategory_list() {
        return category_list;
    }

    public void setCategory_list(List<CategoryListDTO> category_list) {
        this.category_list = category_list;
    }

    public List<RsListDTO> getRs_list() {
        return rs_list;
    }

    public void setRs_list(List<RsListDTO> rs_list) {
        this.rs_list = rs_list;
    }

    /**
     * choose is the client's own mark of the selected category.
     */
    public static class CategoryListDTO {
        /**
         * The category id, as the server sends it.
         */
        private int id;
        private String cat_name;
        /**
         * This value is not in the server data, so it stays false after parsing until client code
         * sets it through setChoose.
         */
        private boolean choose;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }

    public static class RsListDTO {
        /**
         * Same id space as HomeDetailResp.RsInfoDTO.id, so a row can be paired with its detail
         * record.
         */
        private int id;
        private String title;
        private String cat_name;
        /**
         * Held as a long, the same as in the detail record.
         */
        private long add_time;
        private int views;
        private int chats;
        /**
         * An int flag that stays 0 when its key is missing; nothing in this class sorts by it.
         */
        private int is_top;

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

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        public long getAdd_time() {
            return add_time;
        }

        public void setAdd_time(long add_time) {
            this.add_time = add_time;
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

        public int getIs_top() {
            return is_top;
        }

        public void setIs_top(int is_top) {
            this.is_top = is_top;
        }
    }
}
