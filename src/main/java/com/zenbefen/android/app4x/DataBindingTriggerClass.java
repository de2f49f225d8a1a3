/*
 * Declares a public class with no declared fields, constructors or methods.
 */
package com.zenbefen.android.app4x;

public class DataBindingTriggerClass {
}
