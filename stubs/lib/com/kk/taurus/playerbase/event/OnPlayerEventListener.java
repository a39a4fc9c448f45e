package com.kk.taurus.playerbase.event;

import android.os.Bundle;

/**
 * Stand-in for com.kk.taurus.playerbase.event.OnPlayerEventListener: player events with their codes.
 */
public interface OnPlayerEventListener {
    /**
     * Declares only some of PlayerBase's event codes; the library has more.
     */
    int PLAYER_EVENT_ON_DATA_SOURCE_SET = -99001;
    int PLAYER_EVENT_ON_PREPARED = -99002;
    int PLAYER_EVENT_ON_START = -99003;
    int PLAYER_EVENT_ON_PAUSE = -99004;
    int PLAYER_EVENT_ON_RESUME = -99005;
    int PLAYER_EVENT_ON_STOP = -99006;
    int PLAYER_EVENT_ON_BUFFERING_START = -99010;
    int PLAYER_EVENT_ON_BUFFERING_END = -99011;
    int PLAYER_EVENT_ON_PLAY_COMPLETE = -99016;
    int PLAYER_EVENT_ON_TIMER_UPDATE = -99019;

    void onPlayerEvent(int eventCode, Bundle bundle);
}
