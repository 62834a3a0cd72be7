/*
 * Builds a screen of the user's header, menus, banners and floating icons from one server
 * response: each time the fragment resumes, TabHttp.doMine fetches it, fastjson parses it into
 * MineResp, and refreshView shows or hides each section. The lists in rv and rv1 get a fresh
 * adapter per response, while rv2, rv3 and rvH5 keep adapters created once in initView and only
 * swap their data. Every list, grid and banner item uses one click path,
 * BaseConstants.bannerIndexJump, and runs it only while the host activity is alive. The header
 * opens settings, and tv_2 copies the stored invite code.
 */
package com.prinovan.planet12.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovan.planet12.R;
import com.prinovan.planet12.block.h5.entity.H5TypeUrl;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.constants.BaseConstants;
import com.prinovan.planet12.mesh.bean.entity.mine.MineResp;
import com.prinovan.planet12.mesh.bean.net.TabHttp;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.ui.enter.base.BaseFragment;
import com.prinovan.planet12.ui.setting.SettingInfoActivity;
import com.prinovan.planet12.util.base.DisplayUtils;
import com.prinovan.planet12.util.base.GlideUtils;
import com.prinovan.planet12.util.base.JumpActivityUtil;
import com.prinovan.planet12.util.base.ToastUtils;
import com.prinovan.planet12.util.base.Tools;
import com.prinovan.planet12.util.base.lg;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.LogUtils;
import com.zrq.spanbuilder.Spans;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment {

    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;

    @BindView(R.id.tv_1)
    TextView tv1;


    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rv_1)
    RecyclerView rv1;
    @BindView(R.id.rv_2)
    RecyclerView rv2;
    @BindView(R.id.rv_3)
    RecyclerView rv3;
    @BindView(R.id.rv_h5)
    RecyclerView rvH5;
    @BindView(R.id.ll_h5)
    LinearLayout llH5;


    @BindView(R.id.ll_banner)
    LinearLayout llBanner;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ll_banner_1)
    LinearLayout llBanner1;
    @BindView(R.id.banner_1)
    Banner banner1;
    @BindView(R.id.tv_2)
    TextView tv2;
    /**
     * Invite code from the last response's userinfo; it is null until a response arrives, and
     * onClick skips copying while it is empty.
     */
    private String mYcfCode;

    @Override
    protected int getContentResId() {
        return R.layout.fragment_mine;
    }

    /**
     * Left empty because the screen's data is requested in onResume instead.
     */
    @Override
    protected void initData(Context context) {

    }

    /**
     * Adapter for the floating icon list; created once in initH5Rv, refilled by refreshFloat and
     * shrunk by doRefreshIcon.
     */
    private BaseQuickAdapter<H5TypeUrl, BaseViewHolder> adapterH5;

    private List<H5TypeUrl> mH5List = new ArrayList<>();


    /**
     * The three reusable adapters must exist before a response is handled, because refreshView
     * calls setNewData on adapter2, menuAdapter and adapterH5; a missing one throws there, and
     * refreshView's catch then skips every section after it.
     */
    @Override
    protected void initView(View view) {
        initListener();

        initH5Rv();

        initProjectRv();

        initMenu();


    }


    /**
     * Four-column grid for the fourth menu level; each cell shows an optional image and a name,
     * and a tap on its ll container jumps through bannerIndexJump.
     */
    private void initMenu() {
        rv3.setLayoutManager(new GridLayoutManager(BaseApps.getInstance(), 4));
        menuAdapter = new BaseQuickAdapter<H5TypeUrl, BaseViewHolder>(R.layout.f_mine_item_4, mMenuList) {
            @Override
            protected void convert(BaseViewHolder helper, H5TypeUrl item) {
                ImageView ivIcon = helper.getView(R.id.iv);
                if (null != item.getImage() && TextUtils.isEmpty(item.getImage()) == false) {
                    new GlideUtils().displayRectangle(item.getImage(), ivIcon);
                }

                helper.setText(R.id.tv, item.getName());

                helper.getView(R.id.ll).setOnClickListener(v -> {
                    if (null != getActivity() && getActivity().isFinishing() == false) {
                        BaseConstants.bannerIndexJump(getActivity(), item);
                    }
                });

            }
        };

        rv3.setAdapter(menuAdapter);
    }


    /**
     * Vertical list for the third menu level: each row has an icon, a name and, when the item has
     * next_list children, a nested single-row grid built by doSubRv. Only the icon is clickable,
     * not the whole row.
     */
    private void initProjectRv() {
        rv2.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false));
        adapter2 = new BaseQuickAdapter<H5TypeUrl, BaseViewHolder>(R.layout.f_mine_item_3, mList2) {
            @Override
            protected void convert(BaseViewHolder helper, H5TypeUrl item) {

                ImageView ivIcon = helper.getView(R.id.iv);
                if (null != item.getImage() && TextUtils.isEmpty(item.getImage()) == false) {
                    new GlideUtils().displayRectangle(item.getImage(), ivIcon);
                }

                helper.setText(R.id.tv, item.getName());


                RecyclerView rvItem = helper.getView(R.id.rv);
                // The child grid is built only when the row has children; otherwise a recycled row
                // drops the grid it showed before.
                if (null != item.getNext_list() && item.getNext_list().size() > 0) {
                    doSubRv(rvItem, item.getNext_list());
                } else {
                    rvItem.setAdapter(null);
                }


                helper.getView(R.id.iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != getActivity() && getActivity().isFinishing() == false) {
                            BaseConstants.bannerIndexJump(getActivity(), item);
                        }
                    }
                });


            }
        };
        rv2.setAdapter(adapter2);
    }


    /**
     * Lays all children out in one row by using the child count as span count, so 3 children give
     * 3 equal columns; the caller passes only non-empty lists, since GridLayoutManager rejects a
     * span count of 0. A new layout manager and adapter are made on every bind of the parent row.
     */
    private void doSubRv(RecyclerView rv, List<H5TypeUrl> list) {
        rv.setLayoutManager(new GridLayoutManager(BaseApps.getInstance(), list.size()));
        rv.setAdapter(new BaseQuickAdapter<H5TypeUrl, BaseViewHolder>(R.layout.f_mine_item_31, list) {
            @Override
            protected void convert(BaseViewHolder helper, H5TypeUrl item) {
                helper.setText(R.id.tv, item.getName());
                helper.setText(R.id.tv_1, item.getNums());

                helper.getView(R.id.ll).setOnClickListener(v -> {
                    if (null != getActivity() && getActivity().isFinishing() == false) {
                        BaseConstants.bannerIndexJump(getActivity(), item);
                    }
                });
            }
        });
    }

    /**
     * Adapter for rv2, bound to mList2 when created and given the menu_three data by refreshView.
     */
    private BaseQuickAdapter<H5TypeUrl, BaseViewHolder> adapter2;
    private List<H5TypeUrl> mList2 = new ArrayList<>();


    private List<H5TypeUrl> mEquityList = new ArrayList<>();
    /**
     * Adapter for rv3, bound to mMenuList when created and given the menu_four data by
     * refreshView.
     */
    private BaseQuickAdapter<H5TypeUrl, BaseViewHolder> menuAdapter;
    private List<H5TypeUrl> mMenuList = new ArrayList<>();

    /**
     * Second-level row with one column per item; each column shows a picture whose height follows
     * the available width and a count text positioned from that height. It is called only with a
     * non-empty list, and num is captured by convert for the size math.
     */
    private void initEquityRv(List<H5TypeUrl> list) {
        int num = list.size();


        lg.d("initEquityRv num = "+num);
        rv1.setLayoutManager(new GridLayoutManager(BaseApps.getInstance(), num));
        BaseQuickAdapter<H5TypeUrl, BaseViewHolder> adapter = new BaseQuickAdapter<H5TypeUrl, BaseViewHolder>(R.layout.f_mine_item_2, list) {
            @Override
            protected void convert(BaseViewHolder helper, H5TypeUrl item) {
                ImageView ivIcon = helper.getView(R.id.iv);
                TextView tvNums = helper.getView(R.id.tv);


                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
                int width = DisplayUtils.getScreenWidth(BaseApps.getInstance());
                // Height example: with num = 4 the padding is dip2px of 4*2*5+15 = 55 dp; if that
                // is 165 px on a 1080 px wide screen, each column gets (1080 - 165) / 4 = 228 px
                // by integer division, and Tools.MultiRoundUp is given 228 and 0.636 to produce
                // the image height.
                int padding = DisplayUtils.dip2px(BaseApps.getInstance(), num*2*5+15);
                layoutParams.height = Tools.MultiRoundUp((width - padding) / num, 0.636f);
                ivIcon.setLayoutParams(layoutParams);


                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) tvNums.getLayoutParams();
                // The text's top margin is derived from the just-computed image height with factor
                // 0.6, so it moves with the image size.
                layoutParams1.topMargin = Tools.MultiRoundUp(layoutParams.height, 0.6f);
                tvNums.setLayoutParams(layoutParams1);


                if (TextUtils.isEmpty(item.getImage()) == false) {
                    new GlideUtils().displayRectangle(item.getImage(), ivIcon);
                }

                if (TextUtils.isEmpty(item.getNums()) == false) {
                    tvNums.setVisibility(View.VISIBLE);
                    // Number and unit form one styled string: the number bold at size 13, then the
                    // unit with a leading space at size 12, so nums "8" with unit "x" gives "8 x".
                    Spans.Builder builder = Spans.builder();
                    if (TextUtils.isEmpty(item.getNums()) == false) {
                        builder.text(item.getNums()).size(13).typeface(Typeface.DEFAULT_BOLD);
                    }
                    if (TextUtils.isEmpty(item.getUnit()) == false) {
                        builder.text(" " + item.getUnit()).size(12).typeface(Typeface.DEFAULT);
                    }
                    tvNums.setText(builder.build());

                } else {
                    tvNums.setVisibility(View.VISIBLE);
                }


                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != getActivity() && getActivity().isFinishing() == false) {
                            BaseConstants.bannerIndexJump(getActivity(), item);
                        }
                    }
                });


            }
        };
        rv1.setAdapter(adapter);
    }


    /**
     * Vertical list of floating icons, each with an image and an optional close button, which is
     * shown only when close_btn exists and its is_show equals 1; tapping the close button removes
     * the item through doRefreshIcon by its id.
     */
    private void initH5Rv() {
        rvH5.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false));
        adapterH5 = new BaseQuickAdapter<H5TypeUrl, BaseViewHolder>(R.layout.item_iv, mH5List) {
            @Override
            protected void convert(BaseViewHolder helper, H5TypeUrl item) {
                ImageView ivIcon = helper.getView(R.id.iv);
                ImageView ivClose = helper.getView(R.id.iv_1);

                if (null != item.getImage() && TextUtils.isEmpty(item.getImage()) == false) {
                    new GlideUtils().displayRectangle(item.getImage(), ivIcon);
                }

                if (null != item.getClose_btn() && 1 == item.getClose_btn().getIs_show()) {
                    ivClose.setVisibility(View.VISIBLE);
                    if (null != item.getClose_btn().getIcon() && TextUtils.isEmpty(item.getClose_btn().getIcon()) == false) {
                        new GlideUtils().displayRectangle(item.getClose_btn().getIcon(), ivClose);
                    }

                } else {
                    ivClose.setVisibility(View.GONE);
                }

                // The listener is set on every bind, but a GONE button gets no taps, so only items
                // with a visible close button can be removed.
                ivClose.setOnClickListener(v -> {
                    int id = item.getId();
                    doRefreshIcon(id);
                });


                helper.getView(R.id.iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != getActivity() && getActivity().isFinishing() == false) {
                            BaseConstants.bannerIndexJump(getActivity(), item);
                        }
                    }
                });


            }
        };
        rvH5.setAdapter(adapterH5);
    }


    /**
     * Linear search for the first item whose id matches, then removal from the list returned by
     * getData and a full notifyDataSetChanged; with duplicate ids only the first match goes, and a
     * missing id leaves index at -1 and changes nothing. Exceptions are caught and ignored.
     */
    private void doRefreshIcon(int id) {
        try {
            if (null != adapterH5) {
                List<H5TypeUrl> list = adapterH5.getData();
                int index = -1;

                if (null != list && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (id == list.get(i).getId()) {
                            index = i;
                            break;
                        }
                    }
                }

                if (index >= 0 && index <= (list.size() - 1)) {
                    list.remove(index);

                    adapterH5.notifyDataSetChanged();
                }
            }

        } catch (Exception e) {

        }
    }


    /**
     * First-level row: the span count equals the item count, so all items share one row in equal
     * columns, each showing name and nums. A new layout manager and adapter replace the old ones
     * on every response.
     */
    private void initRvHor(List<H5TypeUrl> tabv1) {
        rv.setLayoutManager(new GridLayoutManager(BaseApps.getInstance(), tabv1.size()));
        BaseQuickAdapter<H5TypeUrl, BaseViewHolder> adapter = new BaseQuickAdapter<H5TypeUrl, BaseViewHolder>(R.layout.f_mine_item_1, tabv1) {
            @Override
            protected void convert(BaseViewHolder helper, H5TypeUrl item) {
                helper.setText(R.id.tv, item.getName());
                helper.setText(R.id.tv_1, item.getNums());

                helper.getView(R.id.ll).setOnClickListener(v -> {
                    if (null != getActivity() && getActivity().isFinishing() == false) {
                        BaseConstants.bannerIndexJump(getActivity(), item);
                    }
                });

            }
        };

        rv.setAdapter(adapter);
    }

    /**
     * All four header views route to this fragment's onClick: ll_setting, iv and tv open settings,
     * while tv_2 copies the invite code.
     */
    private void initListener() {
        llSetting.setOnClickListener(this);
        tv.setOnClickListener(this);
        iv.setOnClickListener(this);
        tv2.setOnClickListener(this);
    }

    /**
     * Data is requested again on every resume, so coming back to this screen redraws all sections
     * from a new response.
     */
    @Override
    public void onResume() {
        super.onResume();
        initHttp();
    }

    /**
     * No request is sent while the activity is missing or finishing; on success the raw string
     * goes to refreshView, and on error the message is toasted if the activity is still alive.
     */
    private void initHttp() {
        if (null != getActivity() && getActivity().isFinishing() == false) {
            TabHttp.getInstance().doMine(getActivity(), new IHttpListener() {
                @Override
                public void onSuccess(String s) {

                    try {
                        refreshView(s);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(String s) {
                    if (null != getActivity() && getActivity().isFinishing() == false) {
                        showToast(getActivity(), s);
                    }
                }
            });
        }
    }

    /**
     * Each MineResp section is applied on its own: a null or empty list hides its view, otherwise
     * the view is shown and filled. Any exception, such as unparsable JSON, is caught, and the
     * sections not yet reached keep their previous state. A null userinfo leaves the header and
     * mYcfCode as they were.
     */
    private void refreshView(String resp) {
        try {
            MineResp mineResp = JSONObject.parseObject(resp, MineResp.class);
            if (null != mineResp) {
                //一级导航
                if (null != mineResp.getMenu_one() && mineResp.getMenu_one().size() > 0) {
                    rv.setVisibility(View.VISIBLE);
                    initRvHor(mineResp.getMenu_one());
                } else {
                    rv.setVisibility(View.GONE);
                }
                //二级导航
                if (null != mineResp.getMenu_two() && mineResp.getMenu_two().size() > 0) {
                    rv1.setVisibility(View.VISIBLE);
                    initEquityRv(mineResp.getMenu_two());
                } else {
                    rv1.setVisibility(View.GONE);
                }

                //三级导航
                if (null != mineResp.getMenu_three() && mineResp.getMenu_three().size() > 0) {
                    rv2.setVisibility(View.VISIBLE);
                    adapter2.setNewData(mineResp.getMenu_three());
                } else {
                    rv2.setVisibility(View.GONE);
                }


                //四级导航
                if (null != mineResp.getMenu_four() && mineResp.getMenu_four().size() > 0) {
                    rv3.setVisibility(View.VISIBLE);
                    menuAdapter.setNewData(mineResp.getMenu_four());
                } else {
                    rv3.setVisibility(View.GONE);
                }


                //广告位
                if (null != mineResp.getMenu_six() && mineResp.getMenu_six().size() > 0) {
                    llBanner.setVisibility(View.VISIBLE);

                    // menu_six goes to banner with type 1 sizing; menu_five below goes to banner1
                    // with type 2 sizing.
                    initBannerHeight(1);
                    initBanner(mineResp.getMenu_six());
                } else {
                    llBanner.setVisibility(View.GONE);
                }

                //广告位
                if (null != mineResp.getMenu_five() && mineResp.getMenu_five().size() > 0) {
                    llBanner1.setVisibility(View.VISIBLE);

                    initBannerHeight(2);
                    initBanner1(mineResp.getMenu_five());
                } else {
                    llBanner1.setVisibility(View.GONE);
                }

                //右侧icon

                refreshFloat(mineResp.getIcon_list());


                //用户信息
                if (null != mineResp.getUserinfo()) {
                    MineResp.UserinfoDTO dto = mineResp.getUserinfo();

                    // Stored for the tv_2 copy action; a userinfo without an invite code sets it
                    // to null or empty, which disables copying.
                    mYcfCode =  dto.getInvite_code();

                    // Without an avatar URL the bundled placeholder is set, so an avatar from an
                    // earlier response does not stay on screen.
                    if (TextUtils.isEmpty(dto.getAvatar()) == false) {
                        new GlideUtils().displayCircle(dto.getAvatar(), iv);
                    } else {
                        iv.setImageResource(R.mipmap.a_default_square);
                    }

                    tv.setText(dto.getNickname());
                    tv1.setText("ID：" + dto.getInvite_code());
                }


            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows the floating icon list, pushed down by a top margin that Tools.MultiRoundUp derives
     * from the screen height and 0.6; on a 1920 px tall screen the input is 1920. A null or empty
     * list hides the container and keeps the old adapter data.
     */
    private void refreshFloat(List<H5TypeUrl> icon_list) {
        if (null != icon_list && icon_list.size() > 0) {
            llH5.setVisibility(View.VISIBLE);

            int h = DisplayUtils.getScreenHeight(BaseApps.getInstance());

            int top = Tools.MultiRoundUp(h, 0.6f);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rvH5.getLayoutParams();
            layoutParams.topMargin = top;
            rvH5.setLayoutParams(layoutParams);


            adapterH5.setNewData(icon_list);
        } else {
            llH5.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes a banner from the screen width: type 1 gives banner the width minus 25 dp and a height
     * from factor 0.171, type 2 gives banner1 the width minus 45 dp and factor 0.309, and any
     * other type changes nothing. Example: on a 1080 px screen where 25 dp is 75 px, banner gets
     * width 1005, which MultiRoundUp combines with 0.171 for the height.
     */
    private void initBannerHeight(int type) {

        int width = DisplayUtils.getScreenWidth(BaseApps.getInstance());

        if (1 == type) {
            int w = width - DisplayUtils.dip2px(BaseApps.getInstance(), 25);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = Tools.MultiRoundUp(w, 0.171f);
            banner.setLayoutParams(layoutParams);
        } else if (2 == type) {

            int w = width - DisplayUtils.dip2px(BaseApps.getInstance(), 45);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner1.getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = Tools.MultiRoundUp(w, 0.309f);
            banner1.setLayoutParams(layoutParams);
        }
    }

    /**
     * Binds the list to banner with images drawn by GlideUtils at radius 10, a centered circle
     * indicator, and a click that casts the clicked object back to H5TypeUrl for bannerIndexJump.
     * addBannerLifecycleObserver(this) ties the banner to this fragment's lifecycle. Nothing
     * happens while no activity is attached.
     */
    private void initBanner(List<H5TypeUrl> cycleV1) {
        if (null != getActivity()) {
            banner.setAdapter(new BannerImageAdapter<H5TypeUrl>(cycleV1) {
                @Override
                public void onBindView(BannerImageHolder holder, H5TypeUrl data, int position, int size) {
                    GlideUtils glideUtils = new GlideUtils();
                    glideUtils.displayRoundRectangle(data.getImage(), (ImageView) holder.itemView, 10);
                }
            }).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(getActivity())).setIndicatorGravity(IndicatorConfig.Direction.CENTER).setOnBannerListener((object, position) -> {
                if (null != getActivity() && getActivity().isFinishing() == false) {
                    BaseConstants.bannerIndexJump(getActivity(), (H5TypeUrl) object);
                }

                LogUtils.d("position：" + position);

            });
            // Pages advance automatically every 3000 ms; start is called only after adapter and
            // options are set, and runs again on each refresh.
            banner.isAutoLoop(true);
            banner.setLoopTime(3000);

            banner.setClipToOutline(true);
            banner.start();

        }
    }

    /**
     * Same setup as initBanner, applied to banner1 with the menu_five items.
     */
    private void initBanner1(List<H5TypeUrl> data) {
        if (null != getActivity()) {
            banner1.setAdapter(new BannerImageAdapter<H5TypeUrl>(data) {
                @Override
                public void onBindView(BannerImageHolder holder, H5TypeUrl data, int position, int size) {
                    GlideUtils glideUtils = new GlideUtils();
                    glideUtils.displayRoundRectangle(data.getImage(), (ImageView) holder.itemView, 10);
                }
            }).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(getActivity())).setIndicatorGravity(IndicatorConfig.Direction.CENTER).setOnBannerListener((object, position) -> {
                if (null != getActivity() && getActivity().isFinishing() == false) {
                    BaseConstants.bannerIndexJump(getActivity(), (H5TypeUrl) object);
                }
                LogUtils.d("position：" + position);
            });
            banner1.isAutoLoop(true);
            banner1.setLoopTime(3000);
            banner1.setClipToOutline(true);


            banner1.start();


        }
    }

    /**
     * super.onClick runs first for every click. The settings screen opens without finishing the
     * host, and only while the activity is alive.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_setting:
            case R.id.iv:
            case R.id.tv:
                if (null != getActivity() && getActivity().isFinishing() == false) {
                    JumpActivityUtil.startActivityNoFinish(getActivity(), SettingInfoActivity.class);
                }

                break;
            case R.id.tv_2:
                //复制邀请码
                {
                    // Copies only after a non-empty invite code was received; the code is put on
                    // the clipboard as plain text under a fixed label, then a confirmation toast
                    // is shown.
                    if (null != getActivity() && getActivity().isFinishing() == false && TextUtils.isEmpty(mYcfCode) == false) {
                        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText("Label", mYcfCode);
                        cm.setPrimaryClip(mClipData);

                        ToastUtils.show(getActivity(), "复制成功");
                    }

                }
                break;
        }
    }

}
