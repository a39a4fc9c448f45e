/*
 * Binds ChooseVGridViewFragment's title text and episode grid to the views with those ids under a
 * given root view, and sets both back to null on unbind.
 */
package com.yz.newtvott.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.leanback.widget.VerticalGridView;
import com.yz.newtvott.R;

public class ChooseVGridViewFragment_ViewBinding implements Unbinder {
  private ChooseVGridViewFragment target;

  @UiThread
  public ChooseVGridViewFragment_ViewBinding(ChooseVGridViewFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has the id or the view has another type. The quoted
    // field name goes into that error message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.groupnameet, "field 'tv_title'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.vertical_grid_view, "field 'gridView'", VerticalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseVGridViewFragment target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.gridView = null;
  }
}
