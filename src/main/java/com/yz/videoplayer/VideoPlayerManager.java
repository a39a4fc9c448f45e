/*
 * Sets up playback once for the app: selects plan id 1 and the default network event producer,
 * then initializes playerbase and the ijk player.
 */
package com.yz.videoplayer;

import android.content.Context;

import com.kk.taurus.ijkplayer.IjkPlayer;
import com.kk.taurus.playerbase.config.PlayerConfig;
import com.kk.taurus.playerbase.config.PlayerLibrary;

public class VideoPlayerManager {

    public static void init(Context context) {
        PlayerConfig.setDefaultPlanId(1);
        PlayerConfig.setUseDefaultNetworkEventProducer(true);
        PlayerLibrary.init(context);
        IjkPlayer.init(context);
    }
}
