/*
 * Holds process-wide MQTT settings in static fields: one shared MqttConnectOptions, the server URI
 * and the QoS level. Setters must run before RtmService connects, since connect reads the options
 * and URI only at that moment. Later changes reach only the next connection.
 */
package com.yz.newtvott.rtm;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

public class RtmConfig {
    //Rtm类型 0为连接；1为重连；2为连接失败；3为连接成功；4为连接丢失；5为断开连接；6为订阅；7为取消订阅；8为发送消息；9为接收消息
    public enum RtmType {
        Connect, Reconnect, ConnectFailure, ConnectSuccess, ConnectLost, DisConnect, Subscribe, UnSubscribe, SendMessage, ReceiveMessage
    }

    /**
     * Single options object shared by every connection; each setter changes it in place.
     */
    private static MqttConnectOptions mOptions = new MqttConnectOptions();//配置信息

    public static MqttConnectOptions getOptions() {
        return mOptions;
    }

    public static void setCleanSession(boolean cleanSession) {
        mOptions.setCleanSession(cleanSession);
    }

    /**
     * Starts empty, so a server URI must be set before any Connect command.
     */
    private static String mServerURI = "";//地址

    public static void setServerURI(String serverURI) {
        mServerURI = serverURI;
    }

    public static String getServerURI() {
        return mServerURI;
    }

    public static void setUserName(String userName) {
        mOptions.setUserName(userName);
    }

    public static void setPassword(char[] password) {
        mOptions.setPassword(password);
    }

    public static void setConnectionTimeout(int connectionTimeout) {
        mOptions.setConnectionTimeout(connectionTimeout);
    }

    public static void setKeepAliveInterval(int keepAliveInterval) {
        mOptions.setKeepAliveInterval(keepAliveInterval);
    }

    /**
     * Defaults to 2, exactly-once delivery; RtmService reads it for each subscribe and publish.
     */
    private static int qos = 2;

    /**
     * 设置QoS
     *
     * @param qos QoS
     */
    public static void setQos(int qos) {
        RtmConfig.qos = qos;
    }

    /**
     * 获取QoS
     *
     * @return QoS
     */
    public static int getQos() {
        return qos;
    }

    /**
     * 获取多个QoS
     *
     * @param lenght 个数
     * @return 多个QoS
     */
    public static int[] getQoss(int lenght) {
        // Every slot receives the current QoS: with qos 2, getQoss(3) returns {2, 2, 2}. A length
        // of 0 gives an empty array, and a negative length throws NegativeArraySizeException.
        int[] qoss = new int[lenght];
        for (int i = 0; i < qoss.length; i++) {
            qoss[i] = qos;
        }
        return qoss;
    }

    /**
     * 设置自动重连
     *
     * @param isAuto 是否自动重连
     */
    public static void setAutomaticReconnect(boolean isAuto) {
        mOptions.setAutomaticReconnect(isAuto);
    }

}
