/*
 * Runs a file download with a dialog and a progress notification, then launches the installer on
 * the downloaded file. updateVersion shows an AppDownDialog for a URL, getPermissionDown starts
 * the download through an UpdateDownAppInterface, and the callbacks update the notification, the
 * dialog (via mHandler) and the isDowning flag. isDowning decides whether the dialog's cancel
 * button stops the download or closes the dialog, and a failure refreshes the dialog. The
 * callbacks cast the Context to Activity for UI-thread work, so it must be an Activity.
 */
package com.prinovan.planet12.block.updated.imp;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import androidx.core.app.NotificationCompat;

import com.prinovan.planet12.R;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.block.updated.callback.IUpdateGetServerVersionCallback;
import com.prinovan.planet12.block.updated.dialog.AppDownDialog;
import com.prinovan.planet12.block.updated.manager.IntentApkInstallManager;
import com.prinovan.planet12.block.updated.widget.UpdateDownAppInterface;
import com.prinovan.planet12.block.updated.widget.UpdateDownAppService;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.util.base.DateYMUtil;
import com.prinovan.planet12.util.base.lg;

/**
 * 更新升级
 */
public class UpdateDownImpl implements UpdateDownAppService, IUpdateGetServerVersionCallback {
    private final String TAG = UpdateDownImpl.class.getSimpleName();
    /**
     * The default uses DownloadCancelUtil, which supports cancel; setUpdateAppInterface can
     * replace it.
     */
    private UpdateDownAppInterface updateAppInterface = new UpdateDownAppInterfaceImpl();
    private AppDownDialog appDownDialog;
    private Context context;
    private NotificationCompat.Builder builder;
    /**
     * Same channel id and notification id as UpdateAppServiceImpl, so the two share one channel
     * and one notification slot.
     */
    protected static final String CHANNEL_ID = "ander_dorwloadapk_notification";
    private final int NotificationID = 0x0001;
    private NotificationManager notificationManager;
    private Notification notification;
    private IHttpListener mListener;
    /**
     * Decides whether the dialog's cancel button cancels the download or closes the dialog; it is
     * cleared on finish and on failure.
     */
    private boolean isDowning;
    private int mProgress;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public UpdateDownImpl(Context context) {
        this.context = context;
    }

    public void setUpdateAppInterface(UpdateDownAppInterface updateAppInterface) {
        this.updateAppInterface = updateAppInterface;
    }

    @Override
    public void updateVersion(String url, IHttpListener l) {
        showDownDialogUpdate(url, l);
    }

    /**
     * Any earlier dialog is dismissed and replaced, so repeated calls never stack dialogs. The
     * dialog's text is the URL itself. With a null context nothing happens and l is never called;
     * an exception while building the dialog is reported to l through onError with its message.
     */
    private void showDownDialogUpdate(String url, IHttpListener l) {
        mListener = l;
        try {
            if (null != context) {
                if (appDownDialog != null) {
                    appDownDialog.dismiss();
                    appDownDialog = null;
                }
                if (appDownDialog == null) {
                    appDownDialog = new AppDownDialog(context);
                }
                appDownDialog.show();
                appDownDialog.setUpdateContentTv(url);
                // Only reports onSuccess; the download starts when getPermissionDown is called.
                appDownDialog.setUpdateOnclick(v -> {
                            if (l != null) {
                                l.onSuccess("");
                            }
                        });
                // While a download runs, cancel asks the interface to stop it and keeps the dialog
                // open; otherwise it closes the dialog and reports onError("").
                appDownDialog.setUpdateCancelOnclick(v -> {
                            if (isDowning) {
                                updateAppInterface.cancel(this);
                            } else {
                                appDownDialog.dismiss();
                                if (l != null) {
                                    l.onError("");
                                }
                            }
                        });

                // Always passes false, whereas UpdateAppServiceImpl passes its force flag.
                appDownDialog.setUpdateCancle(false);
            }
        } catch (Exception e) {
            if (l != null) {
                l.onError(e.getLocalizedMessage());
            }
        }
    }

    /**
     * Nothing checks isDowning here, so each call starts a new download and rebuilds the builder.
     * It uses the low-priority builder.
     */
    public void getPermissionDown(String url) {
        isDowning = true; // 请求发出即算下载中，响应到达前取消也会取消这次下载
        updateAppInterface.downloadApp(url, this);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(notificationManager);
        }
        builder = getNotificationBuilderLow();
    }

    @Override
    public void onProgressCallback(int currentProgress) {
        lg.d(TAG + "--onProgressCallback--:" + currentProgress);
        // Every progress event, including the start's 0, marks the download as running.
        isDowning = true;
        showDialogDownloadProgress(currentProgress);

    }

    @Override
    public void onDownloadFinishCallback(String localPath) {
        lg.d(TAG + "--onDownloadFinishCallback--:" + localPath);
        // Cleared first: if the dialog stays open (Android 11+ without all-files access), its
        // cancel button then closes it instead of cancelling.
        isDowning = false;
        showSuccessNotification();
        if (context != null) {
            IntentApkInstallManager.installApk(context, localPath);
        }

    }

    private void showSuccessNotification() {
        if (context != null) {
            ((Activity) context).runOnUiThread(() -> {
                builder.setContentText("下载成功");
                notificationManager.cancel(NotificationID);
                notificationManager.notify(NotificationID, builder.build());
            });
        }
        // Grouped as (API 30+ and all-files access) or API below 30. There is no force flag here,
        // so the dialog is dismissed whenever this holds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager() || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (appDownDialog != null) {
                appDownDialog.dismiss();
            }
        }
    }

    @Override
    public void onDownloadErrorCallback(String errorInfo) {
        lg.d(TAG + "--onDownloadErrorCallback--:" + errorInfo);
        // Cleared so that after a failure the cancel button closes the dialog.
        isDowning = false;
        showFailNotification();

    }

    /**
     * The progress notification is only removed and no failure notification is posted; the dialog
     * stays open.
     */
    private void showFailNotification() {
        if (context != null) {
            ((Activity) context).runOnUiThread(() -> {
                builder.setAutoCancel(true);
                notificationManager.cancel(NotificationID);
                if (appDownDialog != null) {
                    appDownDialog.refreshDown();
                }
            });
        }
    }

    /**
     * Time of the last throttled update that was shown.
     */
    private long lastTime = 0;
    private long nowTime;

    /**
     * Same throttling as UpdateAppServiceImpl: 100 always goes through and the dialog is updated
     * at once. Other values show only when spaceOutSecond allows, and the dialog is updated 100 ms
     * later through mHandler.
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
     * Matches getNotificationBuilderLow except for PRIORITY_DEFAULT and no setOnlyAlertOnce;
     * getPermissionDown uses the low one.
     */
    public NotificationCompat.Builder getNotificationBuilder() {
        return new NotificationCompat.Builder(BaseApps.getInstance(), CHANNEL_ID)
                .setWhen(System.currentTimeMillis())// 通知的时间戳，单位：ms（毫秒）
                .setContentTitle("下载文件")// 通知标题
                .setSmallIcon(R.mipmap.ic_logo)// 通知小图标
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_logo))//通知的图标
                .setColor(BaseApps.getInstance().getResources().getColor(R.color.transparent))// 通知的强调色
                .setDefaults(Notification.DEFAULT_ALL)// 通知添加默认响铃、闪灯、震动效果
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(false)
                .setContentText("下载进度" + 0 + "%")
                .setProgress(100, 0, false);

    }

    /**
     * 最低优先级的通知
     */
    public NotificationCompat.Builder getNotificationBuilderLow() {
        // PRIORITY_MIN applies only before Android 8.0. setOnlyAlertOnce keeps each progress
        // re-notify from alerting after the first.
        return new NotificationCompat.Builder(BaseApps.getInstance(), CHANNEL_ID)
                .setWhen(System.currentTimeMillis())// 通知的时间戳，单位：ms（毫秒）
                .setContentTitle("下载文件")// 通知标题
                .setSmallIcon(R.mipmap.ic_logo)// 通知小图标
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_logo))//通知的图标
                .setColor(BaseApps.getInstance().getResources().getColor(R.color.transparent))// 通知的强调色
                .setDefaults(Notification.DEFAULT_ALL)// 通知添加默认响铃、闪灯、震动效果
                .setPriority(Notification.PRIORITY_MIN)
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
        // IMPORTANCE_LOW makes the channel silent on Android 8.0+. Unlike UpdateAppServiceImpl's
        // version, no vibration pattern is set; whichever class creates the channel first fixes
        // its settings.
        NotificationChannel nc = new NotificationChannel(CHANNEL_ID, "ander drowload apk default channel.", NotificationManager.IMPORTANCE_LOW);
        nc.canBypassDnd();//可否绕过，免打扰模式
        nc.enableLights(false);//闪光
        nc.enableVibration(false);//是否允许震动
        nc.shouldShowLights();//是否会闪光
        nc.getAudioAttributes();//获取系统通知响铃声音的配置
        nc.setLightColor(Color.RED);//指定闪光时的灯光颜色
        nc.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);//锁屏状态下隐藏通知的敏感内容
        nc.setShowBadge(true);//桌面launcher消息角标
        nc.setBypassDnd(true);//可否绕过，请勿打扰模式
        notificationManager.createNotificationChannel(nc);
    }

    /**
     * Bound to the Looper of the thread that builds this object. It reads mProgress when the
     * message is handled, so a delayed message shows the newest value.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (appDownDialog != null) {
                appDownDialog.setProgress(mProgress);
            }
        }
    };
}
