/*
 * Assigns a UserCenterItemHolder's title and vertical grid from source by id and class. Unbind
 * releases both, first clearing the stored holder so that a repeat call is rejected.
 */
package com.yz.newtvott.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.leanback.widget.VerticalGridView;
import com.yz.newtvott.R;

public class UserCenterItemHolder_ViewBinding implements Unbinder {
  private UserCenterItemHolder target;

  @UiThread
  public UserCenterItemHolder_ViewBinding(UserCenterItemHolder target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    // Vertical_grid_view must resolve to a VerticalGridView; otherwise the constructor throws, and
    // titleView, set just before, stays assigned.
    target.cardGridView = Utils.findRequiredViewAsType(source, R.id.vertical_grid_view, "field 'cardGridView'", VerticalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.cardGridView = null;
  }
}
