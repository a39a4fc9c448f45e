/*
 * Binds episode labels to tiles and takes its resources from a BaseFragment instead of a Context.
 * The page size picks the title width. On a focus change, the tile's background is set to red or
 * gray by comparing its bound position with mposition, and gained focus is reported to the
 * AsyncFocusListener. No colour is applied at bind time, so a tile keeps the layout's default
 * background until its first focus change. Focus does not scale the tile, and no click listener is
 * attached to the item views.
 */
package com.yz.newtvott.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yz.newtvott.R;
import com.yz.newtvott.adapter.holder.DetailEpisodeItemHolder;
import com.yz.newtvott.adapter.listener.AsyncFocusListener;
import com.yz.newtvott.common.base.BaseFragment;
import com.yz.newtvott.common.callback.OnItemClickListener;

import java.util.List;

public class DetailEpisodeHorizontalOTTAdapter extends RecyclerView.Adapter {

    private BaseFragment mFragment;
    /**
     * A value of 3 gives the title width w_400; any other value gives w_99.
     */
    private int pageSize;
    List<String> list;
    private AsyncFocusListener<Integer> mListener;
    public OnItemClickListener mClickListener;

    public DetailEpisodeHorizontalOTTAdapter(BaseFragment fragment, int pageSize) {
        this.mFragment = fragment;
        this.pageSize = pageSize;
    }
    /**
     * Read only inside the focus listener, so changes take effect at the next focus event on each
     * tile.
     */
    private int mposition;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(parent.getContext(),R.layout.detail_episode_item_child,null);
        v.setFocusableInTouchMode(true);
        v.setFocusable(true);
        return new DetailEpisodeItemHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final DetailEpisodeItemHolder itemHolder = (DetailEpisodeItemHolder) holder;
        itemHolder.title.setText(list.get(position));
        // The title's parent must be a FrameLayout for this cast to hold; the width change is
        // applied at the end of the method.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)itemHolder.title.getLayoutParams();
        if (pageSize==3){
            // The resources come from the fragment, so this requires the fragment to be attached
            // when rows are bound.
            params.width = mFragment.getResources().getDimensionPixelOffset(R.dimen.w_400);
        }else {
            params.width = mFragment.getResources().getDimensionPixelOffset(R.dimen.w_99);
        }
        itemHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (position==mposition){
                    itemHolder.title.setBackgroundColor(mFragment.getResources().getColor(R.color.detail_red));
                }else{
                    itemHolder.title.setBackgroundColor(mFragment.getResources().getColor(R.color.detail_gray));
                }
                if (mListener!=null&&hasFocus){
                    // Reports the position captured at bind time directly, rather than reading it
                    // from a view tag.
                    mListener.focusPosition(position);
                }
            }
        });
        itemHolder.title.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items.
        return list == null ? 0 : list.size();
    }

    public void setData(List<String> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    public void setAsycFocusListener(AsyncFocusListener<Integer> listener) {
        this.mListener = listener;
    }


    public void setCurrentPosition(int position) {
        this.mposition = position;
    }
}
