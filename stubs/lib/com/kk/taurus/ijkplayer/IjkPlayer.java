package com.kk.taurus.ijkplayer;

import android.content.Context;

/**
 * Stand-in for com.kk.taurus.ijkplayer.IjkPlayer: the stand-in player has one built-in renderer,
 * so there is no decoder to register.
 */
public class IjkPlayer {
    public static void init(Context context) {
    }
}
