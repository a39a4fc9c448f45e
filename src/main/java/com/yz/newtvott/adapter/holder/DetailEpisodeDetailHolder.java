/*
 * Holds two horizontal grids and a title text for the episode detail section. The constructor
 * fills all three through ButterKnife.
 */
package com.yz.newtvott.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.open.leanback.widget.HorizontalGridView;
import com.yz.newtvott.R;

public class DetailEpisodeDetailHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.episode_detail_h_grid)
    public HorizontalGridView detail_gridView;
    /**
     * Bound to episode_guide_h_grid, the same id that DetailEpisodeGuideHolder uses for its grid.
     */
    @BindView(R.id.episode_guide_h_grid)
    public HorizontalGridView gridView;
    @BindView(R.id.title)
    public TextView detail_title;
    public DetailEpisodeDetailHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
