/*
 * Binds a RecommendItemHolder's titleView to the title id and its cardGridView to card_grid_view
 * within source. Unbind drops the stored holder and then nulls both fields.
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

public class RecommendItemHolder_ViewBinding implements Unbinder {
  private RecommendItemHolder target;

  @UiThread
  public RecommendItemHolder_ViewBinding(RecommendItemHolder target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    // The grid must be a HorizontalGridView; any other class at that id fails with an
    // IllegalStateException that names cardGridView.
    target.cardGridView = Utils.findRequiredViewAsType(source, R.id.card_grid_view, "field 'cardGridView'", HorizontalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendItemHolder target = this.target;
    // Throws if unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.cardGridView = null;
  }
}
