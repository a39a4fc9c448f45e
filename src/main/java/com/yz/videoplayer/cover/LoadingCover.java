/*
 * Loading overlay driven entirely by player events. It is shown when a data source is set or
 * buffering starts, and hidden when buffering ends, playback stops or any error arrives.
 */
package com.yz.videoplayer.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.yz.videoplayer.R;

/**
 * 加载框：准备和缓冲时显示
 */
public class LoadingCover extends BaseCover {

    public LoadingCover(Context context) {
        super(context);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_loading_cover, null);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Event codes not listed here leave the visibility unchanged.
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
            case OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_START:
                setCoverVisibility(View.VISIBLE);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_END:
            case OnPlayerEventListener.PLAYER_EVENT_ON_STOP:
                setCoverVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        // Any error code hides it, whatever state buffering left it in.
        setCoverVisibility(View.GONE);
    }
}
