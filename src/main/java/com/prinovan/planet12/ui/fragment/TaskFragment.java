/*
 * Shows the task list, a floating panel (llH5) and a video image, and reloads them each time the
 * fragment resumes. initHttp fetches tasks through TabHttp. refreshView parses the reply into
 * TaskResp, stores it in resp, feeds its rs_list to the adapter, and shows the panel while tab
 * progress is below its total. The adapter reads resp while binding, so item 23 shows the ad count
 * from the latest reply. Clicks on the video image or on item 23 go through doCheckAdOk, which
 * asks the host MainActivity and may play a video; other items open through
 * BaseConstants.bannerIndexJump.
 */
package com.prinovan.planet12.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovan.planet12.MainActivity;
import com.prinovan.planet12.R;
import com.prinovan.planet12.block.h5.entity.H5TypeUrl;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.block.listener.ISuccessListener;
import com.prinovan.planet12.constants.BaseConstants;
import com.prinovan.planet12.constants.CoinTypeEnum;
import com.prinovan.planet12.mesh.bean.entity.task.TaskResp;
import com.prinovan.planet12.mesh.bean.entity.videoad.AdOkResp;
import com.prinovan.planet12.mesh.bean.net.TabHttp;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.ui.enter.base.BaseFragment;
import com.prinovan.planet12.util.base.DisplayUtils;
import com.prinovan.planet12.util.base.GlideUtils;
import com.prinovan.planet12.util.base.Tools;

import java.util.ArrayList;
import java.util.List;

public class TaskFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.ll_h5)
    LinearLayout llH5;

    /**
     * Built once in initRv over mList; refreshView replaces its data with setNewData.
     */
    private BaseQuickAdapter<H5TypeUrl, BaseViewHolder> adapter;

    private List<H5TypeUrl> mList = new ArrayList<>();
    /**
     * Latest parsed task reply; it is null until the first successful load, and the row binding
     * skips the ad count while it is null.
     */
    private TaskResp resp;

    @Override
    protected int getContentResId() {
        return R.layout.fragment_task;
    }

    @Override
    protected void initData(Context context) {
    }

    @Override
    protected void initView(View inflate) {
        initRv();
        initListener();
    }

    private void initListener() {
        // The video image runs the ad check in the TASK_TAB mode, which also decides whether the
        // panel stays shown.
        ivVideo.setOnClickListener(view -> doCheckAdOk(CoinTypeEnum.TASK_TAB.getCodeType()));
    }

    /**
     * Shows the panel and pushes ivVideo down by a top margin computed from the screen height and
     * the factor 0.6, or hides the panel; the cast needs ivVideo's parent to be a LinearLayout.
     */
    private void refreshFloat(boolean isShow) {
        if (isShow) {
            llH5.setVisibility(View.VISIBLE);

            int screenHeight = DisplayUtils.getScreenHeight(BaseApps.getInstance());
            int topMargin = Tools.MultiRoundUp(screenHeight, 0.6f);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivVideo.getLayoutParams();
            layoutParams.topMargin = topMargin;
            ivVideo.setLayoutParams(layoutParams);
        } else {
            llH5.setVisibility(View.GONE);
        }
    }

    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false));
        adapter = new BaseQuickAdapter<H5TypeUrl, BaseViewHolder>(R.layout.fragment_task_item, mList) {
            @Override
            protected void convert(BaseViewHolder helper, final H5TypeUrl item) {

                ImageView iv = helper.getView(R.id.iv);
                ImageView iv1 = helper.getView(R.id.iv_1);
                TextView textView = helper.getView(R.id.tv_2);

                // A missing or empty image URL falls back to the bundled square placeholder
                // instead of loading through Glide.
                if (item.getImage() == null || TextUtils.isEmpty(item.getImage())) {
                    iv.setImageResource(R.mipmap.a_default_square);
                } else {
                    new GlideUtils().displaySquare(item.getImage(), iv);
                }

                // The background view is shown only when the item carries a background URL.
                if (item.getBackground() == null || TextUtils.isEmpty(item.getBackground())) {
                    iv1.setVisibility(View.GONE);
                } else {
                    iv1.setVisibility(View.VISIBLE);
                    new GlideUtils().displaySquare(item.getBackground(), iv1);
                }

                helper.setText(R.id.tv, item.getName());
                helper.setText(R.id.tv_1, item.getSub_title());

                // Id 23 marks the ad task, whose progress text reads nums/total from resp; for
                // example, 2 of 5 shows "2/5". Other rows hide the text.
                if (23==item.getId()) {//广告
                    if (resp != null) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(resp.getTask_ads_nums() + "" + "/" + resp.getTask_ads_total());
                    }
                } else {
                    textView.setVisibility(View.GONE);
                }

                helper.getView(R.id.rl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (23==item.getId()) {//广告
                            doCheckAdOk(CoinTypeEnum.TASK_ADS.getCodeType());
                        } else {
                            // The jump needs a live activity, so a click from a detached fragment
                            // or a finishing activity does nothing.
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                BaseConstants.bannerIndexJump(getActivity(), item);
                            }
                        }
                    }
                });
            }
        };
        rv.setAdapter(adapter);
    }

    /**
     * Requires the host to be MainActivity. It asks the host to check the ad state for mode, and
     * on a reply with is_do 0 it asks the host to show the video for the same mode. Any exception
     * inside the callback, including a parse error, is swallowed and leaves the screen unchanged.
     */
    private void doCheckAdOk(final String mode) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((MainActivity) getActivity()).doCheckAdOk(mode, new ISuccessListener() {
                @Override
                public void onSuccess(String json) {
                    try {
                        AdOkResp adOkResp = JSONObject.parseObject(json, AdOkResp.class);
                        if (adOkResp.getIs_do() == 0) {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                ((MainActivity) getActivity()).doShowVideo(mode, null);
                            }
                        }

                        // Only the tab-level check toggles the panel, showing it when is_do is 0
                        // and hiding it otherwise; the per-item ad check leaves it alone.
                        if (CoinTypeEnum.TASK_TAB.getCodeType().equals(mode)) {
                            if (adOkResp.getIs_do() == 0) {
                                llH5.setVisibility(View.VISIBLE);
                            } else {
                                llH5.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * Reloading on every resume keeps the counts current after the user comes back from a video or
     * a jumped-to page.
     */
    @Override
    public void onResume() {
        super.onResume();
        initHttp();
    }

    private void initHttp() {
        // Skips the request when no live activity is attached, since the activity is passed to
        // TabHttp.
        if (getActivity() != null && !getActivity().isFinishing()) {
            TabHttp.getInstance().doTask(getActivity(), new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    try {
                        refreshView(msg);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(String msg) {
                    // The failure text is shown as a toast only while the activity is still alive.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        showToast(getActivity(), msg);
                    }
                }
            });
        }
    }

    /**
     * An empty reply leaves the current list and panel as they were. resp is assigned before
     * setNewData so the rebound rows read the new ad counts; any exception from parsing or a
     * missing list is swallowed.
     */
    private void refreshView(String msg) {
        try {
            if (!TextUtils.isEmpty(msg)) {
                resp = JSONObject.parseObject(msg, TaskResp.class);
                adapter.setNewData(resp.getRs_list());

                if (resp != null) {
                    // Example: task_tab_nums 1 of total 3 shows the panel; 3 of 3 hides it.
                    refreshFloat(resp.getTask_tab_nums() < resp.getTask_tab_total() ? true : false);
                }
            }
        } catch (Exception e) {
        }
    }

}
