/*
 * Declares no fields, so a serialized instance carries no data beyond its class.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class OrderPayBean implements Serializable {
}
