/*
 * Response holder whose payload is a nested PageData: a total count plus the list kept as unparsed
 * text for callers to parse themselves.
 */
package com.yz.newtvott.struct;

/**
 * datacenter分页列表的通用返回：data里是总数total和列表data（JSON数组文本）。code为1表示成功。
 */
public class CommonJAResp {

    private int code;
    private String msg;
    private PageData data;

    public boolean isSuccess() {
        // The int field defaults to 0, so a response without a code counts as a failure.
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

    public PageData getData() {
        return data;
    }

    public void setData(PageData data) {
        this.data = data;
    }

    public static class PageData {

        /**
         * Defaults to 0 when never set. It is stored on its own, not computed from the data text.
         */
        private int total;
        private String data;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
