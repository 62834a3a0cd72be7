/*
 * Declares HTTP endpoints as a Retrofit interface, and Retrofit builds its implementation. Each
 * method returns an RxJava Observable, and a request goes out only when that Observable is
 * subscribed, once for each subscription. Parameters are sent in three ways: @Query and @QueryMap
 * in the URL, @FieldMap as a url-encoded form body, and @Part and @PartMap as a multipart body.
 * Responses become BaseResp, BaseSimpleResp, BaseListResp or BaseCSimpleResp through whatever
 * converter the Retrofit instance is built with.
 */
package com.prinovan.planet12.mesh.base;

import com.prinovan.planet12.block.dialog.base.BaseCSimpleResp;
import com.prinovan.planet12.mesh.bean.base.BaseListResp;
import com.prinovan.planet12.mesh.bean.base.BaseResp;
import com.prinovan.planet12.mesh.bean.base.BaseSimpleResp;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface BaseHttpApi {

    /**
     * Form fields come from the map, and Retrofit rejects a null map or any null value in it with
     * IllegalArgumentException, so callers must drop empty entries first.
     */
    @POST("/app/normal/login/profile")
    @FormUrlEncoded
    Observable<BaseSimpleResp> setVMember(@FieldMap Map<String, Object> params);

    @POST("/app/normal/login/setPassword")
    @FormUrlEncoded
    Observable<BaseSimpleResp> setVPassword(@FieldMap Map<String, Object> params);

    /**
     * Each list element becomes one part, so several files can go in one request, and each part
     * carries its own name and headers.
     */
    @POST("/api/common/upload")
    @Multipart
    Observable<BaseResp> getUploadFile(@Part List<MultipartBody.Part> image);

    @POST("/app/normal/dynamic/outUrl")
    @Multipart
    Observable<BaseResp> getShieldInfo(@PartMap Map<String, RequestBody> params);

    @POST("/app/normal/login/logout")
    Observable<BaseSimpleResp> getLogout();

    /**
     * A null mobile is not an error, because Retrofit leaves the mobile parameter out of the URL
     * entirely.
     */
    @GET("/api/smssend/sendMsg")
    Observable<BaseResp> getSendMsg(@Query("mobile") String mobile);

    @POST("/client_api/getAppConfig")
    @Multipart
    Observable<BaseResp> getUpdate(@PartMap Map<String, RequestBody> body);

    /**
     * Uses the same path, HTTP method and parameter type as getSecondDomain below, so the two
     * differ only by name and send identical requests.
     */
    @POST("/info.php")
    @Multipart
    Observable<BaseResp> getInfoDomain(@PartMap Map<String, RequestBody> params);

    @POST("/info.php")
    @Multipart
    Observable<BaseResp> getSecondDomain(@PartMap Map<String, RequestBody> params);

    @POST("/app/normal/login/login")
    @Multipart
    Observable<BaseResp> getLogin(@PartMap Map<String, RequestBody> params);

    @POST("/app/normal/login/loginWx")
    @Multipart
    Observable<BaseResp> getLoginWx(@PartMap Map<String, RequestBody> params);

    @POST("/app/normal/login/resetpwd")
    @Multipart
    Observable<BaseSimpleResp> getBackPassword(@PartMap Map<String, RequestBody> params);

    @POST("/app/project/project/doFavor")
    @Multipart
    Observable<BaseSimpleResp> getTabHDetailFavor(@PartMap Map<String, RequestBody> params);

    @POST("/app/project/project/doView")
    @Multipart
    Observable<BaseSimpleResp> getTabHDetailView(@PartMap Map<String, RequestBody> params);

    @POST("/app/project/project/doChat")
    @Multipart
    Observable<BaseSimpleResp> getTabHDetailChat(@PartMap Map<String, RequestBody> params);

    @POST("/app/project/feedback/append")
    @Multipart
    Observable<BaseSimpleResp> getTabHDetailFeedback(@PartMap Map<String, RequestBody> params);

    @GET("/app/project/project/getHome")
    Observable<BaseResp> getTabHome(@QueryMap Map<String, Object> params);

    @GET("/app/project/project/getProjectDetail")
    Observable<BaseResp> getTabHomeDetail(@QueryMap Map<String, Object> params);

    @POST("app/project/ad/doEcpm")
    @Multipart
    Observable<BaseResp> getAdEcpm(@PartMap Map<String, RequestBody> params);

    @POST("app/project/ad/doEcpmEvaluate")
    @Multipart
    Observable<BaseResp> getAdUpload(@PartMap Map<String, RequestBody> params);

    @POST("/app/record/record/authUserCard")
    @FormUrlEncoded
    Observable<BaseSimpleResp> getAuthPeople(@FieldMap Map<String, Object> params);

    @GET("/app/project/ad/viewAds")
    Observable<BaseResp> getAdView(@Query("type") String type);

    @GET("/app/project/ad/getAdOk")
    Observable<BaseResp> getAdOk(@Query("source") String source);

    @GET("/app/project/mine/getInfo")
    Observable<BaseResp> getTabMine();

    @GET("/app/project/mine/getActInfo")
    Observable<BaseResp> getTabTask();

    @GET("/app/project/mine/getUserInfo")
    Observable<BaseResp> getMyInfo();

    @GET("/app/user/user/share")
    Observable<BaseResp> getShareInfo(@QueryMap Map<String, Object> params);

    @POST("/app/user/user/doShare")
    @FormUrlEncoded
    Observable<BaseResp> setShareInfo(@FieldMap Map<String, Object> params);

    @GET("/app/user/user/getInviteUser")
    Observable<BaseResp> getInviteName(@Query("invite_code") String invite_code);

    @GET("/app/index/home")
    Observable<BaseResp> doHList(@QueryMap Map<String, Object> params);

    @GET("/app/user/user/info")
    Observable<BaseResp> doMineHome();

    /**
     * The PartMap values here are Object, so the Retrofit converter encodes each one into a part,
     * instead of the caller passing a ready RequestBody as the other multipart calls do.
     */
    @POST("/v1/member/online")
    @Multipart
    Observable<BaseSimpleResp> doDuration(@PartMap Map<String, Object> params);

    @GET("/v1/member/onlineStatus")
    Observable<BaseResp> doOnlineStatus();

    @GET("/app/normal/config/getQiniuToken")
    Observable<BaseResp> getQiniuToken();

    @GET("/app/normal/task/index")
    Observable<BaseResp> doSettingTask();

    @GET("/app/record/record/outMedia")
    Observable<BaseResp> getUmActPk(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/client_api/user/setYm")
    Observable<BaseResp> setYm(@FieldMap Map<String, Object> params);

    @GET("/app/user/user/getDialog")
    Observable<BaseListResp> getV3Dialog();

    /**
     * Both query values are sent as given, and passing null for either one leaves that parameter
     * out.
     */
    @GET("/app/user/user/doDialog")
    Observable<BaseCSimpleResp> doV3Dialog(@Query("dialog_id") String dialog_id, @Query("type") String type);

    @GET("/app/user/user/log")
    Observable<BaseResp> getMCardList(@QueryMap Map<String, Object> params);
}
