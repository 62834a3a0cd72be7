/*
 * Wires the views of HDetailActivity's layout into its fields and later clears them. Each lookup
 * goes through ButterKnife's Utils, which throws if an id is missing from the source view or its
 * view has another class, so the layout and these fields must change together. The parent binding
 * is built before this class's lookups and unbound after its fields are cleared.
 */
package com.prinovan.planet12.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.prinovan.planet12.R;
import com.anythink.nativead.api.ATNativeView;
import com.prinovan.planet12.ui.enter.base.SuperActivity_ViewBinding;

/**
 * Binds the @BindView fields of HDetailActivity; each id must resolve to the listed view class.
 */
public class HDetailActivity_ViewBinding extends SuperActivity_ViewBinding {
    /**
     * Held only while bound; null afterwards marks the binding as used up.
     */
    private HDetailActivity target;

    /**
     * Binds against the activity's whole decor view, so the content view must already be set or
     * the lookups fail.
     */
    public HDetailActivity_ViewBinding(HDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HDetailActivity_ViewBinding(HDetailActivity target, View source) {
        // The parent binding runs first, so any fields it fills are set before this class's own
        // lookups.
        super(target, source);

        this.target = target;

        // Each quoted string is the name shown in the exception message when that lookup fails.
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.llReport = Utils.findRequiredViewAsType(source, R.id.ll_report, "field 'llReport'", LinearLayout.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
        target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
        target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv5'", TextView.class);
        target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv6'", TextView.class);
        target.tv7 = Utils.findRequiredViewAsType(source, R.id.tv_7, "field 'tv7'", TextView.class);
        target.tv8 = Utils.findRequiredViewAsType(source, R.id.tv_8, "field 'tv8'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.llCopy = Utils.findRequiredViewAsType(source, R.id.ll_copy, "field 'llCopy'", LinearLayout.class);
        target.tv9 = Utils.findRequiredViewAsType(source, R.id.tv_9, "field 'tv9'", TextView.class);
        target.tv10 = Utils.findRequiredViewAsType(source, R.id.tv_10, "field 'tv10'", TextView.class);
        target.llPics = Utils.findRequiredViewAsType(source, R.id.ll_pics, "field 'llPics'", LinearLayout.class);
        target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
        target.tv11 = Utils.findRequiredViewAsType(source, R.id.tv_11, "field 'tv11'", TextView.class);
        target.llContact = Utils.findRequiredViewAsType(source, R.id.ll_contact, "field 'llContact'", LinearLayout.class);
        target.tv12 = Utils.findRequiredViewAsType(source, R.id.tv_12, "field 'tv12'", TextView.class);
        target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
        target.llH5 = Utils.findRequiredViewAsType(source, R.id.ll_h5, "field 'llH5'", LinearLayout.class);
        // The native ad view is a required id too, so a layout without the ad container fails here
        // rather than when an ad is shown.
        target.mATNativeView = Utils.findRequiredViewAsType(source, R.id.native_ad_view, "field 'mATNativeView'", ATNativeView.class);
    }

    @Override
    public void unbind() {
        HDetailActivity target = this.target;
        // A second unbind throws instead of passing silently, so each binding can be unbound once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the check above trips on any later call.
        this.target = null;

        // Nulling the fields lets the views be collected while the activity object lives on; reads
        // of these fields after unbind see null.
        target.llBack = null;
        target.llReport = null;
        target.tv1 = null;
        target.iv = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.tv5 = null;
        target.tv6 = null;
        target.tv7 = null;
        target.tv8 = null;
        target.rv = null;
        target.llCopy = null;
        target.tv9 = null;
        target.tv10 = null;
        target.llPics = null;
        target.llCollect = null;
        target.iv1 = null;
        target.tv11 = null;
        target.llContact = null;
        target.tv12 = null;
        target.ivVideo = null;
        target.llH5 = null;
        target.mATNativeView = null;

        // Parent unbinding comes after this class's fields, the reverse of construction.
        super.unbind();
    }
}
