/*
 * Shows one sub-category's programs as a five-column focusable grid that loads in pages.
 * newInstance stores the category code in the arguments, and initData reads it, requests page 1
 * and sets up the grid. bindListener wires load-more, item clicks and a down-key handler. loadData
 * replaces the adapter's data with page 1, while loadMoreData appends a later page and advances
 * pageNum only when that page arrives. refreshRecyclerUi is how the activity scrolls the grid back
 * to its top.
 */
package com.yz.newtvott.ui.category;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import butterknife.BindView;

import com.open.leanback.widget.VerticalGridView;
import com.yz.newtvott.R;
import com.yz.newtvott.adapter.CategoryGridItemAdapter;
import com.yz.newtvott.common.base.BaseFragment;
import com.yz.newtvott.common.callback.HttpOttCallback;
import com.yz.newtvott.common.callback.OnItemClickListener;
import com.yz.newtvott.common.callback.OnItemKeyListener;
import com.yz.newtvott.common.entity.OttConstant;
import com.yz.newtvott.common.utils.JsonUtils;
import com.yz.newtvott.common.utils.JumpUtils;
import com.yz.newtvott.common.utils.ToastUtils;
import com.yz.newtvott.struct.CommonOttResp;
import com.yz.newtvott.struct.SpecialBean;
import com.yz.newtvott.ui.detail.DetailOTTActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryOTTFragment extends BaseFragment {
    @BindView(R.id.vertical_grid_view)
    VerticalGridView verticalGridView;

    private String categoryCode;
    private CategoryGridItemAdapter adapter;
    private int pageNum = 1;
    private int pageSize = 20;
    private List<SpecialBean.ProgramInfo> list = new ArrayList<>();
    private int down_position;

    /**
     * The code is kept in the arguments, not a field, so it survives the fragment being recreated
     * by the fragment manager.
     */
    public static CategoryOTTFragment newInstance(String categoryCode) {
        CategoryOTTFragment fragment = new CategoryOTTFragment();
        Bundle args = new Bundle();
        args.putString("categoryCode", categoryCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        categoryCode = getArguments().getString("categoryCode");

        // The request starts before adapter is created; onSuccess checks adapter for null to cover
        // a response that arrives before it is set.
        loadData();

        adapter = new CategoryGridItemAdapter(getContext(), "category");
        verticalGridView.setAdapter(adapter);
        // Five columns; the down-key handler below divides positions by the same row width.
        verticalGridView.setNumColumns(5);
        // Focus may not leave the grid past its first or last item, but may leave it sideways, for
        // example back to the title list.
        verticalGridView.getBaseGridViewLayoutManager().setFocusOutAllowed(false, false);
        verticalGridView.getBaseGridViewLayoutManager().setFocusOutSideAllowed(true, true);
        verticalGridView.setVerticalMargin(getResources().getDimensionPixelOffset(R.dimen.h_20));
        verticalGridView.setHorizontalMargin(getResources().getDimensionPixelOffset(R.dimen.w_40));
    }

    @Override
    public void bindListener() {
        super.bindListener();
        verticalGridView.setOnLoadMoreListener(new VerticalGridView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageNum is advanced only once the next page has loaded
                int nextPage = pageNum + 1;
                loadMoreData(nextPage);
            }
        });

        // This listener only forwards to the default behaviour.
        verticalGridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object... args) {
                // The first argument is cast to the clicked ProgramInfo, and its name, cpCode and
                // programCode are passed to the detail page.
                SpecialBean.ProgramInfo info = (SpecialBean.ProgramInfo)args[0];
                Bundle bundle = new Bundle();
                bundle.putString("Title", info.getProgramName());
                bundle.putString("cpCode", info.getCpCode());
                bundle.putString("programCode", info.getProgramCode());
                JumpUtils.toSpecActivity(mContext, DetailOTTActivity.class, bundle);
            }
        });

        adapter.setOnItemKeyListener(new OnItemKeyListener() {
            @Override
            public void OnItemKeyListener(Object... args) {
                // args[0] is the position of the item that got the key and args[1] the event. If
                // the key-down moved focus, its key-up arrives at a different item, so the two
                // positions differ.
                int position = (int)args[0];
                KeyEvent event = (KeyEvent) args[1];
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        down_position = position;
                    } else if (event.getAction() == KeyEvent.ACTION_UP) {
                        // focus did not move down: jump to the last item unless already on the last row
                        if (down_position == position) {
                            // Example with 23 items: max_rows = 22 / 5 = 4, and the last row holds
                            // positions 20 to 22. At position 19, row 3, nothing sits below in
                            // column 4, so focus stays. 19 / 5 = 3 is not 4, so item 22 is
                            // selected.
                            int max_rows = (adapter.getItemCount() - 1) / 5;
                            if (position/5 != max_rows) {
                                verticalGridView.setSelectedPosition(adapter.getItemCount() - 1);
                            }

                        }
                    }
                }
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // A recreated page view loads page 1 again.
        pageNum = 1;
        Map<String, String> params = new HashMap<>();
        params.put("packageCode", "1");
        params.put("categoryCode", categoryCode);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNum", String.valueOf(pageNum));
        mHttpUtils.get(new OttConstant(mContext).getProgramListUrl, params, new HttpOttCallback() {
            @Override
            public void onSuccess(CommonOttResp object) {
                SpecialBean specialBean = JsonUtils.parseObject(object.getResultData(), SpecialBean.class);
                // The page-1 list replaces both list and the adapter's data outright.
                list = specialBean.getProgramList();
                if (adapter != null) {
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(mContext, msg);
            }
        });
    }

    @Override
    public void loadMoreData(int nextPage) {
        super.loadMoreData(nextPage);
        Map<String, String> params = new HashMap<>();
        params.put("packageCode", "1");
        params.put("categoryCode", categoryCode);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNum", String.valueOf(nextPage));
        mHttpUtils.get(new OttConstant(mContext).getProgramListUrl, params, new HttpOttCallback() {
            @Override
            public void onSuccess(CommonOttResp object) {
                // pageNum rises here and not when the request is sent, so a failed request asks
                // for the same page on the next load-more.
                pageNum++;
                SpecialBean specialBean = JsonUtils.parseObject(object.getResultData(), SpecialBean.class);
                List<SpecialBean.ProgramInfo> more_list = specialBean.getProgramList();
                adapter.appendData(more_list);
                // Ends the grid's load-more state; the error path does the same.
                verticalGridView.endMoreRefreshComplete();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(mContext, msg);
                verticalGridView.endMoreRefreshComplete();
            }
        });
    }

    @Override
    public void refreshRecyclerUi() {
        // The field is null once the view is unbound, and the activity can call this at any time.
        if (verticalGridView != null) {
            verticalGridView.scrollToPosition(0);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_category_ott_page;
    }

}
