/*
 * Single no-argument callback that an implementer uses to react to one event.
 */
package com.prinovan.planet12.block.share.listener;

/**
 * 圈子邀请
 */
public interface ICommunityListener {
    void onCommunity();
}
