/*
 * Assigns the fragment's grid from the given view tree and clears it on unbind.
 */
package com.yz.newtvott.ui.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.leanback.widget.VerticalGridView;
import com.yz.newtvott.R;

public class CategoryOTTFragment_ViewBinding implements Unbinder {
  private CategoryOTTFragment target;

  @UiThread
  public CategoryOTTFragment_ViewBinding(CategoryOTTFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks this id or the view is not a
    // VerticalGridView.
    target.verticalGridView = Utils.findRequiredViewAsType(source, R.id.vertical_grid_view, "field 'verticalGridView'", VerticalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryOTTFragment target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verticalGridView = null;
  }
}
