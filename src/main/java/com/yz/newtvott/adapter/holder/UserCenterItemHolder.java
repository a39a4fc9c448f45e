/*
 * Holds the title text and a vertical grid for one user center section. ButterKnife binds both
 * when the holder is constructed.
 */
package com.yz.newtvott.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.open.leanback.widget.VerticalGridView;
import com.yz.newtvott.R;

public class UserCenterItemHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.title)
    public TextView titleView;
    /**
     * Unlike the grids in the recommendation rows, this grid is a VerticalGridView.
     */
    @BindView(R.id.vertical_grid_view)
    public VerticalGridView cardGridView;

    public UserCenterItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
