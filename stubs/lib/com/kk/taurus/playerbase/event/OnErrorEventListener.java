package com.kk.taurus.playerbase.event;

import android.os.Bundle;

/**
 * Stand-in for com.kk.taurus.playerbase.event.OnErrorEventListener: ERROR_EVENT_IO when the
 * media could not be fetched or read.
 */
public interface OnErrorEventListener {
    int ERROR_EVENT_IO = -88001;

    void onErrorEvent(int eventCode, Bundle bundle);
}
