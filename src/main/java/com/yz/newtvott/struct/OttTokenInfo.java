/*
 * Holds the userToken string from a response, which is null until set.
 */
package com.yz.newtvott.struct;

/**
 * 终端激活返回的OTT token。
 */
public class OttTokenInfo {

    private String userToken;

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
