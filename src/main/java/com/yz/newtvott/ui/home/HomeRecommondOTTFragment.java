/*
 * Shows one home-page tab as a vertical grid and sends clicks on its items to other screens. The
 * tab's data comes as a JSON string in the fragment arguments, and initData parses it through
 * loadData into preList before building the adapter, so the adapter gets the filled list.
 * bindListener then needs that adapter: its click handler reads each item's actionurl to pick a
 * target activity and its actionargs to fill the bundle. setTypeName has to be called before
 * initData for the name to reach the adapter.
 */
package com.yz.newtvott.ui.home;

import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;

import com.open.leanback.widget.VerticalGridView;
import com.yz.newtvott.R;
import com.yz.newtvott.adapter.HomeVerticalOTTAdapter;
import com.yz.newtvott.common.base.BaseFragment;
import com.yz.newtvott.common.callback.OnItemClickListener;
import com.yz.newtvott.common.utils.JsonUtils;
import com.yz.newtvott.common.utils.JumpUtils;
import com.yz.newtvott.common.utils.ToastUtils;
import com.yz.newtvott.struct.HomePageInfo;
import com.yz.newtvott.ui.category.CategoryOTTActivity;
import com.yz.newtvott.ui.detail.DetailOTTActivity;
import com.yz.newtvott.ui.images.ImageActivity;
import com.yz.newtvott.ui.mycollection.CollectionOTTActivity;
import com.yz.newtvott.ui.myhistory.HistoryOTTActivity;
import com.yz.newtvott.ui.search.SearchOTTActivity;
import com.yz.newtvott.ui.special.SpecialListOTTActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommondOTTFragment extends BaseFragment {

    @BindView(R.id.vertical_grid_view)
    VerticalGridView verticalGridView;
    /**
     * Starts empty and is replaced by the parsed weblist in loadData.
     */
    private List<HomePageInfo.HomeListItem> preList = new ArrayList<>();
    private HomeVerticalOTTAdapter recommendItemAdapter;
    private String typeName = "";
    public OnItemClickListener mClickListener;

    /**
     * The raw JSON is kept under the key "Json", which loadData reads back, and fragment arguments
     * are kept when the fragment is re-created.
     */
    public static HomeRecommondOTTFragment newInstance(String Json) {
        HomeRecommondOTTFragment fragment = new HomeRecommondOTTFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Json", Json);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        // Parsing runs first so that setData gets the parsed list and not the empty initial one.
        loadData();
        recommendItemAdapter = new HomeVerticalOTTAdapter(this);
        recommendItemAdapter.setData(preList, typeName);
        verticalGridView.setAdapter(recommendItemAdapter);

        // These two calls set whether focus may leave the grid at its edges: the first allows it
        // at both ends, and the second turns it off on both sides.
        verticalGridView.getBaseGridViewLayoutManager().setFocusOutAllowed(true, true);
        verticalGridView.getBaseGridViewLayoutManager().setFocusOutSideAllowed(false, false);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_recommend_ott_page;
    }

    @Override
    public void bindListener() {
        super.bindListener();
        recommendItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object... items) {
                // The adapter passes the clicked HomeListInfo as the first argument.
                HomePageInfo.HomeListInfo homeListInfo = (HomePageInfo.HomeListInfo) items[0];
                // actionargs is a bare query string, and the fixed scheme, host and path in front
                // of it let Uri.getQueryParameter pick out single values; for actionargs
                // "CPCODE=a&PROGRAMCODE=b", getQueryParameter("CPCODE") returns "a".
                Uri uri = Uri.parse("scheme://host/path?" + homeListInfo.getActionargs());
                Bundle bundle = new Bundle();
                bundle.putString("Title", homeListInfo.getName());
                // actionurl holds a class name from the page data, and each known name maps to one
                // local screen; any unmatched name is treated as a program and opens the detail
                // screen.
                if (homeListInfo.getActionurl().equals("com.vavi.ott.ui.listspecial.ListSpecialActivity")) {
                    bundle.putString("categoryCode", uri.getQueryParameter("categoryCode"));
                    bundle.putString("packageCode", uri.getQueryParameter("packageCode"));
                    JumpUtils.toSpecActivity(getActivity(), SpecialListOTTActivity.class, bundle);
                } else if (homeListInfo.getActionurl().equals("com.vavi.ott.ui.Buy.BuyH5Activity")) {
                    ToastUtils.showShort(getActivity(), "测试中");
                } else if (homeListInfo.getActionurl().equals("com.vavi.ott.ui.history.MyHistoryActivity")) {
                    JumpUtils.toSpecActivity(getActivity(), HistoryOTTActivity.class, bundle);
                } else if (homeListInfo.getActionurl().equals("com.vavi.ott.ui.collection.MyCollectionActivity")) {
                    JumpUtils.toSpecActivity(getActivity(), CollectionOTTActivity.class, bundle);
                } else if (homeListInfo.getActionurl().equals("com.vavi.ott.ui.serch.SearchActivity")) {
                    // Search opens without the bundle, so the Title set above is not passed to it.
                    JumpUtils.toSpecActivity(getActivity(), SearchOTTActivity.class);
                }else if (homeListInfo.getActionurl().equals("com.vavi.ott.ui.list.SecondActivity")) {
                    bundle.putString("CATEGOREFCODE", uri.getQueryParameter("CATEGOREFCODE"));
                    bundle.putString("CATEGORECODE", uri.getQueryParameter("CATEGORECODE"));
                    JumpUtils.toSpecActivity(getActivity(), CategoryOTTActivity.class, bundle);
                }else if (homeListInfo.getActionurl().equals("com.vavi.ott.ui.serch.Ad")) {
                    JumpUtils.toSpecActivity(getActivity(), ImageActivity.class);
                } else {
                    // The upper-case query keys are stored under cpCode and programCode, the same
                    // bundle keys the collection screen uses to open DetailOTTActivity.
                    bundle.putString("cpCode", uri.getQueryParameter("CPCODE"));
                    bundle.putString("programCode", uri.getQueryParameter("PROGRAMCODE"));
                    JumpUtils.toSpecActivity(mContext, DetailOTTActivity.class, bundle);

                }

            }
        });

    }

    @Override
    public void loadData() {
        super.loadData();
        // getArguments is null if the fragment was not made through newInstance, and this line
        // would then throw.
        HomePageInfo homePage = JsonUtils.parseObject(getArguments().getString("Json"), HomePageInfo.class);
        preList = homePage.getWeblist();
    }


    /**
     * Has an effect only before initData, which hands typeName to the adapter once.
     */
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public void refreshRecyclerUi() {
        // The field is null before binding and after unbind clears it, so the scroll is skipped
        // then.
        if (verticalGridView != null) {
            verticalGridView.scrollToPosition(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }
}
