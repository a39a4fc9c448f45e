/*
 * Links a DetailOTTActivity's verticalGridView field to the view with id vertical_grid_view and
 * later breaks that link. The one-argument constructor searches the activity's whole window, and
 * unbind clears the field and can succeed only once.
 */
package com.yz.newtvott.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.leanback.widget.VerticalGridView;
import com.yz.newtvott.R;

public class DetailOTTActivity_ViewBinding implements Unbinder {
  private DetailOTTActivity target;

  @UiThread
  public DetailOTTActivity_ViewBinding(DetailOTTActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailOTTActivity_ViewBinding(DetailOTTActivity target, View source) {
    this.target = target;

    target.verticalGridView = Utils.findRequiredViewAsType(source, R.id.vertical_grid_view, "field 'verticalGridView'", VerticalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailOTTActivity target = this.target;
    // Because target is nulled just below, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verticalGridView = null;
  }
}
