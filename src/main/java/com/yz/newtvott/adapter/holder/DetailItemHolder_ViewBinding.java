/*
 * Fills a DetailItemHolder's view fields from an inflated item view, then releases them later. The
 * constructor does every lookup at once, and unbind may be called at most once.
 */
package com.yz.newtvott.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.leanback.widget.HorizontalGridView;
import com.yz.newtvott.R;

/**
 * Binds DetailItemHolder's title, card grid and relative layout and nulls them on unbind.
 */
public class DetailItemHolder_ViewBinding implements Unbinder {
  /**
   * Lets unbind reach the holder. It is set to null there, which marks the binding as cleared.
   */
  private DetailItemHolder target;

  @UiThread
  public DetailItemHolder_ViewBinding(DetailItemHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the source view or the view
    // has another type. The layout and the field declarations must therefore stay in step.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.cardGridView = Utils.findRequiredViewAsType(source, R.id.card_grid_view, "field 'cardGridView'", HorizontalGridView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailItemHolder target = this.target;
    // A second unbind lands here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.cardGridView = null;
    target.relativeLayout = null;
  }
}
