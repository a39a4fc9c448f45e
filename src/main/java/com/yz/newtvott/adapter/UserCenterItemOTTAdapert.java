/*
 * Shows watch-history entries as poster cells. Each entry's stored history string is parsed into a
 * PlayHistoryBean at bind time, and its title and poster fill the cell; focus marks the title
 * selected and scales the cell. The cell at index 5 becomes a fixed "more" tile instead of a
 * poster. Clicks pass the raw WatchHistoryInfo and its position to the listener set through
 * setOnItemClickListener. setData replaces the list, while appendData extends it in place and
 * notifies only the inserted range.
 */
package com.yz.newtvott.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yz.newtvott.R;
import com.yz.newtvott.adapter.holder.CategoryItemHolder;
import com.yz.newtvott.common.callback.OnItemClickListener;
import com.yz.newtvott.common.utils.JsonUtils;
import com.yz.newtvott.common.utils.LoadImgUtils;
import com.yz.newtvott.common.view.ViewUtils;
import com.yz.newtvott.struct.PlayHistoryBean;
import com.yz.newtvott.struct.WatchHistoryInfo;

import java.util.List;

public class UserCenterItemOTTAdapert extends RecyclerView.Adapter {
    private Context context;
    public  UserCenterItemOTTAdapert(Context context){
        this.context=context;
    }
    private List<WatchHistoryInfo> list;
    public OnItemClickListener mClickListener;
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = View.inflate(viewGroup.getContext(), R.layout.item_category_layout, null);
        return new CategoryItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final WatchHistoryInfo info = list.get(i);
        // The history JSON is parsed again each time the row binds, and the result is dereferenced
        // right below.
        PlayHistoryBean  bean = JsonUtils.parseObject(info.getHistory(), PlayHistoryBean.class);
        final CategoryItemHolder holder = (CategoryItemHolder) viewHolder;
        // Entries whose parsed title is null keep their cell but hide the title and poster frame.
        // They also get no focus or click listeners; a recycled holder shows them again for a titled entry.
        if (bean.getTitle()!=null){
            holder.title.setVisibility(View.VISIBLE);
            holder.frameLayout.setVisibility(View.VISIBLE);
            // Index 5 is the sixth cell, which shows a fixed label and drawable instead of that
            // entry's poster; a click on it still reports that entry's info and position 5.
            if (i==5){
                holder.title.setText(R.string.more);
                holder.imageView.setBackgroundResource(R.drawable.more);
            }else{
                holder.title.setText(bean.getTitle());
                LoadImgUtils.loadImage(bean.getPoster(), context, holder.imageView.getImageView(), R.drawable.default_img_v);
            }
            // A new LinearLayout params object built from the w_258 and h_375 dimensions replaces
            // the frame's params on each bind.
            holder.frameLayout.setLayoutParams(new LinearLayout.LayoutParams(context.getResources().getDimensionPixelOffset(R.dimen.w_258), context.getResources().getDimensionPixelOffset(R.dimen.h_375)));
            // Copied into a final local so the anonymous click listener can capture it.
            final int position = i;
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus){
                        // The title's selected state follows focus, so any selector-driven styling
                        // on the title follows the focused cell.
                        holder.title.setSelected(true);
                    }else{
                        holder.title.setSelected(false);
                    }
                    ViewUtils.scaleView(v, hasFocus);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener!=null){
                        mClickListener.onItemClick(info, position);
                    }
                }
            });
        }else{
            holder.title.setVisibility(View.GONE);
            holder.frameLayout.setVisibility(View.GONE);
            holder.itemView.setOnFocusChangeListener(null);
            holder.itemView.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return list== null ? 0:list.size();
    }

    public void setData(List<WatchHistoryInfo> list){
        this.list = list;
    }
    public  void appendData(List<WatchHistoryInfo> data){
        // A null batch is ignored and nothing is notified.
        if (data == null){
            return;
        }
        // New items go after the current end. For example, with 4 items and 3 appended, index is 4
        // and rows 4 to 6 are announced as inserted. The list passed to setData must be non-null
        // and support addAll.
        int index = this.list.size();
        this.list.addAll(index,data);
        notifyItemRangeInserted(index,data.size());
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mClickListener = listener;
    }
}
