/*
 * Adds a nested HomeInfo payload to CoreBean's op_code; the payload is null until set.
 */
package com.yz.newtvott.ui.core;

/**
 * 发给电视的登录消息(op_code 4)：data里是账号id和终端id。
 */
public class CoreHomeBean extends CoreBean {

    private HomeInfo data;

    public HomeInfo getData() {
        return data;
    }

    public void setData(HomeInfo data) {
        this.data = data;
    }

    public static class HomeInfo {
        /**
         * id is an int that defaults to 0, while ter_id is a string that stays null until set.
         */
        private int id;
        private String ter_id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTer_id() {
            return ter_id;
        }

        public void setTer_id(String ter_id) {
            this.ter_id = ter_id;
        }
    }
}
