/*
 * Binds the QR fragment's single ImageView by id and clears it in unbind, which throws
 * IllegalStateException if called a second time.
 */
package com.yz.newtvott.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.newtvott.R;

public class LoginDialogQRFragment_ViewBinding implements Unbinder {
  private LoginDialogQRFragment target;

  @UiThread
  public LoginDialogQRFragment_ViewBinding(LoginDialogQRFragment target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.login_dialog_page_image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDialogQRFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
