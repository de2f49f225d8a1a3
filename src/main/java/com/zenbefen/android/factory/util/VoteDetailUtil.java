/*
 * Handles the actions of a vote detail screen: sharing a vote, playing its video, showing its
 * image gallery and showing a credit message. goShare builds a share Bundle from a VoteBean,
 * choosing the link from the vote's own share data, then its content URL, then configured
 * defaults, and opens the share screen through Go2Util. The playback and gallery methods pack
 * their inputs into a Bundle and navigate to a player or viewer screen chosen by joining the given
 * sign with a screen name.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.VoteBean;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.variable.Variable;

import java.util.List;

public class VoteDetailUtil {
    private Context mContext;

    public static final int VOTERIGHTMENU = 11;
    public static final int VOTERIGHTMENU_SHARE = 12;
    public static final int VOTE_UPDATE_SUBMITBN = 34;
    public static final int VOTE_HIDE_SUBMITBN = 35;
    public static final int VOTE_SHOW_SUBMITBN = 36;
    public static final int VOTE_PLAY_VIDEO = 37;
    public static final int VOTE_PLAY_AUDIO = 38;
    public static final int VOTE_PLAY_PICS = 39;
    public static final int VOTE_HIDE_HEADER = 40;

    public VoteDetailUtil(Context context) {
        mContext = context;
    }

    public void goShare(VoteBean detailBean, String sign, String id) {
        if (detailBean == null) {
            return;
        }
        // Returns early on a null bean, so each field read below can assume detailBean exists.
        Bundle bundle = new Bundle();
        bundle.putString("title", detailBean.getTitle());
        bundle.putString("content", detailBean.getDescribes());
        bundle.putString("pic_url", (!Util.isEmpty(detailBean.getP_imgInfo())) ? detailBean.getP_imgInfo() : detailBean.getIndexPic());
        String content_url = detailBean.getContent_url();
        String shareUrl = "";
        // Link priority: the share bean's own URL, then the vote's content URL with tracking
        // parameters when no default link is set, then the fixed default URL if that content URL
        // is empty. If a default link is set, it wins over the content URL. The id argument, not
        // the bean's id, goes into the link.
        if (detailBean.getShareBean() != null && !TextUtils.isEmpty(detailBean.getShareBean().getContent_url())) {
            shareUrl = detailBean.getShareBean().getContent_url();
        } else if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
            if (!Util.isEmpty(content_url)) {
                if (content_url.contains("?")) {
                    // "&" is used when the URL already has a query, otherwise "?": "v?a=1" with id
                    // 5 gives "v?a=1&_hgOutLink=vote/votedetail&id=5".
                    shareUrl = content_url + "&_hgOutLink=vote/votedetail&id=" + id;
                } else {
                    shareUrl = content_url + "?_hgOutLink=vote/votedetail&id=" + id;
                }
            } else {
                shareUrl = Variable.SHARE_URL_DEFAULT;
            }
        } else {
            shareUrl = Variable.SHARE_Default_Link + "pages/vote/index.html?id=" + id;
        }
        bundle.putString("content_url", shareUrl);
        bundle.putString("pic_url", detailBean.getIndexPic());
        bundle.putSerializable("CloudStatisticsbean", getCloudShareBean(detailBean));
        // The raw share bean is attached only when present, so the share screen can use it.
        if (detailBean.getShareBean() != null) {
            bundle.putSerializable("mxushare_bean", detailBean.getShareBean());
        }
        Go2Util.goShareActivity(mContext, sign, bundle, null);
    }

    /**
     * Fills only the vote-specific statistics fields: a fixed bundle "vote", "default" for the
     * statistics sign and content type, and the creation time as the publish time.
     */
    public CloudStatisticsShareBean getCloudShareBean(VoteBean detailBean) {
        CloudStatisticsShareBean bean = null;
        if (detailBean != null) {
            bean = new CloudStatisticsShareBean();
            bean.setId(detailBean.getId());
            bean.setTitle(detailBean.getTitle());
            bean.setBundle_id("vote");
            bean.setPublish_time(detailBean.getCreate_time());
            bean.setStsatis_sign("default");
            bean.setContent_type("default");
        }
        return bean;
    }


    /**
     * An empty URL does nothing. Otherwise DetailBean must be non-null, and the audio service is
     * stopped first so its sound does not overlap the video.
     */
    public void playVideo(String p_videoInfo, VoteBean DetailBean, String title, String sign) {
        if (!TextUtils.isEmpty(p_videoInfo)) {
            BaseApplication.getInstance().stopService(new Intent(BaseApplication.getInstance(), AudioService.class));
            Bundle bundle = new Bundle();
            bundle.putString("url", p_videoInfo);
            // The vote's own title wins, and the passed title is used only when that one is empty.
            bundle.putString("title", !TextUtils.isEmpty(DetailBean.getTitle()) ? DetailBean.getTitle() : title);
            Go2Util.goTo(mContext, Go2Util.join(sign, "VideoPlayer", null), "", "", bundle);
        }
    }

    public void handlerJifen(VoteBean detailBean) {
        if (detailBean == null) {
            return;
        }

        // Without credit text there is nothing to show, so no animation runs.
        if (TextUtils.isEmpty(detailBean.getCopywriting_credit())) {
            return;
        }
        ShareCallBack.showScoreAnimofCenterText(mContext,detailBean.getCopywriting_credit(),"",0,true);
    }

    public void playPics(List<String> picsList, String sign) {
        // The list is copied into a String array under "urls". A null or empty list opens nothing.
        if (picsList != null && picsList.size() > 0) {
            String[] urls = new String[picsList.size()];
            picsList.toArray(urls);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("urls", urls);
            Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), null, null, mBundle);
        }
    }
}
