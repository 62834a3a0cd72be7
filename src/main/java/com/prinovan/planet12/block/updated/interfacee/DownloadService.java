/*
 * Declares a Retrofit streaming GET to any given URL, so the response body can be read as it
 * arrives instead of all at once.
 */
package com.prinovan.planet12.block.updated.interfacee;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 下载接口
 */
public interface DownloadService {

    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);
}
