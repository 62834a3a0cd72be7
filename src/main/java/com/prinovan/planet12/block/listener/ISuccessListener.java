/*
 * Single success callback that passes back a string identifier.
 */
package com.prinovan.planet12.block.listener;

public interface ISuccessListener {
    void onSuccess(String id);
}
