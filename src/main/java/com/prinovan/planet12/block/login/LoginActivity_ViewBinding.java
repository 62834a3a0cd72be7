/*
 * Binds the login screen's views into the matching fields of a LoginActivity and releases them
 * again. The constructor runs the parent binding first, then looks up each view by its resource id
 * under the given root view and assigns it, cast to the declared widget type, into the activity's
 * field. unbind() runs in reverse order: it clears this class's reference, nulls every field it
 * assigned, and only then lets the parent release its own bindings. A binding can be unbound once;
 * a second call fails.
 */
package com.prinovan.planet12.block.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prinovan.planet12.R;
import com.prinovan.planet12.ui.enter.base.SuperActivity_ViewBinding;

public class LoginActivity_ViewBinding extends SuperActivity_ViewBinding {
  /**
   * The activity whose fields are filled in. It is non-null from construction until unbind(), and
   * unbind() uses null to detect a repeated call.
   */
  private LoginActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's layout can be
   * found without the caller supplying a root.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Calls super first so that views the parent class binds are in place before this class assigns
   * its own fields.
   */
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType finds the view by id under source and casts it to the given class. If
    // the id is absent or the view has another type, it throws an IllegalStateException, and the
    // quoted field description appears in that message. So the layout must contain every id listed
    // below, including the get-code, invite and WeChat rows.
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tvCheck'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.llPsw = Utils.findRequiredViewAsType(source, R.id.ll_psw, "field 'llPsw'", LinearLayout.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
    target.llShow = Utils.findRequiredViewAsType(source, R.id.ll_show, "field 'llShow'", LinearLayout.class);
    target.ivShow = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'ivShow'", ImageView.class);
    target.llPswAgain = Utils.findRequiredViewAsType(source, R.id.ll_psw_again, "field 'llPswAgain'", LinearLayout.class);
    target.etPswAgain = Utils.findRequiredViewAsType(source, R.id.et_psw_again, "field 'etPswAgain'", EditText.class);
    target.llShowAgain = Utils.findRequiredViewAsType(source, R.id.ll_show_again, "field 'llShowAgain'", LinearLayout.class);
    target.ivShowAgain = Utils.findRequiredViewAsType(source, R.id.iv_show_again, "field 'ivShowAgain'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.tvUserDeal = Utils.findRequiredViewAsType(source, R.id.tv_user_deal, "field 'tvUserDeal'", TextView.class);
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.llGetCode = Utils.findRequiredViewAsType(source, R.id.ll_get_code, "field 'llGetCode'", LinearLayout.class);
    target.tvGetCodeAgain = Utils.findRequiredViewAsType(source, R.id.tv_get_code_login_again, "field 'tvGetCodeAgain'", TextView.class);
    target.llInvite = Utils.findRequiredViewAsType(source, R.id.ll_invite, "field 'llInvite'", LinearLayout.class);
    target.etInvite = Utils.findRequiredViewAsType(source, R.id.et_invite, "field 'etInvite'", EditText.class);
    target.tvCodePsw = Utils.findRequiredViewAsType(source, R.id.tv_code_psw, "field 'tvCodePsw'", TextView.class);
    target.tvForget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tvForget'", TextView.class);
    target.tvPsw = Utils.findRequiredViewAsType(source, R.id.tv_psw, "field 'tvPsw'", TextView.class);
    target.llElse = Utils.findRequiredViewAsType(source, R.id.ll_else, "field 'llElse'", LinearLayout.class);
    target.llDeal = Utils.findRequiredViewAsType(source, R.id.ll_deal, "field 'llDeal'", LinearLayout.class);
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.llWX = Utils.findRequiredViewAsType(source, R.id.ll_weixin, "field 'llWX'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The reference is read into a local and cleared before the fields are nulled. A second
    // unbind() therefore finds null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNew = null;
    target.tvCheck = null;
    target.etPhone = null;
    target.llPsw = null;
    target.etPsw = null;
    target.llShow = null;
    target.ivShow = null;
    target.llPswAgain = null;
    target.etPswAgain = null;
    target.llShowAgain = null;
    target.ivShowAgain = null;
    target.tv = null;
    target.cb = null;
    target.tvUserDeal = null;
    target.tvPrivacyPolicy = null;
    target.tvVersion = null;
    target.llCode = null;
    target.etCode = null;
    target.llGetCode = null;
    target.tvGetCodeAgain = null;
    target.llInvite = null;
    target.etInvite = null;
    target.tvCodePsw = null;
    target.tvForget = null;
    target.tvPsw = null;
    target.llElse = null;
    target.llDeal = null;
    target.tvInvite = null;
    target.llBack = null;
    target.llWX = null;

    super.unbind();
  }
}
