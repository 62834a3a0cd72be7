/*
 * Holds two independent ints, is_give_ad and is_give_data, with no logic tying them together; both
 * default to 0, so an unset value looks the same as an explicit 0.
 */
package com.prinovan.planet12.mesh.bean.entity.videoad;

public class AdStatusResp {

    private int is_give_ad;
    private int is_give_data;

    public int getIs_give_ad() {
        return is_give_ad;
    }

    public void setIs_give_ad(int is_give_ad) {
        this.is_give_ad = is_give_ad;
    }

    public int getIs_give_data() {
        return is_give_data;
    }

    public void setIs_give_data(int is_give_data) {
        this.is_give_data = is_give_data;
    }
}
