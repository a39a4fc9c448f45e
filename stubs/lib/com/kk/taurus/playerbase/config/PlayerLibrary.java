package com.kk.taurus.playerbase.config;

import android.content.Context;

/**
 * Stand-in for com.kk.taurus.playerbase.config.PlayerLibrary: the stand-in player needs no
 * global setup.
 */
public class PlayerLibrary {
    public static void init(Context context) {
    }
}
