/*
 * Connects a DialogItemHolder's titleView to the rb03 view and its linearLayout to rb_ll within
 * source, and later releases both.
 */
package com.yz.newtvott.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.newtvott.R;

public class DialogItemHolder_ViewBinding implements Unbinder {
  private DialogItemHolder target;

  @UiThread
  public DialogItemHolder_ViewBinding(DialogItemHolder target, View source) {
    this.target = target;

    // Each lookup also checks the view's class, so rb03 must be a TextView and rb_ll a
    // LinearLayout, or binding fails.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.rb03, "field 'titleView'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.rb_ll, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogItemHolder target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.linearLayout = null;
  }
}
