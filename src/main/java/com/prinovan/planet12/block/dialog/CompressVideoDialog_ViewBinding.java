/*
 * ButterKnife binding that puts the required progress TextView from the inflated source into the
 * dialog's tvProgressText field, and clears it on unbind. Unbinding twice throws
 * IllegalStateException, because the first call nulls the target reference.
 */
package com.prinovan.planet12.block.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinovan.planet12.R;

public class CompressVideoDialog_ViewBinding implements Unbinder {
    private CompressVideoDialog target;

    public CompressVideoDialog_ViewBinding(CompressVideoDialog target, View source) {
        this.target = target;

        target.tvProgressText = Utils.findRequiredViewAsType(source, R.id.tv_local_progress, "field 'tvProgressText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompressVideoDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvProgressText = null;
    }
}
