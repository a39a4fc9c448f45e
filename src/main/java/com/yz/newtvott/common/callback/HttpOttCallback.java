/*
 * Request callback delivering a parsed CommonOttResp, or an error message.
 */
package com.yz.newtvott.common.callback;

import com.yz.newtvott.struct.CommonOttResp;

/**
 * 网络请求回调函数
 */
public interface HttpOttCallback {
    void onSuccess(CommonOttResp response);
    void onError(String errorTip);
}
