/*
 * Fills the six view fields of ModifyCodeBottomDialog from its layout and clears them on unbind.
 * Each ButterKnife lookup throws if the id is absent from source or names a view of another class,
 * so the dialog's layout must hold all six.
 */
package com.prinovan.planet12.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinovan.planet12.R;

/**
 * Binds the @BindView fields of ModifyCodeBottomDialog; each id must resolve to the listed view class.
 */
public class ModifyCodeBottomDialog_ViewBinding implements Unbinder {
    private ModifyCodeBottomDialog target;

    /**
     * source must be the dialog's inflated root, the view the ids are searched under.
     */
    public ModifyCodeBottomDialog_ViewBinding(ModifyCodeBottomDialog target, View source) {
        this.target = target;

        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
        // ivDel is required like the rest, so a layout without it fails here.
        target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyCodeBottomDialog target = this.target;
        // A repeated unbind throws, since target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv = null;
        target.tv1 = null;
        target.rl = null;
        target.iv = null;
        target.iv1 = null;
        target.ivDel = null;
    }
}
