/*
 * Holds the text view and the enclosing linear layout of one dialog list item. ButterKnife fills
 * both fields in the constructor, before the holder is used.
 */
package com.yz.newtvott.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yz.newtvott.R;

public class DialogItemHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.rb03)
    public TextView titleView;
    @BindView(R.id.rb_ll)
    public LinearLayout linearLayout;

    public DialogItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
