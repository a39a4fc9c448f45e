/*
 * Connects BindMCardFragment's card number, password and bind button fields to the views in the
 * given root, and nulls them on unbind.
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
import com.yz.newtvott.common.view.NumberLetterEditText;

public class BindMCardFragment_ViewBinding implements Unbinder {
  private BindMCardFragment target;

  @UiThread
  public BindMCardFragment_ViewBinding(BindMCardFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, and names
    // the field in the message.
    target.etCardNO = Utils.findRequiredViewAsType(source, R.id.et_cardNO, "field 'etCardNO'", NumberLetterEditText.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
    target.btnBind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'btnBind'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindMCardFragment target = this.target;
    // Only one unbind per binding is allowed; target is nulled at once, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCardNO = null;
    target.etPsw = null;
    target.btnBind = null;
  }
}
