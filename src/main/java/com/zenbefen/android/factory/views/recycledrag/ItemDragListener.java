package com.zenbefen.android.factory.views.recycledrag;

/**
 * Receives the moves of a drag started through ItemTouchCallBack.
 */
public interface ItemDragListener {

    /**
     * Moves the item at startPosition to endPosition; false refuses the move.
     */
    boolean onMove(int startPosition, int endPosition);

    /**
     * The dragged item was dropped.
     */
    void onFinishDrag();
}
