package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for com.kk.taurus.playerbase.receiver.BaseCover: a view laid over the video that hears
 * the player's events. Its view is made by onCreateCoverView on first use. notifyReceiverEvent
 * reaches the video view's event handler and receiver listener.
 */
public abstract class BaseCover {
    private final Context context;
    private View view;
    ReceiverGroup group;

    public BaseCover(Context context) {
        this.context = context;
    }

    protected abstract View onCreateCoverView(Context context);

    public final View getView() {
        if (view == null) {
            view = onCreateCoverView(context);
        }
        return view;
    }

    public void setCoverVisibility(int visibility) {
        getView().setVisibility(visibility);
    }

    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    public void notifyReceiverEvent(int eventCode, Bundle bundle) {
        group.dispatchReceiverEvent(eventCode, bundle);
    }
}
