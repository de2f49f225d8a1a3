package com.zenbefen.android.factory.views.tab;
public class ColumnSortUtil {
}
