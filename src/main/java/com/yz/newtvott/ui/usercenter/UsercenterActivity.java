/*
 * Shows the signed-in account's summary and watch history in a vertical grid, and handles login
 * and logout for that account. On each resume, a nonzero stored account id starts getAccountInfo,
 * which fills the adapter header and on success chains loadData to fetch the history page. The
 * adapter reports item clicks and "login"/"logout" button events back into bindListener, which
 * either opens another screen or calls the network and CoreModule helpers. Incoming RTM messages
 * delivered through EventBus can switch to a newly logged-in account and reload both requests.
 */
package com.yz.newtvott.ui.usercenter;

import android.os.Bundle;

import butterknife.BindView;

import com.open.leanback.widget.VerticalGridView;
import com.yz.newtvott.R;
import com.yz.newtvott.adapter.UsercenterOTTAdapter;
import com.yz.newtvott.common.base.BaseActivity;
import com.yz.newtvott.common.callback.HttpJACallback;
import com.yz.newtvott.common.callback.HttpJOCallback;
import com.yz.newtvott.common.callback.OnClickListener;
import com.yz.newtvott.common.callback.OnItemClickListener;
import com.yz.newtvott.common.entity.AccountManager;
import com.yz.newtvott.common.utils.AppUtils;
import com.yz.newtvott.common.utils.CommonUtils;
import com.yz.newtvott.common.utils.EncryptionUtils;
import com.yz.newtvott.common.utils.JsonUtils;
import com.yz.newtvott.common.utils.JumpUtils;
import com.yz.newtvott.common.utils.LogUtils;
import com.yz.newtvott.common.utils.ToastUtils;
import com.yz.newtvott.rtm.RtmConfig;
import com.yz.newtvott.rtm.RtmMessage;
import com.yz.newtvott.struct.AccountInfo;
import com.yz.newtvott.struct.CommonJAResp;
import com.yz.newtvott.struct.CommonJOResp;
import com.yz.newtvott.struct.PlayHistoryBean;
import com.yz.newtvott.struct.WatchHistoryInfo;
import com.yz.newtvott.ui.core.CoreConstant;
import com.yz.newtvott.ui.core.CoreHomeBean;
import com.yz.newtvott.ui.core.CoreModule;
import com.yz.newtvott.ui.detail.DetailOTTActivity;
import com.yz.newtvott.ui.myhistory.HistoryOTTActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UsercenterActivity extends BaseActivity {

    /**
     * Page number sent with each history request; nothing in this class changes it, so only the
     * first page is ever requested.
     */
    private int pageNum = 1;
    /**
     * Account id read from AccountManager on every resume or replaced by a TvLogin message; zero
     * means no account, and onResume then skips fetching and subscribing.
     */
    private int accountId;
    private AccountManager mActManager;
    private CoreModule mCoreModule;
    private List<WatchHistoryInfo> list;

    private UsercenterOTTAdapter adapter;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @BindView(R.id.vertical_grid_view)
    VerticalGridView verticalGridView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_uc_usercenter;
    }

    @Override
    public void initData() {
        mActManager = new AccountManager(UsercenterActivity.this);
        mCoreModule = new CoreModule(mContext);
        adapter = new UsercenterOTTAdapter(UsercenterActivity.this);
        verticalGridView.setAdapter(adapter);
        verticalGridView.getBaseGridViewLayoutManager().setFocusOutAllowed(true, true);
        verticalGridView.getBaseGridViewLayoutManager().setFocusOutSideAllowed(false, false);
        // EventBus throws if the same subscriber registers twice, so the check lets initData run
        // again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initData so this activity stops receiving RtmMessage
        // events once it is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        accountId = mActManager.getAccountId();
        if (accountId != 0) {
            getAccountInfo();
            // The topic is the fixed prefix plus the id, e.g. id 42 subscribes to "accountId42".
            mCoreModule.subscribe("accountId" + accountId);
        }

    }

    @Override
    public void bindListener() {
        super.bindListener();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object... args) {
                Bundle bundle;
                // A second argument of 5 opens the full history list; any other value treats
                // args[0] as a WatchHistoryInfo entry.
                if ((int) args[1] == 5) {
                    JumpUtils.toSpecActivity(UsercenterActivity.this, HistoryOTTActivity.class);
                } else {
                    // The entry's history field is PlayHistoryBean JSON, and only its cpCode and
                    // programCode are passed to the detail screen.
                    PlayHistoryBean bean = JsonUtils.parseObject(((WatchHistoryInfo) args[0]).getHistory(),
                            PlayHistoryBean.class);
                    bundle = new Bundle();
                    bundle.putString("cpCode", bean.getCpCode());
                    bundle.putString("programCode", bean.getProgramCode());
                    JumpUtils.toSpecActivity(mContext, DetailOTTActivity.class, bundle);
                }
            }
        });
        adapter.setmOnClickListener(new OnClickListener() {
            @Override
            public void OnClick(Object... args) {
                // The adapter passes an event string as the first argument; strings other than
                // "logout" and "login" are ignored.
                String clickEvent = (String) args[0];
                if (clickEvent.equals("logout")) {
                    logout(mActManager.getTerId());
                } else if (clickEvent.equals("login")) {
                    mCoreModule.login();
                }
            }
        });
    }

    /**
     * Requests account info using the id stored in AccountManager rather than the accountId field.
     * On success it updates the adapter header and then calls loadData, so the history list loads
     * only after account info arrives; on error it only shows a toast.
     */
    private void getAccountInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("account_id", String.valueOf(mActManager.getAccountId()));
        mHttpUtils.get("http://api.tvbackend.example/api/5c3d848915211", params, new HttpJOCallback() {
            @Override
            public void onSuccess(CommonJOResp resp) {
                AccountInfo accountInfo = JsonUtils.parseObject(resp.getData(), AccountInfo.class);
                if (adapter != null) {
                    adapter.setTopInfo(accountInfo);
                    adapter.notifyDataSetChanged();
                }
                loadData();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showShort(mContext, errorMsg);
            }
        });
    }

    /**
     * Logs out the terminal identified by ter_id; local state changes only after the server
     * replies with success.
     */
    private void logout(String ter_id) {
        Map<String, String> params = new HashMap<>();
        params.put("ter_id", ter_id);
        mHttpUtils.get("http://api.tvbackend.example/api/5c1b3de8aff5c", params, new HttpJOCallback() {
            @Override
            public void onSuccess(CommonJOResp resp) {
                // The order matters: the stored account is cleared first, then the device
                // subscribes to the "tvLogin" topic built from its device id, and only then does
                // the screen close.
                mActManager.clear();
                mCoreModule.subscribe("tvLogin" + new AppUtils(UsercenterActivity.this).getDeviceId());
                finish();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showShort(mContext, errorMsg);
            }
        });
    }

    /**
     * Fetches one page of watch history for the accountId field and replaces the whole adapter
     * list with the result instead of appending to it.
     */
    @Override
    public void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("account_id", String.valueOf(accountId));
        params.put("page", String.valueOf(pageNum));
        mHttpUtils.get("http://api.tvbackend.example/api/5c1daaeda67f7", params, new HttpJACallback() {
            @Override
            public void onSuccess(CommonJAResp resp) {
                // The list sits one level deeper inside the response, as resp.getData().getData().
                list = JsonUtils.parseArray(resp.getData().getData(), WatchHistoryInfo.class);
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showShort(mContext, errorMsg);
            }
        });
    }

    /**
     * MAIN delivery lets this handler touch the adapter and call activity methods directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RtmMessage message) {
        RtmConfig.RtmType type = message.getStatus();
        switch (type) {
            case ReceiveMessage:
                LogUtils.e("UserCenterActivity And topic=" + message.getTopic());
                // The payload is base64-decoded first, and anything that is not a JSON object is
                // dropped silently.
                String data = EncryptionUtils.decode64(message.getMessage());
                if (JsonUtils.IsJSONObject(data)) {
                    CoreHomeBean bean = JsonUtils.parseObject(data, CoreHomeBean.class);
                    if (bean.getOp_code() == CoreConstant.OPCode.TvLogin) {
                        // Only the accountId field changes here, so loadData uses the new id while
                        // getAccountInfo still reads AccountManager; getAccountInfo also calls
                        // loadData itself when it succeeds.
                        accountId = bean.getData().getId();
                        CommonUtils.finishActivities();
                        getAccountInfo();
                        loadData();
                    }
                }
                break;
            default:
                break;
        }
    }

}
