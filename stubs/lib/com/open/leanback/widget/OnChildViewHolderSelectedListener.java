package com.open.leanback.widget;

import android.support.v7.widget.RecyclerView;

/**
 * Stand-in for com.open.leanback.widget.OnChildViewHolderSelectedListener: told when a grid's
 * selected child changes. child is null when the child is not laid out yet.
 */
public abstract class OnChildViewHolderSelectedListener {
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
    }
}
