/*
 * Drives the in-app upgrade flow: updateVersion shows a dialog built from an UpdateResp,
 * getPermissionDown later starts the download, and the download callbacks update both the dialog's
 * progress and one system notification, then launch the installer. State is shared through fields:
 * isDowning blocks a second start, mIsForce keeps a forced-update dialog open after success, and
 * builder and notificationManager are set up in getPermissionDown and reused by every callback.
 * The callbacks cast the Context to Activity to post UI work, so it must be an Activity.
 */
package com.prinovan.planet12.block.updated.imp;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.prinovan.planet12.R;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.block.updated.callback.IUpdateGetServerVersionCallback;
import com.prinovan.planet12.block.updated.dialog.AppUpdateSystemSettingDialog;
import com.prinovan.planet12.block.updated.entity.UpdateResp;
import com.prinovan.planet12.block.updated.manager.IntentApkInstallManager;
import com.prinovan.planet12.block.updated.widget.UpdateAppInterface;
import com.prinovan.planet12.block.updated.widget.UpdateAppService;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.util.base.DateYMUtil;
import com.prinovan.planet12.util.base.lg;

/**
 * 更新升级
 */
public class UpdateAppServiceImpl implements UpdateAppService, IUpdateGetServerVersionCallback {
    private final String TAG = UpdateAppServiceImpl.class.getSimpleName();
    /**
     * Defaults to the DownloadUtil-based implementation; setUpdateAppInterface can swap it before
     * a download starts.
     */
    private UpdateAppInterface updateAppInterface = new UpdateAppInterfaceImpl();
    private AppUpdateSystemSettingDialog appUpdateSystemSettingDialog;
    private Context context;
    private NotificationCompat.Builder builder;
    /**
     * UpdateDownImpl uses the same channel id and notification id, so both classes post into one
     * channel and one notification slot.
     */
    protected static final String CHANNEL_ID = "ander_dorwloadapk_notification";
    private final int NotificationID = 0x0001;
    private NotificationManager notificationManager;
    private Notification notification;
    private IHttpListener mListener;
    /**
     * Set true when getPermissionDown starts a download; only setDowning can set it back.
     */
    private boolean isDowning;
    private boolean mIsForce;
    /**
     * Latest progress value, handed from the UI-thread callback to mHandler.
     */
    private int mProgress;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public UpdateAppServiceImpl(Context context) {
        this.context = context;
    }

    public void setUpdateAppInterface(UpdateAppInterface updateAppInterface) {
        this.updateAppInterface = updateAppInterface;
    }

    @Override
    public void updateVersion(UpdateResp versionBean, IHttpListener l) {
        showSystemSettingDialogUpdate(versionBean, l);
    }

    /**
     * Builds and shows a new dialog on each call and wires its buttons. l receives the user's
     * choice: onSuccess("") for update, onError("") for cancel, and onError with the exception's
     * message if building the dialog throws, for example when versionBean is null. With a null
     * context nothing happens and l is never called.
     */
    private void showSystemSettingDialogUpdate(UpdateResp versionBean, IHttpListener l) {
        mListener = l;
        lg.d("doUpdateTest", "showSystemSettingDialogUpdate = ");
        try {
            if (null != context) {
                appUpdateSystemSettingDialog = new AppUpdateSystemSettingDialog(context);
                appUpdateSystemSettingDialog.show();
                appUpdateSystemSettingDialog.setUpdateContentTv(versionBean.getAndroid_info());
                appUpdateSystemSettingDialog.setVersionTv(versionBean.getAndroid_version());

                // The update button only reports onSuccess; the download itself starts when
                // getPermissionDown is called.
                appUpdateSystemSettingDialog.setUpdateOnclick(v -> {
                    if (l != null) {
                        l.onSuccess("");
                    }
                });
                appUpdateSystemSettingDialog.setUpdateCancelOnclick(v -> {
                    appUpdateSystemSettingDialog.dismiss();
                    if (l != null) {
                        l.onError("");
                    }
                });
                // Retry acts only after a download has started; retryDown cancels and restarts it
                // with this object as the callback.
                appUpdateSystemSettingDialog.setUpdateRetryOnclick(v -> {
                    if (isDowning) {
                        updateAppInterface.retryDown(versionBean.getAndroid_url(), this);
                    }
                });
                // Passes the same URL to whatever app handles ACTION_VIEW; an empty URL does
                // nothing.
                appUpdateSystemSettingDialog.setUpdateBrownOnclick(v -> {
                    if (!TextUtils.isEmpty(versionBean.getAndroid_url())) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(versionBean.getAndroid_url()));
                        context.startActivity(intent);
                    }
                });
                // Any nonzero android_force counts as forced, so 1 or 2 gives true and 0 gives
                // false; showSuccessNotification reads this flag too.
                mIsForce = versionBean.getAndroid_force() == 0 ? false : true;
                appUpdateSystemSettingDialog.setUpdateCancle(mIsForce);
            }
        } catch (Exception e) {
            if (l != null) {
                l.onError(e.getLocalizedMessage());
            }
        }
    }

    /**
     * isDowning takes the argument, while the dialog is always marked with setFirstDown(true).
     */
    public void setDowning(boolean downing) {
        lg.d("onProgressCallback", "setDowning = ");
        isDowning = downing;
        if (appUpdateSystemSettingDialog != null) {
            appUpdateSystemSettingDialog.setFirstDown(true);
        }
    }

    /**
     * Starts the download at most once, because later calls are ignored while isDowning is true.
     * It needs updateVersion to have created the dialog first. The notification manager, the
     * channel (Android 8.0+) and the builder are prepared here and reused by each later callback.
     */
    public void getPermissionDown(UpdateResp versionBean) {
        lg.d("onProgressCallback", "getPermissionDown isDowning= " + isDowning);
        if (!isDowning) {
            isDowning = true;
            appUpdateSystemSettingDialog.startDown();
            updateAppInterface.downloadApp(versionBean.getAndroid_url(), this);
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // NotificationChannel exists only from API 26. Creating an existing channel id again
            // leaves its importance and behavior as they were first set.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                createNotificationChannel(notificationManager);
            }
            builder = getNotificationBuilder();
        }
    }

    /**
     * showDialogDownloadProgress posts the work to the UI thread before touching the notification
     * or the dialog.
     */
    @Override
    public void onProgressCallback(int currentProgress) {
        lg.d(TAG + "--onProgressCallback--:" + currentProgress);
        showDialogDownloadProgress(currentProgress);

    }

    /**
     * Posts the success notification and dismisses the dialog when allowed, then hands the file
     * path to IntentApkInstallManager.
     */
    @Override
    public void onDownloadFinishCallback(String localPath) {
        lg.d(TAG + "--onDownloadFinishCallback--:" + localPath);
        showSuccessNotification();
        if (context != null) {
            IntentApkInstallManager.installApk(context, localPath);
        }

    }

    /**
     * The progress notification is cancelled and then reposted under the same id with the success
     * text.
     */
    private void showSuccessNotification() {
        if (context != null) {
            ((Activity) context).runOnUiThread(() -> {
                builder.setContentText("下载成功");
                notificationManager.cancel(NotificationID);
                notificationManager.notify(NotificationID, builder.build());
            });
        }
        // This reads as (API 30+ and all-files access granted) or API below 30, because && binds
        // tighter than ||. On API 29 the dialog is dismissed; on API 30 without that access it
        // stays open. A forced update is never dismissed here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager() || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (appUpdateSystemSettingDialog != null && !mIsForce) {
                appUpdateSystemSettingDialog.dismiss();
            }
        }
    }

    /**
     * Failure only removes the progress notification and leaves the dialog open. isDowning stays
     * true, so the retry button stays active.
     */
    @Override
    public void onDownloadErrorCallback(String errorInfo) {
        lg.d(TAG + "--onDownloadErrorCallback--:" + errorInfo);
        showFailNotification();

    }

    private void showFailNotification() {
        if (context != null) {
            ((Activity) context).runOnUiThread(() -> {
                builder.setAutoCancel(true);
                notificationManager.cancel(NotificationID);
            });
        }
    }

    /**
     * Time of the last throttled update, passed to DateYMUtil.spaceOutSecond.
     */
    private long lastTime = 0;
    private long nowTime;

    /**
     * Runs on the UI thread. A value of 100 skips the throttle, so the final state always reaches
     * the notification and the dialog. Other values are shown only when spaceOutSecond allows: if
     * 40 is skipped, the next value that arrives after the gap is shown instead. The dialog is
     * updated through mHandler, at once for 100 and 100 ms later otherwise.
     */
    private void showDialogDownloadProgress(int currentProgress) {
        if (context != null) {
            ((Activity) context).runOnUiThread(() -> {
                if (100 == currentProgress) {
                    builder.setProgress(100, currentProgress, false);
                    builder.setContentText("正在下载" + currentProgress);
                    notification = builder.build();
                    notificationManager.notify(NotificationID, notification);

                    mProgress = currentProgress;
                    mHandler.sendEmptyMessage(0);
                } else {
                    nowTime = System.currentTimeMillis();
                    //间隔 300 之后才刷新
                    boolean spaceOut = DateYMUtil.spaceOutSecond(lastTime, nowTime, 300L);
                    if (spaceOut) {
                        builder.setProgress(100, currentProgress, false);
                        builder.setContentText("正在下载" + currentProgress);
                        notification = builder.build();
                        notificationManager.notify(NotificationID, notification);
                        lastTime = nowTime;

                        mProgress = currentProgress;
                        mHandler.sendEmptyMessageDelayed(0, 100);
                    }
                }
            });
        }
    }

    /**
     * setOnlyAlertOnce keeps the repeated progress notify calls from alerting again. DEFAULT_ALL
     * and PRIORITY_DEFAULT apply only before Android 8.0; from then on the channel settings apply.
     */
    public NotificationCompat.Builder getNotificationBuilder() {
        return new NotificationCompat.Builder(BaseApps.getInstance(), CHANNEL_ID)
                .setWhen(System.currentTimeMillis())// 通知的时间戳，单位：ms（毫秒）
                .setContentTitle("版本更新")// 通知标题
                .setSmallIcon(R.mipmap.ic_logo)// 通知小图标
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_logo))//通知的图标
                .setColor(BaseApps.getInstance().getResources().getColor(R.color.transparent))// 通知的强调色
                .setDefaults(Notification.DEFAULT_ALL)// 通知添加默认响铃、闪灯、震动效果
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOnlyAlertOnce(true)
                .setAutoCancel(false)
                .setContentText("下载进度" + 0 + "%")
                .setProgress(100, 0, false);

    }

    /**
     * 创建通知渠道（这里只做个简单的实现）
     * 在8.0之前，只要发送了通知，就一定会弹出，
     * 但是在8.0之后，需要给通知分配相应的通知渠道，一个渠道可以对应多个通知，
     * 且每个渠道都可以自定义：铃声与震动，是否桌面的Launcher显示角标
     */
    private void createNotificationChannel(NotificationManager notificationManager) {
        // IMPORTANCE_LOW makes the channel silent on Android 8.0+, so the builder's DEFAULT_ALL
        // makes no sound there.
        NotificationChannel nc = new NotificationChannel(CHANNEL_ID, "ander drowload apk default channel.", NotificationManager.IMPORTANCE_LOW);
        nc.canBypassDnd();//可否绕过，免打扰模式
        nc.enableLights(false);//闪光
        nc.enableVibration(false);//是否允许震动
        nc.setVibrationPattern(new long[]{0});//震动的模式
        nc.shouldShowLights();//是否会闪光
        nc.getAudioAttributes();//获取系统通知响铃声音的配置
        nc.setLightColor(Color.RED);//指定闪光时的灯光颜色
        nc.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);//锁屏状态下隐藏通知的敏感内容
        nc.setShowBadge(true);//桌面launcher消息角标
        nc.setBypassDnd(true);//可否绕过，请勿打扰模式
        // These settings take hold only when the channel is first created; calling this again for
        // the same id does not change an existing channel's behavior.
        notificationManager.createNotificationChannel(nc);
    }
    /**
     * Bound to the Looper of the thread that builds this object. Each message reads mProgress when
     * it is handled, so a delayed message shows the newest value.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (appUpdateSystemSettingDialog != null) {
                appUpdateSystemSettingDialog.setProgress(mProgress);
            }
        }
    };
}
