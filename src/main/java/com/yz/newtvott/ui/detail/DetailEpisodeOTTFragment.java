/*
 * Shows one page of a program's episode selector in a horizontal grid. newInstance packs an
 * inclusive "from-to" range, page size, page index and program into the arguments. initData parses
 * the range and builds the labels: plain numbers when the page size is 15, otherwise episode names
 * looked up from the program. It then hands the labels to the adapter, and the selection listener
 * keeps the adapter's current position in step with the focused child.
 */
package com.yz.newtvott.ui.detail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.open.leanback.widget.HorizontalGridView;
import com.open.leanback.widget.OnChildSelectedListener;
import com.yz.newtvott.R;
import com.yz.newtvott.adapter.DetailEpisodeHorizontalOTTAdapter;
import com.yz.newtvott.common.base.BaseFragment;
import com.yz.newtvott.common.callback.OnItemClickListener;
import com.yz.newtvott.struct.ProgramDetailBean;

import java.util.ArrayList;

public class DetailEpisodeOTTFragment extends BaseFragment {

    @BindView(R.id.horizontal_gridview)
    HorizontalGridView horizontalGridView;

    private DetailEpisodeHorizontalOTTAdapter adapter;
    public OnItemClickListener mClickListener;
    //每页显示的剧集
    private ArrayList<String> list = new ArrayList<>();
    //第N页
    private int position;
    //第N to M集
    private String pageRange;
    private int pageSize;
    private int page_from;
    private int page_to;
    private ProgramDetailBean info;

    /**
     * pageRange must be two integers joined by "-", both ends inclusive and 1-based; it is stored
     * under the key "Json".
     */
    public static DetailEpisodeOTTFragment newInstance(int position,String pageRange,int pageSize,ProgramDetailBean info){
        DetailEpisodeOTTFragment fragment = new DetailEpisodeOTTFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Json",pageRange);
        bundle.putInt("size",pageSize);
        bundle.putInt("position",position);
        bundle.putSerializable("data",info);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.detail_episode_ott_page;
    }

    @Override
    public void initData() {
        // Clearing first keeps a repeated initData on the same instance from appending a second
        // copy of the labels.
        list.clear();
        pageRange = getArguments().getString("Json");
        pageSize = getArguments().getInt("size");
        position = getArguments().getInt("position");
        info = (ProgramDetailBean) getArguments().getSerializable("data");
        // For "16-30" this yields page_from 16 and page_to 30; a range without "-" or with
        // non-numeric parts throws while parsing.
        page_from = Integer.parseInt(pageRange.split("-")[0]);
        page_to =  Integer.parseInt(pageRange.split("-")[1]);
        //数据源
        if(pageSize == 15){
            // With page size 15 the labels are just the numbers, so "16-30" gives the fifteen
            // strings "16" to "30".
            for(int i = page_from; i <= page_to; i ++){
                list.add("" + i);
            }
        }else{
            for(int i = page_from; i <= page_to; i ++){
                // Episode numbers are 1-based, hence i - 1; this branch needs info to be present
                // and the range to lie within its episode list.
                ProgramDetailBean.EpisodeInfo episode = info.getEpisodeList().get(i - 1);
                list.add(episode.getEpisodeName());
            }
        }


        // The adapter receives this fragment and the page size along with the label list.
        adapter = new DetailEpisodeHorizontalOTTAdapter(this,pageSize);
        adapter.setData(list);
        horizontalGridView.setAdapter(adapter);
        //焦点
        horizontalGridView.getBaseGridViewLayoutManager().setFocusOutAllowed(true,true);
        // Lets focus leave the grid at its edges so the remote's directional keys can move to
        // neighbouring views.
        horizontalGridView.getBaseGridViewLayoutManager().setFocusOutSideAllowed(true,true);

    }

    @Override
    public void bindListener(){
        super.bindListener();
        //滑动监听
        horizontalGridView.setOnChildSelectedListener(new OnChildSelectedListener() {
            @Override
            public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                // Records the selected child index, which counts from zero within this page.
                if(adapter != null){
                    adapter.setCurrentPosition(position);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * The host sets this listener; the field is public so other code holding the fragment can read
     * it.
     */
    public void setOnItemClickListener(OnItemClickListener onClickListener){
        this.mClickListener = onClickListener;
    }



}
