/*
 * Hands the application context to VideoPlayerManager.init when the process starts, before any
 * activity is created.
 */
package com.yz.newtvott;

import android.app.Application;

import com.yz.videoplayer.VideoPlayerManager;

public class OttApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        VideoPlayerManager.init(this);
    }
}
