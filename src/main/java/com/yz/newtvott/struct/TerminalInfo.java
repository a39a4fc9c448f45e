/*
 * Describes one terminal from AccountInfo.terminals. It keeps an id, number, type, name and update
 * time, all as strings with plain getters and setters.
 */
package com.yz.newtvott.struct;

public class TerminalInfo {

    private String id;
    private String ter_no;
    private String ter_type;
    private String ter_name;
    /**
     * A string here, unlike the long times in AccountInfo, so this class does no parsing or
     * ordering by time.
     */
    private String update_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTer_no() {
        return ter_no;
    }

    public void setTer_no(String ter_no) {
        this.ter_no = ter_no;
    }

    public String getTer_type() {
        return ter_type;
    }

    public void setTer_type(String ter_type) {
        this.ter_type = ter_type;
    }

    public String getTer_name() {
        return ter_name;
    }

    public void setTer_name(String ter_name) {
        this.ter_name = ter_name;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
