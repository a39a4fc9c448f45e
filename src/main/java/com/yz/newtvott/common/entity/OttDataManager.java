/*
 * Per-instance store in the OttData preference file for a token, a cached home page JSON and the
 * content server address. Each is read with a default: the device id, the bundled homepage.json
 * asset, and OttConstant.OttServer.
 */
package com.yz.newtvott.common.entity;

import android.content.Context;
import android.text.TextUtils;

import com.yz.newtvott.common.utils.AppUtils;
import com.yz.newtvott.common.utils.JsonUtils;
import com.yz.newtvott.common.utils.SPUtils;

public class OttDataManager {

    private static String Data = "OttData";
    private static String HomeCache = "HOMECACHE";
    private static String Token = "TOKEN";
    private static String ServerIP = "SERVERIP";

    private SPUtils utils;
    private Context mContext;


    public OttDataManager(Context context) {
        utils = new SPUtils(context, Data);
        this.mContext = context;
    }

    public String getToken() {
        return (String) utils.get(Token, new AppUtils(mContext).getDeviceId());
    }

    public void setToken(String token) {
        utils.put(Token, token);
    }

    public String getHomeCache() {
        return (String) utils.get(HomeCache, JsonUtils.getFromAssets(mContext, "homepage.json"));
    }

    public void setHomeCache(String cache) {
        utils.put(HomeCache, cache);
    }

    public String getOttServer() {
        return (String) utils.get(ServerIP, OttConstant.OttServer);
    }

    public void setOttServer(String server) {
        // An empty or null server resets to the default through clearOttServer, which calls back
        // here with the non-empty default, so the recursion stops after one step.
        if (TextUtils.isEmpty(server)) clearOttServer();
        else utils.put(ServerIP, server);
    }

    /**
     * True only for a non-empty address that differs from the one in use; with the default stored,
     * a new address gives true and the same one gives false.
     */
    public boolean isChange(String server) {
        if (TextUtils.isEmpty(server)) return false;
        if (!getOttServer().equals(server)) return true;
        return false;
    }

    public void clearOttServer() {
        setOttServer(OttConstant.OttServer);
    }
}
