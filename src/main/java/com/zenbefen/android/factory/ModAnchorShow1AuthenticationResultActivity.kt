/*
 * Shows the current anchor authentication application, fetched from the "apply_for_anchor" URL in
 * the configured API data. onCreate inflates the layout, reads the "id" extra, starts the request
 * and registers on the event bus. The success callback fills the icon, advice text, identity
 * fields and three photos from the parsed info. The modify button is shown only for status "2",
 * and a click opens the profile screen with a bundle built from that info. A "finishActivity"
 * event closes the screen, and onDestroy unregisters from the bus.
 */
package com.zenbefen.android.factory

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.zenbefen.android.factory.base.BaseSimpleActivity
import com.zenbefen.android.factory.bean.AnchorShowAuthenticationInfo
import com.zenbefen.android.factory.modanchorshowstyle1.R
import com.zenbefen.android.factory.util.AnchorShowJsonUtil
import com.zenbefen.android.factory.util.ConfigureUtils
import com.zenbefen.android.factory.util.Go2Util
import com.zenbefen.android.factory.util.Util
import com.zenbefen.android.factory.util.ValidateHelper
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil
import com.zenbefen.android.library.EventUtil
import com.zenbefen.android.library.bean.EventBean

class ModAnchorShow1AuthenticationResultActivity : BaseSimpleActivity() {

    /**
     * Set from the "id" extra in onCreate; it is null when the screen starts without that extra.
     */
    var mAnchorId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.anchorshow1_authentication_result_layout)
        val bundle = bundle
        mAnchorId = bundle?.getString("id")
        getVerifyInfo()
        registerEventBus()
    }

    /**
     * The views are filled asynchronously. An invalid response returns early and leaves the layout
     * as inflated, and a failed request only shows a toast.
     */
    private fun getVerifyInfo() {
        val url =
                ConfigureUtils.getUrl(api_data, "apply_for_anchor")
        mDataRequestUtil.request(url, { s: String? ->
            if (!ValidateHelper.isValidData(mContext, s)) {
                return@request
            }
            val info = AnchorShowJsonUtil.parseAuthenticationInfo(s)

            // Status "2" gets the result icon and the visible modify button. Any other status gets
            // the waiting icon and a hidden button, and so does a null info, since its status then
            // reads as null.
            if (info?.status == "2") {
                findViewById<ImageView>(R.id.iv_verify_result_icon)
                        .setImageResource(R.drawable.anchorshow1_authentication_verify_result_icon)
                Util.setVisibility(findViewById<Button>(R.id.btn_verify_result_modify), View.VISIBLE)
                findViewById<Button>(R.id.btn_verify_result_modify)
                        .setOnClickListener { v ->
                            Go2Util.startDetailActivity(mContext, sign, "ModAnchorShowStyle1AuthenticationProfile", null,
                                    generateBundle(info))
                        }
            } else {
                findViewById<ImageView>(R.id.iv_verify_result_icon)
                        .setImageResource(R.drawable.anchorshow1_authentication_wait_verify_icon)
                Util.setVisibility(findViewById<Button>(R.id.btn_verify_result_modify), View.GONE)
            }

            Util.setText(findViewById<TextView>(R.id.tv_verify_name), info?.username)
            // The advice text is set only for status "0", with a fixed waiting message, and for
            // "2", with recallReason. Any other status leaves the text the view already holds.
            if (TextUtils.equals(info?.status, "0")) {
                Util.setText(findViewById<TextView>(R.id.tv_verify_result_advice), "管理员正在审核，请耐心等待")
            } else if (TextUtils.equals(info?.status, "2")) {
                Util.setText(findViewById<TextView>(R.id.tv_verify_result_advice), info?.recallReason)
            }
            Util.setText(findViewById<TextView>(R.id.tv_verify_identification_number), info?.idCard)
            ImageLoaderUtil.loadingImg(mContext, info?.front, findViewById<ImageView>(R.id.iv_verify_pic_front))
            ImageLoaderUtil.loadingImg(mContext, info?.reverse, findViewById<ImageView>(R.id.iv_verify_pic_reverse))
            ImageLoaderUtil.loadingImg(mContext, info?.hand, findViewById<ImageView>(R.id.iv_verify_pic_hand))
            Util.setText(findViewById<TextView>(R.id.tv_verify_identification), info?.authentication)
            Util.setText(findViewById<TextView>(R.id.tv_verify_brief), info?.profile)
            Util.setText(findViewById<TextView>(R.id.tv_verify_reason), info?.applyReason)
        }, { s: String? -> showToast("请求失败") })
    }

    /**
     * Copies the info fields into string extras for the profile screen. Some keys differ from the
     * field names: username goes under "name" and applyReason under "reason".
     */
    fun generateBundle(info: AnchorShowAuthenticationInfo): Bundle {
        val bundle = Bundle()
        bundle.putString("id", info.id)
        bundle.putString("name", info.username)
        bundle.putString("idCard", info.idCard)
        bundle.putString("front", info.front)
        bundle.putString("reverse", info.reverse)
        bundle.putString("hand", info.hand)
        bundle.putString("authenticationn", info.authentication)
        bundle.putString("profile", info.profile)
        bundle.putString("reason", info.applyReason)
        return bundle
    }
    protected override fun initActionBar() {
        super.initActionBar()
        actionBar.setTitle("主播认证")
    }

    private fun registerEventBus() {
        EventUtil.getInstance().register(this)
    }

    private fun unregisterEventBus() {
        EventUtil.getInstance().unregister(this)
    }

    /**
     * Matches the registration made in onCreate, so the bus keeps no reference to this activity
     * after it is destroyed.
     */
    override fun onDestroy() {
        unregisterEventBus()
        super.onDestroy()
    }

    override fun onEventMainThread(event: EventBean?) {
        super.onEventMainThread(event)
        // The event is asserted non-null. Only the "finishActivity" action is handled, which
        // closes this screen, and every other action is ignored.
        when (event!!.action) {
            "finishActivity" -> finish()
        }
    }
}
