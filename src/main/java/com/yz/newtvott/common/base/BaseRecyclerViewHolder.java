/*
 * Common parent for the app's RecyclerView holders; it only passes the item view to
 * RecyclerView.ViewHolder.
 */
package com.yz.newtvott.common.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView ViewHolder的基础类
 */

public abstract class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
