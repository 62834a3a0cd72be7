/*
 * Hosts a bottom bar of three tab buttons that switch home, task and mine fragments inside one
 * container, and runs start-up work such as a profile refresh and a chain of server-supplied
 * dialogs. Every tab change goes through needLoginJudge: home and task always open, while mine
 * opens only if the stored IS_LOGIN flag is set. Otherwise the requested and current tabs are
 * written to preferences and LoginActivity starts, and resumeMethod reads those keys back on
 * resume to finish the switch. A switch then flows through refreshTabView to changeBtnBg, which
 * recolours the buttons, and on to setTabSelection, which shows the fragment.
 */
package com.prinovan.planet12;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prinovan.planet12.ad.taku.TaKuRewardUtils;
import com.prinovan.planet12.block.dialog.CommonVDialog;
import com.prinovan.planet12.block.dialog.base.CommonDialogUtil;
import com.prinovan.planet12.block.h5.entity.H5TypeUrl;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.block.login.LoginActivity;
import com.prinovan.planet12.constants.BaseConstants;
import com.prinovan.planet12.mesh.bean.entity.CommonBean;
import com.prinovan.planet12.mesh.bean.entity.LoginResp;
import com.prinovan.planet12.mesh.bean.net.LoginHttp;
import com.prinovan.planet12.mesh.bean.net.NormalHttp;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.ui.enter.base.BaseAdActivity;
import com.prinovan.planet12.ui.fragment.MineFragment;
import com.prinovan.planet12.ui.fragment.TaskFragment;
import com.prinovan.planet12.ui.fragment.home.HomeFragment;
import com.prinovan.planet12.util.NotificationUtil;
import com.prinovan.planet12.util.base.JumpActivityUtil;
import com.prinovan.planet12.util.base.NetUtil;
import com.prinovan.planet12.util.base.SPUtils;
import com.prinovan.planet12.util.base.StatusBarUtils;
import com.prinovan.planet12.util.base.ViewUtils;
import com.prinovan.planet12.util.base.lg;

import java.util.List;

public class MainActivity extends BaseAdActivity {

    /**
     * Bound from the layout by ButterKnife; initListener and changeBtnBg dereference these, so
     * binding has to be complete before initEvent runs.
     */
    @BindView(R.id.btn_home)
    Button btnHome;
    @BindView(R.id.btn_task)
    Button btnTask;
    @BindView(R.id.btn_mine)
    Button btnMine;

    private FragmentManager fragmentManager;
    private HomeFragment homeFragment;
    private TaskFragment taskFragment;
    private MineFragment mineFragment;

    /**
     * mLastPosition is the tab highlighted before the latest switch, so changeBtnBg can grey it
     * out; going from home to mine leaves last at home and current at mine.
     */
    private int mCurrentPosition = 0;
    private int mLastPosition = 0;
    /**
     * Holds the tab index when the same tab is picked twice in a row, and 0 after a switch to a
     * different tab.
     */
    private int mRefreshPosition = 0;//刷新的那个页面

    /**
     * A cached copy of the IS_LOGIN preference, re-read before each check so a login finished in
     * another screen takes effect on the next tab choice.
     */
    private boolean isLogin;

    private static final int DELAY = 5;
    private static final int PERIOD = 60 * 60 * 120;

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always finds a gap far larger than the exit window.
     */
    private long mExitTime;

    private CommonVDialog commonV3Dialog;
    /**
     * Index into the list fetched by getV3CommonDialog of the dialog now on screen; it is reset to
     * 0 on each successful fetch.
     */
    private int dialog_position = 0;
    /**
     * Set only when the network is reachable at entry; without a connection it ends up false.
     */
    private boolean mEnterFirst = false;

    @Override
    protected boolean isMain() {
        return true;
    }

    @Override
    public void initWindowStatus() {
        // On API 21 and above, content is laid out under a transparent status bar; older versions
        // fall back to the base behaviour.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            super.initWindowStatus();
        }
    }

    @Override
    public boolean showBaseTitle() {
        return false;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_h_enter;
    }

    @Override
    protected void initEvent() {
        // Listeners and the first tab are set up before the network requests, so the home tab is
        // visible without waiting on any response.
        super.initEvent();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ViewUtils.setImmersionStateMode(this);
        }
        StatusBarUtils.darkMode(this, true);
        initListener();
        initFragment();
        doUpdateInfo(false);
        BaseApps.addMain(this);
        mEnterFirst = true;
        if (!NetUtil.isNetworkAvailable(this)) {
            mEnterFirst = false;
        }
        doRefreshMineInfo(null);
        getV3CommonDialog();
    }

    /**
     * Fetches a JSON array of dialog entries; a null or empty list shows nothing, and errors are
     * ignored.
     */
    private void getV3CommonDialog() {
        NormalHttp.getInstance().doDialogInfo(this, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                dialog_position = 0;
                List<CommonBean> dialogList = JSONArray.parseArray(msg, CommonBean.class);
                if (dialogList != null && dialogList.size() > 0) {
                    showCommonDialog(dialogList);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Shows the entries one at a time, and each dismissal moves to the next. With three entries,
     * dismissing index 0 shows 1, dismissing 1 shows 2, and dismissing 2 makes the index 3, which
     * equals the size, so the chain stops.
     */
    private void showCommonDialog(List<CommonBean> dialogList) {
        lg.d("showCommonDialog ");
        commonV3Dialog = new CommonVDialog(MainActivity.this, this, dialogList.get(dialog_position));
        commonV3Dialog.show();
        commonV3Dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog_position++;
                if (dialog_position < dialogList.size()) {
                    lg.d("showCommonDialog ");
                    showCommonDialog(dialogList);
                }
            }
        });
    }

    /**
     * Runs only while the IS_LOGIN preference is true; both outcomes are only logged.
     */
    private void setYm() {
        if (SPUtils.getBoolean(BaseApps.getInstance(), "IS_LOGIN")) {
            NormalHttp.getInstance().doYm(this, new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    lg.d(msg);
                }

                @Override
                public void onError(String msg) {
                    lg.d(msg);
                }
            });
        }
    }

    /**
     * When notifications are disabled, the settings screen opens on API 19 and above only; below
     * that nothing happens.
     */
    private void openNotification() {
        if (!NotificationUtil.isNotificationEnabled(this)) {
            if (Build.VERSION.SDK_INT >= 19) {
                NotificationUtil.OpenNotificationSetting(this, new NotificationUtil.OnNextLitener() {
                    @Override
                    public void onNext() {
                        lg.d("已开启通知权限");
                    }
                });
            }
        } else {
            lg.d("已开启通知权限");
        }
    }

    /**
     * The app restarts only on API 30 and above; on older versions this hook does nothing.
     */
    @Override
    protected void dealOnCreateCrashMethod(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            reStartApp();
        }
    }

    @Override
    public void doResume() {
        StatusBarUtils.darkMode(this, true);
        lg.d("tempInviteCode " + "MainV3Activity doResume ");
        // The login flag is refreshed before resumeMethod so the resumed tab check sees a login
        // that just finished.
        refreshLoginStatus();
        try {
            // resumeMethod parses stored strings as integers, so a non-numeric value throws here
            // and is only logged.
            resumeMethod();
        } catch (Exception e) {
            lg.v(TAG, "onResume 崩溃日志 = " + e.getLocalizedMessage());
        }
    }

    /**
     * After a return from LoginActivity, CHAT_CHOOSE holds the tab that was asked for and
     * CHAT_CHOOSE_OLD the tab that was current then.
     */
    private void resumeMethod() {
        String chatChoose = SPUtils.get(BaseApps.getInstance(), "CHAT_CHOOSE");
        if (!TextUtils.isEmpty(chatChoose)) {
            String chatChoose_old = SPUtils.get(BaseApps.getInstance(), "CHAT_CHOOSE_OLD");
            if (!TextUtils.isEmpty(chatChoose_old)) {
                // Restoring mCurrentPosition first means refreshTabView records the tab that is
                // really highlighted as the last one, so that tab's button is the one greyed out.
                mCurrentPosition = Integer.valueOf(chatChoose_old);
                SPUtils.put(BaseApps.getInstance(), "CHAT_CHOOSE_OLD", "");
            }
            needLoginJudge(Integer.parseInt(chatChoose));
            // This clear runs after needLoginJudge, so a key that call writes again when the user
            // is still logged out is cleared too; IS_JUMP_DETAIL is likewise reset to false
            // afterwards.
            SPUtils.put(BaseApps.getInstance(), "CHAT_CHOOSE", "");
        }
        SPUtils.putBoolean(BaseApps.getInstance(), "IS_JUMP_DETAIL", false);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        // Opens the home tab at start; home needs no login, so the first screen never redirects to
        // LoginActivity.
        fragmentManager = getFragmentManager();
        refreshLoginStatus();
        needLoginJudge(BaseConstants.INDEX_HOME);
    }

    /**
     * 选择对应的Fragment页面展示
     *
     * @param index Fragment下标
     */
    private void setTabSelection(int index) {
        // Hides every fragment created so far, then adds the chosen one on its first visit. On
        // later visits it calls onResume on it directly to refresh it and then shows it. An
        // unknown index leaves every fragment hidden.
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        hideFragments(beginTransaction);
        switch (index) {
            case BaseConstants.INDEX_HOME:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    beginTransaction.add(R.id.fl_content, homeFragment);
                } else {
                    //刷新首页
                    homeFragment.onResume();
                    beginTransaction.show(homeFragment);
                }
                break;
            case BaseConstants.INDEX_SECOND:
                if (taskFragment == null) {
                    taskFragment = new TaskFragment();
                    beginTransaction.add(R.id.fl_content, taskFragment);
                } else {
                    taskFragment.onResume();//刷新页面
                    beginTransaction.show(taskFragment);
                }
                break;
            case BaseConstants.INDEX_MINE:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    beginTransaction.add(R.id.fl_content, mineFragment);
                } else {
                    mineFragment.onResume();
                    beginTransaction.show(mineFragment);
                }
                break;
            default:
                break;
        }

        // Committing while allowing state loss avoids an exception when a switch happens after the
        // activity state has been saved, at the cost of that change possibly being lost on
        // restore.
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏包含的Fragments
     */
    private void hideFragments(FragmentTransaction beginTransaction) {
        // Fragments are null until their tab is first opened, so only the ones already created are
        // hidden.
        if (homeFragment != null) {
            beginTransaction.hide(homeFragment);
        }
        if (taskFragment != null) {
            beginTransaction.hide(taskFragment);
        }
        if (mineFragment != null) {
            beginTransaction.hide(mineFragment);
        }
    }

    private void initListener() {
        // The activity itself is the listener; clicks are sorted by view id in onClick.
        btnHome.setOnClickListener(this);
        btnTask.setOnClickListener(this);
        btnMine.setOnClickListener(this);
    }

    /**
     * 刷新是否登录状态
     */
    private void refreshLoginStatus() {
        isLogin = SPUtils.getBoolean(this, "IS_LOGIN");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_home:
                needLoginJudge(BaseConstants.INDEX_HOME);
                break;
            case R.id.btn_task:
                needLoginJudge(BaseConstants.INDEX_SECOND);
                break;
            case R.id.btn_mine:
                // A tap on mine also starts a profile refresh and calls doRefreshUpdateHttp before
                // the login check, whether or not the user is logged in.
                doRefreshMineInfo(null);
                doRefreshUpdateHttp();
                needLoginJudge(BaseConstants.INDEX_MINE);
                break;
        }
    }

    /**
     * 刷新一下我的页面
     */
    private void doRefreshMineInfo(final IHttpListener listener) {
        LoginHttp.getInstance().doMyInfo(this, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                if (listener != null) {
                    listener.onSuccess(msg);
                }
            }

            @Override
            public void onError(String msg) {
                if (listener != null) {
                    listener.onError(msg);
                }
            }
        });
    }

    /**
     * 未登录需要跳转到登录界面
     */
    private void needLoginJudge(int position) {
        refreshLoginStatus();

        lg.v(TAG, "isLogin = " + isLogin);
        //首页+任务 无需进行登录控制
        if (BaseConstants.INDEX_HOME == position || BaseConstants.INDEX_SECOND == position) {
            refreshTabView(position);
            return;
        }
        if (isLogin) {
            refreshTabView(position);
        } else {
            // Example: logged out on home, a tap on mine stores CHAT_CHOOSE as mine and
            // CHAT_CHOOSE_OLD as home, sets IS_JUMP_DETAIL, and starts LoginActivity without
            // finishing this one, leaving the highlight unchanged.
            SPUtils.put(BaseApps.getInstance(), "CHAT_CHOOSE", String.valueOf(position));
            SPUtils.put(BaseApps.getInstance(), "CHAT_CHOOSE_OLD", String.valueOf(mCurrentPosition));
            SPUtils.putBoolean(BaseApps.getInstance(), "IS_JUMP_DETAIL", true);
            JumpActivityUtil.startActivityNoFinish(this, LoginActivity.class);
        }
    }

    /**
     * 刷新tab
     */
    public void refreshTabView(int position) {
        // Tapping the tab that is already current makes last and current equal, which records it
        // as a refresh rather than a switch.
        mLastPosition = mCurrentPosition;
        mCurrentPosition = position;
        if (position == mLastPosition) {
            //这个页面刷新
            mRefreshPosition = position;
        } else {
            mRefreshPosition = 0;
        }

        turnChangeBtn();
    }

    private void turnChangeBtn() {
        changeBtnBg();
    }

    /**
     * 改变选中的页面
     */
    private void changeBtnBg() {
        // Greying the previous tab has to happen before highlighting the current one: when both
        // are the same tab, the highlight must be applied last. A position matching no case
        // changes no button.
        switch (mLastPosition) {
            case BaseConstants.INDEX_HOME:
                btnHome.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.mipmap.ic_b_tab_home_gray), null, null);
                btnHome.setTextColor(getResources().getColor(R.color.c_333333));
                break;
            case BaseConstants.INDEX_SECOND:
                btnTask.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.mipmap.ic_b_tab_task_gray), null, null);
                btnTask.setTextColor(getResources().getColor(R.color.c_333333));
                break;
            case BaseConstants.INDEX_MINE:
                btnMine.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.mipmap.ic_b_tab_mine_gray), null, null);
                btnMine.setTextColor(getResources().getColor(R.color.c_666666));
                break;
        }
        switch (mCurrentPosition) {
            case BaseConstants.INDEX_HOME:
                btnHome.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.mipmap.ic_b_tab_home_blue), null, null);
                btnHome.setTextColor(Color.parseColor("#FF5F16"));
                break;
            case BaseConstants.INDEX_SECOND:
                btnTask.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.mipmap.ic_b_tab_task_blue), null, null);
                btnTask.setTextColor(Color.parseColor("#FF5F16"));
                break;
            case BaseConstants.INDEX_MINE:
                btnMine.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.mipmap.ic_b_tab_mine_blue), null, null);
                btnMine.setTextColor(Color.parseColor("#FF5F16"));
                break;
        }
        // The fragment switch happens only after the buttons are recoloured, so every path that
        // changes tabs goes through here.
        refreshImgTab(mCurrentPosition);
    }

    private void refreshImgTab(int position) {
        setTabSelection(position);
    }

    /**
     * Fetches the profile and reads it as LoginResp. When is_publish is 1 and an item is present,
     * it opens that item's publish URL in a webview with open mode 0. Otherwise, if the item
     * carries a message, it shows a two-button dialog whose success callback jumps using the item
     * itself as the target.
     */
    public void doJudgePublish() {
        doRefreshMineInfo(new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                try {
                    // Parse or jump failures show a busy toast.
                    LoginResp resp = JSONObject.parseObject(msg, LoginResp.class);
                    if (resp != null) {
                        if (1 == resp.getIs_publish()) {
                            //进入发布界面
                            if (resp.getItem() != null) {
                                H5TypeUrl h5TypeUrl = new H5TypeUrl();
                                h5TypeUrl.setOpen_mode(0);
                                h5TypeUrl.setOpen_type("webview");
                                h5TypeUrl.setOpen_url(resp.getItem().getPublish_url());
                                BaseConstants.bannerIndexJump(MainActivity.this, h5TypeUrl);
                            }
                        } else {
                            //不能发布
                            if (resp.getItem() != null && !TextUtils.isEmpty(resp.getItem().getPublish_msg())) {
                                CommonDialogUtil
                                        .getInstance()
                                        .show(MainActivity.this, resp.getItem().getPublish_msg(), "取消", "设置", new IHttpListener() {
                                    @Override
                                    public void onSuccess(String msg) {
                                        BaseConstants.bannerIndexJump(MainActivity.this, resp.getItem());
                                    }

                                    @Override
                                    public void onError(String msg) {

                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    showToast("系统繁忙，请稍后再试。");
                }
            }

            @Override
            public void onError(String msg) {
                // A failed profile request shows its message as a toast.
                showToast(msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the reward-ad state held by TaKuRewardUtils once this activity is gone.
        TaKuRewardUtils.destroyMap();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10003 with RESULT_OK reacts; it opens LoginActivity and finishes this
        // activity.
        if (requestCode == 10003 && resultCode == Activity.RESULT_OK) {
            JumpActivityUtil.startActivityFinish(MainActivity.this, LoginActivity.class);//跳转到登录注册处
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first press, or one that comes later than BaseConstants.exit_time after the last
            // toast, only shows a toast and stamps the time. A second press within that window
            // leaves, either by moving the task to the back, which keeps the activity, or through
            // exitBackground, depending on BaseConstants.exit_to_back.
            if ((System.currentTimeMillis() - mExitTime) > BaseConstants.exit_time) {
                showToast("再按一次退出" + getResources().getString(R.string.app_name));
                mExitTime = System.currentTimeMillis();
            } else {
                if (BaseConstants.exit_to_back) {
                    moveTaskToBack(false);
                } else {
                    exitBackground();
                }
            }
            // The back key is always consumed here, so the default finish never runs.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isAutoVideo() {
        return true;
    }

}
