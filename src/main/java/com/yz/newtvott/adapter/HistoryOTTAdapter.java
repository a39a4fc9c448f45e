/*
 * Shows watch-history entries as a grid of category-style cards. On every bind, each entry's
 * history JSON is parsed into a PlayHistoryBean to get its title and poster. Clicks on titled
 * entries are forwarded with the entry and its position. setData replaces the list, and appendData
 * adds to its end and notifies the inserted range.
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

public class HistoryOTTAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Null until setData is called; getItemCount treats null as empty, while appendData needs a
     * list that is already set and can be modified.
     */
    private List<WatchHistoryInfo> list;
    public OnItemClickListener mClickListener;

    public HistoryOTTAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = View.inflate(parent.getContext(), R.layout.item_category_layout, null);
        return new CategoryItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final WatchHistoryInfo info =list.get(position);

        // The JSON is parsed again on every bind; nothing parsed is kept between binds.
        final PlayHistoryBean bean = JsonUtils.parseObject(info.getHistory(), PlayHistoryBean.class);
        final CategoryItemHolder  itemHolder = (CategoryItemHolder) holder;
          // Entries whose parsed title is null stay in the list but have their title and frame
          // hidden, and no listeners; a recycled holder shows them again for a titled entry.
          if (bean.getTitle() != null) {
              itemHolder.title.setText(bean.getTitle());
              itemHolder.title.setVisibility(View.VISIBLE);
              itemHolder.frameLayout.setVisibility(View.VISIBLE);

            LoadImgUtils.loadImage(bean.getPoster(), context, itemHolder.imageView.getImageView(), R.drawable.default_img_v);
              // Sets the card to a fixed size from the w_258 by h_375 dimensions on every bind.
              itemHolder.frameLayout.setLayoutParams(new LinearLayout.LayoutParams(context.getResources().getDimensionPixelOffset(R.dimen.w_258), context.getResources().getDimensionPixelOffset(R.dimen.h_375)));
              itemHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                  @Override
                  public void onFocusChange(View view, boolean hasFocus) {
                      // Marks the title as selected only while the card has focus; scaleView then
                      // enlarges or restores the card according to the same flag.
                      if(hasFocus){
                          itemHolder.title.setSelected(true);
                      }else{
                          itemHolder.title.setSelected(false);
                      }
                      ViewUtils.scaleView(view, hasFocus);
                  }
              });
              itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                      if (mClickListener != null) {
                          // Reports the raw WatchHistoryInfo rather than the parsed bean, together
                          // with the position captured at bind time.
                          mClickListener.onItemClick(info,position);
                      }
                  }
              });

          } else {
              itemHolder.title.setVisibility(View.GONE);
              itemHolder.frameLayout.setVisibility(View.GONE);
              itemHolder.itemView.setOnFocusChangeListener(null);
              itemHolder.itemView.setOnClickListener(null);
          }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Stores the caller's list itself and does not notify; appendData later adds into this same
     * list.
     */
    public void setData(List<WatchHistoryInfo> list) {
        this.list = list;
    }

    public void appendData(List<WatchHistoryInfo> list) {
        if (list == null)
            return;
        // Inserting at the old size and notifying only that range updates just the new rows; an
        // empty appended list notifies zero items.
        int count = this.list.size();
        this.list.addAll(count,list);
        notifyItemRangeInserted(count,list.size());
    }

    public void setOnItemClickListener(OnItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }
}
