/*
 * Shows a paged, pull-to-refresh list of subscribe items for one sort id and keeps each item's
 * subscribed flag in step with app-wide events. onCreateView reads the id, builds the layout and
 * adapter, starts a refresh and registers for events. onLoadMore fetches pages by offset into the
 * adapter. Events either patch flags in place, re-read them from the shared subscribe map, or
 * reload for a new sort id. The registration is undone in onDestroy.
 */
package com.zenbefen.android.factory.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenbefen.android.factory.adapter.ModHarvestStyle5SubscribeListAdapter
import com.zenbefen.android.factory.base.BaseFragment
import com.zenbefen.android.factory.constants.ModHarvestApi
import com.zenbefen.android.factory.modharveststyle5.R
import com.zenbefen.android.factory.util.Harvest5JsonUtil
import com.zenbefen.android.factory.util.Util
import com.zenbefen.android.factory.util.ValidateHelper
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil
import com.zenbefen.android.factory.variable.Variable
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener
import com.zenbefen.android.library.EventUtil
import com.zenbefen.android.library.bean.EventBean
import com.zenbefen.android.util.CustomToast
import com.zenbefen.android.util.ResourceUtils
import java.util.HashMap

class ModHarvestStyle5ChildContentFragment : BaseFragment(), SmartRecyclerDataLoadListener {
    private lateinit var smartRecyclerViewLayout: SmartRecyclerViewLayout
    private lateinit var adapter: ModHarvestStyle5SubscribeListAdapter
    /**
     * Last Variable.Mix12SubscribeRefreshTime applied by refreshAllData, so a repeated value is
     * skipped; starts at 0.
     */
    private var lastLoadTimestamp: Long = 0
    private lateinit var sort_id: String
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A missing "id" gives an empty sort_id; arguments!! throws if the fragment has no
        // arguments bundle.
        sort_id = arguments!!.getString("id", "")
        initSmartRecyclerViewLayout()
        EventUtil.getInstance().register(this)
        return smartRecyclerViewLayout
    }

    private fun initSmartRecyclerViewLayout() {
        smartRecyclerViewLayout = SmartRecyclerViewLayout(mContext)
        smartRecyclerViewLayout.setSmartRecycleDataLoadListener(this)
        adapter = ModHarvestStyle5SubscribeListAdapter(mContext, sign, module_data, false, "1",
                this.javaClass.name)
        smartRecyclerViewLayout.setAdapter(adapter)
        smartRecyclerViewLayout.setPullLoadEnable(true)
        // Called last, so the listener and adapter are in place before the first load.
        smartRecyclerViewLayout.startRefresh()
    }

    override fun onLoadMore(smartRecycleListener: SmartRecyclerListener, isRefresh: Boolean) {
        // A refresh starts at 0; a load-more continues from the current count, e.g. 20 items shown
        // gives offset 20.
        val offset = if (isRefresh) 0 else adapter.adapterItemCount
        val params = HashMap<String, String>()
        params["offset"] = offset.toString()
        params["sort_id"] = sort_id
        val url = ModHarvestApi.getSubscribeIndex(api_data, params)
        mDataRequestUtil.request(url, {
            // An invalid response returns here, before the list is cleared or changed.
            if (!ValidateHelper.isHogeValidData(mContext, it, false)) {
                return@request
            }
            val subscribeBeans = Harvest5JsonUtil.getSubscribeList(it, "")
            // Clearing happens only after a valid response, so a failed refresh keeps the old
            // items.
            if (isRefresh) {
                adapter.clearData()
            }
            if (subscribeBeans != null && subscribeBeans.size > 0) {
                adapter.appendData(subscribeBeans)
            } else {
                // An empty refresh leaves the cleared list and shows it without a toast; an empty
                // load-more shows the no-more-data toast instead.
                if (isRefresh) {
                    smartRecyclerViewLayout.showData(false)
                    return@request
                }
                showToast(ResourceUtils.getString(mContext, R.string.no_more_data))
            }
            // Further loading stays enabled only for a full page: 20 items keeps it on, 12 turns
            // it off, and a null list counts as 0.
            smartRecyclerViewLayout.setPullLoadEnable((subscribeBeans?.size ?: 0) >= 20)
            smartRecyclerViewLayout.showData(false)
        }, {
            // The failure view replaces the list only when nothing is shown; otherwise existing
            // items stay.
            if (adapter.adapterItemCount == 0) {
                smartRecyclerViewLayout.showFailure()
            }
            smartRecyclerViewLayout.stopRefresh()
            if (!Util.isConnected()) {
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100)
            }
        })
    }

    override fun onEventMainThread(eventBean: EventBean) {
        super.onEventMainThread(eventBean)
        if (EventUtil.isEvent(eventBean, "refresh_subscribe_sign", "action_refresh_subscribe_list")) {
            try {
                // If the payload is not a Bundle the cast throws, and the catch falls back to a
                // full reload from offset 0.
                val bundle = eventBean.`object` as Bundle
                adapter.items?.forEach {
                    if (TextUtils.equals(bundle.getString("id", ""), it.site_id)) {
                        // Items are matched by site_id, and the flag is stored as the string "1"
                        // or "0".
                        it.is_subscribe = if (bundle.getBoolean("isSubsbried")) "1" else "0"
                    }
                }
                // Every row is notified with the "notifyChange" payload, since any of them may
                // have changed.
                adapter.notifyItemRangeChanged(0, adapter.itemCount, "notifyChange")
            } catch (ex: Exception) {
                ex.printStackTrace()
                onLoadMore(smartRecyclerViewLayout, true)
            }
        } else if (TextUtils.equals("AUTHORITY_LOGIN_SUCCESS", eventBean.action) || TextUtils.equals("AUTHORITY_PRMS_FAIL", eventBean.action)) {
            refreshAllData()
        } else if (TextUtils.equals("Harvest5Constants_SUB_ACTION_REFRESH_CONTENT", eventBean.action)) {
            // The new sort id replaces the old one before reloading from offset 0.
            val bundle = eventBean.`object` as Bundle
            sort_id = bundle.getString("id", "")
            // The loading view appears only for an empty list; otherwise old items stay until the
            // response clears them.
            if (adapter.adapterItemCount == 0) {
                smartRecyclerViewLayout.showLoading()
            }
            onLoadMore(smartRecyclerViewLayout, true)
        }
    }

    private fun refreshAllData() {
        // Skips the pass when the shared refresh time has not changed since the last run.
        if (lastLoadTimestamp == Variable.Mix12SubscribeRefreshTime) {
            return
        }
        try {
            lastLoadTimestamp = Variable.Mix12SubscribeRefreshTime
            adapter.items?.let {
                it.forEach {
                    if (!TextUtils.isEmpty(it.site_id)) {
                        // A site with no map entry, or a false one, becomes "0"; items with an
                        // empty site_id keep their flag.
                        val value: Boolean? = SubscribeActionUtil.subscribeMap.get(it.site_id)
                        if (value != null && value) {
                            it.is_subscribe = "1"
                        } else {
                            it.is_subscribe = "0"
                        }
                    }
                }
            }
            adapter.notifyItemRangeChanged(0, adapter.itemCount, "notifyChange")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreateView.
        EventUtil.getInstance().unregister(this)
    }
}
