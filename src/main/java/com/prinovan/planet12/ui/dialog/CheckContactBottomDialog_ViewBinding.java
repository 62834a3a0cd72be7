/*
 * Looks up the four views of CheckContactBottomDialog's layout into its fields and nulls them on
 * unbind. Lookups go through ButterKnife's Utils, which throws when an id is missing from source
 * or the view has another class.
 */
package com.prinovan.planet12.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinovan.planet12.R;

/**
 * Binds the @BindView fields of CheckContactBottomDialog; each id must resolve to the listed view class.
 */
public class CheckContactBottomDialog_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private CheckContactBottomDialog target;

    /**
     * source must be the dialog's inflated content; ids are searched only beneath it.
     */
    public CheckContactBottomDialog_ViewBinding(CheckContactBottomDialog target, View source) {
        this.target = target;

        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        target.llClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'llClose'", LinearLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckContactBottomDialog target = this.target;
        // Unbinding twice throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv = null;
        target.tv = null;
        target.llClose = null;
        target.rv = null;
    }
}
