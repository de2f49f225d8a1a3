/*
 * Turns server JSON strings into the app's bean objects and lists: tags, comments, modules, user
 * settings, cloud history entries, plus generic map conversions. Most methods fill a fresh bean
 * key by key through the inherited parseJsonBykey, and for image objects they join host, dir,
 * filepath and filename into one URL. Several parsers also write shared state as they go:
 * parseFixedModuleIcon refills Variable.mFixedAppIconList, getModuleData and getSettingList write
 * SharedPreferenceService entries, and getSettingList also sets Variable and ConfigureUtils fields
 * and posts an event. getShareMap reads module_data, so setModuleData must run first or it returns
 * null. Error handling differs per method: some return null, some an empty or partial list, and
 * some throw to the caller.
 */
package com.zenbefen.android.factory.util.json;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.AutoCommentBean;
import com.zenbefen.android.factory.bean.BindPlatBean;
import com.zenbefen.android.factory.bean.CheckInBean;
import com.zenbefen.android.factory.bean.CloudHistoryBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.ExtentionBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.IpAddressBean;
import com.zenbefen.android.factory.bean.MineRemindBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.PrivacyBean;
import com.zenbefen.android.factory.bean.ReasonBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.bean.YouZanBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.util.navigator.bean.NavChildBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.json.CoreJsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil extends CoreJsonUtil {
    /**
     * Template source for getShareMap; it stays null until setModuleData stores a map, and while
     * it is null getShareMap returns null. Being static, one value is shared by every caller of
     * this class.
     */
    protected static Map<String, String> module_data = null;

    /**
     * 设置module_data数据
     */
    public static void setModuleData(Map<String, String> data) {
        // Keeps the reference as passed, so later changes the caller makes to that map are seen by
        // the next getShareMap call.
        module_data = data;
    }

    /**
     * 解析城市名称列表
     */
    public static List<String> getCityNameList(String result) {
        // Each array element's "name" is added in order. If result is not a JSON array the
        // exception is printed and the list comes back empty; a failure partway keeps the names
        // read before it.
        List<String> cityNameList = new ArrayList<String>();
        try {
            JSONArray mArray = new JSONArray(result);
            for (int i = 0; i < mArray.length(); i++) {
                JSONObject mObj = mArray.optJSONObject(i);
                String name = parseJsonBykey(mObj, "name");
                cityNameList.add(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cityNameList;
    }

    /**
     * 获得图片
     */
    public static String getIndexPic(JSONObject indexpicObj) {
        // Joins the four path parts in fixed order. optString gives "" for a missing key, so host
        // "h/", dir "d/", filepath "p/" and filename "a.jpg" give "h/d/p/a.jpg", and a missing
        // filepath simply drops out of the result.
        if (indexpicObj == null) {
            return "";
        }
        return indexpicObj.optString("host") + indexpicObj.optString("dir") + indexpicObj.optString("filepath") + indexpicObj.optString("filename");
    }

    /**
     * 解析分享数据
     */
    public static Map<String, String> getShareMap(JSONObject mObj) {
        // Without module_data there are no templates, so the result is null rather than an empty
        // map; callers must handle both cases.
        if (module_data == null) {
            return null;
        }
        // Three templates are read from module_data with an empty default. Each non-empty one is
        // filled from mObj by martch and stored under title, content or content_url, so when all
        // three templates are empty the map comes back empty, not null.
        String shareTitle = ConfigureUtils.getMultiValue(module_data, "attrs/shareSetTitle", "");
        String shareBrief = ConfigureUtils.getMultiValue(module_data, "attrs/shareSetBrief", "");
        String shareLink = ConfigureUtils.getMultiValue(module_data, "attrs/shareSetLink", "");
        Map<String, String> share = new HashMap<String, String>();
        if (!TextUtils.isEmpty(shareTitle)) {
            shareTitle = martch(mObj, shareTitle);
            share.put("title", shareTitle);
        }

        if (!TextUtils.isEmpty(shareBrief)) {
            shareBrief = martch(mObj, shareBrief);
            share.put("content", shareBrief);
        }

        if (!TextUtils.isEmpty(shareLink)) {
            shareLink = martch(mObj, shareLink);
            share.put("content_url", shareLink);
        }
        return share;
    }

    private static String martch(JSONObject mObj, String str) {
        // Finds the first {word} placeholder and returns only the value for that word, not the
        // template with the word replaced: for "Read {title} now" and an mObj holding title, the
        // result is what parseJsonBykey reads for title. With mObj null the bare word "title"
        // comes back, and a template with no placeholder is returned unchanged.
        Pattern p = Pattern.compile("\\{\\w+\\}");
        Matcher m = p.matcher(str);
        while (m.find()) {
            // The inner \w+ pattern strips the braces from the match; the return inside the loops
            // means any later placeholders are never looked at.
            Pattern p1 = Pattern.compile("\\w+");
            Matcher m1 = p1.matcher(m.group());
            while (m1.find()) {
                return mObj == null ? m1.group() : parseJsonBykey(mObj, m1.group());
            }
        }
        return str;
    }

    /**
     * 返回标签列表
     */
    public static ArrayList<TagBean> getTagBeanList(String result) {
        // Stays null until an element is processed, so both unparseable input and an empty array
        // yield null, unlike most list parsers in this class that return an empty list.
        ArrayList<TagBean> tagBeanList = null;
        try {
            JSONArray mArray = new JSONArray(result);
            if (mArray.length() <= 0) {
                return null;
            }

            tagBeanList = new ArrayList<TagBean>();
            for (int i = 0; i < mArray.length(); i++) {
                JSONObject mObj = mArray.optJSONObject(i);
                // Elements that are not objects are skipped instead of ending the loop.
                if (mObj == null) {
                    continue;
                }
                TagBean bean = new TagBean();
                bean.setId(parseJsonBykey(mObj, "id"));
                bean.setFid(parseJsonBykey(mObj, "fid"));
                bean.setName(parseJsonBykey(mObj, "name"));
                bean.setBrief(parseJsonBykey(mObj, "brief"));
                bean.setFather_name(parseJsonBykey(mObj, "father_name"));
                bean.setFather_id(parseJsonBykey(mObj, "father_id"));
                bean.setLinkUrl(parseJsonBykey(mObj, "linkurl"));
                bean.setData_mode(parseJsonBykey(mObj, "data_mode"));
                bean.setChannelTag(parseJsonBykey(mObj, "channelTag"));
                // A link URL containing "is_dy=0" forces is_dy to "0"; otherwise the server's
                // is_dy is used, defaulting to "1" when empty. So linkurl "list?is_dy=0" wins over
                // an is_dy of "1".
                String is_dy = parseJsonBykey(mObj, "is_dy");
                if (!TextUtils.isEmpty(bean.getLinkUrl()) && bean.getLinkUrl().contains("is_dy=0")) {
                    bean.setIs_dy("0");
                } else {
                    bean.setIs_dy(TextUtils.isEmpty(is_dy) ? "1" : is_dy);
                }
                // is_lock works the other way round: "is_lock=1" in the link forces "1", else the
                // server value, defaulting to "0" when empty.
                String is_lock = parseJsonBykey(mObj, "is_lock");
                if (!TextUtils.isEmpty(bean.getLinkUrl()) && bean.getLinkUrl().contains("is_lock=1")) {
                    bean.setIs_lock("1");
                } else {
                    bean.setIs_lock(TextUtils.isEmpty(is_lock) ? "0" : is_lock);
                }
                bean.setHaveSecondColumn(parseJsonBykey(mObj, "haveSecondColumn"));
                bean.setTitle(parseJsonBykey(mObj, "title"));
                bean.setColumn_num(parseJsonBykey(mObj, "column_num"));
                String color;
                color = parseJsonBykey(mObj, "color");
                // Anything shorter than a full #RRGGBB value, such as "#FFF", is replaced by a
                // color chosen from the title: four string resources each map to a fixed color and
                // any other title gets #FFA200. A seven-character or longer value is kept as sent.
                if (color.length() < 7) {
                    String type_title = bean.getTitle();
                    if (Util.getString(R.string.jam).equals(type_title)) {
                        color = "#F30400";
                    } else if (Util.getString(R.string.accident).equals(type_title)) {
                        color = "#003E69";
                    } else if (Util.getString(R.string.construction).equals(type_title)) {
                        color = "#C55AEB";
                    } else if (Util.getString(R.string.control).equals(type_title)) {
                        color = "#006EC3";
                    } else {
                        color = "#FFA200";
                    }

                }
                bean.setColor(color);
                // indexpic arrives as JSON text; if it does not parse as an object the image is
                // set to "" instead of failing the whole tag.
                try {
                    JSONObject indexpicObj = new JSONObject(parseJsonBykey(mObj, "indexpic"));

                    bean.setIndexpic(
                            parseJsonBykey(indexpicObj, "host") + parseJsonBykey(indexpicObj, "dir") + parseJsonBykey(indexpicObj, "filepath") + parseJsonBykey(indexpicObj, "filename"));
                } catch (Exception e) {
                    bean.setIndexpic("");
                }
                // The icon URL is taken from icon.icon_2.default. A break anywhere below icon
                // leaves icon_2 as "" but still attaches the icon object, while a failure to parse
                // icon itself leaves the tag with no icon object at all.
                try {
                    TagBean.TagBeanIcon icon = new TagBean.TagBeanIcon();
                    JSONObject iconObj = new JSONObject(parseJsonBykey(mObj, "icon"));
                    try {
                        JSONObject icon2Obg = new JSONObject(parseJsonBykey(iconObj, "icon_2"));
                        JSONObject defaultObj = new JSONObject(parseJsonBykey(icon2Obg, "default"));
                        icon.setIcon_2(parseJsonBykey(defaultObj, "host") + parseJsonBykey(defaultObj, "dir") + parseJsonBykey(defaultObj, "filepath") + parseJsonBykey(defaultObj, "filename"));
                    } catch (Exception e) {
                        icon.setIcon_2("");
                    }
                    bean.setIcon(icon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Colors from the optional _extend object are set only when that object is
                // present; otherwise the bean keeps whatever defaults TagBean has.
                JSONObject mObjExt = mObj.optJSONObject("_extend");
                if (mObjExt != null) {
                    bean.setNormal_color(parseJsonBykey(mObjExt, "_ext_normal_color"));
                    bean.setSelected_color(parseJsonBykey(mObjExt, "_ext_selected_color"));
                }
                tagBeanList.add(bean);
            }
        } catch (Exception e) {
            // Any failure outside the per-field guards ends the loop; tags already added stay in
            // the returned list.
            e.printStackTrace();
        }

        return tagBeanList;
    }

    /**
     * 返回最新数据评论List对象
     */
    public static ArrayList<CommentBean> getNewCommentBeanList(String result) {
        // result must be non-null because startsWith runs before any try. An object payload is
        // read through its list and total keys; any other text is handed straight to
        // getCommentBeanList as an array.
        ArrayList<CommentBean> list = new ArrayList<CommentBean>();
        if (result.startsWith("{")) {
            try {
                JSONObject object = new JSONObject(result);
                if (object.has("list")) {
                    JSONArray array = object.optJSONArray("list");
                    if (array != null && array.length() > 0) {
                        list.addAll(getCommentBeanList(array.toString()));
                    }
                }
                // The total is stored on the first comment only, so {"list":[a,b],"total":"12"}
                // gives two beans where only a carries "12"; with an empty list the total is
                // dropped.
                if (object.has("total")) {
                    if (list.size() > 0) {
                        list.get(0).setTotalComment(parseJsonBykey(object, "total"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            list.addAll(getCommentBeanList(result));
        }
        return list;
    }

    /**
     * 获取子列表评论
     */
    public static ArrayList<CommentBean> getMoreReplyChildCommentList(String result) {
        // Only an object payload with a list key is read, through getCommentBeans; a bare array or
        // other text yields an empty list. result must be non-null.
        ArrayList<CommentBean> list = new ArrayList<CommentBean>();
        if (result.startsWith("{")) {
            try {
                JSONObject object = new JSONObject(result);
                if (object.has("list")) {
                    ArrayList<CommentBean> beans = getCommentBeans(object);
                    list.addAll(beans);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 获取评论List对象
     */
    public static ArrayList<CommentBean> getCommentBeanList(String result) {
        ArrayList<CommentBean> commentBeanList = null;
        // One try covers the whole loop, so a bad element, for example child_reply or ip_address
        // text that is not valid JSON, stops parsing there, and the comments before it are still
        // returned.
        commentBeanList = new ArrayList<CommentBean>();
        try {
            JSONArray mArray = new JSONArray(result);
            for (int i = 0; i < mArray.length(); i++) {
                CommentBean bean = new CommentBean();
                JSONObject mObj = mArray.optJSONObject(i);
                bean.setId(parseJsonBykey(mObj, "id"));
                bean.setFid(parseJsonBykey(mObj, "fid"));
                bean.setTitle(parseJsonBykey(mObj, "content_title"));
                bean.setContent(parseJsonBykey(mObj, "content"));
                bean.setContentID(parseJsonBykey(mObj, "contentid"));
                bean.setUserID(parseJsonBykey(mObj, "userid"));
                bean.setUserName(parseJsonBykey(mObj, "username"));
                bean.setMemberId(parseJsonBykey(mObj, "member_id"));
                bean.setAuthor(parseJsonBykey(mObj, "author"));
                bean.setLikeNum(parseJsonBykey(mObj, "like_num"));
                bean.setPraiseNum(parseJsonBykey(mObj, "praise_comment"));
                // pubtime is preferred; pub_time is the fallback when pubtime is empty.
                if (!TextUtils.isEmpty(parseJsonBykey(mObj, "pubtime"))) {
                    bean.setPubTime(parseJsonBykey(mObj, "pubtime"));
                } else {
                    bean.setPubTime(parseJsonBykey(mObj, "pub_time"));
                }
                bean.setCreated_at(parseJsonBykey(mObj, "created_at"));
                bean.setFloor(parseJsonBykey(mObj, "floor"));
                // The avatar comes from member_info.avatar through IndexPicBean.parse and is set
                // only when that returns a bean.
                if (!TextUtils.isEmpty(parseJsonBykey(mObj, "member_info"))) {
                    JSONObject object = mObj.optJSONObject("member_info");
                    if (object != null) {
                        IndexPicBean pic = IndexPicBean.parse(object.optJSONObject("avatar"));
                        if (pic != null) {
                            bean.setAvatar(pic.getUrl());
                        }
                    }

                    bean.setNickName(parseJsonBykey(object, "nick_name"));

                }
                bean.setUseful(parseJsonBykey(mObj, "useful"));
                bean.setReplyNum(parseJsonBykey(mObj, "reply_num"));
                bean.setState(parseJsonBykey(mObj, "state"));
                bean.setAddress(parseJsonBykey(mObj, "address"));
                bean.setApp_uniqueid(parseJsonBykey(mObj, "app_uniqueid"));
                bean.setMod_uniqueid(parseJsonBykey(mObj, "mod_uniqueid"));
                bean.setCmid(parseJsonBykey(mObj, "cmid"));
                bean.setOri_content(parseJsonBykey(mObj, "ori_content"));
                bean.setOri_title(parseJsonBykey(mObj, "ori_title"));
                bean.setOri_username(parseJsonBykey(mObj, "ori_username"));
                bean.setOri_useful(parseJsonBykey(mObj, "ori_useful"));
                bean.setTablename(parseJsonBykey(mObj, "tablename"));
                bean.setOri_release_time(parseJsonBykey(mObj, "ori_release_time"));
                bean.setClient_url(parseJsonBykey(mObj, "client_url"));
                bean.setIs_praise(parseJsonBykey(mObj, "is_praise"));

                //子列表评论数据
                if (!TextUtils.isEmpty(parseJsonBykey(mObj, "child_reply"))) {
                    // Nested replies: total becomes an int through ConvertUtils.toInt, and the
                    // list is built by getCommentBeans, which reads member rather than member_info
                    // for names and avatar.
                    JSONObject object = new JSONObject(parseJsonBykey(mObj, "child_reply"));
                    bean.setTotal(ConvertUtils.toInt(parseJsonBykey(object, "total")));
                    ArrayList<CommentBean> commentBeans = getCommentBeans(object);
                    bean.setReplies(commentBeans);
                }
                String ip_address = parseJsonBykey(mObj, "ip_address");
                // ip_address is parsed only when its text contains "pro", the key read below, so
                // text without it never reaches the JSONObject constructor. ori_ip_address follows
                // the same rule and fills the separate ori IP bean.
                if (!TextUtils.isEmpty(ip_address) && ip_address.contains("pro")) {
                    JSONObject object = new JSONObject(ip_address);
                    IpAddressBean ipAddressBean = new IpAddressBean();
                    ipAddressBean.setIp(parseJsonBykey(object, "ip"));
                    ipAddressBean.setPro(parseJsonBykey(object, "pro"));
                    ipAddressBean.setCity(parseJsonBykey(object, "city"));
                    bean.setIpAddress(ipAddressBean);
                }

                String ori_ip_address = parseJsonBykey(mObj, "ori_ip_address");
                if (!TextUtils.isEmpty(ori_ip_address) && ori_ip_address.contains("pro")) {
                    JSONObject object = new JSONObject(ori_ip_address);
                    IpAddressBean ipAddressBean = new IpAddressBean();
                    ipAddressBean.setIp(parseJsonBykey(object, "ip"));
                    ipAddressBean.setPro(parseJsonBykey(object, "pro"));
                    ipAddressBean.setCity(parseJsonBykey(object, "city"));
                    bean.setOriIpAddress(ipAddressBean);
                }
                commentBeanList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commentBeanList;
    }

    /**
     * 解析子列表评论
     */
    private static ArrayList<CommentBean> getCommentBeans(JSONObject object) {
        // Reads object.list into reply beans with a smaller field set than getCommentBeanList: id,
        // member_id, the member's nick_name, member_name and avatar, content, created_at and
        // like_num. A missing or empty list gives an empty result; a failing element stops the
        // loop but keeps the beans before it.
        ArrayList<CommentBean> lists = new ArrayList<CommentBean>();
        try {
            JSONArray mArray = object.optJSONArray("list");
            if (mArray != null && mArray.length() > 0) {
                for (int i = 0; i < mArray.length(); i++) {
                    CommentBean bean = new CommentBean();
                    JSONObject mObj = mArray.optJSONObject(i);
                    bean.setId(parseJsonBykey(mObj, "id"));
                    bean.setMemberId(parseJsonBykey(mObj, "member_id"));
                    if (!TextUtils.isEmpty(parseJsonBykey(mObj, "member"))) {
                        JSONObject object1 = mObj.optJSONObject("member");
                        if (object1 != null) {
                            bean.setNickName(parseJsonBykey(object1, "nick_name"));
                            bean.setUserName(parseJsonBykey(object1, "member_name"));
                            JSONObject object2 = object1.optJSONObject("avatar");
                            if (object2 != null) {
                                IndexPicBean pic = IndexPicBean.parse(object2);
                                if (pic != null) {
                                    bean.setAvatar(pic.getUrl());
                                }
                            }
                        }
                    }
                    bean.setContent(parseJsonBykey(mObj, "content"));
                    bean.setCreated_at(parseJsonBykey(mObj, "created_at"));
                    bean.setLikeNum(parseJsonBykey(mObj, "like_num"));
                    // When a reply object is present, a separate CommentBean holding its id and
                    // member names is attached to this bean with setReplyBean; the reply's other
                    // fields are not read.
                    if (!TextUtils.isEmpty(parseJsonBykey(mObj, "reply"))) {
                        JSONObject replyObj = new JSONObject(parseJsonBykey(mObj, "reply"));
                        CommentBean commentBean = new CommentBean();
                        commentBean.setId(parseJsonBykey(replyObj, "id"));
                        if (!TextUtils.isEmpty(parseJsonBykey(replyObj, "member"))) {
                            JSONObject object1 = replyObj.optJSONObject("member");
                            commentBean.setNickName(parseJsonBykey(object1, "nick_name"));
                            commentBean.setUserName(parseJsonBykey(object1, "member_name"));

                        }
                        bean.setReplyBean(commentBean);
                    }
                    lists.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;
    }

    /**
     * 获取更多子评论数据
     */
    public static ArrayList<CommentBean> getMoreSubCommentBeanList(String result) {
        // Expects an object whose list key holds the comments. Returns null when result is not a
        // JSON object or when the list or any element fails to parse, so this method never returns
        // a partial list, unlike getCommentBeanList.
        try {
            JSONObject o = new JSONObject(result);
            String ss = parseJsonBykey(o, "list");
            ArrayList<CommentBean> commentBeanList = null;
            commentBeanList = new ArrayList<CommentBean>();
            try {
                JSONArray mArray = new JSONArray(ss);
                for (int i = 0; i < mArray.length(); i++) {
                    CommentBean bean = new CommentBean();
                    JSONObject mObj = mArray.optJSONObject(i);
                    bean.setId(parseJsonBykey(mObj, "id"));
                    bean.setFid(parseJsonBykey(mObj, "fid"));
                    bean.setTitle(parseJsonBykey(mObj, "content_title"));
                    bean.setContent(parseJsonBykey(mObj, "content"));
                    bean.setContentID(parseJsonBykey(mObj, "contentid"));
                    bean.setUserID(parseJsonBykey(mObj, "userid"));
                    bean.setUserName(parseJsonBykey(mObj, "username"));
                    bean.setMemberId(parseJsonBykey(mObj, "member_id"));
                    bean.setAuthor(parseJsonBykey(mObj, "author"));
                    if (!TextUtils.isEmpty(parseJsonBykey(mObj, "pubtime"))) {
                        bean.setPubTime(parseJsonBykey(mObj, "pubtime"));
                    } else {
                        bean.setPubTime(parseJsonBykey(mObj, "pub_time"));
                    }
                    bean.setFloor(parseJsonBykey(mObj, "floor"));

                    // Avatar and nick name come from member here, not from member_info as in
                    // getCommentBeanList.
                    if (!TextUtils.isEmpty(parseJsonBykey(mObj, "member"))) {
                        JSONObject object = mObj.optJSONObject("member");
                        if (object != null) {
                            IndexPicBean pic = IndexPicBean.parse(object.optJSONObject("avatar"));
                            if (pic != null) {
                                bean.setAvatar(pic.getUrl());
                            }
                        }
                        bean.setNickName(parseJsonBykey(object, "nick_name"));
                    }

                    bean.setUseful(parseJsonBykey(mObj, "useful"));
                    bean.setReplyNum(parseJsonBykey(mObj, "reply_num"));
                    bean.setState(parseJsonBykey(mObj, "state"));
                    bean.setAddress(parseJsonBykey(mObj, "address"));
                    bean.setApp_uniqueid(parseJsonBykey(mObj, "app_uniqueid"));
                    bean.setMod_uniqueid(parseJsonBykey(mObj, "mod_uniqueid"));
                    bean.setCmid(parseJsonBykey(mObj, "cmid"));
                    bean.setOri_content(parseJsonBykey(mObj, "ori_content"));
                    bean.setOri_title(parseJsonBykey(mObj, "ori_title"));
                    bean.setOri_username(parseJsonBykey(mObj, "ori_username"));
                    bean.setOri_useful(parseJsonBykey(mObj, "ori_useful"));
                    bean.setTablename(parseJsonBykey(mObj, "tablename"));
                    bean.setOri_release_time(parseJsonBykey(mObj, "ori_release_time"));
                    bean.setClient_url(parseJsonBykey(mObj, "client_url"));
                    bean.setIs_praise(parseJsonBykey(mObj, "is_praise"));

                    //子列表评论数据
                    if (!TextUtils.isEmpty(parseJsonBykey(mObj, "child_reply"))) {
                        // Child replies keep only content and the member's nick name, without ids
                        // or avatars.
                        JSONObject object = new JSONObject(parseJsonBykey(mObj, "child_reply"));
                        ArrayList<CommentBean> commentBeans = new ArrayList<CommentBean>();
                        JSONArray array = object.optJSONArray("list");
                        if (array != null && array.length() > 0) {
                            for (int i1 = 0; i1 < array.length(); i1++) {
                                CommentBean commentBean = new CommentBean();
                                JSONObject obj = array.optJSONObject(i1);
                                if (!TextUtils.isEmpty(parseJsonBykey(obj, "member"))) {
                                    JSONObject memberObj = obj.optJSONObject("member");
                                    commentBean.setNickName(parseJsonBykey(memberObj, "nick_name"));
                                }
                                commentBean.setContent(parseJsonBykey(obj, "content"));
                                commentBeans.add(commentBean);
                            }
                        }
                        bean.setReplies(commentBeans);
                    }
                    commentBeanList.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return commentBeanList;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 解析原因数据，转化为List<ReasonBean>
     */
    public static ArrayList<ReasonBean> getCommentReasonList(String result) {
        // Empty input gives an empty list. An object payload is read through its reason array,
        // anything else is parsed as an array, and a missing or empty array also gives an empty
        // list.
        ArrayList<ReasonBean> beanList = new ArrayList<ReasonBean>();
        try {
            if (Util.isEmpty(result)) {
                return beanList;
            }
            JSONArray mArray = null;
            if (result.startsWith("{")) {
                JSONObject object = new JSONObject(result);
                mArray = object.optJSONArray("reason");
            } else {
                mArray = new JSONArray(result);
            }
            if (mArray == null || mArray.length() <= 0) {
                return beanList;
            }
            for (int i = 0; i < mArray.length(); i++) {
                ReasonBean bean = new ReasonBean();
                JSONObject mObj = mArray.optJSONObject(i);
                bean.setReason(parseJsonBykey(mObj, "reason"));
                bean.setReason_id(parseJsonBykey(mObj, "reason_id"));
                // reason_id falls back to id, so {"reason":"spam","id":"3"} yields reason_id "3".
                if (Util.isEmpty(bean.getReason_id())) {
                    bean.setReason_id(parseJsonBykey(mObj, "id"));
                }
                beanList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beanList;
    }

    /**
     * 获取评论状态
     */
    public static int getCommentState(String result) {
        // The first element's id is parsed as an int. Any failure on the way, including a
        // non-numeric id, leaves -1, so -1 means no state was read.
        int state = -1;
        try {
            JSONArray mArray = new JSONArray(result);
            JSONObject mObj = mArray.optJSONObject(0);
            state = Integer.parseInt(parseJsonBykey(mObj, "id"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * 解析事件模块图标
     */
    public static void parseFixedModuleIcon(String result) {
        // Empty input returns before the shared list is cleared, so icons from an earlier call
        // stay in place.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // The shared list is cleared first and refilled only at the end; on any failure the local
        // list is emptied, leaving Variable.mFixedAppIconList empty rather than half filled.
        Variable.mFixedAppIconList.clear();
        List<String> list = new ArrayList<String>();
        try {
            JSONObject object = new JSONObject(result);
            JSONArray array = object.optJSONArray("event_icon");
            if (array != null && array.length() > 0) {
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    // Each event_icon entry's icon object gives one URL joined from host, dir,
                    // filepath and filename, kept in entry order.
                    JSONObject object2 = array.optJSONObject(i).optJSONObject("icon");
                    String iconUrl = parseJsonBykey(object2, "host") + parseJsonBykey(object2, "dir") + parseJsonBykey(object2, "filepath") + parseJsonBykey(object2, "filename");
                    list.add(iconUrl);
                }
            }
        } catch (Exception e) {
            list.clear();
        }
        Variable.mFixedAppIconList.addAll(list);
    }

    /**
     * 解析模块数据
     */
    public static List<ModuleBean> parseModule(String result) {
        // Empty input returns null, as does an object with neither a module nor a modules array.
        // An array payload uses only its first element.
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        List<ModuleBean> moduleBeanList = new ArrayList<ModuleBean>();
        try {
            JSONObject mObj;
            if (result.startsWith("[")) {
                JSONArray mArray = new JSONArray(result);
                mObj = mArray.optJSONObject(0);
            } else {
                mObj = new JSONObject(result);
            }
            JSONArray module;
            if (mObj.has("module")) {
                module = mObj.optJSONArray("module");
            } else if (mObj.has("modules")) {
                module = mObj.optJSONArray("modules");
            } else {
                module = null;
            }
            if (module == null) return null;
            // A failure inside parseModuleList gives null, while an exception in this method
            // leaves the empty list created above, so callers may see null or an empty list
            // depending on where parsing stopped.
            moduleBeanList = parseModuleList(module);
        } catch (Exception e) {
        }
        return moduleBeanList;
    }

    public static List<ModuleBean> parseModuleList(JSONArray module) {
        List<ModuleBean> moduleList;
        // Null input gives null, and so does any failure not caught per field, so the caller never
        // gets a partial list from this method.
        if (module == null) return null;
        try {
            String temp;
            String tempUrl;
            moduleList = new ArrayList<>();
            int length = module.length();
            for (int i = 0; i < length; i++) {
                temp = module.getString(i);
                // Elements whose text is "null" are skipped, and non-object elements are skipped
                // by the mObj check below.
                if (temp == null || temp.equals("null"))
                    continue;
                JSONObject mObj = module.optJSONObject(i);
                if (mObj != null) {
                    ModuleBean bean = new ModuleBean();
                    bean.setId(parseJsonBykey(mObj, "module_id"));
                    bean.setName(parseJsonBykey(mObj, "name"));
                    bean.setEname(parseJsonBykey(mObj, "ename"));
                    bean.setBrief(parseJsonBykey(mObj, "brief"));
                    bean.setIs_space(parseJsonBykey(mObj, "is_space"));
                    // module_id prefers uniqueid and falls back to module_id, while id always
                    // holds module_id: {"module_id":"7","uniqueid":"news"} gives id "7" and
                    // module_id "news".
                    bean.setModule_id(TextUtils.isEmpty(parseJsonBykey(mObj, "uniqueid")) ? parseJsonBykey(mObj, "module_id") : parseJsonBykey(mObj, "uniqueid"));
                    bean.setType(parseJsonBykey(mObj, "type"));
                    // url falls back to link when empty, and the chosen value is stored as both
                    // outlink and url.
                    tempUrl = parseJsonBykey(mObj, "url");
                    if (TextUtils.isEmpty(tempUrl)) {
                        tempUrl = parseJsonBykey(mObj, "link");
                    }
                    bean.setOutlink(tempUrl);
                    bean.setUrl(tempUrl);
                    bean.setType_name(parseJsonBykey(mObj, "type_name"));
                    bean.setIs_new_module(parseJsonBykey(mObj, "is_new_module"));
                    bean.setIs_open(parseJsonBykey(mObj, "is_open"));
                    bean.setNative_uniqueid(parseJsonBykey(mObj, "native_uniqueid"));
                    bean.setNative_ui(parseJsonBykey(mObj, "native_ui"));
                    bean.setStatus(parseJsonBykey(mObj, "status"));
                    // icon is read only when present and non-empty; force and the joined URL both
                    // come from that one object.
                    if ((mObj.has("icon") && !TextUtils.isEmpty(mObj.getString("icon")))) {
                        JSONObject icon = mObj.optJSONObject("icon");
                        if (icon != null) {
                            bean.setForce(parseJsonBykey(icon, "force"));
                            bean.setIcon(parseJsonBykey(icon, "host") + parseJsonBykey(icon, "dir") + parseJsonBykey(icon, "filepath") + parseJsonBykey(icon, "filename"));
                        }
                    }

                    // Each optional image has its own try, so a failure on one leaves only that
                    // field unset and the module is still added.
                    try {
                        JSONObject icon1 = mObj.optJSONObject("icon1");
                        bean.setIcon1(parseJsonBykey(icon1, "host") + parseJsonBykey(icon1, "dir") + parseJsonBykey(icon1, "filepath") + parseJsonBykey(icon1, "filename"));
                    } catch (Exception e) {
                    }

                    try {
                        JSONObject icon2 = mObj.optJSONObject("icon2");
                        bean.setIcon2(parseJsonBykey(icon2, "host") + parseJsonBykey(icon2, "dir") + parseJsonBykey(icon2, "filepath") + parseJsonBykey(icon2, "filename"));
                    } catch (Exception e) {
                    }
                    try {
                        JSONObject icon4 = mObj.optJSONObject("icon4");
                        bean.setIcon4(parseJsonBykey(icon4, "host") + parseJsonBykey(icon4, "dir") + parseJsonBykey(icon4, "filepath") + parseJsonBykey(icon4, "filename"));
                    } catch (Exception e) {
                    }

                    try {
                        // normal_pic and press_pic also carry width and height converted from
                        // imgwidth and imgheight through ConvertUtils.toInt.
                        ImageData normalpic = new ImageData();
                        JSONObject obj = mObj.optJSONObject("normal_pic");
                        normalpic.setUrl(parseJsonBykey(obj, "host") + parseJsonBykey(obj, "dir") + parseJsonBykey(obj, "filepath") + parseJsonBykey(obj, "filename"));
                        normalpic.setWidth(ConvertUtils.toInt(parseJsonBykey(obj, "imgwidth")));
                        normalpic.setHeight(ConvertUtils.toInt(parseJsonBykey(obj, "imgheight")));
                        bean.setNormal_pic(normalpic);
                    } catch (Exception e) {
                    }

                    try {
                        ImageData pressPic = new ImageData();
                        JSONObject obj = mObj.optJSONObject("press_pic");
                        pressPic.setUrl(parseJsonBykey(obj, "host") + parseJsonBykey(obj, "dir") + parseJsonBykey(obj, "filepath") + parseJsonBykey(obj, "filename"));
                        pressPic.setWidth(ConvertUtils.toInt(parseJsonBykey(obj, "imgwidth")));
                        pressPic.setHeight(ConvertUtils.toInt(parseJsonBykey(obj, "imgheight")));
                        bean.setPress_pic(pressPic);
                    } catch (Exception e) {
                    }
                    moduleList.add(bean);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return moduleList;
    }

    /**
     * 获取模块数据
     */
    public static List<ModuleBean> getModuleData(String data, Context mContext) {
        // Besides returning the modules, saves each module's name under the key "m_" plus its
        // module_id: module_id "12" with name "News" stores m_12 = News. Entries lacking either
        // value are still listed but not saved.
        SharedPreferenceService spf = SharedPreferenceService.getInstance(mContext);
        List<ModuleBean> moduleBeanList = new ArrayList<ModuleBean>();
        try {
            JSONArray mArray = new JSONArray(data);
            int length = mArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject mObj = mArray.optJSONObject(i);
                ModuleBean bean = new ModuleBean();
                bean.setId(parseJsonBykey(mObj, "id"));
                bean.setName(parseJsonBykey(mObj, "name"));
                bean.setModule_id(parseJsonBykey(mObj, "module_id"));
                bean.setType(parseJsonBykey(mObj, "type"));
                bean.setOutlink(parseJsonBykey(mObj, "url"));

                // Icon failures are ignored so the module is still listed, just without force or
                // icon.
                try {
                    JSONObject icon = mObj.optJSONObject("icon");
                    bean.setForce(parseJsonBykey(icon, "force"));
                    bean.setIcon(parseJsonBykey(icon, "host") + parseJsonBykey(icon, "dir") + parseJsonBykey(icon, "filepath") + parseJsonBykey(icon, "filename"));
                } catch (Exception e) {
                }
                moduleBeanList.add(bean);
                if (!TextUtils.isEmpty(bean.getModule_id()) && !TextUtils.isEmpty(bean.getName())) {
                    spf.put("m_" + bean.getModule_id(), bean.getName());
                }
            }
        } catch (Exception e) {
            // On failure the returned list is cleared, but preference entries written before the
            // failure stay.
            moduleBeanList.clear();
        }
        return moduleBeanList;
    }

    /**
     * 解析签到数据
     */
    public static CheckInBean getCheckInBean(String result) throws Exception {
        // Throws when result is not a JSON object. goto is read with optString directly rather
        // than through parseJsonBykey.
        CheckInBean bean = null;
        bean = new CheckInBean();
        JSONObject mObj = new JSONObject(result);
        bean.setLasted(parseJsonBykey(mObj, "lasted"));
        bean.setCredit1(parseJsonBykey(mObj, "credit1"));
        bean.setStatus(parseJsonBykey(mObj, "status"));
        bean.setMember_id(parseJsonBykey(mObj, "member_id"));
        bean.setCopywriting(parseJsonBykey(mObj, "copywriting"));
        bean.setCopywriting_credit(parseJsonBykey(mObj, "copywriting_credit"));
        bean.setGoTo(mObj.optString("goto"));
        return bean;
    }

    public static ArrayList<CheckInBean> getSignListBean(JSONArray array) {
        // Reads member_id, sign_date and sign_time per entry. Any failure, a null array included,
        // empties the whole list rather than returning part of it.
        ArrayList<CheckInBean> lists = new ArrayList<>();
        try {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = array.optJSONObject(i);
                CheckInBean bean = new CheckInBean();
                bean.setMember_id(parseJsonBykey(object, "member_id"));
                bean.setSigndata(parseJsonBykey(object, "sign_date"));
                bean.setSigntime(parseJsonBykey(object, "sign_time"));
                lists.add(bean);
            }
        } catch (Exception e) {
            lists.clear();
        }

        return lists;
    }

    public static UserBean getLoginDataOfTJ(String result) {
        // Only the first array element is read. user_name fills both member name and nick name,
        // token becomes the access token and id the member id; the avatar URL is set only when an
        // avatar object exists. Invalid JSON gives a bean with nothing set.
        UserBean bean = new UserBean();
        try {
            JSONArray mArray = new JSONArray(result);
            JSONObject mObj = mArray.optJSONObject(0);
            bean.setMember_name(parseJsonBykey(mObj, "user_name"));
            bean.setNick_name(parseJsonBykey(mObj, "user_name"));
            bean.setAccess_token(parseJsonBykey(mObj, "token"));
            bean.setMember_id(parseJsonBykey(mObj, "id"));
            JSONObject object = mObj == null ? null : mObj.optJSONObject("avatar");
            if (object != null) {
                bean.setAvatar(
                        parseJsonBykey(object, "host") + parseJsonBykey(object, "dir") + parseJsonBykey(object, "filepath") + parseJsonBykey(object, "filename"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    public static ArrayList<PrivacyBean> getPrivacyList(String result) throws Exception {
        // Empty input gives an empty list; malformed JSON is not caught and throws to the caller.
        ArrayList<PrivacyBean> list = new ArrayList<PrivacyBean>();
        if (TextUtils.isEmpty(result)) {
            return list;
        }
        PrivacyBean bean = null;
        JSONArray mArray = new JSONArray(result);
        int length = mArray.length();
        for (int i = 0; i < length; i++) {
            bean = new PrivacyBean();
            JSONObject mObj = mArray.optJSONObject(i);
            bean.setAbout(parseJsonBykey(mObj, "about"));
            bean.setTitle(parseJsonBykey(mObj, "title"));
            bean.setContent(parseJsonBykey(mObj, "content"));
            bean.setUpdated_at(parseJsonBykey(mObj, "updated_at"));
            list.add(bean);
        }
        return list;
    }

    public static String getWarnText(String result) {
        String text = "";
        try {

            if (TextUtils.isEmpty(result)) {
                return text;
            }
            // Only an array payload is read, and each element overwrites text, so the last
            // element's warn_text wins: [{"warn_text":"a"},{"warn_text":"b"}] gives "b". An object
            // payload gives "".
            if (result.startsWith("[")) {
                JSONArray mArray = new JSONArray(result);
                int length = mArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject mObj = mArray.optJSONObject(i);
                    text = parseJsonBykey(mObj, "warn_text");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text;
    }


    public static ArrayList<UserBean> getSettingList(String result) throws Exception {
        // Besides the returned beans, each entry writes shared state: the hk_login_params
        // preference, Variable.GID, Variable.USER_IDENTIFICATION and USER_REAL_NAME, and, when
        // prms data is present, ConfigureUtils.mAppFloatList and mauthorityList plus a sign event.
        // Each entry overwrites these, so with several entries the last one's values remain.
        ArrayList<UserBean> list = new ArrayList<UserBean>();
        if (TextUtils.isEmpty(result)) {
            return list;
        }
        JSONArray mArray = null;
        // A payload containing "config" that does not start with '[' is treated as an object with
        // a "plat" array. Anything else must be a bare array, or this throws.
        if (result.contains("config") && !result.trim().startsWith("[")) {
            JSONObject object = new JSONObject(result);
            if (!TextUtils.isEmpty(parseJsonBykey(object, "plat"))) {
                mArray = object.optJSONArray("plat");
            }
        } else {
            mArray = new JSONArray(result);
        }
        if (mArray != null && mArray.length() > 0) {
            UserBean bean = null;
            int length = mArray.length();
            for (int i = 0; i < length; i++) {
                bean = new UserBean();
                JSONObject mObj = mArray.optJSONObject(i);
                String about = parseJsonBykey(mObj, "about");
                // about falls back to content when about is empty.
                String content = about;
                if (TextUtils.isEmpty(about)) {
                    content = parseJsonBykey(mObj, "content");
                }
                bean.setAbout(content);
                bean.setName(parseJsonBykey(mObj, "name"));
                bean.setMark(parseJsonBykey(mObj, "mark"));
                bean.setType(parseJsonBykey(mObj, "type"));
                // receive and follow are clamped at 0, so a parsed value of -5 is stored as 0 fans
                // or follows.
                int retcode_direct = parseIntJsonBykey(mObj, "receive");
                if (retcode_direct < 0)
                    retcode_direct = 0;
                bean.setFen_si_num(retcode_direct);
                retcode_direct = parseIntJsonBykey(mObj, "follow");
                if (retcode_direct < 0)
                    retcode_direct = 0;
                bean.setGuan_zhu_num(retcode_direct);
                bean.setIs_register_verifycode(parseJsonBykey(mObj, "is_register_verifycode"));
                bean.setAccess_token(parseJsonBykey(mObj, "access_token"));
                bean.setCenter_token(parseJsonBykey(mObj, "center_token"));
                bean.setCenter_token_expires_in(parseIntJsonBykey(mObj, "center_token_expires_in"));
                bean.setMember_name(parseJsonBykey(mObj, "member_name"));
                bean.setNick_name(parseJsonBykey(mObj, "nick_name"));
                bean.setMember_id(parseJsonBykey(mObj, "member_id"));
                bean.setDh_access_token(parseJsonBykey(mObj, "dh_access_token"));
                bean.setIsBind(parseJsonBykey(mObj, "is_bind"));
                bean.setIs_bind_mobile(parseJsonBykey(mObj, "is_bind_mobile"));
                // is_force_mobile_bind is read through ConvertUtils.toBoolean with a false default
                // and stored back as the text "1" or "0".
                boolean is_force_mobile_bind = ConvertUtils.toBoolean(parseJsonBykey(mObj, "is_force_mobile_bind"), false);
                bean.setIs_force_mobile_bind(is_force_mobile_bind ? "1" : "0");
                bean.setIsBind(parseJsonBykey(mObj, "is_bind"));
                bean.setIs_bind_email(parseJsonBykey(mObj, "is_bind_email"));
                bean.setMobile(Util.isEmpty(parseJsonBykey(mObj, "mobile")) ? "" : parseJsonBykey(mObj, "mobile"));
                bean.setEmail(parseJsonBykey(mObj, "email"));
                bean.setGraname(parseJsonBykey(mObj, "graname"));
                bean.setGroupname(parseJsonBykey(mObj, "groupname"));
                bean.setGroupId(parseJsonBykey(mObj, "group_id"));
                bean.setIsSign(parseJsonBykey(mObj, "isSign"));
                bean.setDigital(parseJsonBykey(mObj, "digital"));
                bean.setDigitalname(parseJsonBykey(mObj, "digitalname"));
                bean.setNextgraderate(parseJsonBykey(mObj, "nextgraderate"));
                bean.setNextgrade(parseJsonBykey(mObj, "nextgrade"));
                bean.setCopywriting_credit(parseJsonBykey(mObj, "copywriting_credit"));
                bean.setExtensionTel(parseJsonBykey(mObj, "brief"));
                // Written to preferences on every entry, so the last entry's other_party_data is
                // what stays saved.
                SharedPreferenceService.getInstance(BaseApplication.getInstance()).put("hk_login_params", parseJsonBykey(mObj, "other_party_data"));
                //是否实名制认证
                bean.setIsVerify(parseJsonBykey(mObj, "isVerify"));
                bean.setIs_need_verify(parseJsonBykey(mObj, "is_need_verify"));
                bean.setVerfy_refuse_desc(parseJsonBykey(mObj, "verfy_refuse_desc"));
                bean.setSex(parseJsonBykey(mObj, "sex"));
                bean.setBirthday(parseJsonBykey(mObj, "birthday"));
                // The static GID is overwritten per entry as well.
                Variable.GID = parseJsonBykey(mObj, "gid");
                bean.setCredits(parseJsonBykey(mObj, "credits"));
                bean.setCurrent_month_credits(parseJsonBykey(mObj, "current_month_credits"));
                // With no current_month_operation_credits key the share credits default to "0";
                // with that key holding something other than an object they stay unset.
                if (mObj.has("current_month_operation_credits")) {
                    JSONObject month_credits = mObj.optJSONObject("current_month_operation_credits");
                    if (month_credits != null) {
                        bean.setCurrent_month_share_credits(month_credits.optString("share"));
                    }
                } else {
                    bean.setCurrent_month_share_credits("0");
                }
                bean.setSite_id(parseJsonBykey(mObj, "site_id"));
                bean.setIp(parseJsonBykey(mObj, "ip"));
                bean.setLastLoginTime(parseJsonBykey(mObj, "last_login_time"));
                bean.setCreateTime(parseJsonBykey(mObj, "create_time"));
                bean.setUnit_id(parseJsonBykey(mObj, "unit_id"));
                bean.setUnit_name(parseJsonBykey(mObj, "unit_name"));
                // rongyun holds JSON text whose _id and token become the cloud id and token; a
                // parse failure only skips these two fields.
                if (!TextUtils.isEmpty(parseJsonBykey(mObj, "rongyun"))) {
                    try {
                        JSONObject object = new JSONObject(parseJsonBykey(mObj, "rongyun"));
                        bean.setRc_cloud_id(parseJsonBykey(object, "_id"));
                        bean.setRc_cloud_token(parseJsonBykey(object, "token"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // org_name and auth_id are set only when non-empty.
                if (!Util.isEmpty(parseJsonBykey(mObj, "org_name"))) {
                    bean.setOrg_name(parseJsonBykey(mObj, "org_name"));
                }

                if (!Util.isEmpty(parseJsonBykey(mObj, "auth_id"))) {
                    bean.setAuth_id(parseJsonBykey(mObj, "auth_id"));
                }

                // bind gives one BindPlatBean per entry; a bind value that is not an array still
                // sets an empty list.
                if (!TextUtils.isEmpty(parseJsonBykey(mObj, "bind"))) {
                    JSONArray array = mObj.optJSONArray("bind");
                    ArrayList<BindPlatBean> bindPlatBeans = new ArrayList<>();
                    if (array != null && array.length() > 0) {
                        int length2 = array.length();
                        for (int j = 0; j < length2; j++) {
                            JSONObject object = array.optJSONObject(j);
                            BindPlatBean platBean = new BindPlatBean();
                            platBean.setType(parseJsonBykey(object, "type"));
                            platBean.setThird_name(parseJsonBykey(object, "third_name"));
                            platBean.setNick_name(parseJsonBykey(object, "nick_name"));
                            platBean.setPlatform_id(parseJsonBykey(object, "platform_id"));
                            bindPlatBeans.add(platBean);
                        }
                    }
                    bean.setBindPlats(bindPlatBeans);
                }

                try {
                    // An icon URL needs a host that is neither empty nor the text "null";
                    // otherwise the field is left unset. avatar and avatar_check below follow the
                    // same rule.
                    JSONObject graicon = mObj.optJSONObject("graicon");
                    if (graicon != null) {
                        String host = parseJsonBykey(graicon, "host");
                        String dir = parseJsonBykey(graicon, "dir");
                        String filepath = parseJsonBykey(graicon, "filepath");
                        String filename = parseJsonBykey(graicon, "filename");
                        if (!TextUtils.isEmpty(host) && !"null".equals(host)) {
                            bean.setGraicon(host + dir + filepath + filename);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // A credit object wins; otherwise all_credits entries are matched on sign,
                    // where "credits" takes its value key and "golds" takes its golds key. For
                    // [{"sign":"credits","value":"30"}] credit1 becomes "30" and gold stays unset.
                    JSONObject credit = mObj.optJSONObject("credit");
                    if (credit != null) {
                        bean.setCredit1(parseJsonBykey(credit, "credit1"));
                        bean.setCredit2(parseJsonBykey(credit, "credit2"));
                        bean.setGold(parseJsonBykey(credit, "gold"));
                    } else {
                        JSONArray all_credits = mObj.optJSONArray("all_credits");
                        if (all_credits != null) {
                            int length1 = all_credits.length();
                            for (int j = 0; j < length1; j++) {
                                JSONObject jsonObject = all_credits.optJSONObject(j);
                                if (jsonObject != null) {
                                    String sign = jsonObject.optString("sign");
                                    if (TextUtils.equals("credits", sign)) {
                                        bean.setCredit1(jsonObject.optString("value"));
                                    } else if (TextUtils.equals("golds", sign)) {
                                        bean.setGold(jsonObject.optString("golds"));
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bean.setIs_exist_password(parseJsonBykey(mObj, "is_exist_password"));
                try {
                    JSONObject avatar = mObj.optJSONObject("avatar");
                    if (avatar != null) {
                        String host = parseJsonBykey(avatar, "host");
                        String dir = parseJsonBykey(avatar, "dir");
                        String filepath = parseJsonBykey(avatar, "filepath");
                        String filename = parseJsonBykey(avatar, "filename");
                        if (!TextUtils.isEmpty(host) && !"null".equals(host)) {
                            bean.setAvatar(host + dir + filepath + filename);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bean.setAvatar_status(parseJsonBykey(mObj, "avatar_status"));
                try {
                    JSONObject avatar_check = mObj.optJSONObject("avatar_check");
                    if (avatar_check != null) {
                        String host = parseJsonBykey(avatar_check, "host");
                        String dir = parseJsonBykey(avatar_check, "dir");
                        String filepath = parseJsonBykey(avatar_check, "filepath");
                        String filename = parseJsonBykey(avatar_check, "filename");
                        if (!TextUtils.isEmpty(host) && !"null".equals(host)) {
                            bean.setAvatar_check(host + dir + filepath + filename);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // myData is read only when present, non-empty and not the text "null"; each
                    // entry becomes a MineRemindBean.
                    if (mObj.has("myData") && !TextUtils.isEmpty(mObj.getString("myData")) && !"null".equals(mObj.getString("myData"))) {
                        JSONArray array = mObj.optJSONArray("myData");
                        List<MineRemindBean> array_list = new ArrayList<>();
                        if (array != null && array.length() > 0) {
                            for (int j = 0; j < array.length(); j++) {
                                MineRemindBean bean1 = new MineRemindBean();
                                JSONObject obj = array.optJSONObject(j);
                                bean1.setTitle(parseJsonBykey(obj, "title"));
                                bean1.setMark(parseJsonBykey(obj, "mark"));
                                bean1.setTotal(parseJsonBykey(obj, "total"));
                                bean1.setUrl(parseJsonBykey(obj, "url"));
                                bean1.setTotalsum(parseJsonBykey(obj, "totalsum"));
                                array_list.add(bean1);
                            }
                        }
                        bean.setMyDate(array_list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Values from extension replace the sex, birthday and name set earlier, each
                    // read from the named entry's value key through parseExtensionValueJson, which
                    // gives "" for a missing entry.
                    JSONObject extension = mObj.optJSONObject("extension");
                    if (extension != null) {
                        bean.setSex(parseExtensionValueJson(extension, "gender"));
                        bean.setBrief(parseExtensionValueJson(extension, "brief"));
                        bean.setBirthday(parseExtensionValueJson(extension, "birthday"));
                        bean.setName(parseExtensionValueJson(extension, "name"));
                        bean.setIdentification(parseExtensionValueJson(extension, "ID"));
                        bean.setPermanent_id(parseExtensionValueJson(extension, "permanent_id"));
                        bean.setAddress(parseExtensionValueJson(extension, "address"));
                        bean.setWorkplace(parseExtensionValueJson(extension, "workplace"));
                        bean.setAddr(parseExtensionValueJson(extension, "addr"));
                        bean.setPassport(parseExtensionValueJson(extension, "passport"));
                        bean.setVarify_phone(parseExtensionValueJson(extension, "phone"));
                        // The static identification and real name follow the last entry parsed.
                        Variable.USER_IDENTIFICATION = bean.getIdentification();
                        Variable.USER_REAL_NAME = bean.getName();
                        bean.setUnit(parseExtensionValueJson(extension, "unit"));
                        List<ExtentionBean> extensionBeans = new ArrayList<>();
                        // Each extension entry's text is parsed as a JSON object; if one does not
                        // parse, setExtentionBeanList is skipped while the fields above stay set.
                        // Only entries whose mobile_compile is "1" are collected.
                        Iterator it = extension.keys();
                        while (it.hasNext()) {
                            String key = it.next().toString();
                            JSONObject object = new JSONObject(parseJsonBykey(extension, key));
                            String is_mobile_compile = parseJsonBykey(object, "mobile_compile");
                            if ("1".equals(is_mobile_compile)) {
                                ExtentionBean bean1 = new ExtentionBean();
                                bean1.setField(parseJsonBykey(object, "field"));
                                bean1.setName(parseJsonBykey(object, "name"));
                                bean1.setValue(parseJsonBykey(object, "value"));
                                bean1.setType(parseJsonBykey(object, "type"));
                                extensionBeans.add(bean1);
                            }
                        }
                        bean.setExtentionBeanList(extensionBeans);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The prms check searches the whole raw result, not this entry, so obj can be
                    // null here and is tested before the shared lists are touched.
                    if (result.contains("prms")) {
                        JSONObject obj = mObj.optJSONObject("prms");
                        bean.setTuwenol_sort_id(parseJsonBykey(obj, "tuwenol_sort_id"));
                        if (obj != null && !TextUtils.isEmpty(parseJsonBykey(obj, "authority_prms_info"))) {
                            List<ModuleBean> moduleBeans = parseModuleList(obj.optJSONArray("authority_prms_info"));
                            // The float list is replaced only when authority_prms_info is
                            // non-empty; mauthorityList is replaced only when authority_prms is
                            // also present, and the sign event is posted after both.
                            ConfigureUtils.mAppFloatList.clear();
                            if (moduleBeans != null && moduleBeans.size() > 0) {
                                ConfigureUtils.mAppFloatList.addAll(moduleBeans);
                            }
                            // 权限列表
                            if (!TextUtils.isEmpty(parseJsonBykey(obj, "authority_prms"))) {
                                JSONArray mArray1 = obj.optJSONArray("authority_prms");
                                List<String> authorityList = new ArrayList<>();
                                if (mArray1 != null && mArray1.length() > 0) {
                                    for (int j = 0; j < mArray1.length(); j++) {
                                        String authority = mArray1.optString(j);
                                        authorityList.add(authority);
                                    }
                                }
                                ConfigureUtils.mauthorityList.clear();
                                ConfigureUtils.mauthorityList.addAll(authorityList);
                            }
                            EventUtil.getInstance().post("sign", "float_success", null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    bean.setSubcribe_is_broadcast(parseJsonBykey(mObj, "is_broadcast"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list.add(bean);
            }
        }
        return list;
    }

    public static ArrayList<YouZanBean> getYouZanList(String result) throws Exception {
        // Payload rules match getSettingList, except the object branch needs result to start with
        // "{" exactly, with no trimming; leading whitespace sends it to the array branch.
        ArrayList<YouZanBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(result)) {
            return list;
        }
        JSONArray mArray = null;
        if (result.contains("config") && result.startsWith("{")) {
            JSONObject object = new JSONObject(result);
            if (!TextUtils.isEmpty(parseJsonBykey(object, "plat"))) {
                mArray = object.optJSONArray("plat");
            }
        } else {
            mArray = new JSONArray(result);
        }
        if (mArray != null && mArray.length() > 0) {
            YouZanBean bean = null;
            int length = mArray.length();
            for (int i = 0; i < length; i++) {
                bean = new YouZanBean();
                JSONObject mObj = mArray.optJSONObject(i);
                bean.setYouzan_access_token(parseJsonBykey(mObj, "youzan_access_token"));
                bean.setYouzan_cookie_key(parseJsonBykey(mObj, "youzan_cookie_key"));
                bean.setYouzan_cookie_value(parseJsonBykey(mObj, "youzan_cookie_value"));
                bean.setYouzan_open_user_id(parseJsonBykey(mObj, "open_user_id"));
                list.add(bean);
            }
        }
        return list;
    }

    public static String parseExtensionValueJson(JSONObject jsonObject, String key) {
        try {
            // Returns the value key of the named nested object; "" when the key is absent or
            // anything fails, a null jsonObject included. For {"gender":{"value":"f"}} and key
            // "gender", value is read from the inner object.
            if (jsonObject.has(key)) {
                JSONObject object2 = jsonObject.optJSONObject(key);
                return parseJsonBykey(object2, "value");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    public static UserBean getSettingBean(String result) throws Exception {
        UserBean bean = null;
        bean = new UserBean();
        // Throws on non-object input. Top-level name, screen_name and avatar_large are read first;
        // the data object adds head, nick, name and openid only when it exists, is non-empty and
        // is not the text "null".
        JSONObject mObj = new JSONObject(result);
        bean.setSina_name(parseJsonBykey(mObj, "name"));
        bean.setSina_screen_name(parseJsonBykey(mObj, "screen_name"));
        bean.setSina_avatar_url(parseJsonBykey(mObj, "avatar_large"));

        if (mObj.has("data") && !TextUtils.isEmpty(mObj.getString("data")) && !"null".equals(mObj.getString("data"))) {
            JSONObject data = mObj.optJSONObject("data");
            bean.setTencent_head(parseJsonBykey(data, "head"));
            bean.setTencent_nick(parseJsonBykey(data, "nick"));
            bean.setName(parseJsonBykey(data, "name"));
            bean.setTencent_openid(parseJsonBykey(data, "openid"));
        }
        return bean;
    }

    //导航转tagbean
    public static ArrayList<TagBean> convertNavList2TagList(NavBean mNavBean) {
        // A null bean or empty nav_urls gives an empty list. Title and name both take the child's
        // name, and is_dy depends only on the URL: "is_dy=0" in it gives "0", anything else "1".
        // No is_lock, color or icon is set, unlike getTagBeanList.
        ArrayList<TagBean> tagBeanList = new ArrayList<>();
        if (mNavBean != null && mNavBean.getNav_urls() != null && mNavBean.getNav_urls().size() > 0) {
            List<NavChildBean> nav_urls = mNavBean.getNav_urls();
            for (NavChildBean bean : nav_urls) {
                TagBean tagBean = new TagBean();
                tagBean.setId(bean.getId());
                tagBean.setTitle(bean.getName());
                tagBean.setName(bean.getName());
                tagBean.setLinkUrl(bean.getUrl());
                tagBean.setChannelTag(bean.getChannelTag());
                tagBean.setData_mode(bean.getData_mode());
                if (!TextUtils.isEmpty(bean.getUrl()) && bean.getUrl().contains("is_dy=0")) {
                    tagBean.setIs_dy("0");
                } else {
                    tagBean.setIs_dy("1");
                }
                tagBeanList.add(tagBean);
            }

        }
        return tagBeanList;
    }

    public static ArrayList<CloudHistoryBean> getCloudHistoryList(String result) {
        // Items without content_info are skipped. content_info is parsed by getCloudHistory, then
        // create_time and id from the outer item override it, with id taken from content_id. A
        // failure stops the loop but keeps earlier items.
        ArrayList<CloudHistoryBean> historyBeanList = new ArrayList<CloudHistoryBean>();
        try {
            JSONArray mArray = new JSONArray(result);
            int length = mArray.length();
            for (int i = 0; i < length; i++) {
                CloudHistoryBean data = new CloudHistoryBean();
                if (!Util.isEmpty(parseJsonBykey(mArray.optJSONObject(i), "content_info"))) {
                    data = getCloudHistory(parseJsonBykey(mArray.optJSONObject(i), "content_info"));
                    data.setCreate_time(parseJsonBykey(mArray.optJSONObject(i), "create_time"));
                    data.setId(parseJsonBykey(mArray.optJSONObject(i), "content_id"));
                    historyBeanList.add(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return historyBeanList;
    }

    public static CloudHistoryBean getCloudHistory(String result) throws Exception {
        CloudHistoryBean data = null;
        data = new CloudHistoryBean();
        // Newlines are removed before parsing, and an array payload uses only its first element.
        result = result.replaceAll("\n", "");
        JSONObject mObj = null;
        if (result.startsWith("[")) {
            JSONArray mArray = new JSONArray(result);
            mObj = mArray.optJSONObject(0);
        } else {
            mObj = new JSONObject(result);
        }
        // id also fills content_id below, and module_id is set twice with the same value.
        data.setId(parseJsonBykey(mObj, "id"));
        data.setTitle(parseJsonBykey(mObj, "title"));
        data.setContent(parseJsonBykey(mObj, "content"));
        data.setContent_read(parseJsonBykey(mObj, "content_read"));
        data.setPublish_time(parseJsonBykey(mObj, "publish_time"));
        data.setSource(parseJsonBykey(mObj, "source"));
        data.setComm_num(parseJsonBykey(mObj, "comm_num"));
        data.setContent_url(parseJsonBykey(mObj, "content_url"));
        data.setColumn_name(parseJsonBykey(mObj, "column_name"));
        data.setBrief(parseJsonBykey(mObj, "brief"));
        data.setModule_id(parseJsonBykey(mObj, "module_id"));
        data.setDuration(parseJsonBykey(mObj, "duration"));
        data.setColumn_id(parseJsonBykey(mObj, "column_id"));

        data.setContent_id(parseJsonBykey(mObj, "id"));
        data.setBundle_id(parseJsonBykey(mObj, "bundle_id"));
        data.setModule_id(parseJsonBykey(mObj, "module_id"));
        data.setKeywords(parseJsonBykey(mObj, "keywords"));
        data.setIsComment(parseJsonBykey(mObj, "iscomment"));

        data.setContent_fromid(parseJsonBykey(mObj, "content_fromid"));
        data.setChild_num(parseJsonBykey(mObj, "child_num"));
        JSONObject attrObj = mObj.optJSONObject("attr");
        data.setVoice_read(parseJsonBykey(attrObj, "voice_read"));

        JSONObject imageOj = mObj.optJSONObject("indexpic");
        // indexpic is kept both as the parsed IndexPicBean and as its URL.
        if (imageOj != null) {
            IndexPicBean pic = IndexPicBean.parse(imageOj);
            if (pic != null) {
                data.setIndexpicBean(pic);
                data.setIndexpic(pic.getUrl());
            }
        }
        try {
            JSONObject videoObj = mObj.optJSONObject("video");
            data.setVideo_id(parseJsonBykey(videoObj, "id"));
            // The video URL puts "/" between host and dir, unlike the image URLs in this class.
            data.setVideo_url(
                    parseJsonBykey(videoObj, "host") + "/" + parseJsonBykey(videoObj, "dir") + parseJsonBykey(videoObj, "filepath") + parseJsonBykey(videoObj, "filename"));
            data.setIs_audio(parseJsonBykey(videoObj, "is_audio"));
            try {
                // aspect "W:H" gives the ratio and each non-positive side defaults on its own, so
                // "16:9" gives 16 by 9 and "16:0" gives 16 by 3; a missing or non-numeric aspect
                // gives 4 by 3.
                String[] aspect = parseJsonBykey(videoObj, "aspect").split(":");
                if (Integer.parseInt(aspect[0]) <= 0) {
                    data.setRatio_width(4);
                } else
                    data.setRatio_width(Integer.parseInt(aspect[0]));
                if (Integer.parseInt(aspect[1]) <= 0) {
                    data.setRatio_height(3);
                } else
                    data.setRatio_height(Integer.parseInt(aspect[1]));
            } catch (Exception e) {
                data.setRatio_width(4);
                data.setRatio_height(3);
            }
        } catch (Exception e) {
        }

        List<String> imgList = new ArrayList<String>();
        List<String> outUrlList = new ArrayList<String>();
        try {
            JSONArray mArray = mObj.optJSONArray("material");
            if (mArray != null && mArray.length() > 0) {
                int length = mArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject item = mArray.optJSONObject(i);
                    JSONObject object = item.optJSONObject("pic");
                    // Only material entries with an empty id are kept. Outlinks and GIFs keep the
                    // plain URL; other images get Variable.WIDTH plus "x/" between dir and
                    // filepath, so WIDTH 720, host "h/", dir "d/", filepath "p/" and filename
                    // "a.jpg" give "h/d/720x/p/a.jpg".
                    if (TextUtils.isEmpty(parseJsonBykey(item, "id"))) {
                        String url = "";
                        if (parseJsonBykey(object, "is_outlink").equals("1") || parseJsonBykey(object, "filename").endsWith(".gif")) {
                            url = parseJsonBykey(object, "host") + parseJsonBykey(object, "dir") + parseJsonBykey(object, "filepath") + parseJsonBykey(object, "filename");
                        } else {
                            url = parseJsonBykey(object, "host") + parseJsonBykey(object, "dir") + Variable.WIDTH + "x/" + parseJsonBykey(object, "filepath") + parseJsonBykey(object, "filename");
                        }
                        // outurl is added alongside each image, so the material and outurl arrays
                        // stay index-aligned.
                        outUrlList.add(parseJsonBykey(object, "outurl"));
                        imgList.add(url);
                    }
                }
            }
        } catch (Exception e) {

        }
        String[] tmpList1 = new String[imgList.size()];
        String[] tmpList2 = new String[outUrlList.size()];
        data.setMaterial(imgList.toArray(tmpList1));
        data.setOuturl(outUrlList.toArray(tmpList2));
        data.setContent_material_list(parseJsonBykey(mObj, "content_material_list"));
        ArrayList<NewsBean> datasList = new ArrayList<NewsBean>();
        try {
            // special_datas is set only when present; each entry gives id, link as outlink and an
            // optional index image URL.
            if (!Util.isEmpty(parseJsonBykey(mObj, "special_datas"))) {
                JSONArray mArray = mObj.optJSONArray("special_datas");
                if (mArray != null && mArray.length() > 0) {
                    int length2 = mArray.length();
                    for (int i = 0; i < length2; i++) {
                        JSONObject object = mArray.optJSONObject(i);
                        NewsBean mbean = new NewsBean();
                        mbean.setId(parseJsonBykey(object, "id"));
                        mbean.setOutlink(parseJsonBykey(object, "link"));
                        if (!Util.isEmpty(parseJsonBykey(object, "indexpic"))) {
                            JSONObject indeX = object.optJSONObject("indexpic");
                            mbean.setImgUrl(parseJsonBykey(indeX, "host") + parseJsonBykey(indeX, "dir") + parseJsonBykey(indeX, "filepath") + parseJsonBykey(indeX, "filename"));
                        }
                        datasList.add(mbean);
                    }
                }
                data.setSpecialData(datasList);
            }
            // Only the first treasure entry is read. This block sits inside the special_datas try,
            // so a failure there also skips the treasure fields.
            try {
                JSONArray treasureArray = mObj.optJSONArray("treasure");
                if (treasureArray != null && treasureArray.length() > 0) {
                    JSONObject object = treasureArray.optJSONObject(0);
                    if (object != null) {
                        data.setTreasure_img(parseJsonBykey(object, "treasure_img"));
                        data.setTreasure_id(parseJsonBykey(object, "treasure_id"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public static UserBean getXinHuaUserData(String result) {
        UserBean bean = new UserBean();
        try {
            // Fields come from info when present, else from data, whose text must parse as an
            // object. usernumber is stored as the access token and role_name as the member name;
            // any failure returns the bean with whatever was set before it.
            JSONObject mObj = new JSONObject(result);
            JSONObject object;
            if (mObj.has("info")) {
                object = new JSONObject(parseJsonBykey(mObj, "info"));
            } else {
                object = new JSONObject(parseJsonBykey(mObj, "data"));
            }

            bean.setGroupname(parseJsonBykey(object, "group_name"));
            bean.setName(parseJsonBykey(object, "truename"));
            bean.setNick_name(parseJsonBykey(object, "nickname"));
            bean.setAccess_token(parseJsonBykey(object, "usernumber"));
            bean.setSex(parseJsonBykey(object, "gender"));
            bean.setBirthday(parseJsonBykey(object, "birthday"));
            bean.setMobile(parseJsonBykey(object, "mobile"));
            bean.setAvatar(parseJsonBykey(object, "avatar"));
            bean.setMember_name(parseJsonBykey(object, "role_name"));
        } catch (Exception e) {
        }

        return bean;
    }


    public static VodBean getVodBean(String json) {
        VodBean vodBean = new VodBean();
        JSONObject object = null;
        try {
            // Returns null when json is not a JSON object; otherwise a bean with the nine keys
            // read below.
            object = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (object == null) {
            return null;
        }
        vodBean.setId(parseJsonBykey(object, "id"));
        vodBean.setColumn_id(parseJsonBykey(object, "column_id"));
        vodBean.setContent_fromid(parseJsonBykey(object, "content_fromid"));
        vodBean.setTitle(parseJsonBykey(object, "title"));
        vodBean.setModule_id(parseJsonBykey(object, "module_id"));
        vodBean.setBundle_id(parseJsonBykey(object, "bundle_id"));
        vodBean.setSite_id(parseJsonBykey(object, "site_id"));
        vodBean.setContent_id(parseJsonBykey(object, "content_id"));
        vodBean.setColumn_name(parseJsonBykey(object, "column_name"));
        return vodBean;
    }

    public static List<NewsBean> getSearchTextList(String result) {
        List<NewsBean> list = new ArrayList<NewsBean>();
        try {
            // Array: one bean per element with its title. Object: the data array if non-empty,
            // else a single bean from the object's own title, so {"title":"x"} and
            // {"data":[],"title":"x"} both give one bean. Null input is caught and gives an empty
            // list.
            if (result.startsWith("[")) {
                JSONArray mArray = new JSONArray(result);
                if (mArray.length() > 0) {
                    for (int i = 0; i < mArray.length(); i++) {
                        NewsBean mBean = new NewsBean();
                        JSONObject mObj = mArray.optJSONObject(i);
                        mBean.setTitle(parseJsonBykey(mObj, "title"));
                        list.add(mBean);
                    }
                }
            } else {
                JSONObject object = new JSONObject(result);
                JSONArray mArray = object.optJSONArray("data");
                if (mArray != null && mArray.length() > 0) {
                    for (int i = 0; i < mArray.length(); i++) {
                        NewsBean mBean = new NewsBean();
                        JSONObject mObj = mArray.optJSONObject(i);
                        mBean.setTitle(parseJsonBykey(mObj, "title"));
                        list.add(mBean);
                    }
                } else {
                    NewsBean mBean = new NewsBean();
                    mBean.setTitle(parseJsonBykey(object, "title"));
                    list.add(mBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * @Description: json转hashmap，嵌套的json以字符串保存
     */
    public static HashMap<String, Object> jsonToHashMap(String content) {
        // content must be non-null, as trim runs before the try; an empty string makes charAt
        // throw inside the try and gives null. Input starting with neither bracket is logged and
        // gives an empty map.
        String bodyContent = content.trim();
        HashMap<String, Object> map = new HashMap<String, Object>();
        JSONArray jsonArray = null;
        JSONObject jsonObject = null;
        try {
            if (bodyContent.charAt(0) == '[') {
                jsonArray = new JSONArray(bodyContent);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Array elements are keyed by their index as text: ["a","b"] gives
                    // {"0":"a","1":"b"}.
                    map.put(i + "", jsonArray.getString(i));
                }
            } else if (bodyContent.charAt(0) == '{') {
                jsonObject = new JSONObject(bodyContent);
                @SuppressWarnings("rawtypes")
                Iterator it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    // Nested values are kept as trimmed JSON text, so {"a":{"b":1}} maps a to the
                    // text {"b":1}; a malformed document gives null.
                    map.put(key, jsonObject.get(key).toString().trim());
                }

            } else {
                LogUtil.e("异常", "json2Map: 字符串格式错误");
            }
        } catch (Exception e) {
            LogUtil.e("异常");
            return null;
        }
        return map;
    }

    public static Map<String, String> jsonToMap(String content) {
        // Same conversion and failure rules as jsonToHashMap, with values typed as String.
        String bodyContent = content.trim();
        Map<String, String> map = new HashMap<String, String>();
        JSONArray jsonArray = null;
        JSONObject jsonObject = null;
        try {
            if (bodyContent.charAt(0) == '[') {
                jsonArray = new JSONArray(bodyContent);
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonArray.get(i);
                    map.put(i + "", jsonArray.getString(i));
                }
            } else if (bodyContent.charAt(0) == '{') {
                jsonObject = new JSONObject(bodyContent);
                @SuppressWarnings("rawtypes")
                Iterator it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    map.put(key, jsonObject.get(key).toString().trim());
                }

            } else {
                LogUtil.e("异常", "json2Map: 字符串格式错误");
            }
        } catch (Exception e) {
            LogUtil.e("异常");
            return null;
        }
        return map;
    }

    /**
     * 判断数据是否为json格式
     */
    public static boolean isJson(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Checks only the outer brackets after trimming, without parsing, so " {bad} " counts
            // as JSON; null or empty input is false.
            String mResult = str.trim();
            if (mResult.startsWith("{") && mResult.endsWith("}")) {
                return true;
            }
            if (mResult.startsWith("[") && mResult.endsWith("]")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The "response" part of a standard answer ({"response": ...}) as a string; "" when it is
     * absent or the answer is not JSON.
     */
    public static String getResponseDate(String json) {
        try {
            // An explicit null response also gives "" rather than "null"; an object or array value
            // comes back as its JSON text, so {"response":[1,2]} gives "[1,2]".
            Object response = new JSONObject(json).opt("response");
            return response == null || response == JSONObject.NULL ? "" : response.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取我的快捷短语
     */
    public static ArrayList<AutoCommentBean> getAutoCommentBeanList(String result) {
        ArrayList<AutoCommentBean> commentBeanList = null;
        // Reads the data array of an object payload. A missing data key makes length() throw,
        // which is caught and gives an empty list; a failing element keeps the beans before it.
        commentBeanList = new ArrayList<AutoCommentBean>();
        try {
            JSONObject object = new JSONObject(result);
            JSONArray mArray = object.optJSONArray("data");
            for (int i = 0; i < mArray.length(); i++) {
                AutoCommentBean bean = new AutoCommentBean();
                JSONObject mObj = mArray.optJSONObject(i);
                bean.setId(parseJsonBykey(mObj, "id"));
                bean.setContent(parseJsonBykey(mObj, "content"));
                bean.setStatus(parseJsonBykey(mObj, "status"));
                bean.setCreateTime(parseJsonBykey(mObj, "create_time"));
                commentBeanList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commentBeanList;
    }
}
