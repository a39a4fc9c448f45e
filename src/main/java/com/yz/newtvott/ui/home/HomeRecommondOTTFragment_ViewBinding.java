/*
 * Fills a HomeRecommondOTTFragment's verticalGridView from a given view tree and empties it again
 * on unbind. There is only the two-argument constructor, so the caller supplies the fragment's
 * root view.
 */
package com.yz.newtvott.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.leanback.widget.VerticalGridView;
import com.yz.newtvott.R;

public class HomeRecommondOTTFragment_ViewBinding implements Unbinder {
  private HomeRecommondOTTFragment target;

  @UiThread
  public HomeRecommondOTTFragment_ViewBinding(HomeRecommondOTTFragment target, View source) {
    this.target = target;

    target.verticalGridView = Utils.findRequiredViewAsType(source, R.id.vertical_grid_view, "field 'verticalGridView'", VerticalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRecommondOTTFragment target = this.target;
    // target is cleared before the field, so any later unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verticalGridView = null;
  }
}
