/*
 * Connects SplashActivity's container, text view and linear layout fields to views under a root
 * view, and nulls all three on unbind. The one-argument constructor uses the window's decor view
 * as that root. The parent binding is set up before these fields and torn down after them, and
 * each binding may be unbound only once.
 */
package com.prinovan.planet12.block.openinstall;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prinovan.planet12.R;
import com.prinovan.planet12.ui.enter.base.SuperActivity_ViewBinding;

/**
 * Binds the @BindView fields of SplashActivity; each id must resolve to the listed view class.
 */
public class SplashActivity_ViewBinding extends SuperActivity_ViewBinding {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        super(target, source);

        this.target = target;

        // The view with id splash_ad_container must be a FrameLayout; a missing id or another
        // class makes findRequiredViewAsType throw.
        target.container = Utils.findRequiredViewAsType(source, R.id.splash_ad_container, "field 'container'", FrameLayout.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.tv = null;
        target.ll = null;

        super.unbind();
    }
}
