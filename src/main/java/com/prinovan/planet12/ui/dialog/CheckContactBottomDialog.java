/*
 * Shows a bottom dialog with a person's avatar, nickname and contact list, parsed from the JSON
 * string passed to newInstance. onCreate reads that string from the arguments. onCreateDialog
 * inflates and binds the layout, builds the list, and fills the views before it creates the
 * dialog. Each contact row gets a button that either copies the contact value to the clipboard or
 * opens it as a picture in the host HDetailActivity, depending on the item id.
 */
package com.prinovan.planet12.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovan.planet12.R;
import com.prinovan.planet12.block.dialog.base.BaseDialogFragment;
import com.prinovan.planet12.mesh.bean.entity.home.HContactItem;
import com.prinovan.planet12.mesh.bean.entity.home.HomeDetailResp;
import com.prinovan.planet12.ui.HDetailActivity;
import com.prinovan.planet12.ui.app.BaseApps;
import com.prinovan.planet12.util.base.GlideUtils;
import com.prinovan.planet12.util.base.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckContactBottomDialog extends BaseDialogFragment {
    public static final String TAG = "CheckContactBottomDialog";
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * JSON text of a HomeDetailResp. When it is null or empty, the dialog shows an empty list and
     * the layout's default header.
     */
    private String mMsg;

    private BaseQuickAdapter<HContactItem, BaseViewHolder> contactAdapter;
    /**
     * Starts empty when the adapter is created. setNewData later replaces it with the parsed chat
     * list.
     */
    private List<HContactItem> mContactList = new ArrayList<>();

    public static CheckContactBottomDialog newInstance(String msg) {

        CheckContactBottomDialog dialog = new CheckContactBottomDialog();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the dialog to be built through newInstance, so the arguments bundle exists.
        mMsg = getArguments().getString("msg");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // 获取自定义布局文件dialog_check_contact_bottom.xml的视图
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_check_contact_bottom, null);
        // Binding has to come before initView and initListener, because both use the bound views.
        ButterKnife.bind(this, dialogView);
        initView();
        initListener();
        // 定义Dialog布局和参数
        builder.setView(dialogView);
        // Full width, and the window gravity below pins the dialog to the bottom of the screen.
        setDialogWidth(1f);
        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        window.setAttributes(windowParams);
        dialog.show();
        return dialog;
    }

    private void initListener() {

        llClose.setOnClickListener(view -> {
            dismiss();
        });

    }

    private void initView() {
        // Must run before the JSON is applied, because it creates contactAdapter, which setNewData
        // needs.
        initContactRv();

        if (!TextUtils.isEmpty(mMsg)) {
            HomeDetailResp homeDetailResp = JSONObject.parseObject(mMsg, HomeDetailResp.class);

            if (homeDetailResp.getRs_info() != null) {
                contactAdapter.setNewData(homeDetailResp.getRs_info().getChat_list());
            }

            HomeDetailResp.RsInfoDTO rs_info = homeDetailResp.getRs_info();
            if (rs_info != null) {

                // Uses a circle-cropped remote avatar when one is present. Otherwise it falls back
                // to the bundled head image.
                if (rs_info.getAvatar() != null && !TextUtils.isEmpty(rs_info.getAvatar())) {
                    new GlideUtils().displayCircle(rs_info.getAvatar(), iv);
                } else {
                    iv.setImageResource(R.mipmap.ic_head_img);
                }

                // The nickname is set even when it is null.
                tv.setText(rs_info.getNickname());
            }
        }


    }

    private void initContactRv() {

        rv.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false));

        contactAdapter = new BaseQuickAdapter<HContactItem, BaseViewHolder>(R.layout.dialog_check_contact_item, mContactList) {

            @Override
            protected void convert(BaseViewHolder helper, final HContactItem item) {

                ImageView iv = helper.getView(R.id.iv);
                TextView tv = helper.getView(R.id.tv);
                TextView tv_1 = helper.getView(R.id.tv_1);

                if (TextUtils.isEmpty(item.getIcon())) {
                    iv.setImageResource(R.mipmap.a_default_circle);
                } else {
                    new GlideUtils().displayCircle(item.getIcon(), iv);
                }

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(item.getName());

                // Ids 1, 2 and 4 add the value to the label and use copy mode. Ids 3 and 5 show
                // only the name and use view mode. Any other id shows only the name but still uses
                // copy mode. For example, id 1 with name "QQ" and value "123" shows "QQ：123".
                int type = 2;

                if (1 == item.getId()) {
                    type = 1;
                    stringBuilder.append("：");
                    stringBuilder.append(item.getK_values());
                } else if (2 == item.getId()) {
                    type = 1;
                    stringBuilder.append("：");
                    stringBuilder.append(item.getK_values());
                } else if (3 == item.getId()) {
                    type = 2;
                } else if (4 == item.getId()) {
                    type = 1;
                    stringBuilder.append("");
                    stringBuilder.append(item.getK_values());
                } else if (5 == item.getId()) {
                    type = 2;
                } else {
                    type = 1;
                }

                tv.setText(stringBuilder.toString());
                if (1 == type) {
                    tv_1.setBackgroundResource(R.drawable.shape_radius16dp_eef);
                    tv_1.setText("复制");
                } else {
                    tv_1.setBackgroundResource(R.drawable.shape_radius16dp_ffe);
                    tv_1.setText("查看");
                }

                // A copy of type, so the click listener can capture a final value.
                int finalType = type;
                tv_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Skips the click once the host activity is gone or finishing.
                        if (getActivity() == null || getActivity().isFinishing())
                            return;

                        if (1 == finalType) {
                            // An empty value copies nothing and shows no toast.
                            if (!TextUtils.isEmpty(item.getK_values())) {
                                ClipboardManager clipboard = (ClipboardManager)
                                        getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("Label", item.getK_values());
                                clipboard.setPrimaryClip(clip);

                                ToastUtils.show(getActivity(), "复制成功");
                            }
                        } else {

                            // In view mode the value is treated as an image address and opened as
                            // a one-item gallery at index 0. The host activity must be
                            // HDetailActivity, or the cast throws.
                            List<String> items_str = new ArrayList<>();
                            items_str.add(item.getK_values());
                            ((HDetailActivity) getActivity()).showPic(items_str, 0);
                        }

                    }
                });

            }

        };
        rv.setAdapter(contactAdapter);
    }


}
