/*
 * Shows all subscription categories: a left RecyclerView filled from the subscribe_sort_list
 * endpoint and a right child fragment for the selected category. onCreateView wires views, adapter
 * and click listener, starts the load, registers with EventUtil and sends a view report; onDestroy
 * sends an exit report and unregisters. A successful load fills the adapter and adds
 * ModHarvestStyle5ChildContentFragment for the first category. Later selections keep that fragment
 * and instead post a refresh event carrying the new id under this page's sign. An empty response,
 * an empty list or a request failure shows a failure view whose click retries the load.
 */
package com.zenbefen.android.factory.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenbefen.android.factory.ModHarvestStyle9AllSubscribeLeftAdapter
import com.zenbefen.android.factory.base.BaseFragment
import com.zenbefen.android.factory.bean.Harvest5SubscribeSortBean
import com.zenbefen.android.factory.constants.Constants
import com.zenbefen.android.factory.interfaces.OnItemClickListener
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener
import com.zenbefen.android.factory.manager.FixedLinearLayoutManager
import com.zenbefen.android.factory.modharveststyle5.R
import com.zenbefen.android.factory.util.ConfigureUtils
import com.zenbefen.android.factory.util.Harvest5JsonUtil
import com.zenbefen.android.factory.util.Util
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil
import com.zenbefen.android.library.EventUtil
import com.zenbefen.android.statistics.HGLNewsReport
import com.zenbefen.android.statistics.bean.StatsContentType

/**
 * 全部融合号页面：左侧分类列表，右侧分类内容
 */
class ModHarvestStyle5AllFragment : BaseFragment() {
    private lateinit var leftRecycleView: RecyclerView
    private lateinit var content_layout: RelativeLayout
    private lateinit var leftAdapter: ModHarvestStyle9AllSubscribeLeftAdapter

    /**
     * Index of the highlighted category; read by showData for the first child fragment and changed
     * only by clicks.
     */
    private var showPosition = 0
    /**
     * Category id sent with each refresh event; first set in showData to the first category's id.
     */
    private lateinit var selectedId: String
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mContentView = inflater.inflate(R.layout.fragment_mod_harvest_style5_all, null)
        // initView must run before setListener, which uses the lateinit leftAdapter created there.
        initView()
        initBaseViews()
        setListener()
        loadLeftColumn()
        // Must stay paired with the unregister call in onDestroy.
        EventUtil.getInstance().register(this)
        HGLNewsReport.sendNewsReportByPlat(
            NewsReportDataUtil.getMenuClickParams(
                mContext,
                StatsContentType.see_subscribe.value,
                "", "查看全部融合号"
            ), "InterfacesStatistics"
        )
        return mContentView
    }

    fun initView() {
        leftRecycleView = mContentView.findViewById(R.id.list_left_rcy)
        content_layout = mContentView.findViewById(R.id.content_layout)
        leftRecycleView.layoutManager = FixedLinearLayoutManager(mContext)
        leftAdapter = ModHarvestStyle9AllSubscribeLeftAdapter(mContext, sign)
        leftRecycleView.adapter = leftAdapter
    }

    fun setListener() {
        leftAdapter.setOnItemClickListener(object : OnItemClickListener() {
            override fun setOnItemClickListener(position: Int, item: Any?) {
                super.setOnItemClickListener(position, item)
                // The adapter's click item is taken as the category id string.
                selectedId = item as String
                showPosition = position
                leftAdapter.setSelected(showPosition)
                // The right-side fragment is not replaced; only an event with the new id is
                // posted.
                refreshContent()
            }
        })
    }

    fun loadLeftColumn() {
        val url: String =
            ConfigureUtils.getUrl(api_data, "subscribe_sort_list")
        mDataRequestUtil.request(url, {
            // Empty body, empty parsed list and request failure all end in showError.
            if (TextUtils.isEmpty(it)) {
                showError()
                return@request
            }
            val leftData: ArrayList<Harvest5SubscribeSortBean> =
                Harvest5JsonUtil.getSubscribeSortList(it)
            if (leftData.size == 0) {
                showError()
                return@request
            }
            showData(leftData)
        }, {
            showError()
        })
    }

    private fun showData(leftData: ArrayList<Harvest5SubscribeSortBean>) {
        selectedId = leftData[0].id
        leftAdapter.appendData(leftData)
        val transaction = childFragmentManager.beginTransaction()
        val fragment = ModHarvestStyle5ChildContentFragment()
        val bundle = Bundle()
        bundle.putString("sign", sign)
        // The child gets sign, id and title of the entry at showPosition, which stays 0 until a
        // category is clicked.
        bundle.putString("id", leftData[showPosition].id)
        bundle.putString(Constants.Title, leftData[showPosition].name)
        fragment.arguments = bundle
        transaction.add(R.id.list_right_container, fragment)
        transaction.commit()
        leftAdapter.setSelected(showPosition)
        showContentView(false, content_layout)
    }

    private fun refreshContent() {
        EventUtil.getInstance()
            .post(sign, "Harvest5Constants_SUB_ACTION_REFRESH_CONTENT", Bundle().also {
                it.putString("id", selectedId)
            })
    }

    private fun showError() {
        showLoadingFailureContainer(false, content_layout)
        // Each failure sets a fresh listener; a click shows the request layout again and repeats
        // loadLeftColumn.
        mLoadingFailureLayout.setOnClickListener(object : OnClickEffectiveListener() {
            override fun onClickEffective(v: View) {
                Util.setVisibility(mRequestLayout, View.VISIBLE)
                loadLeftColumn()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        HGLNewsReport.sendNewsReportByPlat(
            NewsReportDataUtil.getMenuClickParams(
                mContext,
                StatsContentType.logout_see_subscribe.value,
                "", "退出查看全部融合号"
            ), "InterfacesStatistics"
        )
        EventUtil.getInstance().unregister(this)
    }
}
