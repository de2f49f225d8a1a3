/*
 * String keys for the credit request map: OPERATION, CONTENT_ID, APP_UNIQUEID and SHARED_PLANT
 * name map entries, and the rest are operation values sent under OPERATION.
 */
package com.zenbefen.android.factory.util.credit;

public class MemberCreditConstant {

    public static final String OPERATION = "operation";
    public static final String post_dsp = "post_dsp";
    public static final String watch_dsp = "watch_dsp";
    public static final String contribute_post = "contribute_post";
    public static final String contribute = "contribute";
    public static final String watch_news_effect = "watch_news_effect";
    public static final String watch_news = "watch_news";
    public static final String watch_vod = "watch_vod";
    public static final String vod = "vod";
    public static final String vod_effect = "vod_effect";
    public static final String live = "live";
    public static final String twlive = "twlive";
    public static final String xx_live = "xx_live";
    public static final String watch_xx_live = "watch_xx_live";
    /**
     * The constant named audio is sent as listen_gb.
     */
    public static final String audio = "listen_gb";
    public static final String comment = "comment";
    public static final String praise = "praise";
    public static final String share = "share";
    public static final String collect = "collect";
    /**
     * While Variable.closeCreditUpdate is set, only login, watch_news, watch_dsp, twlive,
     * watch_vod, live, first_sure_add, share and comment get a type in CCMemberCreditUtil; every
     * other value here then sends nothing.
     */
    public static final String login = "login";
    public static final String look_video_three_minute = "look_video_three_minute";
    public static final String use_client_three_minute = "use_client_three_minute";
    public static final String fusion_subscribe = "fusion_subscribe";
    public static final String bbs = "bbs";
    public static final String bbs_post = "bbs_post";
    public static final String bbs_care = "bbs_care";
    public static final String bbs_comment = "bbs_comment";
    public static final String bbs_comment_reply = "bbs_comment_reply";
    public static final String bbs_post_pass = "bbs_post_pass";
    public static final String complete_member_data = "complete_member_data";
    /**
     * CCMemberCreditUtil reads this key, when present, as the object id for the special credit
     * path.
     */
    public static final String CONTENT_ID = "content_id";
    public static final String APP_UNIQUEID = "app_uniqueid";
    /**
     * APP_UNIQUEID and SHARED_PLANT are always put by creditShareOpration, even as empty strings.
     */
    public static final String SHARED_PLANT = "shared_plant";
    public static final String courses_study = "courses_study";
    public static final String first_sure_add = "first_sure_add";
}
