/*
 * Four no-argument callbacks, so an implementer can react separately to each of four actions.
 */
package com.prinovan.planet12.block.share.listener;

public interface IOnShareListener {
    void onWX();
    void onWxCircle();
    void onCopy();
    void onRefresh();
}
