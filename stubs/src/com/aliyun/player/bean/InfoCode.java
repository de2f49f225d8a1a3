// Stand-in for the Aliyun player SDK's InfoCode: kinds of progress reports of a player. Not the vendor's code.
package com.aliyun.player.bean;

public enum InfoCode {
    LoopingStart(0),
    BufferedPosition(1),
    CurrentPosition(2),
    CacheSuccess(3),
    CacheError(4);

    private final int value;

    InfoCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
