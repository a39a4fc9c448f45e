package com.open.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for com.open.leanback.widget.VerticalGridView: a vertical grid of numColumns columns
 * that asks its OnLoadMoreListener for more once the selection reaches the last row, and again
 * only after endMoreRefreshComplete.
 */
public class VerticalGridView extends BaseGridView {
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mLoadingMore;

    public VerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs, VERTICAL);
    }

    public void setNumColumns(int numColumns) {
        mLayout.setSpanCount(numColumns);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void endMoreRefreshComplete() {
        mLoadingMore = false;
    }

    @Override
    void onSelected(int position) {
        int columns = mLayout.getSpanCount();
        int count = mLayout.getItemCount();
        if (mLoadMoreListener != null && !mLoadingMore && count > 0 && position / columns >= (count - 1) / columns) {
            mLoadingMore = true;
            mLoadMoreListener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
