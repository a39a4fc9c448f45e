/*
 * Holds the usercenter text view of a top item on the main screen. ButterKnife binds it when the
 * holder is constructed.
 */
package com.yz.newtvott.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yz.newtvott.R;

public class MainTopItemHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.usercenter)
    public TextView usercenter;

    public MainTopItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
