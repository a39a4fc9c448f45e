/*
 * Keeps an access token and its expiry time, in seconds since the epoch, in the ActoData
 * preference file.
 */
package com.yz.newtvott.common.entity;

import android.content.Context;

import com.yz.newtvott.common.utils.SPUtils;

public class AcsTnManager {

    private static String Data = "ActoData";

    private SPUtils utils;
    private Context mContext;

    public AcsTnManager(Context context) {
        utils = new SPUtils(context, Data);
        this.mContext = context;
    }

    public void clear() {
        utils.clear(mContext);
    }

    public void setAccessToken(String accessToken) {
        utils.put("accessToken", accessToken);
    }

    public String getAccessToken() {
        return (String) utils.get("accessToken", "");
    }

    /**
     * 设置过期时间
     */
    public void setExpiredTime() {
        // Expiry is one hour ahead in seconds, e.g. set at 1,000,000 s it becomes 1,003,600 s.
        long expired = (System.currentTimeMillis() / 1000) + (60 * 60);
        utils.put("expiredTime", expired);
    }

    private long getExpiredTime() {
        // The default of 7200 s is far in the past, so isExpried reports true until setExpiredTime
        // is first called.
        return (long) utils.get("expiredTime", 60 * 60 * 2L);
    }

    public boolean isExpried() {
        long lastTime = getExpiredTime();
        long curTime = System.currentTimeMillis() / 1000;
        long minus = curTime - lastTime;
        // Zero counts as expired, so the token is treated as stale from the exact expiry second
        // onward.
        return minus >= 0;
    }


}
