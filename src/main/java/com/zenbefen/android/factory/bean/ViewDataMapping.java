/*
 * A Serializable type with no fields or methods of its own.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class ViewDataMapping implements Serializable {
}
