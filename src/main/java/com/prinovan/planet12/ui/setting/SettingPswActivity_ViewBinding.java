/*
 * Binds the two text views and two edit fields of SettingPswActivity after its parent binding, and
 * clears them before the parent's unbind; lookups throw on a missing id or a view of another
 * class.
 */
package com.prinovan.planet12.ui.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prinovan.planet12.R;
import com.prinovan.planet12.ui.enter.base.SuperActivity_ViewBinding;

/**
 * Binds the @BindView fields of SettingPswActivity; each id must resolve to the listed view class.
 */
public class SettingPswActivity_ViewBinding extends SuperActivity_ViewBinding {
    private SettingPswActivity target;

    /**
     * Uses the whole window as source, so call it only after setContentView.
     */
    public SettingPswActivity_ViewBinding(SettingPswActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingPswActivity_ViewBinding(SettingPswActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        // et and et1 must both be EditText views for the cast to pass.
        target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
        target.et1 = Utils.findRequiredViewAsType(source, R.id.et_1, "field 'et1'", EditText.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    }

    @Override
    public void unbind() {
        SettingPswActivity target = this.target;
        // A second unbind throws, as target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv = null;
        target.et = null;
        target.et1 = null;
        target.tv1 = null;

        super.unbind();
    }
}
