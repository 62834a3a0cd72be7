/*
 * Binds the two lists and the row of SettingContactActivity after the parent binding, and nulls
 * them before the parent unbinds; each lookup throws if the id is absent or the view class
 * differs.
 */
package com.prinovan.planet12.ui.setting;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.prinovan.planet12.R;
import com.prinovan.planet12.ui.enter.base.SuperActivity_ViewBinding;

/**
 * Binds the @BindView fields of SettingContactActivity; each id must resolve to the listed view class.
 */
public class SettingContactActivity_ViewBinding extends SuperActivity_ViewBinding {
    private SettingContactActivity target;

    /**
     * Looks up ids anywhere in the activity's decor view, which needs the layout set first.
     */
    public SettingContactActivity_ViewBinding(SettingContactActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingContactActivity_ViewBinding(SettingContactActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv_1, "field 'rv1'", RecyclerView.class);
        // ll must be a LinearLayout in the layout file, not just any ViewGroup.
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SettingContactActivity target = this.target;
        // A repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.rv1 = null;
        target.ll = null;

        super.unbind();
    }
}
