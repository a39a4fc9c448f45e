package com.kk.taurus.playerbase.entity;

import java.io.Serializable;

/**
 * Stand-in for com.kk.taurus.playerbase.entity.DataSource: the media URL and its title.
 */
public class DataSource implements Serializable {
    /**
     * Unlike playerbase's DataSource, this one has no setData.
     */
    private final String data;
    private String title;

    public DataSource(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
