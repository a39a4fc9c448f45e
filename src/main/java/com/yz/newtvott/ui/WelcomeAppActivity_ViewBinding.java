/*
 * Looks up the four views of WelcomeAppActivity by id, assigns them to its fields, and sets them
 * back to null on unbind. The one-argument constructor uses the window decor view as the root.
 * Each lookup uses Utils.findRequiredViewAsType, which throws when a view is missing or has
 * another type.
 */
package com.yz.newtvott.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.newtvott.R;

public class WelcomeAppActivity_ViewBinding implements Unbinder {
  private WelcomeAppActivity target;

  @UiThread
  public WelcomeAppActivity_ViewBinding(WelcomeAppActivity target) {
    // The decor view only contains these ids after the activity has set its content view, so
    // binding must come after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeAppActivity_ViewBinding(WelcomeAppActivity target, View source) {
    this.target = target;

    target.ivSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'ivSplash'", ImageView.class);
    target.llPreload = Utils.findRequiredViewAsType(source, R.id.ll_preload, "field 'llPreload'", RelativeLayout.class);
    target.ivPreload = Utils.findRequiredViewAsType(source, R.id.iv_preload, "field 'ivPreload'", ImageView.class);
    target.pbar = Utils.findRequiredViewAsType(source, R.id.pbar, "field 'pbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeAppActivity target = this.target;
    // A second unbind throws, because the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSplash = null;
    target.llPreload = null;
    target.ivPreload = null;
    target.pbar = null;
  }
}
