/*
 * Stores one search-history string under a fixed key in an SPUtils store with a fixed name. get
 * supplies an empty string as the default when nothing is stored.
 */
package com.yz.newtvott.common.utils;

import android.content.Context;

public class HistoryUtils {
    private Context      mContext;
    private SPUtils mSpUtils;
    private static final String name = "search_history";
    private static final String key = "search_key";

    public HistoryUtils(Context context) {
        mContext = context;
        mSpUtils = new SPUtils(mContext,
                name);
    }

    public void put(String typeName) {
        mSpUtils.put(key, typeName);
    }

    public String get() {
        return (String) mSpUtils.get(key, "");
    }

    public void remove() {
        mSpUtils.remove(key);
    }

}
