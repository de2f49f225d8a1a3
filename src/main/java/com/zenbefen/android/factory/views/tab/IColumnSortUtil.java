package com.zenbefen.android.factory.views.tab;
public interface IColumnSortUtil {
}
