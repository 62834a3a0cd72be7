/*
 * Holds one navigation entry: display fields (name, image, background, sub_title, nums, unit), the
 * destination fields and an optional close mark. next_list nests entries of the same type, so a
 * group forms a tree of H5TypeUrl. There are only getters and setters; no field is checked or
 * defaulted, so absent strings stay null, id and open_mode stay 0, and next_list may be null.
 */
package com.prinovan.planet12.block.h5.entity;

import java.util.List;

/**
 * A menu entry, banner or icon and where it leads: open_type "webview" (open_url; open_mode 0 with
 * title bar) or "app" (open_url names the screen). next_list holds a group's entries.
 */
public class H5TypeUrl {
    private int id;
    private String name;
    private String image;
    private String background;
    private String sub_title;
    private String nums;
    private String unit;
    private String open_type;
    /**
     * An int, so a missing value reads as 0, exactly like an explicit 0.
     */
    private int open_mode;
    private String open_url;
    /**
     * Null when the entry has no close mark.
     */
    private CloseBtnDTO close_btn;
    /**
     * Each child may carry its own next_list, so nesting can go deeper than one level.
     */
    private List<H5TypeUrl> next_list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getOpen_type() {
        return open_type;
    }

    public void setOpen_type(String open_type) {
        this.open_type = open_type;
    }

    public int getOpen_mode() {
        return open_mode;
    }

    public void setOpen_mode(int open_mode) {
        this.open_mode = open_mode;
    }

    public String getOpen_url() {
        return open_url;
    }

    public void setOpen_url(String open_url) {
        this.open_url = open_url;
    }

    public CloseBtnDTO getClose_btn() {
        return close_btn;
    }

    public void setClose_btn(CloseBtnDTO close_btn) {
        this.close_btn = close_btn;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this entry.
     */
    public List<H5TypeUrl> getNext_list() {
        return next_list;
    }

    public void setNext_list(List<H5TypeUrl> next_list) {
        this.next_list = next_list;
    }

    /**
     * The close mark of a floating icon: is_show 1 shows it.
     */
    public static class CloseBtnDTO {
        /**
         * An int, so a missing value reads as 0 and the mark stays hidden.
         */
        private int is_show;
        private String icon;

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
