/*
 * Holds one account record that JsonUtils.parseObject builds from a response payload. It carries
 * the bound terminals, a mobile string, two long times and integer status flags. All are reached
 * through plain getters and setters that do no checks.
 */
package com.yz.newtvott.struct;

import java.util.List;

public class AccountInfo {

    private String steam_ip;

    public String getSteam_ip() {
        return steam_ip;
    }

    public void setSteam_ip(String steam_ip) {
        this.steam_ip = steam_ip;
    }

    /**
     * Stays null until set. The setter keeps the list it is given without copying it, so the
     * caller and this object share one list.
     */
    private List<TerminalInfo> terminals;
    private String mobile;
    private long activate_time;
    private long expire_time;
    /**
     * WelcomeAppActivity.isAccountExpired treats only the value 1 as expired. Zero or any other
     * number counts as not expired.
     */
    private int overdue;
    /**
     * Read the same way as overdue: only 1 marks the account as bound when AccountManager is
     * updated.
     */
    private int is_bind;
    private int account_id;
    private String ter_id;

    public List<TerminalInfo> getTerminals() {
        return terminals;
    }

    public void setTerminals(List<TerminalInfo> terminals) {
        this.terminals = terminals;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getActivate_time() {
        return activate_time;
    }

    public void setActivate_time(long activate_time) {
        this.activate_time = activate_time;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    public int getOverdue() {
        return overdue;
    }

    public void setOverdue(int overdue) {
        this.overdue = overdue;
    }

    public int getIs_bind() {
        return is_bind;
    }

    public void setIs_bind(int is_bind) {
        this.is_bind = is_bind;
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
