/*
 * Renders a multi-type list for the home content: a search row, a row holding a nested list of
 * entries, and two rows for the no-more-data and no-data states. Search text from the search row
 * is trimmed and passed to INotifyContentListener.onSearch, either by the button or by a keyboard
 * action. A nested row builds its own vertical RecyclerView each time it is bound. Tapping an
 * entry opens HDetailActivity with that entry's id.
 */
package com.prinovan.planet12.ui.fragment.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovan.planet12.R;
import com.prinovan.planet12.mesh.bean.entity.home.HomeResp;
import com.prinovan.planet12.ui.HDetailActivity;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.util.base.DateYMUtil;
import com.prinovan.planet12.util.base.JumpActivityUtil;

import java.util.List;

public class ContentMultiItemAdapter extends BaseMultiItemQuickAdapter<ContentBean, BaseViewHolder> {


    private Activity mActivity;
    private INotifyContentListener mListener;

    /**
     * Types 1 to 4 must match the type each ContentBean reports, because the base adapter picks
     * the layout by that number. Types 3 and 4 only show their layouts and bind nothing.
     */
    public ContentMultiItemAdapter(Activity activity, List<ContentBean> data, INotifyContentListener listener) {
        super(data);
        mActivity = activity;
        mListener = listener;
        addItemType(1, R.layout.fragment_item_2_adapter_search);
        addItemType(2, R.layout.fragment_item_2_adapter_normal);
        addItemType(3, R.layout.fragment_item_2_adapter_no_more_data);
        addItemType(4, R.layout.fragment_item_2_adapter_no_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentBean item) {
        switch (helper.getItemViewType()) {
            case 1: {
                TextView tvSearch = helper.getView(R.id.tv_search);
                EditText et = helper.getView(R.id.et);

                // Focus only makes the search button visible. Losing focus does not hide it again.
                et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            tvSearch.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // No emptiness check is made, so an empty string can reach onSearch.
                tvSearch.setOnClickListener((view -> {
                    if (mListener != null) {
                        mListener.onSearch(et.getText().toString().trim());
                    }
                }));

                et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Search, Done and Send all trigger the search, and returning true
                        // consumes the action. Any other action returns false, so the editor
                        // handles it normally.
                        if (EditorInfo.IME_ACTION_SEARCH == actionId || EditorInfo.IME_ACTION_DONE == actionId || EditorInfo.IME_ACTION_SEND == actionId) {
                            if (mListener != null) {
                                mListener.onSearch(et.getText().toString().trim());
                            }
                            return true;
                        }
                        return false;
                    }
                });
                break;
            }
            case 2: {
                // With a null item or bean, the holder is left as it was when it was last bound.
                if (item == null || item.getBean() == null) {
                    return;
                }
                //加载rv
                RecyclerView rvNormal = helper.getView(R.id.rv_c_normal);
                // A null or empty rs_list hides the nested list entirely instead of showing an
                // empty one.
                if (item.getBean() != null && item.getBean().getRs_list() != null && item.getBean().getRs_list().size() > 0) {
                    rvNormal.setVisibility(View.VISIBLE);
                    initNormalRv(rvNormal, item.getBean().getRs_list());
                } else {
                    rvNormal.setVisibility(View.GONE);
                }
                break;
            }
            case 3:
                break;
            case 4:
                break;
            default:
                break;
        }
    }

    /**
     * Each call installs a new LinearLayoutManager and a new adapter over the given list, so
     * binding the row again rebuilds the nested list from scratch.
     */
    private void initNormalRv(RecyclerView rvNormal, List<HomeResp.RsListDTO> rsListDTOList) {
        rvNormal.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), RecyclerView.VERTICAL, false));
        BaseQuickAdapter<HomeResp.RsListDTO, BaseViewHolder> adapter = new BaseQuickAdapter<HomeResp.RsListDTO, BaseViewHolder>(R.layout.fragment_item_2_content, rsListDTOList) {

            @Override
            protected void convert(BaseViewHolder helper, HomeResp.RsListDTO item) {

                LinearLayout ll = helper.getView(R.id.ll);
                TextView tv = helper.getView(R.id.tv);//标题
                TextView tv1 = helper.getView(R.id.tv_1);//行业
                TextView tv2 = helper.getView(R.id.tv_2);
                TextView tv3 = helper.getView(R.id.tv_3);
                TextView tv4 = helper.getView(R.id.tv_4);//时间
                TextView tv5 = helper.getView(R.id.tv_5);//推广

                tv.setText(item.getTitle());
                // Visibility is set in both branches because rows are recycled. A row that once
                // hid its category must show it again for the next entry.
                if (TextUtils.isEmpty(item.getCat_name())) {
                    tv1.setVisibility(View.GONE);
                } else {
                    tv1.setVisibility(View.VISIBLE);
                    tv1.setText(item.getCat_name());
                }
                // The view and chat counts are shown as plain numbers through String.valueOf.
                tv2.setText(String.valueOf(item.getViews()));
                tv3.setText(String.valueOf(item.getChats()));
                tv4.setText(DateYMUtil.converTime(item.getAdd_time()));
                // An is_top of 0 hides the promotion label. Any other value shows it.
                if (item.getIs_top() == 0) {
                    tv5.setVisibility(View.GONE);
                } else {
                    tv5.setVisibility(View.VISIBLE);
                }

                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No activity is started from a null or finishing activity. The id is
                        // passed as a String extra under "projectId".
                        if (mActivity != null && !mActivity.isFinishing()) {
                            JumpActivityUtil.startActivityNoFinishExtra(mActivity,
                                    HDetailActivity.class, "projectId", String.valueOf(item.getId()));

                        }
                    }
                });
            }
        };
        rvNormal.setAdapter(adapter);
    }
}
