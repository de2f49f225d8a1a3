/*
 * Shows a pull-to-refresh list of personal messages fetched page by page from the
 * "userInfo/individualMessage" endpoint. onCreateView builds the list view, and initView registers
 * this fragment as its load listener and calls autoRefresh. onLoadMore requests one page, clears
 * the adapter's data when the load is a refresh, and appends what comes back. Empty pages either
 * show the empty state or turn paging off.
 */
package com.zenbefen.android.factory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenbefen.android.factory.adapter.UserMessagePersonalAdapter
import com.zenbefen.android.factory.base.BaseFragment
import com.zenbefen.android.factory.usercenter.R
import com.zenbefen.android.factory.util.ConfigureUtils
import com.zenbefen.android.factory.util.Util
import com.zenbefen.android.factory.util.json.WidgetJsonUtil
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener
import com.zenbefen.android.util.ResourceUtils

class UserCenterMessageStyle2PersonalFragment : BaseFragment(), SmartRecyclerDataLoadListener {

    private lateinit var mRecyclerView: SmartRecyclerViewLayout
    private lateinit var adapter: UserMessagePersonalAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRecyclerView = SmartRecyclerViewLayout(mContext)
        initView()
        return mRecyclerView
    }

    private fun initView() {
        mRecyclerView.setPullRefreshEnable(true)
        // Load-more stays off until a non-empty page arrives, so an empty first result never
        // offers paging.
        mRecyclerView.setPullLoadEnable(false)
        mRecyclerView.setSmartRecycleDataLoadListener(this)
        adapter = UserMessagePersonalAdapter(mContext, sign)
        mRecyclerView.setAdapter(adapter)
        mRecyclerView.autoRefresh()
    }

    override fun onLoadMore(smartRecycleListener: SmartRecyclerListener, isRefresh: Boolean) {
        // A refresh always starts at offset 0. A load-more uses the current item count, so 20
        // shown items give "&offset=20".
        var offset = 0
        if (!isRefresh) {
            offset = adapter.adapterItemCount
        }
        val url =
            ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/individualMessage") + "&offset=" + offset
        mDataRequestUtil.request(
            url,
            { json ->
                if (isRefresh) {
                    // Clearing happens only on success, so a failed refresh leaves the old items
                    // visible.
                    adapter.clearData()
                }
                val beans = WidgetJsonUtil.getPersonMessageList(json)
                // An empty load-more page means the end was reached. An empty refresh page means
                // there are no messages at all.
                if (beans.size == 0) {
                    if (!isRefresh) {
                        showToast(ResourceUtils.getString(R.string.no_more_data))
                        mRecyclerView.setPullLoadEnable(false)
                    } else {
                        mRecyclerView.showEmpty()
                    }
                } else {
                    adapter.appendData(beans)
                    mRecyclerView.setPullLoadEnable(true)
                }
                // Runs after every successful response, whatever the page size.
                mRecyclerView.showData(false)
            },
            {
                // The error toast appears only when Util.isConnected() is true, but the list state
                // is reset either way.
                if (Util.isConnected()) {
                    showToast(ResourceUtils.getString(R.string.error_connection))
                }
                mRecyclerView.showData(false)
            })
    }
}
