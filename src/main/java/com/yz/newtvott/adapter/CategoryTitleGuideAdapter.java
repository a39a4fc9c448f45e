/*
 * Shows category names as a row of focusable title tabs and reports a tab's position to an
 * AsyncFocusListener when that tab gains focus. The tab whose position equals mposition, set
 * through setCurrentPosition, gets the button1_click background on its line view whenever its
 * focus changes; every other tab gets a transparent line. The text colour follows focus, and every
 * tab's width is set to w_315.
 */
package com.yz.newtvott.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yz.newtvott.R;
import com.yz.newtvott.adapter.holder.TitleGuideHolder;
import com.yz.newtvott.adapter.listener.AsyncFocusListener;
import com.yz.newtvott.struct.CategoryInfo;

import java.util.List;

/**
 * 分类标题GuideAdapter
 */
public class CategoryTitleGuideAdapter extends RecyclerView.Adapter {
    private List<CategoryInfo> mData;
    private Context mContext;
    private int mposition;

    //item 焦点事件
    private AsyncFocusListener<Integer> mListener;


    /**
     * The raw list is stored as List<CategoryInfo>, so its elements must be CategoryInfo, or
     * reading a name throws ClassCastException.
     */
    public CategoryTitleGuideAdapter(List list, Context context) {
        mData = list;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup
            , int i) {
        View view = View.inflate(viewGroup.getContext(), R.layout.category_item_grid_title_view, null);
        // Tabs must be focusable so that D-pad focus can land on them and fire the focus listener.
        view.setFocusableInTouchMode(true);
        view.setFocusable(true);
        return new TitleGuideHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final TitleGuideHolder holder = (TitleGuideHolder) viewHolder;
        holder.titleView.setText(mData.get(position).getCategoryName());
        // The tag holds the position so the focus listener can read it back from the view.
        holder.itemView.setTag(position);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The line is recoloured only on a focus change, so calling setCurrentPosition
                // alone does not redraw the tabs.
                if (position == mposition) {
                    holder.lineView.setBackground(mContext.getResources().getDrawable(R.drawable.button1_click));
                } else {
                    holder.lineView.setBackgroundColor(mContext.getResources().getColor(R.color.Transparent));
                }
                holder.titleView.setTextColor(mContext.getResources().getColor(b ? R.color.catergory_title_focus : R.color.catergory_title_normal));
                // Only focus gain is reported; losing focus does not call the listener.
                if (mListener != null && b == true) {
                    mListener.focusPosition((int) view.getTag());
                }
            }
        });
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.relativeLayout.getLayoutParams();
        layoutParams.width = mContext.getResources().getDimensionPixelOffset(R.dimen.w_315);
        holder.relativeLayout.setLayoutParams(layoutParams);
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
