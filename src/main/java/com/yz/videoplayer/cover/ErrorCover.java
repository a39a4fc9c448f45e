/*
 * Overlay shown when the player reports any error, and hidden again once a new data source is set,
 * so a retried or switched video does not start under the error view.
 */
package com.yz.videoplayer.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.yz.videoplayer.R;

/**
 * 播放出错时显示
 */
public class ErrorCover extends BaseCover {

    public ErrorCover(Context context) {
        super(context);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_error_cover, null);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Only the data-source-set event hides it; every other player event leaves the error view
        // as it was.
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET) {
            setCoverVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        setCoverVisibility(View.VISIBLE);
    }
}
