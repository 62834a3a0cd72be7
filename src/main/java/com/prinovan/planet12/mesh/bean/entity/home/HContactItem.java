/*
 * One contact channel of a user as the server sends it. It appears both in the user info list and
 * in a project's detail list, and it is a plain holder with no checks.
 */
package com.prinovan.planet12.mesh.bean.entity.home;

/**
 * One contact channel of a user (id 1..5: name, icon, value k_values, is_set 1 = shown).
 */
public class HContactItem {
    private int id;
    private String name;
    private String icon;
    /**
     * A primitive int, so a missing key reads as 0, that is, not shown.
     */
    private int is_set;
    /**
     * The channel's value as text, stored as given without any checks.
     */
    private String k_values;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIs_set() {
        return is_set;
    }

    public void setIs_set(int is_set) {
        this.is_set = is_set;
    }

    public String getK_values() {
        return k_values;
    }

    public void setK_values(String k_values) {
        this.k_values = k_values;
    }
}
