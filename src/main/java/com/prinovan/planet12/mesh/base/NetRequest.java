/*
 * Builds and caches the Retrofit services behind NetReqUtil's getters, all sharing one
 * OkHttpClient. The client is created by the static initializer and checked again by every getter.
 * It carries a 10 MB disk cache, a network interceptor that stamps each request with signing,
 * token and device headers, and a body-level logging interceptor. Each service is built on its
 * first call and reused afterwards. The domain-based ones read their base URL from a
 * SharedPreferences key and stay null until that key is non-empty; after the first build, later
 * changes to the stored domain are not picked up.
 */
package com.prinovan.planet12.mesh.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.util.base.MobileInfoUtil;
import com.prinovan.planet12.util.base.SPUtils;
import com.prinovan.planet12.util.base.SignUtil;
import com.prinovan.planet12.util.base.VersionUtil;
import com.prinovan.planet12.util.base.lg;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetRequest {

    /**
     * One cached service per base URL, each null until its getter first builds it.
     */
    private static BaseHttpApi baseHttpApi = null;

    private static BaseHttpApi baseMediaHttpApi = null;

    private static BaseHttpApi baseBurialHttpApi = null;

    private static BaseHttpApi baseSocketHttpApi = null;

    private static BaseHttpApi baseSpareHttpApi = null;

    private static BaseHttpApi baseFixedHttpApi = null;

    private static BaseHttpApi baseUpdateHttpApi = null;

    private static BaseHttpApi baseDJKHttpApi = null;
    private static BaseHttpApi basePayHttpApi = null;
    private static BaseHttpApi baseYgPayHttpApi = null;
    private static BaseHttpApi baseYMXHttpApi = null;
    private static OkHttpClient mOkHttpClient;
    /**
     * Seconds applied to the connect, write and read timeouts alike.
     */
    public static final int DEFAULT_TIMEOUT = 10;
    /*创建retrofit对象*/
    private static Converter.Factory gsonConverterFactory = GsonConverterFactory.create();
    /**
     * Shared by every Retrofit instance: Gson converts bodies, and the RxJava2 adapter lets
     * service methods return Observables.
     */
    private static CallAdapter.Factory rxJavaCallAdapterFactory = RxJava2CallAdapterFactory.create();

    static {
        // Builds the shared client when the class loads, so BaseApps.getInstance() must already be
        // available to supply the cache directory.
        getOkHttpClient();
    }

    /**
     * Uses the fixed BaseUrl.WEB_UPDATE_URL, so unlike the domain-based getters it never returns
     * null.
     */
    public static BaseHttpApi getUpdateObserve() {
        getOkHttpClient();
        if (baseUpdateHttpApi == null) {

            baseUpdateHttpApi = new Retrofit.Builder()
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .client(mOkHttpClient)
                    .baseUrl(BaseUrl.WEB_UPDATE_URL)
                    .build()
                    .create(BaseHttpApi.class);

        }
        return baseUpdateHttpApi;
    }

    /**
     * Fixed-URL service on BaseUrl.WEB_BASE, also never null.
     */
    public static BaseHttpApi getFixedObserve() {
        getOkHttpClient();
        if (baseFixedHttpApi == null) {

            baseFixedHttpApi = new Retrofit.Builder()
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .client(mOkHttpClient)
                    .baseUrl(BaseUrl.WEB_BASE)
                    .build()
                    .create(BaseHttpApi.class);

        }
        return baseFixedHttpApi;
    }

    /**
     * Backup service whose base URL comes from DOMAIN_BY; returns null while that is empty.
     * Retrofit's baseUrl rejects a value whose path does not end in a slash, so the stored value
     * must be a full URL in that form.
     */
    public static BaseHttpApi getSpareObserve() {
        getOkHttpClient();
        String backupDomain = SPUtils.get(BaseApps.getInstance(), "DOMAIN_BY");
        if (!TextUtils.isEmpty(backupDomain)) {
            if (baseSpareHttpApi == null) {

                baseSpareHttpApi = new Retrofit.Builder()
                        .addConverterFactory(gsonConverterFactory)
                        .addCallAdapterFactory(rxJavaCallAdapterFactory)
                        .client(mOkHttpClient)
                        .baseUrl(backupDomain)
                        .build()
                        .create(BaseHttpApi.class);
            }
        }
        return baseSpareHttpApi;
    }

    /**
     * Main service on the DOMAIN preference, built under the same rules as the backup service.
     */
    public static BaseHttpApi getObserve() {
        getOkHttpClient();
        String domain = SPUtils.get(BaseApps.getInstance(), "DOMAIN");
        if (!TextUtils.isEmpty(domain)) {
            if (baseHttpApi == null) {

                baseHttpApi = new Retrofit.Builder()
                        .addConverterFactory(gsonConverterFactory)
                        .addCallAdapterFactory(rxJavaCallAdapterFactory)
                        .client(mOkHttpClient)
                        .baseUrl(domain)
                        .build()
                        .create(BaseHttpApi.class);

            }
        }
        return baseHttpApi;

    }

    /**
     * Media service on DOMAIN_MEDIA; null while that preference is empty.
     */
    public static BaseHttpApi getMediaObserve() {
        getOkHttpClient();
        String mediaDomain = SPUtils.get(BaseApps.getInstance(), "DOMAIN_MEDIA");
        if (!TextUtils.isEmpty(mediaDomain)) {
            if (baseMediaHttpApi == null) {

                baseMediaHttpApi = new Retrofit.Builder()
                        .addConverterFactory(gsonConverterFactory)
                        .addCallAdapterFactory(rxJavaCallAdapterFactory)
                        .client(mOkHttpClient)
                        .baseUrl(mediaDomain)
                        .build()
                        .create(BaseHttpApi.class);

            }
        }
        return baseMediaHttpApi;

    }

    /**
     * Service on DOMAIN_BURIAL; null while that preference is empty.
     */
    public static BaseHttpApi getBurialPointObserve() {
        getOkHttpClient();
        String burialDomain = SPUtils.get(BaseApps.getInstance(), "DOMAIN_BURIAL");
        if (!TextUtils.isEmpty(burialDomain)) {
            if (baseBurialHttpApi == null) {

                baseBurialHttpApi = new Retrofit.Builder()
                        .addConverterFactory(gsonConverterFactory)
                        .addCallAdapterFactory(rxJavaCallAdapterFactory)
                        .client(mOkHttpClient)
                        .baseUrl(burialDomain)
                        .build()
                        .create(BaseHttpApi.class);

            }
        }
        return baseBurialHttpApi;

    }

    public static BaseHttpApi getSocketObserve() {
        getOkHttpClient();
        String domain = SPUtils.get(BaseApps.getInstance(), "DOMAIN_SOCKET");
        if (!TextUtils.isEmpty(domain)) {
            if (baseSocketHttpApi == null) {

                baseSocketHttpApi = new Retrofit.Builder()
                        .addConverterFactory(gsonConverterFactory)
                        .addCallAdapterFactory(rxJavaCallAdapterFactory)
                        .client(mOkHttpClient)
                        .baseUrl("http://" + domain)
                        .build()
                        .create(BaseHttpApi.class);

            }
        }
        return baseSocketHttpApi;

    }

    /**
     * Logs request and response lines, headers and bodies through lg.e under the Network tag.
     */
    private static HttpLoggingInterceptor getHttpLog() {
        HttpLoggingInterceptor.Level type = HttpLoggingInterceptor.Level.BODY;
        HttpLoggingInterceptor httpLogingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                lg.e("Network", "OkHttp====Message:" + message);
            }
        });
        httpLogingInterceptor.setLevel(type);
        return httpLogingInterceptor;

    }

    /**
     * Creates mOkHttpClient once; later calls see the non-null field and return. The cache sits in
     * BYCache under the app cache directory with 10 * 1024 * 1024 = 10485760 bytes.
     */
    public static void getOkHttpClient() {
        if (mOkHttpClient == null) {
            synchronized (NetRequest.class) {
                //缓存
                File cacheFile = new File(BaseApps.getInstance().getCacheDir(), "BYCache");
                int cacheSize = 10 * 1024 * 1024;
                Cache cache = new Cache(cacheFile, cacheSize);
                // The header interceptor is a network interceptor, so it runs on every network
                // attempt, including retries. The logger is an application interceptor and runs
                // before it, so the logged request does not show those headers.
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .cache(cache)
                        .addNetworkInterceptor(new CacheInterceptor())
                        .addInterceptor(getHttpLog())
                        .retryOnConnectionFailure(true)//添加重试
                        .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                        .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                        .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
                builder.cache(cache);

                mOkHttpClient = builder.build();
            }
        }
    }


    public static class CacheInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Rewrites every outgoing request. FORCE_NETWORK makes OkHttp skip the cache when
            // reading. It adds signParams (SignUtil.getStr serialized as JSON), the token, the
            // version, the device brand and fixed registerapp and os values. User-Agent uses
            // header, which replaces any existing value, while the others use addHeader, which
            // appends.
            String ua = MobileInfoUtil.getUserAgentString();

            Request request = chain.request();
            String sign = JSON.toJSONString(SignUtil.getStr());
            String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
            // A missing token is sent as an empty header value, since OkHttp's addHeader rejects a
            // null value.
            if (TextUtils.isEmpty(token)) {
                token = "";
            }
            String version = VersionUtil.getVersion(BaseApps.getInstance());
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .addHeader("signParams", sign)//用于签名
                    .addHeader("token", token)
                    .addHeader("version", VersionUtil.getVersion(BaseApps.getInstance()))
                    .addHeader("device", MobileInfoUtil.getDeviceBrand())
                    .header("User-Agent", ua)
                    .addHeader("registerapp", "2")
                    .addHeader("os", "Android")
                    .build();
            lg.d("Network", " signParams = " + sign);
            lg.d("Network", "ua = " + ua + " version = " + version);
            return chain.proceed(request);

        }
    }

}
