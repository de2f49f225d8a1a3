/*
 * Defines the two sides of the anchor-permission check: the page supplies the API map and shows or
 * hides the anchor entries, and the presenter asks the server.
 */
package com.zenbefen.android.factory.contract;

import java.util.Map;

/** Whether the logged-in user may go live as an anchor (verifyAnchor), between page and presenter. */
public interface AnchorShowPermissionContract {

    interface IView {
        void setPresenter(IPresenter presenter);

        /** The module's api map, for the verifyAnchor address. */
        Map<String, String> getApiData();

        /** The user is an anchor: show the anchor entries. */
        void showPermissionView(String anchorId);

        /**
         * The opposite of showPermissionView: the anchor entries are hidden.
         */
        void hidePermissionView();

        /** The answer's anchor and user ids, whether or not the user is an anchor. */
        void onDataResponse(String anchorId, String userId);
    }

    interface IPresenter {
        /** Asks the server once the page is shown. */
        void start();

        /**
         * Sends the verifyAnchor request; the answer reaches the page through the IView methods.
         */
        void loadUserPermission();
    }
}
