/*
 * Binds the settings screen's views by ID into SettingInfoActivity's fields and clears them again,
 * following the ButterKnife binding pattern. The constructor runs the parent binding first, then
 * looks up each view this class declares and stores it in the matching field. unbind nulls these
 * fields and then lets the parent release its own.
 */
package com.prinovan.planet12.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prinovan.planet12.R;
import com.prinovan.planet12.ui.enter.base.SuperActivity_ViewBinding;
import com.suke.widget.SwitchButton;

public class SettingInfoActivity_ViewBinding extends SuperActivity_ViewBinding {
    /**
     * Held so unbind can reach the activity; cleared by unbind, which is how a second call is
     * detected.
     */
    private SettingInfoActivity target;

    public SettingInfoActivity_ViewBinding(SettingInfoActivity target) {
        // Uses the window's decor view as root, so each ID is looked up across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public SettingInfoActivity_ViewBinding(SettingInfoActivity target, View source) {
        // The parent binding runs first and binds the views the base activity declares.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws, naming the field, when a view with that ID is absent or
        // of another type, so a layout mismatch fails at bind time instead of as a later null.
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.ivSecond = Utils.findRequiredViewAsType(source, R.id.iv_second, "field 'ivSecond'", ImageView.class);
        target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
        target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
        target.llAboutUs = Utils.findRequiredViewAsType(source, R.id.ll_about_us, "field 'llAboutUs'", LinearLayout.class);
        target.llVersion = Utils.findRequiredViewAsType(source, R.id.ll_version, "field 'llVersion'", LinearLayout.class);
        target.llQuit = Utils.findRequiredViewAsType(source, R.id.ll_quit, "field 'llQuit'", LinearLayout.class);
        target.llContact = Utils.findRequiredViewAsType(source, R.id.ll_contact, "field 'llContact'", LinearLayout.class);
        target.llLogoff = Utils.findRequiredViewAsType(source, R.id.ll_logoff, "field 'llLogoff'", LinearLayout.class);
        target.sb = Utils.findRequiredViewAsType(source, R.id.sb, "field 'sb'", SwitchButton.class);
        target.tvSb = Utils.findRequiredViewAsType(source, R.id.tv_sb, "field 'tvSb'", TextView.class);
    }

    @Override
    public void unbind() {
        SettingInfoActivity target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv = null;
        target.ivSecond = null;
        target.rlHead = null;
        target.llName = null;
        target.tvName = null;
        target.tvVersion = null;
        target.tvTel = null;
        target.llAboutUs = null;
        target.llVersion = null;
        target.llQuit = null;
        target.llContact = null;
        target.llLogoff = null;
        target.sb = null;
        target.tvSb = null;

        // The parent's views are released after this class's fields.
        super.unbind();
    }
}
