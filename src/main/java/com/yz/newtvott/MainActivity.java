/*
 * Shows the TV home screen: a vertical grid of page entries beside a pager of recommendation
 * fragments, both built from a page list that comes either from a local JSON cache or from an HTTP
 * request, as chosen by the "Type" extra of the launching intent. When a grid entry gains focus,
 * mHandler switches the pager to the matching fragment 200 ms later, so moving focus quickly
 * across entries switches pages only once. The activity also opens a long-lived connection through
 * CoreModule and receives its status changes and messages as RtmMessage events on the main thread
 * through EventBus. It uses them to subscribe to a device or account topic and to react to login
 * and kick-out commands. Back key presses follow a press-twice-to-quit rule.
 */
package com.yz.newtvott;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import butterknife.BindView;

import com.open.leanback.widget.VerticalGridView;
import com.yz.newtvott.adapter.GuideFragmentPageAdapter;
import com.yz.newtvott.adapter.HomeVerGridAdapter;
import com.yz.newtvott.common.base.BaseActivity;
import com.yz.newtvott.common.base.BaseFragment;
import com.yz.newtvott.common.callback.FocusCallback;
import com.yz.newtvott.common.callback.HttpCallback;
import com.yz.newtvott.common.callback.HttpOttCallback;
import com.yz.newtvott.common.callback.OnClickListener;
import com.yz.newtvott.common.entity.AccountManager;
import com.yz.newtvott.common.entity.OttConstant;
import com.yz.newtvott.common.entity.OttDataManager;
import com.yz.newtvott.common.entity.TYPE;
import com.yz.newtvott.common.utils.AppUtils;
import com.yz.newtvott.common.utils.EncryptionUtils;
import com.yz.newtvott.common.utils.JsonUtils;
import com.yz.newtvott.common.utils.JumpUtils;
import com.yz.newtvott.common.utils.LogUtils;
import com.yz.newtvott.common.utils.ToastUtils;
import com.yz.newtvott.dialog.LoadingDialog;
import com.yz.newtvott.rtm.RtmConfig;
import com.yz.newtvott.rtm.RtmMessage;
import com.yz.newtvott.struct.CommonOttResp;
import com.yz.newtvott.struct.HomePageInfo;
import com.yz.newtvott.struct.HomeResp;
import com.yz.newtvott.struct.OttTokenInfo;
import com.yz.newtvott.ui.core.CoreConstant;
import com.yz.newtvott.ui.core.CoreHomeBean;
import com.yz.newtvott.ui.core.CoreModule;
import com.yz.newtvott.ui.home.HomeRecommondOTTFragment;
import com.yz.newtvott.ui.home.TvViewPager;
import com.yz.newtvott.ui.usercenter.UsercenterActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    @BindView(R.id.tv_view_pager)
    TvViewPager tvViewPager;
    @BindView(R.id.vertical_grid_view)
    VerticalGridView vertical_grid_view;

    /**
     * One fragment per page entry from index 2 of mPageList onward; index p here is the same page
     * as pager item p and grid position p.
     */
    private List<BaseFragment> mBaseFragments;
    /**
     * Entries shown by the grid. initViewpager clears and refills this same list object and hands
     * it to each new HomeVerGridAdapter.
     */
    private List<HomePageInfo> list = new ArrayList<>();
    /**
     * Full page list from the home response, including the first two entries that initViewpager
     * skips.
     */
    private List<HomePageInfo> mPageList;
    private AccountManager mActManager;

    /**
     * Pager index that the delayed message switches to; -1 until the first initViewpager run,
     * which sets it to 0.
     */
    private int mPosition = -1;
    private HomeVerGridAdapter top_adapter;
    /**
     * Used as the what code of the delayed page-switch message, not as a delay; the delay is the
     * 200 ms passed in bindListener.
     */
    private static int FRAGMENT_DELAYED = 100;

    //======= 长连接
    private CoreModule mCoreModule;
    /**
     * 0 means no account is logged in. This decides which topic is subscribed on ConnectSuccess,
     * and login and kick-out messages update it.
     */
    private int accountId = 0;
    // 退出时间
    private long mExitTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public void initData() {

        mCoreModule = new CoreModule(mContext);
        mActManager = new AccountManager(mContext);
        // Read once here; after this only onMessage (and onNewIntent, when it has to create the
        // manager) changes it.
        accountId = mActManager.getAccountId();

        mCoreModule.connect();
        EventBus.getDefault().register(this);

        // A Type of Local loads the cached JSON and Net loads over HTTP; any other value loads
        // nothing and leaves the pager empty.
        getMenus(getIntent().getExtras().getInt("Type"));

    }

    @Override
    public void bindListener() {
        super.bindListener();
        // Does nothing until initViewpager has created top_adapter. Each adapter that
        // initViewpager creates starts with no listeners, so a network reload binds them again.
        if (top_adapter != null) {
            top_adapter.setmOnClickListener(new OnClickListener() {
                @Override
                public void OnClick(Object... objects) {
                    // 用户中心
                    JumpUtils.toSpecActivity(MainActivity.this, UsercenterActivity.class);
                }
            });
            top_adapter.setmFocusCallback(new FocusCallback() {
                @Override
                public void focusPosition(Object... args) {
                    int currentItem = tvViewPager.getCurrentItem();
                    // args[0] is the focused grid position, unboxed by this cast, so the adapter
                    // must pass an Integer.
                    int position = (int) args[0];
                    // Focusing the entry of the page already shown only refreshes that page and
                    // cancels a pending switch.
                    if (position == currentItem) {
                        mHandler.removeMessages(FRAGMENT_DELAYED);
                        mBaseFragments.get(currentItem).refreshRecyclerUi();
                    } else {
                        // Only the latest focus within 200 ms takes effect, because the earlier
                        // pending message is removed before the new one is sent.
                        mPosition = position;
                        //移除之前的消息
                        mHandler.removeMessages(FRAGMENT_DELAYED);
                        //延时切换页面
                        mHandler.sendEmptyMessageDelayed(FRAGMENT_DELAYED, 200);
                    }
                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The connection and account manager are created only if they are missing. accountId is
        // re-read only in the second branch, so an existing manager keeps the in-memory value.
        if (mCoreModule == null) {
            mCoreModule = new CoreModule(mContext);
            mCoreModule.connect();
        }
        if (mActManager == null) {
            mActManager = new AccountManager(mContext);
            accountId = mActManager.getAccountId();
        }
        //重新获取ott token
        getToken();
        getMenus(intent.getExtras().getInt("Type"));
    }

    private void getToken() {
        // On success the parsed user token is stored through OttDataManager; onError does nothing,
        // so a failure leaves the stored token as it was.
        mHttpUtils.getOttToken(new HttpOttCallback() {
            @Override
            public void onSuccess(CommonOttResp response) {
                OttTokenInfo info = JsonUtils.parseObject(response.getResultData(), OttTokenInfo.class);
                new OttDataManager(mContext).setToken(info.getUserToken());
            }

            @Override
            public void onError(String e) {

            }
        });
    }

    private void getMenus(int type) {

        if (type == TYPE.MainType.Local) {
            HomeResp homeResp = JsonUtils.parseObject(new OttDataManager(mContext).getHomeCache(), HomeResp.class);
            mPageList = homeResp.getPages().getPageitem();
            initViewpager();
        } else if (type == TYPE.MainType.Net) {
            // The loading dialog is dismissed in both the success and the error callback.
            LoadingDialog.createDialog(MainActivity.this);
            LogUtils.e("net" + new OttConstant(mContext).getHomeUrl);
            mHttpUtils.get(new OttConstant(mContext).getHomeUrl, new HttpCallback() {
                @Override
                public void onSuccess(String response) {
                    LoadingDialog.dismissDialog();
                    HomeResp homeResp = JsonUtils.parseObject(response, HomeResp.class);
                    mPageList = homeResp.getPages().getPageitem();
                    initViewpager();
                    // This must come after initViewpager, because bindListener does nothing while
                    // top_adapter is null.
                    bindListener();
                }

                @Override
                public void onError(String e) {
                    ToastUtils.showShort(mContext, e);
                    LoadingDialog.dismissDialog();
                }
            });
        }

    }

    /**
     * 初始化viewpager
     */
    private void initViewpager() {
        mBaseFragments = new ArrayList<>();
        list.clear();
        GuideFragmentPageAdapter tvAdapter = new GuideFragmentPageAdapter(getSupportFragmentManager());
        // The loop starts at 2, so the first two pages get neither a fragment nor a grid entry.
        // For example, 5 pages give 3 fragments, and grid positions 0, 1 and 2 show mPageList
        // entries 2, 3 and 4. With 2 or fewer pages both the pager and the grid are empty.
        for (int i = 2; i < mPageList.size(); i++) {
            list.add(mPageList.get(i));
            // Each fragment receives its page entry serialized back to JSON.
            HomeRecommondOTTFragment fragment = HomeRecommondOTTFragment.newInstance(JsonUtils.toString(mPageList.get(i)));
            fragment.setTypeName(mPageList.get(i).getName());
            mBaseFragments.add(fragment);
            tvAdapter.add(fragment);
        }

        // Keeps one page on each side of the current page alive.
        tvViewPager.setOffscreenPageLimit(1);
        tvViewPager.setAdapter(tvAdapter);
        tvViewPager.setCurrentItem(0);

        // vertical grid
        top_adapter = new HomeVerGridAdapter(this, list);
        vertical_grid_view.setAdapter(top_adapter);
        // Lets focus leave the grid at its edges, so it can move from the grid to the pager.
        vertical_grid_view.getBaseGridViewLayoutManager().setFocusOutAllowed(true, true);
        vertical_grid_view.getBaseGridViewLayoutManager().setFocusOutSideAllowed(true, true);

        // Resets the pending target to the first page, matching setCurrentItem(0) above.
        mPosition = 0;
    }

    /**
     * Runs the delayed page switch: it moves the pager to mPosition and refreshes that fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == FRAGMENT_DELAYED) {
                tvViewPager.setCurrentItem(mPosition);
                mBaseFragments.get(mPosition).refreshRecyclerUi();
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        //移除延迟发送的消息
        mHandler.removeMessages(FRAGMENT_DELAYED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 断开连接
        mCoreModule.disconnect();
        // 解绑EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * 重写事件分发方法
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // A back key-down is consumed here and never reaches super; the matching key-up still goes
        // through super.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK) {
            // 退出应用
            exit();
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    public void exit() {
        // mExitTime starts at 0, so the first press always shows the toast. Example: a press at t
        // records t; a second press at t+1500 ms (not over 2000) finishes the activity and ends
        // the process, while a second press at t+2500 ms shows the toast again.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtils.showShort(this, R.string.press_quite);
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * EventBus calls this on the main thread for each RtmMessage posted while the activity is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RtmMessage msg) {
        RtmConfig.RtmType type = msg.getStatus();
        LogUtils.e("main", type.toString());
        switch (type) {
            case ConnectSuccess:
                LogUtils.e("连接成功");
                //未登陆
                if (accountId == 0) {
                    mCoreModule.subscribe("tvLogin" + new AppUtils(this).getDeviceId());
                } else {
                    //登陆
                    mCoreModule.subscribe("accountId" + accountId);
                }
                break;
            case ConnectFailure:
                LogUtils.e("连接失败");
                break;
            case ConnectLost:
                LogUtils.e("连接丢失");
                // Only a lost connection triggers a reconnect; ConnectFailure is just logged.
                mCoreModule.reconnect();
                break;
            case DisConnect:
                LogUtils.e("断开连接");
                break;
            case Subscribe:
                LogUtils.e("监听topic：" + msg.getTopic());
                break;
            case UnSubscribe:
                LogUtils.e("取消监听topic：" + msg.getTopic());
                break;
            case ReceiveMessage:
                LogUtils.e("接收topic：" + msg.getTopic());
                LogUtils.e("接收topic：" + EncryptionUtils.decode64(msg.getMessage()));
                // The payload is Base64-decoded. Only a string that is a JSON object is parsed;
                // anything else is ignored.
                String s = EncryptionUtils.decode64(msg.getMessage());
                if (JsonUtils.IsJSONObject(s)) {
                    CoreHomeBean bean = JsonUtils.parseObject(s, CoreHomeBean.class);
                    //op_code = 4 授权登录
                    if (bean.getOp_code() == CoreConstant.OPCode.TvLogin) {
                        ToastUtils.showShort(mContext, R.string.login_success);
                        int id = bean.getData().getId();
                        accountId = id;
                        // 保存账号id和terid
                        new AccountManager(mContext).setAccountId(id);
                        new AccountManager(mContext).setTerId(bean.getData().getTer_id());
                        // 更新绑定状态
                        mActManager.setIsExpired(false);
                        mActManager.setIsBind(true);
                        //切换订阅
                        mCoreModule.subscribe("accountId" + id);

                    } else if (bean.getOp_code() == CoreConstant.OPCode.QuitAccount) {
                        //op_code = 7 收到踢人指令，清除账号并跳转用户中心
                        ToastUtils.showShort(MainActivity.this, R.string.Kick_account);
                        // Setting accountId back to 0 makes the next ConnectSuccess subscribe to
                        // the device topic again.
                        mActManager.clear();
                        accountId = 0;
                        JumpUtils.toSpecActivity(MainActivity.this, UsercenterActivity.class);
                    }
                }
        }
    }
}
