package com.lzy.okgo;

import com.lzy.okgo.request.Request;

/**
 * Stand-in for com.lzy.okgo.OkGo: entry point for GET and POST requests over OkHttp.
 */
public class OkGo {
    public static <T> Request<T> get(String url) {
        return new Request<>(url, false);
    }

    public static <T> Request<T> post(String url) {
        return new Request<>(url, true);
    }
}
