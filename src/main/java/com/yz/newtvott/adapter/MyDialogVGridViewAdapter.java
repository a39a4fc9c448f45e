/*
 * Binds episode entries to fixed-size title cells in a RecyclerView, swapping the title background
 * and scaling the cell on focus, and forwards clicks to an external listener. Callers supply data
 * through setData and a listener through setOnItemClickListener. Both are plain field assignments,
 * so the list is read only when the RecyclerView binds rows.
 */
package com.yz.newtvott.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yz.newtvott.R;
import com.yz.newtvott.adapter.holder.DialogItemHolder;
import com.yz.newtvott.common.callback.OnItemClickListener;
import com.yz.newtvott.common.view.ViewUtils;
import com.yz.newtvott.struct.ProgramDetailBean;

import java.util.List;

public class MyDialogVGridViewAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ProgramDetailBean.EpisodeInfo> list;
    public  MyDialogVGridViewAdapter(Context context) {
        this.context = context;
    }

    public OnItemClickListener mClickListener;
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = View.inflate(viewGroup.getContext(), R.layout.mall_item_insur, null);
        return new DialogItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // The list must be set before rows bind; while it is null getItemCount returns 0, so no
        // bind reaches this line.
        final ProgramDetailBean.EpisodeInfo item = list.get(position);
        final DialogItemHolder holder = (DialogItemHolder) viewHolder;
        // The title's layout params are cast to LinearLayout params, so the title has to sit
        // directly inside a LinearLayout in the inflated layout. Width and height are reapplied on
        // every bind, so every cell gets the same size.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.titleView.getLayoutParams();
        params.width = context.getResources().getDimensionPixelOffset(R.dimen.w_552);
        params.height = context.getResources().getDimensionPixelOffset(R.dimen.h_99);
        holder.titleView.setLayoutParams(params);
        holder.titleView.setText(item.getEpisodeName());

        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus switches between the pressed and normal backgrounds, and ViewUtils scales
                // the whole cell up or back down.
                holder.titleView.setBackground(context.getResources().getDrawable(hasFocus? R.drawable.button2_click:R.drawable.button2_normal));
                ViewUtils.scaleView(v,hasFocus);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured item and its bind-time position are the two listener arguments;
                // with no listener set the click does nothing.
                if (mClickListener != null)
                    mClickListener.onItemClick(item, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Only the reference is swapped and nothing is notified, so the shown rows change on the next
     * rebind.
     */
    public void setData(List<ProgramDetailBean.EpisodeInfo> data) {
        this.list = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }
}
