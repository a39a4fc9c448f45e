/*
 * Holds the title_guide horizontal grid of a second kind of main-screen top item. The constructor
 * binds it through ButterKnife.
 */
package com.yz.newtvott.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.open.leanback.widget.HorizontalGridView;
import com.yz.newtvott.R;

public class MainTopItemHolder2 extends RecyclerView.ViewHolder{

    @BindView(R.id.title_guide)
    public HorizontalGridView gridView;

    public MainTopItemHolder2(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
