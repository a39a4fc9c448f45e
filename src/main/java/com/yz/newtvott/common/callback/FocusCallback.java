/*
 * Focus callback taking any number of untyped arguments.
 */
package com.yz.newtvott.common.callback;

public interface FocusCallback {
    void focusPosition(Object... obj);
}
