/*
 * Reports an HTTP result: success with response data, or error message.
 */
package com.prinovan.planet12.block.listener;

public interface IHttpListener {
    void onSuccess(String data);
    void onError(String errorMessage);
}
