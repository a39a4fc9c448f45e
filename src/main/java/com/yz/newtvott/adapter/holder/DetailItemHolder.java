/*
 * Holds a title, a horizontal card grid and the surrounding relative layout for one detail row.
 * ButterKnife fills all three in the constructor.
 */
package com.yz.newtvott.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.open.leanback.widget.HorizontalGridView;
import com.yz.newtvott.R;

public class DetailItemHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.title)
    public TextView titleView;
    @BindView(R.id.card_grid_view)
    public HorizontalGridView cardGridView;

    /**
     * Bound by the id relativeLayout. The title and card_grid_view ids above are the same ones
     * RecommendItemHolder uses.
     */
    @BindView(R.id.relativeLayout)
    public RelativeLayout relativeLayout;


    public DetailItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
