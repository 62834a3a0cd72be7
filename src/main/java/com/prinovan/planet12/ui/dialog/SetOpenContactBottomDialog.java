/*
 * A bottom-anchored dialog that lets the user switch each contact method on or off, then saves the
 * choices to the server. The JSON string given to newInstance goes into the fragment arguments and
 * is read back in onCreate. onCreateDialog binds the views, builds the grid and fills mList from
 * the parsed chat list. Tapping a chip flips its is_set flag through refreshData. Tapping the
 * submit text turns mList into one VSetMemberReq for MineHttp.doSet. On success it notifies the
 * optional listener and closes. mList is shared by the adapter, the span lookup and the request
 * builder.
 */
package com.prinovan.planet12.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovan.planet12.R;
import com.prinovan.planet12.block.dialog.base.BaseDialogFragment;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.block.listener.IHttpSuccessListener;
import com.prinovan.planet12.mesh.bean.entity.LoginResp;
import com.prinovan.planet12.mesh.bean.entity.home.HContactItem;
import com.prinovan.planet12.mesh.bean.entity.item.VSetMemberReq;
import com.prinovan.planet12.mesh.bean.net.MineHttp;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.util.base.ToastUtils;
import com.prinovan.planet12.util.base.lg;

import java.util.ArrayList;
import java.util.List;

public class SetOpenContactBottomDialog extends BaseDialogFragment {
    public static final String TAG = "SetOpenContactBottomDialog";

    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv)
    TextView tv;

    /**
     * The adapter is built on this same list instance, so it is cleared and refilled in place
     * rather than reassigned.
     */
    private List<HContactItem> mList = new ArrayList<>();
    private BaseQuickAdapter<HContactItem, BaseViewHolder> adapter1;
    /**
     * Optional; called only after the server accepts the submit.
     */
    private IHttpSuccessListener mListener;
    private String mMsg ;

    /**
     * The message is a JSON string that initView later parses as LoginResp; keeping it in the
     * arguments lets it survive fragment recreation.
     */
    public static SetOpenContactBottomDialog newInstance(String mMsg) {
        SetOpenContactBottomDialog fragment = new SetOpenContactBottomDialog();
        Bundle bundle = new Bundle();
        bundle.putString("msg",mMsg);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only non-null when the fragment was built through newInstance.
        mMsg = getArguments().getString("msg");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_open_contact_bottom, null);
        /**绑定控件*/
        ButterKnife.bind(this, view);

        // Must run after ButterKnife.bind, because initView and initListener use the bound rv, tv
        // and llClose fields.
        initView();
        // 设置监听
        initListener();
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(view);
        setDialogWidth(1f);

        /**设置dialog的显示位置*/
        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Anchors the dialog window to the bottom edge of the screen.
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        dialog.show();
        return dialog;
    }


    public void setListener(IHttpSuccessListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 设置监听事件
     */
    private void initListener() {
        llClose.setOnClickListener(view1 -> dismiss());
        tv.setOnClickListener(view1 -> {
            // With an empty list the tap does nothing and no request is sent.
            if(mList.size()>0){
                doSubmitHttp();
            }

        });
    }

    /**
     * Each item id maps to one request field: 1 mobile, 2 wechat, 3 wechat QR code, 4 QQ, 5
     * company QR code. Other ids are skipped, and a field with no matching item keeps the
     * request's default. For example, an item with id 2 and is_set 1 leads to setIs_wechat(1). If
     * two items share an id, the later one wins.
     */
    private void doSubmitHttp() {
        VSetMemberReq req = new VSetMemberReq();
        req.setType(1);
        if (mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                HContactItem item = mList.get(i);
                int is_set = item.getIs_set();

                if (1 == item.getId()) {
                    req.setIs_mobile(is_set);
                }
                if (2 == item.getId()) {
                    req.setIs_wechat(is_set);
                }
                if (3 == item.getId()) {
                    req.setIs_wechat_qrcode(is_set);
                }

                if (4 == item.getId()) {
                    req.setIs_qq(is_set);
                }
                if (5 == item.getId()) {
                    req.setIs_company_qrcode(is_set);
                }
            }
        }

        // The request is only sent while the host activity exists and is not finishing; otherwise
        // the tap has no effect.
        if (getActivity() != null && !getActivity().isFinishing()) {
            MineHttp.getInstance().doSet(getActivity(), req, new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    // On success the order is toast, then listener, then dismiss. On error only a
                    // toast is shown and the dialog stays open so the user can submit again.
                    ToastUtils.show(getActivity(), msg);
                    if (mListener != null) {
                        mListener.onHttpSuccess();
                    }
                    dismiss();
                }

                @Override
                public void onError(String msg) {
                    ToastUtils.show(getActivity(), msg);
                }
            });
        }

    }


    /**
     * The adapter is created first, so notifyDataSetChanged has a target. If mMsg is empty, parses
     * to nothing or has no chat list, the grid stays empty and submit is inert.
     */
    private void initView() {
        initContactRv();
        if(!TextUtils.isEmpty(mMsg)){
            LoginResp item = JSONObject.parseObject(mMsg, LoginResp.class);
            if(item!=null&&item.getUserinfo()!=null){
                if(item.getUserinfo().getChat_list()!=null){
                    mList.clear();
                    mList.addAll(item.getUserinfo().getChat_list());
                    lg.d(TAG,"ITEM = "+ JSON.toJSONString(item.getUserinfo().getChat_list()));
                    adapter1.notifyDataSetChanged();
                }
            }

        }

    }

    private void initContactRv() {
        // A 9-column grid. The span lookup below gives each chip 2 or 3 columns, so 2-column chips
        // fit four to a row (8 of 9 columns) and 3-column chips fit three.
        GridLayoutManager layoutManager1 = new GridLayoutManager(BaseApps.getInstance(), 9);

        adapter1 = new BaseQuickAdapter<HContactItem, BaseViewHolder>(R.layout.item_setting_contact_2, mList) {
            @Override
            protected void convert(BaseViewHolder helper, HContactItem item) {
                TextView view = helper.getView(R.id.tv);
                view.setText(item.getName());

                // An is_set of 1 draws the highlighted style; any other value draws the plain
                // style.
                if (1 == item.getIs_set()) {
                    view.setTextColor(Color.parseColor("#5C5BCA"));
                    view.setBackgroundResource(R.drawable.shape_radius17dp_eef_a);

                } else {
                    view.setTextColor(Color.parseColor("#333333"));
                    view.setBackgroundResource(R.drawable.shape_radius17dp_f2);
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An item without k_values cannot be toggled; the toast asks the user to
                        // set that contact first.
                        if(TextUtils.isEmpty(item.getK_values())){
                            ToastUtils.show(getActivity(),"请先设置"+item.getName());
                        }else{
                            // The layout position is read at click time, so the index matches the
                            // current row.
                            refreshData(helper.getLayoutPosition());
                        }
                    }
                });

            }
        };

        layoutManager1.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                String s = mList.get(position).getName();
                // For example, a two-character name takes 2 columns and a four-character name
                // takes 3.
                if (s.length() >= 4) {
                    return 3;//该item占的宽度
                }
                return 2;//该item占的宽度
            }
        });

        rv.setAdapter(adapter1);
        rv.setLayoutManager(layoutManager1);

    }

    /**
     * Flips is_set: 0 becomes 1, and any other value becomes 0. Out-of-range positions are
     * ignored. The item is removed and reinserted at the same index, so the order is unchanged,
     * and the whole grid is rebound to show the new style.
     */
    private void refreshData(int layoutPosition) {
        if (0 <= layoutPosition && layoutPosition < mList.size()) {
            HContactItem contactItem = mList.get(layoutPosition);
            if (0 == contactItem.getIs_set()) {
                contactItem.setIs_set(1);
            } else {
                contactItem.setIs_set(0);
            }

            mList.remove(layoutPosition);
            mList.add(layoutPosition, contactItem);
            adapter1.notifyDataSetChanged();

        }
    }




}
