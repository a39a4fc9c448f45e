/*
 * Thin wrappers over android.util.Log; the one-argument forms use the fixed tag NewTvOtt.
 */
package com.yz.newtvott.common.utils;

import android.util.Log;

/**
 * 日志工具类
 */

public class LogUtils {
    private static final String TAG = "NewTvOtt";

    public static void e(String msg) {
        // String.valueOf turns a null message into the text null before it reaches Log.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}
