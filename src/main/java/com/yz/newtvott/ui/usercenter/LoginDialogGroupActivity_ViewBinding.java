/*
 * Binds the login activity's title row and view pager by id. The one-argument constructor passes
 * the window's decor view as the root, so the activity's whole view tree is searched. unbind nulls
 * the target before clearing both fields, so a second call throws IllegalStateException.
 */
package com.yz.newtvott.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.leanback.widget.HorizontalGridView;
import com.yz.newtvott.R;
import com.yz.newtvott.ui.home.TvViewPager;

public class LoginDialogGroupActivity_ViewBinding implements Unbinder {
  private LoginDialogGroupActivity target;

  @UiThread
  public LoginDialogGroupActivity_ViewBinding(LoginDialogGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginDialogGroupActivity_ViewBinding(LoginDialogGroupActivity target, View source) {
    this.target = target;

    target.titleGuide = Utils.findRequiredViewAsType(source, R.id.title_guide, "field 'titleGuide'", HorizontalGridView.class);
    target.tvViewPager = Utils.findRequiredViewAsType(source, R.id.tv_view_pager, "field 'tvViewPager'", TvViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDialogGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleGuide = null;
    target.tvViewPager = null;
  }
}
