/*
 * Connects SuperActivity's twelve view fields to the views in its window and clears them again.
 * The one-argument constructor searches under the window's decor view. Each lookup requires the
 * view to exist with the given type, and the quoted field name appears in the error raised when it
 * does not.
 */
package com.prinovan.planet12.ui.enter.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinovan.planet12.R;

public class SuperActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private SuperActivity target;

  public SuperActivity_ViewBinding(SuperActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SuperActivity_ViewBinding(SuperActivity target, View source) {
    this.target = target;

    // rlRootView and rlMain were already found in onCreate. These lines assign the same views
    // again by the same ids.
    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rlRootView'", RelativeLayout.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'ivLeft'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvRight'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'tvContent'", TextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_title_left, "field 'llLeft'", LinearLayout.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_title_right, "field 'llRight'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.llComplete = Utils.findRequiredViewAsType(source, R.id.ll_complete, "field 'llComplete'", LinearLayout.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    target.progressBarLL = Utils.findRequiredViewAsType(source, R.id.progressBarLL, "field 'progressBarLL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SuperActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the screen's references to its views.
    target.rlRootView = null;
    target.rlMain = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.tvRight = null;
    target.tvContent = null;
    target.llLeft = null;
    target.llRight = null;
    target.rlTitle = null;
    target.llComplete = null;
    target.tvComplete = null;
    target.progressBarLL = null;
  }
}
