/*
 * Shows the user's system messages in a pull-to-refresh list that is built in code rather than
 * from a layout. onCreateView creates the list, registers the fragment as its data-load listener,
 * attaches the adapter and starts a refresh at once. onLoadMore requests "userInfo/systemMessage"
 * with an offset: 0 on refresh, or the number of items already shown when loading more. Loading
 * more stays off until a page comes back with items.
 */
package com.zenbefen.android.factory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenbefen.android.factory.adapter.UserMessageSystemAdapter
import com.zenbefen.android.factory.base.BaseFragment
import com.zenbefen.android.factory.usercenter.R
import com.zenbefen.android.factory.util.ConfigureUtils
import com.zenbefen.android.factory.util.Util
import com.zenbefen.android.factory.util.json.WidgetJsonUtil
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener
import com.zenbefen.android.util.ResourceUtils

class UserCenterMessageStyle2SystemFragment : BaseFragment(), SmartRecyclerDataLoadListener {

    private lateinit var adapter: UserMessageSystemAdapter
    private lateinit var mRecyclerView: SmartRecyclerViewLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRecyclerView = SmartRecyclerViewLayout(mContext)
        mRecyclerView.run {
            setPullRefreshEnable(true)
            // Loading more starts off and is switched on only after a non-empty page arrives, so
            // an empty list cannot ask for a next page.
            setPullLoadEnable(false)
            setSmartRecycleDataLoadListener(this@UserCenterMessageStyle2SystemFragment)

            this@UserCenterMessageStyle2SystemFragment.adapter = UserMessageSystemAdapter(mContext, sign)
            setAdapter(this@UserCenterMessageStyle2SystemFragment.adapter)
            autoRefresh()
        }

        return mRecyclerView
    }

    override fun onLoadMore(smartRecycleListener: SmartRecyclerListener?, isRefresh: Boolean) {
        var offset = 0
        if (!isRefresh) {
            // The offset is the count of items already held, so with 20 items shown the next
            // request ends in "&offset=20".
            offset = adapter.adapterItemCount
        }
        var url = ConfigureUtils.getUrl(
            ConfigureUtils.api_map,
            "userInfo/systemMessage"
        ) + "&offset=" + offset
        mDataRequestUtil.request(url, {
            if (isRefresh) {
                // The old items are cleared only inside the success callback, so a failed refresh
                // leaves them on screen.
                adapter.clearData()
            }
            var list = WidgetJsonUtil.getMessageList(it)
            // An empty page means different things: on load-more it means the end of the data, so
            // a toast is shown and loading more is turned off; on refresh it means there are no
            // messages, so the empty view is shown.
            if (list.size == 0) {
                if (!isRefresh) {
                    showToast(ResourceUtils.getString(R.string.no_more_data))
                    mRecyclerView.setPullLoadEnable(false)
                } else {
                    mRecyclerView.showEmpty()
                }
            } else {
                adapter.appendData(list)
                mRecyclerView.setPullLoadEnable(true)
            }
            mRecyclerView.showData(false)
        }, {
            // The connection error toast is shown only while the device reports a connection.
            if (Util.isConnected()) {
                showToast(ResourceUtils.getString(R.string.error_connection))
            }
            mRecyclerView.showData(false)
        })
    }
}
