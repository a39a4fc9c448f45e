/*
 * Holds the image, title and frame views of one item in a horizontal recommendation row. Either
 * constructor binds the fields through ButterKnife and then hands imageView to ViewUtils.onFocus.
 */
package com.yz.newtvott.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yz.newtvott.R;
import com.yz.newtvott.common.view.RoundRectImageView;
import com.yz.newtvott.common.view.ViewUtils;

public class RecommendHorizontalItemHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_img)
    public RoundRectImageView imageView;
    @BindView(R.id.item_title)
    public TextView title;
    @BindView(R.id.frame_img)
    public FrameLayout frameLayout;
    public RecommendHorizontalItemHolder(View itemView,Context context,int type) {
        super(itemView);
        // Binding has to come before ViewUtils.onFocus, since imageView is null until
        // ButterKnife.bind sets it.
        ButterKnife.bind(this, itemView);
        ViewUtils.onFocus(imageView);
    }
    public  RecommendHorizontalItemHolder(View itemView,Context context){
        super(itemView);
        ButterKnife.bind(this,itemView);
        ViewUtils.onFocus(imageView);
    }
}
