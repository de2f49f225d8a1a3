/*
 * Scene effect kinds, each pairing a numeric code with a name. The two setValue lookups resolve a
 * code or a name back to a member and return NONE when nothing matches.
 */
package com.zenbefen.android.library.im.bean;

import android.text.TextUtils;

import java.io.Serializable;

public enum HGWsSceneEffectType implements Serializable {
    NONE(-1, "none"),
    HANDSHAKE(0, "handshake"),
    LAUGH(1, "laugh"),
    BIRD(2, "bird"),
    HEART(3, "heart");

    private int value = -1;// 定义私有变量

    private String name = "";// 定义私有变量

    // 构造函数，枚举类型只能为私有
    private HGWsSceneEffectType(int value, String name) {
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
     * Example: 2 yields BIRD, while 7 or -5 yields NONE; -1 also gives NONE, since that is NONE's
     * own code.
     */
    public static HGWsSceneEffectType setValue(int value) {
        HGWsSceneEffectType[] members = HGWsSceneEffectType.values();
        for(HGWsSceneEffectType m : members) {
            if(value == m.getValue()) {
                return m;
            }
        }

        return NONE;
    }

    /**
     * Case-sensitive name match, so "Heart" or null yields NONE.
     */
    public static HGWsSceneEffectType setValue(String name) {
        HGWsSceneEffectType[] members = HGWsSceneEffectType.values();
        for(HGWsSceneEffectType m : members) {
            if(TextUtils.equals(name, m.getName())) {
                return m;
            }
        }

        return NONE;
    }
}
