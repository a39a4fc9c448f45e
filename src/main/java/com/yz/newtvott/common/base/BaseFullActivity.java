/*
 * Makes a subclass activity full screen with no title bar before BaseActivity's startup sequence
 * runs.
 */
package com.yz.newtvott.common.base;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * 全屏Activity的基础类
 */

public abstract class BaseFullActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window calls must come before super.onCreate. That method calls setContentView, and
        // requesting a window feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }
}
