/*
 * An abstract base activity that checks for app updates, gets storage access before a download,
 * and reacts to app-wide broadcasts. The update path runs doRefreshUpdateHttp, then the domain
 * request, then doUpdateHttp, then doUpdateVersion, then updateVersion on the service, then
 * doUpdate, and finally getPermissionDown. When permission has to be asked for, the next step is
 * kept in mDownListener and resumed from the permission result or activity result callback. The
 * receiver, once registered, handles close, splash, update and network broadcasts. isLiveStatus
 * (true from onResume to onPause) and hasOldNet (last known connectivity) decide which broadcasts
 * take effect. Subclasses fill in the empty hooks at the end.
 */
package com.prinovan.planet12.ui.enter.base;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.block.openinstall.SplashActivity;
import com.prinovan.planet12.block.updated.entity.UpdateResp;
import com.prinovan.planet12.block.updated.imp.UpdateAppServiceImpl;
import com.prinovan.planet12.mesh.bean.entity.DomainResp;
import com.prinovan.planet12.mesh.bean.net.LoginHttp;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.util.base.JumpActivityUtil;
import com.prinovan.planet12.util.base.NetUtil;
import com.prinovan.planet12.util.base.SPUtils;
import com.prinovan.planet12.util.base.lg;

/**
 * 所有activity继承该类，便于同一处理业务，
 * 这个类主要负责版本更新和网络的监听
 */
public abstract class BaseActivity extends SuperActivity {
    /**
     * Kept so onDestroy can unregister the same instance.
     */
    private ChatCloseReceiver chatCloseReceiver;
    /**
     * isParsing is set by setParsing and cleared on pause; while it is true, a reconnect reruns
     * doResume.
     */
    private boolean isLiveStatus, isParsing,hasOldNet;
    private long screenONDelayTime = 1000l;
    protected UpdateAppServiceImpl updateAppService = new UpdateAppServiceImpl(this);
    /**
     * Holds the pending download step while the user decides on storage permission; the result
     * callbacks call it.
     */
    private IHttpListener mDownListener;

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Marks the activity as foreground; update and splash broadcasts act only while this
            // is true.
            isLiveStatus = true;
            if(updateAppService!=null){
                updateAppService.setDowning(false);
            }
             // Snapshot of connectivity that later connect and disconnect broadcasts compare
             // against.
             hasOldNet = NetUtil.isNetworkAvailable(BaseApps.getInstance());
             doResume();
        } catch (Exception e) {
            // Any exception thrown by the resume work, including subclass doResume, falls back to
            // reStartApp.
            reStartApp();
        }
    }




    /**
     * Refreshes the domain, then calls doUpdateInfo(false), which checks for an update silently. A
     * failed domain request is ignored.
     */
    public void doRefreshUpdateHttp() {
        lg.d("BaseUpdate doRefreshUpdateHttp");
        BaseApps.getInstance().doDomainHttp(new IHttpListener() {
            @Override
            public void onSuccess(String domainInfo) {
                doUpdateInfo(false);
            }

            @Override
            public void onError(String msg) {

            }
        });

    }


    public void doUpdateInfo(boolean isSetting) {

        // isSetting true means the user asked for the check, so "already latest" is shown; false
        // checks silently.
        doUpdateHttp(isSetting);
    }

    protected void doUpdateHttp(boolean isSetting) {
        if(!isFinishing()){
            LoginHttp.getInstance().doUpdate(this, new IHttpListener() {
                @Override
                public void onSuccess(String versionInfo) {
                    lg.d("BaseUpdate doUpdateHttp1 versionInfo = " + versionInfo);
                    // The activity may finish while the request is in flight, so this is checked
                    // again before any UI work.
                    if (isFinishing()) {
                        return;
                    }


                    DomainResp domainResp = JSONObject.parseObject(versionInfo, DomainResp.class);

                    // The nested version object is serialized back to JSON and parsed again to
                    // turn it into an UpdateResp.
                    String dataInfo = JSON.toJSONString(domainResp.getVersion());
                    UpdateResp resp = JSONObject.parseObject(dataInfo, UpdateResp.class);
                    // Only android_update == 1 starts an update; a null resp or any other value
                    // counts as up to date.
                    if (resp != null && 1 == resp.getAndroid_update()) {
                        doUpdateVersion(resp);
                    } else {
                        if (isSetting) {
                            showToast("您当前安装的已是最新版本");
                        }
                    }
                    // VERSION_INFO is cleared after every successful response, whether or not an
                    // update was found.
                    SPUtils.put(BaseApps.getInstance(), "VERSION_INFO", "");

                }

                @Override
                public void onError(String msg) {
                    if (isFinishing()) return;

                    showToast(msg);
                }
            });
        }

    }


    public void doUpdateVersion(UpdateResp resp) {
        lg.d("BaseUpdate  doUpdateVersion = ");
        updateAppService.updateVersion(resp, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {

                doUpdate(new IHttpListener() {
                    @Override
                    public void onSuccess(String downInfo) {
                        lg.d("doUpdateTest", "onSuccess = ");
                        // Clears the downloading flag before the service starts its own permission
                        // and download step.
                        updateAppService.setDowning(false);
                        updateAppService.getPermissionDown(resp);
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });


            }

            @Override
            public void onError(String msg) {
            }
        });
    }


    /**
     * 下载更新，升级时申请读写权限
     */
    private void doUpdate(IHttpListener listener) {
        // Stored before branching, because a grant may arrive later through
        // onRequestPermissionsResult or onActivityResult.
        mDownListener = listener;
        // Android 11 and later need all-files access, granted on a settings screen (request 202).
        // Older versions use runtime read and write permissions (request 201).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                mDownListener.onSuccess("");//有读写存储的权限
            } else {
                // The downloading flag is cleared while waiting for the user; the same happens in
                // the branch below.
                updateAppService.setDowning(false);
                Intent intentWS = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intentWS.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intentWS, 202);
            }
        } else {
            boolean isOk201 = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

            if (isOk201) {//有读写存储的权限
                mDownListener.onSuccess("");
            } else {
                updateAppService.setDowning(false);
                String[] strings = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(this, strings, 201);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (201 == requestCode) {
            // Both permissions are requested together, but only the first result is checked before
            // continuing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mDownListener != null) {
                    mDownListener.onSuccess("");
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (202 == requestCode) {
            // The access state is read again instead of relying on resultCode. Request 202 is only
            // issued on Android 11 and later, where this call exists.
            if (Environment.isExternalStorageManager()) {
                if (mDownListener != null) {
                    mDownListener.onSuccess("");
                }
            }

        }
    }

    /**
     * 网络可用时才允许恢复升级
     * @return
     */
    public boolean canUpdateResume() {
        if(NetUtil.isNetworkAvailable(BaseApps.getInstance())){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Senders must use these action strings exactly as written, character for character. Only the
     * app itself can send them: the receiver is not exported (below Android 13, senders must hold
     * the app's own signature permission).
     */
    @Override
    protected void doRegisterCloseBroadcast() {
        // A fresh receiver is created on each registration; onDestroy unregisters it and drops the
        // reference.
        chatCloseReceiver = new ChatCloseReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.prinovan.planet12.activity.update");
        intentFilter.addAction("com.prinovan.planet12.activity.close");
        intentFilter.addAction("com.prinovan.planet12activity.splash");
        intentFilter.addAction("com.prinovan.planet12activity.close.all");
        intentFilter.addAction("com.prinovan.planet12.network.connect");
        intentFilter.addAction("com.prinovan.planet12com.network.disconnect");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(chatCloseReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(chatCloseReceiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity that never registered the receiver.
        if (chatCloseReceiver != null) {
            unregisterReceiver(chatCloseReceiver);
        }
        dismissProgressDialog();
        chatCloseReceiver = null;
    }


    private class ChatCloseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.prinovan.planet12.activity.close")) {
                // A close broadcast finishes every open activity except the main one.
                if (!isMain()) {
                    finish();
                }
            } else if (intent.getAction().equals("com.prinovan.planet12.network.connect")) {//网络恢复正常
                lg.d("SocketBaseActivityService BaseActivity onNetConnected onResume1=end============= isParsing = " + isParsing + " hasOldNet = " + hasOldNet);
                // Acts only on a change from disconnected to connected; repeated connect
                // broadcasts are ignored. For example, hasOldNet false leads to onNetConnected and
                // sets it to true, so a second broadcast does nothing.
                if (!hasOldNet) {
                    onNetConnected();
                    hasOldNet = true;

                    if (!isFinishing()) {
                        // doResume is rerun only when a subclass has set isParsing and the
                        // activity is not finishing.
                        if(isParsing) doResume();
                    }


                }
            } else if (intent.getAction().equals("com.prinovan.planet12com.network.disconnect")) {
                lg.d("SocketBaseActivityService BaseActivity onNetDisconnected  hasOldNet = " + hasOldNet);
                // Mirrors the connect case: only the first disconnect after being connected calls
                // onNetDisconnected.
                if (hasOldNet) {
                    onNetDisconnected();
                    hasOldNet = false;
                }
            } else if (intent.getAction().equals("com.prinovan.planet12.activity.update")) {
                if (!isFinishing()) {
                    // Only foreground, non-finishing activities start an update check.
                    if(isLiveStatus){
                        doRefreshUpdateHttp();
                    }

                }

            }  else if (intent.getAction().equals("com.prinovan.planet12activity.close.all")) {
                // close.all finishes every registered activity, including the main one.
                finish();
            } else if (intent.getAction().equals("com.prinovan.planet12activity.splash")) {
                // Only the foreground activity opens the splash screen, and it stays open
                // underneath.
                if(isLiveStatus){
                    lg.d("当前程序切换到前台 APP_SPLASH  = " );
                    JumpActivityUtil.startActivityNoFinish(BaseActivity.this, SplashActivity.class);
                }

            }
        }
    }

    public void setParsing(boolean parsing) {
        isParsing = parsing;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on pause so background activities ignore update, splash and reconnect-resume
        // broadcasts.
        isParsing = false;
        isLiveStatus = false;
    }


    /**
     * Empty hooks for subclasses; doResume runs from onResume and again after a reconnect while
     * isParsing is set.
     */
    public void onNetConnected() {


    }

    public void onNetDisconnected() {

    }

    public void doResume() {

    }

    protected void onSpecialResume() {

    }

}
