package com.open.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for com.open.leanback.widget.HorizontalGridView: a single-row horizontal grid.
 */
public class HorizontalGridView extends BaseGridView {
    public HorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs, HORIZONTAL);
    }
}
