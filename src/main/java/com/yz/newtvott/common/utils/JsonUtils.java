/*
 * Uses two JSON libraries. org.json tests whether a string is an object or an array and reads
 * single fields. fastjson maps strings to typed objects or lists and back. Each field reader turns
 * a parse failure into a fallback value, and getFromAssets returns an empty string when the asset
 * cannot be read.
 */
package com.yz.newtvott.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.InputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * Null or empty input returns false before any parsing. Otherwise the string counts as an
     * object only if new JSONObject accepts it.
     */
    public static boolean IsJSONObject(String data){
        if(TextUtils.isEmpty(data)){
            return false;
        }
        boolean flag=false;
        try {
            new JSONObject(data);
            flag=true;
        } catch (Exception e) {
            flag=false;
        }
        return flag;
    }

    public static boolean IsJSONArray(String data){
        if(TextUtils.isEmpty(data)){
            return false;
        }
        boolean flag=false;
        try {
            new JSONArray(data);
            flag=true;
        } catch (Exception e) {
            flag=false;
        }
        return flag;
    }

    /**
     * json格式的字符串转换成对象
     * @param text
     * */
    public static <T> T parseObject(String text,Class<T> clas){
        return JSON.parseObject(text,clas);
    }

    /**
     * json格式的字符串转换成List对象
     * @param text
     * */
    public static <T> List<T> parseArray(String text,Class<T> clas){
        return JSON.parseArray(text,clas);
    }

    /**
     * 对象转换成json格式的字符串
     * @param object
     * */
    public static String toString(Object object){
        return JSON.toJSONString(object);
    }

    /**
     * 获取json对象中键名是key的单个的json对象的值
     * JSONObject {key:value}
     * @param
     * */
    public static String getJSONObject(String text,String key){
        try {
            JSONObject jsonObject=new JSONObject(text);
            // optJSONObject gives null when the key is missing or not an object, and the resulting
            // NullPointerException is caught. So both of those cases, and bad JSON, return null.
            return jsonObject.optJSONObject(key).toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取json对象中键名是key的字符串的值
     * @param
     * */
    public static String getString(String text,String key){
        try {
            JSONObject jsonObject=new JSONObject(text);
            // optString gives an empty string for a missing key, the same value returned when the
            // text fails to parse, so the two cases cannot be told apart.
            return jsonObject.optString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取json对象中键名是key的整形的值
     * @param
     * */
    public static int getInt(String text,String key){
        try {
            JSONObject jsonObject=new JSONObject(text);
            // A missing key gives 0 from optInt, while unparseable text gives -1.
            return jsonObject.optInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取json对象中键名是key的布尔值的值
     * @param
     * */
    public static boolean getBoolean(String text,String key){
        try {
            JSONObject jsonObject=new JSONObject(text);
            // A missing key and unparseable text both give false.
            return jsonObject.optBoolean(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 读取asset文件处理成String
     * @param context
     * @param fileName
     * @return
     */
    public static String getFromAssets(Context context, String fileName){
        String result = "";
        try (InputStream is = context.getResources().getAssets().open(fileName)) {
            // available() is taken as the whole asset size and sizes the buffer in one go.
            int length = is.available();
            byte[] buffer = new byte[length];
            // One read may return fewer bytes than available() told.
            int read = 0, n;
            while (read < length && (n = is.read(buffer, read, length - read)) > 0) {
                read += n;
            }
            result = new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
