package com.kk.taurus.playerbase.event;

/**
 * Stand-in for com.kk.taurus.playerbase.event.EventKey: Bundle keys of the player's events.
 * Timer update: INT_ARG1 = position ms, INT_ARG2 = duration ms; data source set:
 * SERIALIZABLE_DATA = the DataSource.
 */
public interface EventKey {
    String INT_ARG1 = "int_arg1";
    String INT_ARG2 = "int_arg2";
    String SERIALIZABLE_DATA = "serializable_data";
}
