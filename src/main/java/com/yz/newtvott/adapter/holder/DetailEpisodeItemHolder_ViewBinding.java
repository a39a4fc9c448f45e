/*
 * Assigns a DetailEpisodeItemHolder's title from item_title in the source view. On unbind it
 * clears both the stored holder and that field.
 */
package com.yz.newtvott.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.newtvott.R;

public class DetailEpisodeItemHolder_ViewBinding implements Unbinder {
  private DetailEpisodeItemHolder target;

  @UiThread
  public DetailEpisodeItemHolder_ViewBinding(DetailEpisodeItemHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailEpisodeItemHolder target = this.target;
    // The stored holder also works as a guard: once it is null, any further unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
