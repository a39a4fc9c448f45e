/*
 * Animates a view's scale when it gains or loses focus.
 */
package com.yz.newtvott.common.view;

import android.view.View;

/**
 * 焦点放大效果
 */

public class ViewUtils {

    /**
     * 获得焦点放大到1.1倍，失去焦点还原
     */
    public static void scaleView(View view, boolean focused) {
        float scale = focused ? 1.1f : 1.0f;
        // Runs over 150 ms around the view's pivot, which is its centre unless changed. A new call
        // mid-animation continues from the current scale toward the new target.
        view.animate().scaleX(scale).scaleY(scale).setDuration(150).start();
    }

    /**
     * 让view在自身获得焦点时放大
     */
    public static void onFocus(View view) {
        // Replaces any focus listener already set on the view.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                scaleView(v, hasFocus);
            }
        });
    }
}
