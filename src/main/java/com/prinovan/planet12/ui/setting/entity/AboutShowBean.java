package com.prinovan.planet12.ui.setting.entity;

/**
 * An entry of the about list (id 1 user agreement, 2 privacy policy), or a page's jump by name.
 */
public class AboutShowBean {
    private int id;
    private String name;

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
}
