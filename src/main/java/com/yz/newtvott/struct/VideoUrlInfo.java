/*
 * Holds one videoUrl string, which is null until set.
 */
package com.yz.newtvott.struct;

/**
 * 剧集的播放地址。
 */
public class VideoUrlInfo {

    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
