/*
 * Shows the signed-in account's watch history as a six-column grid, and opens a program's detail
 * screen when an entry is picked. initData sets up the title, the account and the grid, and it
 * fetches page one only when the account id is nonzero. loadData replaces the adapter's contents
 * with that page. The grid's load-more callback asks for pageNum + 1 through loadMoreData, which
 * appends the result. pageNum is the paging state these callbacks share: it moves forward only
 * after a page arrives, so a failed page is asked for again on the next load-more.
 */
package com.yz.newtvott.ui.myhistory;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.open.leanback.widget.VerticalGridView;
import com.yz.newtvott.R;
import com.yz.newtvott.adapter.HistoryOTTAdapter;
import com.yz.newtvott.common.base.BaseActivity;
import com.yz.newtvott.common.callback.HttpJACallback;
import com.yz.newtvott.common.callback.OnItemClickListener;
import com.yz.newtvott.common.entity.AccountManager;
import com.yz.newtvott.common.utils.JsonUtils;
import com.yz.newtvott.common.utils.JumpUtils;
import com.yz.newtvott.common.utils.ToastUtils;
import com.yz.newtvott.struct.CommonJAResp;
import com.yz.newtvott.struct.PlayHistoryBean;
import com.yz.newtvott.struct.WatchHistoryInfo;
import com.yz.newtvott.ui.core.CoreModule;
import com.yz.newtvott.ui.detail.DetailOTTActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryOTTActivity extends BaseActivity {
    @BindView(R.id.vertical_grid_view)
    VerticalGridView verticalGridView;
    @BindView(R.id.title)
    TextView txt_title;

    private HistoryOTTAdapter adapter;
    /**
     * Holds the last first-page result; later pages go only to the adapter.
     */
    private List<WatchHistoryInfo> list;
    private Context mContext;
    private CoreModule mCoreModule;
    /**
     * Last page that was successfully shown, counted from 1. Example: at 1, load-more requests
     * page 2; once that arrives this becomes 2, and the next request is for page 3.
     */
    private int pageNum=1;

    /**
     * Zero is treated as no signed-in account, and then no history is requested.
     */
    private int accountId;
    private AccountManager mActManager;

    @Override
    public void bindListener() {
        super.bindListener();
        verticalGridView.setOnLoadMoreListener(new VerticalGridView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the page after the last one shown; pageNum itself is moved by the
                // success callback, not here.
                loadMoreData(pageNum+1);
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
            public void onItemClick(final Object... items) {
                // The adapter passes the clicked entry first. Its history field holds a JSON
                // string, which is parsed for the codes the detail screen needs.
                WatchHistoryInfo bean=(WatchHistoryInfo)items[0];
                final PlayHistoryBean playHistoryBean = JsonUtils.parseObject(bean.getHistory(), PlayHistoryBean.class);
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
        txt_title.setText(R.string.myhistory);
        mCoreModule=new CoreModule(mContext);
        mActManager = new AccountManager(mContext);
        // Read from a new AccountManager rather than from mActManager; both are built from the
        // same context.
        accountId = new AccountManager(mContext).getAccountId();
        if (accountId!=0){
            loadData();
        }
        adapter = new HistoryOTTAdapter(this);
        verticalGridView.setAdapter(adapter);
        verticalGridView.setNumColumns(6);
        verticalGridView.getBaseGridViewLayoutManager().setFocusOutAllowed(true,true);
        verticalGridView.getBaseGridViewLayoutManager().setFocusOutSideAllowed(false,false);
        verticalGridView.setHorizontalMargin(getResources().getDimensionPixelOffset(R.dimen.w_30));
    }

    @Override
    public void loadData() {
        super.loadData();
        String url = "http://api.history-service.example/api/5c1daaeda67f7";
        Map<String, String> map = new HashMap<>();
        map.put("account_id", String.valueOf(accountId));
        map.put("page",String.valueOf(pageNum));
        // Same endpoint and parameters as loadMoreData; only the page number and what is done with
        // the result differ.
        mHttpUtils.get(url, map, new HttpJACallback() {
            @Override
            public void onSuccess(CommonJAResp response) {
                // Replaces whatever the adapter held, so calling this again shows page pageNum on
                // its own.
                list = JsonUtils.parseArray(response.getData().getData(), WatchHistoryInfo.class);
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                ToastUtils.showShort(mContext, error);
            }
        });
    }

    @Override
    public void loadMoreData(int page) {
        super.loadMoreData(page);
        String url="http://api.history-service.example/api/5c1daaeda67f7";
        Map<String, String> map = new HashMap<>();
        map.put("account_id", String.valueOf(accountId));
        map.put("page",String.valueOf(page));
        mHttpUtils.get(url, map, new HttpJACallback() {
            @Override
            public void onSuccess(CommonJAResp response) {
                // Advanced only here, after the page has arrived, which keeps pageNum in step with
                // what the grid shows.
                pageNum++;
                List<WatchHistoryInfo> list1 = JsonUtils.parseArray(response.getData().getData(), WatchHistoryInfo.class);
                adapter.appendData(list1);
                // Ends the grid's load-more state, as the error path does too.
                verticalGridView.endMoreRefreshComplete();
            }

            @Override
            public void onError(String error) {
                ToastUtils.showShort(mContext, error);
                // pageNum is left unchanged, so the next load-more asks for the same page again.
                verticalGridView.endMoreRefreshComplete();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_speciallist_ott_page;
    }
}
