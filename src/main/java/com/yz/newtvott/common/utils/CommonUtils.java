/*
 * Holds two unrelated helpers: a static list of activities that can be finished together, and a
 * mobile number check.
 */
package com.yz.newtvott.common.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CommonUtils {
    /**
     * Shared by all callers and kept until finishActivities runs. Adding the same activity twice
     * keeps two entries.
     */
    private static final List<Activity> activities = new ArrayList<>();
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 记录登录页面，登录成功后一起关闭
     */
    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void finishActivities() {
        for (Activity activity : activities) {
            // Activities already finishing are skipped. The list is cleared afterwards so the next
            // flow starts empty.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * 大陆手机号：1开头，第二位3-9，共11位
     */
    public static boolean isPhoneNumber(String number) {
        // Example: 13812345678 passes. 12812345678 fails on its second digit, a 10-digit number
        // fails on length, and null returns false.
        return number != null && PHONE.matcher(number).matches();
    }
}
