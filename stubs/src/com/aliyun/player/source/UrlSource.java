// Stand-in for the Aliyun player SDK's UrlSource: the address of the media to play. Not the vendor's code.
package com.aliyun.player.source;

public class UrlSource {
    private String uri;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
