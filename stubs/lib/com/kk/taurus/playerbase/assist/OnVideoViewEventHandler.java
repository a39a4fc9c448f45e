package com.kk.taurus.playerbase.assist;

import android.os.Bundle;

import com.kk.taurus.playerbase.widget.BaseVideoView;

/**
 * Stand-in for com.kk.taurus.playerbase.assist.OnVideoViewEventHandler: handles the events that
 * covers send (notifyReceiverEvent); the stand-in defines none of its own, so the base does nothing.
 */
public class OnVideoViewEventHandler {
    public void onAssistHandle(BaseVideoView assist, int eventCode, Bundle bundle) {
    }
}
