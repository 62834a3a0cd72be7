/*
 * Single no-argument callback that implementers use to react to a refresh.
 */
package com.prinovan.planet12.block.share.listener;

public interface IOnRefreshListener {
    void onRefresh();
}
