package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class VodDataBean implements Serializable {
}
