package com.prinovan.planet12.mesh.bean.entity.item;

/**
 * Sent to the page as {"target":...} when a share was made.
 */
public class ShareReq {
    private String target;

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
