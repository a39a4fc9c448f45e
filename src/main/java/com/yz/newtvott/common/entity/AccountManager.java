/*
 * Stores the signed-in account's terminal id, account name, account id, bind and expiry flags and
 * mobile number in the AccountData preference file through SPUtils. Each value has its own key and
 * a default that is returned when nothing is stored. Login state comes from the stored account id
 * alone.
 */
package com.yz.newtvott.common.entity;

import android.content.Context;
import android.text.TextUtils;

import com.yz.newtvott.common.utils.SPUtils;

public class AccountManager {

    private static String Data = "AccountData";

    private SPUtils utils;
    private Context mContext;

    public AccountManager(Context context) {
        utils = new SPUtils(context, Data);
        this.mContext = context;
    }

    public void clear() {
        utils.clear(mContext);
    }

    public void setTerId(String terId) {
        utils.put("ter_id", terId);
    }

    public String getTerId() {
        return (String) utils.get("ter_id", "");
    }

    public void setAccount(String account) {
        utils.put("account", account);
    }

    public String getAccount() {
        return (String) utils.get("account", "");
    }

    public void setAccountId(int accountId) {
        utils.put("accountId", accountId);
    }

    public int getAccountId() {
        // The cast unboxes the stored object, so this key must have been saved as an int; a value
        // of another type makes the cast throw.
        return (int) utils.get("accountId", 0);
    }

    public void setIsBind(boolean bind) {
        utils.put("is_bind", bind);
    }

    public boolean isBind() {
        return (boolean) utils.get("is_bind", false);
    }

    public void setIsExpired(boolean expired) {
        utils.put("is_expired", expired);
    }

    public boolean isExpired() {
        return (boolean) utils.get("is_expired", false);
    }

    public void setMobile(String mobile) {
        utils.put("mobile", mobile);
    }

    public String getMobile() {
        return (String) utils.get("mobile", "");
    }

    private boolean hasMobile() {
        return !TextUtils.isEmpty(getMobile()) && !getMobile().equals("null");
    }

    private boolean hasAccount() {
        return getAccountId() != 0;
    }

    /**
     * True when a non-zero account id is stored; with nothing stored, the default 0 reads as
     * logged out, as does a saved id of 0.
     */
    public boolean isLogin() {
        return hasAccount();
    }

}
