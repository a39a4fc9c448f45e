/*
 * Shows recommended programs as fixed-size portrait cards, each with the program name and a poster
 * loaded from its URL. A placeholder drawable is used while the poster loads. A click passes the
 * whole RecommendInfo to the OnItemClickListener. Focus sets the title's selected state and scales
 * the card. getItemCount calls size on the list directly, so setData must receive a non-null list
 * before the adapter is asked for its count.
 */
package com.yz.newtvott.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yz.newtvott.R;
import com.yz.newtvott.adapter.holder.RecommendHorizontalItemHolder;
import com.yz.newtvott.common.callback.OnItemClickListener;
import com.yz.newtvott.common.utils.LoadImgUtils;
import com.yz.newtvott.common.view.ViewUtils;
import com.yz.newtvott.struct.ProgramDetailBean;

import java.util.List;

public class DetailItemRecommendOTTAdapter extends RecyclerView.Adapter {

    List<ProgramDetailBean.RecommendInfo> list;
    private Context context;
    public OnItemClickListener mClickListener;

    public DetailItemRecommendOTTAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(parent.getContext(), R.layout.item_home_child,null);
        v.setFocusableInTouchMode(true);
        v.setFocusable(true);
        // The holder gets the adapter's context along with the inflated view.
        return new RecommendHorizontalItemHolder(v,context);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ProgramDetailBean.RecommendInfo item = list.get(position);
        final RecommendHorizontalItemHolder recommendSingHolder = (RecommendHorizontalItemHolder) holder;
        recommendSingHolder.title.setText(item.getProgramName());
        // Each card is forced to a 258 by 375 frame, in portrait proportions. These LinearLayout
        // params require the frame's parent to be a LinearLayout.
        recommendSingHolder.frameLayout.setLayoutParams(new LinearLayout.LayoutParams(context.getResources().getDimensionPixelOffset(R.dimen.w_258),context.getResources().getDimensionPixelOffset(R.dimen.h_375)));
        // The poster is loaded into the wrapper's inner ImageView, with default_img_v shown until
        // it arrives.
        LoadImgUtils.loadImage(item.getPoster(),context,recommendSingHolder.imageView.getImageView(), R.drawable.default_img_v);
        recommendSingHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mClickListener!=null){
                    // The listener receives the RecommendInfo captured for this row at bind time.
                    mClickListener.onItemClick(item);
                }
            }
        });

        recommendSingHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The title is selected only while its card holds focus.
                if(hasFocus){
                    recommendSingHolder.title.setSelected(true);
                }else{
                    recommendSingHolder.title.setSelected(false);
                }

                // Called on both gain and loss of focus, so the card returns to normal size when
                // focus leaves.
                ViewUtils.scaleView(v, hasFocus);
            }
        });


    }


    @Override
    public int getItemCount() {
        // There is no null guard, so calling this before setData throws.
        return this.list.size();
    }
    public void setData(List<ProgramDetailBean.RecommendInfo> list){
        this.list = list;
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }
}
