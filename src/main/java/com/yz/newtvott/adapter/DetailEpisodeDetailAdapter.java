/*
 * Binds a list of strings to focusable episode tiles, sizing each title by page size and painting
 * the tile at the current position red and every other tile gray. setData supplies the labels and
 * setCurrentPosition the highlighted index; both are read at bind time, and the focus listener
 * reads mposition again on each focus change. A focus change scales the tile, sets the title's
 * selected state to match and reports the focused index to the AsyncFocusListener. A click reports
 * the bound position to the OnItemClickListener. The setters do not notify the adapter, so the new
 * values show only after the rows are bound again.
 */
package com.yz.newtvott.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yz.newtvott.R;
import com.yz.newtvott.adapter.holder.DetailEpisodeItemHolder;
import com.yz.newtvott.adapter.listener.AsyncFocusListener;
import com.yz.newtvott.common.callback.OnItemClickListener;
import com.yz.newtvott.common.view.ViewUtils;

import java.util.List;

public class DetailEpisodeDetailAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * A value of 3 selects the wide title width w_583; any other value selects w_99.
     */
    private int pageSize;
    private List<String> list;
    private AsyncFocusListener<Integer> mListener;
    public OnItemClickListener mClickListener;

    public DetailEpisodeDetailAdapter(Context context, int pageSize) {
        this.mContext = context;
        this.pageSize = pageSize;
    }
    /**
     * The index painted red. It defaults to 0, so the first tile is highlighted until
     * setCurrentPosition is called.
     */
    private int mposition;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so the layout's root attributes are not tied to
        // this RecyclerView; focusability is set by hand just below.
        View v = View.inflate(parent.getContext(),R.layout.detail_episode_item_child,null);
        v.setFocusableInTouchMode(true);
        v.setFocusable(true);
        return new DetailEpisodeItemHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final DetailEpisodeItemHolder itemHolder = (DetailEpisodeItemHolder) holder;
        itemHolder.title.setText(list.get(position));
        // The cast requires the title's parent in detail_episode_item_child to be a FrameLayout.
        // Only the width is edited here, and the params are set back on the title at the end of
        // the method.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)itemHolder.title.getLayoutParams();
        if (pageSize==3){
            params.width = mContext.getResources().getDimensionPixelOffset(R.dimen.w_583);
        }else {
            params.width = mContext.getResources().getDimensionPixelOffset(R.dimen.w_99);
        }
        // Stores the position on the view so the focus listener can read the index from the view
        // it receives.
        itemHolder.itemView.setTag(position);
        itemHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ViewUtils.scaleView(v, hasFocus);
                if (hasFocus){
                    itemHolder.title.setSelected(true);
                }else{
                    itemHolder.title.setSelected(false);
                }
                // This check runs at focus time against the current mposition, so a later
                // setCurrentPosition changes this tile's colour at its next focus change, even if
                // the row is not bound again.
                if (position==mposition){
                    itemHolder.title.setBackgroundColor(mContext.getResources().getColor(R.color.detail_red));
                }else{
                    itemHolder.title.setBackgroundColor(mContext.getResources().getColor(R.color.detail_gray));
                }
                // Only gaining focus is reported; losing focus only updates the visuals.
                if (mListener!=null&&hasFocus){
                    mListener.focusPosition((Integer) v.getTag());
                }
            }
        });
        // The same colour rule runs at bind time, so the highlight is correct before any focus
        // event happens.
        if (position==mposition){
            itemHolder.title.setBackgroundColor(mContext.getResources().getColor(R.color.detail_red));
        }else{
            itemHolder.title.setBackgroundColor(mContext.getResources().getColor(R.color.detail_gray));
        }
        // Setting the params again is what applies the width chosen above.
        itemHolder.title.setLayoutParams(params);
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener!=null){
                    // Sends the position captured when the row was bound.
                    mClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setData(List<String> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setData.
        return list == null ? 0 : list.size();
    }

    public void setAsycFocusListener(AsyncFocusListener<Integer> listener) {
        this.mListener = listener;
    }

    public void setCurrentPosition(int position) {
        this.mposition = position;
    }

    public void setOnItemClickListener(OnItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }
}
