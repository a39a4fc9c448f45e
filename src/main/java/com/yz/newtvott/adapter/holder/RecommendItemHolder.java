/*
 * Holds the title text and horizontal card grid of one recommendation row, both filled by
 * ButterKnife in the constructor. It uses the same two ids as DetailItemHolder, without the
 * relative layout.
 */
package com.yz.newtvott.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.open.leanback.widget.HorizontalGridView;
import com.yz.newtvott.R;

public class RecommendItemHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.title)
    public TextView titleView;
    @BindView(R.id.card_grid_view)
    public HorizontalGridView cardGridView;

    public RecommendItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
