/*
 * Request callback delivering a parsed CommonJOResp, or an error message.
 */
package com.yz.newtvott.common.callback;

import com.yz.newtvott.struct.CommonJOResp;

/**
 * 网络请求回调函数
 */
public interface HttpJOCallback {
    void onSuccess(CommonJOResp response);

    void onError(String errorTip);
}
