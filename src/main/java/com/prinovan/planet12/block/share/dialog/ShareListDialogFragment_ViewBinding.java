/*
 * Finds the dialog's single RecyclerView by id and stores it in the fragment's rv field; unbind
 * clears that once and throws if called a second time.
 */
package com.prinovan.planet12.block.share.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinovan.planet12.R;

/**
 * Binds the @BindView fields of ShareListDialogFragment; each id must resolve to the listed view class.
 */
public class ShareListDialogFragment_ViewBinding implements Unbinder {
    private ShareListDialogFragment target;

    public ShareListDialogFragment_ViewBinding(ShareListDialogFragment target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareListDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
    }
}
