package com.open.leanback.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for com.open.leanback.widget.GridLayoutManager: a support GridLayoutManager that holds
 * whether D-pad focus may leave its grid through the front, the end and the two sides.
 */
public class GridLayoutManager extends android.support.v7.widget.GridLayoutManager {
    private final BaseGridView mGrid;
    private boolean mFocusOutFront, mFocusOutEnd;
    private boolean mFocusOutSideStart = true, mFocusOutSideEnd = true;

    GridLayoutManager(BaseGridView grid, int orientation) {
        super(grid.getContext(), 1, orientation, false);
        mGrid = grid;
    }

    public void setFocusOutAllowed(boolean throughFront, boolean throughEnd) {
        mFocusOutFront = throughFront;
        mFocusOutEnd = throughEnd;
    }

    public void setFocusOutSideAllowed(boolean throughStart, boolean throughEnd) {
        mFocusOutSideStart = throughStart;
        mFocusOutSideEnd = throughEnd;
    }

    /**
     * Left and right map to the front and end, or to the two sides, whatever the layout direction,
     * whereas leanback swaps them in a right-to-left layout.
     */
    boolean canFocusOut(int direction) {
        boolean vertical = getOrientation() == VERTICAL;
        switch (direction) {
            case View.FOCUS_UP:
                return vertical ? mFocusOutFront : mFocusOutSideStart;
            case View.FOCUS_DOWN:
                return vertical ? mFocusOutEnd : mFocusOutSideEnd;
            case View.FOCUS_LEFT:
                return vertical ? mFocusOutSideStart : mFocusOutFront;
            case View.FOCUS_RIGHT:
                return vertical ? mFocusOutSideEnd : mFocusOutEnd;
            default:
                return true;
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        mGrid.onLayoutCompleted();
    }
}
