/*
 * Request callback delivering a parsed CommonJAResp, or an error message.
 */
package com.yz.newtvott.common.callback;

import com.yz.newtvott.struct.CommonJAResp;

/**
 * 网络请求回调函数
 */
public interface HttpJACallback {
    void onSuccess(CommonJAResp response);
    void onError(String errorTip);
}
