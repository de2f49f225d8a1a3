// Stand-in for the DingTalk share SDK's DDImageMessage: a shared picture, as a local file or a URL. Not the vendor's code.
package com.android.dingtalk.share.ddsharemodule.message;

public class DDImageMessage implements DDMediaMessage.IMediaObject {
    public String mImagePath;
    public String mImageUrl;
}
