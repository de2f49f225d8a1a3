package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class SearchSubscribeBean implements Serializable {
}
