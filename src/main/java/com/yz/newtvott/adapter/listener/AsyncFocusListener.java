/*
 * Callback reporting a focused item, typed by the caller as T.
 */
package com.yz.newtvott.adapter.listener;

public interface AsyncFocusListener<T> {
    void focusPosition(T t);
}
