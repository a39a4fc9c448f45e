package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/**
 * Stand-in for com.lzy.okgo.model.HttpHeaders: request headers by name.
 */
public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        headersMap.put(key, value);
    }
}
