package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

/**
 * Stand-in for com.kk.taurus.playerbase.receiver.OnReceiverEventListener: events that covers send
 * with notifyReceiverEvent.
 */
public interface OnReceiverEventListener {
    void onReceiverEvent(int eventCode, Bundle bundle);
}
