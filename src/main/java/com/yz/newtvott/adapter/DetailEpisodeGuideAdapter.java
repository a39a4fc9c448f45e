/*
 * Binds a list of guide titles to focusable tabs and marks the tab at the current position with
 * red text and a visible mark, while the other tabs get white text and no mark. setData and
 * setCurrentPosition store state that onBindViewHolder reads. The focus listener reads mposition
 * again whenever focus changes. Focus changes scale the tab and send the gained index to the
 * AsyncFocusListener. No click handling is wired here.
 */
package com.yz.newtvott.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.yz.newtvott.R;
import com.yz.newtvott.adapter.holder.TitleGuideHolder;
import com.yz.newtvott.adapter.listener.AsyncFocusListener;
import com.yz.newtvott.common.view.ViewUtils;

import java.util.List;

public class DetailEpisodeGuideAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<String> mData;
    private AsyncFocusListener<Integer> mListener;
    /**
     * The index that gets the red text and mark. It defaults to 0.
     */
    private int mposition;

    public DetailEpisodeGuideAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(parent.getContext(),R.layout.detail_episode_guide_item_child,null);
        v.setFocusableInTouchMode(true);
        v.setFocusable(true);
        return new TitleGuideHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final TitleGuideHolder titleGuideHolder = (TitleGuideHolder) holder;
        titleGuideHolder.titleView.setText(mData.get(position));
        // The tag carries the index that the focus listener reports.
        titleGuideHolder.itemView.setTag(position);
        titleGuideHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ViewUtils.scaleView(v, hasFocus);
                // Compared against the current mposition at focus time, so a tab updates to a new
                // current index at its next focus change without being bound again.
                if (position==mposition){
                    titleGuideHolder.titleView.setTextColor(mContext.getResources().getColor(R.color.detail_red));
                    titleGuideHolder.titleMark.setVisibility(View.VISIBLE);
                }else{
                    titleGuideHolder.titleView.setTextColor(mContext.getResources().getColor(R.color.White));
                    titleGuideHolder.titleMark.setVisibility(View.GONE);
                }
                // Reported only when focus is gained.
                if(mListener!=null&&hasFocus){
                    mListener.focusPosition((Integer)v.getTag());
                }
            }
        });
        // The same rule is applied at bind time so tabs are styled before they receive focus.
        if (position==mposition){
            titleGuideHolder.titleView.setTextColor(mContext.getResources().getColor(R.color.detail_red));
            titleGuideHolder.titleMark.setVisibility(View.VISIBLE);
        }else{
            titleGuideHolder.titleView.setTextColor(mContext.getResources().getColor(R.color.White));
            titleGuideHolder.titleMark.setVisibility(View.GONE);
        }
    }

    public void setData(List<String> list) {
        this.mData = list;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items.
        return mData == null ? 0 : mData.size();
    }

    public void setAsycFocusListener(AsyncFocusListener<Integer> listener) {
        this.mListener = listener;
    }

    public void setCurrentPosition(int position) {
        // The adapter is not notified here, so tabs already bound keep their old styling until
        // they are bound again or their focus changes.
        this.mposition = position;
    }

}
