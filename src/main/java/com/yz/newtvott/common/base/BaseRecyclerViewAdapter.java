/*
 * Base for RecyclerView adapters using BaseRecyclerViewHolder: it keeps the context, a list of any
 * element type and an item click listener, and takes its size from the list.
 */
package com.yz.newtvott.common.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.yz.newtvott.common.callback.OnItemClickListener;

import java.util.List;

/**
 * RecyclerView Adapter的基础类
 */

public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {


    public Context mContext;
    public List<?> mList;
    public OnItemClickListener mClickListener;

    public BaseRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replacing the list does not notify the view; callers must call a notify method afterwards.
     */
    public void setList(List<?> List) {
        this.mList = List;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows before setList is called.
        return mList == null ? 0 : mList.size();
    }


}
