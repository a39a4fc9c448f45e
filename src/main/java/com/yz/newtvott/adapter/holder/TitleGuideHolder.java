/*
 * Holds the title, mark, line and container views of one title guide item. The constructor finds
 * them with findViewById rather than through ButterKnife.
 */
package com.yz.newtvott.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yz.newtvott.R;

public class TitleGuideHolder extends RecyclerView.ViewHolder{

    public TextView titleView;
    public RelativeLayout relativeLayout;
    public TextView titleMark;
    public View lineView;

    public TitleGuideHolder(View itemView) {
        super(itemView);
        // FindViewById returns null for an absent id, so a missing view leaves its field null
        // instead of making the constructor fail. LineView is kept as a plain View with no cast.
        this.titleView= (TextView) itemView.findViewById(R.id.tv_title);
        this.titleMark= (TextView) itemView.findViewById(R.id.tv_mark);
        this.lineView=  itemView.findViewById(R.id.title_line_view);
        this.relativeLayout= (RelativeLayout) itemView.findViewById(R.id.category_rl);
    }
}
