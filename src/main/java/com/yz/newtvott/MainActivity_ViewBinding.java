/*
 * Connects MainActivity's two @BindView fields to their views. The one-argument constructor
 * searches the activity window's decor view; the two-argument constructor searches the given root.
 * Each lookup throws if the id is missing or the view has the wrong type. unbind sets both fields
 * to null and works only once: a second call throws IllegalStateException.
 */
package com.yz.newtvott;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.leanback.widget.VerticalGridView;
import com.yz.newtvott.ui.home.TvViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.tvViewPager = Utils.findRequiredViewAsType(source, R.id.tv_view_pager, "field 'tvViewPager'", TvViewPager.class);
    target.vertical_grid_view = Utils.findRequiredViewAsType(source, R.id.vertical_grid_view, "field 'vertical_grid_view'", VerticalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvViewPager = null;
    target.vertical_grid_view = null;
  }
}
