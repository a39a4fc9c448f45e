/*
 * Static accessors for a token and a cached home page JSON in the DATA preference file; every call
 * opens a new SPUtils on that file.
 */
package com.yz.newtvott.common.entity;

import android.content.Context;

import com.yz.newtvott.common.utils.AppUtils;
import com.yz.newtvott.common.utils.JsonUtils;
import com.yz.newtvott.common.utils.SPUtils;

public class AppDataManager  {
    private static String Data = "DATA";
    private static String HomeCache = "HOMECACHE";
    private static String Token = "TOKEN";

    public static String getToken(Context context) {
        SPUtils utils = new SPUtils(context, Data);
        // Falls back to the AppUtils device id when no token is saved; Java evaluates that
        // fallback on every call, stored value or not.
        return (String) utils.get(Token, new AppUtils(context).getDeviceId());
    }

    public static void setToken(Context context, String token) {
        SPUtils utils = new SPUtils(context, Data);
        utils.put(Token, token);
    }

    public static String getHomeCache(Context context) {
        SPUtils utils = new SPUtils(context, Data);
        // The default is the bundled homepage.json asset, read from assets on each call even when
        // a cache exists.
        return (String) utils.get(HomeCache, JsonUtils.getFromAssets(context, "homepage.json"));
    }

    public static void setHomeCache(Context context, String cache) {
        SPUtils utils = new SPUtils(context, Data);
        utils.put(HomeCache, cache);
    }
}
