/*
 * Declares a service that takes a URL and reports the result through an HTTP listener.
 */
package com.prinovan.planet12.block.updated.widget;

import com.prinovan.planet12.block.listener.IHttpListener;

/**
 * 更新版本信息
 */
public interface UpdateDownAppService {

    void updateVersion(String url, IHttpListener listener);

}
