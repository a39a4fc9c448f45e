/*
 * Connects EnterVideoFragment's notice layout, toast text, kick button and bar layout fields to
 * the views in the given root, and nulls them again on unbind.
 */
package com.yz.newtvott.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.newtvott.R;

public class EnterVideoFragment_ViewBinding implements Unbinder {
  private EnterVideoFragment target;

  @UiThread
  public EnterVideoFragment_ViewBinding(EnterVideoFragment target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or the view has a different type, with
    // the quoted field name in the message; btn_kick is bound as a TextView.
    target.noticeLayout = Utils.findRequiredViewAsType(source, R.id.layout_notice, "field 'noticeLayout'", RelativeLayout.class);
    target.txt_toast = Utils.findRequiredViewAsType(source, R.id.txt_toast, "field 'txt_toast'", TextView.class);
    target.btn_kick = Utils.findRequiredViewAsType(source, R.id.btn_kick, "field 'btn_kick'", TextView.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.layout_bar, "field 'barLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterVideoFragment target = this.target;
    // Only the first unbind succeeds; target is cleared immediately, so a repeat throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these drops the fragment's references to the old views.
    target.noticeLayout = null;
    target.txt_toast = null;
    target.btn_kick = null;
    target.barLayout = null;
  }
}
