/*
 * A single callback carrying whether a module component has data to show.
 */
package com.zenbefen.android.factory.comp;

/**
 * Told by a module component (CompModule...) whether it has anything to show, so the page can
 * hide it when it has not.
 */
public interface INavigatorListener {
    void handleCompModuleView(boolean hasData);
}
