/*
 * Fills a MainTopItemHolder2's grid from the title_guide view of source and nulls it on unbind.
 * The holder is kept in target between the two calls.
 */
package com.yz.newtvott.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.leanback.widget.HorizontalGridView;
import com.yz.newtvott.R;

public class MainTopItemHolder2_ViewBinding implements Unbinder {
  private MainTopItemHolder2 target;

  @UiThread
  public MainTopItemHolder2_ViewBinding(MainTopItemHolder2 target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.title_guide, "field 'gridView'", HorizontalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTopItemHolder2 target = this.target;
    // Guards against unbinding twice: after the first call target is null, and this line throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
