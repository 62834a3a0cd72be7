/*
 * Shows the detail screen for one item whose id arrives as the "projectId" intent extra. initEvent
 * reads that id, wires the click handlers, sets up a three-column image grid, requests the detail
 * and starts loading a native ad. The parsed response is kept in mResp, which the report,
 * copy-link and contact-dialog actions reuse, and it also sets the favourite state, the contact
 * label and whether the video float is visible. The first successful detail load sends a one-time
 * view request, and tapping the video float may play a reward video and then reload the detail.
 * The native ad is held in mNativeAd, which gets pause and resume calls and is destroyed before a
 * replacement and when the activity is destroyed.
 */
package com.prinovan.planet12.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeView;
import com.anythink.nativead.api.NativeAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovan.planet12.R;
import com.prinovan.planet12.ad.listener.INativeListener;
import com.prinovan.planet12.ad.taku.TaKuData;
import com.prinovan.planet12.ad.taku.TaKuNativeUtils;
import com.prinovan.planet12.ad.util.TTAppointCodeUtil;
import com.prinovan.planet12.block.choosepic.activity.ChoosePicBaseActivity;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.block.listener.ISuccessListener;
import com.prinovan.planet12.constants.CoinTypeEnum;
import com.prinovan.planet12.mesh.bean.entity.home.HomeDetailResp;
import com.prinovan.planet12.mesh.bean.entity.videoad.AdOkResp;
import com.prinovan.planet12.mesh.bean.net.TDetailHttp;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.ui.dialog.CheckContactBottomDialog;
import com.prinovan.planet12.ui.setting.HDFeedbackActivity;
import com.prinovan.planet12.util.base.DateYMUtil;
import com.prinovan.planet12.util.base.DisplayUtils;
import com.prinovan.planet12.util.base.GlideUtils;
import com.prinovan.planet12.util.base.JumpActivityUtil;
import com.prinovan.planet12.util.base.StatusBarUtils;
import com.prinovan.planet12.util.base.Tools;
import com.prinovan.planet12.util.base.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout comes from getContentResId, and each annotated field is bound to the view with the
 * matching id in that layout.
 */
public class HDetailActivity extends ChoosePicBaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ll_report)
    LinearLayout llReport;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.tv_5)
    TextView tv5;
    @BindView(R.id.tv_6)
    TextView tv6;
    @BindView(R.id.tv_7)
    TextView tv7;
    @BindView(R.id.tv_8)
    TextView tv8;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_copy)
    LinearLayout llCopy;
    @BindView(R.id.tv_9)
    TextView tv9;
    @BindView(R.id.tv_10)
    TextView tv10;
    @BindView(R.id.ll_pics)
    LinearLayout llPics;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.tv_11)
    TextView tv11;
    @BindView(R.id.ll_contact)
    LinearLayout llContact;
    @BindView(R.id.tv_12)
    TextView tv12;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.ll_h5)
    LinearLayout llH5;

    /**
     * Returns false so the base title bar is hidden; this layout supplies its own back and report
     * controls.
     */
    @Override
    public boolean showBaseTitle() {
        return false;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_h_detail;
    }

    @Override
    public void initWindowStatus() {
        // From API 21 the content is drawn under a transparent status bar: translucency is
        // cleared, the app draws the bar background, and the LAYOUT_FULLSCREEN with LAYOUT_STABLE
        // flags extend the layout behind the bar. Older versions fall back to the base behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            super.initWindowStatus();
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Below API 21 the window setup was left to the base class, so immersion is applied here
        // instead. darkMode then asks for dark status-bar icons over the transparent bar.
        if (Build.VERSION.SDK_INT < 21) {
            ViewUtils.setImmersionStateMode(this);
        }
        StatusBarUtils.darkMode(this, true);
        // Order matters. mId must be read before initHttp, which returns early on an empty id.
        // initRv must run before a response arrives, because refreshView calls adapter.setNewData;
        // with a null adapter the exception would be swallowed and the later views (warning,
        // favourite, contact, float) would stay unfilled.
        getIntentData();
        initListener();
        initRv();
        initHttp();
        initNative();
    }

    @Override
    public boolean isAutoVideo() {
        return true;
    }

    /**
     * Container that the native ad is rendered into by doShowNative.
     */
    @BindView(R.id.native_ad_view)
    ATNativeView mATNativeView;
    private ATNative mATNative;
    private NativeAd mNativeAd;

    /**
     * 初始化原生广告
     */
    private void initNative() {
        // When the ad loader reports ready, doShowView stores it and renders an ad at once.
        // doClose releases whatever ad is currently held.
        TaKuNativeUtils.initAd(this, TTAppointCodeUtil.getNativeCode(), new INativeListener() {
            @Override
            public void doShowView(ATNative aTNative) {
                mATNative = aTNative;
                doShowNative();
            }

            @Override
            public void doClose() {
                TaKuNativeUtils.showAdLog("doClose");
                destroyNative();
            }
        });
    }

    /**
     * Renders only when a loader exists, it reports a ready ad and the activity is not finishing.
     * The previous NativeAd is destroyed before the new one replaces it, so at most one is held.
     * Only express ads are rendered; a non-express ad is stored, but the container has already
     * been emptied by removeAllViews.
     */
    private void doShowNative() {
        //广告位Id
        ATNative.entryAdScenario(TaKuData.Native_1, "native_ad_show_1");
        if (mATNative != null && mATNative.checkAdStatus().isReady() && !isFinishing()) {
            NativeAd nativeAd = mATNative.getNativeAd(TaKuNativeUtils.getATShowConfig());
            if (nativeAd != null) {
                //释放之前资源
                destroyNative();
                mNativeAd = nativeAd;
                nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                    @Override
                    public void onAdCloseButtonClick(ATNativeAdView aTNativeAdView, ATAdInfo aTAdInfo) {
                        // Acts on whatever mNativeAd holds when the close button is tapped.
                        if (mNativeAd != null) {
                            mNativeAd.destory();
                        }
                    }
                });
                mATNativeView.removeAllViews();
                // A render failure is logged and not rethrown, so the detail screen keeps working
                // with an empty ad container.
                try {
                    if (mNativeAd.isNativeExpress()) {
                        mNativeAd.renderAdContainer(mATNativeView, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TaKuNativeUtils.showAdLog("doShowView12 = " + e.getLocalizedMessage());
                }
            }
        }
    }

    public void destroyNative() {
        if (mNativeAd != null) {
            mNativeAd.destory();
        }
    }

    @Override
    public void onPause() {
        // The current ad is paused before the base onPause and resumed before the base onResume.
        if (mNativeAd != null) {
            mNativeAd.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mNativeAd != null) {
            mNativeAd.onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Releases the held ad and detaches both listeners from the loader, so it no longer calls
        // back into this finished activity.
        super.onDestroy();
        //释放当前无用的native资源
        destroyNative();
        if (mATNative != null) {
            mATNative.setAdListener(null);
            mATNative.setAdSourceStatusListener(null);
        }
    }

    private String mId;
    private boolean isFirst;

    private void getIntentData() {
        // mId is null if the extra is missing. Every request method here returns early on an empty
        // id, so the screen then stays unfilled. isFirst is set so that only the first successful
        // detail load sends the view request.
        mId = getIntent().getStringExtra("projectId");
        isFirst = true;
    }

    /**
     * Backing list handed to the adapter. refreshView replaces the adapter data through setNewData
     * rather than editing this list.
     */
    private List<String> mList = new ArrayList<>();

    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    private void initRv() {
        // Three columns, matching the division by 3 used for the item size in convert.
        rv.setLayoutManager(new GridLayoutManager(BaseApps.getInstance(), 3));
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_h_detail, mList) {
            @Override
            protected void convert(BaseViewHolder helper, final String item) {
                ImageView iv = helper.getView(R.id.iv);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
                // Each cell is a square: the screen width minus 74dp of spacing, divided by 3 and
                // rounded down. For example, on a 1080px screen where 74dp is 222px, (1080 - 222)
                // / 3 = 286px per side.
                int widths = DisplayUtils.getScreenWidth(BaseApps.getInstance()) - DisplayUtils.dip2px(BaseApps.getInstance(), 74.0f);
                layoutParams.width = Tools.divideRoundDown(widths, 3).intValue();
                layoutParams.height = layoutParams.width;
                iv.setLayoutParams(layoutParams);
                // An empty URL shows the default square placeholder instead of loading.
                if (!TextUtils.isEmpty(item)) {
                    new GlideUtils().displayImageCenterCropD(item, iv, R.mipmap.a_default_square);
                } else {
                    iv.setImageResource(R.mipmap.a_default_square);
                }
                iv.setOnClickListener(v -> {
                    // Passes the whole current list and the position read at click time, so the
                    // viewer opens on the tapped image even after the data has changed.
                    showPic(adapter.getData(), helper.getLayoutPosition());
                });
            }
        };
        rv.setAdapter(adapter);
    }


    private void initListener() {
        llBack.setOnClickListener(this);
        llReport.setOnClickListener(this);
        llCollect.setOnClickListener(this);
        llContact.setOnClickListener(this);
        tv9.setOnClickListener(this);
        ivVideo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base onClick runs first for every click; the switch then handles this screen's own
        // ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_report:
                // Does nothing until the detail has loaded. The whole response is passed as a JSON
                // string under "projectBean".
                if (mResp != null) {
                    JumpActivityUtil.startActivityNoFinishExtra(HDetailActivity.this, HDFeedbackActivity.class, "projectBean", JSON.toJSONString(mResp));
                }
                break;
            case R.id.ll_collect:
                doCollectHttp();
                break;
            case R.id.ll_contact:
                // The request and the dialog start together. The dialog shows the current mResp
                // without waiting for the response, and the label switches to the viewed text only
                // when the request succeeds.
                doContactHttp();
                showContactDialog();
                break;
            case R.id.tv_9:
                if (isFinishing()) {
                    break;
                }
                // Copies only a non-empty link. llCopy is hidden in refreshView when the link is
                // empty.
                if (mResp != null) {
                    if (mResp.getRs_info() != null) {
                        if (!TextUtils.isEmpty(mResp.getRs_info().getLink())) {
                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setPrimaryClip(ClipData.newPlainText("Label", mResp.getRs_info().getLink()));
                            showToast("复制成功");
                        }
                    }
                }
                break;
            case R.id.iv_video:
                // The float always checks the TASK_ARTICLE task type.
                doCheckAdOk(CoinTypeEnum.TASK_ARTICLE.getCodeType());
                break;
        }
    }

    //检查状态
    private void doCheckAdOk(String type) {
        if (!isFinishing()) {
            // Asks the server whether the task can still be done. If is_do is 0, a reward video
            // plays and the detail is reloaded on success, which recomputes the float from the new
            // counts. Otherwise the float is shown unless the type is TASK_TAB; this screen only
            // passes TASK_ARTICLE, so it becomes visible. Parse errors are swallowed.
            doCheckAdOk(type, new ISuccessListener() {
                @Override
                public void onSuccess(String msg) {
                    try {
                        AdOkResp resp = JSONObject.parseObject(msg, AdOkResp.class);
                        if (resp.getIs_do() == 0) {//开始领取
                            if (!isFinishing()) {
                                doShowVideo(type, new ISuccessListener() {
                                    @Override
                                    public void onSuccess(String msg) {
                                        initHttp();
                                    }
                                });
                            }
                        } else {
                            if (CoinTypeEnum.TASK_TAB.getCodeType().equals(type)) {
                                llH5.setVisibility(View.GONE);
                            } else {
                                llH5.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        //ignore
                    }
                }
            });
        }
    }

    private void showContactDialog() {
        // No-op before the first detail load. The dialog receives the response as JSON and can be
        // dismissed by the user.
        if (mResp != null) {
            CheckContactBottomDialog dialog = CheckContactBottomDialog.newInstance(JSONObject.toJSONString(mResp));
            dialog.setCancelable(true);
            dialog.show(getSupportFragmentManager(), "dialog");
        }
    }

    private void doContactHttp() {
        if (isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(mId)) {
            return;
        }
        // Success only flips the contact label to its viewed text; a failure shows the server
        // message.
        TDetailHttp.getInstance().doHomeDetailChat(this, mId, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                try {
                    refreshContact(true);
                } catch (Exception e) {
                    //ignore
                }
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Mirrors the server's favourite flag. It is set from is_favor on every detail load and
     * flipped after each successful toggle.
     */
    private boolean mCollect;

    private void doCollectHttp() {
        if (TextUtils.isEmpty(mId)) {
            return;
        }
        showProgressDialog();
        // The action is chosen from the current state: "del" when already a favourite, "add"
        // otherwise. The state flips only on success, and the progress dialog is dismissed on both
        // outcomes.
        TDetailHttp.getInstance().doHomeDetailFavor(this, mId, mCollect ? "del" : "add", new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                dismissProgressDialog();
                mCollect = !mCollect;
                refreshCollect();
            }

            @Override
            public void onError(String msg) {
                dismissProgressDialog();
                showToast(msg);
            }
        });
    }

    private void initHttp() {
        if (isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(mId)) {
            return;
        }
        // Called on first open and again after a reward video, so one screen can load the detail
        // several times.
        showProgressDialog();
        TDetailHttp.getInstance().doHomeDetail(this, mId, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                try {
                    dismissProgressDialog();
                    // The view request goes out once per activity instance, not on the reloads
                    // that follow a reward video.
                    if (isFirst) {
                        doViewHttp();
                        isFirst = false;
                    }
                    // Any exception while filling views is swallowed, after the progress dialog
                    // has already been dismissed.
                    refreshView(msg);
                } catch (Exception e) {
                    //ignore
                }
            }

            @Override
            public void onError(String msg) {
                dismissProgressDialog();
                showToast(msg);
            }
        });
    }

    private void doViewHttp() {
        if (isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(mId)) {
            return;
        }
        // Both outcomes are ignored; the view request doesn't affect the screen.
        TDetailHttp.getInstance().doHomeDetailView(this, mId, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    private HomeDetailResp mResp;

    private void refreshView(String msg) {
        try {
            // A null response or null rs_info leaves every view as it was. An exception part-way
            // leaves the remaining views unchanged, while mResp may already hold the new value.
            mResp = JSONObject.parseObject(msg, HomeDetailResp.class);
            if (mResp != null) {
                if (mResp.getRs_info() != null) {
                    HomeDetailResp.RsInfoDTO rs_info = mResp.getRs_info();
                    tv1.setText(rs_info.getTitle());
                    if (rs_info.getAvatar() != null && !TextUtils.isEmpty(rs_info.getAvatar())) {
                        new GlideUtils().displayCircle(rs_info.getAvatar(), iv);
                    } else {
                        iv.setImageResource(R.mipmap.ic_head_img);
                    }
                    tv2.setText(rs_info.getNickname());
                    tv3.setText(DateYMUtil.converTime(rs_info.getAdd_time()));
                    if (TextUtils.isEmpty(rs_info.getCat_name())) {
                        tv4.setVisibility(View.GONE);
                    } else {
                        tv4.setVisibility(View.VISIBLE);
                        tv4.setText(rs_info.getCat_name());
                    }
                    // With 12 views the label reads "已有12人浏览".
                    tv5.setText("已有" + String.valueOf(rs_info.getViews()) + "人浏览");
                    tv6.setText(String.valueOf(rs_info.getChats()) + "咨询");
                    if (TextUtils.isEmpty(rs_info.getProvince())) {
                        tv7.setVisibility(View.GONE);
                    } else {
                        tv7.setVisibility(View.VISIBLE);
                        tv7.setText(rs_info.getProvince());
                    }
                    tv8.setText(rs_info.getContent());

                    if (TextUtils.isEmpty(rs_info.getLink())) {
                        llCopy.setVisibility(View.GONE);
                    } else {
                        llCopy.setVisibility(View.VISIBLE);
                    }

                    // A null or empty list hides the section but leaves the adapter's previous
                    // images in place.
                    if (rs_info.getPics_list() != null && rs_info.getPics_list().size() > 0) {
                        llPics.setVisibility(View.VISIBLE);
                        adapter.setNewData(rs_info.getPics_list());
                    } else {
                        llPics.setVisibility(View.GONE);
                    }

                    if (TextUtils.isEmpty(rs_info.getWarning_info())) {
                        tv10.setVisibility(View.GONE);
                    } else {
                        tv10.setVisibility(View.VISIBLE);
                        tv10.setText(rs_info.getWarning_info());
                    }


                    // Only the value 1 counts as a favourite; any other value shows the
                    // not-favourite state.
                    mCollect = 1 == rs_info.getIs_favor();
                    refreshCollect();
                    refreshContact(1 == rs_info.getIs_chat());
                    // The float shows while fewer articles are done than the total. For example, 2
                    // of 3 shows it and 3 of 3 hides it.
                    refreshFloat(rs_info.getTask_article_nums() < rs_info.getTask_article_total());
                }
            }
        } catch (Exception e) {
            //ignore
        }
    }

    private void refreshFloat(boolean isShow) {
        if (isShow) {
            llH5.setVisibility(View.VISIBLE);
            // The video button's top margin is set to 70% of the screen height, so on a 2000px
            // screen it is pushed down 1400px.
            int height = Tools.MultiRoundUp(DisplayUtils.getScreenHeight(BaseApps.getInstance()), 0.7f);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivVideo.getLayoutParams();
            layoutParams.topMargin = height;
            ivVideo.setLayoutParams(layoutParams);
        } else {
            llH5.setVisibility(View.GONE);
        }
    }

    private void refreshContact(boolean isContact) {
        // The label text is the only thing that reflects whether the contact details were viewed.
        if (isContact) {
            tv12.setText("已查看TA的联系方式");
        } else {
            tv12.setText("查看TA的联系方式");
        }
    }

    private void refreshCollect() {
        // The icon and text follow mCollect, so callers must update the field before calling this.
        if (mCollect) {
            iv1.setImageResource(R.mipmap.ic_h_d_18);
            tv11.setText("已收藏");
        } else {
            iv1.setImageResource(R.mipmap.ic_h_d_17);
            tv11.setText("收藏");
        }
    }
}
