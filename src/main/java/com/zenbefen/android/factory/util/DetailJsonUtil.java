/*
 * Converts server JSON text for news, photo galleries, videos, comments, related items and reward
 * goods into the app's bean objects, and also keeps one string buffer for path-based value
 * extraction. The single-item detail parsers accept either one object or an array whose first
 * element is that object. Each key is read through JsonUtil.parseJsonBykey, and picture and video
 * URLs are built by joining host, dir, filepath and filename. Several optional sections, such as
 * share, video, streams and ads, sit in their own try blocks, so a bad section leaves its fields
 * unset instead of aborting the whole bean. parseJson writes into the static jsonstr, so
 * initJsonString must run before it and getJsonString after it.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.NewsRewardBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.bean.ShareBean;
import com.zenbefen.android.factory.bean.SubscribeInfo;
import com.zenbefen.android.factory.bean.VideoDetailBean;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 匹配任意json
 */
public class DetailJsonUtil {

    /**
     * Accumulator shared by every parseJson call. Values from successive matches are appended with
     * no separator. It stays null until initJsonString first runs.
     */
    private static String jsonstr;//存放字符串

    /**
     * Returns the text gathered by parseJson since the last initJsonString. Reading it does not
     * clear it, so repeated reads give the same text.
     */
    public static String getJsonString() {
        return jsonstr;
    }

    /**
     * Must be called before each parseJson walk. parseJson only appends, so without a reset new
     * matches follow the old ones. Appending to the initial null would also start the text with
     * the letters null.
     */
    public static void initJsonString() {
        jsonstr = "";
    }


    /**
     * Walks the key path str from position number down through obj and appends matched values to
     * jsonstr. A value whose text starts with an opening brace is followed as an object. One
     * starting with a bracket is followed into each object element, so one path can gather several
     * values. Example: path a, b on {"a":[{"b":"x"},{"b":"y"}]} appends x and then y, giving xy.
     */
    public static void parseJson(JSONObject obj, String[] str, int number) throws JSONException {
        // The position is past the end of the path, so nothing is left to match and the call adds
        // nothing.
        if (number >= str.length) {
            return;
        }
        String value = JsonUtil.parseJsonBykey(obj, str[number]);
        // The last key has been reached, so its value is the result whatever its type, and no
        // further descent happens.
        if (number == str.length - 1) {//已经匹配到最后一个
            jsonstr += value;//返回json的value
            return;
        }
        if (isJsonObj(value)) {
            JSONObject obj1 = obj.optJSONObject(str[number]);
            if (obj1 != null) {
                // optJSONObject returns null when the stored value is a string that merely begins
                // with a brace; that branch then adds nothing.
                parseJson(obj1, str, ++number);
            }
        } else if (isJsonArr(value)) {
            JSONArray array = obj.optJSONArray(str[number]);
            int l = array.length();
            // Each element is searched with the next key. Elements that are not objects are
            // skipped, and results from all elements are appended in array order.
            for (int i = 0; i < l; i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null)
                    parseJson(object, str, number + 1);
            }
        } else {
            // A plain value met before the end of the path cannot be descended into, so it is
            // appended in place of a deeper match and the walk stops here.
            jsonstr += value;
        }
    }

    private static boolean isJsonObj(String json) {
        // True only when the text begins with an opening brace. Leading whitespace, an empty
        // string or null gives false, because TextUtils.isEmpty accepts null.
        return !TextUtils.isEmpty(json) && json.startsWith("{");
    }

    private static boolean isJsonArr(String json) {
        // Same test as isJsonObj but for an opening bracket. parseJson uses it to decide when to
        // fan out over array elements.
        return !TextUtils.isEmpty(json) && json.startsWith("[");
    }


    /**
     * Checks the common response envelope. Empty input, unparsable JSON, or any error_code other
     * than the text 0 gives null, and the last case also shows error_message as a toast. On
     * success it returns the literal success after toasting success_message, or otherwise the text
     * of the data field.
     */
    public static String getValidateData(Context mContext, String response) {
        String error_code;
        if (Util.isEmpty(response)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(response);
            String data = null;
            error_code = JsonUtil.parseJsonBykey(obj, "error_code");
            // TextUtils.equals compares the code as a string, so only the exact text 0 reaches the
            // success branch.
            if (TextUtils.equals("0", error_code)) {
                // This test searches the raw response text. The key appearing anywhere in it, even
                // nested inside data, selects the toast branch, and data is then not returned.
                if (response.contains("success_message")) {
                    CustomToast.showToast(mContext, JsonUtil.parseJsonBykey(obj, "success_message"), 0);
                    data = "success";
                } else {
                    data = JsonUtil.parseJsonBykey(obj, "data");
                }
            } else {
                data = null;
                CustomToast.showToast(mContext, JsonUtil.parseJsonBykey(obj, "error_message"), 0);
            }
            return data;

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Builds a SubscribeInfo from a subscription response. It never returns null: if parsing
     * fails, the bean comes back with whatever fields were set before the error.
     */
    public static SubscribeInfo getSubscribeData(String response) {
        SubscribeInfo subscribe = new SubscribeInfo();
        try {
            JSONObject obj = new JSONObject(response);
            subscribe.setSeekhelp_quiz_link(JsonUtil.parseJsonBykey(obj, "seekhelp_quiz_link"));
            subscribe.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
            subscribe.setIs_subscribe(JsonUtil.parseJsonBykey(obj, "is_subscribe"));
            try {
                // getJSONObject throws when indexpic is absent or not an object. The inner catch
                // then sets an empty avatar, and the fields already read are kept.
                JSONObject indexPicObject = obj.getJSONObject("indexpic");
                // The parts are joined with nothing in between. Example: host h/, dir d/, filepath
                // p/ and filename a.jpg give h/d/p/a.jpg, so each part must carry its own slashes.
                subscribe.setAvatar(JsonUtil.parseJsonBykey(indexPicObject, "host")
                        + JsonUtil.parseJsonBykey(indexPicObject, "dir")
                        + JsonUtil.parseJsonBykey(indexPicObject, "filepath")
                        + JsonUtil.parseJsonBykey(indexPicObject, "filename")
                );
            } catch (Exception e) {
                subscribe.setAvatar("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subscribe;
    }

    /**
     * Parses a photo-gallery item into a PhotosBean. If any step outside the guarded share block
     * throws, the outer catch makes it return null. Gallery pictures come from tuji_pics when that
     * array is non-empty, and otherwise from youliao_tuji. The gallery loop also decides the final
     * content_url.
     */
    public static PhotosBean getPhotosBean(String response) throws Exception {
        try {
            JSONObject object;
            // Only text beginning exactly with [{ is read as an array, and its first object is
            // used. Any other array text goes to the object parser, which throws, so the method
            // returns null.
            if (response.startsWith("[{")) {
                JSONArray arr = new JSONArray(response);
                object = arr.getJSONObject(0);
            } else {
                object = new JSONObject(response);
            }
            PhotosBean bean;
            bean = new PhotosBean();
            bean.setId(JsonUtil.parseJsonBykey(object, "id"));
            bean.setRid(JsonUtil.parseJsonBykey(object, "rid"));
            bean.setSite_id(JsonUtil.parseJsonBykey(object, "site_id"));
            bean.setSource_id(JsonUtil.parseJsonBykey(object, "source_id"));
            bean.setPublish_time(JsonUtil.parseJsonBykey(object, "publish_time"));
            bean.setPublish_user_name(JsonUtil.parseJsonBykey(object, "publish_user_name"));
            bean.setColumn_name(JsonUtil.parseJsonBykey(object, "column_name"));
            bean.setOriginal_statement(JsonUtil.parseJsonBykey(object, "original_statement"));
            bean.setChild_num(JsonUtil.parseJsonBykey(object, "child_num"));
            bean.setComment_num(JsonUtil.parseJsonBykey(object, "comment_num"));
            bean.setPraiseCount(JsonUtil.parseJsonBykey(object, "praise_num"));
            bean.setTitle(JsonUtil.parseJsonBykey(object, "title"));
            bean.setBrief(JsonUtil.parseJsonBykey(object, "brief"));
            bean.setBundle_id(JsonUtil.parseJsonBykey(object, "bundle_id"));
            bean.setModule_id(JsonUtil.parseJsonBykey(object, "module_id"));
            bean.setContent_id(JsonUtil.parseJsonBykey(object, "content_id"));
            bean.setColumn_id(JsonUtil.parseJsonBykey(object, "column_id"));
            bean.setContent_fromid(JsonUtil.parseJsonBykey(object, "content_fromid"));
            bean.setIsComment(JsonUtil.parseJsonBykey(object, "iscomment"));
            bean.setKeywords(JsonUtil.parseJsonBykey(object, "keywords"));
            // The image list starts empty here so that both gallery branches below can append
            // through getImgs().add.
            bean.setImgs(new ArrayList<ImageData>());//图片集信息
            bean.setSource(JsonUtil.parseJsonBykey(object, "source"));
            bean.setAuthor(JsonUtil.parseJsonBykey(object, "author"));
            bean.setEditor(JsonUtil.parseJsonBykey(object, "editor"));
            bean.setAudit_user_name(JsonUtil.parseJsonBykey(object, "audit_user_name"));
            bean.setAuthor_prefix(JsonUtil.parseJsonBykey(object, "author_prefix"));
            bean.setEditor_prefix(JsonUtil.parseJsonBykey(object, "editor_prefix"));
            bean.setAudit_prefix(JsonUtil.parseJsonBykey(object, "audit_prefix"));
            bean.setXhzy_id(JsonUtil.parseJsonBykey(object, "xhzy_id"));
            bean.setInfoId(JsonUtil.parseJsonBykey(object, "infoId"));
            bean.setInfoType(JsonUtil.parseJsonBykey(object, "infoType"));
            // category is the fallback column name, used only when column_name is empty.
            if (TextUtils.isEmpty(bean.getColumn_name())) {
                bean.setColumn_name(object.optString("category"));
            }
            // These keys are read with optString, which yields an empty string when the key is
            // missing.
            bean.setRecId(object.optString("recId"));
            bean.setTrsThirdId(object.optString("third_id"));
            bean.setAuthor_info(object.optString("author_info"));
            // This optString read replaces the editor set through parseJsonBykey above, so this
            // later value is the one kept.
            bean.setEditor(object.optString("editor"));

            bean.setOrigin_id(JsonUtil.parseJsonBykey(object, "origin_id"));
            bean.setOperation(JsonUtil.parseJsonBykey(object, "operation"));
            bean.setPoster_img(JsonUtil.parseJsonBykey(object, "poster_img"));//长微博的分享封面
            bean.setMulti_poster_img(JsonUtil.parseJsonBykey(object, "multi_poster_img"));

            // _extend is optional. Its share.url and auditor are read only when it is an object.
            JSONObject extendObject = object.optJSONObject("_extend");
            if (extendObject != null) {
                JSONObject shareObject = extendObject.optJSONObject("share");
                if (shareObject != null) {
                    bean.setExtend_share_url(JsonUtil.parseJsonBykey(shareObject, "url"));
                }
                bean.setAuditor(JsonUtil.parseJsonBykey(extendObject, "auditor"));
            }
            JSONObject picObject = object.optJSONObject("indexpic");
            if (picObject != null) {
                // IndexPicBean.parse may return null. In that case neither the index-picture bean
                // nor its URL is set.
                IndexPicBean pic = IndexPicBean.parse(picObject);
                if (pic != null) {
                    bean.setIndexpicBean(pic);
                    bean.setIndexPic(pic.getUrl());
                }
            }

            JSONArray descArr = object.optJSONArray("tuji_pics");
            if (descArr != null && descArr.length() > 0) {
                int lengtho = descArr.length();
                for (int i = 0; i < lengtho; i++) {
                    // getJSONObject throws if an entry lacks a pic object. That ends the whole
                    // parse, and the method returns null.
                    JSONObject picObj = descArr.getJSONObject(i).getJSONObject("pic");
                    ImageData data = new ImageData();
                    data.url = JsonUtil.parseJsonBykey(picObj, "host")
                            + JsonUtil.parseJsonBykey(picObj, "dir")
                            + JsonUtil.parseJsonBykey(picObj, "filepath")
                            + JsonUtil.parseJsonBykey(picObj, "filename");
                    // The text sizes are converted with 0 passed as the default value.
                    data.width = ConvertUtils.toInt(JsonUtil.parseJsonBykey(picObj, "imgwidth"), 0);
                    data.height = ConvertUtils.toInt(JsonUtil.parseJsonBykey(picObj, "imgheight"), 0);
                    data.content = JsonUtil.parseJsonBykey(descArr.getJSONObject(i), "brief");
                    data.title = JsonUtil.parseJsonBykey(descArr.getJSONObject(i), "title");
                    //图集 id 用于标识图集 id 如果新闻有id 用新闻id就行
                    if (TextUtils.isEmpty(JsonUtil.parseJsonBykey(picObj, "id"))) {
                        // content_url is rewritten on every pass, so the value kept comes from the
                        // last picture. It is the page URL alone if that picture's id is empty,
                        // and otherwise the URL plus # plus the id. Example: page and 12 give
                        // page#12.
                        bean.setContent_url(JsonUtil.parseJsonBykey(object, "content_url"));
                    } else {
                        bean.setContent_url(JsonUtil.parseJsonBykey(object, "content_url") + "#" + JsonUtil.parseJsonBykey(picObj, "id"));
                    }
                    bean.getImgs().add(data);

                }
            } else {
                //酷云视频图集
                String youliao_taji = object.optString("youliao_tuji");
                // Used only when tuji_pics is missing or empty. optString returns an array value
                // as its JSON text, so the field parses whether it is stored as an array or as a
                // string holding one.
                if (!TextUtils.isEmpty(youliao_taji)) {
                    JSONArray array = new JSONArray(youliao_taji);
                    int l = array.length();
                    for (int i = 0; i < l; i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        ImageData data = new ImageData();
                        data.url = jsonObject.optString("url");
                        // These entries use the url, width, height and note keys instead of the
                        // host and dir parts used by tuji_pics.
                        data.width = ConvertUtils.toInt(jsonObject.optString("width"));
                        data.height = ConvertUtils.toInt(jsonObject.optString("height"));
                        data.content = jsonObject.optString("note");
                        bean.getImgs().add(data);
                    }
                }
            }

            // If childs_data has content but is not an array, getJSONArray throws and the method
            // returns null.
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(object, "childs_data"))) {
                JSONArray childArr = object.getJSONArray("childs_data");
                int lengtho = childArr.length();
                for (int i = 0; i < lengtho; i++) {
                    JSONObject picObj = childArr.getJSONObject(i);
                    ImageData data = new ImageData();
                    data.url = JsonUtil.parseJsonBykey(picObj, "host")
                            + JsonUtil.parseJsonBykey(picObj, "dir")
                            + JsonUtil.parseJsonBykey(picObj, "filepath")
                            + JsonUtil.parseJsonBykey(picObj, "filename");
                }
            }

            // Subscription details are copied only when a subscribe object exists. The stored URL
            // is the four indexpic parts joined without separators.
            JSONObject subscribeObj = object.optJSONObject("subscribe");
            if (subscribeObj != null) {
                bean.setSubscribe_id(JsonUtil.parseJsonBykey(subscribeObj, "site_id"));
                bean.setSubscribe_name(JsonUtil.parseJsonBykey(subscribeObj, "name"));
                bean.setSubscribe_brief(JsonUtil.parseJsonBykey(subscribeObj, "brief"));
                bean.setSubscribe_is_subscribe(JsonUtil.parseJsonBykey(subscribeObj, "is_subscribe"));
                bean.setSubscribe_publish_time(JsonUtil.parseJsonBykey(subscribeObj, "publish_time"));
                bean.setSubscribe_outlink(JsonUtil.parseJsonBykey(subscribeObj, "outlink"));
                JSONObject subscribeIndexObj = subscribeObj.optJSONObject("indexpic");
                bean.setSubscribe_indexpic_host(JsonUtil.parseJsonBykey(subscribeIndexObj, "host"));
                bean.setSubscribe_indexpic_dir(JsonUtil.parseJsonBykey(subscribeIndexObj, "dir"));
                bean.setSubscribe_indexpic_filepath(JsonUtil.parseJsonBykey(subscribeIndexObj, "filepath"));
                bean.setSubscribe_indexpic_filename(JsonUtil.parseJsonBykey(subscribeIndexObj, "filename"));
                bean.setSubscribe_indexpic_url(JsonUtil.parseJsonBykey(subscribeIndexObj, "host")
                        + JsonUtil.parseJsonBykey(subscribeIndexObj, "dir")
                        + JsonUtil.parseJsonBykey(subscribeIndexObj, "filepath")
                        + JsonUtil.parseJsonBykey(subscribeIndexObj, "filename"));
            }
            // The share block has its own try. A malformed share leaves shareBean unset, while the
            // rest of the bean is still returned.
            try {
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(object, "share"))) {
                    JSONObject shareObj = object.getJSONObject("share");
                    if (shareObj != null) {
                        ShareBean share = new ShareBean();
                        share.setTitle(JsonUtil.parseJsonBykey(shareObj, "title"));
                        share.setSmallprogram_pic(JsonUtil.parseJsonBykey(shareObj, "smallprogram_pic"));
                        share.setBrief(JsonUtil.parseJsonBykey(shareObj, "brief"));
                        share.setContent_url(JsonUtil.parseJsonBykey(shareObj, "link"));
                        // The share picture and the mini-program fields are each filled only when
                        // their keys have content. A failure inside either one skips the
                        // setShareBean call below.
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(shareObj, "indexpic"))) {
                            JSONObject featureObj = shareObj.getJSONObject("indexpic");
                            share.setIndexpic(JsonUtil.parseJsonBykey(featureObj, "host")
                                    + JsonUtil.parseJsonBykey(featureObj, "dir")
                                    + JsonUtil.parseJsonBykey(featureObj, "filepath")
                                    + JsonUtil.parseJsonBykey(featureObj, "filename"));
                        }
                        // 解析小程序参数
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(shareObj, "smallProgram"))) {
                            JSONObject jsonObject = shareObj.getJSONObject("smallProgram");
                            share.setMiniprogram_username(JsonUtil.parseJsonBykey(jsonObject, "userName"));
                            share.setMiniprogram_path(JsonUtil.parseJsonBykey(jsonObject, "path"));

                        }
                        bean.setShareBean(share);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // content_urls.www is read only when content_urls is an object. A key holding another
            // type makes optJSONObject return null and is skipped.
            if (object.has("content_urls")) {
                JSONObject jsonObject = object.optJSONObject("content_urls");
                if (jsonObject != null) {
                    bean.setContent_urls_www(JsonUtil.parseJsonBykey(jsonObject, "www"));
                }
            }

            // The share map is built by JsonUtil from the same top-level object and attached last,
            // after all other fields are set.
            Map<String, String> shareMap = JsonUtil.getShareMap(object);
            bean.setShareMap(shareMap);
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns the detail JSON text with content, content_material_list and material removed, so
     * the lighter fields remain. For an array response only the first object is returned. Empty
     * input or unparsable JSON gives an empty string.
     */
    public static String getNewsDetailResponse(String response) {
        if (TextUtils.isEmpty(response)) return "";
        try {
            JSONObject object;
            // Here any text starting with [ counts as an array, whereas getPhotosBean needs [{. An
            // empty array makes getJSONObject(0) throw, and the method returns the empty string.
            if (response.startsWith("[")) {
                JSONArray array = new JSONArray(response);
                object = array.getJSONObject(0);
            } else {
                object = new JSONObject(response);
            }
            if (object != null) {
                object.remove("content");
                object.remove("content_material_list");
                object.remove("material");
            }
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns 1 if any person_info entry has a member_id equal to Variable.SETTING_USER_ID, and 0
     * otherwise. A missing person_info array gives 0. A malformed entry also gives 0 unless a
     * match came before it, because the scan stops at the exception.
     */
    public static int getIsReward(JSONObject object) {
        try {
            JSONArray array = object.getJSONArray("person_info");
            int l = array.length();
            for (int i = 0; i < l; i++) {
                JSONObject newObject = array.getJSONObject(i);
                String memberId = JsonUtil.parseJsonBykey(newObject, "member_id");
                if (TextUtils.equals(Variable.SETTING_USER_ID, memberId)) return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Maps a news detail response into a NewsDetailBean. Only the top-level parse throws to the
     * caller. The optional parts (attr, video, material, special data, catalog, share, ad and
     * streams) are each wrapped, so a failure in one leaves only its fields unset. Column name,
     * index picture and video URL each have fallbacks, tried in the order below.
     */
    public static NewsDetailBean getNewsDetailContent(String response) throws Exception {
        NewsDetailBean bean = new NewsDetailBean();
        // Raw newline characters are stripped before parsing. Escaped newline sequences inside
        // JSON strings are a backslash followed by n, so they are not matched and stay as they
        // are.
        response = response.replaceAll("\n", "");
        JSONObject object;
        // An empty array makes getJSONObject(0) throw, and that exception propagates to the
        // caller.
        if (response.startsWith("[")) {
            JSONArray array = new JSONArray(response);
            object = array.getJSONObject(0);
        } else {
            object = new JSONObject(response);
        }
        bean.setId(JsonUtil.parseJsonBykey(object, "id"));
        bean.setRid(JsonUtil.parseJsonBykey(object, "rid"));
        bean.setSite_id(JsonUtil.parseJsonBykey(object, "site_id"));
        bean.setSource_id(JsonUtil.parseJsonBykey(object, "source_id"));
        bean.setTitle(JsonUtil.parseJsonBykey(object, "title"));
        bean.setContent(JsonUtil.parseJsonBykey(object, "content"));
        bean.setContent_read(JsonUtil.parseJsonBykey(object, "content_read"));
        bean.setPublish_time(JsonUtil.parseJsonBykey(object, "publish_time"));
        bean.setPublishFormat(JsonUtil.parseJsonBykey(object, "publish_time_format"));
        bean.setSource(JsonUtil.parseJsonBykey(object, "source"));
        bean.setComm_num(JsonUtil.parseJsonBykey(object, "comm_num"));
        bean.setComment_num(JsonUtil.parseJsonBykey(object, "comment_num"));
        bean.setClick_num(JsonUtil.parseJsonBykey(object, "click_num"));
        bean.setShare_num(JsonUtil.parseJsonBykey(object, "share_num"));
        bean.setReport_click_num(JsonUtil.parseJsonBykey(object, "report_click_num"));
        bean.setContent_url(JsonUtil.parseJsonBykey(object, "content_url"));
        bean.setColumn_name(JsonUtil.parseJsonBykey(object, "column_name"));
        bean.setPraiseCount(JsonUtil.parseJsonBykey(object, "praise_num"));

        bean.setTrsThirdId(JsonUtil.parseJsonBykey(object, "third_id"));
        bean.setXhzy_id(JsonUtil.parseJsonBykey(object, "xhzy_id"));
        // The column name falls back first to category and then to column.name. Each fallback is
        // tried only while the name is still empty.
        if (TextUtils.isEmpty(bean.getColumn_name())) {
            bean.setColumn_name(object.optString("category"));
        }
        if (TextUtils.isEmpty(bean.getColumn_name())) {
            bean.setColumn_name(JsonUtil.parseJsonBykey(object.optJSONObject("column"), "name"));
        }

        bean.setBrief(JsonUtil.parseJsonBykey(object, "brief"));
        bean.setModule_id(JsonUtil.parseJsonBykey(object, "module_id"));
        bean.setDuration(JsonUtil.parseJsonBykey(object, "duration"));
        bean.setColumn_id(JsonUtil.parseJsonBykey(object, "column_id"));
        bean.setContent_id(JsonUtil.parseJsonBykey(object, "content_id"));
        bean.setBundle_id(JsonUtil.parseJsonBykey(object, "bundle_id"));
        bean.setModule_id(JsonUtil.parseJsonBykey(object, "module_id"));
        bean.setKeywords(JsonUtil.parseJsonBykey(object, "keywords"));
        bean.setIsComment(JsonUtil.parseJsonBykey(object, "iscomment"));
        bean.setContent_fromid(JsonUtil.parseJsonBykey(object, "content_fromid"));
        bean.setAuthor(JsonUtil.parseJsonBykey(object, "author"));
        bean.setInfoId(JsonUtil.parseJsonBykey(object, "infoId"));
        bean.setInfoType(JsonUtil.parseJsonBykey(object, "infoType"));
        bean.setRecId(object.optString("recId"));
        bean.setType(object.optString("type"));
        bean.setEditor(JsonUtil.parseJsonBykey(object, "editor"));
        bean.setAuthorInfo(JsonUtil.parseJsonBykey(object, "author_info"));

        bean.setOrigin_id(JsonUtil.parseJsonBykey(object, "origin_id"));
        bean.setPoster_img(JsonUtil.parseJsonBykey(object, "poster_img"));
        bean.setMulti_poster_img(JsonUtil.parseJsonBykey(object, "multi_poster_img"));

        bean.setPublish_user_id(JsonUtil.parseJsonBykey(object, "publish_user_id"));
        bean.setPublish_user_name(JsonUtil.parseJsonBykey(object, "publish_user_name"));

        bean.setOperation(JsonUtil.parseJsonBykey(object, "operation"));
        // 扩展
        JSONObject extendObject = object.optJSONObject("_extend");
        // Only share.url is taken from _extend here. getPhotosBean also reads the auditor from it.
        if (extendObject != null) {
            JSONObject shareObject = extendObject.optJSONObject("share");
            if (shareObject != null) {
                bean.setExtend_share_url(JsonUtil.parseJsonBykey(shareObject, "url"));
            }
        }

        try {
            // A missing attr object makes getJSONObject throw. The empty catch leaves voice_read
            // unset and parsing continues.
            JSONObject voiceObject = object.getJSONObject("attr");
            bean.setVoice_read(JsonUtil.parseJsonBykey(voiceObject, "voice_read"));
        } catch (Exception e) {
        }

        JSONObject picObject = object.optJSONObject("indexpic");
        if (picObject != null) {
            // When indexpic parses, its URL becomes the index picture. A youliao_tuji gallery
            // further down can still replace it.
            IndexPicBean pic = IndexPicBean.parse(picObject);
            if (pic != null) {
                bean.setIndexpicBean(pic);
                bean.setIndexpic(pic.getUrl());
            }
        }

        //视频获取
        try {
            JSONObject videoObject = object.getJSONObject("video");
            bean.setVideo_id(JsonUtil.parseJsonBykey(videoObject, "id"));
            // Unlike the picture URLs, a slash is put between host and dir. Example: host h, dir
            // d/, filepath p/ and filename v.mp4 give h/d/p/v.mp4.
            bean.setVideo_url(JsonUtil.parseJsonBykey(videoObject, "host")
                    + "/" + JsonUtil.parseJsonBykey(videoObject, "dir")
                    + JsonUtil.parseJsonBykey(videoObject, "filepath")
                    + JsonUtil.parseJsonBykey(videoObject, "filename"));
            bean.setVideoInfoType(JsonUtil.parseJsonBykey(videoObject, "infoType"));
            bean.setIs_audio(JsonUtil.parseJsonBykey(videoObject, "is_audio"));
            bean.setIs_svideo(JsonUtil.parseJsonBykey(videoObject, "is_svideo"));
            try {
                // aspect is read as width:height. Example: 16:9 gives 16 and 9, and 0:9 gives 4
                // and 9. A text without a colon, such as 16, fails on aspects[1], and the catch
                // resets both values to 4 and 3, discarding the 16 already set. Non-numeric parts
                // take the same 4:3 fallback.
                String[] aspects = JsonUtil.parseJsonBykey(videoObject, "aspect").split(":");
                if (Integer.parseInt(aspects[0]) <= 0) {
                    bean.setRatio_width(4);
                } else {
                    bean.setRatio_width(Integer.parseInt(aspects[0]));
                }
                if (Integer.parseInt(aspects[1]) <= 0) {
                    bean.setRatio_height(3);
                } else {
                    bean.setRatio_height(Integer.parseInt(aspects[1]));
                }
            } catch (Exception e) {
                bean.setRatio_width(4);
                bean.setRatio_height(3);
            }
        } catch (Exception e) {
        }
        try {
            // When video was not an object, for example a plain string, the object branch set no
            // URL. The raw value of the video key is then used instead.
            if (TextUtils.isEmpty(bean.getVideo_url())) {
                bean.setVideo_url(JsonUtil.parseJsonBykey(object, "video"));
            }
        } catch (Exception e) {

        }

        // In the material branch these lists grow in lockstep, so position i in material, outurl
        // and css_code refers to the same picture. The gallery-only list holds just the subset
        // whose material entry has no id.
        ArrayList<String> arrImage = new ArrayList<>();
        ArrayList<String> arrImagetuji = new ArrayList<>();
        ArrayList<String> outurlList = new ArrayList<>();
        ArrayList<String> css_codeList = new ArrayList<>();
        //图片获取
        try {
            JSONArray descArr = object.optJSONArray("material");
            if (descArr != null) {
                String url = "";
                String outurl = "";
                String css_code = "";
                int lengtho = descArr.length();
                for (int i = 0; i < lengtho; i++) {
                    // The first malformed entry ends the loop through the break in the catch, and
                    // the pictures already collected are kept.
                    try {
                        JSONObject object1 = descArr.getJSONObject(i);
                        JSONObject picObj = object1.getJSONObject("pic");
                        // Outlink pictures and GIFs keep their original path. Other pictures get
                        // Variable.WIDTH followed by x/ inserted after dir. Example: with WIDTH
                        // 720 the URL is host, dir, 720x/, filepath and filename joined.
                        if (JsonUtil.parseJsonBykey(picObj, "is_outlink").equals("1")) {
                            url = JsonUtil.parseJsonBykey(picObj, "host") + JsonUtil.parseJsonBykey(picObj, "dir")
                                    + JsonUtil.parseJsonBykey(picObj, "filepath") + JsonUtil.parseJsonBykey(picObj, "filename");
                        } else if (JsonUtil.parseJsonBykey(picObj, "filename").endsWith(".gif")) {
                            url = JsonUtil.parseJsonBykey(picObj, "host") + JsonUtil.parseJsonBykey(picObj, "dir")
                                    + JsonUtil.parseJsonBykey(picObj, "filepath") + JsonUtil.parseJsonBykey(picObj, "filename");
                        } else {
                            url = JsonUtil.parseJsonBykey(picObj, "host") + JsonUtil.parseJsonBykey(picObj, "dir")
                                    + Variable.WIDTH + "x/" + JsonUtil.parseJsonBykey(picObj, "filepath")
                                    + JsonUtil.parseJsonBykey(picObj, "filename");
                        }
                        css_code = JsonUtil.parseJsonBykey(picObj, "css_code");
                        outurl = JsonUtil.parseJsonBykey(picObj, "outurl");
                        outurlList.add(outurl);
                        css_codeList.add(css_code);
                        arrImage.add(url);
                        // Only entries whose material object has an empty id also go to the
                        // gallery-only list.
                        if (TextUtils.isEmpty(JsonUtil.parseJsonBykey(object1, "id")))
                            arrImagetuji.add(url);

                    } catch (Exception e) {
                        // 出错即停止解析剩余图片
                        break;
                    }
                }
            } else {
                //酷云视频图集
                String youliao_taji = object.optString("youliao_tuji");
                // Reached only when material is absent. The first url replaces the index picture
                // taken from indexpic. The urls go to material only, so outurl, css_code and the
                // gallery-only list stay empty.
                if (!TextUtils.isEmpty(youliao_taji)) {
                    JSONArray array = new JSONArray(youliao_taji);
                    if (array != null) {
                        int l = array.length();
                        for (int i = 0; i < l; i++) {
                            JSONObject jsonObject = array.optJSONObject(i);
                            if (i == 0) {
                                bean.setIndexpic(jsonObject.optString("url"));
                            }
                            arrImage.add(jsonObject.optString("url"));
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // toArray fills these exactly-sized arrays, so the bean always receives arrays, even empty
        // ones when nothing was collected.
        String[] material = new String[arrImage.size()];
        String[] material_tuji = new String[arrImagetuji.size()];
        String[] outurlStr = new String[outurlList.size()];
        String[] CssCoeStrr = new String[css_codeList.size()];

        bean.setMaterial(arrImage.toArray(material));
        bean.setMaterialForTuji(arrImagetuji.toArray(material_tuji));
        bean.setOuturl(outurlList.toArray(outurlStr));
        bean.setCss_code(css_codeList.toArray(CssCoeStrr));
        bean.setContent_material_list(JsonUtil.parseJsonBykey(object, "content_material_list"));

        //专题获取
        ArrayList<NewsBean> arrSubject = new ArrayList<NewsBean>();
        try {
            // special_datas and treasure share one try. A failure while reading special data also
            // skips the treasure fields, but a failure in treasure keeps the special data already
            // set. setSpecialData is called only when special_datas has content.
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(object, "special_datas"))) {
                JSONArray subjectArr = object.getJSONArray("special_datas");
                int lengths = subjectArr.length();
                for (int i = 0; i < lengths; i++) {
                    JSONObject subjectObj = subjectArr.getJSONObject(i);
                    NewsBean subject = new NewsBean();
                    subject.setId(JsonUtil.parseJsonBykey(subjectObj, "id"));
                    subject.setOutlink(JsonUtil.parseJsonBykey(subjectObj, "link"));
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(subjectObj, "indexpic"))) {
                        JSONObject featureObj = subjectObj.getJSONObject("indexpic");
                        subject.setImgUrl(JsonUtil.parseJsonBykey(featureObj, "host")
                                + JsonUtil.parseJsonBykey(featureObj, "dir")
                                + JsonUtil.parseJsonBykey(featureObj, "filepath")
                                + JsonUtil.parseJsonBykey(featureObj, "filename"));
                    }
                    arrSubject.add(subject);
                }
                bean.setSpecialData(arrSubject);
            }
            // treasure 字段
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(object, "treasure"))) {
                // Only the first treasure entry is read. getJSONArray throws if treasure is not an
                // array, and the catch below swallows it.
                JSONObject mTreasureObj = object.getJSONArray("treasure").getJSONObject(0);
                if (mTreasureObj != null) {
                    bean.setTreasure_img(JsonUtil.parseJsonBykey(mTreasureObj, "treasure_img"));
                    bean.setTreasure_id(JsonUtil.parseJsonBykey(mTreasureObj, "treasure_id"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // catalog
        try {
            JSONObject catalogObj = object.optJSONObject("catalog");
            // catalog supplies the fee-related fields. Any exception here is printed, and the
            // fields not yet set stay unset.
            bean.setFee(JsonUtil.parseJsonBykey(catalogObj, "fee"));
            bean.setFree_time(JsonUtil.parseJsonBykey(catalogObj, "free_time"));
            bean.setPay_member_free(JsonUtil.parseJsonBykey(catalogObj, "pay_member_free"));
            bean.setIs_fee(JsonUtil.parseJsonBykey(catalogObj, "is_fee"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // column info
        JSONObject columnObj = object.optJSONObject("column_info");
        // harvest_id is read only when column_info is an object.
        if (columnObj != null) {
            bean.setHarvest_id(JsonUtil.parseJsonBykey(columnObj, "harvest_id"));
        }

        //订阅标识
        JSONObject subscribeObj = object.optJSONObject("subscribe");
        // The avatar goes through getIndexPic, which yields an empty string when indexpic is
        // missing.
        if (subscribeObj != null) {
            bean.setSubscribe_id(JsonUtil.parseJsonBykey(subscribeObj, "site_id"));
            bean.setSubscribe_name(JsonUtil.parseJsonBykey(subscribeObj, "name"));
            bean.setIs_subscribe(JsonUtil.parseJsonBykey(subscribeObj, "is_subscribe"));
            bean.setSubscribe_avatar(getIndexPic(subscribeObj.optJSONObject("indexpic")));
            bean.setSubscribe_outlink(JsonUtil.parseJsonBykey(subscribeObj, "outlink"));
        }
        try {
            // Same share parsing as in getPhotosBean, isolated in its own try so that a bad share
            // section does not stop the ad, audio and stream parsing below.
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(object, "share"))) {
                JSONObject shareObj = object.getJSONObject("share");
                if (shareObj != null) {
                    ShareBean share = new ShareBean();
                    share.setTitle(JsonUtil.parseJsonBykey(shareObj, "title"));
                    share.setSmallprogram_pic(JsonUtil.parseJsonBykey(shareObj, "smallprogram_pic"));
                    share.setBrief(JsonUtil.parseJsonBykey(shareObj, "brief"));
                    share.setContent_url(JsonUtil.parseJsonBykey(shareObj, "link"));
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(shareObj, "indexpic"))) {
                        JSONObject featureObj = shareObj.getJSONObject("indexpic");
                        share.setIndexpic(JsonUtil.parseJsonBykey(featureObj, "host")
                                + JsonUtil.parseJsonBykey(featureObj, "dir")
                                + JsonUtil.parseJsonBykey(featureObj, "filepath")
                                + JsonUtil.parseJsonBykey(featureObj, "filename"));
                    }
                    // 解析小程序参数
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(shareObj, "smallProgram"))) {
                        JSONObject jsonObject = shareObj.getJSONObject("smallProgram");
                        share.setMiniprogram_username(JsonUtil.parseJsonBykey(jsonObject, "userName"));
                        share.setMiniprogram_path(JsonUtil.parseJsonBykey(jsonObject, "path"));

                    }
                    bean.setShareBean(share);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (object.has("content_urls")) {
            JSONObject jsonObject = object.optJSONObject("content_urls");
            if (jsonObject != null) {
                bean.setContent_urls_www(JsonUtil.parseJsonBykey(jsonObject, "www"));
            }
        }

        try {
            // The ad sits at ad, then news_detail, then the key 1. If ad or news_detail is absent,
            // the chained call throws and the empty catch leaves customAd unset. A missing 1 entry
            // just gives null and skips the block.
            JSONObject adObject = object.optJSONObject("ad").optJSONObject("news_detail").optJSONObject("1");
            if (adObject != null) {
                CustomAdBean customAd = new CustomAdBean();
                customAd.setAd_name(adObject.optString("name"));
                customAd.setAd_title(adObject.optString("title"));
                customAd.setAd_id(adObject.optString("id"));
                customAd.setAd_pos_id(adObject.optString("pos_id"));
                customAd.setAd_outlink(adObject.optString("link"));
                customAd.setAd_publish_time(adObject.optString("start_time"));
                bean.setCustomAd(customAd);
            }
        } catch (Exception e) {
        }

        Map<String, String> shareMap = JsonUtil.getShareMap(object);
        bean.setShareMap(shareMap);

        //语音播报
        JSONObject jsonObject = object.optJSONObject("content_audio_url");
        // Each language's audio URL is set only when it is non-empty. An empty value leaves that
        // field untouched.
        if (jsonObject != null){
            String content_audio_zh = JsonUtil.parseJsonBykey(jsonObject,"zh_cn");
            if (!TextUtils.isEmpty(content_audio_zh)){
                bean.setContent_audio_zhCN(content_audio_zh);
            }

            content_audio_zh = JsonUtil.parseJsonBykey(jsonObject,"en_us");
            if (!TextUtils.isEmpty(content_audio_zh)){
                bean.setContent_audio_enUS(content_audio_zh);
            }
        }
        try {
            ArrayList<VideoRateBean> list = new ArrayList<>();
            // getJSONArray throws when streams is absent, which leaves channel_stream unset.
            // Unlike the other stream fields, is_main is read as an int.
            JSONArray streamsArray = object.getJSONArray("streams");
            int l = streamsArray.length();
            for (int i = 0; i < l; i++) {
                JSONObject tempObj= streamsArray.getJSONObject(i);
                VideoRateBean rateBean = new VideoRateBean();
                rateBean.setId(JsonUtil.parseJsonBykey(tempObj,"id"));
                rateBean.setM3u8(JsonUtil.parseJsonBykey(tempObj,"media_m3u8"));
                rateBean.setName(JsonUtil.parseJsonBykey(tempObj,"name"));
                rateBean.setClarity(JsonUtil.parseJsonBykey(tempObj,"clarity"));
                rateBean.setIs_main(JsonUtil.parseIntJsonBykey(tempObj,"is_main"));
                list.add(rateBean);
            }
            bean.setChannel_stream(list);
        } catch (Exception e) {

        }

        return bean;
    }

    /**
     * Builds related-item beans from an array response. A JSONException, such as an element that
     * is not an object, ends the loop, and the items built so far are returned. A bad indexpic
     * only drops that item's picture.
     */
    public static ArrayList<PhotosBean> getRelateList(String response) {
        ArrayList<PhotosBean> dataList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(response);
            int l = array.length();
            for (int i = 0; i < l; i++) {
                PhotosBean bean = new PhotosBean();
                JSONObject object = array.getJSONObject(i);
                bean.setTitle(JsonUtil.parseJsonBykey(object, "title"));
                bean.setModule_id(JsonUtil.parseJsonBykey(object, "module_id"));
                bean.setOutlink(JsonUtil.parseJsonBykey(object, "outlink"));
                bean.setId(JsonUtil.parseJsonBykey(object, "id"));

                bean.setFrom(object.optString("from"));
                bean.setChannelTag(object.optString("channelTag"));

                bean.setThird_id(object.optString("third_id"));
                bean.setThird_sec_id(object.optString("third_sec_id"));

                //下面是判断有图才放对象赋值否则不赋值
                try {
                    // The picture is attached only when indexpic has content. Otherwise relateImg
                    // stays unset.
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(object, "indexpic"))) {
                        JSONObject indexPicJson;
                        indexPicJson = object.getJSONObject("indexpic");
                        if (indexPicJson != null) {
                            ImageData data = new ImageData();
                            data.url = JsonUtil.parseJsonBykey(indexPicJson, "host")
                                    + JsonUtil.parseJsonBykey(indexPicJson, "dir")
                                    + JsonUtil.parseJsonBykey(indexPicJson, "filepath")
                                    + JsonUtil.parseJsonBykey(indexPicJson, "filename");
                            data.width = ConvertUtils.toInt(JsonUtil.parseJsonBykey(indexPicJson, "imgwidth"), 0);
                            data.height = ConvertUtils.toInt(JsonUtil.parseJsonBykey(indexPicJson, "imgheight"), 0);
                            bean.setRelateImg(data);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                dataList.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * Parses related news items into NewsDetailBeans, and an unparsable array gives an empty list.
     * catalog.label becomes the tag and catalog.duration the duration; that part has its own
     * catch, so the item is still added when it fails.
     */
    public static ArrayList<NewsDetailBean> getAboutBeanList(String json) {
        ArrayList<NewsDetailBean> dataList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            int l = array.length();
            for (int i = 0; i < l; i++) {
                JSONObject object = array.optJSONObject(i);
                NewsDetailBean bean = new NewsDetailBean();
                bean.setId(JsonUtil.parseJsonBykey(object, "id"));
                bean.setTitle(JsonUtil.parseJsonBykey(object, "title"));
                bean.setColumn_name(JsonUtil.parseJsonBykey(object, "column_name"));
                bean.setContent_fromid(JsonUtil.parseJsonBykey(object, "content_fromid"));
                bean.setContent_id(JsonUtil.parseJsonBykey(object, "content_id"));
                bean.setBundle_id(JsonUtil.parseJsonBykey(object, "bundle_id"));
                bean.setModule_id(JsonUtil.parseJsonBykey(object, "module_id"));
                bean.setColumn_id(JsonUtil.parseJsonBykey(object, "column_id"));
                bean.setOutlink(JsonUtil.parseJsonBykey(object, "outlink"));
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(object, "indexpic"))) {
                    bean.setIndexpic(getImgUrl(object.optJSONObject("indexpic")));
                }
                try {
                    JSONObject indexPicJson = object.optJSONObject("catalog");
                    bean.setTag(JsonUtil.parseJsonBykey(indexPicJson, "label"));
                    bean.setDuration(JsonUtil.parseJsonBykey(indexPicJson, "duration"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dataList.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    private static String getImgUrl(JSONObject picObj) {
        // Joins the four picture parts with nothing in between, so each part must already carry
        // any slash it needs. The list parsers call it only after checking that indexpic has
        // content.
        return JsonUtil.parseJsonBykey(picObj, "host")
                + JsonUtil.parseJsonBykey(picObj, "dir")
                + JsonUtil.parseJsonBykey(picObj, "filepath")
                + JsonUtil.parseJsonBykey(picObj, "filename");
    }

    //栏目首页
    public static ArrayList<VideoDetailBean> getColumnContentsList(String response) {
        // Flattens a column home page into one list. Each section contributes a header bean
        // holding only the section name, followed by that section's items. Example: section A with
        // two items and section B with none give A, a1, a2, B.
        ArrayList<VideoDetailBean> arrList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(response);
            JSONArray urrlData;
            int l = array.length();
            for (int i = 0; i < l; i++) {
                JSONObject layoutObj = array.optJSONObject(i);
                VideoDetailBean bean = new VideoDetailBean();
                bean.setCss_type_title(layoutObj.optString("name"));
                arrList.add(bean);
                urrlData = layoutObj.optJSONArray("data");
                // A section without a data array, or with an empty one, contributes only its
                // header bean.
                if (urrlData != null && urrlData.length() > 0) {
                    int lengthDa = urrlData.length();
                    for (int j = 0; j < lengthDa; j++) {
                        VideoDetailBean subBean = getVideoDetailBean(urrlData.optJSONObject(j));
                        arrList.add(subBean);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrList;
    }

    /**
     * Reads one column-page item. The duration comes from format_duration, whereas the overload
     * taking currentId reads duration_format.
     */
    private static VideoDetailBean getVideoDetailBean(JSONObject object) {
        VideoDetailBean bean = new VideoDetailBean();
        bean.setId(JsonUtil.parseJsonBykey(object, "id"));
        bean.setTitle(JsonUtil.parseJsonBykey(object, "title"));
        bean.setBrief(JsonUtil.parseJsonBykey(object, "brief"));
        bean.setColumn_name(JsonUtil.parseJsonBykey(object, "column_name"));
        bean.setContent_fromid(JsonUtil.parseJsonBykey(object, "content_fromid"));
        bean.setContent_id(JsonUtil.parseJsonBykey(object, "content_id"));
        bean.setBundle_id(JsonUtil.parseJsonBykey(object, "bundle_id"));
        bean.setModule_id(JsonUtil.parseJsonBykey(object, "module_id"));
        bean.setOutlink(JsonUtil.parseJsonBykey(object, "outlink"));
        bean.setPraise_count(JsonUtil.parseJsonBykey(object, "praise_num"));
        bean.setComm_num(JsonUtil.parseJsonBykey(object, "comment_num"));
        bean.setPublish_time(JsonUtil.parseJsonBykey(object, "publish_time"));
        bean.setColumn_id(JsonUtil.parseJsonBykey(object, "column_id"));
        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(object, "indexpic"))) {
            bean.setIndexpic(getImgUrl(object.optJSONObject("indexpic")));
        }
        bean.setDuration(JsonUtil.parseJsonBykey(object, "format_duration"));//视频时长
        return bean;
    }


    //视频详情的列表
    public static ArrayList<VideoDetailBean> getContentsList(String response, String currentId, boolean isNeedUpsideDown) {
        // Builds the playlist for the video detail page and marks the item whose id equals
        // currentId. With isNeedUpsideDown the server order is reversed. The list position of the
        // current item is stored on the first bean through setLastProgramePosition. If no id
        // matches it is never set, and with duplicate ids the last match in list order wins.
        ArrayList<VideoDetailBean> dataList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(response);
            if (isNeedUpsideDown) {//本调从低到高的需要转成从高到低 观看的时候
                for (int i = array.length() - 1; i >= 0; i--) {
                    VideoDetailBean subBean = getVideoDetailBean(array.optJSONObject(i), currentId);
                    dataList.add(subBean);
                    if (subBean.isCurrentPlay()) {
                        // The element at array index i lands at list position length-1-i. Example:
                        // with length 5 and the current item at i=1, it is the fourth item added,
                        // at position 3, and 5-1-1 is 3.
                        dataList.get(0).setLastProgramePosition(array.length() - 1 - i);//array.length()-1是最后一个 -i就获得正确的
                    }
                }
            } else {//do不需要逆向的直接从页面获取就好了
                int l = array.length();
                for (int i = 0; i < l; i++) {
                    VideoDetailBean subBean = getVideoDetailBean(array.optJSONObject(i), currentId);
                    dataList.add(subBean);
                    if (subBean.isCurrentPlay()) {
                        // Without reversal, the list position equals the array index.
                        dataList.get(0).setLastProgramePosition(i);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    private static VideoDetailBean getVideoDetailBean(JSONObject object, String currentId) {
        VideoDetailBean bean = new VideoDetailBean();
        bean.setId(JsonUtil.parseJsonBykey(object, "id"));
        // TextUtils.equals accepts nulls, so a null currentId matches only an item whose id is
        // also null.
        bean.setCurrentPlay(TextUtils.equals(currentId, bean.getId()));//判断是否是当前播放的视频
        bean.setTitle(JsonUtil.parseJsonBykey(object, "title"));
        bean.setColumn_name(JsonUtil.parseJsonBykey(object, "column_name"));
        bean.setContent_fromid(JsonUtil.parseJsonBykey(object, "content_fromid"));
        bean.setContent_id(JsonUtil.parseJsonBykey(object, "content_id"));
        bean.setBundle_id(JsonUtil.parseJsonBykey(object, "bundle_id"));
        bean.setModule_id(JsonUtil.parseJsonBykey(object, "module_id"));
        bean.setOutlink(JsonUtil.parseJsonBykey(object, "outlink"));
        bean.setPraise_count(JsonUtil.parseJsonBykey(object, "praise_num"));
        bean.setComm_num(JsonUtil.parseJsonBykey(object, "comment_num"));
        bean.setColumn_id(JsonUtil.parseJsonBykey(object, "column_id"));
        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(object, "indexpic"))) {
            bean.setIndexpic(getImgUrl(object.optJSONObject("indexpic")));
        }


        // _extend is optional. The type, the two tags and share.url are read only when it is an
        // object.
        JSONObject extentObject = object.optJSONObject("_extend");
        if (extentObject != null) {
            bean.set_extend_vtype(JsonUtil.parseJsonBykey(extentObject, "_ext_vtype"));//类型 1单视频 2 视频集 3插播
            bean.set_extend_tag_lt(JsonUtil.parseJsonBykey(extentObject, "_ext_tag_lt"));//直播预览的标题内容
            bean.set_extend_tag_rb(JsonUtil.parseJsonBykey(extentObject, "_ext_tag_rb"));//蓝色tag

            JSONObject shareObject = extentObject.optJSONObject("share");
            if (shareObject != null) {
                bean.setExtend_share_url(JsonUtil.parseJsonBykey(shareObject, "url"));
            }
        }

        bean.setDuration(JsonUtil.parseJsonBykey(object, "duration_format"));//视频时长
        bean.setPublish_time(JsonUtil.parseJsonBykey(object, "publish_time"));
        return bean;
    }


    /**
     * Maps a video detail response into a VideoDetailBean; only the top-level parse throws to the
     * caller. It handles indexpic, the video URL and the aspect ratio the same way as
     * getNewsDetailContent. It has no fallback when video is not an object, and its stream entries
     * omit is_main.
     */
    public static VideoDetailBean getVideoDetailContent(String response) throws Exception {
        VideoDetailBean bean = new VideoDetailBean();
        response = response.replaceAll("\n", "");
        JSONObject object;
        if (response.startsWith("[")) {
            JSONArray array = new JSONArray(response);
            object = array.getJSONObject(0);
        } else {
            object = new JSONObject(response);
        }
        bean.setId(JsonUtil.parseJsonBykey(object, "id"));
        bean.setSite_id(JsonUtil.parseJsonBykey(object, "site_id"));
        bean.setTitle(JsonUtil.parseJsonBykey(object, "title"));
        bean.setContent(JsonUtil.parseJsonBykey(object, "content"));
        bean.setContent_read(JsonUtil.parseJsonBykey(object, "content_read"));
        bean.setPublish_time(JsonUtil.parseJsonBykey(object, "publish_time"));
        bean.setSource(JsonUtil.parseJsonBykey(object, "source"));
        bean.setComm_num(JsonUtil.parseJsonBykey(object, "comment_num"));
        bean.setPraise_count(JsonUtil.parseJsonBykey(object, "praise_num"));
        bean.setContent_url(JsonUtil.parseJsonBykey(object, "content_url"));
        bean.setColumn_name(JsonUtil.parseJsonBykey(object, "column_name"));
        bean.setBrief(JsonUtil.parseJsonBykey(object, "brief"));
        bean.setModule_id(JsonUtil.parseJsonBykey(object, "module_id"));
        bean.setDuration(JsonUtil.parseJsonBykey(object, "duration"));
        bean.setColumn_id(JsonUtil.parseJsonBykey(object, "column_id"));
        bean.setContent_id(JsonUtil.parseJsonBykey(object, "content_id"));
        bean.setBundle_id(JsonUtil.parseJsonBykey(object, "bundle_id"));
        bean.setModule_id(JsonUtil.parseJsonBykey(object, "module_id"));
        bean.setKeywords(JsonUtil.parseJsonBykey(object, "keywords"));
        bean.setIsComment(JsonUtil.parseJsonBykey(object, "iscomment"));
        bean.setContent_fromid(JsonUtil.parseJsonBykey(object, "content_fromid"));
        bean.setAuthor(JsonUtil.parseJsonBykey(object, "author"));
        bean.setClick_num(JsonUtil.parseJsonBykey(object, "click_num"));
        bean.setOutlink(JsonUtil.parseJsonBykey(object, "outlink"));
        bean.setClarity(JsonUtil.parseJsonBykey(object, "clarity"));//清晰度

        JSONObject picObject = object.optJSONObject("indexpic");
        if (picObject != null) {
            IndexPicBean pic = IndexPicBean.parse(picObject);
            if (pic != null) {
                bean.setIndexpicBean(pic);
                bean.setIndexpic(pic.getUrl());
            }
        }

        //视频获取
        try {
            JSONObject videoObject = object.getJSONObject("video");
            bean.setVideo_id(JsonUtil.parseJsonBykey(videoObject, "id"));
            bean.setVideo_url(JsonUtil.parseJsonBykey(videoObject, "host")
                    + "/" + JsonUtil.parseJsonBykey(videoObject, "dir")
                    + JsonUtil.parseJsonBykey(videoObject, "filepath")
                    + JsonUtil.parseJsonBykey(videoObject, "filename"));
            bean.setIs_audio(JsonUtil.parseJsonBykey(videoObject, "is_audio"));
            try {
                // Same aspect handling as the news detail: a non-positive part becomes 4 or 3, and
                // any parse failure sets 4:3.
                String[] aspects = JsonUtil.parseJsonBykey(videoObject, "aspect").split(":");
                if (Integer.parseInt(aspects[0]) <= 0) {
                    bean.setRatio_width(4);
                } else {
                    bean.setRatio_width(Integer.parseInt(aspects[0]));
                }
                if (Integer.parseInt(aspects[1]) <= 0) {
                    bean.setRatio_height(3);
                } else {
                    bean.setRatio_height(Integer.parseInt(aspects[1]));
                }
            } catch (Exception e) {
                bean.setRatio_width(4);
                bean.setRatio_height(3);
            }
        } catch (Exception e) {
        }


        try {
            ArrayList<VideoRateBean> list = new ArrayList<>();
            // A missing streams array throws and leaves channel_stream unset.
            JSONArray urlData = object.getJSONArray("streams");
            int l = urlData.length();
            for (int i = 0; i < l; i++) {
                JSONObject timeData = urlData.getJSONObject(i);
                VideoRateBean data = new VideoRateBean();
                data.setId(JsonUtil.parseJsonBykey(timeData, "id"));
                data.setM3u8(JsonUtil.parseJsonBykey(timeData, "media_m3u8"));
                data.setName(JsonUtil.parseJsonBykey(timeData, "name"));
                data.setClarity(JsonUtil.parseJsonBykey(timeData, "clarity"));
                list.add(data);
            }
            bean.setChannel_stream(list);
        } catch (Exception e) {

        }

        JSONObject extentObject = object.optJSONObject("_extend");
        if (extentObject != null) {
            bean.set_extend_vtype(JsonUtil.parseJsonBykey(extentObject, "_ext_vtype"));//类型1 单视频 2 视频集 3 插播
            bean.set_extend_tag_rb(JsonUtil.parseJsonBykey(extentObject, "_ext_tag_rb"));// 业务参数 蓝色tag
        }

        // _ext_total is nested under column._extend, and both levels must be objects for it to be
        // read.
        JSONObject columnObject = object.optJSONObject("column");
        if (columnObject != null) {
            JSONObject extentColumnObject = columnObject.optJSONObject("_extend");
            if (extentColumnObject != null) {
                bean.set_ext_total(JsonUtil.parseJsonBykey(extentColumnObject, "_ext_total"));//业务字段 视频集的case 才有
            }
        }

        if (object.has("content_urls")) {
            JSONObject jsonObject = object.optJSONObject("content_urls");
            if (jsonObject != null) {
                bean.setContent_urls_www(JsonUtil.parseJsonBykey(jsonObject, "www"));
            }
        }
        return bean;
    }

    //得到图片地址
    private static String getIndexPic(JSONObject indexpicObj) {
        // Uses optString, so missing parts become empty strings, and a null object gives an empty
        // URL. The parts are joined without separators.
        String indexpic;
        if (indexpicObj != null) {
            indexpic = indexpicObj.optString("host")
                    + indexpicObj.optString("dir")
                    + indexpicObj.optString("filepath")
                    + indexpicObj.optString("filename");
        } else {
            indexpic = "";
        }
        return indexpic;
    }

    /**
     * Parses related videos into VideoDetailBeans, including each item's video URL and aspect
     * ratio with the same 4:3 defaulting as the detail parsers. An error inside one item's video
     * block is swallowed, and that item is still added.
     */
    public static ArrayList<VideoDetailBean> getVideoAboutBeanList(String json) {
        ArrayList<VideoDetailBean> dataList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            int l = array.length();
            for (int i = 0; i < l; i++) {
                JSONObject object = array.optJSONObject(i);
                VideoDetailBean bean = new VideoDetailBean();
                bean.setId(JsonUtil.parseJsonBykey(object, "id"));
                bean.setTitle(JsonUtil.parseJsonBykey(object, "title"));
                bean.setColumn_name(JsonUtil.parseJsonBykey(object, "column_name"));
                bean.setContent_fromid(JsonUtil.parseJsonBykey(object, "content_fromid"));
                bean.setContent_id(JsonUtil.parseJsonBykey(object, "content_id"));
                bean.setBundle_id(JsonUtil.parseJsonBykey(object, "bundle_id"));
                bean.setModule_id(JsonUtil.parseJsonBykey(object, "module_id"));
                bean.setColumn_id(JsonUtil.parseJsonBykey(object, "column_id"));
                bean.setOutlink(JsonUtil.parseJsonBykey(object, "outlink"));
                bean.setPublish_time(JsonUtil.parseJsonBykey(object, "publish_time"));
                bean.setSource(JsonUtil.parseJsonBykey(object, "source"));
                bean.setClick_num(JsonUtil.parseJsonBykey(object, "click_num"));
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(object, "indexpic"))) {
                    bean.setIndexpic(getImgUrl(object.optJSONObject("indexpic")));
                }
                bean.setDuration(JsonUtil.parseJsonBykey(object, "format_duration"));
                try {
                    // optJSONObject yields null when video is missing, and anything that follows
                    // from that inside this try is swallowed.
                    JSONObject videoObject = object.optJSONObject("video");
                    bean.setVideo_id(JsonUtil.parseJsonBykey(videoObject, "id"));
                    bean.setVideo_url(JsonUtil.parseJsonBykey(videoObject, "host")
                            + "/" + JsonUtil.parseJsonBykey(videoObject, "dir")
                            + JsonUtil.parseJsonBykey(videoObject, "filepath")
                            + JsonUtil.parseJsonBykey(videoObject, "filename"));
                    bean.setIs_audio(JsonUtil.parseJsonBykey(videoObject, "is_audio"));
                    try {
                        String[] aspects = JsonUtil.parseJsonBykey(videoObject, "aspect").split(":");
                        if (Integer.parseInt(aspects[0]) <= 0) {
                            bean.setRatio_width(4);
                        } else {
                            bean.setRatio_width(Integer.parseInt(aspects[0]));
                        }
                        if (Integer.parseInt(aspects[1]) <= 0) {
                            bean.setRatio_height(3);
                        } else {
                            bean.setRatio_height(Integer.parseInt(aspects[1]));
                        }
                    } catch (Exception e) {
                        bean.setRatio_width(4);
                        bean.setRatio_height(3);
                    }
                } catch (Exception e) {
                }

                dataList.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * 评论返回
     */
    public static ArrayList<CommentBean> getCommentBeanList(String response) {
        // Parses a comment list. The outer catch covers any Exception, so an error outside the
        // replies block ends the list early but keeps the comments already added.
        ArrayList<CommentBean> dataList = new ArrayList<CommentBean>();
        try {
            JSONArray array = new JSONArray(response);
            int l = array.length();
            for (int i = 0; i < l; i++) {
                JSONObject object = array.optJSONObject(i);
                CommentBean comm = getCommentBean(object);
                try {
                    List<CommentBean> replies = new ArrayList<>();
                    JSONArray arrReplies = object.optJSONArray("replies");

                    // If a comment has no replies array, the length() call throws. The catch
                    // prints it, and replies stays unset for that comment instead of becoming an
                    // empty list.
                    for (int j = 0; j < arrReplies.length(); j++) {
                        replies.add(getCommentBean(arrReplies.optJSONObject(j)));
                    }
                    comm.setReplies(replies);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dataList.add(comm);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataList;
    }

    /**
     * 获得评论/回复实体
     */
    public static CommentBean getCommentBean(JSONObject object) {
        // Fills one CommentBean and serves both top-level comments and their replies.
        CommentBean comment = new CommentBean();
        comment.setId(JsonUtil.parseJsonBykey(object, "id"));
        comment.setFid(JsonUtil.parseJsonBykey(object, "fid"));
        comment.setTitle(JsonUtil.parseJsonBykey(object, "content_title"));
        comment.setContent(JsonUtil.parseJsonBykey(object, "content"));
        comment.setContentID(JsonUtil.parseJsonBykey(object, "contentid"));
        comment.setUserID(JsonUtil.parseJsonBykey(object, "userid"));
        comment.setUserName(JsonUtil.parseJsonBykey(object, "username"));
        comment.setMemberId(JsonUtil.parseJsonBykey(object, "member_id"));
        comment.setAuthor(JsonUtil.parseJsonBykey(object, "author"));
        // The publish time prefers pubtime and falls back to pub_time when pubtime is empty.
        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(object, "pubtime"))) {
            comment.setPubTime(JsonUtil.parseJsonBykey(object, "pubtime"));
        } else {
            comment.setPubTime(JsonUtil.parseJsonBykey(object, "pub_time"));
        }
        comment.setFloor(JsonUtil.parseJsonBykey(object, "floor"));
        // The avatar and nickname come from member_info. The avatar is set only when its host has
        // content, so a picture record without a host leaves the avatar untouched.
        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(object, "member_info"))) {
            JSONObject userObj = object.optJSONObject("member_info");
            try {
                JSONObject avatarJson = userObj.optJSONObject("avatar");
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(avatarJson, "host"))) {
                    comment.setAvatar(JsonUtil.parseJsonBykey(avatarJson, "host") + JsonUtil.parseJsonBykey(avatarJson, "dir") + JsonUtil.parseJsonBykey(avatarJson, "filepath") + JsonUtil.parseJsonBykey(avatarJson, "filename"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            comment.setNickName(JsonUtil.parseJsonBykey(userObj, "nick_name"));
        }
        comment.setUseful(JsonUtil.parseJsonBykey(object, "useful"));
        comment.setReplyNum(JsonUtil.parseJsonBykey(object, "reply_num"));
        comment.setState(JsonUtil.parseJsonBykey(object, "state"));
        comment.setAddress(JsonUtil.parseJsonBykey(object, "address"));
        comment.setApp_uniqueid(JsonUtil.parseJsonBykey(object, "app_uniqueid"));
        comment.setMod_uniqueid(JsonUtil.parseJsonBykey(object, "mod_uniqueid"));
        comment.setCmid(JsonUtil.parseJsonBykey(object, "cmid"));

        comment.setOri_content(JsonUtil.parseJsonBykey(object, "ori_content"));
        comment.setOri_title(JsonUtil.parseJsonBykey(object, "ori_title"));
        comment.setOri_username(JsonUtil.parseJsonBykey(object, "ori_username"));
        comment.setOri_useful(JsonUtil.parseJsonBykey(object, "ori_useful"));
        comment.setTablename(JsonUtil.parseJsonBykey(object, "tablename"));
        comment.setOri_release_time(JsonUtil.parseJsonBykey(object, "ori_release_time"));
        comment.setClient_url(JsonUtil.parseJsonBykey(object, "client_url"));
        //'点赞状态 0 未赞 1 已赞',
        comment.setIs_praise(JsonUtil.parseJsonBykey(object, "is_praise"));

        return comment;
    }

    public static ArrayList<NewsRewardBean> getGoodsList(String json) {
        // Parses reward goods. A JSONException ends parsing, and the items built so far are
        // returned.
        ArrayList<NewsRewardBean> dataList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            int l = array.length();
            for (int i = 0; i < l; i++) {
                NewsRewardBean goods = new NewsRewardBean();
                JSONObject object = array.optJSONObject(i);
                goods.setGoods_id(object.optString("goods_id"));
                goods.setGoods_title(object.optString("goods_title"));
                JSONObject goodsImgObject = object.optJSONObject("goods_img");
                if (goodsImgObject != null) {
                    // The image preference is medium_image, then large_image, then mini_image,
                    // each tried only while the one before is empty.
                    String goodsImg = goodsImgObject.optString("medium_image");
                    if (TextUtils.isEmpty(goodsImg)) {
                        goodsImg = goodsImgObject.optString("large_image");
                        if (TextUtils.isEmpty(goodsImg)) {
                            goodsImg = goodsImgObject.optString("mini_image");
                        }
                    }
                    goods.setGoods_img(goodsImg);
                }

                // The score icon, name and slug are set only when a score object is present.
                JSONObject scoreObject = object.optJSONObject("score");
                if (scoreObject != null) {
                    goods.setScoreIcon(scoreObject.optString("icon"));
                    goods.setScoreName(scoreObject.optString("name"));
                    goods.setScoreSlug(scoreObject.optString("slug"));
                }
                dataList.add(goods);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * Parses an array of news detail items, and empty input gives an empty list. Each element is
     * turned back into text and passed through getNewsDetailContent. The first element that fails
     * ends the loop, and the list keeps the earlier items.
     */
    public static ArrayList<NewsDetailBean> getNewsVideoList(String table_content) {
        ArrayList<NewsDetailBean> dataList = new ArrayList<>();
        //已选单期的新闻，有可能不返回数据
        if (TextUtils.isEmpty(table_content)) {
            return dataList;
        } else {
            try {
                JSONArray videoArray = new JSONArray(table_content);
                for (int index = 0; index < videoArray.length(); index++) {
                    // optString returns an object element as its JSON text, and elements that give
                    // empty text are skipped.
                    String newsItem = videoArray.optString(index);
                    if (TextUtils.isEmpty(newsItem)) {
                        continue;
                    } else {
                        NewsDetailBean bean = getNewsDetailContent(newsItem);
                        if (bean != null) {
                            dataList.add(bean);
                        }
                    }


                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dataList;
    }

}
