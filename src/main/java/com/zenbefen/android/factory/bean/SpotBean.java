/*
 * Mutable carrier for one list item whose every accessor stores or returns a field as is, with no
 * checks, copies or derived values, so each value arrives exactly as a caller or deserializer
 * supplied it. Nested objects (ImageData, SpotLiveInfo, SpotBriefMaterial, ShareBean,
 * SpotMenuBean, SpotSubscribeBean and further SpotBean replies) hang off it, and Java
 * serialization walks that whole graph, throwing NotSerializableException if any non-transient
 * field holds an object that is not Serializable. Lists and the share map are held by reference,
 * so the bean and whoever passed or fetched them share one instance. cdspView is the only
 * transient field.
 */
package com.zenbefen.android.factory.bean;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * One live-report (spot) item: a topic, a message in it or a live room, with its author, media,
 * counters and share data. cdspView, an ad view placed in the list, is transient so that the bean
 * can still be serialized.
 */
public class SpotBean implements Serializable {
    /**
     * Every reference field below starts null and every int or boolean starts at 0 or false, so a
     * getter returns those defaults until its setter runs; status, status_colour and status_text
     * are set separately and nothing keeps them consistent.
     */
    private String status;
    private String status_colour;
    private String is_reporter;
    private String outlink;
    private String thread_outlink;
    /**
     * clickCount is a count held as a String, as are dingCount, total, forwardCount, commentCount
     * and updateCount; arithmetic on any of them needs parsing, and Integer.parseInt throws
     * NumberFormatException on null, empty or non-numeric text, e.g. a never-set dingCount.
     */
    private String clickCount;
    private String status_text;
    private String content;
    private String title;
    private String site_id;
    /**
     * id, sid, tid, aid and thread_id are unrelated fields with no check that they agree, so
     * setting one never fills another.
     */
    private String id;
    private String sid;
    private String brief;
    private String top;
    private String topic_prefix;
    private String dingCount;
    private String total;
    private String forwardCount;
    private String commentCount;
    private String username;
    private String share_display_host_name;
    private String user_id;
    /**
     * format_create_time, create_time_format, create_time and report_create_time are four separate
     * strings; setting one leaves the others untouched, so whichever a caller reads must be the
     * one that was set.
     */
    private String format_create_time;
    private String create_time_format;
    private String share_url;
    private String content_url;
    /**
     * time_status is a primitive int, so an item whose source never sets it reads 0,
     * indistinguishable from an explicit 0.
     */
    private int time_status;
    private String create_time;
    private String isAudio;
    private String is_wallet;
    private String multi_poster_img;
    private String poster_img;
    /**
     * extend_share_url, share_url, shareBean, share_display_host_name and shareMap each hold share
     * data independently; no accessor builds one from another.
     */
    private String extend_share_url;
    private ShareBean shareBean;
    private String start_time;
    private String start_time_show;
    private String end_time;
    private String distance;
    private String is_comment;
    private String is_reward;
    private String style;
    private String topic_title;
    /**
     * is_open_remind is an int while most is_* flags here are Strings, so it defaults to 0 and is
     * compared numerically, whereas is_comment or is_reward need string comparison and may be
     * null.
     */
    private int is_open_remind;
    private String update_time;
    private String create_user;
    private String configlink;
    private String configlinkpic;
    /**
     * The reply_* fields flatten one reply onto this bean and are independent of ranking_reply,
     * which holds whole SpotBean objects.
     */
    private String reply_id;
    private String reply_user_id;
    private String reply_user_name;
    private String reply_create_time;
    private String reply_content;
    private String reply_goods_id;
    private String reply_goods_num;
    /**
     * reply_goods_img, like indexPic, avatar, latest_avatar, videoPic and harvest_indexpic, is an
     * ImageData held by reference; changes to the passed object show through this bean.
     */
    private ImageData reply_goods_img;
    private SpotMenuBean menuBean;
    private ImageData indexPic;
    private ImageData avatar;
    private String tuwenol_manage;
    /**
     * picsUrlList holds plain strings whereas material and picList hold ImageData objects; the
     * three lists are filled and read independently.
     */
    private ArrayList<String> picsUrlList;
    private ArrayList<ImageData> material;
    private ArrayList<ImageData> picList;
    private ArrayList<SpotLiveInfo> spot_live_infos;
    /**
     * Map is an interface, so whether this field survives serialization depends on the map stored:
     * a HashMap writes fine, while a non-serializable implementation makes
     * ObjectOutputStream.writeObject throw.
     */
    private Map<String, String> shareMap;
    /**
     * ranking_reply nests SpotBean inside SpotBean; serialization recurses into each entry, and an
     * object reached twice, even this bean itself, is written once and then referenced, so cycles
     * do not loop forever.
     */
    private ArrayList<SpotBean> ranking_reply;
    private SpotSubscribeBean subscribe;
    private ArrayList<SpotBriefMaterial> sport_brief_material;
    private String module_id;
    /**
     * latitude and longitude are text; Double.parseDouble on them throws NumberFormatException for
     * malformed text and NullPointerException for null.
     */
    private String latitude;
    private String longitude;
    private String login_user_id;
    private String updateCount;
    private String live_type_zh;
    private String live_type;
    private String is_device;
    /**
     * type is a primitive int and defaults to 0, unlike the String live_type and style.
     */
    private int type;
    private String content_fromid;
    private String timeStatusText;
    private String report_create_time;
    private String latest_user_name;
    private ImageData latest_avatar;
    private ImageData videoPic;
    private String is_live_detail;
    private String harvest_name;
    private String harvest_brief;
    private ImageData harvest_indexpic;
    private String tid;
    private String aid;
    private String comment;
    private String favorite;
    private String imgUrl;
    /**
     * cdsp, adcdsp_pos and enable are primitives, so a fresh bean reads false, 0 and false until
     * they are set; unlike cdspView they are serialized.
     */
    private boolean cdsp;
    /**
     * After a serialization round trip this field comes back null even when cdsp is still true, so
     * a receiver of a deserialized bean cannot rely on the view being present.
     */
    private transient View cdspView;
    private int adcdsp_pos;
    private boolean enable;
    private String thread_id;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_colour() {
        return status_colour;
    }

    public void setStatus_colour(String status_colour) {
        this.status_colour = status_colour;
    }

    public String getIs_reporter() {
        return is_reporter;
    }

    public void setIs_reporter(String is_reporter) {
        this.is_reporter = is_reporter;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getThread_outlink() {
        return thread_outlink;
    }

    public void setThread_outlink(String thread_outlink) {
        this.thread_outlink = thread_outlink;
    }

    public String getClickCount() {
        return clickCount;
    }

    public void setClickCount(String clickCount) {
        this.clickCount = clickCount;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getTopic_prefix() {
        return topic_prefix;
    }

    public void setTopic_prefix(String topic_prefix) {
        this.topic_prefix = topic_prefix;
    }

    /**
     * Returns the raw text; null means never set rather than zero.
     */
    public String getDingCount() {
        return dingCount;
    }

    public void setDingCount(String dingCount) {
        this.dingCount = dingCount;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setForwardCount(String forwardCount) {
        this.forwardCount = forwardCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setShare_display_host_name(String share_display_host_name) {
        this.share_display_host_name = share_display_host_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setFormat_create_time(String format_create_time) {
        this.format_create_time = format_create_time;
    }

    public void setCreate_time_format(String create_time_format) {
        this.create_time_format = create_time_format;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public int getTime_status() {
        return time_status;
    }

    /**
     * Any int is accepted; no range or known-value check is made.
     */
    public void setTime_status(int time_status) {
        this.time_status = time_status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setIsAudio(String isAudio) {
        this.isAudio = isAudio;
    }

    public void setIs_wallet(String is_wallet) {
        this.is_wallet = is_wallet;
    }

    public void setMulti_poster_img(String multi_poster_img) {
        this.multi_poster_img = multi_poster_img;
    }

    public void setPoster_img(String poster_img) {
        this.poster_img = poster_img;
    }

    public void setExtend_share_url(String extend_share_url) {
        this.extend_share_url = extend_share_url;
    }

    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStart_time_show() {
        return start_time_show;
    }

    public void setStart_time_show(String start_time_show) {
        this.start_time_show = start_time_show;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public String getIs_reward() {
        return is_reward;
    }

    public void setIs_reward(String is_reward) {
        this.is_reward = is_reward;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public void setIs_open_remind(int is_open_remind) {
        this.is_open_remind = is_open_remind;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public String getConfiglink() {
        return configlink;
    }

    public void setConfiglink(String configlink) {
        this.configlink = configlink;
    }

    public String getConfiglinkpic() {
        return configlinkpic;
    }

    public void setConfiglinkpic(String configlinkpic) {
        this.configlinkpic = configlinkpic;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public void setReply_user_id(String reply_user_id) {
        this.reply_user_id = reply_user_id;
    }

    public void setReply_user_name(String reply_user_name) {
        this.reply_user_name = reply_user_name;
    }

    public void setReply_create_time(String reply_create_time) {
        this.reply_create_time = reply_create_time;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public void setReply_goods_id(String reply_goods_id) {
        this.reply_goods_id = reply_goods_id;
    }

    public void setReply_goods_num(String reply_goods_num) {
        this.reply_goods_num = reply_goods_num;
    }

    public void setReply_goods_img(ImageData reply_goods_img) {
        this.reply_goods_img = reply_goods_img;
    }

    public void setMenuBean(SpotMenuBean menuBean) {
        this.menuBean = menuBean;
    }

    public ImageData getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(ImageData indexPic) {
        this.indexPic = indexPic;
    }

    public ImageData getAvatar() {
        return avatar;
    }

    public void setAvatar(ImageData avatar) {
        this.avatar = avatar;
    }

    public String getTuwenol_manage() {
        return tuwenol_manage;
    }

    public void setTuwenol_manage(String tuwenol_manage) {
        this.tuwenol_manage = tuwenol_manage;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this bean; null if never
     * set.
     */
    public ArrayList<String> getPicsUrlList() {
        return picsUrlList;
    }

    /**
     * Keeps the caller's list by reference; later changes by the caller show through here.
     */
    public void setPicsUrlList(ArrayList<String> picsUrlList) {
        this.picsUrlList = picsUrlList;
    }

    public ArrayList<ImageData> getMaterial() {
        return material;
    }

    public void setMaterial(ArrayList<ImageData> material) {
        this.material = material;
    }

    public ArrayList<ImageData> getPicList() {
        return picList;
    }

    public void setPicList(ArrayList<ImageData> picList) {
        this.picList = picList;
    }

    /**
     * Returns the shared list of SpotLiveInfo entries; each entry carries its own play_stream,
     * playUrl and ratio fields.
     */
    public ArrayList<SpotLiveInfo> getSpot_live_infos() {
        return spot_live_infos;
    }

    public void setSpot_live_infos(ArrayList<SpotLiveInfo> spot_live_infos) {
        this.spot_live_infos = spot_live_infos;
    }

    /**
     * Returns the stored map itself, so edits through it change this bean's share data.
     */
    public Map<String, String> getShareMap() {
        return shareMap;
    }

    /**
     * Keeps the caller's map by reference; its implementation class decides whether the bean can
     * be serialized.
     */
    public void setShareMap(Map<String, String> shareMap) {
        this.shareMap = shareMap;
    }

    /**
     * Stores the list by reference; entries are full SpotBean objects, each with its own
     * ranking_reply.
     */
    public void setRanking_reply(ArrayList<SpotBean> ranking_reply) {
        this.ranking_reply = ranking_reply;
    }

    public void setSubscribe(SpotSubscribeBean subscribe) {
        this.subscribe = subscribe;
    }

    /**
     * Returns the stored list; each SpotBriefMaterial exposes only its uri through a getter.
     */
    public ArrayList<SpotBriefMaterial> getSport_brief_material() {
        return sport_brief_material;
    }

    public void setSport_brief_material(ArrayList<SpotBriefMaterial> sport_brief_material) {
        this.sport_brief_material = sport_brief_material;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLogin_user_id(String login_user_id) {
        this.login_user_id = login_user_id;
    }

    public void setUpdateCount(String updateCount) {
        this.updateCount = updateCount;
    }

    public void setLive_type_zh(String live_type_zh) {
        this.live_type_zh = live_type_zh;
    }

    public void setLive_type(String live_type) {
        this.live_type = live_type;
    }

    public String getIs_device() {
        return is_device;
    }

    public void setIs_device(String is_device) {
        this.is_device = is_device;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public void setTimeStatusText(String timeStatusText) {
        this.timeStatusText = timeStatusText;
    }

    public void setReport_create_time(String report_create_time) {
        this.report_create_time = report_create_time;
    }

    public void setLatest_user_name(String latest_user_name) {
        this.latest_user_name = latest_user_name;
    }

    public void setLatest_avatar(ImageData latest_avatar) {
        this.latest_avatar = latest_avatar;
    }

    public void setVideoPic(ImageData videoPic) {
        this.videoPic = videoPic;
    }

    public void setIs_live_detail(String is_live_detail) {
        this.is_live_detail = is_live_detail;
    }

    public void setHarvest_name(String harvest_name) {
        this.harvest_name = harvest_name;
    }

    public void setHarvest_brief(String harvest_brief) {
        this.harvest_brief = harvest_brief;
    }

    public void setHarvest_indexpic(ImageData harvest_indexpic) {
        this.harvest_indexpic = harvest_indexpic;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Stays false until setCdsp(true); it is independent of whether cdspView is set.
     */
    public boolean isCdsp() {
        return cdsp;
    }

    public void setCdsp(boolean cdsp) {
        this.cdsp = cdsp;
    }

    /**
     * Null until setCdspView runs, and null again on a bean rebuilt by deserialization.
     */
    public View getCdspView() {
        return cdspView;
    }

    /**
     * A View holds its Context, so the bean keeps both reachable until this is set to null or the
     * bean itself is dropped.
     */
    public void setCdspView(View cdspView) {
        this.cdspView = cdspView;
    }

    public int getAdcdsp_pos() {
        return adcdsp_pos;
    }

    /**
     * Stores any int, negative included; nothing checks it against a list size.
     */
    public void setAdcdsp_pos(int adcdsp_pos) {
        this.adcdsp_pos = adcdsp_pos;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * Plain flag with no side effects; setting it does not touch any other field.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getThread_id() {
        return thread_id;
    }

    /**
     * Independent of thread_outlink; setting one leaves the other unchanged.
     */
    public void setThread_id(String thread_id) {
        this.thread_id = thread_id;
    }
}
