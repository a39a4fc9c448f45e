/*
 * Response holder with a numeric code, a message, and a payload kept as text.
 */
package com.yz.newtvott.struct;

/**
 * datacenter接口的通用返回，data是JSON对象，保存为JSON文本。code为1表示成功。
 */
public class CommonJOResp {

    private int code;
    private String msg;
    private String data;

    public boolean isSuccess() {
        // Only 1 succeeds; the default 0 of a missing code is a failure.
        return code == 1;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
