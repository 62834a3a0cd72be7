/*
 * Wraps one AlipayBean under the key data, for JSON mapping.
 */
package com.prinovan.planet12.block.h5.base;

public class PayBean {

    private AlipayBean data;

    public AlipayBean getData() {
        return data;
    }

    public void setData(AlipayBean data) {
        this.data = data;
    }
}
