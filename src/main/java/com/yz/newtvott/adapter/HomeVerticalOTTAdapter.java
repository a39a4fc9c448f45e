/*
 * Binds the vertical list of home-page rows, each holding a title and a horizontal grid of cards.
 * For every row it creates a HomeItemHorizontalOTTAdapter and gives it the row's cards and this
 * adapter's section label. It picks a row type, container height and card spacing from the label
 * and the row position, then attaches the child and relays its card clicks to this adapter's
 * listener. For the "VAVA精选" label it also edits the first two rows' card lists in place before
 * handing them on.
 */
package com.yz.newtvott.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yz.newtvott.R;
import com.yz.newtvott.adapter.holder.RecommendItemHolder;
import com.yz.newtvott.common.base.BaseFragment;
import com.yz.newtvott.common.callback.OnItemClickListener;
import com.yz.newtvott.struct.HomePageInfo;

import java.util.List;

public class HomeVerticalOTTAdapter extends RecyclerView.Adapter {

    /**
     * Rows set through setData; getItemCount reads this list, so setData must come before the
     * adapter is attached.
     */
    private List<HomePageInfo.HomeListItem> recommendInfos;
    private BaseFragment mFragment;
    public OnItemClickListener mClickListener;
    /**
     * Section label. It starts empty so the string comparisons work when the one-argument setData
     * is used.
     */
    private String typeName = "";

    public HomeVerticalOTTAdapter(BaseFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(viewGroup.getContext(), R.layout.item_recommend_horizontal, null);
        return new RecommendItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HomePageInfo.HomeListItem data = recommendInfos.get(position);
        final RecommendItemHolder recommendItemHolder = (RecommendItemHolder) holder;

        //设置大标题
        if (position == 0 || position == 1) {
            recommendItemHolder.titleView.setVisibility(View.GONE);
        } else if (position == 2) {
            if (typeName.equals("曲艺")) {
                recommendItemHolder.titleView.setVisibility(View.VISIBLE);
                recommendItemHolder.titleView.setText(data.getShowname());
            } else {
                recommendItemHolder.titleView.setVisibility(View.GONE);
            }
        } else {
            recommendItemHolder.titleView.setVisibility(View.VISIBLE);
            recommendItemHolder.titleView.setText(data.getShowname());
        }

        // A new child adapter is created on every bind. Its type is set below before it is
        // attached.
        HomeItemHorizontalOTTAdapter recommendChildAdapter = new HomeItemHorizontalOTTAdapter(mFragment);

        //增加广告条目
        if (position == 0 && typeName.equals("VAVA精选") && data.getCards().size() == 2) {
            HomePageInfo.HomeListInfo homeListInfo = new HomePageInfo.HomeListInfo();
            homeListInfo.setActionurl("com.vavi.ott.ui.serch.Ad");
            recommendInfos.get(position).getCards().add(homeListInfo);
        }

        //调整VAVA精选第二行的卡片
        if (position == 1 && typeName.equals("VAVA精选") && data.getCards().size() == 4) {
            recommendInfos.get(position).getCards().remove(0);
            recommendInfos.get(position).getCards().add(recommendInfos.get(position).getCards().get(1));
            recommendInfos.get(position).getCards().remove(1);
        }

        // data is the same object as the edited entry, so the child receives the adjusted list.
        recommendChildAdapter.setData(data.getCards(), typeName);
        // An empty row hides its grid but still gets an adapter attached.
        if (data.getCards().size() == 0) {
            recommendItemHolder.cardGridView.setVisibility(View.GONE);
        } else {
            recommendItemHolder.cardGridView.setVisibility(View.VISIBLE);
        }
        // The grid's existing params are edited and set back below so the new height takes effect.
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) recommendItemHolder.cardGridView.getLayoutParams();

        int margin = 0;
        // Child row type: "曲艺" maps rows 0, 1 and later to types 0, 1 and 3; "更多" maps row 0 to 0
        // and the rest to 2; other labels map rows 0, 1, 2 and later to 0, 1, 2 and 3. Row 0 is
        // always h_413 tall with w_30 spacing.
        if (typeName.equals("曲艺")) {
            if (position == 0) {
                margin = mFragment.getResources().getDimensionPixelOffset(R.dimen.w_30);
                relativeLayoutParams.height = mFragment.getResources().getDimensionPixelOffset(R.dimen.h_413);
                recommendChildAdapter.setType(0);
            } else if (position == 1) {
                margin = mFragment.getResources().getDimensionPixelOffset(R.dimen.w_20);
                relativeLayoutParams.height = mFragment.getResources().getDimensionPixelOffset(R.dimen.h_179);
                recommendChildAdapter.setType(1);
            } else {
                margin = mFragment.getResources().getDimensionPixelOffset(R.dimen.w_40);
                relativeLayoutParams.height = mFragment.getResources().getDimensionPixelOffset(R.dimen.h_465);
                recommendChildAdapter.setType(3);
            }
        } else if (typeName.equals("更多")) {
            if (position == 0) {
                margin = mFragment.getResources().getDimensionPixelOffset(R.dimen.w_30);
                relativeLayoutParams.height = mFragment.getResources().getDimensionPixelOffset(R.dimen.h_413);
                recommendChildAdapter.setType(0);
            } else {
                margin = mFragment.getResources().getDimensionPixelOffset(R.dimen.w_20);
                relativeLayoutParams.height = mFragment.getResources().getDimensionPixelOffset(R.dimen.h_266);
                recommendChildAdapter.setType(2);
            }
        } else {
            if (position == 0) {
                margin = mFragment.getResources().getDimensionPixelOffset(R.dimen.w_30);
                relativeLayoutParams.height = mFragment.getResources().getDimensionPixelOffset(R.dimen.h_413);
                recommendChildAdapter.setType(0);
            } else if (position == 1) {
                margin = mFragment.getResources().getDimensionPixelOffset(R.dimen.w_20);
                // Under "动漫", type 1 cards are w_265 by h_265 in the child, so this row gets the
                // taller h_286 container.
                if (typeName.equals("动漫")) {
                    relativeLayoutParams.height = mFragment.getResources().getDimensionPixelOffset(R.dimen.h_286);
                } else {
                    relativeLayoutParams.height = mFragment.getResources().getDimensionPixelOffset(R.dimen.h_179);
                }
                recommendChildAdapter.setType(1);
            } else if (position == 2) {
                margin = mFragment.getResources().getDimensionPixelOffset(R.dimen.w_20);
                relativeLayoutParams.height = mFragment.getResources().getDimensionPixelOffset(R.dimen.h_263);
                recommendChildAdapter.setType(2);
            } else {
                margin = mFragment.getResources().getDimensionPixelOffset(R.dimen.w_40);
                relativeLayoutParams.height = mFragment.getResources().getDimensionPixelOffset(R.dimen.h_465);
                recommendChildAdapter.setType(3);
            }
        }

        //设置grid容器高度
        recommendItemHolder.cardGridView.setLayoutParams(relativeLayoutParams);

        //设置条目间距
        recommendItemHolder.cardGridView.setHorizontalMargin(margin);
        recommendItemHolder.cardGridView.setAdapter(recommendChildAdapter);

        recommendChildAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object... objects) {
                // The child passes only the bound card, so objects[0] is that HomeListInfo.
                HomePageInfo.HomeListInfo info = (HomePageInfo.HomeListInfo) objects[0];
                if (mClickListener != null) {
                    mClickListener.onItemClick(info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return recommendInfos.size();
    }

    /**
     * Keeps the previous label, which is empty unless the two-argument form was called earlier.
     */
    public void setData(List<HomePageInfo.HomeListItem> recommendInfos) {
        this.recommendInfos = recommendInfos;
    }

    public void setData(List<HomePageInfo.HomeListItem> recommendInfos, String title) {
        this.recommendInfos = recommendInfos;
        this.typeName = title;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }
}
