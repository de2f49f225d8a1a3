/*
 * Reads the login module's endpoint addresses out of the app's configured API map, each by a fixed
 * key.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

/**
 * Endpoint URLs of the login module, from the app's API configuration.
 */
public class LoginBaseApi {

    /**
     * The address to set the password of an account made by mobile code, without the common
     * request parameters.
     */
    public static String getSetPWDUrl() {
        // The key comes from UserInfoConstants, and "" is passed as the fallback value, so callers
        // must check for an empty result before requesting.
        return ConfigureUtils.getMultiValue(ConfigureUtils.api_map, UserInfoConstants.m_set_pwd, "");
    }
}
