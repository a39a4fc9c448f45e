package com.open.leanback.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for com.open.leanback.widget.OnChildSelectedListener: told when a grid's selected
 * child changes. view is null when the child is not laid out yet.
 */
public interface OnChildSelectedListener {
    void onChildSelected(ViewGroup parent, View view, int position, long id);
}
