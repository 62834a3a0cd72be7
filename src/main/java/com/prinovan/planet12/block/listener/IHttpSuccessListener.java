/*
 * Single no-argument callback signalling only that an HTTP request succeeded.
 */
package com.prinovan.planet12.block.listener;

public interface IHttpSuccessListener {
    void onHttpSuccess();
}
