/*
 * Player cover that becomes visible when playback completes and hides again once a new data source
 * is set. It therefore covers the end of one video but not the start of the next. Every other
 * player event leaves its visibility unchanged.
 */
package com.yz.videoplayer.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.yz.videoplayer.R;

/**
 * 播放完成时显示
 */
public class CompleteCover extends BaseCover {

    public CompleteCover(Context context) {
        super(context);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_complete_cover, null);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE) {
            setCoverVisibility(View.VISIBLE);
        } else if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET) {
            setCoverVisibility(View.GONE);
        }
    }
}
