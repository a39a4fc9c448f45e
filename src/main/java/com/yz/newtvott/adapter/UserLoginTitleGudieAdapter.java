/*
 * Renders a row of title tabs from a list of strings. The tab whose index equals the stored
 * current position is shown in red with its mark visible, and the others are shown in white with
 * the mark hidden. Focus on a tab reports its index through the AsyncFocusListener.
 * setCurrentPosition changes which tab counts as current without triggering a rebind.
 */
package com.yz.newtvott.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.yz.newtvott.R;
import com.yz.newtvott.adapter.holder.TitleGuideHolder;
import com.yz.newtvott.adapter.listener.AsyncFocusListener;

import java.util.List;

public class UserLoginTitleGudieAdapter extends RecyclerView.Adapter {
    private List<String> mData;
    private Context mContext;
    private AsyncFocusListener<Integer> mListener;
    private int mposition;

    public UserLoginTitleGudieAdapter(List data, Context ctx) {
        mData = data;
        mContext = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(viewGroup.getContext(), R.layout.detail_episode_guide_item_child, null);
        // Both flags are set so the inflated views can take focus from key navigation, which is
        // what drives the focus listener below.
        view.setFocusableInTouchMode(true);
        view.setFocusable(true);
        return new TitleGuideHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int position) {
        final TitleGuideHolder holder = (TitleGuideHolder) viewholder;
        holder.titleView.setText(mData.get(position));
        // The tag holds the bound index, so the focus callback reads the position from the view
        // itself.
        holder.itemView.setTag(position);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The highlight is recomputed on each focus change against mposition as it stands
                // then. A tab therefore picks up a changed current position when focus enters or
                // leaves it, even before a rebind.
                if (position == mposition) {
                    holder.titleView.setTextColor(mContext.getResources().getColor(R.color.detail_red));
                    holder.titleMark.setVisibility(View.VISIBLE);
                } else {
                    holder.titleView.setTextColor(mContext.getResources().getColor(R.color.White));
                    holder.titleMark.setVisibility(View.GONE);
                }
                if (mListener != null && hasFocus) {
                    mListener.focusPosition((Integer) v.getTag());
                }
            }
        });
        // The same styling is applied at bind time, so tabs show the right state before any focus
        // change.
        if (position == mposition) {
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.detail_red));
            holder.titleMark.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.White));
            holder.titleMark.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setAsycFocusListener(AsyncFocusListener<Integer> listener) {
        mListener = listener;
    }

    /**
     * Only the index is stored; tabs restyle on the next bind or on their own focus change.
     */
    public void setCurrentPosition(int position) {
        mposition = position;
    }
}
