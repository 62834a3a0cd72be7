/*
 * Binds the image, version text and list of SettingAboutUsActivity on top of the parent binding,
 * and clears them before the parent's on unbind; a missing id or wrong view class throws at
 * construction.
 */
package com.prinovan.planet12.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.prinovan.planet12.R;
import com.prinovan.planet12.ui.enter.base.SuperActivity_ViewBinding;

/**
 * Binds the @BindView fields of SettingAboutUsActivity; each id must resolve to the listed view class.
 */
public class SettingAboutUsActivity_ViewBinding extends SuperActivity_ViewBinding {
    private SettingAboutUsActivity target;

    /**
     * Uses the window's decor view as source, so the content view must already be set.
     */
    public SettingAboutUsActivity_ViewBinding(SettingAboutUsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingAboutUsActivity_ViewBinding(SettingAboutUsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SettingAboutUsActivity target = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv = null;
        target.tvVersion = null;
        target.rv = null;

        // Parent unbinding runs after this class's fields are cleared.
        super.unbind();
    }
}
