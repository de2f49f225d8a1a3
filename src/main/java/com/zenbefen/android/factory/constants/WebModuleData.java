package com.zenbefen.android.factory.constants;

/**
 * Keys of the web module's configuration (within attrs).
 */
public class WebModuleData {
    /** "1" shows the share button on every web page, whatever the page asks. */
    public static final String webForcedShowShareBtn = "webForcedShowShareBtn";
}
