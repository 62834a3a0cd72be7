/*
 * A bottom dialog for setting or replacing the QR-code image of one contact item, given as
 * HContactItem JSON. initView shows the item's existing image, if there is one. Uploading,
 * previewing and the final success notice are handed to the listener set through setListener.
 * Submitting sends the current image address as either the WeChat or the company QR field, chosen
 * by the item id, and the dialog closes on success.
 */
package com.prinovan.planet12.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovan.planet12.R;
import com.prinovan.planet12.block.dialog.base.BaseDialogFragment;
import com.prinovan.planet12.block.listener.IHttpListener;
import com.prinovan.planet12.block.listener.IUploadCodeListener;
import com.prinovan.planet12.block.listener.IUploadSuccess;
import com.prinovan.planet12.mesh.bean.entity.home.HContactItem;
import com.prinovan.planet12.mesh.bean.entity.item.VSetMemberReq;
import com.prinovan.planet12.mesh.bean.net.MineHttp;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.util.base.DisplayUtils;
import com.prinovan.planet12.util.base.GlideUtils;
import com.prinovan.planet12.util.base.ToastUtils;
import com.prinovan.planet12.util.base.lg;

import java.util.ArrayList;
import java.util.List;

public class ModifyCodeBottomDialog extends BaseDialogFragment {
    public static final String TAG = "ModifyCodeBottomDialog";
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_del)
    ImageView ivDel;

    private String mMsg;

    private BaseQuickAdapter<HContactItem, BaseViewHolder> adapter1;
    private List<HContactItem> mList = new ArrayList<>();

    /**
     * Every use is null-checked. Without a listener, upload and preview do nothing and submit
     * still posts.
     */
    private IUploadCodeListener mListener;
    /**
     * Parsed in initView. doSubmitHttp reads its id.
     */
    private HContactItem item;

    public static ModifyCodeBottomDialog newInstance(String msg) {

        ModifyCodeBottomDialog dialog = new ModifyCodeBottomDialog();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the dialog to come from newInstance, so the arguments exist.
        mMsg = getArguments().getString("msg");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // 获取自定义布局文件dialog_modify_code_bottom.xml的视图
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_modify_code_bottom, null);
        ButterKnife.bind(this, dialogView);
        initView();
        initListener();
        // 定义Dialog布局和参数
        builder.setView(dialogView);
        setDialogWidth(1f);
        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        window.setAttributes(windowParams);
        dialog.show();
        return dialog;
    }

    /**
     * Image address to submit. An empty string means there is no image, which blocks submission.
     */
    private String url = "";

    public void setListener(IUploadCodeListener listener) {
        mListener = listener;
    }

    private void initListener() {
        tv1.setOnClickListener(view -> {

            if (TextUtils.isEmpty(url)) {
                ToastUtils.show(getActivity(), "请上传二维码");
            } else {
                doSubmitHttp();
            }

        });

        // The listener performs the upload. The returned address then replaces the current image
        // through doShowImg.
        iv.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.doUpload(new IUploadSuccess() {
                    @Override
                    public void onSuccess(String url) {
                        doShowImg(url);
                    }
                });
            }
        });

        // Opens the current image as a one-item list, and only when an address is set.
        iv1.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(url)) {
                List<String> photos = new ArrayList<>();
                photos.add(url);

                if (mListener != null) {
                    mListener.doShowPic(photos);
                }
            }
        });

        // Clears the address and hides the preview, so the next submit asks for an upload again.
        ivDel.setOnClickListener(view -> {
            url = "";
            rl.setVisibility(View.GONE);
        });

    }

    private void doSubmitHttp() {

        VSetMemberReq req = new VSetMemberReq();

        // Id 3 fills the WeChat field and id 5 fills the company field. Any other id sends a
        // request with neither field set.
        if (3 == item.getId()) {
            req.setWechat_qrcode(url);
        } else if (5 == item.getId()) {
            req.setCompany_qrcode(url);
        }

        // Stops before the network call if the host activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing())
            return;

        MineHttp.getInstance().doSet(getActivity(), req, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                // Shows the server's message, tells the listener, then closes the dialog. An error
                // only shows the message and leaves the dialog open.
                ToastUtils.show(getActivity(), msg);
                if (mListener != null) {
                    mListener.onSuccess();
                }
                dismiss();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(getActivity(), msg);
            }
        });
    }

    private void initView() {

        if (!TextUtils.isEmpty(mMsg)) {
            item = JSONObject.parseObject(mMsg, HContactItem.class);

            if (item != null) {
                tv.setText("设置/修改" + item.getName());
                // With no stored image, the preview area stays hidden until an upload succeeds.
                if (TextUtils.isEmpty(item.getK_values())) {
                    rl.setVisibility(View.GONE);
                } else {
                    doShowImg(item.getK_values());
                }
            }

        }

    }

    final void doShowImg(String url) {

        lg.d("doShowImg = " + url);

        // Shows the preview and records the address. This is the only place, besides delete, that
        // changes url.
        rl.setVisibility(View.VISIBLE);
        this.url = url;
        // A 9 dp corner radius, converted to pixels for the current screen density.
        new GlideUtils().displayRoundSquare(url, iv1, DisplayUtils.dip2px(BaseApps.getInstance(), 9));
        ivDel.setVisibility(View.VISIBLE);
    }


}
