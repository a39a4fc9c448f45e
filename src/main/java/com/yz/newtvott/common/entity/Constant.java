/*
 * Fixed settings for the account service: each endpoint is the server root plus a fixed path, next
 * to the app id and secret and the MQTT connection settings.
 */
package com.yz.newtvott.common.entity;

public class Constant {

    public static final String ServerName = "http://api.ott-service.example";
    public static final String ApiVersion = "v3.0";

    /**
     * Each URL is built once at class load by joining ServerName with its path, so changing
     * ServerName moves every endpoint together.
     */
    public static final String getAccessTokenUrl = ServerName + "/api/5c1b4228a7cd8";
    public static final String sendVerifyUrl = ServerName + "/api/5c1c9de10db34";
    public static final String verifyLoginUrl = ServerName + "/api/5c1b3cb1ec203";
    public static final String accountLoginUrl = ServerName + "/api/5c1b3de8aff5c";
    public static final String bindAMUrl = ServerName + "/api/5c1b44a23602a";
    public static final String getAccountInfoUrl = ServerName + "/api/5c3d848915211";
    public static final String loginUrl = ServerName + "/api/5c66815814da1";
    public static final String logoutUrl = ServerName + "/api/5c1b3de8aff5c";
    public static final String scanCodeLoginUrl = ServerName + "/api/5c3302f43302c";
    public static final String scanCodeKickUrl = ServerName + "/api/5c467a84bca17";
    public static final String kickTerminalUrl = ServerName + "/api/5c2f21cfbf460";
    public static final String activateTicketUrl = ServerName + "/api/5c6a79832052e";
    public static final String getLogoImgUrl = ServerName + "/api/5c331333313bc";
    public static final String saveHistoryUrl = ServerName + "/api/5c1c9ce114fde";
    public static final String addCollectionUrl = ServerName + "/api/5c1daba0819d0";
    public static final String cancelCollectionUrl = ServerName + "/api/5c1dacaddbdf6";
    public static final String getHistoryUrl = ServerName + "/api/5c1daaeda67f7";
    public static final String getCollectionUrl = ServerName + "/api/5c1dac269ea23";


    public static final String appid = "YOUR_APP_ID";
    public static final String appsecret = "YOUR_APP_SECRET";
    /**
     * Uses the tcp scheme on 1883, the standard MQTT port, and logs in with mqttUserName and
     * mqttPassword.
     */
    public static final String mqttServer = "tcp://api.ott-service.example:1883";
    public static final String mqttUserName = "tv";
    /**
     * Unlike the other settings this is a char array, built once at class load and shared by every
     * user of the field.
     */
    public static final char[] mqttPassword = "YOUR_MQTT_PASSWORD".toCharArray();

}
