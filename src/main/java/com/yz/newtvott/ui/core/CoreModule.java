/*
 * Gathers the app's navigation and messaging actions: opening the login activity, showing the
 * player and member-card dialogs, and driving RtmService. Each of connect, reconnect, subscribe
 * and publish wraps one RtmMessage as JSON under the "Json" extra and passes it to the service
 * through startService, while disconnect simply stops the service. startKeepAlive runs a timer
 * task that publishes a keep-alive PostBean to the server topic every 5 seconds, and stopKeepAlive
 * cancels it. The timer and task fields are the shared state: both must be null again before a
 * later startKeepAlive can schedule anew.
 */
package com.yz.newtvott.ui.core;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.yz.newtvott.common.callback.OnDialogClickListener;
import com.yz.newtvott.common.entity.AccountManager;
import com.yz.newtvott.common.entity.Constant;
import com.yz.newtvott.common.utils.EncryptionUtils;
import com.yz.newtvott.common.utils.JsonUtils;
import com.yz.newtvott.common.utils.JumpUtils;
import com.yz.newtvott.common.utils.LogUtils;
import com.yz.newtvott.rtm.RtmConfig;
import com.yz.newtvott.rtm.RtmMessage;
import com.yz.newtvott.rtm.RtmService;
import com.yz.newtvott.struct.ProgramDetailBean;
import com.yz.newtvott.ui.usercenter.BindMCardFragment;
import com.yz.newtvott.ui.usercenter.EnterVideoFragment;
import com.yz.newtvott.ui.usercenter.LoginDialogGroupActivity;
import com.yz.newtvott.ui.usercenter.LoginDialogQRFragment;

import java.util.Timer;
import java.util.TimerTask;

public class CoreModule {

    /**
     * Context used both to build intents for RtmService and to construct the AccountManager that
     * supplies ids for keep-alive messages.
     */
    private Context mContext;
    private  LoginDialogQRFragment dialogFragment;


    /**
     * The timer and its task are both null while no keep-alive is running; stopKeepAlive restores
     * that state.
     */
    private Timer mKeepAliveTimer;
    private TimerTask mKeepAliveTimerTask;
    //账号管理层
    private AccountManager mActManager ;

    /**
     * The AccountManager is created once here, and every keep-alive tick reads account and
     * terminal ids from it.
     */
    public  CoreModule(Context context) {
        this.mContext = context;
        mActManager = new AccountManager(mContext);
    }

    public void login(){
        JumpUtils.toSpecActivity(mContext, LoginDialogGroupActivity.class);
    }

    public void login(FragmentManager manager){
    }

    public void closeDialog(){
    }
    /**
     * Each enter overload builds a fresh EnterVideoFragment per call and differs only in how many
     * playback arguments newInstance receives.
     */
    public void enter(FragmentManager manager, String videoUrl, ProgramDetailBean info){
        EnterVideoFragment dialogFragment = EnterVideoFragment.newInstance(videoUrl, info);
        dialogFragment.show(manager);
    }

    public void enter(FragmentManager manager, String videoUrl, ProgramDetailBean info, int epAt){
        EnterVideoFragment dialogFragment = EnterVideoFragment.newInstance(videoUrl, info, epAt);
        dialogFragment.show(manager);
    }

    /**
     * DetailOTTActivity passes epAt as a 1-based episode number and videoAt as the position to
     * seek to.
     */
    public void enter(FragmentManager manager, String videoUrl, ProgramDetailBean info, int epAt, long videoAt){
        EnterVideoFragment dialogFragment = EnterVideoFragment.newInstance(videoUrl, info,epAt,videoAt);
        dialogFragment.show(manager);
    }

    public void toBindCard(FragmentManager manager){
        BindMCardFragment dialogFragment = new BindMCardFragment();
        dialogFragment.show(manager);
    }

    /**
     * The listener is attached before show so the dialog already holds it when it appears.
     */
    public  void  toBindCard(FragmentManager manager, OnDialogClickListener listener){
        BindMCardFragment dialogFragment = new BindMCardFragment();
        dialogFragment.setDialogListener(listener);
        dialogFragment.show(manager);
    }

    /*
    * MQTT连接*/
    public void connect(){

        // Connection settings are written to RtmConfig before the Connect message is queued; 30 is
        // passed for both keep-alive interval and connection timeout.
        RtmConfig.setCleanSession(true);
        RtmConfig.setKeepAliveInterval(30);
        RtmConfig.setConnectionTimeout(30);
        RtmConfig.setServerURI("tcp://api.tvcloud.example:1883");
        RtmConfig.setUserName("tv");
        RtmConfig.setPassword(Constant.mqttPassword);
        // Calling startService on an already running service delivers the new intent to it rather
        // than creating a second instance.
        RtmMessage msg = new RtmMessage(RtmConfig.RtmType.Connect);
        Intent intent = new Intent(mContext, RtmService.class);
        intent.putExtra("Json",JsonUtils.toString(msg));
        mContext.startService(intent);

    }
    /**
     * Sets no RtmConfig values, so whatever connect last stored is still in place.
     */
    public void reconnect() {
        RtmMessage msg = new RtmMessage(RtmConfig.RtmType.Reconnect);
        Intent intent = new Intent(mContext, RtmService.class);
        intent.putExtra("Json", JsonUtils.toString(msg));
        mContext.startService(intent);
    }
    /*
    * 订阅主题*/
    public void subscribe(String topic){
        RtmMessage msg = new RtmMessage(RtmConfig.RtmType.Subscribe,topic);
        Intent intent = new Intent(mContext, RtmService.class);
        intent.putExtra("Json",JsonUtils.toString(msg));
        mContext.startService(intent);
    }

    /*
    * 发布消息*/
    public void publish(String topic,String content){
        // Both the topic and the already encoded content travel in the one message.
        RtmMessage msg = new RtmMessage(RtmConfig.RtmType.SendMessage,topic,content);
        Intent intent = new Intent(mContext, RtmService.class);
        intent.putExtra("Json",JsonUtils.toString(msg));
        mContext.startService(intent);
    }

    /*
    * 断开连接*/
    public void disconnect(){
        // Stopping the service is the only disconnect path; no message is sent to it first.
        Intent intent = new Intent(mContext, RtmService.class);
        mContext.stopService(intent);
    }

    /**
     * Start keepalive timer
     */
    public void startKeepAlive(){
        LogUtils.e("startKeepAlive");
        // An existing timer is reused, so repeated starts share one timer thread.
        if(mKeepAliveTimer == null){
            mKeepAliveTimer = new Timer();
        }
        // Scheduling happens only when no task exists, so calling startKeepAlive twice still sends
        // one heartbeat every 5 seconds.
        if(mKeepAliveTimerTask == null){
            mKeepAliveTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread and reads account and terminal ids
                    // fresh on every tick, so a login change shows up in the next heartbeat.
                    PostBean bean = new PostBean();
                    bean.setOp_code(CoreConstant.OPCode.KeepAlive);
                    PostBean.PostInfo info = new PostBean.PostInfo(mActManager.getAccountId(),mActManager.getTerId());
                    bean.setData(info);
                    // The bean is turned into JSON and then Base64-encoded before publishing, e.g.
                    // op_code 1 plus data holding account_id and ter_id.
                    publish(CoreConstant.Topic.toServer,EncryptionUtils.encode64(JsonUtils.toString(bean)));
                }
            };
            // schedule 从N毫秒后开始执行，然后每隔N毫秒执行一次
            mKeepAliveTimer.schedule(mKeepAliveTimerTask,0,5000);
        }
    }

    /**
     * Stop keepalive timer
     */
    public  void stopKeepAlive(){
        LogUtils.e("stopKeepAlive");
        if(mKeepAliveTimer != null){
            // A cancelled java.util.Timer cannot schedule again, so it is nulled and the next
            // start builds a new one.
            mKeepAliveTimer.cancel();;
            mKeepAliveTimer = null;
        }
        if(mKeepAliveTimerTask != null){
            // Nulling the task reopens the guard in startKeepAlive.
            mKeepAliveTimerTask.cancel();
            mKeepAliveTimerTask = null;
        }
    }




}
