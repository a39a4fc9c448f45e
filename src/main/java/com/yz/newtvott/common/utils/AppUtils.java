/*
 * Reads device and app details through one context: a stable device id, the model, the OS release
 * and the app's version name.
 */
package com.yz.newtvott.common.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备与应用信息
 */

public class AppUtils {
    private Context mContext;

    public AppUtils(Context context) {
        mContext = context;
    }

    /**
     * 设备唯一标识：ANDROID_ID，取不到时使用保存下来的随机UUID
     */
    public String getDeviceId() {
        // The system id is used whenever it is non-empty; the stored fallback below applies only
        // when it is null or empty.
        String id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SPUtils utils = new SPUtils(mContext, "DEVICE");
        id = (String) utils.get("uuid", "");
        if (TextUtils.isEmpty(id)) {
            // A random UUID has 36 characters; removing its four hyphens leaves 32 hex characters.
            // Saving it means later calls return the same value for as long as the DEVICE
            // preferences exist.
            id = UUID.randomUUID().toString().replace("-", "");
            utils.put("uuid", id);
        }
        return id;
    }

    public String getSysModel() {
        return Build.MODEL;
    }

    public String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getAppVersionName() {
        try {
            String name = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
