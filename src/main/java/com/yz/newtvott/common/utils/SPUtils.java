/*
 * Wraps one private SharedPreferences file chosen by name. put stores a value with the typed
 * setter that matches its runtime type. get reads with the getter chosen by the default's type, so
 * writer and reader must agree on the type used for each key.
 */
package com.yz.newtvott.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类，按值的类型选择存取方法
 */

public class SPUtils {
    private SharedPreferences sp;

    public SPUtils(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void put(String key, Object object) {
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Types not matched above, such as Double, are stored as their toString text. A null
            // value goes through putString with null, which removes the key.
            editor.putString(key, object == null ? null : object.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * 默认值的类型决定读取的类型
     */
    public Object get(String key, Object defaultObject) {
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null or String default reads a string; any other default type fails on this cast.
        // Reading a key that was stored with another type throws ClassCastException from
        // SharedPreferences.
        return sp.getString(key, (String) defaultObject);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public void clear(Context context) {
        // Removes every key in this preferences file only; other files are untouched.
        sp.edit().clear().apply();
    }
}
