/*
 * Holds the texts, image, frame and three buttons of one detail content item, so an adapter can
 * fill them without repeated lookups. The constructor binds every annotated field through
 * ButterKnife.
 */
package com.yz.newtvott.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yz.newtvott.R;
import com.yz.newtvott.common.view.RoundRectImageView;

public class DetailContentHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.detail_content_fl)
    public FrameLayout frameLayout;

    @BindView(R.id.detail_content_title)
    public TextView title;

    @BindView(R.id.detail_content_score)
    public TextView score;

    @BindView(R.id.detail_content_subtitle)
    public TextView subtitle;

    @BindView(R.id.detail_content_describe)
    public TextView describe;

    /**
     * These buttons are public like the other fields, so whatever code holds the holder must set
     * any listeners they need; none is set here.
     */
    @BindView(R.id.detail_content_continue_play)
    public Button btn_continue_play;
    @BindView(R.id.detail_content_collect)
    public Button btn_collect;

    @BindView(R.id.detail_content_play)
    public Button btn_play;

    @BindView(R.id.item_img)
    public RoundRectImageView imageView;


    /**
     * Unlike CategoryItemHolder, this holder passes no view to ViewUtils.onFocus. Binding either
     * fills all nine fields or throws if the layout lacks one of them.
     */
    public DetailContentHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
