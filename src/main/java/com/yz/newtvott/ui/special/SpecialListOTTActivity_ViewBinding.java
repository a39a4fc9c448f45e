/*
 * Connects SpecialListOTTActivity's verticalGridView and txt_title fields to the views with the
 * matching ids, and clears them again on unbind.
 */
package com.yz.newtvott.ui.special;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.leanback.widget.VerticalGridView;
import com.yz.newtvott.R;

public class SpecialListOTTActivity_ViewBinding implements Unbinder {
  private SpecialListOTTActivity target;

  @UiThread
  public SpecialListOTTActivity_ViewBinding(SpecialListOTTActivity target) {
    // With no explicit root given, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialListOTTActivity_ViewBinding(SpecialListOTTActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view has another
    // type; the quoted field name goes into that error message.
    target.verticalGridView = Utils.findRequiredViewAsType(source, R.id.vertical_grid_view, "field 'verticalGridView'", VerticalGridView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'txt_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialListOTTActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verticalGridView = null;
    target.txt_title = null;
  }
}
