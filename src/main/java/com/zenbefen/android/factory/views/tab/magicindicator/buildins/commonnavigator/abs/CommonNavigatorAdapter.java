/*
 * Holds the observers of a CommonNavigator, which registers in setAdapter and unregisters when
 * replaced by another adapter. Subclasses give the count, a title view per index and the
 * indicator. After these change, notifyDataSetChanged makes every registered navigator rebuild its
 * whole row.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Supplies the tabs of a CommonNavigator: how many, the title view of each and the indicator.
 */
public abstract class CommonNavigatorAdapter {

    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    /**
     * Called for each index on every rebuild of the navigator.
     */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /**
     * The indicator, or null for none.
     */
    public abstract IPagerIndicator getIndicator(Context context);

    /**
     * Rebuilds the navigator's tabs.
     */
    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
