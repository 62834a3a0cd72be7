/*
 * Runs API calls through the shared Retrofit services and turns each response into IHttpListener
 * callbacks. Callers get a BaseHttpApi from one of the getters, which hand off to NetRequest,
 * build an Observable from it, and pass it to getLinkEnd or getLinkSimpleEnd. Those methods
 * subscribe on the io scheduler, deliver on the main thread, and send the response code, message
 * and data through handlerNextResult; transport failures become a single error string instead.
 * handlerNextResult branches on the code to show dialogs, clear login state or send broadcasts,
 * and uses flags stored through SPUtils so the time and update dialogs are not shown again until
 * the flag is cleared.
 */
package com.prinovan.planet12.mesh.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prinovan.planet12.R;
import com.prinovan.planet12.block.dialog.AccountWarnDialog;
import com.prinovan.planet12.block.dialog.base.CommonDialogUtil;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.constants.BaseConstants;
import com.prinovan.planet12.mesh.bean.base.BaseResp;
import com.prinovan.planet12.mesh.bean.base.BaseSimpleResp;
import com.prinovan.planet12.mesh.bean.entity.base.BaseShowItem;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.ui.enter.base.BaseActivity;
import com.prinovan.planet12.util.base.DisplayUtils;
import com.prinovan.planet12.util.base.NetUtil;
import com.prinovan.planet12.util.base.SPUtils;
import com.prinovan.planet12.util.base.lg;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.EOFException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.adapter.rxjava2.HttpException;

public class NetReqUtil {

    /**
     * Returns an empty string when NetUtil reports a network, otherwise the R.string.no_net text,
     * so callers test the result with TextUtils.isEmpty rather than against null.
     */
    public static String hasNet() {
        String errMsg = "";
        if (!NetUtil.isNetworkAvailable(BaseApps.getInstance())) {
            errMsg = BaseApps.getInstance().getResources().getString(R.string.no_net);
        }
        return errMsg;
    }

    /**
     * Callback form of hasNet: onSuccess gets an empty string when online and onError gets the
     * no-network text. The listener must be non-null.
     */
    public static void isHasNet(IHttpListener listener) {
        String errMsg = hasNet();
        if (TextUtils.isEmpty(errMsg)) {
            listener.onSuccess("");
        } else {
            listener.onError(errMsg);
        }
    }

    /**
     * Each getter below returns the matching lazily built service from NetRequest. The
     * domain-based ones return null while their domain preference is empty, so a caller must have
     * the domain stored before chaining a request onto the result.
     */
    public static BaseHttpApi getLinkHead() {
        return NetRequest.getObserve();
    }

    public static BaseHttpApi getMediaLinkHead() {
        return NetRequest.getMediaObserve();
    }

    public static BaseHttpApi getBurialPointObserve() {
        return NetRequest.getBurialPointObserve();
    }

    public static BaseHttpApi getSocketLinkHead() {
        return NetRequest.getSocketObserve();
    }

    public static BaseHttpApi getSpareLinkHead() {
        return NetRequest.getSpareObserve();
    }

    public static BaseHttpApi getLinkFixHead() {
        return NetRequest.getFixedObserve();
    }

    public static BaseHttpApi getLinkUpdateHead() {
        return NetRequest.getUpdateObserve();
    }

    /**
     * Subscribes on the io scheduler and observes on the Android main thread, so listener
     * callbacks and any dialog raised by handlerNextResult run on the UI thread. isShowDialog is
     * passed through unchanged to allow or suppress the time and update dialogs.
     */
    public static void getLinkEnd(final Context context, final Observable<BaseResp> observable, boolean isShowDialog, final IHttpListener listener) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResp>() {
                    @Override
                    public void onError(Throwable e) {
                        lg.d(lg.TAG, e.toString());
                        // The error text always starts with this fixed message, followed by a type
                        // tag and then part of the exception message. For example, a Retrofit
                        // HttpException with status 502 gives the fixed text followed by "502" and
                        // then its own message "HTTP 502 ...".
                        StringBuilder error = new StringBuilder("网络不佳，请重新再试");
                        try {
                            if (e != null) {
                                if (e instanceof HttpException) {
                                    HttpException httpException = (HttpException) e;
                                    httpException.response().message();
                                    error.append(httpException.response().code());
                                } else if (e instanceof SSLHandshakeException) {
                                    error.append("SSLHandshakeException");
                                } else if (e instanceof EOFException) {
                                    error.append("EOFException");
                                }

                                if (e.getLocalizedMessage() != null && !TextUtils.isEmpty(e.getLocalizedMessage())) {
                                    // Caps the appended message at 150 characters: a 400-character
                                    // message adds only characters 0 to 149, while a 20-character
                                    // one is added whole.
                                    error.append(e.getLocalizedMessage().substring(0, e.getLocalizedMessage().length() > 150 ? 150 : e.getLocalizedMessage().length()));
                                }
                            }
                            if (listener != null) {
                                listener.onError(error.toString());
                            }
                        } catch (Exception ex) {
                            if (listener != null) {
                                listener.onError("网络不佳，请重新再试");
                            }
                        }

                    }

                    @Override
                    public void onComplete() {
                        lg.d(lg.TAG, "onCompleted");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final BaseResp bean) {
                        lg.d(lg.TAG, JSON.toJSONString(bean));
                        // Unwraps code, message and data and lets handlerNextResult decide between
                        // success and error; the wrapper listener only forwards both callbacks to
                        // the caller's listener.
                        NetReqUtil.handlerNextResult(context, bean.getCode() , bean.getMsg() , bean.getData() , isShowDialog,  new IHttpListener() {
                            @Override
                            public void onSuccess(String msg) {
                                listener.onSuccess(msg);
                            }

                            @Override
                            public void onError(String err) {
                                listener.onError(err);
                            }
                        });


                    }
                });
    }

    /**
     * Overload with dialogs enabled. Exceptions thrown synchronously while subscribing are logged
     * and swallowed, so the listener gets no callback in that case.
     */
    public static void getLinkEnd(final Context context, final Observable<BaseResp> observable, final IHttpListener listener) {
        try {
            getLinkEnd(context, observable, true, listener);
        } catch (Exception e) {
            lg.d("getLinkEnd", e.toString());
        }
    }


    /**
     * Same flow as getLinkEnd for responses without a data field. handlerNextResult receives an
     * empty result here, so on success the listener always gets the server message.
     */
    public static void getLinkSimpleEnd(final Context context, final Observable<BaseSimpleResp> observable, boolean isShowDialog, final IHttpListener listener) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseSimpleResp>() {
                    @Override
                    public void onError(Throwable e) {
                        lg.d(lg.TAG, e.toString());
                        StringBuilder error = new StringBuilder("网络不佳，请重新再试");
                        try {
                            if (e != null) {
                                if (e instanceof HttpException) {
                                    HttpException httpException = (HttpException) e;
                                    httpException.response().message();
                                    error.append(httpException.response().code());
                                } else if (e instanceof SSLHandshakeException) {
                                    error.append("SSLHandshakeException");
                                } else if (e instanceof EOFException) {
                                    error.append("EOFException");
                                }

                                if (e.getLocalizedMessage() != null && !TextUtils.isEmpty(e.getLocalizedMessage())) {
                                    error.append(e.getLocalizedMessage().substring(0, e.getLocalizedMessage().length() > 150 ? 150 : e.getLocalizedMessage().length()));
                                }
                            }
                            if (listener != null) {
                                listener.onError(error.toString());
                            }
                        } catch (Exception ex) {
                            if (listener != null) {
                                listener.onError("网络不佳，请重新再试");
                            }
                        }

                    }

                    @Override
                    public void onComplete() {
                        lg.d(lg.TAG, "onCompleted");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final BaseSimpleResp bean) {
                        lg.d(lg.TAG, JSON.toJSONString(bean));
                        NetReqUtil.handlerNextResult(context, bean.getCode() , bean.getMsg() , "" , isShowDialog,  new IHttpListener() {
                            @Override
                            public void onSuccess(String msg) {
                                listener.onSuccess(msg);
                            }

                            @Override
                            public void onError(String err) {
                                listener.onError(err);
                            }
                        });


                    }
                });
    }

    /**
     * Overload of getLinkSimpleEnd with dialogs enabled; synchronous exceptions while subscribing
     * are only logged.
     */
    public static void getLinkSimpleEnd(final Context context, final Observable<BaseSimpleResp> observable, final IHttpListener listener) {
        try {
            getLinkSimpleEnd(context, observable, true, listener);
        } catch (Exception e) {
            lg.d("getLinkSimpleEnd", e.toString());
        }
    }

    /**
     * Fire-and-forget variant: the response is received and ignored and errors are only logged, so
     * no listener, dialog or code handling is involved.
     */
    public static void getLinkSimpleNoShowEnd(final Context context, final Observable<BaseSimpleResp> observable) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseSimpleResp>() {
                    @Override
                    public void onError(Throwable e) {
                        lg.d(lg.TAG, e.toString());
                    }

                    @Override
                    public void onComplete() {
                        lg.d(lg.TAG, "onCompleted");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final BaseSimpleResp bean) {


                    }
                });
    }


    /**
     * Dispatches on the server code. On success, onSuccess gets result, or errMsg when result is
     * null or empty. The login-failure, time and update branches run side effects before
     * onError(errMsg); code 999 shows a warning dialog and reports "999"; any other code reports
     * errMsg. Outside the success branch the listener is called without a null check, so it must
     * be non-null. The branches that cast context to BaseActivity need an activity context.
     */
    public static void handlerNextResult(final Context context, int errCode, String errMsg, String result, boolean isShowDialog , IHttpListener listener) {

        if (HttpConstants.HTTP_RESPONSE_SUCCESS == errCode) {
            if (listener != null) {
                if (null != result && !TextUtils.isEmpty(result)) {
                    listener.onSuccess(result);
                } else {
                    listener.onSuccess(errMsg);
                }
            }

        } else if (HttpConstants.HTTP_RESPONSE_LOGIN_FAIL == errCode) {
            // Only a session that still has a stored token is torn down. CHAT_CHOOSE is set to
            // BaseConstants.INDEX_HOME and the listener is notified first; then logoutClearSp runs
            // and the close broadcast is sent through the activity. With no token, the error is
            // only reported.
            if (!TextUtils.isEmpty(SPUtils.get(BaseApps.getInstance(), "TOKEN"))) {
                SPUtils.put(BaseApps.getInstance(), "CHAT_CHOOSE", String.valueOf(BaseConstants.INDEX_HOME));
                listener.onError(errMsg);
                BaseConstants.logoutClearSp();
                Intent intent = new Intent();
                intent.setAction("com.prinovan.planet12.activity.close");
                ((BaseActivity) context).sendBroadcast(intent);
            } else {
                listener.onError(errMsg);
            }
        }
        else if (HttpConstants.HTTP_RESPONSE_TIME_FAIL == errCode) {
            // The dialog is shown only if isShowDialog is true, SHOW_TIME_SETTING is not already
            // set and context is non-null. The flag is set right after showing, so repeated
            // responses with this code do not stack dialogs. Confirming clears the flag and opens
            // the system date settings.
            if (isShowDialog && !SPUtils.getBoolean(BaseApps.getInstance(), "SHOW_TIME_SETTING")) {
                if (context != null) {

                    CommonDialogUtil.getInstance()
                            .show(context , "为了您的信息安全，\n请联网更新您的系统时间。" , "" , "确认" , R.color.c_E43037 , true ,new IHttpListener() {
                                @Override
                                public void onSuccess(String msg) {
                                    SPUtils.putBoolean(BaseApps.getInstance(), "SHOW_TIME_SETTING", false);
                                    ((BaseActivity) context).startActivity(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS));
                                }

                                @Override
                                public void onError(String err) {

                                }
                            });

                    SPUtils.putBoolean(BaseApps.getInstance(), "SHOW_TIME_SETTING", true);

                }
            }
            // Reached whether or not the dialog was shown, so the caller always gets the error.
            listener.onError(errMsg);
        }
        else if (HttpConstants.HTTP_RESPONSE_NEED_UPDATE == errCode) {
            // Same guard as the time dialog, using SHOW_UPDATE_DIALOG. Both dialog callbacks clear
            // this flag, so the dialog can appear again after it has been answered.
            if (isShowDialog && !SPUtils.getBoolean(BaseApps.getInstance(), "SHOW_UPDATE_DIALOG")) {
                if (context != null) {
                    String show_msg = "";
                    String btn_msg = "";
                    // A non-empty data field is parsed as a BaseShowItem JSON object to supply the
                    // message and button text. If either comes out empty, it falls back to the
                    // built-in text below.
                    if (!TextUtils.isEmpty(result)) {
                        BaseShowItem updateItem = JSONObject.parseObject(result, BaseShowItem.class);
                        show_msg = updateItem.getError_msg();
                        btn_msg = updateItem.getBtn_msg();
                    }
                    if (TextUtils.isEmpty(show_msg)) {
                        show_msg = "当前版本过低，请尽快更新至新版本~";
                    }
                    if (TextUtils.isEmpty(btn_msg)) {
                        btn_msg = "去更新";
                    }

                    CommonDialogUtil.getInstance()
                            .show(context , show_msg , "" , btn_msg , R.color.c_E43037 , true ,new IHttpListener() {
                                @Override
                                public void onSuccess(String msg) {
                                    lg.d("BaseUpdate 50123 == errCode CommonDialogUtil =去更新 ");
                                    SPUtils.putBoolean(BaseApps.getInstance(), "SHOW_UPDATE_DIALOG", false);
                                    Intent intent = new Intent();
                                    // Confirming sends the update broadcast through the activity,
                                    // which leaves the actual update handling to whatever receives
                                    // that action.
                                    intent.setAction("com.prinovan.planet12.activity.update");
                                    ((BaseActivity) context).sendBroadcast(intent);
                                }

                                @Override
                                public void onError(String err) {
                                    SPUtils.putBoolean(BaseApps.getInstance(), "SHOW_UPDATE_DIALOG", false);
                                }
                            });

                    SPUtils.putBoolean(BaseApps.getInstance(), "SHOW_UPDATE_DIALOG", true);
                }
            }
            listener.onError(errMsg);
        }
        else if (999 == errCode) {
            // Builds an AccountWarnDialog around errMsg, blocks dismissal by touching outside it,
            // and sets its height to 400 dp converted to pixels for the current density. setData
            // runs after the dialog has been shown once and hidden, and the dialog is then shown
            // again.
            AccountWarnDialog accountWarnDialog = new AccountWarnDialog(context, errMsg);
            accountWarnDialog.setCanceledOnTouchOutside(false);
            Window dialogWindow = accountWarnDialog.getWindow();
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.height = DisplayUtils.dip2px(BaseApps.getInstance(), 400.0F);
            dialogWindow.setAttributes(params);
            accountWarnDialog.show();
            accountWarnDialog.hide();
            accountWarnDialog.setData();
            accountWarnDialog.show();
            // The listener receives the literal "999" instead of errMsg, so callers can tell this
            // case apart.
            listener.onError("999");

        }
        else {
            // Any other code passes errMsg through with no side effects.
            listener.onError(errMsg);
        }
    }
}
