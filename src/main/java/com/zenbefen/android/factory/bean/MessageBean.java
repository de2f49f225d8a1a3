package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {
}
