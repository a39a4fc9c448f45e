/*
 * Base for long-connection messages, carrying an int op_code that reads as 0 when never set.
 */
package com.yz.newtvott.ui.core;

/**
 * 长连接消息的公共部分：op_code，取值见CoreConstant.OPCode。
 */
public class CoreBean {

    private int op_code;

    public int getOp_code() {
        return op_code;
    }

    public void setOp_code(int op_code) {
        this.op_code = op_code;
    }
}
