/*
 * Lets a parent fragment offer the back key to its child fragments, stopping at the first one that
 * consumes it.
 */
package com.yz.newtvott.common.base;

import android.support.v4.app.Fragment;

/**
 * 把返回键交给可见的子Fragment处理
 */

public class OnBackUtils {

    /**
     * @return true 表示某个子Fragment拦截了返回键
     */
    public static boolean handleBackPress(Fragment fragment) {
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            // onBackPressed is asked only of children that implement OnBackInterface and are both
            // visible and user-visible. They are asked in fragment manager order.
            if (child instanceof OnBackInterface && child.isVisible() && child.getUserVisibleHint()
                    && ((OnBackInterface) child).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
