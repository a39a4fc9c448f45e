/*
 * Sets a MainTopItemHolder's usercenter field to the TextView with id usercenter in source, and
 * unbind sets it back to null.
 */
package com.yz.newtvott.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.newtvott.R;

public class MainTopItemHolder_ViewBinding implements Unbinder {
  private MainTopItemHolder target;

  @UiThread
  public MainTopItemHolder_ViewBinding(MainTopItemHolder target, View source) {
    this.target = target;

    target.usercenter = Utils.findRequiredViewAsType(source, R.id.usercenter, "field 'usercenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTopItemHolder target = this.target;
    // This check runs before anything is cleared, so a second unbind throws without touching the
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usercenter = null;
  }
}
