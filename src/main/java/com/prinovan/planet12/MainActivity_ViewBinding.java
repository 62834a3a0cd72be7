/*
 * Connects MainActivity's three button fields to views found under a root view and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as that root. The
 * parent binding is set up before these fields and torn down after them, and unbind may run only
 * once per binding.
 */
package com.prinovan.planet12;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.prinovan.planet12.R;
import com.prinovan.planet12.ui.enter.base.SuperActivity_ViewBinding;

/**
 * Binds the @BindView fields of MainActivity; each id must resolve to the listed view class.
 */
public class MainActivity_ViewBinding extends SuperActivity_ViewBinding {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        super(target, source);

        this.target = target;

        target.btnHome = Utils.findRequiredViewAsType(source, R.id.btn_home, "field 'btnHome'", Button.class);
        target.btnTask = Utils.findRequiredViewAsType(source, R.id.btn_task, "field 'btnTask'", Button.class);
        target.btnMine = Utils.findRequiredViewAsType(source, R.id.btn_mine, "field 'btnMine'", Button.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding is cleared at most
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnHome = null;
        target.btnTask = null;
        target.btnMine = null;

        super.unbind();
    }
}
