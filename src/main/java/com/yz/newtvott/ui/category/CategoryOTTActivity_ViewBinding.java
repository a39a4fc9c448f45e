/*
 * Finds the activity's pager and title grid in its view tree, assigns them to its fields, and
 * clears them again on unbind.
 */
package com.yz.newtvott.ui.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.leanback.widget.VerticalGridView;
import com.yz.newtvott.R;
import com.yz.newtvott.ui.home.TvViewPager;

public class CategoryOTTActivity_ViewBinding implements Unbinder {
  private CategoryOTTActivity target;

  @UiThread
  public CategoryOTTActivity_ViewBinding(CategoryOTTActivity target) {
    // Searches the whole window's decor view. findRequiredViewAsType throws when an id is missing,
    // so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryOTTActivity_ViewBinding(CategoryOTTActivity target, View source) {
    this.target = target;

    target.tvViewPager = Utils.findRequiredViewAsType(source, R.id.tv_view_pager, "field 'tvViewPager'", TvViewPager.class);
    target.titleGuide = Utils.findRequiredViewAsType(source, R.id.title_category, "field 'titleGuide'", VerticalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryOTTActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvViewPager = null;
    target.titleGuide = null;
  }
}
