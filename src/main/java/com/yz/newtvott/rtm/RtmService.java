/*
 * Background service that owns one Paho MqttAndroidClient and is driven by start intents whose
 * "Json" extra holds a serialized RtmMessage. The status selects connect, a delayed reconnect
 * loop, subscribe or publish. Results go out as RtmMessage events on the default EventBus, from
 * RtmCallback for connection and traffic and from this class for disconnect and subscribe.
 * Connection settings come from RtmConfig's static state, so it must be set before a Connect
 * command. Binding is not supported.
 */
package com.yz.newtvott.rtm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.yz.newtvott.common.utils.AppUtils;
import com.yz.newtvott.common.utils.JsonUtils;
import com.yz.newtvott.common.utils.LogUtils;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;

/**
 * RTM服务
 */
public class RtmService extends Service {

    private MqttAndroidClient mClient;//客户端
    private Context mContext;
    /**
     * Drives the reconnect loop with message 1: while a client exists and is disconnected, it
     * reconnects and checks again after 10 s. The loop ends once the client reports connected.
     * With no client, a Reconnect command does nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                LogUtils.e("receive manual reconnect message");
                if (null != mClient) {
                    LogUtils.e("mClient.isConnected()=" + mClient.isConnected());
                    if (!mClient.isConnected()) {
                        connect();
                        // Timing: a Reconnect command at t=0 gives attempts at 5 s, 15 s, 25 s and
                        // so on, until a check finds the client connected.
                        this.sendEmptyMessageDelayed(1, 10000);
                    }
                }
            }
        }
    };

    public RtmService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        LogUtils.e("RtmService onCreate()");
        super.onCreate();
        mContext = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e("RtmService onDestroy()");
        // Pending reconnect messages are removed before disconnecting, so the loop cannot open a
        // new connection after the service is gone.
        mHandler.removeCallbacksAndMessages(null);
        disconnect();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // intent is null when the system restarts the service
        Bundle bundle = null != intent ? intent.getExtras() : null;
        if (null != bundle) {
            // The JSON sets the status; statuses other than the four cases below are ignored.
            RtmMessage rtmMessage = JsonUtils.parseObject(bundle.getString("Json"), RtmMessage.class);
            switch (rtmMessage.getStatus()) {
                case Connect:
                    connect();
                    break;
                case Reconnect:
                    // Clearing first means repeated Reconnect commands restart a single loop
                    // instead of running several side by side.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.sendEmptyMessageDelayed(1, 5000);
                    break;
                case Subscribe:
                    subscribe(rtmMessage.getTopic());
                    break;
                case SendMessage:
                    publish(rtmMessage.getTopic(), rtmMessage.getMessage());
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * MQTT连接
     */
    private void connect() {
        // Each call builds a new client, tearing down a connected one first and releasing a
        // disconnected one.
        if (null != mClient && mClient.isConnected()) {
            disconnect();
        } else if (null != mClient) {
            mClient.unregisterResources();
        }
        // Client id is the device id followed by a random double in [1, 9001), e.g. the id plus
        // "4523.71…", so each connect uses a fresh id.
        String uniqueId = new AppUtils(mContext).getDeviceId() + (Math.random() * 9000 + 1);
        try {
            // MemoryPersistence keeps in-flight message state only in memory.
            mClient = new MqttAndroidClient(mContext, RtmConfig.getServerURI(), uniqueId, new MemoryPersistence());
            RtmCallback rtmCallback = new RtmCallback();
            // The message callback is set before connecting, so a lost connection and incoming
            // messages reach EventBus from the first moment.
            mClient.setCallback(rtmCallback.getMessageCallback());
            // Connecting is asynchronous; success or failure arrives later through
            // ConnectCallback, not through this call returning.
            mClient.connect(RtmConfig.getOptions(), mContext, rtmCallback.getConnectCallback());
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * MQTT断开连接
     */
    private void disconnect() {
        try {
            if (null != mClient) {
                mClient.disconnect();
                // Resources are released after the disconnect request; the DisConnect event is
                // posted when the request is issued, not when the broker confirms it.
                mClient.unregisterResources();
                EventBus.getDefault().post(new RtmMessage(RtmConfig.RtmType.DisConnect));
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * MQTT订阅
     *
     * @param topic 主题
     */
    private void subscribe(String topic) {
        try {
            // When not connected, the request is skipped without any event. The Subscribe event
            // marks the call being issued, not the broker's acknowledgement.
            if (null != mClient && mClient.isConnected()) {
                mClient.subscribe(topic, RtmConfig.getQos());
                EventBus.getDefault().post(new RtmMessage(RtmConfig.RtmType.Subscribe, topic));
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * MQTT取消订阅
     *
     * @param topic 主题
     */
    private void unsubscribe(String topic) {
        try {
            // Follows the same connected check as subscribe and posts UnSubscribe when the request
            // is issued.
            if (null != mClient && mClient.isConnected()) {
                mClient.unsubscribe(topic);
                EventBus.getDefault().post(new RtmMessage(RtmConfig.RtmType.UnSubscribe, topic));
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * MQTT发布消息
     *
     * @param topic   主题
     * @param message 消息
     */
    private void publish(String topic, String message) {
        // Text becomes bytes in the platform default charset, and the QoS is read from RtmConfig
        // at send time. When not connected, the message is dropped; completed delivery shows up as
        // a SendMessage event from MessageCallback.
        MqttMessage localMessage = new MqttMessage(message.getBytes());
        localMessage.setQos(RtmConfig.getQos());
        try {
            if (null != mClient && mClient.isConnected()) {
                mClient.publish(topic, localMessage);
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

}
