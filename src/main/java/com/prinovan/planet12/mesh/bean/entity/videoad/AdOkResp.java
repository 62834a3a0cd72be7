/*
 * Wraps a single int, is_do, which reads 0 until setIs_do is called.
 */
package com.prinovan.planet12.mesh.bean.entity.videoad;

public class AdOkResp {

    private int is_do;

    public int getIs_do() {
        return is_do;
    }

    public void setIs_do(int is_do) {
        this.is_do = is_do;
    }
}
