/*
 * Five actions, each sent as its constant's name.
 */
package com.zenbefen.android.statistics.bean;

/**
 * User actions reported as event_type.
 */
public enum StatsActionType {
    page,
    menu_click,
    register,
    login,
    logout;
}
