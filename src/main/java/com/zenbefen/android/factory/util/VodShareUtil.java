/*
 * Builds the share payload for a video-on-demand item and sends it to a share screen or straight
 * to one social platform. Every share path goes through getShareBundle, which turns a VodBean plus
 * module settings into a Bundle with title, text, link, optional image URL and a statistics bean.
 * initShare fills a grid with up to three installed platforms plus a "more" cell, and goToShare,
 * callable from page script, runs the chosen share on the UI thread. The constructor reads
 * module_data once, so the isOpenShare switch and the module settings should be passed in before
 * any share call.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.modvodbase.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.QQ;
import com.zenbefen.android.factory.utils.share.QQZone;
import com.zenbefen.android.factory.utils.share.SinaWeibo;
import com.zenbefen.android.factory.utils.share.WeiXin;
import com.zenbefen.android.factory.utils.share.WeiXinMoments;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class VodShareUtil {
    private Activity mActivity;
    private Context mContext;
    private String sign;
    private Map<String, String> module_data;
    private Map<String, String> api_data;
    protected LayoutInflater mLayoutInflater;
    private FinalDb fdb;
    private IShare iShare = null;
    private ArrayList<IShare> sharePlatsList = null;
    protected ArrayList<String> keys = new ArrayList<>();
    private String isOpenShare = "";
    /**
     * Icon lookup handed to IShare.getIcon; its initializer runs after the keys field above is
     * set, so it replaces keys with a new list in this fixed order: WeChat friend, moments, Sina,
     * message, email, more, QQ, QZone.
     */
    Map<String, Integer> map = new HashMap<String, Integer>() {
        {
            put(SharePlatform.SHARE_WEIXINFRIEND, R.drawable.share_common_weixin);
            put(SharePlatform.SHARE_WEIXINTIMELINE, R.drawable.share_common_pyq);
            put(SharePlatform.SHARE_SINA, R.drawable.share_common_weibo);
            put(SharePlatform.SHARE_MESSAGE, R.drawable.share_common_message);
            put(SharePlatform.SHARE_EMAIL, R.drawable.share_common_mail);
            put(SHARE_MORE, R.drawable.vod_more_share);
            put(SharePlatform.SHARE_QQ, R.drawable.share_common_qq);
            put(SharePlatform.SHARE_QQZONE, R.drawable.share_common_qzone);
            keys = new ArrayList<>();
            keys.add(SharePlatform.SHARE_WEIXINFRIEND);
            keys.add(SharePlatform.SHARE_WEIXINTIMELINE);
            keys.add(SharePlatform.SHARE_SINA);
            keys.add(SharePlatform.SHARE_MESSAGE);
            keys.add(SharePlatform.SHARE_EMAIL);
            keys.add(SHARE_MORE);
            keys.add(SharePlatform.SHARE_QQ);
            keys.add(SharePlatform.SHARE_QQZONE);
        }
    };

    public ArrayList<String> getKeys() {
        return keys;
    }

    public void setKeys(ArrayList<String> keys) {
        this.keys = keys;
    }

    public VodShareUtil(Activity mActivity, Context mContext, String sign, Map<String, String> module_data,
                        Map<String, String> api_data, LayoutInflater mLayoutInflater, FinalDb fdb) {
        this.mActivity = mActivity;
        this.mContext = mContext;
        this.sign = sign;
        this.module_data = module_data;
        this.api_data = api_data;
        this.mLayoutInflater = mLayoutInflater;
        this.fdb = fdb;
        // Only the exact value "1" enables the two goShare methods; a missing attribute falls back
        // to "0", which disables them.
        isOpenShare = ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0");

    }

    public void initShare(NoScrollGridView vod_detail_share_gv) {
        // The cast needs mContext to be an Activity, otherwise a ClassCastException is thrown
        // here.
        sharePlatsList = ShareUtils.getSharePlats((Activity) mContext);
        final List<IShare> shareThreePlatsList = new ArrayList<>();
        // With three or more platforms only the first three are shown and a null placeholder is
        // added at index 3 for the "more" cell, so five platforms give four cells. With fewer than
        // three, all are shown and there is no "more" cell, so two platforms give two cells.
        if (sharePlatsList.size() >= 3) {
            for (int i = 0; i < 3; i++) {
                shareThreePlatsList.add(sharePlatsList.get(i));
            }
            shareThreePlatsList.add(3, null);
        } else {
            shareThreePlatsList.addAll(sharePlatsList);
        }
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.dip2px(47), Util.dip2px(47));
        vod_detail_share_gv.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return shareThreePlatsList.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = mLayoutInflater.inflate(R.layout.vod_detail_typethree_share_item, null);
                }
                ImageView view = (ImageView) convertView.findViewById(R.id.item_img);
                TextView nameView = (TextView) convertView.findViewById(R.id.item_name);
                // Index 3 only exists when the null "more" placeholder was added, so the null
                // entry is never dereferenced.
                if (position == 3) {
                    ThemeUtil.setImageResource(mContext,view,R.drawable.vod_more_share);
                    nameView.setText(mContext.getString(R.string.vod_more));
                } else {
                    IShare share = shareThreePlatsList.get(position);
                    // Platform icons get a fixed 47dp square; the "more" icon keeps the size from
                    // the item layout.
                    view.setLayoutParams(params);
                    view.setImageResource(share.getIcon(map));
                    nameView.setText(share.getName());
                }
                return convertView;
            }
        });
    }

    private static final String SHARE_MORE = "more";

    /**
     * Exposed to page script, so it can be called off the UI thread; all view and share work is
     * posted with runOnUiThread.
     */
    @JavascriptInterface
    public void goToShare(final String plat_name, final VodBean bean) {
        // Checked here before posting to the UI thread.
        if (bean == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // "more" opens the generic share screen and passes the bean's own share map along;
                // any other name picks one platform directly.
                if (TextUtils.equals(plat_name, SHARE_MORE)) {
                    Bundle result = getShareBundle(bean);
                    if (result != null) {
                        Go2Util.goShareActivity(mActivity, sign, result, bean.getShareMap());
                    }
                } else {
                    // An unrecognised platform name leaves iShare null, and the call then does
                    // nothing.
                    iShare = null;
                    if (TextUtils.equals("weiXinFriend", plat_name)) {
                        iShare = new WeiXin(mActivity, false);
                    } else if (TextUtils.equals("weiXinTimeline", plat_name)) {
                        iShare = new WeiXinMoments(mActivity, false);
                    } else if (TextUtils.equals("sina", plat_name)) {
                        iShare = new SinaWeibo(mActivity);
                    } else if (TextUtils.equals("qq", plat_name)) {
                        iShare = new QQ(mActivity);
                    } else if (TextUtils.equals("qzone", plat_name)) {
                        iShare = new QQZone(mActivity);
                    }
                    final Bundle bundle = getShareBundle(bean);
                    if (iShare != null && bundle != null) {
                        // Fetches the cover scaled to 640x480 dips so it can be attached as bytes
                        // for platforms that need a thumbnail.
                        String imgUrl = Util.getImageUrlByWidthHeight(bean.getIndexpic(), Util.toDip(640), Util.toDip
                                (480));

                        if (!TextUtils.isEmpty(imgUrl)) {
                            // Loading is asynchronous, and the share starts only in the callback.
                            // The callback reads the iShare field at the moment it fires.
                            ShareUtils.displayImg(mActivity, imgUrl, new ShareUtils.IDisplayImgListener() {
                                @Override
                                public void displayListener(Bitmap bitmap, String pic_url) {
                                    if (bitmap != null) {
                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                        // PNG at quality 100 is lossless. If the bitmap failed to
                                        // load, the share still starts, just without the "bitmap"
                                        // bytes.
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                        byte[] byteArray = stream.toByteArray();
                                        bundle.putByteArray("bitmap", byteArray);
                                    }
                                    ShareUtils.startShare(mActivity, sign, iShare, bundle, false);
                                }
                            });
                        } else {
                            ShareUtils.startShare(mActivity, sign, iShare, bundle, false);
                        }
                    }
                }
            }
        });
    }

    public Bundle getShareBundle(VodBean mVodBean) {
        return getShareBundle(mVodBean, "", null);
    }

    private Bundle getShareBundle(VodBean mVodBean, String full_screen, String contentId) {
        Bundle bundle = null;
        // An item with no title gives a null bundle, and each caller then skips the share or
        // passes null on.
        if (mVodBean == null || TextUtils.isEmpty(mVodBean.getTitle())) {
            return bundle;
        }
        // An empty or null contentId falls back to the item's own id. Example:
        // getShareBundleById(bean, "") links to bean.getId().
        if(TextUtils.isEmpty(contentId)){
            contentId = mVodBean.getId();
        }
        String webPage = "";
        // A configured default link takes priority over the item's own URL. Otherwise the tracking
        // parameters are appended with "&" when the URL already has a query: "page?x=1" with id 7
        // gives "page?x=1&_hgOutLink=vod/videoDetail&id=7", and "page" gives
        // "page?_hgOutLink=vod/videoDetail&id=7".
        if (!Util.isEmpty(Variable.SHARE_Default_Link)) {
            webPage = Variable.SHARE_Default_Link + "pages/dianbo/index.html?id=" + contentId;
        } else {
            if (mVodBean.getContent_url().contains("?")) {
                webPage = mVodBean.getContent_url() + "&_hgOutLink=vod/videoDetail&id=" + contentId;
            } else {
                webPage = mVodBean.getContent_url() + "?_hgOutLink=vod/videoDetail&id=" + contentId;
            }
        }

        String live_shareCopy_prefix = ConfigureUtils.getMultiValue(module_data, "attrs/live_shareCopy_prefix", "");
        String live_shareCopy_suffix = ConfigureUtils.getMultiValue(module_data, "attrs/live_shareCopy_suffix", "");
        //配置为 true 时不携带分享图片
        Boolean isLogo = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/live_shareImage_isLogo", ""));

        String title = mVodBean.getTitle();
        // The prefix and title are joined with one space: prefix "Watch" and title "News" give
        // "Watch News".
        if (!TextUtils.isEmpty(live_shareCopy_prefix)) {
            title = live_shareCopy_prefix + " " + mVodBean.getTitle();
        }
        String pic_url = mVodBean.getIndexpic();
        bundle = new Bundle();
        String content = ShareUtils.getShareContent(mVodBean.getBrief());
        bundle.putString("content", content);
        bundle.putString("content_url", webPage);
        bundle.putString("module", "common");
        // The suffix travels separately as share_from and is not appended to the title.
        if (!TextUtils.isEmpty(live_shareCopy_suffix)) {
            bundle.putString("share_from", live_shareCopy_suffix);
        }
        bundle.putString("title", title);
        if (!isLogo) {
            bundle.putString("pic_url", Util.getImageUrlByWidthHeight(pic_url, Util.toDip(640), Util.toDip(480)));
        }
        // Only the fullscreen overload of goShare passes a non-empty value; the public
        // single-argument getShareBundle always passes "".
        if (!TextUtils.isEmpty(full_screen)) {
            bundle.putString("from_full_video", full_screen);
        }
        // The bean is known to be non-null here, so the statistics entry is always a real object.
        bundle.putSerializable("CloudStatisticsbean", getCloudShareBean(mVodBean));
        return bundle;
    }

    public Bundle getShareBundleById(VodBean mVodBean, String contentId) {
        return getShareBundle(mVodBean, "", contentId);
    }

    /**
     * Copies the item's identity into the statistics bean. A missing bundle id is reported as
     * "vod".
     */
    private CloudStatisticsShareBean getCloudShareBean(VodBean mVodBean) {
        CloudStatisticsShareBean cloudBean = null;
        if (mVodBean != null) {
            cloudBean = new CloudStatisticsShareBean();
            cloudBean.setSite_id(mVodBean.getSite_id());
            if (TextUtils.isEmpty(mVodBean.getBundle_id())) {
                cloudBean.setBundle_id("vod");
            } else {
                cloudBean.setBundle_id(mVodBean.getBundle_id());
            }
            cloudBean.setColumn_id(mVodBean.getColumn_id());
            cloudBean.setColumn_name(mVodBean.getColumn_name());
            cloudBean.setContent_fromid(mVodBean.getContent_fromid());
            cloudBean.setContent_id(mVodBean.getContent_id());
            cloudBean.setPublish_time(mVodBean.getPublish_time());
            cloudBean.setTitle(mVodBean.getTitle());
            cloudBean.setModule_id(mVodBean.getModule_id());
        }
        return cloudBean;
    }


    public void goShare(final VodBean bean) {
        if (TextUtils.equals("1", isOpenShare) && bean != null) {

            // Uses mContext rather than mActivity, and passes the bundle even when it is null
            // because the title is empty.
            Go2Util.goShareActivity(mContext, sign, getShareBundle(bean), null);
        }
    }

    public void goShare(VodBean bean, String fullscreen) {
        if (TextUtils.equals("1", isOpenShare) && bean != null) {
            // contentId is "", so the link uses the bean's own id; only the full-screen tag
            // differs from the single-argument overload.
            Go2Util.goShareActivity(mContext, sign, getShareBundle(bean, fullscreen, ""), null);
        }
    }
}
