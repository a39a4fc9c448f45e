/*
 * Links the collection screen's grid and title views to the activity's fields and clears both on
 * unbind. The one-argument constructor looks up both ids in the activity's window, and each
 * required lookup throws if its id is not in the layout or the view has a different type.
 */
package com.yz.newtvott.ui.mycollection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.leanback.widget.VerticalGridView;
import com.yz.newtvott.R;

public class CollectionOTTActivity_ViewBinding implements Unbinder {
  private CollectionOTTActivity target;

  @UiThread
  public CollectionOTTActivity_ViewBinding(CollectionOTTActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionOTTActivity_ViewBinding(CollectionOTTActivity target, View source) {
    this.target = target;

    target.verticalGridView = Utils.findRequiredViewAsType(source, R.id.vertical_grid_view, "field 'verticalGridView'", VerticalGridView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'txt_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionOTTActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first so that a repeated unbind throws, and both fields are then cleared so
    // the activity no longer holds the views.
    this.target = null;

    target.verticalGridView = null;
    target.txt_title = null;
  }
}
