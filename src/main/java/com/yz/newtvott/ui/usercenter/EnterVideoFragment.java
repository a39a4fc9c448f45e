/*
 * A full-screen dialog shown before playback that sends an EnterLive request over the CoreModule
 * messaging channel and waits for the reply. initData stores the playback arguments, registers
 * with EventBus and publishes the request on tv_server. onMessage handles the reply. Approval
 * opens VideoPlayOTTActivity with the same arguments. A conflict shows the other terminal's name
 * and offers a kick button that calls scanCodeLogin. TvLogin messages on other topics store the
 * new account and terminal ids. onDestroyView releases the EventBus registration and any pending
 * retry.
 */
package com.yz.newtvott.ui.usercenter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.yz.newtvott.R;
import com.yz.newtvott.common.base.BaseDialogFragment;
import com.yz.newtvott.common.callback.HttpJOCallback;
import com.yz.newtvott.common.entity.AccountManager;
import com.yz.newtvott.common.utils.AppUtils;
import com.yz.newtvott.common.utils.EncryptionUtils;
import com.yz.newtvott.common.utils.JsonUtils;
import com.yz.newtvott.common.utils.JumpUtils;
import com.yz.newtvott.common.utils.LogUtils;
import com.yz.newtvott.common.utils.ToastUtils;
import com.yz.newtvott.dialog.LoadingDialog;
import com.yz.newtvott.rtm.RtmConfig;
import com.yz.newtvott.rtm.RtmMessage;
import com.yz.newtvott.struct.CommonJOResp;
import com.yz.newtvott.struct.ProgramDetailBean;
import com.yz.newtvott.ui.core.CoreConstant;
import com.yz.newtvott.ui.core.CoreHomeBean;
import com.yz.newtvott.ui.core.CoreModule;
import com.yz.newtvott.ui.core.GetBean;
import com.yz.newtvott.ui.core.PostBean;
import com.yz.newtvott.ui.videodetail.VideoPlayOTTActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public class EnterVideoFragment extends BaseDialogFragment {

    @BindView(R.id.layout_notice)
    RelativeLayout noticeLayout;

    @BindView(R.id.txt_toast)
    TextView txt_toast;

    @BindView(R.id.btn_kick)
    TextView btn_kick;

    @BindView(R.id.layout_bar)
    LinearLayout barLayout;


    /**
     * Packs only the URL and the detail bean, so initData falls back to position 1 and duration 0.
     */
    public static EnterVideoFragment newInstance(String playUrl, ProgramDetailBean detailBean) {
        EnterVideoFragment fragment = new EnterVideoFragment();
        Bundle args = new Bundle();
        args.putString("Url", playUrl);
        args.putSerializable("data", detailBean);
        fragment.setArguments(args);
        return fragment;
    }

    public static EnterVideoFragment newInstance(String playUrl, ProgramDetailBean detailBean, int position) {
        EnterVideoFragment fragment = new EnterVideoFragment();
        Bundle args = new Bundle();
        args.putString("Url", playUrl);
        args.putInt("position", position);
        args.putSerializable("data", detailBean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Packs every argument; initData reads each one under the same key, and all are passed
     * unchanged to VideoPlayOTTActivity.
     */
    public static EnterVideoFragment newInstance(String playUrl, ProgramDetailBean detailBean, int position, long duration) {
        EnterVideoFragment fragment = new EnterVideoFragment();
        Bundle args = new Bundle();
        args.putString("Url", playUrl);
        args.putInt("position", position);
        args.putLong("duration", duration);
        args.putSerializable("data", detailBean);
        fragment.setArguments(args);
        return fragment;
    }

    private String videoUrl;
    private int position = 1;
    private long duration;
    private AccountManager mActManager;


    @Override
    public int getLayoutId() {
        return R.layout.dialog_enter_videoplay;
    }

    @Override
    public void setParams() {
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public int getAnimations() {
        return 0;
    }


    private ProgramDetailBean detailBean;
    private CoreModule mCoreModule;

    @Override
    public void initData() {
        mActManager = new AccountManager(mContext);
        videoUrl = getArguments().getString("Url");
        // The defaults 1 and 0 apply when the caller used a shorter newInstance overload.
        position = getArguments().getInt("position", 1);
        duration = getArguments().getLong("duration", 0);
        detailBean = (ProgramDetailBean) getArguments().getSerializable("data");
        LogUtils.e("EventBus.register()");
        // Registration comes before publishing so that the reply can reach onMessage;
        // onDestroyView undoes it.
        EventBus.getDefault().register(this);
        if (EventBus.getDefault().isRegistered(this)) {
            LogUtils.e("EventBus isRegistered()");
            mCoreModule = new CoreModule(mContext);
            PostBean postBean = new PostBean();
            postBean.setOp_code(CoreConstant.OPCode.EnterLive);
            postBean.setData(new PostBean.PostInfo(mActManager.getAccountId(), mActManager.getTerId()));
            // The request is turned into JSON and then encoded with EncryptionUtils.encode64;
            // onMessage reverses this with decode64.
            String data = EncryptionUtils.encode64(JsonUtils.toString(postBean));
            mCoreModule.publish("tv_server", data);
        } else {
            LogUtils.e("EventBus isNotRegistered()");
            // If registration did not take effect, the same EnterLive publish runs once from
            // publishHandler after 1000 ms.
            publishHandler.sendEmptyMessageDelayed(0, 1000);
        }

    }

    /**
     * Repeats the EnterLive publish from initData for any message it receives. onDestroyView
     * removes pending messages so this cannot run after the view is gone.
     */
    private Handler publishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mCoreModule = new CoreModule(mContext);
            PostBean postBean = new PostBean();
            postBean.setOp_code(CoreConstant.OPCode.EnterLive);
            postBean.setData(new PostBean.PostInfo(mActManager.getAccountId(), mActManager.getTerId()));
            String data = EncryptionUtils.encode64(JsonUtils.toString(postBean));
            mCoreModule.publish("tv_server", data);
        }
    };

    @Override
    public void bindListener() {
        super.bindListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        publishHandler.removeCallbacksAndMessages(null);
        LogUtils.e("EventBus.unregister()");
        // Once unregistered, replies that arrive after the view is destroyed no longer reach
        // onMessage and its bound views.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, which the view updates and the activity start in this method
     * need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RtmMessage event) {

        RtmConfig.RtmType status = event.getStatus();
        // Only ReceiveMessage events are handled; every other status falls to default and is
        // ignored.
        switch (status) {
            case ReceiveMessage:
                LogUtils.e("EnterVideoFragment And topic=" + event.getTopic());
                LogUtils.e("EnterVideoFragment And message=" + event.getMessage());
                String message = EncryptionUtils.decode64(event.getMessage());
                // Topics containing account carry the EnterLive reply; any other topic is checked
                // for a TvLogin message.
                if (event.getTopic().contains("account")) {
                    if (JsonUtils.IsJSONObject(message)) {
                        GetBean resp = JsonUtils.parseObject(message, GetBean.class);
                        if (resp.getOp_code() == CoreConstant.OPCode.EnterLive) {
                            // Replies for another terminal id are ignored, so only this terminal's
                            // own request is acted on. op_ter_id must be present, or equals
                            // throws.
                            if (resp.getOp_ter_id().equals(mActManager.getTerId())) {
                                // The bar is hidden for both outcomes; a reply that is neither OK
                                // nor ERROR changes nothing else.
                                barLayout.setVisibility(View.GONE);
                                if (resp.isOK()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Url", videoUrl);
                                    bundle.putSerializable("data", detailBean);
                                    bundle.putInt("position", position);
                                    bundle.putLong("duration", duration);
                                    // Position and duration are forwarded as received. A fragment
                                    // created with only the URL and bean starts playback with
                                    // position 1 and duration 0.
                                    JumpUtils.toSpecActivity(mContext, VideoPlayOTTActivity.class, bundle);
                                    dismiss();
                                } else if (resp.isERROR()) {
                                    noticeLayout.setVisibility(View.VISIBLE);
                                    // The conflict details arrive as a JSON string in
                                    // resp.getData(). The conflicting terminal's name is
                                    // displayed, and its id becomes the kick target.
                                    final GetBean.GetInfo bean = JsonUtils.parseObject(resp.getData(), GetBean.GetInfo.class);
                                    txt_toast.setText(mContext.getString(R.string.verfy_mobile_again, bean.getConflict_terminal().getTer_name()));
                                    // Subscribes to this device's tvLogin topic so that a later
                                    // TvLogin message reaches the non-account branch below.
                                    mCoreModule.subscribe("tvLogin" + new AppUtils(getContext()).getDeviceId());
                                    btn_kick.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Passes this terminal as the acting one and the
                                            // conflicting terminal as the one to remove.
                                            scanCodeLogin(resp.getOp_ter_id(), bean.getConflict_terminal().getId());
                                        }
                                    });
                                }
                            }
                        }
                    }
                } else {
                    if (JsonUtils.IsJSONObject(message)) {
                        CoreHomeBean resp = JsonUtils.parseObject(message, CoreHomeBean.class);
                        if (resp.getOp_code() == CoreConstant.OPCode.TvLogin) {
                            ToastUtils.showShort(mContext, R.string.login_success);
                            mCoreModule.closeDialog();
                            // The id is read once, so the stored value and the accountId topic
                            // name use the same number.
                            int accountId = resp.getData().getId();
                            new AccountManager(mContext).setAccountId(accountId);
                            new AccountManager(mContext).setTerId(resp.getData().getTer_id());
                            mCoreModule.subscribe("accountId" + accountId);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts a KickLive request for the current account that names the acting and the kicked
     * terminal. The dialog closes after either outcome, showing the server message or the error,
     * and playback is not started from here.
     */
    private void scanCodeLogin(String opTerId, String kickTerId) {
        LoadingDialog.createDialog(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("op_code", String.valueOf(CoreConstant.OPCode.KickLive));
        params.put("account_id", String.valueOf(mActManager.getAccountId()));
        params.put("op_ter_id", opTerId);
        params.put("kick_ter_id", kickTerId);
        mHttpUtils.post("http://api.ott.example/api/5c467a84bca17", params, new HttpJOCallback() {
            @Override
            public void onSuccess(CommonJOResp data) {
                LoadingDialog.dismissDialog();
                ToastUtils.showShort(mContext, data.getMsg());
                dismiss();
            }

            @Override
            public void onError(String result) {
                LoadingDialog.dismissDialog();
                ToastUtils.showShort(mContext, result);
                dismiss();
            }
        });
    }
}
