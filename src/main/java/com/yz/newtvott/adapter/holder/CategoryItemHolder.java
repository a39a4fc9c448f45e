/*
 * Holds the image, title and frame views of one category list item. The constructor fills these
 * fields through ButterKnife and then passes the image view to ViewUtils.onFocus.
 */
package com.yz.newtvott.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yz.newtvott.R;
import com.yz.newtvott.common.view.RoundRectImageView;
import com.yz.newtvott.common.view.ViewUtils;

public class CategoryItemHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_img)
    public RoundRectImageView imageView;
    @BindView(R.id.item_title)
    public TextView title;
    @BindView(R.id.frame_img)
    public FrameLayout frameLayout;
    public CategoryItemHolder(View itemView) {
        super(itemView);
        // ViewUtils.onFocus must come after ButterKnife.bind, because imageView stays null until
        // binding sets it.
        ButterKnife.bind(this, itemView);
        ViewUtils.onFocus(imageView);
    }
}
