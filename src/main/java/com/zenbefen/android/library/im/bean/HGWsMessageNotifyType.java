/*
 * Notification subtypes, each pairing a numeric code with the wire name that HGWsMessageUtil
 * matches against a message's event field. Both lookups fall back to NONE when nothing matches.
 */
package com.zenbefen.android.library.im.bean;

import android.text.TextUtils;

import java.io.Serializable;

public enum HGWsMessageNotifyType implements Serializable {
    NONE(-1, "none"),
    ENTER_ROOM(0, "enter_room"),
    LEAVE_ROOM(1, "leave_room"),
    CLOSE_ROOM(2, "close_room"),
    ROOM_PRESENT(3, "room_present"),
    SET_ROOM_ADMIN(4, "set_room_admin"),
    ROOM_FOLLOW(5, "room_follow"),
    SHARE(6, "share"),
    LIKE(7, "like"),
    HOST_PAUSE(8, "host_pause"),
    HOST_RESUME(9, "host_resume"),
    FORCE_CLOSE(10, "force_close"),
    SCENE_EFFECT(11, "scene_effect"),
    LIVE_CLOSE(12, "live_close"),
    PUBLISH_NOTICE(13,"publish_notice"),
    /**
     * The wire name here is "onlinenum", which is the same string HGWsMessageUtil checks on the
     * outer event before any inner parsing.
     */
    ONLINE_NUM(14, "onlinenum"),
    SEND_GIFT(15, "send_gift"),
    CLOSE_COMMENT(16, "close_comment"),
    AUTO_CHECK_COMMENT(17, "auto_check_comment"),
    /**
     * Its wire name is "stop_live", which does not follow the constant's name.
     */
    MANAGER_STOP_LIVE(18, "stop_live"),
    LIVE_OPEN(19, "live_open"),//新开播
    LIVE_GOODS_STATE_CHANGE(20, "goods_state_change"),//改变商品状态
    IS_SILENCE(21, "is_silence"),
    NOT_SILENCE(22, "not_silence"),
    ADMIN_CHAT(23, "admin_chat")
    ;

    private int value = -1;// 定义私有变量

    private String name = "";// 定义私有变量

    // 构造函数，枚举类型只能为私有
    private HGWsMessageNotifyType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return this.value;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Linear scan over values() by numeric code; an unmatched code such as 99 returns NONE rather
     * than null.
     */
    public static HGWsMessageNotifyType setValue(int value) {
        HGWsMessageNotifyType[] members = HGWsMessageNotifyType.values();
        for(HGWsMessageNotifyType m : members) {
            if(value == m.getValue()) {
                return m;
            }
        }

        return NONE;
    }

    /**
     * Matches by wire name with TextUtils.equals, so a null name finds nothing and yields NONE;
     * the match is case-sensitive.
     */
    public static HGWsMessageNotifyType setValue(String name) {
        HGWsMessageNotifyType[] members = HGWsMessageNotifyType.values();
        for(HGWsMessageNotifyType m : members) {
            if(TextUtils.equals(name, m.getName())) {
                return m;
            }
        }

        return NONE;
    }
}
