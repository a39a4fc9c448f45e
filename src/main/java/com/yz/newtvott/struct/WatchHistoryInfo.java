/*
 * Holds one watch-history entry: its update time and history string, plus a showDate flag and a
 * dateStr that are only set through setters. showDate starts as false.
 */
package com.yz.newtvott.struct;

public class WatchHistoryInfo {

    private String update_time;
    private String history;
    private boolean showDate;
    private String dateStr;

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public boolean isShowDate() {
        return showDate;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }
}
