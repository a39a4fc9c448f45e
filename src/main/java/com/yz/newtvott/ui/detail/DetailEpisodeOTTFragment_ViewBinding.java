/*
 * Binds the fragment's horizontalGridView field to the view with id horizontal_gridview, failing
 * if that view is missing. unbind clears the field and drops the fragment reference.
 */
package com.yz.newtvott.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.leanback.widget.HorizontalGridView;
import com.yz.newtvott.R;

public class DetailEpisodeOTTFragment_ViewBinding implements Unbinder {
  private DetailEpisodeOTTFragment target;

  @UiThread
  public DetailEpisodeOTTFragment_ViewBinding(DetailEpisodeOTTFragment target, View source) {
    this.target = target;

    target.horizontalGridView = Utils.findRequiredViewAsType(source, R.id.horizontal_gridview, "field 'horizontalGridView'", HorizontalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailEpisodeOTTFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.horizontalGridView = null;
  }
}
