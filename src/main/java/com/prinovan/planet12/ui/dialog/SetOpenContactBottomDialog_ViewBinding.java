/*
 * Binds the close row, list and text of SetOpenContactBottomDialog from its layout and nulls them
 * on unbind; a missing id or wrong view class makes the ButterKnife lookup throw.
 */
package com.prinovan.planet12.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinovan.planet12.R;

/**
 * Binds the @BindView fields of SetOpenContactBottomDialog; each id must resolve to the listed view class.
 */
public class SetOpenContactBottomDialog_ViewBinding implements Unbinder {
    private SetOpenContactBottomDialog target;

    /**
     * Lookups search under source, so it must be the dialog's inflated content.
     */
    public SetOpenContactBottomDialog_ViewBinding(SetOpenContactBottomDialog target, View source) {
        this.target = target;

        target.llClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'llClose'", LinearLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetOpenContactBottomDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind fails the check above.
        this.target = null;

        target.llClose = null;
        target.rv = null;
        target.tv = null;
    }
}
