/*
 * Carries one MQTT event or command: a status with an optional topic and text. RtmCallback and
 * RtmService post it on EventBus, and RtmService also parses it from a start intent's JSON, which
 * is why it has a no-argument constructor and setters.
 */
package com.yz.newtvott.rtm;

import java.io.Serializable;

public class RtmMessage implements Serializable {
    /**
     * Decides how the event is handled; RtmService acts on Connect, Reconnect, Subscribe and
     * SendMessage only.
     */
    private RtmConfig.RtmType status;    //Rtm类型 0为连接；1为重连；2为连接失败；3为连接成功；4为连接丢失；5为断开连接；6为订阅；7为取消订阅；8为发送消息；9为接收消息
    private String topic;
    private String message;

    public RtmMessage() {
    }

    public RtmMessage(RtmConfig.RtmType status) {
        this.status = status;
    }

    /**
     * Leaves message null; used for Subscribe and UnSubscribe events.
     */
    public RtmMessage(RtmConfig.RtmType status, String topic) {
        this.status = status;
        this.topic = topic;
    }

    public RtmMessage(RtmConfig.RtmType status, String topic, String message) {
        this.status = status;
        this.topic = topic;
        this.message = message;
    }

    public RtmConfig.RtmType getStatus() {
        return status;
    }

    public void setStatus(RtmConfig.RtmType status) {
        this.status = status;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
