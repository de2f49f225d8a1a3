/*
 * An empty serializable type with no fields or behaviour of its own.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class YoudaoAdBean implements Serializable {
}
