/*
 * Request callback: raw response text on success, otherwise an error message.
 */
package com.yz.newtvott.common.callback;

/**
 * 网络请求回调函数
 */
public interface HttpCallback {
    void onSuccess(String response);

    void onError(String errorTip);
}
