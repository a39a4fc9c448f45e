/*
 * Sets and clears the one grid field of a DetailEpisodeGuideHolder. The constructor finds
 * episode_guide_h_grid in source as a HorizontalGridView, and unbind nulls the field.
 */
package com.yz.newtvott.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.leanback.widget.HorizontalGridView;
import com.yz.newtvott.R;

public class DetailEpisodeGuideHolder_ViewBinding implements Unbinder {
  private DetailEpisodeGuideHolder target;

  @UiThread
  public DetailEpisodeGuideHolder_ViewBinding(DetailEpisodeGuideHolder target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.episode_guide_h_grid, "field 'gridView'", HorizontalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailEpisodeGuideHolder target = this.target;
    // A repeated unbind throws here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
