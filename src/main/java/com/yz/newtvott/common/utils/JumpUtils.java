/*
 * Starts activities by class through explicit Intents, either plainly or for a result, optionally
 * with one string or int extra or a Bundle. String extras are added only when both key and value
 * are non-empty, and Bundles only when non-null, while int extras are always added.
 */
package com.yz.newtvott.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class JumpUtils {
    public static void toSpecActivity(Context context, Class cls) {
        // The null key and value select the String overload, whose empty check then adds no extra.
        toSpecActivity(context, cls, null, null);
    }

    public static void toSpecActivity(Context context, Class cls, String key, int value) {
        Intent intent = new Intent(context, cls);
        // Unlike the String overload, the int extra is put without any check on the key.
        intent.putExtra(key, value);
        context.startActivity(intent);
    }

    public static void toSpecActivity(Context context, Class cls, String key, String value) {
        Intent intent = new Intent(context, cls);
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            intent.putExtra(key, value);
        }
        context.startActivity(intent);
    }

    public static void toSpecActivity(Context context, Class cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void toSpecActivityForResult(Context context, Class cls, int requestCodd) {
        // The for-result variants cast the context to Activity, so they need an Activity context;
        // any other Context throws ClassCastException.
        Intent intent = new Intent(context, cls);
        ((Activity) context).startActivityForResult(intent, requestCodd);
    }

    public static void toSpecActivityForResult(Context context, Class cls, String key,
                                               String value, int requestCodd) {
        Intent intent = new Intent(context, cls);
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            intent.putExtra(key, value);
        }
        ((Activity) context).startActivityForResult(intent, requestCodd);
    }

    public static void toSpecActivityForResult(Context context, Class cls, String key, int value,
                                               int requestCodd) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(key, value);
        ((Activity) context).startActivityForResult(intent, requestCodd);
    }

    public static void toSpecActivityForResult(Context context, Class cls, Bundle bundle,
                                               int requestCodd) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ((Activity) context).startActivityForResult(intent, requestCodd);
    }

}
