/*
 * Wraps the single horizontal grid of the episode guide row. ButterKnife binds it in the
 * constructor, so gridView is set as soon as the holder exists.
 */
package com.yz.newtvott.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.open.leanback.widget.HorizontalGridView;
import com.yz.newtvott.R;

public class DetailEpisodeGuideHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.episode_guide_h_grid)
    public HorizontalGridView gridView;

    public DetailEpisodeGuideHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
