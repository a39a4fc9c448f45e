package com.open.leanback.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Stand-in for com.open.leanback.widget.BaseGridView: a RecyclerView that keeps a selected
 * position (the focused child, or the one set), reports it to the listeners, gives focus to it when
 * focus enters, spaces its items and keeps D-pad focus in where its layout manager says so.
 */
public abstract class BaseGridView extends RecyclerView {
    final GridLayoutManager mLayout;
    private int mSelected = NO_POSITION;
    private int mHorizontalMargin, mVerticalMargin;
    private OnChildSelectedListener mChildSelectedListener;
    private OnChildViewHolderSelectedListener mChildViewHolderSelectedListener;
    private final Runnable mAfterLayout = new Runnable() {
        @Override
        public void run() {
            if (mSelected == NO_POSITION && mLayout.getItemCount() > 0) {
                select(0);
            }
            View view = mLayout.findViewByPosition(mSelected);
            if (view != null && hasFocus() && !view.hasFocus()) {
                view.requestFocus();
            }
        }
    };

    BaseGridView(Context context, AttributeSet attrs, int orientation) {
        super(context, attrs);
        mLayout = new GridLayoutManager(this, orientation);
        setLayoutManager(mLayout);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                int position = parent.getChildLayoutPosition(view);
                int span = mLayout.getSpanCount();
                int cross = position % span > 0 ? 1 : 0;
                int main = position >= span ? 1 : 0;
                if (mLayout.getOrientation() == VERTICAL) {
                    outRect.set(cross * mHorizontalMargin, main * mVerticalMargin, 0, 0);
                } else {
                    outRect.set(main * mHorizontalMargin, cross * mVerticalMargin, 0, 0);
                }
            }
        });
    }

    public GridLayoutManager getBaseGridViewLayoutManager() {
        return mLayout;
    }

    public void setHorizontalMargin(int margin) {
        mHorizontalMargin = margin;
        invalidateItemDecorations();
    }

    public void setVerticalMargin(int margin) {
        mVerticalMargin = margin;
        invalidateItemDecorations();
    }

    public void setSelectedPosition(int position) {
        select(position);
        // Unlike leanback, which scrolls so the selected item sits at its window alignment point,
        // this stub only scrolls the item into view.
        scrollToPosition(position);
    }

    public void setOnChildSelectedListener(OnChildSelectedListener listener) {
        mChildSelectedListener = listener;
    }

    public void setOnChildViewHolderSelectedListener(OnChildViewHolderSelectedListener listener) {
        mChildViewHolderSelectedListener = listener;
    }

    private void select(int position) {
        if (position == mSelected) {
            return;
        }
        mSelected = position;
        View view = mLayout.findViewByPosition(position);
        if (mChildSelectedListener != null) {
            mChildSelectedListener.onChildSelected(this, view, position, view == null ? NO_ID : getChildItemId(view));
        }
        if (mChildViewHolderSelectedListener != null) {
            mChildViewHolderSelectedListener.onChildViewHolderSelected(this, view == null ? null : getChildViewHolder(view), position, 0);
        }
        onSelected(position);
    }

    void onSelected(int position) {
    }

    /**
     * Called by the layout manager: focus held by the grid itself goes to the selected child; selection and focus
     * are fixed up after the layout pass.
     */
    void onLayoutCompleted() {
        View view = mLayout.findViewByPosition(mSelected);
        if (view != null && isFocused()) {
            view.requestFocus();
        }
        removeCallbacks(mAfterLayout);
        post(mAfterLayout);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        boolean moved = child != getFocusedChild(); // false when a layout re-attaches the focused child
        super.requestChildFocus(child, focused);
        int position = getChildAdapterPosition(child);
        if (position != NO_POSITION && moved) {
            select(position);
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View next = super.focusSearch(focused, direction);
        if (next != null && next != focused && findContainingItemView(next) == null && !mLayout.canFocusOut(direction)) {
            return focused;
        }
        return next;
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        View view = hasFocus() ? null : mLayout.findViewByPosition(mSelected);
        if (view != null && view.hasFocusable()) {
            view.addFocusables(views, direction, focusableMode);
        } else {
            super.addFocusables(views, direction, focusableMode);
        }
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        View view = mLayout.findViewByPosition(mSelected);
        return view != null && view.requestFocus() || super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }
}
