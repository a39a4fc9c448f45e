/*
 * Untyped item key callback whose method shares the interface's name.
 */
package com.yz.newtvott.common.callback;

public interface OnItemKeyListener {

    /**
     * Adapter元素按键回调
     */
    void OnItemKeyListener(Object... arg);

}
