// Stand-in for the XRefreshView library's RecyclerHeaderMoveListener: follows the pull-down header of a list. Not the library's code.
package com.andview.refreshview.listener;

public interface RecyclerHeaderMoveListener {
    /**
     * @param headerMovePercent how far the header is pulled, as a part of its height
     * @param offsetY           how far the list is moved down, in px
     */
    void onHeaderMove(double headerMovePercent, int offsetY);
}
