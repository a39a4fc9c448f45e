/*
 * Shows short-duration toasts; the int overloads read their text from string resources.
 */
package com.yz.newtvott.common.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast工具类
 */

public class ToastUtils {

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 输入为空或不合法时的提示，居中显示
     */
    public static void showEmpty(Context context, int resId) {
        Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        // Gravity CENTER with zero offsets places the toast in the middle of the screen instead of
        // its default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
