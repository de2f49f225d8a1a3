/*
 * Queried for each adapter position on every offset and draw pass. An empty or null name means the
 * row has no group, and a null view means nothing is drawn.
 */
package com.zenbefen.android.factory.views.recyclerview.sticky.listener;

import android.view.View;

/**
 * Gives PowerfulStickyDecoration the group of each row: its name (rows with the same name form a
 * group) and the view drawn as the group's sticky header.
 */
public interface PowerGroupListener {

    String getGroupName(int position);

    View getGroupView(int position);
}
