/*
 * Holds one shared constant, SHOW_MORE_COUNT, fixed at four.
 */
package com.zenbefen.android.factory;

public class Special2Constants {

    public static final int SHOW_MORE_COUNT = 4;


}
