/*
 * Resolves and clears the two grids and the title view of a DetailEpisodeDetailHolder.
 * Construction stores the holder and assigns each field from source by id and class. Unbind
 * detaches the stored holder first and then nulls the fields, so each binding can be undone only
 * once.
 */
package com.yz.newtvott.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.leanback.widget.HorizontalGridView;
import com.yz.newtvott.R;

public class DetailEpisodeDetailHolder_ViewBinding implements Unbinder {
  private DetailEpisodeDetailHolder target;

  @UiThread
  public DetailEpisodeDetailHolder_ViewBinding(DetailEpisodeDetailHolder target, View source) {
    this.target = target;

    // If any id is absent from source, the constructor throws before the later fields are set.
    target.detail_gridView = Utils.findRequiredViewAsType(source, R.id.episode_detail_h_grid, "field 'detail_gridView'", HorizontalGridView.class);
    target.detail_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'detail_title'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.episode_guide_h_grid, "field 'gridView'", HorizontalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailEpisodeDetailHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detail_gridView = null;
    target.detail_title = null;
    target.gridView = null;
  }
}
