/*
 * Connects the fifteen views of MineFragment's layout to its fields and clears them on unbind.
 * ButterKnife's Utils throws at construction if an id is missing or its view is not the expected
 * class, including both Banner views, so layout and fields must match. Unlike the activity
 * bindings, this one has no parent binding to chain to.
 */
package com.prinovan.planet12.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinovan.planet12.R;
import com.youth.banner.Banner;

/**
 * Binds the @BindView fields of MineFragment; each id must resolve to the listed view class.
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Set while bound; null after unbind.
     */
    private MineFragment target;

    /**
     * source is the fragment's inflated root view; ids are searched only beneath it.
     */
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.llSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv_1, "field 'rv1'", RecyclerView.class);
        target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv_2, "field 'rv2'", RecyclerView.class);
        target.rv3 = Utils.findRequiredViewAsType(source, R.id.rv_3, "field 'rv3'", RecyclerView.class);
        // The H5 list and its container row are separate ids, and both are required.
        target.rvH5 = Utils.findRequiredViewAsType(source, R.id.rv_h5, "field 'rvH5'", RecyclerView.class);
        target.llH5 = Utils.findRequiredViewAsType(source, R.id.ll_h5, "field 'llH5'", LinearLayout.class);
        target.llBanner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'llBanner'", LinearLayout.class);
        // Banner comes from the youth banner library; the view under this id must be that class or
        // a subclass for the cast to pass.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.llBanner1 = Utils.findRequiredViewAsType(source, R.id.ll_banner_1, "field 'llBanner1'", LinearLayout.class);
        target.banner1 = Utils.findRequiredViewAsType(source, R.id.banner_1, "field 'banner1'", Banner.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // Unbinding twice throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, so reads of them after the view is gone
        // see null.
        target.tv = null;
        target.iv = null;
        target.llSetting = null;
        target.tv1 = null;
        target.rv = null;
        target.rv1 = null;
        target.rv2 = null;
        target.rv3 = null;
        target.rvH5 = null;
        target.llH5 = null;
        target.llBanner = null;
        target.banner = null;
        target.llBanner1 = null;
        target.banner1 = null;
        target.tv2 = null;
    }
}
