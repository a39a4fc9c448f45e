/*
 * Binds the user's collected programs to poster cards that reuse the category card layout at the
 * w_258 by h_375 size. Each MyCollectionInfo holds its program as a JSON string, which is parsed
 * into a PlayHistoryBean to get the title and poster. A click passes the MyCollectionInfo itself,
 * not the parsed bean, to the click listener.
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
import com.yz.newtvott.struct.MyCollectionInfo;
import com.yz.newtvott.struct.PlayHistoryBean;

import java.util.List;

public class CollectionOTTAdapter extends RecyclerView.Adapter {
    private List<MyCollectionInfo> list;
    private Context context;
    //item 点击事件
    public OnItemClickListener mClickListener;

    public CollectionOTTAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = View.inflate(viewGroup.getContext(), R.layout.item_category_layout, null);
        return new CategoryItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MyCollectionInfo myCollection = list.get(i);
        // The program JSON is parsed again on every bind, including when a recycled view is
        // rebound.
        PlayHistoryBean data = JsonUtils.parseObject(myCollection.getProgram_info(), PlayHistoryBean.class);
        CategoryItemHolder holder = (CategoryItemHolder) viewHolder;
        holder.title.setText(data.getTitle());
        LoadImgUtils.loadImage(data.getPoster(), context, holder.imageView.getImageView(), R.drawable.default_img_v);
        holder.frameLayout.setLayoutParams(new LinearLayout.LayoutParams(context.getResources().getDimensionPixelOffset(R.dimen.w_258), context.getResources().getDimensionPixelOffset(R.dimen.h_375)));
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The focused card is scaled up, and the title's selected state follows focus.
                ViewUtils.scaleView(view, b);
                if (b) {
                    holder.title.setSelected(true);
                } else {
                    holder.title.setSelected(false);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onItemClick(myCollection);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A list that has not been set yet counts as empty.
        return list == null ? 0 : list.size();
    }

    public void setData(List<MyCollectionInfo> data) {
        // Stores the reference without notifying, so the caller must refresh the view after
        // setting data.
        this.list = data;
    }

    /**
     * 添加数据
     */
    public void appendData(List<MyCollectionInfo> data) {
        if (data == null) {
            return;
        }
        // Example: with 8 items, appending 4 inserts them at positions 8 to 11 and calls
        // notifyItemRangeInserted(8, 4). setData must have run first.
        int preSize = this.list.size();
        this.list.addAll(preSize, data);
        notifyItemRangeInserted(preSize, data.size());
    }

    public void setOnItemClickListener(OnItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

}
