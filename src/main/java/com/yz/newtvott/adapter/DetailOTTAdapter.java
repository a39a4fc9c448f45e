/*
 * Feeds a fixed four-row detail screen for one program: row 0 shows description, score, poster and
 * play, continue and collect buttons; row 1 is a paged episode picker; row 2 shows
 * recommendations; row 3 shows the cast. Every row reads the single ProgramDetailBean given to
 * setData, and the row count stays zero until one is set. The episode row splits the episode list
 * into pages of pageSize and builds one tab label per page. It drives two nested grids: choosing a
 * tab rebuilds the episode grid for that page, and clicking an episode reports its absolute index.
 * Button and item clicks are forwarded to the two listener fields, tagged with strings.
 */
package com.yz.newtvott.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.open.leanback.widget.OnChildViewHolderSelectedListener;
import com.yz.newtvott.R;
import com.yz.newtvott.adapter.holder.DetailContentHolder;
import com.yz.newtvott.adapter.holder.DetailEpisodeDetailHolder;
import com.yz.newtvott.adapter.holder.DetailItemHolder;
import com.yz.newtvott.adapter.listener.AsyncFocusListener;
import com.yz.newtvott.common.callback.OnClickListener;
import com.yz.newtvott.common.callback.OnItemClickListener;
import com.yz.newtvott.common.utils.LoadImgUtils;
import com.yz.newtvott.common.utils.LogUtils;
import com.yz.newtvott.struct.ProgramDetailBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DetailOTTAdapter extends RecyclerView.Adapter {
    /**
     * Receives episode clicks as (absolute zero-based index, "episode") and recommendation clicks
     * as (RecommendInfo, "look"); while null, those clicks are ignored.
     */
    public OnItemClickListener mClickListener;
    /**
     * Receives row 0 button clicks tagged "continue", "play" or "collect", the last one together
     * with the current collection flag.
     */
    public OnClickListener mOnClickListener;

    private ProgramDetailBean info;
    private List<ProgramDetailBean.EpisodeInfo> listEpisode;
    DetailEpisodeGuideAdapter titleGuideAdapter;


    /**
     * Index of the episode page whose tab is selected; it starts at mDetailPosition / pageSize and
     * then follows tab selection.
     */
    private int mGuidePage = 0;
    /**
     * Zero-based absolute episode index to preselect when row 1 binds.
     */
    private int mDetailPosition = 0;
    /**
     * Cell within the current page that starts selected, computed as mDetailPosition % pageSize.
     */
    private int mDetailCell = 0;
    /**
     * Episodes per page, recomputed by choosePageSize on every bind of row 1: either 3 or 15.
     */
    private int pageSize = 15;
    private Boolean isCollection = false;
    private DetailEpisodeDetailHolder detailEpisodeHolder;

    private int episodeCount;
    /**
     * Number of page tabs for the current episode list.
     */
    private int guideSize;
    /**
     * Episodes on the last page, from 1 to pageSize when the list is not empty.
     */
    private int yushu;
    private ArrayList<String> tabList = new ArrayList<>();
    private Context context;
    /**
     * Labels shown in the episode grid for the current page: episode names when pageSize is 3,
     * otherwise episode numbers as text.
     */
    List<String> listEpisodeDetail = new ArrayList<>();
    private DetailEpisodeDetailAdapter detailAdapter;

    /**
     * View types match adapter positions 0 to 3 one to one, as getItemViewType maps them.
     */
    private static final int VIEW_TYPE_ZERO = 0;
    private static final int VIEW_TYPE_ONE = 1;
    private static final int VIEW_TYPE_TWO = 2;
    private static final int VIEW_TYPE_THREE = 3;


    public DetailOTTAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView;
        if (viewType == VIEW_TYPE_ZERO) {
            itemView = View.inflate(parent.getContext(), R.layout.detail_content_layout, null);
            holder = new DetailContentHolder(itemView);

        } else if (viewType == VIEW_TYPE_ONE) {
            itemView = View.inflate(parent.getContext(), R.layout.detail_episode_layout, null);
            holder = new DetailEpisodeDetailHolder(itemView);
        } else {
            // Types two and three share the item layout and DetailItemHolder; only their binding
            // differs.
            itemView = View.inflate(parent.getContext(), R.layout.detail_item_layout, null);
            holder = new DetailItemHolder(itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == VIEW_TYPE_ZERO) {
            DetailContentHolder detailContentHolder = (DetailContentHolder) holder;
            detailContentHolder.describe.setText(info.getDescription());
            detailContentHolder.score.setText(info.getScore() + "");
            detailContentHolder.subtitle.setText(info.getCountry() + "  " + info.getYears() + "  " + info.getTag());
            detailContentHolder.title.setText(info.getProgramName());
            LoadImgUtils.loadImage(info.getPoster(), context, detailContentHolder.imageView.getImageView(), R.drawable.default_img_v);
            // The background reflects the flag only at bind time; setCollectionStatus alone does
            // not redraw it.
            if (isCollection) {
                detailContentHolder.btn_collect.setBackground(context.getResources().getDrawable(R.drawable.detail_collectioned));
            } else {
                detailContentHolder.btn_collect.setBackground(context.getResources().getDrawable(R.drawable.detail_collection));
            }
            detailContentHolder.btn_continue_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnClickListener != null) {
                        mOnClickListener.OnClick("continue");
                    }
                }
            });
            detailContentHolder.btn_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnClickListener != null) {
                        // isCollection is read when the button is clicked, so the listener gets
                        // the status held at that moment rather than at bind.
                        mOnClickListener.OnClick("collect",isCollection);
                    }
                }
            });
            detailContentHolder.btn_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnClickListener != null) {
                        mOnClickListener.OnClick("play");
                    }
                }
            });
        } else if (viewType == VIEW_TYPE_ONE) {
            // A missing episode list is treated as empty.
            listEpisode = info == null || info.getEpisodeList() == null ? new ArrayList<>() : info.getEpisodeList();
            detailEpisodeHolder = (DetailEpisodeDetailHolder) holder;
            // With exactly one episode there is nothing to pick, so both grids and the title are
            // hidden; any other count shows them again, because a recycled holder may have hidden
            // them.
            if (listEpisode.size() == 1) {
                detailEpisodeHolder.detail_gridView.setVisibility(View.GONE);
                detailEpisodeHolder.detail_title.setVisibility(View.GONE);
                detailEpisodeHolder.gridView.setVisibility(View.GONE);
            } else {
                detailEpisodeHolder.detail_gridView.setVisibility(View.VISIBLE);
                detailEpisodeHolder.detail_title.setVisibility(View.VISIBLE);
                detailEpisodeHolder.gridView.setVisibility(View.VISIBLE);
            }
            episodeCount = listEpisode.size();
            String programName = info.getProgramName();
            // Must run before the page arithmetic below, which depends on pageSize.
            choosePageSize(listEpisode, programName);
            // Both lists are rebuilt from scratch on every bind, so tabs from an earlier bind
            // never linger.
            tabList.clear();
            listEpisodeDetail.clear();
            // Ceiling division in integers: 37 episodes at 15 per page gives guideSize 36/15+1 = 3
            // and yushu 36%15+1 = 7, so the tabs are "1-15", "16-30" and "31-37". With no
            // episodes, guideSize is 1 and yushu is 0, giving a single tab "1-0" whose page is
            // empty.
            guideSize = (episodeCount - 1) / pageSize + 1;
            yushu = (episodeCount - 1) % (pageSize) + 1;
            // one tab per page, labelled "first-last"
            for (int g = 0; g < guideSize; g++) {
                if ((g + 1) == guideSize) {
                    tabList.add(((pageSize) * g + 1) + "-" + (pageSize * g + yushu));
                } else {
                    tabList.add(((pageSize) * g + 1) + "-" + (pageSize * (g + 1)));
                }
            }


            // Splits the absolute preselected index into page and cell; for example, 20 with
            // pageSize 15 gives page 1, cell 5. The index must fall within the tabs built above,
            // or tabList.get in initDetailData fails.
            mDetailCell = mDetailPosition % pageSize;
            mGuidePage = mDetailPosition / pageSize;
            listEpisodeDetail = initDetailData(tabList, mGuidePage, pageSize, listEpisode);
            // Both grids get fresh adapters on every bind of this row, replacing any set by a
            // previous bind.
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) detailEpisodeHolder.detail_gridView.getLayoutParams();
            layoutParams1.height = context.getResources().getDimensionPixelOffset(R.dimen.h_120);
            detailAdapter = new DetailEpisodeDetailAdapter(context, pageSize);
            detailAdapter.setAsycFocusListener(new AsyncFocusListener<Integer>() {
                @Override
                public void focusPosition(Integer integer) {
                    LogUtils.e("position-------------" + integer);
                }
            });
            detailAdapter.setData(listEpisodeDetail);
            detailAdapter.setCurrentPosition(mDetailCell);
            detailEpisodeHolder.detail_gridView.setLayoutParams(layoutParams1);
            detailEpisodeHolder.detail_gridView.setAdapter(detailAdapter);
            detailEpisodeHolder.detail_gridView.setHorizontalMargin(context.getResources().getDimensionPixelOffset(R.dimen.w_10));
            detailEpisodeHolder.detail_gridView.getBaseGridViewLayoutManager().setFocusOutAllowed(true, true);
            detailEpisodeHolder.detail_gridView.getBaseGridViewLayoutManager().setFocusOutSideAllowed(true, true);
            detailEpisodeHolder.detail_gridView.setSelectedPosition(mDetailCell);
            detailEpisodeHolder.detail_gridView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(parent, child, position, subposition);
                    // Keeps the grid's selection and the adapter's highlighted cell in step as
                    // focus moves through episodes.
                    if (detailAdapter != null) {
                        detailEpisodeHolder.detail_gridView.setSelectedPosition(position);
                        detailAdapter.setCurrentPosition(position);
                    }
                }
            });

            detailAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(Object... objects) {
                    int position = (int) objects[0];
                    if (mClickListener != null) {
                        // Converts the in-page cell to an absolute zero-based episode index using
                        // the page in force at click time; for example, cell 3 on page 1 with
                        // pageSize 15 reports 18.
                        mClickListener.onItemClick(pageSize * mGuidePage + position, "episode");
                    }
                }
            });

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) detailEpisodeHolder.gridView.getLayoutParams();
            layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.h_120);
            titleGuideAdapter = new DetailEpisodeGuideAdapter(context);
            titleGuideAdapter.setAsycFocusListener(new AsyncFocusListener<Integer>() {
                @Override
                public void focusPosition(Integer integer) {
                    LogUtils.e("position-------------" + integer);
                }
            });
            titleGuideAdapter.setData(tabList);
            titleGuideAdapter.setCurrentPosition(mGuidePage);
            detailEpisodeHolder.gridView.setLayoutParams(layoutParams);
            detailEpisodeHolder.gridView.setAdapter(titleGuideAdapter);
            detailEpisodeHolder.gridView.getBaseGridViewLayoutManager().setFocusOutAllowed(true, true);
            detailEpisodeHolder.gridView.getBaseGridViewLayoutManager().setFocusOutSideAllowed(true, true);
            detailEpisodeHolder.gridView.setHorizontalMargin(context.getResources().getDimensionPixelOffset(R.dimen.w_30));
            detailEpisodeHolder.gridView.setSelectedPosition(mGuidePage);
            detailEpisodeHolder.gridView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(parent, child, position, subposition);
                    // Reselecting the page already shown does nothing, so only a real tab change
                    // rebuilds the episode grid.
                    if (position != mGuidePage && titleGuideAdapter != null) {
                        titleGuideAdapter.setCurrentPosition(position);
                        detailEpisodeHolder.gridView.setSelectedPosition(position);
                        if (detailAdapter != null) {
                            listEpisodeDetail.clear();
                            // mGuidePage is updated before the rebuild so later episode clicks are
                            // offset by the new page.
                            mGuidePage = position;
                            listEpisodeDetail = initDetailData(tabList, position, pageSize, listEpisode);
                            detailAdapter.setData(listEpisodeDetail);
                            // A newly chosen page always starts with its first cell selected,
                            // dropping the preselected cell.
                            detailAdapter.setCurrentPosition(0);
                            detailEpisodeHolder.detail_gridView.setSelectedPosition(0);

                            detailAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });

        } else if (viewType == VIEW_TYPE_TWO) {
            // With no recommendations the grid is empty, but unlike the cast row this row keeps
            // its title and stays visible.
            List<ProgramDetailBean.RecommendInfo> listRecommend = (info.getRecommendList()) == null ? new ArrayList<>() : info.getRecommendList();
            DetailItemHolder hotViewHolder = (DetailItemHolder) holder;
            hotViewHolder.titleView.setText(R.string.detail_all_look);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hotViewHolder.cardGridView.getLayoutParams();
            int distance = context.getResources().getDimensionPixelOffset(R.dimen.w_30);
            layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.h_465);
            DetailItemRecommendOTTAdapter recommendAdapter = new DetailItemRecommendOTTAdapter(context);
            recommendAdapter.setData(listRecommend);
            hotViewHolder.cardGridView.setLayoutParams(layoutParams);
            hotViewHolder.cardGridView.setHorizontalMargin(distance);
            hotViewHolder.cardGridView.setAdapter(recommendAdapter);
            recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(Object... objects) {
                    ProgramDetailBean.RecommendInfo recommendInfo = (ProgramDetailBean.RecommendInfo) objects[0];
                    if (mClickListener != null) {

                        mClickListener.onItemClick(recommendInfo, "look");
                    }
                }
            });
        } else if (viewType == VIEW_TYPE_THREE) {
            List<ProgramDetailBean.CharacterInfo> listCharacter = (info.getCharacterList()) == null ? new ArrayList<>() : info.getCharacterList();
            DetailItemHolder relateViewHolder = (DetailItemHolder) holder;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relateViewHolder.cardGridView.getLayoutParams();
            int distance = context.getResources().getDimensionPixelOffset(R.dimen.w_30);
            // An empty cast collapses the row: the container and title are hidden and the grid
            // shrinks to the h_1 height. The else branch restores visibility because holders are
            // recycled.
            if (listCharacter.size() == 0) {
                relateViewHolder.relativeLayout.setVisibility(View.GONE);
                layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.h_1);
                relateViewHolder.titleView.setVisibility(View.GONE);
            } else {
                relateViewHolder.titleView.setText(R.string.detail_actor);
                layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.h_305);
                relateViewHolder.relativeLayout.setVisibility(View.VISIBLE);
                relateViewHolder.cardGridView.setVisibility(View.VISIBLE);
                relateViewHolder.titleView.setVisibility(View.VISIBLE);

            }
            DetailItemCharacterOTTAdapter characterAdapter = new DetailItemCharacterOTTAdapter(context);
            characterAdapter.setData(listCharacter);
            relateViewHolder.cardGridView.setLayoutParams(layoutParams);
            relateViewHolder.cardGridView.setHorizontalMargin(distance);
            relateViewHolder.cardGridView.setAdapter(characterAdapter);
        }
    }

    @Override
    public int getItemCount() {
        // All four rows exist as soon as a bean is set; none of them depends on the bean's lists
        // being present.
        return info == null ? 0 : 4;
    }

    public void setOnItemClickListener(OnItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    public void setmOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    /**
     * Stores the bean without notifying; a refresh has to be triggered separately for the rows to
     * appear or change.
     */
    public void setData(ProgramDetailBean info) {
        this.info = info;
    }

    /**
     * Read only when row 1 binds, so a new value takes effect on the next bind.
     */
    public void setmDetailPosition(int mDetailPosition) {
        this.mDetailPosition = mDetailPosition;
    }

    public void setCollectionStatus(Boolean collectionStatus) {
        isCollection = collectionStatus;
    }

    // Page size is 3 when none of the first (up to 5) episode names contain the program name, else 15.
    private void choosePageSize(List<ProgramDetailBean.EpisodeInfo> list, String vodName) {
        int listSize = list.size();
        Set<Integer> set = new HashSet<>();
        if (listSize > 5) {
            for (int i = 0; i < 5; i++) {
                if (!list.get(i).getEpisodeName().contains(vodName)) {
                    set.add(3);
                } else {
                    set.add(15);
                }
            }
        } else {
            for (int i = 0; i < listSize; i++) {
                if (!list.get(i).getEpisodeName().contains(vodName)) {
                    set.add(3);
                } else {
                    set.add(15);
                }
            }
        }
        // An empty list leaves the set empty and so yields 15; if any checked name contains the
        // program name, the set also holds 15 and the result is 15.
        if (set.size() == 1 && set.contains(3)) {
            pageSize = 3;
        } else {
            pageSize = 15;
        }
    }

    /**
     * Parses the page's tab label back into a 1-based inclusive range. With spanCount 3 it returns
     * those episodes' names (label "4-6" reads list indices 3 to 5); otherwise it returns the
     * numbers as text, for example "16" to "30".
     */
    private List<String> initDetailData(ArrayList<String> tabList, int i, int spanCount, List<ProgramDetailBean.EpisodeInfo> episodeList) {
        List<String> list = new ArrayList<>();
        String str = tabList.get(i);
        int start = Integer.parseInt(str.split("-")[0]);
        int end = Integer.parseInt(str.split("-")[1]);
        if (spanCount == 3) {
            for (int j = start; j <= end; j++) {
                list.add(episodeList.get(j - 1).getEpisodeName());
            }
        } else {
            for (int j = start; j <= end; j++) {
                list.add((j) + "");
            }
        }
        return list;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position from 3 upward maps to the cast row, but getItemCount never exceeds 4.
        if (position == 0) {
            return VIEW_TYPE_ZERO;
        } else if (position == 1) {
            return VIEW_TYPE_ONE;
        } else if (position == 2) {
            return VIEW_TYPE_TWO;
        } else {
            return VIEW_TYPE_THREE;
        }

    }
}
