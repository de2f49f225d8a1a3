// Stand-in for the XRefreshView library's XRefreshView. The project's own CCXRefreshRecycleView does the
// pull-to-refresh work, so only the listener type it reports to is needed here. Not the library's code.
package com.andview.refreshview;

public final class XRefreshView {
    private XRefreshView() {
    }

    public interface XRefreshViewListener {
        /** Old form of onRefresh(boolean). */
        @Deprecated
        void onRefresh();

        /** @param isPullDown whether the refresh came from pulling the list down */
        void onRefresh(boolean isPullDown);

        /** @param isSilence whether the load runs without showing the footer */
        void onLoadMore(boolean isSilence);

        /** The finger let go of a pull. */
        void onRelease(float direction);

        /**
         * @param headerMovePercent how far the header is pulled, as a part of its height
         * @param offsetY           how far the list is moved down, in px
         */
        void onHeaderMove(double headerMovePercent, int offsetY);
    }
}
