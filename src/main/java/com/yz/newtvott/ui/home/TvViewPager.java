/*
 * Pager that changes pages only when code tells it to: it takes no touch gestures, does not page
 * on key events, and every setCurrentItem call jumps to the page without animation.
 */
package com.yz.newtvott.ui.home;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class TvViewPager extends ViewPager {
    public TvViewPager(Context context) {
        super(context);
    }

    public TvViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false means the pager never takes a touch stream away from its child views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // Passing false turns off the smooth scroll.
        super.setCurrentItem(item, false);
    }


}
