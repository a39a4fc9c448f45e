package com.kk.taurus.playerbase.config;

/**
 * Stand-in for com.kk.taurus.playerbase.config.PlayerConfig: the stand-in player has a single
 * decoding plan and no network event producer, so these settings change nothing.
 */
public class PlayerConfig {
    public static void setDefaultPlanId(int planId) {
    }

    public static void setUseDefaultNetworkEventProducer(boolean use) {
    }
}
