/*
 * Untyped item click callback; adapter and listener must agree on argument order.
 */
package com.yz.newtvott.common.callback;

public interface OnItemClickListener {

    /**
     * Adapter元素点击回调
     */
    void onItemClick(Object... arg);

}
