/*
 * Message envelope that CoreModule sends to the server: CoreBean supplies the op code, and the
 * data field holds a PostInfo naming the account and terminal.
 */
package com.yz.newtvott.ui.core;

public class PostBean extends CoreBean {

    private PostInfo data;

    public PostInfo getData() {
        return data;
    }

    public void setData(PostInfo data) {
        this.data = data;
    }

    /**
     * Payload pairing a numeric account id with a terminal id string; CoreModule fills both
     * through the two-argument constructor.
     */
    public static class PostInfo {
        private int account_id;
        private String ter_id;

        public PostInfo() {
        }

        public PostInfo(int account_id, String ter_id) {
            this.account_id = account_id;
            this.ter_id = ter_id;
        }

        public int getAccount_id() {
            return account_id;
        }

        public void setAccount_id(int account_id) {
            this.account_id = account_id;
        }

        public String getTer_id() {
            return ter_id;
        }

        public void setTer_id(String ter_id) {
            this.ter_id = ter_id;
        }
    }
}
