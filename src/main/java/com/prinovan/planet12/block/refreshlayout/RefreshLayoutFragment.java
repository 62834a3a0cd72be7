/*
 * Base fragment for paged lists. It inflates fragment_list, adds an optional subclass layout into
 * rl_main, binds views and sets up SmartRefreshLayout for pull-down refresh and pull-up load-more.
 * Gestures adjust pageNum and call the subclass's refreshData. The subclass reports back through
 * loadDataSuccess, loadMsgDataSuccess or loadDataFail, which close the gesture, toggle the empty
 * view and mark the end of data when a page comes back short. isLoadDataDown flips direction: when
 * false, refresh moves to the next page and load-more resets to page 1.
 */
package com.prinovan.planet12.block.refreshlayout;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinovan.planet12.R;
import com.prinovan.planet12.block.refreshlayout.base.TClassicsHeader;
import com.prinovan.planet12.util.base.ToastUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * description: Fragment页面,加入无数据,底部继续下拉的Fragment
 */
public abstract class RefreshLayoutFragment extends Fragment implements View.OnClickListener{

    @BindView(R.id.recycler_view)
    public RecyclerView recycleView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    public RelativeLayout rlMain;
    @BindView(R.id.iv_no_data)
    public ImageView ivNoData;
    @BindView(R.id.tv_msg)
    public TextView tvNoData;
    @BindView(R.id.ll_container)
    public LinearLayout llContainer;
    @BindView(R.id.ll_no_data)
    public LinearLayout llNoData;

    /**
     * Holds the subclass's simple class name, set in onCreateView.
     */
    protected String BASE_TAG; // 页面打标

    /**
     * 1-based page number; the result methods treat 1 as the first page.
     */
    public int pageNum = 1; // 页码
    /**
     * Page size that the result methods compare each returned count against.
     */
    public int limit = 3; // 显示条数,这里默认为3
    /**
     * Only ever cleared here, by loadDataSuccess, loadMsgDataSuccess and loadDataFail;
     * loadUpDataSuccess leaves it unchanged.
     */
    public boolean loading = false; // 默认为加载数据为 false

    public void setLimit(int limit){
        this.limit = limit;
    }

    public int getLimit(){
        return limit;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        // Runs before ButterKnife.bind, so the annotated fields are still null here; addMain may
        // use only views it finds itself.
        addMain(view);

        // Set before initView so a subclass's initEvent can already use it.
        BASE_TAG = getClass().getSimpleName();
        // Binding must come before initView because initRefreshLayout uses mRefreshLayout.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    protected void addMain(View view) {
        rlMain = view.findViewById(R.id.rl_main);
        if (getContentResId() != 0) {
            rlMain.setVisibility(View.VISIBLE);
            // Inflated with no parent, so the extra layout's own root parameters are dropped; the
            // params below give it full width and its natural height.
            View layoutView = getLayoutInflater().inflate( getContentResId(), null );
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlMain.addView(layoutView, param);
        } else {
            rlMain.setVisibility(View.GONE);
        }
    }

    public void showToast(Activity activity, String szStr){
        if(TextUtils.isEmpty(szStr)) return;
        ToastUtils.show(activity, szStr);
    }

    protected void initView(View view){
        // Listeners and footer are ready before the subclass's initEvent starts its first load.
        initRefreshLayout();
        initEvent();
    }

    protected abstract void initEvent();

    protected void initRefreshLayout(){
        mRefreshLayout.setRefreshHeader(new TClassicsHeader(getActivity()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // With auto load-more off, the next page loads only on an explicit pull-up.
        mRefreshLayout.setEnableAutoLoadMore(false);
        // With the defaults, load-more is on and pull-to-refresh is off.
        mRefreshLayout.setEnableLoadMore(isLoadDataDown());
        mRefreshLayout.setEnableRefresh(isEnableRefresh());
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // In the default direction, after page 2 a pull-up asks for page 3, while a
                // pull-down resets to page 1.
                if(isLoadDataDown()){
                    pageNum ++ ;
                }else{
                    pageNum = 1;
                }
                refreshData();
            }

        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // In reversed mode pull-down fetches the next page, so refresh increments instead
                // of resetting.
                if (isLoadDataDown()) {
                    pageNum = 1;
                } else {
                    pageNum++;
                }
                refreshData();
            }
        });

    }

    protected abstract void refreshData();

    /**
     * Controls both whether load-more is enabled and which gesture advances pages.
     */
    protected boolean isLoadDataDown(){
        return true;
    }

    protected boolean isEnableRefresh(){
        return false;
    }

    /**
     * For lists that load older data by pulling down: an empty result ends the refresh as no more
     * data and turns refreshing off, so the user cannot pull again. pageNum is not touched.
     */
    protected void loadUpDataSuccess( int dataLength){
        if (dataLength > 0) {
            mRefreshLayout.finishRefresh(true);
        } else {
            mRefreshLayout.finishRefreshWithNoMoreData();
            mRefreshLayout.setEnableRefresh(false);
        }
    }

    protected void setContainerBg(){
        llContainer.setBackground(null);
    }

    /**
     * Reuses the empty-state container with the image hidden; null or empty text shows "加载中".
     */
    protected void showLoading(String msg){
        llNoData.setVisibility(View.VISIBLE);
        ivNoData.setVisibility(View.GONE);
        if (TextUtils.isEmpty(msg)) {
            tvNoData.setText("加载中");
        }else{
            tvNoData.setText(msg);
        }
    }

    protected void dismissLoading(){
        llNoData.setVisibility(View.GONE);
    }

    protected void loadDataSuccess(int dataLength) {
        // 1、第一页是否为空
        // 2、是否少于limit,如果更新的数据少于limit,当前没有更多数据
        loading = false;
        // With limit 3 on the first page, 0 items shows the empty view and ends paging, 2 items
        // shows the content but ends paging, and 3 leaves load-more open. On later pages only
        // exactly limit items keeps paging open; any other count, even more, ends it.
        if (1 == pageNum) {
            mRefreshLayout.finishRefresh(true);

            if(dataLength > 0){
                llNoData.setVisibility(View.GONE);
            }else {
                tvNoData.setText("没有更多数据了~");
                ivNoData.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.VISIBLE);
            }

            // 如果少于limit条,没有更多数据
            if (dataLength < limit) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            // 加载更多
        } else {
            if (dataLength == limit) {
                mRefreshLayout.finishLoadMore(true);
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Same paging rules as loadDataSuccess, except the empty view shows the caller's message.
     */
    protected void loadMsgDataSuccess(int dataLength,String msg) {
        // 1、第一页是否为空
        // 2、是否少于limit,如果更新的数据少于limit,当前没有更多数据
        loading = false;
        if (1 == pageNum) {
            mRefreshLayout.finishRefresh(true);

            if(dataLength > 0){
                llNoData.setVisibility(View.GONE);
            }else {
                tvNoData.setText(msg);
                ivNoData.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.VISIBLE);
            }

            // 如果少于limit条,没有更多数据
            if (dataLength < limit) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            // 加载更多
        } else {
            if (dataLength == limit) {
                mRefreshLayout.finishLoadMore(true);
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    protected void loadDataFail(){
        loading = false;
        // Only the state of the current gesture is closed. A later page that failed is rolled
        // back, so the next pull asks for it again.
        if (1 == pageNum) {
            mRefreshLayout.finishRefresh(false);
        } else {
            // With the default direction, a failed page 3 drops pageNum to 2, and the next pull-up
            // raises it to 3 again.
            pageNum--;
            mRefreshLayout.finishLoadMore(false);
        }
    }

    // 子类返回需要额外加入的布局,0表示不加入
    protected int getContentResId(){
        return 0;
    }

    /**
     * Clicks delivered here are ignored unless a subclass overrides this.
     */
    @Override
    public void onClick(View v) {

    }
}
