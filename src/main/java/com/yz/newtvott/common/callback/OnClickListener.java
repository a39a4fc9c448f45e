/*
 * Untyped click callback; sender and receiver must agree on argument order.
 */
package com.yz.newtvott.common.callback;

public interface OnClickListener {

    /**
     * 按钮点击回调
     */
    void OnClick(Object... args);

}
