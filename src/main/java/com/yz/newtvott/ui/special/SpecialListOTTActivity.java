/*
 * Shows a six-column grid of programs for one package and category, fetched page by page from the
 * program-list endpoint. initData reads packageCode, categoryCode and Title from the launching
 * Intent, requests page 1, then creates the adapter and sets up the grid. bindListener wires
 * load-more scrolling and item clicks. loadData replaces the adapter contents with the first page.
 * loadMoreData appends the next page and advances pageNum only when that request succeeds.
 * Clicking a program opens DetailOTTActivity with its cpCode and programCode.
 */
package com.yz.newtvott.ui.special;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.open.leanback.widget.VerticalGridView;
import com.yz.newtvott.R;
import com.yz.newtvott.adapter.CategoryGridItemAdapter;
import com.yz.newtvott.common.base.BaseActivity;
import com.yz.newtvott.common.callback.HttpOttCallback;
import com.yz.newtvott.common.callback.OnItemClickListener;
import com.yz.newtvott.common.entity.OttConstant;
import com.yz.newtvott.common.utils.HttpUtils;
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


public class SpecialListOTTActivity extends BaseActivity {

    @BindView(R.id.vertical_grid_view)
    VerticalGridView verticalGridView;

    @BindView(R.id.title)
    TextView txt_title;

    private CategoryGridItemAdapter adapter;

    /**
     * Holds the latest first-page result. loadData reassigns it, while later pages go straight to
     * the adapter and are never added to this list.
     */
    private List<SpecialBean.ProgramInfo> list = new ArrayList<>();

    private Context mContext;

    /**
     * Last page number that loaded successfully. It starts at 1 for the initial request and is
     * raised only in loadMoreData's success callback, so after a failed load-more the same page is
     * requested again.
     */
    private int pageNum = 1;

    /**
     * Items per request; with six columns, a page of 24 fills four rows.
     */
    private int pageSize = 24;

    private String title;
    private String categoryCode;
    private String packageCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_speciallist_ott_page;
    }

    @Override
    public void bindListener() {
        super.bindListener();

        verticalGridView.setOnLoadMoreListener(new VerticalGridView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the page after the last successful one: pageNum 1 gives page 2. pageNum
                // itself stays unchanged until that response succeeds.
                int page = pageNum + 1;
                loadMoreData(page);
            }
        });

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
            public void onItemClick(Object... objects) {
                // The first argument is expected to be the clicked ProgramInfo; any other type
                // there makes this cast throw ClassCastException.
                SpecialBean.ProgramInfo bean = (SpecialBean.ProgramInfo) objects[0];
                Bundle bundle = new Bundle();
                bundle.putString("cpCode", bean.getCpCode());
                bundle.putString("programCode", bean.getProgramCode());
                JumpUtils.toSpecActivity(mContext, DetailOTTActivity.class, bundle);
            }
        });
    }

    @Override
    public void initData() {
        mContext = this;

        // getExtras() returns null when the Intent carries no extras, so this activity must be
        // started with a Bundle. A key missing from the Bundle only yields null here.
        categoryCode = getIntent().getExtras().getString("categoryCode");
        packageCode = getIntent().getExtras().getString("packageCode");
        title = getIntent().getExtras().getString("Title");
        txt_title.setText(title);

        loadData();

        adapter = new CategoryGridItemAdapter(this);
        verticalGridView.setAdapter(adapter);
        verticalGridView.setNumColumns(6);
        verticalGridView.getBaseGridViewLayoutManager().setFocusOutAllowed(true, true);
        verticalGridView.getBaseGridViewLayoutManager().setFocusOutSideAllowed(false, false);
        verticalGridView.setHorizontalMargin(getResources().getDimensionPixelOffset(R.dimen.w_30));
    }

    @Override
    public void loadData() {
        super.loadData();
        Map<String, String> params = new HashMap<>();
        params.put("packageCode", packageCode);
        params.put("categoryCode", categoryCode);
        params.put("pageSize", String.valueOf(pageSize));
        // Uses the current pageNum, which is 1 unless an earlier load-more has succeeded.
        params.put("pageNum", String.valueOf(pageNum));
        HttpUtils.get(new OttConstant(mContext).getProgramListUrl, params, new HttpOttCallback() {
            @Override
            public void onSuccess(CommonOttResp data) {
                SpecialBean sp = JsonUtils.parseObject(data.getResultData(), SpecialBean.class);
                // Replaces, rather than appends to, the adapter's contents with this page.
                list = sp.getProgramList();
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String result) {
                ToastUtils.showShort(mContext, result);
            }
        });
    }

    @Override
    public void loadMoreData(int page) {
        super.loadMoreData(page);
        Map<String, String> params = new HashMap<>();
        params.put("packageCode", packageCode);
        params.put("categoryCode", categoryCode);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNum", String.valueOf(page));
        HttpUtils.get(new OttConstant(mContext).getProgramListUrl, params, new HttpOttCallback() {
            @Override
            public void onSuccess(CommonOttResp data) {
                // Advanced only on success, so the page number matches what the grid actually
                // holds.
                pageNum++;
                SpecialBean sp = JsonUtils.parseObject(data.getResultData(), SpecialBean.class);
                List<SpecialBean.ProgramInfo> moreList = sp.getProgramList();
                adapter.appendData(moreList);
                // Called on both success and error, so the grid's load-more state ends however the
                // request finishes.
                verticalGridView.endMoreRefreshComplete();
            }

            @Override
            public void onError(String result) {
                ToastUtils.showShort(mContext, result);
                verticalGridView.endMoreRefreshComplete();
            }
        });
    }
}
