/*
 * Shows a bottom-anchored grid of share options and reports the tapped one to an IOnShareListener.
 * ShareDialogUtil creates it with newInstance, shows it, and then calls setListener. The refresh
 * flag must be set before onCreateDialog runs, because initShareRv reads it for both the column
 * count and the item list from BaseConstants.getShareList. Each tap calls the matching listener
 * method and then dismisses the dialog.
 */
package com.prinovan.planet12.block.share.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovan.planet12.R;
import com.prinovan.planet12.block.dialog.base.BaseDialogFragment;
import com.prinovan.planet12.block.share.base.StringItem;
import com.prinovan.planet12.block.share.listener.IOnShareListener;
import com.prinovan.planet12.constants.BaseConstants;
import com.prinovan.planet12.ui.app.BaseApps;

public class ShareListDialogFragment extends BaseDialogFragment {

    @BindView(R.id.rv)
    RecyclerView rv;
    private IOnShareListener mListener;
    private boolean mShowCommunity;
    private boolean mShowTransfer;
    private boolean mShowRefresh;

    public static ShareListDialogFragment newInstance() {
        return new ShareListDialogFragment();
    }

    /**
     * showRefresh is unboxed into a primitive field, so passing null throws a
     * NullPointerException.
     */
    public void setListener(Boolean showRefresh, IOnShareListener listener) {
        mListener = listener;
        mShowRefresh = showRefresh;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_share, null);
        // Binding must come before initListener, because initShareRv uses the bound rv.
        ButterKnife.bind(this, v);
        initListener();

        builder.setView(v);
        // The builder's flag gives way to the fragment's. DialogFragment applies its own
        // cancelable setting to the dialog it returns, so true is the value that takes effect.
        builder.setCancelable(false);
        setCancelable(true);

        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // With bottom gravity, y moves the window up from the bottom edge by that many pixels.
        lp.y = 90;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        dialog.show();
        return dialog;
    }

    private void initListener() {
        initShareRv();
    }

    private void initShareRv() {
        // Uses 4 columns when the refresh entry is requested and 3 otherwise, matching the flag
        // passed to getShareList.
        rv.setLayoutManager(new GridLayoutManager(BaseApps.getInstance(), mShowRefresh?4:3));
        BaseQuickAdapter adapter = new BaseQuickAdapter<StringItem, BaseViewHolder>(R.layout.item_share_vertical, BaseConstants.getShareList(mShowRefresh)) {

            @Override
            protected void convert(BaseViewHolder helper, final StringItem item) {
                helper.setText(R.id.tv, item.getName());
                ImageView imageView = helper.getView(R.id.iv);
                imageView.setImageResource(item.getResourceId());
                // The click is set on the ll container, so a tap anywhere on the cell counts, not
                // only on the icon or text.
                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // item ids: 1 WeChat, 2 WeChat moments, 3 copy link, 4 refresh
                        switch (item.getId()) {
                            case 1:
                                if (mListener !=null) mListener.onWX();
                                break;
                            case 2:
                                if (mListener !=null) mListener.onWxCircle();
                                break;
                            case 3:
                                if (mListener !=null) mListener.onCopy();
                                break;
                            case 4:
                                if (mListener != null) mListener.onRefresh();
                                break;

                        }
                        // Runs after every tap, including ids with no case, so an unknown id just
                        // closes the dialog. A missing listener also just closes it.
                        dismiss();
                    }
                });

            }
        };

        rv.setAdapter(adapter);
    }


}
