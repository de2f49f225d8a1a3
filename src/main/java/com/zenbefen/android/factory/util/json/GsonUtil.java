/*
 * Holds one shared Gson instance; the private constructor keeps the class from being instantiated.
 */
package com.zenbefen.android.factory.util.json;

import com.google.gson.Gson;

/**
 * The app's one Gson, for beans to and from JSON.
 */
public class GsonUtil {

    public static final Gson instance = new Gson();

    private GsonUtil() {
    }
}
