/*
 * Turns JSON text from the live-show backend into the app's beans: home page sections, activity
 * lists and details, room audience and chat, user profiles and ranks, community posts and
 * comments, rewards, gifts, ads, level rules and a few single status values. Most public methods
 * take one JSON string, read it field by field through JsonUtil lookups and return a list, a bean
 * or a string. Several of them share the private helpers parseAnchorShowBean, parseAnchorUserInfo,
 * parsePopularAnchorUserInfo, parseSlideData and parseImages. Most image URLs are built by joining
 * the host, dir, filepath and filename parts. The only shared state is the static tag map:
 * parseTagList fills it and getTagRecommentState reads it, so the tag list must be parsed before
 * recommendation states are asked for.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.AnchorShowAdBean;
import com.zenbefen.android.factory.bean.AnchorShowAuthenticationInfo;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.bean.AnchorShowChatBean;
import com.zenbefen.android.factory.bean.AnchorShowCommunityBean;
import com.zenbefen.android.factory.bean.AnchorShowCommunityComment;
import com.zenbefen.android.factory.bean.AnchorShowGiftContentBean;
import com.zenbefen.android.factory.bean.AnchorShowHomeBean;
import com.zenbefen.android.factory.bean.AnchorShowLevelRuleBean;
import com.zenbefen.android.factory.bean.AnchorShowNotice;
import com.zenbefen.android.factory.bean.AnchorShowReceiveRewardBean;
import com.zenbefen.android.factory.bean.AnchorShowReceivedGiftBean;
import com.zenbefen.android.factory.bean.AnchorShowUserDetail;
import com.zenbefen.android.factory.bean.AnchorShowUserInfo;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.modanchorshowbase.R;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the parsers are called on the class and keep no per-call state apart
 * from the tag map.
 */
public class AnchorShowJsonUtil {
    /**
     * Longest tab name kept whole. A longer name keeps this many characters and gains "...": a
     * 6-character name becomes its first 4 characters plus "...", 7 characters in all.
     */
    private static final int TAB_MAX_LENGTH = 4;
    /**
     * Maps each tag id to the is_recommend text from parseTagList. It is created on first use
     * there and never cleared, so ids from earlier calls stay unless the same id is parsed again.
     * It is a plain HashMap shared by every caller.
     */
    private static HashMap<String, String> tagParamsMap;

    /**
     * Runs two checks in order. A failed token check shows the token-invalid toast whatever
     * isShowToast says and returns false before the second check runs. Only a response that passes
     * it reaches ValidateHelper.isHogeValidData, which receives isShowToast. The result is true
     * only when both checks pass.
     */
    public static boolean dataTokenValid(Context context, String json, boolean isShowToast) {
        if (!ValidateHelper.tokenValidate(json)) {
            ToastUtil.showToast(context, R.string.anchor_token_invalid);
            return false;
        } else if (!ValidateHelper.isHogeValidData(context, json, isShowToast)) {
            return false;
        }
        return true;
    }

    /**
     * 解析tab
     *
     * @param json
     * @return
     */
    public static ArrayList<TagBean> parseTagList(String json) {
        // The list is created before the empty check, so empty input and a JSONException both give
        // an empty list rather than null.
        ArrayList<TagBean> arrayList = new ArrayList<>();
        if (Util.isEmpty(json)) {
            return arrayList;
        }
        JSONArray jsonArray ;
        JSONObject jsonObject ;
        try {
            jsonArray = new JSONArray(json);
            if (jsonArray.length() > 0) {
                // The map is only created when the array has entries. If only empty arrays have
                // been parsed, there is still no map, and getTagRecommentState answers "0".
                if (tagParamsMap == null){
                    tagParamsMap = new HashMap<>();
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.optJSONObject(i);
                    TagBean tagBean = new TagBean();
                    tagBean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                    String name = JsonUtil.parseJsonBykey(jsonObject,"name");
                    // Tab names are cut here: "ABCDEF" becomes "ABCD..." and "ABCD" stays as it
                    // is.
                    if (name.length() > TAB_MAX_LENGTH) {
                        name = name.substring(0,TAB_MAX_LENGTH) + "...";
                    }
                    tagBean.setName(name);
                    // Name and title get the same, possibly shortened, text.
                    tagBean.setTitle(name);
                    arrayList.add(tagBean);
                    String is_recommend = JsonUtil.parseJsonBykey(jsonObject, "is_recommend");
                    // Storing the flag by id lets getTagRecommentState answer later without the
                    // list. A repeated id overwrites the flag stored earlier for it.
                    tagParamsMap.put(tagBean.getId(),is_recommend);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * 根据tagId 返回推荐状态
     * @param tagId
     * @return
     */
    public static String getTagRecommentState(String tagId){
        // Answers "0" when no tag list has been parsed yet, when the id was never stored, and when
        // its stored flag is empty.
        if(tagParamsMap != null){
            String recommend = tagParamsMap.get(tagId);
            return Util.isEmpty(recommend)?"0":recommend;
        }else {
            return "0";
        }
    }

    /**
     * 解析用户基本信息
     *
     * @param json
     * @return
     */
    public static AnchorShowBean getUserInfoData(String json) {
        // Stays null only if json cannot be parsed into an object. Once parsing succeeds a bean is
        // returned, even if the field lookups find nothing.
        AnchorShowBean bean = null;
        JSONObject itemObject;
        try {
            itemObject = new JSONObject(json);
            bean = new AnchorShowBean();
            bean.setAnchorId(JsonUtil.parseJsonBykey(itemObject, "id"));
            bean.setAnchorName(JsonUtil.parseJsonBykey(itemObject, "user_name"));
            // The avatar has its own try, so a malformed avatar only leaves the avatar unset and
            // the status and id fields below are still read.
            try {
                String avatarContent = JsonUtil.parseJsonBykey(itemObject, "avatar");
                // The avatar is first read as text, and getJSONObject is only attempted when that
                // text is non-empty.
                if (!Util.isEmpty(avatarContent)) {
                    JSONObject itemAvatar = itemObject.getJSONObject("avatar");
                    if (itemAvatar != null) {
                        // The four parts are joined with no separator, so each part must carry its
                        // own slashes: host "h/", dir "d/", filepath "p/" and filename "a.jpg"
                        // give "h/d/p/a.jpg".
                        String pic = JsonUtil.parseJsonBykey(itemAvatar, "host")
                                + JsonUtil.parseJsonBykey(itemAvatar, "dir")
                                + JsonUtil.parseJsonBykey(itemAvatar, "filepath")
                                + JsonUtil.parseJsonBykey(itemAvatar, "filename");
                        bean.setAnchorAvatar(pic);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            bean.setAnchorStatus(JsonUtil.parseIntJsonBykey(itemObject, "status"));
            bean.setUser_id(JsonUtil.parseJsonBykey(itemObject, "user_id"));
            bean.setIs_anchor(JsonUtil.parseIntJsonBykey(itemObject, "is_anchor"));
            bean.setAnchorAuthentication(JsonUtil.parseJsonBykey(itemObject, "authentication"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * 解析直播首页数据
     *
     * @param json
     * @return
     */
    public static AnchorShowHomeBean getAnchorShowHomeData(String json) {
        // Empty input gives null, but unparsable input gives an empty home bean, because the bean
        // is created before parsing and the catch falls through to return it.
        if (Util.isEmpty(json)) {
            return null;
        }

        AnchorShowHomeBean anchorShowHomeBean = new AnchorShowHomeBean();

        JSONObject jsonObject;
        JSONArray jsonArray;
        try {
            jsonObject = new JSONObject(json);
            // Each section is optional. A missing or non-array key skips that section's setter, so
            // the bean keeps whatever AnchorShowHomeBean holds by default for it.
            jsonArray = jsonObject.optJSONArray("slide");
            if (jsonArray != null) {
                ArrayList<SliderDataBean> sliderDataBeanArrayList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // parseSlideData returns null for a non-object entry, and such entries are
                    // dropped here.
                    SliderDataBean sliderDataBean = parseSlideData(jsonArray.optJSONObject(i));
                    if (sliderDataBean != null){
                        sliderDataBeanArrayList.add(sliderDataBean);
                    }
                }
                anchorShowHomeBean.setSlide(sliderDataBeanArrayList);
            }
            // jsonArray is reused for every section. Sections are read in the order slide, anchor,
            // fans, activity.
            jsonArray = jsonObject.optJSONArray("anchor");
            if (jsonArray != null) {
                ArrayList<AnchorShowBean> anchorShowBeanArrayList = new ArrayList<>();
                JSONObject anchorObject;
                for (int i = 0; i < jsonArray.length(); i++) {
                    anchorObject = jsonArray.optJSONObject(i);
                    if (anchorObject == null) {
                        continue;
                    }

                    // Anchor entries are user-shaped: parseAnchorUserInfo stores the entry's id as
                    // the anchor id and reads username or user_name.
                    AnchorShowBean anchorShowBean = parseAnchorUserInfo(anchorObject);
                    if (anchorShowBean != null){
                        anchorShowBeanArrayList.add(anchorShowBean);
                    }
                }

                anchorShowHomeBean.setAnchor(anchorShowBeanArrayList);
            }

            // The "fans" array fills the popular anchor list. parsePopularAnchorUserInfo reads the
            // same fields as the anchor section and adds fans_num.
            jsonArray = jsonObject.optJSONArray("fans");
            if (jsonArray != null) {
                ArrayList<AnchorShowBean> anchorShowBeanArrayList = new ArrayList<>();
                JSONObject anchorObject;
                for (int i = 0; i < jsonArray.length(); i++) {
                    anchorObject = jsonArray.optJSONObject(i);
                    if (anchorObject == null) {
                        continue;
                    }

                    AnchorShowBean anchorShowBean = parsePopularAnchorUserInfo(anchorObject);
                    if (anchorShowBean != null) {
                        anchorShowBeanArrayList.add(anchorShowBean);
                    }
                }
                anchorShowHomeBean.setPopularAnchor(anchorShowBeanArrayList);
            }

            // Activities go through parseAnchorShowBean, the same activity parser used by
            // getAnchorShowList and getSearchResult.
            jsonArray = jsonObject.optJSONArray("activity");
            if (jsonArray != null) {
                ArrayList<AnchorShowBean> anchorShowBeanArrayList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject activityObject = jsonArray.optJSONObject(i);
                    if (activityObject == null) {
                        continue;
                    }

                    AnchorShowBean anchorShowBean = parseAnchorShowBean(activityObject);
                    if (anchorShowBean != null) {
                        anchorShowBeanArrayList.add(anchorShowBean);
                    }
                }

                anchorShowHomeBean.setActivity(anchorShowBeanArrayList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return anchorShowHomeBean;
    }

    /**
     * Returns null both for an empty array and for text that is not a JSON array, because the
     * empty catch leaves list null, so a caller cannot tell the two apart.
     */
    public static ArrayList<AnchorShowBean> getAnchorShowList(String json) {
        ArrayList<AnchorShowBean> list = null;
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() <= 0) {
                return null;
            }
            list = new ArrayList<>();
            int length = jsonArray.length();
            JSONObject item;
            for (int i = 0; i < length; i++) {
                // getJSONObject throws for an element that is not an object. That ends the loop in
                // the outer catch, and the items parsed before it are still returned.
                item = jsonArray.getJSONObject(i);
                if (item == null) {
                    continue;
                }
                AnchorShowBean anchorShowBean = parseAnchorShowBean(item);
                if (anchorShowBean != null) {
                    list.add(anchorShowBean);
                }
            }
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * Category entries become AnchorShowBeans with only id, title (read from name) and is_last
     * set. It follows getAnchorShowList's rules: null for an empty or unparsable array, and a
     * partial list when an element is not an object.
     */
    public static ArrayList<AnchorShowBean> getTypeList(String json) {
        ArrayList<AnchorShowBean> list = null;
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() <= 0) {
                return null;
            }
            list = new ArrayList<>();
            int length = jsonArray.length();
            JSONObject item;
            for (int i = 0; i < length; i++) {
                item = jsonArray.getJSONObject(i);
                if (item == null) {
                    continue;
                }
                AnchorShowBean typeBean = new AnchorShowBean();
                typeBean.setId(JsonUtil.parseJsonBykey(item, "id"));
                typeBean.setTitle(JsonUtil.parseJsonBykey(item, "name"));
                typeBean.setIs_last(JsonUtil.parseJsonBykey(item, "is_last"));
                list.add(typeBean);
            }
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * Reads the "users" array of the room object. getJSONArray throws when the key is missing or
     * not an array, and the outer catch turns that into a null result, as an empty array also
     * does.
     */
    public static ArrayList<AnchorShowUserInfo> getRoomAudienceList(String json) {
        ArrayList<AnchorShowUserInfo> list = null;
        try {
            JSONObject res = new JSONObject(json);
            JSONArray jsonArray = res.getJSONArray("users");
            if (jsonArray == null) {
                return null;
            }
            if (jsonArray.length() <= 0) {
                return null;
            }
            list = new ArrayList<>();
            // Collects the user ids already taken; its size is what limits the list below.
            HashSet<String> ids = new HashSet<>();
            int length = jsonArray.length();
            JSONObject item;
            for (int i = 0; i < length; i++) {
                item = jsonArray.getJSONObject(i);
                if (item == null) {
                    continue;
                }
                // The limit counts distinct user ids, not entries. For ids 1, 1, 2, 3, 4 the list
                // gets four entries (both 1s, then 2 and 3) and stops before 4, because the
                // repeated 1 does not grow the set.
                if (ids.size() >= 3) {
                    break;
                }
                String userId = JsonUtil.parseJsonBykey(item, "user_id");

                AnchorShowUserInfo userInfo = new AnchorShowUserInfo();
                userInfo.setId(userId);
                userInfo.setName(JsonUtil.parseJsonBykey(item, "username"));
                // A bad avatar only leaves the portrait unset; the id and name are already set and
                // the user is still added.
                try {
                    String avatarContent = JsonUtil.parseJsonBykey(item, "avatar");
                    if (!Util.isEmpty(avatarContent)) {
                        JSONObject avatarJsonObject = item.getJSONObject("avatar");
                        if (avatarJsonObject != null) {
                            String image = JsonUtil.parseJsonBykey(avatarJsonObject, "host")
                                    + JsonUtil.parseJsonBykey(avatarJsonObject, "dir")
                                    + JsonUtil.parseJsonBykey(avatarJsonObject, "filepath")
                                    + JsonUtil.parseJsonBykey(avatarJsonObject, "filename");
                            userInfo.setPortrait(image);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ids.add(userId);
                list.add(userInfo);
            }
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * Chat messages follow getAnchorShowList's null rules: null for an empty or unparsable array,
     * and a partial list when an element is not an object.
     */
    public static ArrayList<AnchorShowChatBean> getRoomChatList(String json) {
        ArrayList<AnchorShowChatBean> list = null;
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() <= 0) {
                return null;
            }
            list = new ArrayList<>();
            int length = jsonArray.length();
            JSONObject item;
            for (int i = 0; i < length; i++) {
                item = jsonArray.getJSONObject(i);
                if (item == null) {
                    continue;
                }
                AnchorShowChatBean chatBean = new AnchorShowChatBean();
                chatBean.setId(JsonUtil.parseJsonBykey(item, "id"));
                chatBean.setType(JsonUtil.parseJsonBykey(item, "type"));
                chatBean.setActivity_id(JsonUtil.parseJsonBykey(item, "activity_id"));
                chatBean.setContent(JsonUtil.parseJsonBykey(item, "content"));
                chatBean.setUser_id(JsonUtil.parseJsonBykey(item, "user_id"));
                chatBean.setUsername(JsonUtil.parseJsonBykey(item, "username"));
                chatBean.setStatus(JsonUtil.parseJsonBykey(item, "status"));
                chatBean.setCreate_time(JsonUtil.parseJsonBykey(item, "create_time"));
                chatBean.setIs_admin(JsonUtil.parseJsonBykey(item, "is_admin"));
                // The avatar is preset to an empty string, so a message without a usable avatar
                // still carries a non-null value.
                chatBean.setAvatar("");
                try {
                    String avatarContent = JsonUtil.parseJsonBykey(item, "avatar");
                    if (!Util.isEmpty(avatarContent)) {
                        JSONObject avatarJsonObject = item.getJSONObject("avatar");
                        if (avatarJsonObject != null) {
                            String image = JsonUtil.parseJsonBykey(avatarJsonObject, "host")
                                    + JsonUtil.parseJsonBykey(avatarJsonObject, "dir")
                                    + JsonUtil.parseJsonBykey(avatarJsonObject, "filepath")
                                    + JsonUtil.parseJsonBykey(avatarJsonObject, "filename");
                            chatBean.setAvatar(image);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // gift_info is optional. When present, its goods fields are copied and its images
                // are turned into ImageData through parseImages.
                JSONObject jsonObject = item.optJSONObject("gift_info");
                if (jsonObject != null) {
                    chatBean.setGoods_id(JsonUtil.parseJsonBykey(jsonObject, "goods_id"));
                    chatBean.setGoods_title(JsonUtil.parseJsonBykey(jsonObject, "goods_name"));
                    chatBean.setGoods_value(JsonUtil.parseJsonBykey(jsonObject, "goods_name"));
                    try {
                        // getJSONObject throws when the key is absent or not an object. Because
                        // goods_img and goods_icon share this try, a missing goods_img also skips
                        // goods_icon.
                        JSONObject goods_img = jsonObject.getJSONObject("goods_img");
                        if (goods_img != null) {
                            ImageData cover = parseImages(goods_img);
                            chatBean.setGoods_img(cover);
                        }
                        JSONObject goods_icon = jsonObject.getJSONObject("goods_icon");
                        if (goods_img != null) {
                            ImageData cover = parseImages(goods_icon);
                            chatBean.setGoods_icon(cover);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                list.add(chatBean);
            }
        } catch (Exception e) {

        }
        return list;
    }

    /**
     * Builds the full activity detail. bean is null only if the first parse fails. Later failures
     * are caught by inner try blocks or the empty outer catch, so the bean comes back with
     * whatever was set up to that point.
     */
    public static AnchorShowBean getAnchorShowDetail(String json) {
        AnchorShowBean bean = null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            bean = new AnchorShowBean();
            bean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
            bean.setLive_delivery_author(JsonUtil.parseJsonBykey(jsonObject, "live_delivery_author"));
            bean.setLive_delivery_goods_list(JsonUtil.parseJsonBykey(jsonObject, "live_delivery_goods_list"));
            bean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
            bean.setAllow_comment(JsonUtil.parseJsonBykey(jsonObject, "allow_comment"));
            bean.setBrief(JsonUtil.parseJsonBykey(jsonObject, "brief"));

            // The cover picture has its own try, so a bad indexpic leaves only the index picture
            // unset.
            try {
                String indexpicContent = JsonUtil.parseJsonBykey(jsonObject, "indexpic");
                if(!Util.isEmpty(indexpicContent)) {
                    JSONObject indexpicJsonObject = jsonObject.getJSONObject("indexpic");
                    if (indexpicJsonObject != null) {
                        // IndexPicBean.parse builds the cover from the object, and only its URL is
                        // kept on the bean.
                        IndexPicBean coverPic = IndexPicBean.parse(indexpicJsonObject);
                        if (coverPic != null) {
                            bean.setIndexpic(coverPic.getUrl());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            bean.setWatch_num(JsonUtil.parseJsonBykey(jsonObject, "watch_num"));
            bean.setShare_num(JsonUtil.parseJsonBykey(jsonObject, "share_num"));
            bean.setComment_num(JsonUtil.parseJsonBykey(jsonObject, "comment_num"));
            bean.setReward_num(JsonUtil.parseJsonBykey(jsonObject, "reward_num"));
            bean.setRemind(ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(jsonObject, "is_remind"), false));
            bean.setStatus(JsonUtil.parseIntJsonBykey(jsonObject, "status"));
            bean.setStatus_text(JsonUtil.parseJsonBykey(jsonObject, "status_text"));
            bean.setTime_status(JsonUtil.parseIntJsonBykey(jsonObject, "time_status"));
            bean.setTime_status_text(JsonUtil.parseJsonBykey(jsonObject, "time_status_text"));
            bean.setIs_recommend(JsonUtil.parseJsonBykey(jsonObject, "is_recommend"));
            bean.setAnchorId(JsonUtil.parseJsonBykey(jsonObject, "anchor_id"));
            // Anchor name and avatar come from the nested anchor_info object, whose keys are
            // anchor_username and anchor_avatar rather than the flat user_name and avatar used by
            // the user parsers. A failure here leaves just those two fields unset.
            try {
                String anchorInfoContent = JsonUtil.parseJsonBykey(jsonObject, "anchor_info");
                if(!Util.isEmpty(anchorInfoContent)) {
                    JSONObject anchorInfo = jsonObject.getJSONObject("anchor_info");
                    bean.setAnchorName(JsonUtil.parseJsonBykey(anchorInfo, "anchor_username"));
                    String avatarContent = JsonUtil.parseJsonBykey(anchorInfo, "anchor_avatar");
                    if(!Util.isEmpty(avatarContent)) {
                        JSONObject avatarJsonObject = anchorInfo.getJSONObject("anchor_avatar");
                        if (avatarJsonObject != null) {
                            String image = JsonUtil.parseJsonBykey(avatarJsonObject, "host")
                                    + JsonUtil.parseJsonBykey(avatarJsonObject, "dir")
                                    + JsonUtil.parseJsonBykey(avatarJsonObject, "filepath")
                                    + JsonUtil.parseJsonBykey(avatarJsonObject, "filename");
                            bean.setAnchorAvatar(image);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // live_notice_info supplies the notice type, the if_show flag and an image. The image
            // parts are read from its nested "info" object.
            try {
                String liveNoticeInfoContent = JsonUtil.parseJsonBykey(jsonObject, "live_notice_info");
                if(!Util.isEmpty(liveNoticeInfoContent)) {
                    JSONObject liveNoticeInfo = jsonObject.getJSONObject("live_notice_info");
                    bean.setLive_notice_type(JsonUtil.parseJsonBykey(liveNoticeInfo, "type"));
                    bean.setLive_notice_show(JsonUtil.parseJsonBykey(liveNoticeInfo, "if_show"));
                    String infoContent = JsonUtil.parseJsonBykey(liveNoticeInfo, "info");
                    if(!Util.isEmpty(infoContent)) {
                        JSONObject infoJsonObject = liveNoticeInfo.getJSONObject("info");
                        if (infoJsonObject != null) {
                            String image = JsonUtil.parseJsonBykey(infoJsonObject, "host")
                                    + JsonUtil.parseJsonBykey(infoJsonObject, "dir")
                                    + JsonUtil.parseJsonBykey(infoJsonObject, "filepath")
                                    + JsonUtil.parseJsonBykey(infoJsonObject, "filename");
                            bean.setLive_notice_image(image);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The announcement text and its start and end times come from announcement_info and
            // are only set when that object is present.
            try {
                String announcement_info = JsonUtil.parseJsonBykey(jsonObject, "announcement_info");
                if (!Util.isEmpty(announcement_info)) {
                    JSONObject anno_info = jsonObject.getJSONObject("announcement_info");
                    if (anno_info != null) {
                        bean.setAnnouncement_text(JsonUtil.parseJsonBykey(anno_info, "announcement"));
                        bean.setAnnouncement_start_time(JsonUtil.parseJsonBykey(anno_info, "start_time"));
                        bean.setAnnouncement_end_time(JsonUtil.parseJsonBykey(anno_info, "end_time"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            bean.setStart_time(JsonUtil.parseJsonBykey(jsonObject, "start_time"));
            bean.setCreate_time(JsonUtil.parseJsonBykey(jsonObject, "create_time"));
            bean.setSort_id(JsonUtil.parseJsonBykey(jsonObject, "sort_id"));
            bean.setSort_name(JsonUtil.parseJsonBykey(jsonObject, "sort_name"));

            bean.setShare_url(JsonUtil.parseJsonBykey(jsonObject, "share_url"));
            bean.setIs_anchor(JsonUtil.parseIntJsonBykey(jsonObject, "is_anchor"));
            bean.setChatroom_id(JsonUtil.parseJsonBykey(jsonObject, "chatroom_id"));
            bean.setRongyun_token(JsonUtil.parseJsonBykey(jsonObject, "rongyun_token"));
            // The scale mode is taken from the is_svideo text.
            bean.setScaleMode(JsonUtil.parseJsonBykey(jsonObject, "is_svideo"));
            try {
                String cameraInfo = JsonUtil.parseJsonBykey(jsonObject, "camera_info");
                if(!Util.isEmpty(cameraInfo)) {
                    // camera_info is read as an array and only its first entry is used. An empty
                    // array leaves both stream URLs unset.
                    JSONArray camera_info = jsonObject.getJSONArray("camera_info");
                    if (camera_info != null && camera_info.length() > 0) {
                        JSONObject allSign = camera_info.getJSONObject(0);
                        String type = JsonUtil.parseJsonBykey(allSign, "type");
                        // The play URL depends on time_status. With 1 it reads play_stream_url.
                        // With 2 it reads record_play_stream when the entry's type is "1" and
                        // play_stream_url otherwise. Any other value leaves the play URL unset,
                        // while the push URL below is read in every case.
                        if (bean.getTime_status() == 1) {
                            bean.setPlay_stream_url(JsonUtil.parseJsonBykey(allSign, "play_stream_url"));
                        } else if (bean.getTime_status() == 2) {
                            if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "1")) {
                                bean.setPlay_stream_url(JsonUtil.parseJsonBykey(allSign, "record_play_stream"));
                            } else {
                                bean.setPlay_stream_url(JsonUtil.parseJsonBykey(allSign, "play_stream_url"));
                            }
                        }
                        bean.setPush_stream_url(JsonUtil.parseJsonBykey(allSign, "push_stream_url"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This try ends differently from the others: any exception here returns the bean at
            // once, so the ad and notice-video fields after it stay unset.
            try {
                // Every key of mirror_tips is copied as text into a new map, so the bean gets the
                // whole tip set without this code naming the keys.
                JSONObject mirrorTips = jsonObject.optJSONObject("mirror_tips");
                if (mirrorTips != null) {
                    HashMap<String, String> tips = new HashMap<>();
                    Iterator<String> iterator = mirrorTips.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = JsonUtil.parseJsonBykey(mirrorTips, key);
                        tips.put(key, value);
                    }
                    bean.setMirrorTips(tips);
                }
                // comment_auto_audit is passed to ConvertUtils.toBoolean with true as its second
                // argument, while is_remind and is_open_logo pass false.
                bean.setCommentAutoAudit(ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(jsonObject, "comment_auto_audit"), true));
                bean.setLiveLogo(IndexPicBean.parse(JsonUtil.parseJsonBykey(jsonObject, "live_logo")));
                bean.setOpenLogo(ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(jsonObject, "is_open_logo"), false));
                // logo_position is only converted when present, with 1 passed to
                // ConvertUtils.toInt. When the key is empty, setLogoPosition is not called.
                String position = JsonUtil.parseJsonBykey(jsonObject, "logo_position");
                if (!TextUtils.isEmpty(position)) {
                    bean.setLogoPosition(ConvertUtils.toInt(position, 1));
                }
                bean.setIs_care(JsonUtil.parseIntJsonBykey(jsonObject, "is_care"));
                bean.setIsOpenLiveSell(JsonUtil.parseJsonBykey(jsonObject, "is_open_live_sell"));//是否开启购物链接
                bean.setGoodsLink(JsonUtil.parseJsonBykey(jsonObject, "goods_link"));
                bean.setMyOrderLink(JsonUtil.parseJsonBykey(jsonObject, "goods_order_link"));
                // goods_indexpic is optional and parsed into an IndexPicBean only when it is an
                // object.
                JSONObject goodsIndexPicObj = jsonObject.optJSONObject("goods_indexpic");
                if (goodsIndexPicObj != null) {
                    bean.setGoodsIndexPic(IndexPicBean.parse(goodsIndexPicObj));
                }
            } catch (Exception e) {
                return bean;
            }

            try {
                // Only the first entry of adv is used: its material image parts become the ad URL
                // and its link becomes the ad out-link. Errors are ignored and leave both fields
                // unset.
                JSONArray ad = jsonObject.optJSONArray("adv");
                if ( ad != null && ad.length() > 0) {
                    JSONObject adObject = ad.getJSONObject(0);
                    JSONObject material = adObject.optJSONObject("material");
                    bean.setAdUrl(JsonUtil.parseJsonBykey(material, "host")
                            + JsonUtil.parseJsonBykey(material, "dir")
                            + JsonUtil.parseJsonBykey(material, "filepath")
                            + JsonUtil.parseJsonBykey(material, "filename"));
                    bean.setAdOutlink(JsonUtil.parseJsonBykey(adObject, "link"));
                }
            } catch (Exception e) {
            }

            try {
                JSONArray liveNoticeVideo = jsonObject.optJSONArray("video_info");
                if (liveNoticeVideo != null && liveNoticeVideo.length() > 0){
                    // jsonObject is reassigned to the first video_info entry. Nothing after this
                    // reads the detail object, so reusing the variable is harmless here.
                    jsonObject =  liveNoticeVideo.getJSONObject(0);
                    String m3u8 = JsonUtil.parseJsonBykey(jsonObject,"m3u8");
                    bean.setLive_notice_video(m3u8);
                }
            } catch (Exception e) {
            }

        } catch (Exception e) { }

        return bean;
    }

    /**
     * detail is null only if json cannot be parsed into an object. A bad avatar or anchor_grade
     * only loses that one field.
     */
    public static AnchorShowUserDetail getUserDetailData(String json) {
        AnchorShowUserDetail detail = null;
        JSONObject userObj;
        try {
            userObj = new JSONObject(json);
            detail = new AnchorShowUserDetail();
            detail.setAmiId(JsonUtil.parseJsonBykey(userObj, "id"));
            detail.setAuthentication(JsonUtil.parseJsonBykey(userObj, "authentication"));
            detail.setAnchor_brief(JsonUtil.parseJsonBykey(userObj, "anchor_brief"));
            detail.setActivity_num(JsonUtil.parseJsonBykey(userObj, "activity_num"));
            detail.setAnchor_id(JsonUtil.parseJsonBykey(userObj, "anchor_id"));
            detail.setUser_name(JsonUtil.parseJsonBykey(userObj, "user_name"));
            try {
                String avatarContent = JsonUtil.parseJsonBykey(userObj, "avatar");
                if (!Util.isEmpty(avatarContent)) {
                    JSONObject avatarJsonObject = userObj.getJSONObject("avatar");
                    if (avatarJsonObject != null) {
                        String image = JsonUtil.parseJsonBykey(avatarJsonObject, "host")
                                + JsonUtil.parseJsonBykey(avatarJsonObject, "dir")
                                + JsonUtil.parseJsonBykey(avatarJsonObject, "filepath")
                                + JsonUtil.parseJsonBykey(avatarJsonObject, "filename");
                        detail.setAvatar(image);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            detail.setStatus(JsonUtil.parseIntJsonBykey(userObj, "status"));
            detail.setUser_id(JsonUtil.parseJsonBykey(userObj, "user_id"));
            detail.setIs_anchor(JsonUtil.parseIntJsonBykey(userObj, "is_anchor"));
            detail.setIs_care(JsonUtil.parseIntJsonBykey(userObj, "is_care"));
            detail.setCare_num(JsonUtil.parseJsonBykey(userObj, "care_num"));
            detail.setFans_num(JsonUtil.parseJsonBykey(userObj, "fans_num"));
            detail.setReward_num(JsonUtil.parseJsonBykey(userObj, "reward_num"));
            detail.setReceive_reward(JsonUtil.parseJsonBykey(userObj,  "receive_reward"));
            // The reward total is read from reward_user_credit, not from reward_num.
            detail.setRewardTotal(JsonUtil.parseJsonBykey(userObj,  "reward_user_credit"));
            detail.setThirdUserId(JsonUtil.parseJsonBykey(userObj, "third_user_id"));
            detail.setNickname(JsonUtil.parseJsonBykey(userObj, "nick_name"));
            // anchor_grade is fetched as text and parsed again as an object to read its logo. A
            // malformed grade only loses the anchor level icon.
            String anchorLevelInfo = JsonUtil.parseJsonBykey(userObj,"anchor_grade");
            if (!TextUtils.isEmpty(anchorLevelInfo)) {
                try {
                    JSONObject levelObj = new JSONObject(anchorLevelInfo);
                    String logoUrl = JsonUtil.parseJsonBykey(levelObj, "logo");
                    detail.setAnchorLevelIconUrl(logoUrl);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Builds one flat list for a sectioned view. On refresh it holds an anchor title item, anchor
     * rows wrapped by AnchorShowItemType, then an activity title and activity rows. On load-more
     * the anchor array is skipped and only plain activity beans are returned, with no title items.
     */
    public static ArrayList<AnchorShowBean> getSearchResult(String json, boolean isRefresh) {
        if (Util.isEmpty(json)) {
            return null;
        }

        ArrayList<AnchorShowBean> dataList = new ArrayList<>();
        JSONObject itemObject;
        JSONArray itemArray;
        try {
            itemObject = new JSONObject(json);
            if (isRefresh) {
                itemArray = itemObject.optJSONArray("anchor");
                if (itemArray != null) {
                    for (int i = 0; i < itemArray.length(); i++) {
                        JSONObject anchorObject = itemArray.optJSONObject(i);
                        if (anchorObject != null) {
                            AnchorShowBean anchorShowBean = parseAnchorUserInfo(anchorObject);
                            if (anchorShowBean != null) {
                                // Anchor rows are wrapped through
                                // AnchorShowItemType.wrapAnchorData, while activity rows below are
                                // added unwrapped.
                                dataList.add(AnchorShowItemType.wrapAnchorData(anchorShowBean));
                            }
                        }
                    }

                    // The title goes in at index 0 after the loop, and only if at least one anchor
                    // was added, so an empty anchor section gets no heading.
                    if (dataList.size() > 0) {
                        dataList.add(0, AnchorShowItemType.wrapTitleData("主播"));
                    }
                }
            }

            itemArray = itemObject.optJSONArray("activity");
            if (itemArray != null) {
                // Records where the activities begin, so their title can be inserted just before
                // the first one. Example: a title plus 2 anchors gives size 3, so 3 activities
                // land at indexes 3 to 5, and the title inserted at 3 pushes them to 4 to 6.
                int oldActivityCount = dataList.size();
                for (int i = 0; i < itemArray.length(); i++) {
                    // itemObject is reused for each activity entry, because the root object is no
                    // longer needed once the activity array is taken.
                    itemObject = itemArray.optJSONObject(i);
                    if (itemObject != null) {
                        AnchorShowBean anchorShowBean = parseAnchorShowBean(itemObject);
                        if (anchorShowBean != null) {
                            dataList.add(anchorShowBean);
                        }
                    }
                }

                // Titles are only added on refresh; a load-more result has none.
                if (isRefresh) {
                    if (dataList.size() > oldActivityCount) {
                        dataList.add(oldActivityCount, AnchorShowItemType.wrapTitleData("直播活动"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dataList;
    }

    /**
     * Counts the beans for which AnchorShowItemType.getItemType returns 1, checking every item. An
     * empty list gives 0, and a null list throws NullPointerException from the loop.
     */
    public static int getActivityItemCount(ArrayList<AnchorShowBean> items) {
        int count = 0;
        for (AnchorShowBean bean : items) {
            int type = AnchorShowItemType.getItemType(bean);
            if (type == 1) {
                count++;
            }
        }

        return count;
    }

    /**
     * 获取公告列表
     *
     * @param json
     * @return
     */
    public static ArrayList<AnchorShowNotice> getNoticeList(String json) {
        // Empty input gives null. An unparsable array gives an empty list, and entries that are
        // not objects are skipped through optJSONObject.
        if (Util.isEmpty(json)) {
            return null;
        }

        ArrayList<AnchorShowNotice> dataList = new ArrayList<>();
        JSONArray array;
        try {
            array = new JSONArray(json);
            JSONObject item;
            for (int i = 0; i < array.length(); i++) {
                item = array.optJSONObject(i);
                if (item != null) {
                    AnchorShowNotice notice = new AnchorShowNotice();
                    notice.setId(JsonUtil.parseJsonBykey(item, "id"));
                    notice.setContent(JsonUtil.parseJsonBykey(item, "content"));
                    notice.setActivity_id(JsonUtil.parseJsonBykey(item, "activity_id"));
                    notice.setSite_id(JsonUtil.parseJsonBykey(item, "site_id"));
                    notice.setUser_id(JsonUtil.parseJsonBykey(item, "user_id"));
                    notice.setStatus(JsonUtil.parseJsonBykey(item, "status"));

                    notice.setStatus_text(JsonUtil.parseJsonBykey(item, "status_text"));
                    notice.setCreate_time(JsonUtil.parseJsonBykey(item, "create_time"));
                    notice.setCreate_time_text(JsonUtil.parseJsonBykey(item, "create_time_text"));
                    notice.setOrder_id(JsonUtil.parseJsonBykey(item, "order_id"));
                    dataList.add(notice);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dataList;
    }

    /**
     * 解析礼物信息
     *
     * @param json
     * @return
     */
    public static ArrayList<AnchorShowGiftContentBean> getGiftList(String json) {
        // Returns a list in every case: unparsable input gives an empty one. A non-object element
        // throws from getJSONObject into the outer catch, which keeps the gifts parsed before it.
        ArrayList<AnchorShowGiftContentBean> giftList = new ArrayList<>();
        JSONArray jsonArray;
        JSONObject jsonObject;
        try {
            jsonArray = new JSONArray(json);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject == null) {
                    continue;
                }
                AnchorShowGiftContentBean giftBean = new AnchorShowGiftContentBean();
                giftBean.setSend_user_id(JsonUtil.parseJsonBykey(jsonObject, "user_id"));
                giftBean.setSend_user_name(JsonUtil.parseJsonBykey(jsonObject, "username"));
                try {
                    String avatarContent = JsonUtil.parseJsonBykey(jsonObject, "avatar");
                    if (!Util.isEmpty(avatarContent)) {
                        JSONObject avatarJsonObject = jsonObject.getJSONObject("avatar");
                        if (avatarJsonObject != null) {
                            // The sender avatar is kept as ImageData, with width, height and
                            // medium_image when present, unlike the plain URL strings the other
                            // user parsers store.
                            ImageData image = parseImages(avatarJsonObject);
                            giftBean.setSend_user_img(image);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonGiftObject = jsonObject.optJSONObject("gift_info");
                if (jsonGiftObject != null) {
                    giftBean.setGoods_id(JsonUtil.parseJsonBykey(jsonGiftObject, "goods_id"));
                    giftBean.setGoods_title(JsonUtil.parseJsonBykey(jsonGiftObject, "goods_name"));
                    try {
                        // The gift image is taken from goods_icon rather than goods_img, and only
                        // the URL of the parsed ImageData is kept.
                        JSONObject goods_icon = jsonGiftObject.getJSONObject("goods_icon");
                        if (goods_icon != null) {
                            ImageData cover = parseImages(goods_icon);
                            giftBean.setGoods_img(cover != null ? cover.getUrl() : "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                giftList.add(giftBean);
            }
        } catch (Exception e) {
        }
        return giftList;
    }

    /**
     * 解析直播活动信息
     *
     * @param dataObj
     */
    private static AnchorShowBean parseAnchorShowBean(JSONObject dataObj) {
        // Returns null only for a null object. Each nested block has its own try, so a bad picture
        // or anchor_info leaves just those fields unset and the rest of the entry is still read.
        if (dataObj == null) {
            return null;
        }

        AnchorShowBean bean = new AnchorShowBean();
        bean.setId(JsonUtil.parseJsonBykey(dataObj, "id"));
        bean.setTitle(JsonUtil.parseJsonBykey(dataObj, "title"));
        try {//直播信息
            // optJSONObject gives null when indexpic is missing or not an object. Any exception
            // from IndexPicBean.parse is caught here so the remaining fields are still read.
            IndexPicBean coverPic = IndexPicBean.parse(dataObj.optJSONObject("indexpic"));
            if (coverPic != null) {
                bean.setIndexpic(coverPic.getUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bean.setWatch_num(JsonUtil.parseJsonBykey(dataObj, "watch_num"));
        bean.setStatus(JsonUtil.parseIntJsonBykey(dataObj, "status"));
        bean.setStatus_text(JsonUtil.parseJsonBykey(dataObj, "status_text"));
        bean.setTime_status(JsonUtil.parseIntJsonBykey(dataObj, "time_status"));
        bean.setTime_status_text(JsonUtil.parseJsonBykey(dataObj, "time_status_text"));
        bean.setIs_recommend(JsonUtil.parseJsonBykey(dataObj, "is_recommend"));
        // The anchor id comes from anchor_id here, while parseAnchorUserInfo uses the entry's own
        // id.
        bean.setAnchorId(JsonUtil.parseJsonBykey(dataObj, "anchor_id"));
        try {//主播信息
            String anchorInfoContent = JsonUtil.parseJsonBykey(dataObj, "anchor_info");
            if(!Util.isEmpty(anchorInfoContent)) {
                // anchor_info is only opened when its text is non-empty. Name and avatar use the
                // anchor_username and anchor_avatar keys.
                JSONObject anchorInfo = dataObj.getJSONObject("anchor_info");
                bean.setAnchorName(JsonUtil.parseJsonBykey(anchorInfo, "anchor_username"));
                String avatarContent = JsonUtil.parseJsonBykey(anchorInfo, "anchor_avatar");
                if(!Util.isEmpty(avatarContent)) {
                    JSONObject avatarJsonObject = anchorInfo.getJSONObject("anchor_avatar");
                    if (avatarJsonObject != null) {
                        String image = JsonUtil.parseJsonBykey(avatarJsonObject, "host")
                                + JsonUtil.parseJsonBykey(avatarJsonObject, "dir")
                                + JsonUtil.parseJsonBykey(avatarJsonObject, "filepath")
                                + JsonUtil.parseJsonBykey(avatarJsonObject, "filename");
                        bean.setAnchorAvatar(image);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bean.setStart_time(JsonUtil.parseJsonBykey(dataObj, "start_time"));
        bean.setCreate_time(JsonUtil.parseJsonBykey(dataObj, "create_time"));
        bean.setSort_id(JsonUtil.parseJsonBykey(dataObj, "sort_id"));
        bean.setSort_name(JsonUtil.parseJsonBykey(dataObj, "sort_name"));
        return bean;
    }

    /**
     * 解析主播信息
     *
     * @param userObj
     */
    private static AnchorShowBean parseAnchorUserInfo(JSONObject userObj) {
        // Returns null only for a null object; any other object gives a bean, even if its fields
        // are empty.
        if (userObj == null) {
            return null;
        }

        AnchorShowBean bean = new AnchorShowBean();
        // The entry's own id becomes the anchor id; parseAnchorShowBean reads anchor_id instead.
        bean.setAnchorId(JsonUtil.parseJsonBykey(userObj, "id"));
        //不同接口可能返回username或user_name，先看有没有username返回，没有再找user_name
        if (!Util.isEmpty(JsonUtil.parseJsonBykey(userObj, "username"))){
            bean.setAnchorName(JsonUtil.parseJsonBykey(userObj, "username"));
        }else {
            bean.setAnchorName(JsonUtil.parseJsonBykey(userObj, "user_name"));
        }
        bean.setAnchorAuthentication(JsonUtil.parseJsonBykey(userObj, "authentication"));
        try {
            // The avatar text is parsed again as an object. If it is missing or not valid JSON,
            // the empty catch leaves the avatar unset and parsing goes on.
            JSONObject avatar = new JSONObject(JsonUtil.parseJsonBykey(userObj, "avatar"));
            String image = JsonUtil.parseJsonBykey(avatar, "host")
                    + JsonUtil.parseJsonBykey(avatar, "dir")
                    + JsonUtil.parseJsonBykey(avatar, "filepath")
                    + JsonUtil.parseJsonBykey(avatar, "filename");
            bean.setAnchorAvatar(image);
        } catch (Exception e) {
        }
        bean.setIs_care(JsonUtil.parseIntJsonBykey(userObj, "is_care"));
        // anchor_grade is parsed again as an object only when its text is non-empty. A malformed
        // value is logged and only loses the level icon.
        String anchorLevelInfo = JsonUtil.parseJsonBykey(userObj,"anchor_grade");
        if (!TextUtils.isEmpty(anchorLevelInfo)) {
            try {
                JSONObject levelObj = new JSONObject(anchorLevelInfo);
                String logoUrl = JsonUtil.parseJsonBykey(levelObj, "logo");
                bean.setAnchorLevelIconUrl(logoUrl);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * 解析Popular用户信息
     *
     * @param userObj
     */
    private static AnchorShowBean parsePopularAnchorUserInfo(JSONObject userObj) {
        if (userObj == null) {
            return null;
        }

        // Builds on parseAnchorUserInfo and only adds fans_num.
        AnchorShowBean bean = parseAnchorUserInfo(userObj);
        if(bean != null) {
            bean.setFansNum(JsonUtil.parseJsonBykey(userObj, "fans_num"));
        }
        return bean;
    }

    /**
     * Empty input gives null. Otherwise a detail is returned even when parsing fails, holding only
     * the fields set before the failure.
     */
    public static AnchorShowUserDetail parseMyFansRankDetail(String json){
        if(TextUtils.isEmpty(json)){
            return null;
        }
        AnchorShowUserDetail detail = new AnchorShowUserDetail();
        JSONObject itemObject ;
        try {
            itemObject = new JSONObject(json);
            detail.setFansRank(JsonUtil.parseIntJsonBykey(itemObject,"my_rank"));
            detail.setPreviousFansRank(JsonUtil.parseIntJsonBykey(itemObject,"previous_rank"));
            detail.setIs_anchor(JsonUtil.parseIntJsonBykey(itemObject,"is_anchor"));
            // status is read with optInt directly, unlike the parseIntJsonBykey calls around it.
            // optInt gives 0 when the key is missing or cannot be read as a number.
            detail.setStatus(itemObject.optInt("status"));
            detail.setFans_num(JsonUtil.parseJsonBykey(itemObject,"my_fans_num"));
            try {
                // The avatar is parsed from its text again; a missing or malformed avatar is
                // ignored silently.
                JSONObject avatar = new JSONObject(JsonUtil.parseJsonBykey(itemObject, "avatar"));
                String image = JsonUtil.parseJsonBykey(avatar, "host")
                        + JsonUtil.parseJsonBykey(avatar, "dir")
                        + JsonUtil.parseJsonBykey(avatar, "filepath")
                        + JsonUtil.parseJsonBykey(avatar, "filename");
                detail.setAvatar(image);
            } catch (Exception e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Same shape as parseMyFansRankDetail, but it fills the receive-reward rank fields. The
     * previous rank comes from previous_rank_receive_reward and the amount from my_receive_reward.
     */
    public static AnchorShowUserDetail parseMyRewardRankDetail(String json){
        if(TextUtils.isEmpty(json)){
            return null;
        }
        AnchorShowUserDetail detail = new AnchorShowUserDetail();
        JSONObject itemObject ;
        try {
            itemObject = new JSONObject(json);
            detail.setReceiveRewardRank(JsonUtil.parseIntJsonBykey(itemObject,"my_rank"));
            detail.setPreviousReceiveRewardRank(JsonUtil.parseIntJsonBykey(itemObject,"previous_rank_receive_reward"));
            detail.setIs_anchor(JsonUtil.parseIntJsonBykey(itemObject,"is_anchor"));
            detail.setStatus(JsonUtil.parseIntJsonBykey(itemObject,"status"));
            detail.setReceive_reward(JsonUtil.parseJsonBykey(itemObject,"my_receive_reward"));
            try {
                JSONObject avatar = new JSONObject(JsonUtil.parseJsonBykey(itemObject, "avatar"));
                String image = JsonUtil.parseJsonBykey(avatar, "host")
                        + JsonUtil.parseJsonBykey(avatar, "dir")
                        + JsonUtil.parseJsonBykey(avatar, "filepath")
                        + JsonUtil.parseJsonBykey(avatar, "filename");
                detail.setAvatar(image);
            } catch (Exception e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * 解析幻灯片数据
     *
     * @param dataObj
     * @return
     */
    private static SliderDataBean parseSlideData(JSONObject dataObj) {
        // Returns null for a null object, so callers can drop slide entries that are not objects.
        if (dataObj == null) {
            return null;
        }
        SliderDataBean bean = new SliderDataBean();
        bean.setId(JsonUtil.parseJsonBykey(dataObj, "id"));
        bean.setModule_id(JsonUtil.parseJsonBykey(dataObj, "module_id"));
        bean.setTitle(JsonUtil.parseJsonBykey(dataObj, "title"));
        bean.setContent_id(JsonUtil.parseJsonBykey(dataObj, "content_id"));
        bean.setContent_fromid(JsonUtil.parseJsonBykey(dataObj, "content_fromid"));
        bean.setOutlink(JsonUtil.parseJsonBykey(dataObj, "outlink"));
        bean.setPublish_time(JsonUtil.parseJsonBykey(dataObj, "publish_time"));
        // comment_num is stored through setNum_comment.
        bean.setNum_comment(JsonUtil.parseJsonBykey(dataObj, "comment_num"));
        bean.setSite_id(JsonUtil.parseJsonBykey(dataObj, "site_id"));
        bean.setBundle_id(JsonUtil.parseJsonBykey(dataObj, "bundle_id"));
        bean.setColumn_id(JsonUtil.parseJsonBykey(dataObj, "column_id"));
        bean.setColumn_name(JsonUtil.parseJsonBykey(dataObj, "column_name"));
        try {
            // indexpic is parsed from its text again. A missing or malformed picture leaves the
            // image URL unset without logging.
            JSONObject indexpic = new JSONObject(JsonUtil.parseJsonBykey(dataObj, "indexpic"));
            String image = JsonUtil.parseJsonBykey(indexpic, "host")
                    + JsonUtil.parseJsonBykey(indexpic, "dir")
                    + JsonUtil.parseJsonBykey(indexpic, "filepath")
                    + JsonUtil.parseJsonBykey(indexpic, "filename");
            bean.setImgUrl(image);
        } catch (Exception e) {
        }
        return bean;
    }

    /**
     * 解析互动的图片数据
     *
     * @param picObj
     * @return
     */
    private static ImageData parseImages(JSONObject picObj) {
        // Always returns an ImageData whose URL is the four path parts joined without separators.
        // Height, width and medium_image are only set when their key exists, so absent keys leave
        // ImageData's defaults.
        ImageData image = new ImageData();
        String url = JsonUtil.parseJsonBykey(picObj, "host")
                + JsonUtil.parseJsonBykey(picObj, "dir")
                + JsonUtil.parseJsonBykey(picObj, "filepath")
                + JsonUtil.parseJsonBykey(picObj, "filename");
        image.setUrl(url);
        try {
            // has() guards each optional field. If converting the height throws, the height is set
            // to 0 instead.
            if (picObj.has("imgheight")) {
                image.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(picObj, "imgheight")));
            }
        } catch (Exception e) {
            image.setHeight(0);
        }
        try {
            // The width is treated the same way: an exception during conversion sets it to 0.
            if (picObj.has("imgwidth")) {
                image.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(picObj, "imgwidth")));
            }
        } catch (Exception e) {
            image.setWidth(0);
        }
        try {
            if (picObj.has("medium_image")) {
                image.setMedium_image(JsonUtil.parseJsonBykey(picObj, "medium_image"));
            }
        } catch (Exception e) {
            image.setHeight(0);
        }
        return image;
    }

    /**
     * 解析popular列表数据
     * @param json
     * @return
     */
    public static ArrayList<AnchorShowBean> parsePopularAnchorList(String json){
        // Unparsable input gives an empty list, and entries that are not objects are skipped
        // through optJSONObject.
        ArrayList<AnchorShowBean> beans = new ArrayList<>();

        JSONArray itemArray ;
        try {
            itemArray = new JSONArray(json);
            JSONObject itemObject;
            for (int i = 0; i < itemArray.length(); i++) {
                itemObject = itemArray.optJSONObject(i);
                if (itemObject != null) {
                    // Each entry gets the anchor fields plus fans_num through
                    // parsePopularAnchorUserInfo.
                    AnchorShowBean anchorShowBean = parsePopularAnchorUserInfo(itemObject);
                    if (anchorShowBean != null) {
                        beans.add(anchorShowBean);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return beans;
    }

    /**
     * 解析收到打赏排行列表数据
     * @param json
     * @return
     */
    public static ArrayList<AnchorShowBean> parseRewardAnchorList(String json){
        // Entries get the anchor fields from parseAnchorUserInfo, and receive_reward is stored as
        // the reward number.
        ArrayList<AnchorShowBean> beans = new ArrayList<>();

        JSONArray itemArray ;
        try {
            itemArray = new JSONArray(json);
            JSONObject itemObject;
            for (int i = 0; i < itemArray.length(); i++) {
                itemObject = itemArray.optJSONObject(i);
                if (itemObject != null) {
                    AnchorShowBean anchorShowBean = parseAnchorUserInfo(itemObject);
                    if (anchorShowBean != null) {
                        anchorShowBean.setReward_num(JsonUtil.parseJsonBykey(itemObject,"receive_reward"));
                    }
                    if (anchorShowBean != null) {
                        beans.add(anchorShowBean);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return beans;
    }

    /**
     * 解析粉丝和偶像的列表数据
     * @param json
     * @return
     */
    public static ArrayList<AnchorShowUserDetail> parseFansOrIdolList(String json){
        // The items sit under "data", which is fetched as text and parsed again as an array. The
        // two nested catches make a bad outer object and a bad data array both give an empty list.
        // A non-object element stops the loop and keeps the entries before it.
        ArrayList<AnchorShowUserDetail> beans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String dataContent = JsonUtil.parseJsonBykey(jsonObject,"data");
            JSONArray jsonArray ;
            try {
                jsonArray = new JSONArray(dataContent);
                JSONObject itemObject;
                if(jsonArray.length() == 0){
                    return beans;
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    itemObject = jsonArray.getJSONObject(i);
                    AnchorShowUserDetail detail = new AnchorShowUserDetail();
                    detail.setAmiId(JsonUtil.parseJsonBykey(itemObject, "id"));
                    detail.setUser_id(JsonUtil.parseJsonBykey(itemObject, "user_id"));
                    detail.setAnchor_id(JsonUtil.parseJsonBykey(itemObject, "anchor_id"));
                    detail.setAuthentication(JsonUtil.parseJsonBykey(itemObject,"authentication"));
                    detail.setAnchor_brief(JsonUtil.parseJsonBykey(itemObject,"anchor_brief"));
                    detail.setUser_name(JsonUtil.parseJsonBykey(itemObject,"user_name"));
                    try {
                        String avatarContent = JsonUtil.parseJsonBykey(itemObject, "avatar");
                        if (!Util.isEmpty(avatarContent)) {
                            JSONObject avatarJsonObject = itemObject.getJSONObject("avatar");
                            if (avatarJsonObject != null) {
                                String image = JsonUtil.parseJsonBykey(avatarJsonObject, "host")
                                        + JsonUtil.parseJsonBykey(avatarJsonObject, "dir")
                                        + JsonUtil.parseJsonBykey(avatarJsonObject, "filepath")
                                        + JsonUtil.parseJsonBykey(avatarJsonObject, "filename");
                                detail.setAvatar(image);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    detail.setIs_care(JsonUtil.parseIntJsonBykey(itemObject,"is_care"));
                    // For these users the level icon comes from level_info and is stored as the
                    // fans level icon, not from anchor_grade.
                    String anchorLevelInfo = JsonUtil.parseJsonBykey(itemObject,"level_info");
                    if (!TextUtils.isEmpty(anchorLevelInfo)) {
                        try {
                            JSONObject levelObj = new JSONObject(anchorLevelInfo);
                            String logoUrl = JsonUtil.parseJsonBykey(levelObj, "logo");
                            detail.setFansLevelIconUrl(logoUrl);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                    beans.add(detail);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return beans;
    }

    /**
     * 解析互动数据
     * @param json
     * @return
     */
    public static ArrayList<AnchorShowCommunityBean> parseCommunityList(String json){
        // Only text starting with "[" is parsed; anything else, an object-shaped response
        // included, gives an empty list. Any exception inside, including one from a single post,
        // ends parsing and returns the posts added so far.
        ArrayList<AnchorShowCommunityBean> beans = new ArrayList<>();
        if(TextUtils.isEmpty(json)){
            return beans;
        }
        JSONArray itemArray;
        if(json.startsWith("[")) {
            try {
                itemArray = new JSONArray(json);
                JSONObject itemObject;
                for (int i = 0; i < itemArray.length(); i++) {
                    itemObject = itemArray.getJSONObject(i);
                    if (itemObject != null) {
                        AnchorShowCommunityBean bean = new AnchorShowCommunityBean();
                        bean.setId(JsonUtil.parseJsonBykey(itemObject, "id"));
                        bean.setAnchorId(JsonUtil.parseJsonBykey(itemObject, "anchor_id"));
                        bean.setUserName(JsonUtil.parseJsonBykey(itemObject, "user_name"));
                        bean.setStatus(JsonUtil.parseIntJsonBykey(itemObject, "status"));
                        bean.setStatusText(JsonUtil.parseJsonBykey(itemObject, "status_text"));
                        bean.setContent(JsonUtil.parseJsonBykey(itemObject, "content"));
                        bean.setCommentNum(JsonUtil.parseJsonBykey(itemObject, "comment_num"));
                        bean.setHasBeenPraised(JsonUtil.parseIntJsonBykey(itemObject, "is_praise"));
                        JSONObject avatarObj = itemObject.optJSONObject("avatar");
                        if (avatarObj != null) {
                            String avatar = JsonUtil.parseJsonBykey(avatarObj, "host")
                                    + JsonUtil.parseJsonBykey(avatarObj, "dir")
                                    + JsonUtil.parseJsonBykey(avatarObj, "filepath")
                                    + JsonUtil.parseJsonBykey(avatarObj, "filename");
                            bean.setAvatar(avatar);
                        }
                        // pics starts as an empty list, so a post whose media is not an array of
                        // objects still carries a non-null list.
                        bean.setPics(new ArrayList<String>());
                        String videoContent = JsonUtil.parseJsonBykey(itemObject, "video");
                        // A post counts as a video post whenever its video text is non-empty. If
                        // that text is not an array of objects, pics stays empty and no video URL
                        // is set.
                        if (TextUtils.isEmpty(videoContent)) {
                            bean.setVideo(false);
                            String picContent = JsonUtil.parseJsonBykey(itemObject, "pics");
                            if (!TextUtils.isEmpty(picContent)) {
                                // The "[{" prefix confirms an array of objects before getJSONArray
                                // is called. A plain string or an empty array "[]" leaves pics
                                // empty.
                                if (picContent.startsWith("[{")) {
                                    ArrayList<String> pics = new ArrayList<>();
                                    JSONArray picsArray = itemObject.getJSONArray("pics");
                                    double imgw = 0;
                                    double imgH = 0;
                                    for (int j = 0 ; j < picsArray.length() ;j++) {
                                        JSONObject picObject = picsArray.optJSONObject(j);
                                        String pic = JsonUtil.parseJsonBykey(picObject, "host")
                                                + JsonUtil.parseJsonBykey(picObject, "dir")
                                                + JsonUtil.parseJsonBykey(picObject, "filepath")
                                                + JsonUtil.parseJsonBykey(picObject, "filename");
                                        pics.add(pic);
                                        // The sizes are overwritten on each pass, so after the
                                        // loop they hold the last picture's size.
                                        imgw = picObject.optDouble("imgwidth");
                                        imgH = picObject.optDouble("imgheight");
                                    }
                                    bean.setPics(pics);
                                    // A ratio is stored only for a single picture. Example: 1080
                                    // wide and 720 high gives 1.5, and a height of 0 leaves the
                                    // ratio at 0.
                                    if(!ListUtils.isEmpty(pics) && pics.size() == 1){
                                        float ratio = 0;
                                        if (imgH != 0) {
                                            ratio = (float) (imgw / imgH);
                                        }
                                        bean.setVideoRatio(ratio);
                                    }
                                }
                            }
                        } else {
                            bean.setVideo(true);
                            if (videoContent.startsWith("[{")) {
                                JSONArray videoArray = itemObject.getJSONArray("video");
                                if (videoArray != null && videoArray.length() > 0) {
                                    ArrayList<String> pics = new ArrayList<>();
                                    // Each video entry adds its cover image to pics. The ratio and
                                    // the video URL are overwritten per entry, so the bean keeps
                                    // those of the last entry.
                                    for (int j = 0 ; j < videoArray.length() ;j++) {
                                        JSONObject videoObject = videoArray.optJSONObject(j);
                                        JSONObject picObject = videoObject.optJSONObject("img");
                                        String pic = JsonUtil.parseJsonBykey(picObject, "host")
                                                + JsonUtil.parseJsonBykey(picObject, "dir")
                                                + JsonUtil.parseJsonBykey(picObject, "filepath")
                                                + JsonUtil.parseJsonBykey(picObject, "filename");
                                        pics.add(pic);
                                        double imgw = picObject.optDouble("imgwidth");
                                        double imgH = picObject.optDouble("imgheight");
                                        float ratio = (float) (imgw / imgH);
                                        bean.setVideoRatio(ratio);
                                        JSONObject detailVideoObject = videoObject.optJSONObject("video");
                                        if (videoObject != null) {
                                            // The video URL is hostwork, video_path and
                                            // video_filename joined without separators.
                                            String videoUrl = JsonUtil.parseJsonBykey(detailVideoObject, "hostwork")
                                                    + JsonUtil.parseJsonBykey(detailVideoObject, "video_path")
                                                    + JsonUtil.parseJsonBykey(detailVideoObject, "video_filename");
                                            bean.setVideoUrl(videoUrl);
                                        }
                                    }
                                    bean.setPics(pics);
                                }
                            }
                        }
                        // anchor_grade is parsed again as an object for the anchor level icon. A
                        // malformed value is logged and only that icon is lost.
                        String anchor_grade = JsonUtil.parseJsonBykey(itemObject, "anchor_grade");
                        if (!TextUtils.isEmpty(anchor_grade)) {
                            try {
                                JSONObject levelObj = new JSONObject(anchor_grade);
                                String logoUrl = JsonUtil.parseJsonBykey(levelObj, "logo");
                                bean.setAnchorLevelIconUrl(logoUrl);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // create_time is kept as the raw text and create_time_text as the display
                        // time.
                        bean.setCreateTimeStamp(JsonUtil.parseJsonBykey(itemObject, "create_time"));
                        bean.setCreateTime(JsonUtil.parseJsonBykey(itemObject, "create_time_text"));

                        // recent_comments_info is optional. getJSONObject on an entry that is not
                        // an object throws into the outer catch, which ends the whole post list,
                        // not only this post.
                        JSONArray comments = itemObject.optJSONArray("recent_comments_info");
                        if (comments != null) {
                            ArrayList<AnchorShowCommunityComment> commentInfos = new ArrayList<>();
                            for (int k = 0; k < comments.length(); k++) {
                                AnchorShowCommunityComment comment = new AnchorShowCommunityComment();
                                JSONObject comItem = comments.getJSONObject(k);
                                comment.setAmiId(JsonUtil.parseJsonBykey(comItem, "user_id"));
                                comment.setUsername(JsonUtil.parseJsonBykey(comItem, "user_name"));
                                // The comment avatar is read from the comment item itself.
                                JSONObject com_info = comItem.optJSONObject("avatar");
                                if(com_info!=null){
                                    String diaryAuthorHead = JsonUtil.parseJsonBykey(com_info, "host")
                                            + JsonUtil.parseJsonBykey(com_info, "dir")
                                            + JsonUtil.parseJsonBykey(com_info, "filepath")
                                            + JsonUtil.parseJsonBykey(com_info, "filename");
                                    comment.setAvatar(diaryAuthorHead);
                                }
                                comment.setContent(JsonUtil.parseJsonBykey(comItem, "content"));
                                comment.setCreateTime(JsonUtil.parseJsonBykey(comItem, "create_time_text"));
                                // optLong gives 0 when create_time is missing or not numeric. The
                                // post's own timestamp above is kept as text instead.
                                comment.setCreateTimeStamp(comItem.optLong("create_time"));
                                commentInfos.add(comment);
                            }
                            bean.setCommentInfos(commentInfos);
                        }
                        beans.add(bean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return beans;
    }

    /**
     * 解析评论区解析
     * @param json
     * @return
     */
    public static ArrayList<AnchorShowCommunityComment> parseAnchorShowCommunityCommentList(String json){
        // Comments are read from "data", which must be text starting with "[{"; otherwise the
        // empty list is returned. A JSONException anywhere, a malformed post_info included, ends
        // parsing with the comments added so far.
        ArrayList<AnchorShowCommunityComment> beans = new ArrayList<>();
        if(TextUtils.isEmpty(json)){
            return beans;
        }
        JSONObject jsonObject ;
        try {
            jsonObject = new JSONObject(json);
            String data = JsonUtil.parseJsonBykey(jsonObject,"data");
            if(TextUtils.isEmpty(data) || !data.startsWith("[{")){
                return beans;
            }
            JSONArray itemArray = new JSONArray(data);
            for (int i = 0; i < itemArray.length(); i++) {
                AnchorShowCommunityComment bean = new AnchorShowCommunityComment();
                JSONObject itemObject;
                itemObject = itemArray.getJSONObject(i);
                bean.setId(JsonUtil.parseJsonBykey(itemObject, "id"));
                bean.setAmiId(JsonUtil.parseJsonBykey(itemObject, "user_id"));
                bean.setUsername(JsonUtil.parseJsonBykey(itemObject, "user_name"));
                JSONObject avatarObj = itemObject.optJSONObject("avatar");
                if (avatarObj != null) {
                    String avatar = JsonUtil.parseJsonBykey(avatarObj, "host")
                            + JsonUtil.parseJsonBykey(avatarObj, "dir")
                            + JsonUtil.parseJsonBykey(avatarObj, "filepath")
                            + JsonUtil.parseJsonBykey(avatarObj, "filename");
                    bean.setAvatar(avatar);
                }
                bean.setContent(JsonUtil.parseJsonBykey(itemObject, "content"));
                bean.setCreateTime(JsonUtil.parseJsonBykey(itemObject, "create_time_text"));
                bean.setCreateTimeStamp(itemObject.optLong("create_time"));

                // post_info is optional. When present it is parsed again into the commented post,
                // with the same pics and video rules as parseCommunityList but without status,
                // ratio, grade, timestamps or comments. pics is only set when an array of objects
                // is found.
                String postContent = JsonUtil.parseJsonBykey(itemObject, "post_info");
                if(!TextUtils.isEmpty(postContent)){
                    AnchorShowCommunityBean com_bean = new AnchorShowCommunityBean();
                    JSONObject com_object = new JSONObject(postContent);
                    com_bean.setId(JsonUtil.parseJsonBykey(com_object,"id"));
                    com_bean.setAnchorId(JsonUtil.parseJsonBykey(com_object, "anchor_id"));
                    com_bean.setUserName(JsonUtil.parseJsonBykey(com_object, "user_name"));
                    com_bean.setContent(JsonUtil.parseJsonBykey(com_object, "content"));
                    com_bean.setCommentNum(JsonUtil.parseJsonBykey(com_object, "comment_num"));
                    com_bean.setHasBeenPraised(JsonUtil.parseIntJsonBykey(com_object, "is_praise"));
                    JSONObject userObj = com_object.optJSONObject("avatar");
                    if (userObj != null) {
                        String userAvatar = JsonUtil.parseJsonBykey(userObj, "host")
                                + JsonUtil.parseJsonBykey(userObj, "dir")
                                + JsonUtil.parseJsonBykey(userObj, "filepath")
                                + JsonUtil.parseJsonBykey(userObj, "filename");
                        com_bean.setAvatar(userAvatar);
                    }
                    String videoContent = JsonUtil.parseJsonBykey(com_object, "video");
                    if (TextUtils.isEmpty(videoContent)) {
                        com_bean.setVideo(false);
                        String picContent = JsonUtil.parseJsonBykey(com_object, "pics");
                        if (!TextUtils.isEmpty(picContent)) {
                            if (picContent.startsWith("[{")) {
                                ArrayList<String> pics = new ArrayList<>();
                                JSONArray picsArray = com_object.getJSONArray("pics");
                                for (int j = 0 ; j < picsArray.length() ;j++) {
                                    JSONObject picObject = picsArray.optJSONObject(j);
                                    String pic = JsonUtil.parseJsonBykey(picObject, "host")
                                            + JsonUtil.parseJsonBykey(picObject, "dir")
                                            + JsonUtil.parseJsonBykey(picObject, "filepath")
                                            + JsonUtil.parseJsonBykey(picObject, "filename");
                                    pics.add(pic);
                                }
                                com_bean.setPics(pics);
                            }
                        }
                    } else {
                        com_bean.setVideo(true);
                        if (videoContent.startsWith("[{")) {
                            JSONArray videoArray = com_object.getJSONArray("video");
                            if (videoArray != null && videoArray.length() > 0) {
                                ArrayList<String> pics = new ArrayList<>();
                                for (int j = 0 ; j < videoArray.length() ;j++) {
                                    JSONObject videoObject = videoArray.optJSONObject(j);
                                    JSONObject picObject = videoObject.optJSONObject("img");
                                    String pic = JsonUtil.parseJsonBykey(picObject, "host")
                                            + JsonUtil.parseJsonBykey(picObject, "dir")
                                            + JsonUtil.parseJsonBykey(picObject, "filepath")
                                            + JsonUtil.parseJsonBykey(picObject, "filename");
                                    pics.add(pic);
                                    JSONObject detailVideoObject = videoObject.optJSONObject("video");
                                    if (videoObject != null) {
                                        String videoUrl = JsonUtil.parseJsonBykey(detailVideoObject, "hostwork")
                                                + JsonUtil.parseJsonBykey(detailVideoObject, "video_path")
                                                + JsonUtil.parseJsonBykey(detailVideoObject, "video_filename");
                                        com_bean.setVideoUrl(videoUrl);
                                    }
                                }
                                com_bean.setPics(pics);
                            }
                        }
                    }
                    bean.setCommunityBean(com_bean);
                }
                beans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return beans;
    }

    /**
     * 收益记录
     * @param json
     * @return
     */
    public static ArrayList<AnchorShowReceiveRewardBean> parseReceiveRewardList(String json){
        // Reward records come from "data" behind the same "[{" gate as the comment list. A
        // non-object element or bad JSON stops the loop and keeps the records before it.
        ArrayList<AnchorShowReceiveRewardBean> beans = new ArrayList<>();
        if(TextUtils.isEmpty(json)){
            return beans;
        }
        JSONObject jsonObject ;
        try {
            jsonObject = new JSONObject(json);
            String data = JsonUtil.parseJsonBykey(jsonObject,"data");
            if(TextUtils.isEmpty(data) || !data.startsWith("[{")){
                return beans;
            }
            JSONArray itemArray;
            itemArray = new JSONArray(data);
            JSONObject itemObject;
            for (int i = 0; i < itemArray.length(); i++) {
                AnchorShowReceiveRewardBean bean = new AnchorShowReceiveRewardBean();
                itemObject = itemArray.getJSONObject(i);
                bean.setId(JsonUtil.parseJsonBykey(itemObject, "id"));
                bean.setRewardNum(JsonUtil.parseJsonBykey(itemObject, "reward_num"));
                bean.setRewardUserNum(JsonUtil.parseJsonBykey(itemObject, "reward_user_num"));
                bean.setTitle(JsonUtil.parseJsonBykey(itemObject, "title"));
                beans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return beans;
    }

    /**
     * 获取收到的礼物列表
     * @param json
     * @return
     */
    public static ArrayList<AnchorShowReceivedGiftBean> parseReceivedGiftList(String json){
        // Uses the same "data" and "[{" gate. The reward total comes from goods_value, the gift
        // name from goods_name, and level_info gives the sender's fans level icon.
        ArrayList<AnchorShowReceivedGiftBean> beans = new ArrayList<>();
        if(TextUtils.isEmpty(json)){
            return beans;
        }
        JSONObject jsonObject ;
        try {
            jsonObject = new JSONObject(json);
            String data = JsonUtil.parseJsonBykey(jsonObject,"data");
            if(TextUtils.isEmpty(data) || !data.startsWith("[{")){
                return beans;
            }
            JSONArray itemArray;
            itemArray = new JSONArray(data);
            JSONObject itemObject;
            for (int i = 0; i < itemArray.length(); i++) {
                AnchorShowReceivedGiftBean bean = new AnchorShowReceivedGiftBean();
                itemObject = itemArray.getJSONObject(i);
                bean.setUser_name(JsonUtil.parseJsonBykey(itemObject, "username"));
                bean.setReward_total(JsonUtil.parseJsonBykey(itemObject, "goods_value"));
                JSONObject avatarObj = itemObject.optJSONObject("avatar");
                if (avatarObj != null) {
                    String avatar = JsonUtil.parseJsonBykey(avatarObj, "host")
                            + JsonUtil.parseJsonBykey(avatarObj, "dir")
                            + JsonUtil.parseJsonBykey(avatarObj, "filepath")
                            + JsonUtil.parseJsonBykey(avatarObj, "filename");
                    bean.setAvatar(avatar);
                }
                bean.setUser_id(JsonUtil.parseJsonBykey(itemObject,"user_id"));
                bean.setRewardGiftName(JsonUtil.parseJsonBykey(itemObject,"goods_name"));
                String userLevelInfo = JsonUtil.parseJsonBykey(itemObject,"level_info");
                if (!TextUtils.isEmpty(userLevelInfo)) {
                    try {
                        JSONObject levelObj = new JSONObject(userLevelInfo);
                        String logoUrl = JsonUtil.parseJsonBykey(levelObj, "logo");
                        bean.setFansLevelIconUrl(logoUrl);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
                beans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return beans;
    }

    /**
     * 解析主播认证信息
     * @param json
     * @return
     */
    public static AnchorShowAuthenticationInfo parseAuthenticationInfo(String json){
        // The bean is created first, so empty input, bad JSON or a missing data object all return
        // it with no fields set rather than null.
        AnchorShowAuthenticationInfo obj = new AnchorShowAuthenticationInfo();
        if(TextUtils.isEmpty(json)){
            return obj;
        }
        JSONObject jsonObject ;
        try {
            jsonObject = new JSONObject(json);
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if(dataObject != null){
                obj.setId(JsonUtil.parseJsonBykey(dataObject,"id"));
                obj.setUsername(JsonUtil.parseJsonBykey(dataObject,"name"));
                obj.setIdCard(JsonUtil.parseJsonBykey(dataObject,"id_card"));
                JSONObject card = dataObject.optJSONObject("id_card_img");
                // The three card image values are only read when id_card_img is an object.
                if(card != null){
                    obj.setFront(JsonUtil.parseJsonBykey(card,"front"));
                    obj.setReverse(JsonUtil.parseJsonBykey(card,"reverse"));
                    obj.setHand(JsonUtil.parseJsonBykey(card,"hand"));
                }
                obj.setAuthentication(JsonUtil.parseJsonBykey(dataObject,"authentication"));
                obj.setProfile(JsonUtil.parseJsonBykey(dataObject,"profile_info"));
                obj.setApplyReason(JsonUtil.parseJsonBykey(dataObject,"apply_reason"));
                String recal_reason = JsonUtil.parseJsonBykey(dataObject,"recal_reason");
                // An empty recal_reason is replaced by the anchor_recal_reason string resource
                // read through BaseApplication's instance, so the bean always carries a reason
                // text.
                if(TextUtils.isEmpty(recal_reason)){
                    recal_reason = BaseApplication.getInstance().getString(R.string.anchor_recal_reason);
                }
                obj.setRecallReason(recal_reason);
                obj.setStatus(JsonUtil.parseJsonBykey(dataObject,"status"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 解析广告信息
     * @param json
     * @param key 广告的key
     * @return
     */
    public static AnchorShowAdBean parseAdInfo(String json, String key){
        // Gives an empty ad bean, not null, when json is empty or unparsable, when there is no
        // data object, when key is empty, or when data has no object under key. Otherwise it fills
        // the bean from data[key]. The key check comes after parsing.
        AnchorShowAdBean obj = new AnchorShowAdBean();
        if(TextUtils.isEmpty(json)){
            return obj;
        }
        JSONObject jsonObject ;
        try {
            jsonObject = new JSONObject(json);
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if(dataObject != null){
                if(TextUtils.isEmpty(key)){
                    return obj;
                }
                JSONObject popObject = dataObject.optJSONObject(key);
                if(popObject != null) {
                    obj.setId(JsonUtil.parseJsonBykey(popObject, "id"));
                    obj.setTitle(JsonUtil.parseJsonBykey(popObject, "title"));
                    obj.setBrief(JsonUtil.parseJsonBykey(popObject, "brief"));
                    obj.setLink(JsonUtil.parseJsonBykey(popObject, "link"));
                    obj.setType(JsonUtil.parseJsonBykey(popObject, "mtype"));
                    JSONObject materialObj = popObject.optJSONObject("material");
                    if(materialObj != null){
                        String adUrl = JsonUtil.parseJsonBykey(materialObj, "host")
                                + JsonUtil.parseJsonBykey(materialObj, "dir")
                                + JsonUtil.parseJsonBykey(materialObj, "filepath")
                                + JsonUtil.parseJsonBykey(materialObj, "filename");
                        obj.setImgUrl(adUrl);
                    }
                    obj.setDuration(JsonUtil.parseJsonBykey(popObject, "adv_duration"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 解析广告信息
     * @param json
     * @return
     */
    public static Map<Integer,ArrayList<AnchorShowBean>> parseAdInfo(String json){
        // Groups ads by placement into lists under integer keys: slide under 10000, float 10001,
        // popup 10002, live-float-right 10003 and live-float-right-top 10004. A key is only
        // present when its array exists, so a caller must allow for a missing key, and a present
        // key may hold an empty list.
        Map<Integer,ArrayList<AnchorShowBean>> adMap = new HashMap<>(8);
        if(TextUtils.isEmpty(json)){
            return adMap;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            ArrayList<AnchorShowBean> slideBeans = new ArrayList<>();
            JSONArray slideArray = jsonObject.optJSONArray("slide");
            if(slideArray != null){
                for (int i = 0; i < slideArray.length(); i++) {
                    AnchorShowBean adObj = new AnchorShowBean();
                    // Every placement is parsed the same way: the material image parts become the
                    // ad URL and link becomes the out-link. getJSONObject throws for a non-object
                    // entry, and the shared catch then stops every placement after it. Earlier
                    // placements stay in the map, but the failing one is not added.
                    JSONObject item = slideArray.getJSONObject(i);
                    JSONObject material = item.optJSONObject("material");
                    String adUrl = JsonUtil.parseJsonBykey(material, "host")
                            + JsonUtil.parseJsonBykey(material, "dir")
                            + JsonUtil.parseJsonBykey(material, "filepath")
                            + JsonUtil.parseJsonBykey(material, "filename");
                    adObj.setAdUrl(adUrl);
                    adObj.setAdOutlink(JsonUtil.parseJsonBykey(item,"link"));
                    slideBeans.add(adObj);
                }
                adMap.put(10000,slideBeans);
            }
            ArrayList<AnchorShowBean> floatBeans = new ArrayList<>();
            JSONArray floatArray = jsonObject.optJSONArray("float");
            if(floatArray != null){
                for (int i = 0; i < floatArray.length(); i++) {
                    AnchorShowBean adObj = new AnchorShowBean();
                    JSONObject item = floatArray.getJSONObject(i);
                    JSONObject material = item.optJSONObject("material");
                    String adUrl = JsonUtil.parseJsonBykey(material, "host")
                            + JsonUtil.parseJsonBykey(material, "dir")
                            + JsonUtil.parseJsonBykey(material, "filepath")
                            + JsonUtil.parseJsonBykey(material, "filename");
                    adObj.setAdUrl(adUrl);
                    adObj.setAdOutlink(JsonUtil.parseJsonBykey(item,"link"));
                    floatBeans.add(adObj);
                }
                adMap.put(10001,floatBeans);
            }
            ArrayList<AnchorShowBean> popupBeans = new ArrayList<>();
            JSONArray popupArray = jsonObject.optJSONArray("popup");
            if(popupArray != null){
                for (int i = 0; i < popupArray.length(); i++) {
                    AnchorShowBean adObj = new AnchorShowBean();
                    JSONObject item = popupArray.getJSONObject(i);
                    JSONObject material = item.optJSONObject("material");
                    String adUrl = JsonUtil.parseJsonBykey(material, "host")
                            + JsonUtil.parseJsonBykey(material, "dir")
                            + JsonUtil.parseJsonBykey(material, "filepath")
                            + JsonUtil.parseJsonBykey(material, "filename");
                    adObj.setAdUrl(adUrl);
                    adObj.setAdOutlink(JsonUtil.parseJsonBykey(item,"link"));
                    popupBeans.add(adObj);
                }
                adMap.put(10002,popupBeans);
            }
            ArrayList<AnchorShowBean> liveFloatRightBeans = new ArrayList<>();
            JSONArray liveFloatRightArray = jsonObject.optJSONArray("live-float-right");
            if(liveFloatRightArray != null){
                for (int i = 0; i < liveFloatRightArray.length(); i++) {
                    AnchorShowBean adObj = new AnchorShowBean();
                    JSONObject item = liveFloatRightArray.getJSONObject(i);
                    JSONObject material = item.optJSONObject("material");
                    String adUrl = JsonUtil.parseJsonBykey(material, "host")
                            + JsonUtil.parseJsonBykey(material, "dir")
                            + JsonUtil.parseJsonBykey(material, "filepath")
                            + JsonUtil.parseJsonBykey(material, "filename");
                    adObj.setAdUrl(adUrl);
                    adObj.setAdOutlink(JsonUtil.parseJsonBykey(item,"link"));
                    liveFloatRightBeans.add(adObj);
                }
                adMap.put(10003,liveFloatRightBeans);
            }

            ArrayList<AnchorShowBean> liveFloatRightTopBeans = new ArrayList<>();
            JSONArray liveFloatRightTopArray = jsonObject.optJSONArray("live-float-right-top");
            if(liveFloatRightTopArray != null){
                for (int i = 0; i < liveFloatRightTopArray.length(); i++) {
                    AnchorShowBean adObj = new AnchorShowBean();
                    JSONObject item = liveFloatRightTopArray.getJSONObject(i);
                    JSONObject material = item.optJSONObject("material");
                    String adUrl = JsonUtil.parseJsonBykey(material, "host")
                            + JsonUtil.parseJsonBykey(material, "dir")
                            + JsonUtil.parseJsonBykey(material, "filepath")
                            + JsonUtil.parseJsonBykey(material, "filename");
                    adObj.setAdUrl(adUrl);
                    adObj.setAdOutlink(JsonUtil.parseJsonBykey(item,"link"));
                    liveFloatRightTopBeans.add(adObj);
                }
                adMap.put(10004,liveFloatRightTopBeans);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adMap;
    }

    /**
     * Returns data.site_notice, or null for empty input, bad JSON or a missing data object.
     */
    public static String parseAnnouncement(String json){
        if(TextUtils.isEmpty(json)){
            return null;
        }
        String announcement = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject dataObj = jsonObject.optJSONObject("data");
            if(dataObj != null){
                announcement = JsonUtil.parseJsonBykey(dataObj,"site_notice");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return announcement;
    }

    /**
     * 获取用户的禁言状态
     * @param json
     * @return
     */
    public static String parseSilenceState(String json){
        // Returns data.is_silence as text, or null for empty input, bad JSON or a missing data
        // object.
        if(TextUtils.isEmpty(json)){
            return null;
        }
        String status = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject dataObj = jsonObject.optJSONObject("data");
            if(dataObj != null){
                status = JsonUtil.parseJsonBykey(dataObj,"is_silence");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 获取等级规则
     * @param json
     * @return
     */
    public static AnchorShowLevelRuleBean parseLevelRule(String json){
        // Unlike most parsers here, any exception returns null rather than a partly filled bean,
        // and empty input also gives null. Each of anchor, fans and fans_level is optional, and a
        // missing or empty array leaves its setter uncalled.
        if(TextUtils.isEmpty(json)){
            return null;
        }
        AnchorShowLevelRuleBean levelRuleBean = new AnchorShowLevelRuleBean();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject dataObj = jsonObject.optJSONObject("data");
            if(dataObj != null){
                JSONArray contentJson = dataObj.optJSONArray("anchor");
                if(contentJson != null && contentJson.length() > 0 ){
                    ArrayList<AnchorShowLevelRuleBean.LevelRuleInfo> anchor = new ArrayList<>();
                    for (int i = 0 ; i < contentJson.length() ;i++){
                        JSONObject itemObject = contentJson.getJSONObject(i);
                        // Each level entry keeps its logo URL and its start and end numbers as
                        // text, in server order.
                        AnchorShowLevelRuleBean.LevelRuleInfo obj = new AnchorShowLevelRuleBean.LevelRuleInfo();
                        String iconUrl = JsonUtil.parseJsonBykey(itemObject,"logo");
                        obj.setIconUrl(iconUrl);
                        String start_num = JsonUtil.parseJsonBykey(itemObject,"start_num");
                        obj.setStartNum(start_num);
                        String end_num = JsonUtil.parseJsonBykey(itemObject,"end_num");
                        obj.setEndNum(end_num);
                        anchor.add(obj);
                    }
                    levelRuleBean.setAnchorLevelRuleInfos(anchor);
                }

                JSONArray fans = dataObj.optJSONArray("fans");
                if(fans != null && fans.length() > 0 ) {
                    ArrayList<AnchorShowLevelRuleBean.LevelRuleInfo> fansList = new ArrayList<>();
                    for (int i = 0 ; i < fans.length() ;i++){
                        JSONObject itemObject = fans.getJSONObject(i);
                        AnchorShowLevelRuleBean.LevelRuleInfo obj = new AnchorShowLevelRuleBean.LevelRuleInfo();
                        String iconUrl = JsonUtil.parseJsonBykey(itemObject,"logo");
                        obj.setIconUrl(iconUrl);
                        String start_num = JsonUtil.parseJsonBykey(itemObject,"start_num");
                        obj.setStartNum(start_num);
                        String end_num = JsonUtil.parseJsonBykey(itemObject,"end_num");
                        obj.setEndNum(end_num);
                        fansList.add(obj);
                    }
                    levelRuleBean.setFansLevelRuleInfos(fansList);
                }

                JSONArray fans_level = dataObj.optJSONArray("fans_level");
                if(fans_level != null && fans_level.length() > 0 ) {
                    ArrayList<String> levelRuleList = new ArrayList<>();
                    for (int i = 0 ; i < fans_level.length() ;i++){
                        // fans_level entries give only their rule_notice text, kept in server
                        // order. A non-object entry throws, and the whole result becomes null.
                        String rule = JsonUtil.parseJsonBykey(fans_level.getJSONObject(i),"rule_notice");
                        levelRuleList.add(rule);
                    }
                    levelRuleBean.setFansLevelRuleIntro(levelRuleList);
                }
            }
        }catch (Exception e){
            return null;
        }
        return levelRuleBean;
    }

    /**
     * 检查访问暗码的结果
     * @param json
     * @return
     */
    public static String parseCheckPasscode(String json){
        // Defaults to "0" for empty or bad input. Every object entry overwrites result, so with
        // several entries the last wins: results "1" then "0" return "0".
        if(TextUtils.isEmpty(json)){
            return "0";
        }
        String result = "0";
        try {
            JSONArray jsonArray  = new JSONArray(json);
            if(jsonArray.length() > 0){
                for (int i = 0 ; i < jsonArray.length() ;i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    if(object != null){
                        result = JsonUtil.parseJsonBykey(object,"result");
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解析粉丝团列表信息
     * @param json
     * @return
     */
    public static ArrayList<AnchorShowUserDetail> parseFansLevelList(String json){
        // Follows parseFansOrIdolList's structure and failure rules. The nickname comes from
        // anchor_name and the level icon from level_info. Experience and days are only set when
        // non-empty, so empty values leave the detail's defaults.
        ArrayList<AnchorShowUserDetail> beans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String dataContent = JsonUtil.parseJsonBykey(jsonObject,"data");
            JSONArray jsonArray ;
            try {
                jsonArray = new JSONArray(dataContent);
                JSONObject itemObject;
                if(jsonArray.length() == 0){
                    return beans;
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    itemObject = jsonArray.getJSONObject(i);
                    AnchorShowUserDetail detail = new AnchorShowUserDetail();
                    detail.setAmiId(JsonUtil.parseJsonBykey(itemObject, "id"));
                    detail.setUser_id(JsonUtil.parseJsonBykey(itemObject, "user_id"));
                    detail.setAnchor_id(JsonUtil.parseJsonBykey(itemObject, "anchor_id"));
                    detail.setNickname(JsonUtil.parseJsonBykey(itemObject, "anchor_name"));
                    try {
                        String avatarContent = JsonUtil.parseJsonBykey(itemObject, "avatar");
                        if (!Util.isEmpty(avatarContent)) {
                            JSONObject avatarJsonObject = itemObject.getJSONObject("avatar");
                            if (avatarJsonObject != null) {
                                String image = JsonUtil.parseJsonBykey(avatarJsonObject, "host")
                                        + JsonUtil.parseJsonBykey(avatarJsonObject, "dir")
                                        + JsonUtil.parseJsonBykey(avatarJsonObject, "filepath")
                                        + JsonUtil.parseJsonBykey(avatarJsonObject, "filename");
                                detail.setAvatar(image);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String levelInfoString = JsonUtil.parseJsonBykey(itemObject,"level_info");
                    if(!TextUtils.isEmpty(levelInfoString)){
                        try {
                            JSONObject levelObj = new JSONObject(levelInfoString);
                            String logoUrl = JsonUtil.parseJsonBykey(levelObj, "logo");
                            detail.setFansLevelIconUrl(logoUrl);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                    String experience = JsonUtil.parseJsonBykey(itemObject,"experience");
                    if(!TextUtils.isEmpty(experience)){
                        detail.setAnchorExperience(experience);
                    }
                    String days = JsonUtil.parseJsonBykey(itemObject,"days");
                    if(!TextUtils.isEmpty(days)){
                        detail.setCaredDays(days);
                    }
                    beans.add(detail);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return beans;
    }

    /**
     * Returns data.total as text, or an empty string when json is bad or has no data object.
     */
    public static String parseUnreadCommentCount(String json){
        String num ="";
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject dataObj = jsonObject.optJSONObject("data");
            if(dataObj != null){
                num = JsonUtil.parseJsonBykey(dataObj,"total");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return num;
    }

    /**
     * Success is the boolean JsonUtil.parseJsonBykeyBool reads from the data key. It stays false
     * when json cannot be parsed.
     */
    public static boolean deleteComment(String json){
        boolean isSuccess = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            isSuccess = JsonUtil.parseJsonBykeyBool(jsonObject,"data");
        }catch (Exception e){
            e.printStackTrace();
        }
        return  isSuccess;
    }

    /**
     * getJSONObject throws when data is missing or not an object, and the catch then returns null.
     * Otherwise data.share_url is returned.
     */
    public static String parseInviteQrcode(String json){
        String shareUrl = null;
        try {
            JSONObject data = new JSONObject(json).getJSONObject("data");
            if(data == null){
                return null;
            }
            shareUrl = JsonUtil.parseJsonBykey(data,"share_url");
        }catch (Exception e){
            e.printStackTrace();
        }
        return shareUrl;
    }
}
