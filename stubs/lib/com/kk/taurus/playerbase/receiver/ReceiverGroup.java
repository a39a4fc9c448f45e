package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for com.kk.taurus.playerbase.receiver.ReceiverGroup: the covers of a video view by key,
 * in the order added, and their shared GroupValue.
 */
public class ReceiverGroup {
    private final Map<String, BaseCover> receivers = new LinkedHashMap<>();
    private final GroupValue groupValue;
    private OnReceiverEventListener listener;

    public ReceiverGroup(GroupValue groupValue) {
        this.groupValue = groupValue == null ? new GroupValue() : groupValue;
    }

    public void addReceiver(String key, BaseCover receiver) {
        receiver.group = this;
        receivers.put(key, receiver);
    }

    public GroupValue getGroupValue() {
        return groupValue;
    }

    public Collection<BaseCover> getReceivers() {
        return receivers.values();
    }

    /** Set by the video view that hosts the group. */
    public void setOnReceiverEventListener(OnReceiverEventListener listener) {
        this.listener = listener;
    }

    void dispatchReceiverEvent(int eventCode, Bundle bundle) {
        if (listener != null) {
            listener.onReceiverEvent(eventCode, bundle);
        }
    }
}
