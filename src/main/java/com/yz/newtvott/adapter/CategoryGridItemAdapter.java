/*
 * Binds a list of programs to poster cards in a RecyclerView, each showing a title and a poster
 * image, and passes clicks and key events to listeners the caller sets. The card size depends on
 * from: "category" uses the w_251 by h_365 dimensions and any other value uses w_258 by h_375.
 * setData only stores the list reference, while appendData adds to that same list and notifies
 * just the inserted range, so setData must run before appendData.
 */
package com.yz.newtvott.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yz.newtvott.R;
import com.yz.newtvott.adapter.holder.CategoryItemHolder;
import com.yz.newtvott.common.callback.OnItemClickListener;
import com.yz.newtvott.common.callback.OnItemKeyListener;
import com.yz.newtvott.common.utils.LoadImgUtils;
import com.yz.newtvott.common.view.ViewUtils;
import com.yz.newtvott.struct.SpecialBean;

import java.util.List;

public class CategoryGridItemAdapter extends RecyclerView.Adapter {
    private List<SpecialBean.ProgramInfo> list;
    private Context context;
    /**
     * Empty by default; only the exact value "category" changes the card size.
     */
    public String from = "";

    //item 点击事件
    public OnItemClickListener mClickListener;
    //item key
    public OnItemKeyListener itemKeyListener;
    private int down_position;

    public CategoryGridItemAdapter(Context context) {
        this.context = context;
    }

    public CategoryGridItemAdapter(Context context, String from) {
        this.context = context;
        this.from = from;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the item's size comes from the layout params that
        // onBindViewHolder sets on frameLayout.
        View view = View.inflate(viewGroup.getContext(), R.layout.item_category_layout, null);
        return new CategoryItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        SpecialBean.ProgramInfo data = list.get(i);
        CategoryItemHolder holder = (CategoryItemHolder) viewHolder;
        holder.title.setText(data.getProgramName());
        LoadImgUtils.loadImage(data.getPoster(), context, holder.imageView.getImageView(), R.drawable.default_img_v);
        if (from.equals("category")) {
            holder.frameLayout.setLayoutParams(new LinearLayout.LayoutParams(context.getResources().getDimensionPixelOffset(R.dimen.w_251), context.getResources().getDimensionPixelOffset(R.dimen.h_365)));
        } else {
            holder.frameLayout.setLayoutParams(new LinearLayout.LayoutParams(context.getResources().getDimensionPixelOffset(R.dimen.w_258), context.getResources().getDimensionPixelOffset(R.dimen.h_375)));
        }
        // The focused card is scaled up, and the title's selected state follows focus.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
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
                    mClickListener.onItemClick(data);
                }
            }
        });
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (itemKeyListener != null) {
                    // The listener gets the position captured at bind time and the raw event.
                    // Returning false lets the view's normal key handling go on.
                    itemKeyListener.OnItemKeyListener(i, event);
                }
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        // A list that has not been set yet counts as empty.
        return list == null ? 0 : list.size();
    }

    public void setData(List<SpecialBean.ProgramInfo> data) {
        // Stores the reference without calling any notify method, so the caller must refresh the
        // view.
        this.list = data;
    }

    /**
     * 添加数据
     */
    public void appendData(List<SpecialBean.ProgramInfo> data) {
        if (data == null) {
            return;
        }
        // Example: with 20 items, appending 10 inserts them at positions 20 to 29 and calls
        // notifyItemRangeInserted(20, 10).
        int preSize = this.list.size();
        this.list.addAll(preSize, data);
        notifyItemRangeInserted(preSize, data.size());
    }

    public void setOnItemClickListener(OnItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    public void setOnItemKeyListener(OnItemKeyListener keyListener) {
        this.itemKeyListener = keyListener;
    }
}
