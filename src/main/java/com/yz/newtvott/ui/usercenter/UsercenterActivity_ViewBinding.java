/*
 * Connects UsercenterActivity's verticalGridView field to the view with id vertical_grid_view,
 * found under the decor view or a given root, and clears that field again on unbind.
 */
package com.yz.newtvott.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.leanback.widget.VerticalGridView;
import com.yz.newtvott.R;

public class UsercenterActivity_ViewBinding implements Unbinder {
  private UsercenterActivity target;

  @UiThread
  public UsercenterActivity_ViewBinding(UsercenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UsercenterActivity_ViewBinding(UsercenterActivity target, View source) {
    this.target = target;

    // The view is required, so a missing id or a different view type fails here instead of leaving
    // the field null.
    target.verticalGridView = Utils.findRequiredViewAsType(source, R.id.vertical_grid_view, "field 'verticalGridView'", VerticalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsercenterActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verticalGridView = null;
  }
}
