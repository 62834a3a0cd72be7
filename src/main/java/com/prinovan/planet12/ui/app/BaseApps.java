/*
 * Sets up the app process: it registers default pull-to-refresh header and footer builders,
 * records startup flags in shared preferences, and tracks foreground and background switches.
 * Coming back to the foreground can trigger a splash broadcast once enough time has passed since
 * the last one. A main-thread ticker counts online seconds and uploads them in chunks through
 * doActShareOnline. A successful upload can restart the ticker. The class also holds the
 * process-wide instance returned by getInstance, creates the WeChat API object, runs the domain
 * request, and keeps weak lists of activities so a group can be finished at once.
 */
package com.prinovan.planet12.ui.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.multidex.MultiDexApplication;

import com.prinovan.planet12.R;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.block.share.base.ShareData;
import com.prinovan.planet12.constants.BaseConstants;
import com.prinovan.planet12.mesh.bean.net.DomainHttp;
import com.prinovan.planet12.mesh.bean.net.NormalHttp;
import com.prinovan.planet12.util.base.SPUtils;
import com.prinovan.planet12.util.base.lg;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The static block runs once when the class is loaded, so each SmartRefreshLayout created later
 * gets these classic header and footer builders.
 */
public class BaseApps extends MultiDexApplication {
    static {
        // 设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // This runs each time a header is built, so every layout gets the same primary and
                // accent colour pair.
                layout.setPrimaryColorsId(R.color.c_1BA1E2, android.R.color.white);//全局设置主题颜色
                return new ClassicsHeader(context);//指定为经典Header
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    /**
     * Set in onCreate. getInstance returns null if it is called before then.
     */
    private static BaseApps application;
    /**
     * Entries are only added here; finishMain and finishOfficial call finish but leave the lists
     * unchanged. Weak references, so finished pages can be collected.
     */
    private static List<WeakReference<Activity>> activities = new ArrayList<>();
    /**
     * Filled by addOfficial and closed by finishOfficial, in the same way as the main list.
     */
    private static List<WeakReference<Activity>> official_activities = new ArrayList<>();
    private String TAG = getClass().getSimpleName();

    /**
     * Null until initThirdSdk has run.
     */
    public IWXAPI mWxApi;

    /**
     * This in-memory flag is separate from the stored "IS_BACKGROUND" preference. The online
     * ticker reads only the stored preference.
     */
    public boolean isBackground() {
        return isBackground;
    }

    public void setBackground(boolean background) {
        isBackground = background;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, because the SPUtils calls below pass getInstance() as their context.
        application = this;
        BaseConstants.getDomainFail();
        initTest();

        SPUtils.putBoolean(BaseApps.getInstance(), "IS_APPLICATION_OPEN", true);
        SPUtils.putBoolean(BaseApps.getInstance(), "IS_SPLASH_OPEN", false);
        // Stamps the wall-clock time that the foreground callback measures the splash interval
        // from.
        SPUtils.putLong(BaseApps.getInstance(), "SPLASH_SPACE", System.currentTimeMillis());

        initForegroundCallBacks();

    }

    private void initForegroundCallBacks() {
        ForegroundCallbacks.init(this);
        ForegroundCallbacks.get().addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                //应用进入前台


                boolean is_splash_open = SPUtils.getBoolean(BaseApps.getInstance(), "IS_SPLASH_OPEN");
                long splash_space = SPUtils.getLong(BaseApps.getInstance(), "SPLASH_SPACE");

                long now_curr_time_con = System.currentTimeMillis();
                // For example, if the stored stamp is 100000 and now is 135000, the gap is 35000
                // ms, which clears the 30000 ms threshold.
                long space_curr_time = now_curr_time_con - splash_space;


                // A broadcast is sent only when the stored splash flag is true. After sending, the
                // stamp is reset, so the next broadcast needs another full interval.
                if (is_splash_open) {
                    if (space_curr_time >= mSplashAgain) {
                        Intent intent = new Intent();
                        intent.setAction("com.prinovan.planet12activity.splash");
                        sendBroadcast(intent);
                        SPUtils.putLong(BaseApps.getInstance(), "SPLASH_SPACE", System.currentTimeMillis());
                    }
                }
            }

            @Override
            public void onBecameBackground() {

                // The online ticker checks this stored flag. Once it is true, the ticker uploads
                // and stops rescheduling itself.
                SPUtils.putBoolean(BaseApps.getInstance(), "IS_BACKGROUND", true);

                lg.d("当前程序切换到后台");
                //应用进入后台
            }
        });
    }

    public void initThirdSdk() {
        initWx();
    }

    private void initTest() {
    }


    private void initWx() {
        // Creates the API object with the shared app id and registers that same id before any
        // other WeChat call uses mWxApi.
        mWxApi = WXAPIFactory.createWXAPI(this, ShareData.WX_APP_ID, false);
        mWxApi.registerApp(ShareData.WX_APP_ID);
    }

    //<editor-fold desc="在线时长">
    public String getOnlineSecond() {
        return String.valueOf(mOnlineSeconds);
    }

    /**
     * Seconds left to report. A successful upload reduces it by the amount sent.
     */
    private int mMaxSeconds = 0;
    /**
     * Seconds counted since the last upload. This is the amount sent to doDuration.
     */
    private int mSpaceSeconds = 0;
    private boolean isBackground = false;
    private int mOnlineSeconds = 0;
    private int mUploadSeconds = 60;    //默认60秒上传一次
    /**
     * Minimum gap in milliseconds between splash broadcasts when returning to the foreground.
     */
    private long mSplashAgain = 30000;
    private Handler mOnlineHandler = new Handler(Looper.getMainLooper());

    /**
     * The ticker runs on the main looper. When this is called on the main thread, the posted
     * ticker runs only after the fields below are set, so it sees the new limit and counters.
     */
    public void startActShareOnline(int max_seconds, int between_second) {
        // A ticker already queued is dropped first, so only one runs.
        mOnlineHandler.removeCallbacks(mTicker);
        if (mMaxSeconds == 0) {
            mOnlineHandler.post(mTicker);
        } else {
            // An uptime of 0 is already past, so the handler runs the ticker as soon as it can,
            // the same as post.
            mOnlineHandler.postAtTime(mTicker, 0);
        }
        mMaxSeconds = max_seconds;
        mOnlineSeconds = between_second;
        mSpaceSeconds = 0;
    }

    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            // Rounds up to the next whole uptime second. For example, now=12345 gives next=13000,
            // so ticks stay on second boundaries.
            long next = now + (1000 - now % 1000);
            mOnlineSeconds += 1;

            boolean is_background = SPUtils.getBoolean(BaseApps.getInstance(), "IS_BACKGROUND");

            // The counter starts at 0 and is checked before it is incremented. With max=300, the
            // 61st tick sees 60 and uploads 60 seconds. With max=0, the first tick goes straight
            // to doActShareOnline, which sends nothing.
            if (is_background || mSpaceSeconds >= mMaxSeconds || mSpaceSeconds == mUploadSeconds) {    //在后台、或在线时长为0、上传时长，将数据上传
                // Uploading does not re-post the ticker. Only a successful upload callback
                // restarts it.
                doActShareOnline();
            } else {
                mOnlineHandler.postAtTime(mTicker, next);
                mSpaceSeconds += 1;
            }
        }
    };

    public void doActShareOnline() {
        // Nothing is sent when no seconds have been counted.
        if (mSpaceSeconds <= 0) return;
        NormalHttp.getInstance().doDuration(getInstance(), mSpaceSeconds, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                // For example, max 300 minus 60 sent leaves 240 seconds to report.
                mMaxSeconds = mMaxSeconds - mSpaceSeconds;
                mSpaceSeconds = 0;

                if (!SPUtils.getBoolean(BaseApps.getInstance(), "IS_BACKGROUND") && mMaxSeconds > 0) {
                    // Uptime 1000 ms is already past, so the ticker runs at once. The counter
                    // starts at 1 to include that tick.
                    mOnlineHandler.postAtTime(mTicker, 1000 * 1);
                    mSpaceSeconds += 1;
                }
            }

            @Override
            public void onError(String msg) {
            }
        });

    }
    //</editor-fold>

    //<editor-fold desc="域名">

    public void initThirdSdk(boolean full, IHttpListener listener) {
        initThirdSdk();
        doDomainHttp(listener);
    }

    /**
     * Whatever message the domain request returns, the caller's listener always receives an empty
     * string. A null listener is allowed.
     */
    public void doDomainHttp(IHttpListener listener) {
        DomainHttp.getInstance().doDomain(this, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                if (listener != null) {
                    listener.onSuccess("");
                }
            }

            @Override
            public void onError(String msg) {
                if (listener != null) {
                    listener.onError("");
                }
            }
        });
    }
    //</editor-fold>

    public static BaseApps getInstance() {
        return application;
    }

    public static void addMain(Activity activity) {
        // Each call adds a new weak entry. Adding the same activity twice gives two entries.
        activities.add(new WeakReference<>(activity));
    }

    public static void addOfficial(Activity activity) {
        official_activities.add(new WeakReference<>(activity));
    }

    public static void finishOfficial() {
        for (WeakReference<Activity> ref : official_activities) {
            // Activities already collected return null and are skipped. Live ones are finished in
            // the order they were added.
            Activity activity = ref.get();
            if (null != activity) {
                activity.finish();
            }
        }
    }

    public static void finishMain() {
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            if (null != activity) {
                activity.finish();
            }
        }
    }

    private void initTaKuAd() {
    }
}
