/*
 * Single callback for a failed HTTP request, given its error text.
 */
package com.prinovan.planet12.block.listener;

public interface IHttpFailListener {
    void onFail(String errorString);
}
