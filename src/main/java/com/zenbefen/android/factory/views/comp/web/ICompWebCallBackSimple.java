package com.zenbefen.android.factory.views.comp.web;
public class ICompWebCallBackSimple implements ICompWebCallBack {
}
