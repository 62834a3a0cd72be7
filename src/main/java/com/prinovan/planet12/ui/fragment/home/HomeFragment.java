/*
 * Drives the home feed, made of a horizontal category strip, a paged multi-type content list with
 * pull-to-refresh and load-more, a network error screen, and a publish control that switches
 * between a lone fab and an expanded toolbar. Each request goes through mPresenter.loadTab, and
 * the reply arrives through the contract methods showData or loadFail. Those methods read the
 * shared page, req and mCategoryId fields set by initStartData or by the load-more listener.
 * Category clicks, the search callback, the reload button and bus events of type 2 all restart
 * from page 1 through initStartData. Bus events of type 1 re-read the IS_SHOW_PUBLISH preference
 * that gates the publish controls.
 */
package com.prinovan.planet12.ui.fragment.home;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovan.planet12.MainActivity;
import com.prinovan.planet12.R;
import com.prinovan.planet12.block.share.base.StringItem;
import com.prinovan.planet12.mesh.bean.entity.home.HomeReq;
import com.prinovan.planet12.mesh.bean.entity.home.HomeResp;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.ui.enter.base.BaseFragment;
import com.prinovan.planet12.ui.fragment.home.adapter.ContentBean;
import com.prinovan.planet12.ui.fragment.home.adapter.ContentMultiItemAdapter;
import com.prinovan.planet12.ui.fragment.home.adapter.INotifyContentListener;
import com.prinovan.planet12.util.CenterLayoutManager;
import com.prinovan.planet12.util.base.RxBus;
import com.prinovan.planet12.util.base.SPUtils;
import com.prinovan.planet12.util.base.lg;
import com.prinovan.planet12.util.footbehavior.FooterLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements HomeContact.FatherUi {

    /**
     * page is the page last requested: load-more raises it and a failed later page lowers it back.
     * limit is the page size, and a reply with exactly limit rows means more may follow.
     */
    private int page = 1, limit = 10;

    /**
     * -1 means no category is chosen; the request then sends an empty category, and showData
     * refills the strip from the reply.
     */
    private int mCategoryId = -1;

    /**
     * Set while a load-more request is in flight so that repeated triggers are ignored; showData
     * and loadFailView clear it.
     */
    public boolean loading = false;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll_network_error)
    RelativeLayout llNetworkError;

    @BindView(R.id.tv_error_title)
    TextView tvErrorTitle;
    @BindView(R.id.tv_reload)
    TextView tvReload;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rv_c_normal)
    RecyclerView rvNormal;
    @BindView(R.id.rv_h5)
    RecyclerView rvH5;
    @BindView(R.id.ll_h5)
    LinearLayout llH5;
    @BindView(R.id.iv_top)
    ImageView ivTop;

    private ContentMultiItemAdapter multiNormalAdapter;

    private BaseQuickAdapter<HomeResp.CategoryListDTO, BaseViewHolder> categoryAdapter;
    private BaseQuickAdapter<StringItem, BaseViewHolder> adapterH5;

    private HomeContact.FatherPresenter mPresenter;

    /**
     * Replaced in initStartData but reused by load-more with only the page changed, so the keyword
     * and category carry over to later pages.
     */
    private HomeReq req=new HomeReq();

    /**
     * Set by the content adapter's search callback and sent with every fresh request until the
     * next search.
     */
    private String mKeyword="";

    /**
     * Rows of the content adapter, which shares this list, so showData appends to it and only
     * notifies. Each reply adds a type 2 row holding the response, page 1 first adds a type 1 row,
     * and the last page adds a type 3 row, or a type 4 row when page 1 is empty.
     */
    private List<ContentBean> mNormalBeanList = new ArrayList<>();

    private List<HomeResp.CategoryListDTO> mCategoryList = new ArrayList<>();

    private List<StringItem> mH5List = new ArrayList<>();

    @BindView(R.id.fab)
    ImageView mFab;
    @BindView(R.id.fabtoolbar)
    FooterLayout mFabToolbar;
    @BindView(R.id.ll_fabtoolbar)
    LinearLayout llfabtoolbar;

    /**
     * Last applied slide state, so doSlideDown acts only when the requested state differs; it
     * starts as true.
     */
    private boolean mSlideDown = true;
    private boolean mShowPublish;
    /**
     * Publish control state: 0 after publishing is turned off, 1 while only the fab shows, 2 while
     * the toolbar is expanded.
     */
    private int showPublishPosition;

    /**
     * Subscription created in initRx and disposed in onDestroyView.
     */
    private Disposable mRxDisposable;

    @Override
    protected int getContentResId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    protected void initView(View contentView) {
        // Order matters: the presenter and categoryAdapter must exist before initStartData sends
        // the first request, because loadTab needs the presenter and showData writes to
        // categoryAdapter.
        mPresenter = new HomePresenter(this);
        initUIRv();
        initRefresh();
        initListener();
        initCategoryRv();
        initStartData();
        initRx();
    }

    private void initRx() {
        mShowPublish = SPUtils.getBoolean(BaseApps.getInstance(), "IS_SHOW_PUBLISH");
        // A type 1 event re-reads the publish preference and shows or hides the controls; a type 2
        // event resets to all categories and reloads page 1.
        mRxDisposable = RxBus.getInstance().toObservable(StringItem.class).subscribe(new Consumer<StringItem>() {
            @Override
            public void accept(StringItem bean) throws Exception {

                // The catch stops an exception from escaping accept, which in RxJava would end
                // this subscription.
                try {
                    if (1 == bean.getType()) {
                        mShowPublish = SPUtils.getBoolean(BaseApps.getInstance(), "IS_SHOW_PUBLISH");
                        if (mShowPublish) {
                            // The toolbar comes back only if an earlier disable hid it (state 0);
                            // otherwise its current slide state is left as is.
                            if (showPublishPosition == 0) {
                                mFabToolbar.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mFab.setVisibility(View.GONE);
                            mFabToolbar.setVisibility(View.GONE);
                            showPublishPosition = 0;
                        }
                    } else if (2 == bean.getType()) {
                        mCategoryId = -1;
                        initStartData();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Stops the bus events from reaching this view once it is gone; initView subscribes again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mRxDisposable) {
            mRxDisposable.dispose();
        }
    }

    /**
     * Needs the host to be MainActivity; the publish decision is made there.
     */
    private void doPublish() {
        ((MainActivity)getActivity()).doJudgePublish();
    }

    private void initCategoryRv() {
        CenterLayoutManager centerLayoutManager = new CenterLayoutManager(BaseApps.getInstance(), CenterLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(centerLayoutManager);
        categoryAdapter = new BaseQuickAdapter<HomeResp.CategoryListDTO, BaseViewHolder>(R.layout.fragment_item_example_head_0, mCategoryList) {
            @Override
            protected void convert(BaseViewHolder helper, HomeResp.CategoryListDTO item) {
                TextView textView = helper.getView(R.id.tv);
                View lineView = helper.getView(R.id.line);

                if (item.isChoose()) {
                    lineView.setVisibility(View.VISIBLE);
                    textView.setTextSize(20);
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    lineView.setVisibility(View.INVISIBLE);
                    textView.setTextSize(14);
                    textView.setTypeface(Typeface.DEFAULT);
                }

                textView.setText(item.getCat_name());

                helper.getView(R.id.rl).setOnClickListener(view -> {
                    if (!item.isChoose()) {
                        // The position is read at click time, so it matches the current layout
                        // even if rows moved after binding.
                        clearCategory(helper.getLayoutPosition());
                        rv.smoothScrollToPosition(helper.getLayoutPosition());
                        centerLayoutManager.smoothScrollToPosition(rv, new RecyclerView.State(), helper.getLayoutPosition());

                        mCategoryId = item.getId();
                        initStartData();
                    }
                });
            }
        };
        rv.setAdapter(categoryAdapter);
    }

    /**
     * Marks only the entry at index as chosen and hands the same objects back in a new list, so
     * every tab rebinds with its new style. An index outside the list leaves no tab chosen, and an
     * empty adapter stays empty.
     */
    public void clearCategory(int index) {
        List<HomeResp.CategoryListDTO> list = new ArrayList<>();
        List<HomeResp.CategoryListDTO> data = categoryAdapter.getData();
        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                HomeResp.CategoryListDTO bean = data.get(i);
                if (i == index) {
                    bean.setChoose(true);
                } else {
                    bean.setChoose(false);
                }
                list.add(bean);
            }
        }
        categoryAdapter.setNewData(list);
    }

    private void initListener() {
        tvReload.setOnClickListener(this);

        llfabtoolbar.setOnClickListener(this);
        ivTop.setOnClickListener(this);
        mFab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.ll_fabtoolbar:
            case R.id.fab:
                doPublish();
                break;
            case R.id.iv_top:
                // Jumping to the top also slides the publish toolbar back in.
                rvNormal.scrollToPosition(0);
                doSlideDown(false);
                break;
            case R.id.tv_reload:
                // Resetting to -1 makes the reply refill the category strip and select its first
                // tab again.
                mCategoryId = -1;
                initStartData();
                break;
        }
    }

    /**
     * Clears the list (and tells its adapter) and requests page 1. The search keyword is kept
     * across category changes.
     */
    private void initStartData() {
        mNormalBeanList.clear();
        if (null != multiNormalAdapter) {
            multiNormalAdapter.notifyDataSetChanged();
        }

        req=new HomeReq();
        page = 1;
        req.setKeywords(mKeyword);
        // A chosen category is sent as its id text, for example 5 becomes "5"; -1 sends an empty
        // string.
        if (mCategoryId >= 0) {
            req.setCategory_id(String.valueOf(mCategoryId));
        } else {
            req.setCategory_id("");
        }
        req.setPage(String.valueOf(page));
        req.setLimit(String.valueOf(limit));

        showDialog();
        mPresenter.loadTab(req);

        // After 500 ms the handler hides the back-to-top button and expands the publish toolbar.
        mHandler.sendEmptyMessageDelayed(0, 500);
    }

    private void initUIRv() {
        rvNormal.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false));
        rvNormal.setItemViewCacheSize(20);
        rvNormal.setDrawingCacheEnabled(true);
        rvNormal.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // The list stays hidden behind the loading dialog until showData makes it visible.
        refreshLayout.setVisibility(View.GONE);
        refreshLayout.setEnableRefresh(true);

        // Links the fab to the toolbar; state 1 records that only the fab is showing at start.
        mFabToolbar.setFab(mFab);
        showPublishPosition = 1;
    }

    private void initRefresh() {
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Example: after page 1 loads, the next pull-up requests page 2 with the same keyword
            // and category. The publish toolbar slides away and the back-to-top button appears.
            if (!loading) {
                loading = true;

                page++;
                req.setPage(String.valueOf(page));
                mPresenter.loadTab(req);

                doSlideDown(true);
                ivTop.setVisibility(View.VISIBLE);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 and keeps the current category and keyword.
                initStartData();
            }
        });
    }

    /**
     * Built with the default constructor, so it runs on the looper of the thread that creates the
     * fragment. The message content is ignored, so any message hides the top button and expands
     * the toolbar.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ivTop.setVisibility(View.GONE);
            doSlideDown(false);
        }
    };

    private void doSlideDown(boolean isSlide) {
        // The preference is re-read on every call, so a change made elsewhere takes effect on the
        // next slide.
        mShowPublish = SPUtils.getBoolean(BaseApps.getInstance(), "IS_SHOW_PUBLISH");
        lg.d("doSlideDown isDown = " + isSlide + " mSlideDown = " + mSlideDown + " mShowPublish = " + mShowPublish);

        // Nothing changes while publishing is off. With it on, true slides the toolbar out and
        // leaves the lone fab (state 1), and false expands the toolbar and hides the fab (state
        // 2). Example: mSlideDown starts true, so the first call with false after loading expands
        // the toolbar.
        if (mShowPublish) {
            if (mSlideDown != isSlide) {
                if (isSlide) {//关闭
                    mFabToolbar.slideOutFab();

                    mFab.setVisibility(View.VISIBLE);
                    showPublishPosition = 1;
                } else {//开启
                    mFabToolbar.expandFab();
                    mFabToolbar.slideInFab();

                    mFab.setVisibility(View.GONE);
                    showPublishPosition = 2;
                }
                mSlideDown = isSlide;
            }
        }
    }

    @Override
    public void showData(String serverResult) {
        refreshLayout.setVisibility(View.VISIBLE);
        rvNormal.setVisibility(View.VISIBLE);
        llNetworkError.setVisibility(View.GONE);
        // Only page 1 closes the dialog, clears the no-more-data flag, ends the refresh and adds
        // the leading type 1 row.
        if (1 == page) {
            dismissDialog();
            if (refreshLayout != null) {
                refreshLayout.setNoMoreData(false);
            }
            refreshLayout.finishRefresh();

            ContentBean bean = new ContentBean(1);
            bean.setType(1);
            mNormalBeanList.add(bean);
        }
        loading = false;

        if (!TextUtils.isEmpty(serverResult)) {
            HomeResp resp = JSONObject.parseObject(serverResult, HomeResp.class);

            // The strip is refilled only when no category is chosen, and its first entry is marked
            // chosen; while a category is chosen, the strip keeps its selection.
            if (mCategoryId < 0) {
                if (resp.getCategory_list() != null && resp.getCategory_list().size() > 0) {
                    List<HomeResp.CategoryListDTO> list = resp.getCategory_list();
                    HomeResp.CategoryListDTO bean = list.get(0);
                    bean.setChoose(true);
                    list.remove(0);
                    list.add(0, bean);
                    categoryAdapter.setNewData(list);
                }
            }

            ContentBean bean = new ContentBean(2);
            bean.setType(2);
            bean.setBean(resp);
            mNormalBeanList.add(bean);

            // Example with limit 10: a page of 10 rows leaves load-more open. On page 1, 4 rows
            // end paging with a type 3 row and 0 rows add a type 4 row; on a later page, any short
            // page adds a type 3 row.
            if (1 == page) {
                if (resp.getRs_list().size() == limit) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    if (resp.getRs_list().size() == 0) {
                        ContentBean bean1 = new ContentBean(4);
                        bean1.setType(4);
                        bean1.setBean(resp);
                        mNormalBeanList.add(bean1);
                    } else {
                        ContentBean bean1 = new ContentBean(3);
                        bean1.setType(3);
                        bean1.setBean(resp);
                        mNormalBeanList.add(bean1);
                    }
                }
            } else {
                if (resp.getRs_list().size() == limit) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();

                    ContentBean bean1 = new ContentBean(3);
                    bean1.setType(3);
                    bean1.setBean(resp);
                    mNormalBeanList.add(bean1);
                }
            }

            showNormalAdapter();
        }
    }

    private void showNormalAdapter() {
        // The adapter is created on the first data and shares mNormalBeanList; later calls only
        // notify it. Its search callback stores the keyword and restarts from page 1.
        if (multiNormalAdapter == null) {
            multiNormalAdapter = new ContentMultiItemAdapter(getActivity(), mNormalBeanList, new INotifyContentListener() {
                @Override
                public void onSearch(String keyword) {
                    mKeyword=keyword;
                    initStartData();
                }
            });
            rvNormal.setAdapter(multiNormalAdapter);
        } else if (null != multiNormalAdapter) {
            multiNormalAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadFail(String serverResult) {
        loadFailView(serverResult);
    }

    private void loadFailView(String serverResult) {
        // A page 1 failure replaces the list with the error screen, titled error_1 when the
        // message equals the no_net text and error_2 otherwise.
        if (1 == page) {
            dismissDialog();

            refreshLayout.setVisibility(View.GONE);
            llNetworkError.setVisibility(View.VISIBLE);

            if (serverResult.equals(BaseApps.getInstance().getResources().getString(R.string.no_net))) {
                tvErrorTitle.setText(BaseApps.getInstance().getString(R.string.error_1));
            } else {
                tvErrorTitle.setText(BaseApps.getInstance().getString(R.string.error_2));
            }
        } else {
            // A later page rolls page back, so the next load-more asks again for the page that
            // failed; for example, page 3 fails, page returns to 2, and the next pull requests 3.
            page--;
            refreshLayout.finishLoadMore(false);
        }
        // allow a later load-more attempt after a failed one
        loading = false;
        refreshLayout.finishRefresh();

        // The message is also shown as a toast on every failure.
        showToast(getActivity(), serverResult);
    }

    @Override
    public void setPresenter(HomeContact.FatherPresenter presenter) {
        // Replaces the presenter created in initView.
        this.mPresenter = presenter;
    }

    @Override
    public HomeFragment getThis() {
        return this;
    }

    /**
     * Both dialog helpers need the host to be MainActivity.
     */
    private void showDialog() {
        ((MainActivity) getActivity()).showProgressDialog();
    }

    private void dismissDialog() {
        ((MainActivity) getActivity()).dismissProgressDialog();
    }
}
