/*
 * Lists the signed-in account's saved programs in a six-column grid, loads them page by page and
 * opens a program's detail screen when an item is clicked. initData creates the helpers, requests
 * page one only when the account id is not zero, and then sets up the adapter. bindListener makes
 * load-more request pageNum + 1 and makes a click decode the item's program_info JSON. The first
 * page replaces the adapter's data, and later pages are appended and move pageNum forward only
 * when they succeed.
 */
package com.yz.newtvott.ui.mycollection;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.open.leanback.widget.VerticalGridView;
import com.yz.newtvott.R;
import com.yz.newtvott.adapter.CollectionOTTAdapter;
import com.yz.newtvott.common.base.BaseActivity;
import com.yz.newtvott.common.callback.HttpJACallback;
import com.yz.newtvott.common.callback.OnItemClickListener;
import com.yz.newtvott.common.entity.AccountManager;
import com.yz.newtvott.common.utils.JsonUtils;
import com.yz.newtvott.common.utils.JumpUtils;
import com.yz.newtvott.common.utils.ToastUtils;
import com.yz.newtvott.struct.CommonJAResp;
import com.yz.newtvott.struct.MyCollectionInfo;
import com.yz.newtvott.struct.PlayHistoryBean;
import com.yz.newtvott.ui.core.CoreModule;
import com.yz.newtvott.ui.detail.DetailOTTActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionOTTActivity extends BaseActivity {

    @BindView(R.id.vertical_grid_view)
    VerticalGridView verticalGridView;
    @BindView(R.id.title)
    TextView txt_title;
    /**
     * Starts at 1, which getData requests, and changes only when a getMoreData request succeeds.
     */
    private int pageNum = 1;
    private AccountManager mActManager;
    private Context mContext;
    private CoreModule mCoreModule;
    private List<MyCollectionInfo> list;
    private CollectionOTTAdapter adapter;
    /**
     * Read once in initData. Zero is taken to mean no account, so no first page is requested.
     */
    private int accountId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_speciallist_ott_page;
    }

    @Override
    public void bindListener() {
        super.bindListener();
        // Each load-more asks for the page after the last one loaded; with pageNum at 2 it
        // requests page 3.
        verticalGridView.setOnLoadMoreListener(new VerticalGridView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getMoreData(pageNum + 1);
            }
        });
        verticalGridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object... items) {
                // The adapter passes the clicked MyCollectionInfo first. Its program_info is a
                // JSON string, parsed into a PlayHistoryBean to get the two codes for the detail
                // screen.
                MyCollectionInfo item = (MyCollectionInfo) items[0];
                PlayHistoryBean playHistoryBean = JsonUtils.parseObject(item.getProgram_info(), PlayHistoryBean.class);
                Bundle bundle = new Bundle();
                bundle.putString("cpCode", playHistoryBean.getCpCode());
                bundle.putString("programCode", playHistoryBean.getProgramCode());
                JumpUtils.toSpecActivity(mContext, DetailOTTActivity.class, bundle);
            }
        });
    }

    @Override
    public void initData() {
        mContext = this;
        txt_title.setText(R.string.mycollection);
        mCoreModule = new CoreModule(mContext);
        mActManager = new AccountManager(mContext);
        // Kept in a field for getMoreData, while getData reads the id again from a new
        // AccountManager.
        accountId = new AccountManager(mContext).getAccountId();
        // With an id of zero no request is made and the grid starts empty.
        if (accountId != 0)
            getData();
        adapter = new CollectionOTTAdapter(this);
        verticalGridView.setAdapter(adapter);
        // Six items per row, with the horizontal gap taken from the w_30 dimension.
        verticalGridView.setNumColumns(6);
        verticalGridView.getBaseGridViewLayoutManager().setFocusOutAllowed(true, true);
        verticalGridView.getBaseGridViewLayoutManager().setFocusOutSideAllowed(false, false);
        verticalGridView.setHorizontalMargin(getResources().getDimensionPixelOffset(R.dimen.w_30));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    public void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("account_id", String.valueOf(new AccountManager(mContext).getAccountId()));
        // Always sends pageNum, so calling getData again after paging fetches the last loaded page
        // and not page one.
        map.put("page", String.valueOf(pageNum));
        mHttpUtils.get("http://api.ottservice.example/api/5c1dac269ea23", map, new HttpJACallback() {
            @Override
            public void onSuccess(CommonJAResp resp) {
                // The JSON array string sits one level down in the response, as data inside data.
                String data = resp.getData().getData();
                list = JsonUtils.parseArray(data, MyCollectionInfo.class);
                // setData replaces the adapter's contents, where getMoreData appends with
                // appendData.
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String message) {
                ToastUtils.showShort(mContext, message);
            }
        });
    }

    /**
     * current is the page to fetch, and pageNum stays as it is until the request succeeds.
     */
    public void getMoreData(int current) {
        Map<String, String> map = new HashMap<>();
        map.put("account_id", String.valueOf(accountId));
        map.put("page", String.valueOf(current));
        mHttpUtils.get("http://api.ottservice.example/api/5c1dac269ea23", map, new HttpJACallback() {
            @Override
            public void onSuccess(CommonJAResp resp) {
                String data = resp.getData().getData();
                // This local list hides the field of the same name, so the field keeps only the
                // first page's items.
                List<MyCollectionInfo> list = JsonUtils.parseArray(data, MyCollectionInfo.class);
                adapter.appendData(list);
                // remember the loaded page so the next load-more asks for the following one
                pageNum = current;
                // Both paths end the load-more state, so a failed page is asked for again.
                verticalGridView.endMoreRefreshComplete();
            }

            @Override
            public void onError(String message) {
                // The error text from the callback is shown as it is.
                ToastUtils.showShort(mContext, message);
                verticalGridView.endMoreRefreshComplete();
            }
        });
    }
}
