/*
 * Opens the pages of the anchor-show module and shows its dialogs, so callers do not assemble
 * arguments themselves. Each method fills a fresh Bundle with fixed keys and hands it to a Go2Util
 * call for user centers, detail, create, history, share and gift pages. The dialog methods instead
 * set the Bundle as a new fragment's arguments and show it under one of this class's tag
 * constants. No state is kept between calls, so the methods can be called in any order.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.bean.AnchorShowUserDetail;
import com.zenbefen.android.factory.fragment.AnchorMoreLiveFragment;
import com.zenbefen.android.factory.fragment.AnchorSimpleInfoFragment;
import com.zenbefen.android.factory.fragment.GiftTrendFragment;
import com.zenbefen.android.factory.fragment.ShoppingWebFragment;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;

/**
 * Every member is static, so the class is used without creating an instance.
 */
public class AnchorShow1GotoUtil extends AnchorShowGotoUtil {

    /**
     * These strings are the FragmentManager tags passed to show() below, so a caller can find or
     * dismiss the open dialog with findFragmentByTag.
     */
    public static final String TAG_GIFT_TREND = "giftTrend";
    public static final String TAG_ANCHOR_INFO = "anchoInfo";
    public static final String TAG_MORE_ACTIVITIES = "moreActivity";
    public static final String TAG_SHOPPING_MALL = "shoppingMall";

    public static void goToAnchorCenter(Context context, String sign, String anchor_id) {
        // Opens the first tab, since selectedIndex is passed as 0.
        goToAnchorCenter(context, sign, anchor_id, 0);
    }

    /**
     * 跳转到主播中心
     *
     * @param context
     * @param sign
     * @param anchor_id
     * @param selectedIndex
     */
    public static void goToAnchorCenter(Context context, String sign, String anchor_id, int selectedIndex) {
        Bundle bundle = new Bundle();
        bundle.putString("anchorID", anchor_id);
        bundle.putInt("selectedIndex", selectedIndex);
        // This is the same page name that goToUserPage uses; the two calls differ only in the keys
        // they put in the bundle.
        Go2Util.startDetailActivity(context, sign, "ModAnchorShowStyle1UserCenter", null, bundle);
    }

    /**
     * 跳转到用户个人中心
     *
     * @param context
     * @param sign
     * @param userID
     */
    public static void goToUserPage(Context context, String sign, String userID) {
        Bundle bundle = new Bundle();
        bundle.putString("userID", userID);
        Go2Util.startDetailActivity(context, sign, "ModAnchorShowStyle1UserCenter", null, bundle);
    }

    /**
     * 跳转到列表详情页
     *
     * @param context
     * @param sign     栏目id
     * @param act_id   活动id
     */
    public static void goToDetail(Context context, String sign, String act_id) {

        Bundle bundle = new Bundle();
        bundle.putString("id", act_id);
        Go2Util.startDetailActivity(context, sign, "ModAnchorShowStyle1Detail", null, bundle);
    }

    /**
     * 跳转到创建页面
     * @param context
     * @param sign
     */
    public static void goToCreate(Context context, String sign) {
        // The null anchorId is still stored, so the "anchorID" key is present with a null value.
        goToCreate(context, sign, null);
    }

    public static void goToCreate(Context context, String sign, String anchorId) {
        Bundle bundle = new Bundle();
        bundle.putString("anchorID", anchorId);
        Go2Util.startDetailActivity(context, sign, "ModAnchorShowStyle1Create", null, bundle);
    }

    /**
     * 跳转到历史页面
     *
     * @param context
     * @param sign
     */
    public static void goToHistory(Context context, String sign) {
        // Unlike the other pages, the history page gets no bundle: the sign is joined with the
        // page name and opened through goTo with empty title and id.
        String vodSign = Go2Util.join(sign, "ModAnchorShowStyle1Record", null);
        Go2Util.goTo(context, vodSign, "", "", null);
    }

    /**
     * 分享
     * @param mContext
     * @param sign
     * @param detailBean
     * @param share_url
     */
    public static void sharePage(Context mContext, String sign, AnchorShowBean detailBean, String share_url) {
        final Bundle extras = new Bundle();

        String status = "";
        // Picks a prefix for the share title from the live state. For example, with time_status 1
        // and title "Night show", the title becomes "正在直播：Night show". Any value other than 0, 1
        // or 2 leaves the prefix empty, so the bare title is shared.
        switch (detailBean.getTime_status()) {
            case 1:
                status = "正在直播：";
                break;
            case 0:
                status = "直播预告：";
                break;
            case 2:
                status = "直播回顾：";
                break;
        }
        extras.putString("title", status + detailBean.getTitle());
        extras.putString("content", ShareUtils.getShareContent(detailBean.getBrief()));
        // The shared link is taken from the bean. The share_url parameter only sets the QR code
        // content, which falls back to Variable.SHARE_URL_DEFAULT when share_url is null or empty.
        extras.putString("content_url", detailBean.getShare_url());
        extras.putString("pic_url", detailBean.getIndexpic());
        extras.putString("from_full_video", "0");
        extras.putBoolean("showCopyLink", true);
        extras.putString("qrcode_content", !TextUtils.isEmpty(share_url) ? share_url : Variable.SHARE_URL_DEFAULT);
        Go2Util.goShareActivity(mContext, sign, extras, null);
    }

    /**
     * 打赏礼物 type固定传cloud_live
     * origin_id 传当前直播id
     * origin_title 传当前直播标题
     * origin_user_id 传当前主播的作者id
     * @param mContext
     * @param sign
     * @param detailBean
     */
    public static void goGift(Context mContext, String sign, FragmentManager fragmentManager, AnchorShowBean detailBean) {
        // Does the same as the five-argument overload with isShowRecharge fixed to false. The
        // anchor id is sent both as origin_user_id and as the last argument to goToPresent.
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putBoolean("isShowRecharge", false);
        bundle.putString("type", "cloud_live");
        bundle.putString("origin_id", detailBean.getId());
        bundle.putString("origin_title", detailBean.getTitle());
        bundle.putString("origin_user_id", detailBean.getAnchorId());
        Go2Util.goToPresent(sign, bundle, fragmentManager, detailBean.getAnchorId());
    }

    /**
     * The recharge entry is shown or hidden by the caller's flag, and every other key matches the
     * four-argument overload.
     */
    public static void goGift(Context mContext, String sign, FragmentManager fragmentManager, AnchorShowBean detailBean, boolean isShowRecharge) {
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putBoolean("isShowRecharge", isShowRecharge);
        bundle.putString("type", "cloud_live");
        bundle.putString("origin_id", detailBean.getId());
        bundle.putString("origin_title", detailBean.getTitle());
        bundle.putString("origin_user_id", detailBean.getAnchorId());
        Go2Util.goToPresent(sign, bundle, fragmentManager, detailBean.getAnchorId());
    }

    /**
     * 显示礼物趋势dialog
     *
     * @param sign
     * @param manager
     * @param detailBean
     */
    public static void showGiftTrendDialog(String sign, FragmentManager manager, AnchorShowBean detailBean) {
        GiftTrendFragment giftTrendFragment = new GiftTrendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        // Because putSerializable is used, AnchorShowBean must implement Serializable, and the
        // whole bean is handed to the dialog.
        bundle.putSerializable("activityInfo", detailBean);
        giftTrendFragment.setArguments(bundle);
        giftTrendFragment.show(manager, TAG_GIFT_TREND);
    }

    public static void showAnchorInfoDialog(String sign, FragmentManager manager, String anchor, AnchorShowUserDetail userDetail) {
        AnchorSimpleInfoFragment anchorSimpleInfoFragment = new AnchorSimpleInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putString("anchorID", anchor);
        // The user detail is passed whole, next to the separate anchor id string.
        bundle.putSerializable("userInfo", userDetail);
        anchorSimpleInfoFragment.setArguments(bundle);
        anchorSimpleInfoFragment.show(manager, TAG_ANCHOR_INFO);
    }

    /**
     * This is the one dialog method that returns its fragment, so the caller can keep a reference
     * to the shown dialog.
     */
    public static AnchorMoreLiveFragment showMoreActivities(String sign, FragmentManager manager, String anchor) {
        AnchorMoreLiveFragment anchorMoreLiveFragment = new AnchorMoreLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putString("anchorID", anchor);
        anchorMoreLiveFragment.setArguments(bundle);
        anchorMoreLiveFragment.show(manager, TAG_MORE_ACTIVITIES);
        return anchorMoreLiveFragment;
    }

    public static void showShoppingDialog(String sign, FragmentManager manager, String url) {
        ShoppingWebFragment mallListFragment = new ShoppingWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putSerializable("url", url);
        mallListFragment.setArguments(bundle);
        // The dialog is shown under TAG_SHOPPING_MALL with the sign and the url as its arguments.
        mallListFragment.show(manager, TAG_SHOPPING_MALL);
    }


}
