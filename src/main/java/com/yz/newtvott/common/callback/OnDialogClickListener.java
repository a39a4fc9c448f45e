/*
 * Untyped dialog callback; the dialog and its owner must agree on arguments.
 */
package com.yz.newtvott.common.callback;

public interface OnDialogClickListener {

    /**
     * 弹出框点击回调
     */
    void onCallback(Object... arg);


}
