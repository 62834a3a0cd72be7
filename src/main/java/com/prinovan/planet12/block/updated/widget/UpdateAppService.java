/*
 * Declares a service that takes an update response and reports the outcome through an HTTP
 * listener.
 */
package com.prinovan.planet12.block.updated.widget;

import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.block.updated.entity.UpdateResp;

/**
 * 更新版本信息
 */
public interface UpdateAppService {

    void updateVersion(UpdateResp resp, IHttpListener listener);

}
