/*
 * Empty subclass of DLNAService; it declares nothing and inherits all behaviour.
 */
package com.zenbefen.android.factory.compdlna.service;

public class DLNAServiceUnimp1 extends DLNAService {

}
