package com.zenbefen.android.factory.views;
public class NewAudioViewLayout {
}
