package com.zenbefen.android.factory.views.comp.web;
public interface ICompWebCallBack {
}
