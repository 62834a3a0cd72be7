/*
 * Connects PureH5Activity's web view and progress bar to views under a root view, and nulls both
 * on unbind. The one-argument constructor uses the window's decor view as the root. The parent
 * binding is set up first and cleared last.
 */
package com.prinovan.planet12.block.h5;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.prinovan.planet12.R;
import com.prinovan.planet12.ui.enter.base.SuperActivity_ViewBinding;

/**
 * Binds the @BindView fields of PureH5Activity; each id must resolve to the listed view class.
 */
public class PureH5Activity_ViewBinding extends SuperActivity_ViewBinding {
    private PureH5Activity target;

    public PureH5Activity_ViewBinding(PureH5Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PureH5Activity_ViewBinding(PureH5Activity target, View source) {
        super(target, source);

        this.target = target;

        // Uses the same id mbd as PayH5Activity's binding, but here any WebView passes the type
        // check.
        target.mBdwebview = Utils.findRequiredViewAsType(source, R.id.mbd, "field 'mBdwebview'", WebView.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        PureH5Activity target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBdwebview = null;
        target.pb = null;

        super.unbind();
    }
}
