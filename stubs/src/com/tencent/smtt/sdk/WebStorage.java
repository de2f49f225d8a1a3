// Stand-in for the Tencent X5 (TBS) SDK's WebStorage: delegates to android.webkit.WebStorage. Not the vendor's code.
package com.tencent.smtt.sdk;

public class WebStorage {
    private static final WebStorage INSTANCE = new WebStorage();

    public static WebStorage getInstance() {
        return INSTANCE;
    }

    public void deleteAllData() {
        android.webkit.WebStorage.getInstance().deleteAllData();
    }
}
