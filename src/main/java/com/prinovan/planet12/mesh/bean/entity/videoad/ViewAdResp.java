package com.prinovan.planet12.mesh.bean.entity.videoad;

/**
 * Credit granted for a watched rewarded video.
 */
public class ViewAdResp {
    private String coin;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
