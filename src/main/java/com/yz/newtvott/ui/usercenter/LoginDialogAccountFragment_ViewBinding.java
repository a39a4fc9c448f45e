/*
 * Binds the account fragment's two text fields and two buttons by id into its fields and clears
 * them again. The constructor looks up each id in the given root view; findRequiredViewAsType
 * throws if a view is missing or of the wrong type. unbind nulls the target first, so a second
 * call throws IllegalStateException.
 */
package com.yz.newtvott.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.newtvott.R;

public class LoginDialogAccountFragment_ViewBinding implements Unbinder {
  private LoginDialogAccountFragment target;

  @UiThread
  public LoginDialogAccountFragment_ViewBinding(LoginDialogAccountFragment target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.btnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_sendcode, "field 'btnGetCode'", Button.class);
    target.etVcode = Utils.findRequiredViewAsType(source, R.id.et_vcode, "field 'etVcode'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDialogAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the fragment's hold on its views once bindings end.
    target.etPhone = null;
    target.btnGetCode = null;
    target.etVcode = null;
    target.btnLogin = null;
  }
}
