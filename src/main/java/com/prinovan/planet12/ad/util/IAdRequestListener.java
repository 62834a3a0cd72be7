/*
 * HTTP listener that adds a callback for a failed ad request.
 */
package com.prinovan.planet12.ad.util;

import com.prinovan.planet12.block.listener.IHttpListener;

public interface IAdRequestListener extends IHttpListener {
    void onReqFail();
}
