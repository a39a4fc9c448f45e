/*
 * Flat record of a viewer's place in a program: identifying codes, display strings, episode
 * counters and playback progress. It has only getters and setters. No field is checked or derived
 * from another, so callers must keep playPercent, position and duration consistent themselves.
 */
package com.yz.newtvott.struct;

/**
 * 观看记录和收藏里保存的节目信息，以JSON文本存到服务端。currentEpisode从1开始，位置和时长单位为毫秒。
 */
public class PlayHistoryBean {

    private String title;
    private String poster;
    private String tag;
    private String bgImg;
    private String cpCode;
    private String programCode;
    /**
     * Primitive counters read as 0 when never set. That value lies outside the 1-based episode
     * range.
     */
    private int currentEpisode;
    private int totalEpisode;
    /**
     * Position and duration are long, so values past the int limit of 2147483647 ms, about 24.8
     * days, still fit.
     */
    private long currentPosition;
    private long duration;
    /**
     * A whole number with no range check; nothing in this class computes it.
     */
    private int playPercent;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getCpCode() {
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public String getProgramCode() {
        return programCode;
    }

    public void setProgramCode(String programCode) {
        this.programCode = programCode;
    }

    public int getCurrentEpisode() {
        return currentEpisode;
    }

    public void setCurrentEpisode(int currentEpisode) {
        this.currentEpisode = currentEpisode;
    }

    public int getTotalEpisode() {
        return totalEpisode;
    }

    public void setTotalEpisode(int totalEpisode) {
        this.totalEpisode = totalEpisode;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getPlayPercent() {
        return playPercent;
    }

    public void setPlayPercent(int playPercent) {
        this.playPercent = playPercent;
    }
}
