/*
 * Wires the four view fields of a UserCenterTopHolder and clears them again. The constructor looks
 * each id up under the given root view and stores the typed result on the target. unbind nulls the
 * fields so the holder stops referencing the views.
 */
package com.yz.newtvott.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yz.newtvott.R;

public class UserCenterTopHolder_ViewBinding implements Unbinder {
  private com.yz.newtvott.adapter.holder.UserCenterTopHolder target;

  @UiThread
  public UserCenterTopHolder_ViewBinding(com.yz.newtvott.adapter.holder.UserCenterTopHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is of another type, so
    // the layout must contain all four views.
    target.tv_expireTime = Utils.findRequiredViewAsType(source, R.id.tv_expireTime, "field 'tv_expireTime'", TextView.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    target.btn_usercenter_login = Utils.findRequiredViewAsType(source, R.id.usercenter_login, "field 'btn_usercenter_login'", Button.class);
    target.btn_usercenter_logout = Utils.findRequiredViewAsType(source, R.id.usercenter_logout, "field 'btn_usercenter_logout'", Button.class);
  }

  /**
   * CallSuper means any overriding unbind must still call this one so the fields are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    com.yz.newtvott.adapter.holder.UserCenterTopHolder target = this.target;
    // A second unbind is rejected, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_expireTime = null;
    target.tv_account = null;
    target.btn_usercenter_login = null;
    target.btn_usercenter_logout = null;
  }
}
