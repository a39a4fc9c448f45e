/*
 * Shows the row of section titles and marks the selected one with an underline drawable.
 * setCurrentPosition records the selected index. The bind step and each focus change compare that
 * index with the item's position to choose between the drawable and a transparent line. When an
 * item gains focus, its position is reported through the async focus listener.
 */
package com.yz.newtvott.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.yz.newtvott.R;
import com.yz.newtvott.adapter.holder.TitleGuideHolder;
import com.yz.newtvott.adapter.listener.AsyncFocusListener;
import com.yz.newtvott.struct.HomePageInfo;

import java.util.List;

public class HomeTitleGuideAdapter extends RecyclerView.Adapter {
    private List<HomePageInfo> mData;
    private Context mContext;
    private int mposition;
    private AsyncFocusListener<Integer> mListener;


    public HomeTitleGuideAdapter(List data, Context mContext) {
        this.mData = data;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(),R.layout.item_grid_title_view,null);
        view.setFocusableInTouchMode(true);
        view.setFocusable(true);
        return new TitleGuideHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final TitleGuideHolder titleGuideHolder = (TitleGuideHolder) holder;

        // The first title drops the "VAVA" text from its name; the rest show their names
        // unchanged.
        titleGuideHolder.titleView.setText((position == 0) ? mData.get(position).getName().replace("VAVA", "") : mData.get(position).getName());
        // The focus listener reports this tag, reading it back from the view rather than from the
        // captured position.
        titleGuideHolder.itemView.setTag(position);

        //根据焦点改变边框颜色
        titleGuideHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // setCurrentPosition does not notify the adapter, so a new selection shows only
                // when an item's focus changes or it is rebound.
                if (position == mposition) {
                    titleGuideHolder.lineView.setBackground(mContext.getResources().getDrawable(R.drawable.click_bannar));
                } else {
                    titleGuideHolder.lineView.setBackgroundColor(mContext.getResources().getColor(R.color.Transparent));
                }
                if (mListener != null && b) {
                    mListener.focusPosition((Integer) view.getTag());
                }
            }
        });
        // The same comparison at bind time means a recycled view starts with the correct line for
        // its new position.
        if (position == mposition) {
            titleGuideHolder.lineView.setBackground(mContext.getResources().getDrawable(R.drawable.click_bannar));
        } else {
            titleGuideHolder.lineView.setBackgroundColor(mContext.getResources().getColor(R.color.Transparent));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setAsycFocusListener(AsyncFocusListener<Integer> mListener) {
        this.mListener = mListener;
    }

    public void setCurrentPosition(int position) {
        mposition = position;
    }
}
