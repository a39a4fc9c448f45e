/*
 * Binds one horizontal row of home-page cards, each a framed image with an optional title. The
 * parent list sets the cards and a row label through setData and a numeric row type through
 * setType. onBindViewHolder reads those three values on every bind to choose the card's size, its
 * image source and whether its title shows. Because getItemCount reads the list directly, setData
 * has to be called before the adapter is attached. Clicks hand the bound card to the registered
 * listener, and focus changes highlight the title and scale the card.
 */
package com.yz.newtvott.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yz.newtvott.R;
import com.yz.newtvott.adapter.holder.RecommendHorizontalItemHolder;
import com.yz.newtvott.common.base.BaseFragment;
import com.yz.newtvott.common.callback.OnItemClickListener;
import com.yz.newtvott.common.utils.LoadImgUtils;
import com.yz.newtvott.common.view.ViewUtils;
import com.yz.newtvott.struct.HomePageInfo;

import java.util.List;

public class HomeItemHorizontalOTTAdapter extends RecyclerView.Adapter {

    /**
     * Card data for this row. HomeVerticalOTTAdapter passes its own list object, so changes it
     * makes to that list are seen here on the next bind.
     */
    List<HomePageInfo.HomeListInfo> list;
    private BaseFragment mFragment;
    public OnItemClickListener mClickListener;
    /**
     * Row type chosen by the parent: 0, 1 and 2 have their own size and image rules, 3 shows the
     * card title, and any other value falls through to the final branches.
     */
    private int type;
    /**
     * Row label compared with fixed strings to pick special layouts; the type 1 and type 2 size
     * branches and the type 0 image branch call equals on it, so it must not be null there.
     */
    private String typeName;

    public HomeItemHorizontalOTTAdapter(BaseFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(viewGroup.getContext(), R.layout.item_home_child, null);
        // Focusable so D-pad navigation can land on each card and fire the focus listener set
        // during binding.
        view.setFocusableInTouchMode(true);
        view.setFocusable(true);
        // The holder takes the row type but does not use it; type is read again at bind time.
        return new RecommendHorizontalItemHolder(view, mFragment.getActivity(), type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final HomePageInfo.HomeListInfo data = list.get(i);
        final RecommendHorizontalItemHolder recommendSingHolder = (RecommendHorizontalItemHolder) viewHolder;
        // Every type other than 3 hides the title, so a recycled holder does not keep a title from
        // an earlier bind.
        if (type == 3) {
            recommendSingHolder.title.setText(data.getName());
            recommendSingHolder.title.setVisibility(View.VISIBLE);
        } else {
            recommendSingHolder.title.setVisibility(View.GONE);
        }
        // Card size depends on type. For example, a type 0 row with two cards gives each card
        // w_896 by h_393, while three or more cards get the narrower w_583 at the same height.
        if (type == 0) {
            if (list.size() == 2) {
                recommendSingHolder.frameLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        mFragment.getActivity().getResources().getDimensionPixelOffset(R.dimen.w_896),
                        mFragment.getActivity().getResources().getDimensionPixelOffset(R.dimen.h_393)));
            } else {
                recommendSingHolder.frameLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        mFragment.getActivity().getResources().getDimensionPixelOffset(R.dimen.w_583),
                        mFragment.getActivity().getResources().getDimensionPixelOffset(R.dimen.h_393)));
            }
        } else if (type == 1) {
            // For type 1, the "VAVA精选" and "动漫" labels give every card one fixed size. Other
            // labels make the first card wider (w_660) than the rest (w_300), all h_170 tall.
            if (typeName.equals("VAVA精选")) {
                recommendSingHolder.frameLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        mFragment.getActivity().getResources().getDimensionPixelOffset(R.dimen.w_593),
                        mFragment.getActivity().getResources().getDimensionPixelOffset(R.dimen.h_170)));
            } else if (typeName.equals("动漫")) {
                //动漫
                recommendSingHolder.frameLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        mFragment.getActivity().getResources().getDimensionPixelOffset(R.dimen.w_265),
                        mFragment.getActivity().getResources().getDimensionPixelOffset(R.dimen.h_265)));
            } else if (i == 0) {
                recommendSingHolder.frameLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        mFragment.getActivity().getResources().getDimensionPixelOffset(R.dimen.w_660),
                        mFragment.getActivity().getResources().getDimensionPixelOffset(R.dimen.h_170)));
            } else {
                recommendSingHolder.frameLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        mFragment.getActivity().getResources().getDimensionPixelOffset(R.dimen.w_300),
                        mFragment.getActivity().getResources().getDimensionPixelOffset(R.dimen.h_170)));
            }
        } else if (type == 2) {
            // For type 2, the "更多" label is checked before the card count. Otherwise two cards get
            // w_910 each and other counts get w_593, both h_250 tall.
            if (typeName.equals("更多")) {
                //更多
                recommendSingHolder.frameLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        mFragment.getActivity().getResources().getDimensionPixelOffset(R.dimen.w_579),
                        mFragment.getActivity().getResources().getDimensionPixelOffset(R.dimen.h_241)));
            } else if (list.size() == 2) {
                recommendSingHolder.frameLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        mFragment.getActivity().getResources().getDimensionPixelOffset(R.dimen.w_910),
                        mFragment.getActivity().getResources().getDimensionPixelOffset(R.dimen.h_250)));
            } else {
                recommendSingHolder.frameLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        mFragment.getActivity().getResources().getDimensionPixelOffset(R.dimen.w_593),
                        mFragment.getActivity().getResources().getDimensionPixelOffset(R.dimen.h_250)));
            }
        } else {
            recommendSingHolder.frameLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    mFragment.getActivity().getResources().getDimensionPixelOffset(R.dimen.w_258),
                    mFragment.getActivity().getResources().getDimensionPixelOffset(R.dimen.h_375)));
        }
        // Types 0 and 2 read index 1 of the card's image list, so those cards need at least two
        // images except where a drawable is used instead. Type 1 and all other types read index 0.
        if (type == 0) {
            if (typeName.equals("VAVA精选")) {
                // The third card of a "VAVA精选" type 0 row is the one HomeVerticalOTTAdapter
                // appends with only an action URL set, so a bundled drawable is shown as its
                // background.
                if (i == 2) {
                    recommendSingHolder.imageView.setBackgroundResource(R.drawable.ad);
                } else {
                    LoadImgUtils.loadImage(data.getImglist().get(1).getImg(),
                            mFragment.getActivity(),
                            recommendSingHolder.imageView.getImageView(),
                            R.drawable.default_img_v);
                }
            } else {
                LoadImgUtils.loadImage(data.getImglist().get(1).getImg(),
                        mFragment.getActivity(),
                        recommendSingHolder.imageView.getImageView(),
                        R.drawable.default_img_v);
            }
        } else if (type == 1) {
            // In a "VAVA精选" type 1 row, the first three cards use bundled drawables rather than
            // loaded images. The parent trims that row from four cards to three before binding.
            if (typeName.equals("VAVA精选")) {
                if (i == 0) {
                    recommendSingHolder.imageView.setBackgroundResource(R.drawable.home_history);
                } else if (i == 1) {
                    recommendSingHolder.imageView.setBackgroundResource(R.drawable.home_search);
                } else if (i == 2) {
                    recommendSingHolder.imageView.setBackgroundResource(R.drawable.home_collection);
                }
            } else {
                LoadImgUtils.loadImage(data.getImglist().get(0).getImg(),
                        mFragment.getActivity(),
                        recommendSingHolder.imageView.getImageView(),
                        R.drawable.default_img_v);
            }

        } else if (type == 2) {
            // Falls back to the first image when the second is blank after trimming, so a
            // whitespace-only second entry still loads the first image.
            if (data.getImglist().get(1).getImg().trim().equals("")) {
                LoadImgUtils.loadImage(data.getImglist().get(0).getImg(),
                        mFragment.getActivity(),
                        recommendSingHolder.imageView.getImageView(),
                        R.drawable.default_img_v);
            } else {
                LoadImgUtils.loadImage(data.getImglist().get(1).getImg(),
                        mFragment.getActivity(),
                        recommendSingHolder.imageView.getImageView(),
                        R.drawable.default_img_v);
            }
        } else {
            LoadImgUtils.loadImage(data.getImglist().get(0).getImg(),
                    mFragment.getActivity(),
                    recommendSingHolder.imageView.getImageView(),
                    R.drawable.default_img_v);
        }
        // The card is captured at bind time and the listener is looked up at click time, so a
        // listener registered after binding still receives clicks.
        recommendSingHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null) {
                    mClickListener.onItemClick(data);
                }
            }
        });
        recommendSingHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                // Selecting the title lets its state-dependent styling follow focus; the scale
                // call receives the same flag.
                if (b) {
                    // 设置变色
                    recommendSingHolder.title.setSelected(true);
                } else {
                    // 恢复原样
                    recommendSingHolder.title.setSelected(false);
                }

                ViewUtils.scaleView(view, b);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Requires setData first, because list has no initial value.
        return list.size();
    }

    /**
     * Replaces the row's cards and label without notifying observers; the parent calls it before
     * attaching this adapter, so the first layout sees the new data.
     */
    public void setData(List<HomePageInfo.HomeListInfo> relist, String typeName) {
        list = relist;
        this.typeName = typeName;
    }


    /**
     * Must be set before binding, since onBindViewHolder reads it for every card.
     */
    public void setType(int type) {

        this.type = type;

    }

    //设置条目点击事件的接口
    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }
}
