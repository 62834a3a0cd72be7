/*
 * Binds the phone-binding screen's views into the fields of a LoginBindPhoneActivity and clears
 * them on unbind. Construction runs the parent binding first, then looks up each view by id under
 * the given root, or the window decor view by default. Each lookup fails with an exception if its
 * id or type is missing. unbind() nulls these fields before the parent releases its own views, and
 * a second call throws.
 */
package com.prinovan.planet12.block.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prinovan.planet12.R;
import com.prinovan.planet12.ui.enter.base.SuperActivity_ViewBinding;

public class LoginBindPhoneActivity_ViewBinding extends SuperActivity_ViewBinding {
  private LoginBindPhoneActivity target;

  public LoginBindPhoneActivity_ViewBinding(LoginBindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginBindPhoneActivity_ViewBinding(LoginBindPhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each id must exist under source with the declared widget type, including the get-code row
    // and its text. If one is missing, construction fails before the activity uses any field.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.etPhone1 = Utils.findRequiredViewAsType(source, R.id.et_phone_1, "field 'etPhone1'", EditText.class);
    target.etPsw1 = Utils.findRequiredViewAsType(source, R.id.et_psw_1, "field 'etPsw1'", EditText.class);
    target.llShow = Utils.findRequiredViewAsType(source, R.id.ll_show, "field 'llShow'", LinearLayout.class);
    target.ivShow = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'ivShow'", ImageView.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.etCode1 = Utils.findRequiredViewAsType(source, R.id.et_code_1, "field 'etCode1'", EditText.class);
    target.llWxGetCode = Utils.findRequiredViewAsType(source, R.id.ll_wx_get_code, "field 'llWxGetCode'", LinearLayout.class);
    target.tvGetCodeBind = Utils.findRequiredViewAsType(source, R.id.tv_get_bind_wx_code_phone, "field 'tvGetCodeBind'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginBindPhoneActivity target = this.target;
    // Clearing target first makes unbind() usable once; a repeat call finds null and throws rather
    // than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.etPhone1 = null;
    target.etPsw1 = null;
    target.llShow = null;
    target.ivShow = null;
    target.llCode = null;
    target.etCode1 = null;
    target.llWxGetCode = null;
    target.tvGetCodeBind = null;
    target.tv = null;

    super.unbind();
  }
}
