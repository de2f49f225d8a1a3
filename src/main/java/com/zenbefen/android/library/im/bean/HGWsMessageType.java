/*
 * Top-level message kinds, each with a numeric code and a name; setValue resolves a code back to a
 * member.
 */
package com.zenbefen.android.library.im.bean;

import java.io.Serializable;

/**
 * 消息类型
 */
public enum HGWsMessageType implements Serializable {
    TEXT(0, "text"),
    GIFT(1, "gift"),
    IMAGE(2, "image"),
    NOTIFY(3, "notify"),
    UNKNOW(4, "unknow"),

    ANNOUNCEMENT(5,"announcement")
    ;
    private int value = 0;// 定义私有变量

    private String name = "";// 定义私有变量

    // 构造函数，枚举类型只能为私有
    private HGWsMessageType(int value, String name) {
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
     * Finds the member with the given code; an unmatched code such as 9 falls back to TEXT, not
     * UNKNOW.
     */
    public static HGWsMessageType setValue(int value) {
        HGWsMessageType[] members = HGWsMessageType.values();
        for(HGWsMessageType m : members) {
            if(value == m.getValue()) {
                return m;
            }
        }

        return TEXT;
    }
}
