/*
 * Connects PayH5Activity's web view, progress bar, error and normal layouts and rules text to
 * views under a root view, and nulls them on unbind. The one-argument constructor uses the
 * window's decor view as that root. The parent binding is set up before these five fields and
 * cleared after them.
 */
package com.prinovan.planet12.block.h5;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prinovan.planet12.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.prinovan.planet12.ui.enter.base.SuperActivity_ViewBinding;

/**
 * Binds the @BindView fields of PayH5Activity; each id must resolve to the listed view class.
 */
public class PayH5Activity_ViewBinding extends SuperActivity_ViewBinding {
    private PayH5Activity target;

    public PayH5Activity_ViewBinding(PayH5Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PayH5Activity_ViewBinding(PayH5Activity target, View source) {
        super(target, source);

        this.target = target;

        // The view with id mbd must be a BridgeWebView. A missing id or a different class makes
        // findRequiredViewAsType throw, with the quoted field name in the message.
        target.mBdwebview = Utils.findRequiredViewAsType(source, R.id.mbd, "field 'mBdwebview'", BridgeWebView.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
        target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
        target.tvPlatformRules = Utils.findRequiredViewAsType(source, R.id.tv_platform_rules, "field 'tvPlatformRules'", TextView.class);
        target.llNormal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'llNormal'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PayH5Activity target = this.target;
        // A second unbind throws here, so each binding is cleared at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBdwebview = null;
        target.pb = null;
        target.llError = null;
        target.tvPlatformRules = null;
        target.llNormal = null;

        super.unbind();
    }
}
