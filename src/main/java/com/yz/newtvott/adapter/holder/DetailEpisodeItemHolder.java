/*
 * Holds the title text of one episode item. After ButterKnife binds the title, the constructor
 * passes that view to ViewUtils.onFocus.
 */
package com.yz.newtvott.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yz.newtvott.R;
import com.yz.newtvott.common.view.ViewUtils;

public class DetailEpisodeItemHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_title)
    public TextView title;
    public DetailEpisodeItemHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // This call must follow bind, because bind is what sets title.
        ViewUtils.onFocus(title);
    }
}
