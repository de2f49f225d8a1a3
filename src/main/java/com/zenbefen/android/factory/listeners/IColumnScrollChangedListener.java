package com.zenbefen.android.factory.listeners;

/**
 * Given by a page to its module fragment, to be told when the fragment's column list scrolls.
 * The fragment keeps it; no callback is defined yet.
 */
public interface IColumnScrollChangedListener {
}
