// Stand-in for the Aliyun player SDK's ErrorCode: why a player failed. The numbers are this stand-in's own. Not the vendor's code.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_UNKNOWN_ERROR(1),
    ERROR_SERVER_NO_RESPONSE(100),
    ERROR_SERVER_WRONG_JSON(101),
    ERROR_SERVER_POP_UNKNOWN(102),
    ERROR_REQUEST_FAIL(103),
    ERROR_LOADING_TIMEOUT(200),
    ERROR_NETWORK_UNSUPPORTED(300),
    ERROR_NETWORK_RESOLVE(301),
    ERROR_NETWORK_CONNECT_TIMEOUT(302),
    ERROR_NETWORK_COULD_NOT_CONNECT(303),
    ERROR_DATASOURCE_EMPTYURL(400),
    ERROR_DEMUXER_OPENURL(500),
    ERROR_DEMUXER_OPENSTREAM(501),
    ERROR_DEMUXER_NO_VALID_STREAM(502),
    ERROR_DECODE_VIDEO(600),
    ERROR_DECODE_AUDIO(601),
    ERROR_CODEC_VIDEO_NOT_SUPPORT(700),
    ERROR_CODEC_AUDIO_NOT_SUPPORT(701);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
