/*
 * Adapts Paho MQTT callbacks into RtmMessage events posted on the default EventBus, so subscribers
 * learn about connection and traffic without holding the client. ConnectCallback reports the
 * result of a connect request. MessageCallback reports a lost connection, incoming messages with
 * their topic, and finished deliveries. RtmService creates one instance per connect and gives each
 * half to the client.
 */
package com.yz.newtvott.rtm;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.greenrobot.eventbus.EventBus;

public class RtmCallback {

    private ConnectCallback connectCallback;
    private MessageCallback messageCallback;

    public RtmCallback() {
        this.connectCallback = new ConnectCallback();
        this.messageCallback = new MessageCallback();
    }

    public ConnectCallback getConnectCallback() {
        return connectCallback;
    }

    public MessageCallback getMessageCallback() {
        return messageCallback;
    }

    /**
     * Inner class, so each instance belongs to one RtmCallback.
     */
    public class ConnectCallback implements IMqttActionListener {

        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            EventBus.getDefault().post(new RtmMessage(RtmConfig.RtmType.ConnectSuccess));
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            EventBus.getDefault().post(new RtmMessage(RtmConfig.RtmType.ConnectFailure));
        }
    }

    public class MessageCallback implements MqttCallback {

        @Override
        public void connectionLost(Throwable cause) {
            EventBus.getDefault().post(new RtmMessage(RtmConfig.RtmType.ConnectLost));
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            // Message text comes from MqttMessage.toString(), which yields the payload as a
            // string.
            EventBus.getDefault().post(new RtmMessage(RtmConfig.RtmType.ReceiveMessage, topic, message.toString()));
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            // Posted with no topic or text, so a subscriber cannot tell which publish finished.
            EventBus.getDefault().post(new RtmMessage(RtmConfig.RtmType.SendMessage));
        }
    }
}
