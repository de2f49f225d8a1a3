/*
 * Turns JSON text from a search service into bean objects for the search screens: hot words,
 * filter options, mixed interpreter and content results, news, posts, live spots, status messages
 * and error words. Each public entry point parses its string with org.json and reads fields
 * through parseJsonBykey. Nested parts go to shared helpers: getInterpreterSearchResult and
 * getResSearchResult for mixed results, and getImgUrl and parsePostPics for image addresses built
 * by joining host, dir, filepath and filename. Most parse failures are caught and printed, so
 * callers get a partly filled list, an empty list or null, depending on the method. The one piece
 * of shared state, interpreterCount, is written by getStyle5NewsResultBeanList and read through
 * getInterpreterCount, so it reflects only the latest such call. A few string helpers turn label
 * tags or a search word into font color markup.
 */
package com.zenbefen.android.factory.utils;

import static com.zenbefen.android.factory.util.json.JsonUtil.parseJsonBykey;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.SearchFliterBaseBean;
import com.zenbefen.android.factory.bean.SearchFliterBean;
import com.zenbefen.android.factory.bean.SearchHotBean;
import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Every member is static and the class keeps no per-caller state, so all callers share
 * interpreterCount.
 */
public class SearchParseJson {

    /**
     * Builds one SearchHotBean per element of a top-level JSON array, taking only "name". Invalid
     * array text is printed and gives an empty list. An exception partway through keeps the beans
     * already added.
     */
    public static ArrayList<SearchHotBean> getHotList(String json) {
        ArrayList<SearchHotBean> hotBeanList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                SearchHotBean searchHotBean = new SearchHotBean();
                JSONObject object = jsonArray.optJSONObject(i);
                searchHotBean.setName(parseJsonBykey(object, "name"));
                hotBeanList.add(searchHotBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hotBeanList;
    }

    /**
     * Returns null when the text does not parse as a JSON object, because the bean is only created
     * after parsing succeeds. Otherwise it returns a bean whose type, time and order lists are set
     * only for keys that are present and not empty.
     */
    public static SearchFliterBaseBean getFliterList(String json) {

        SearchFliterBaseBean baseBean = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            baseBean = new SearchFliterBaseBean();
            // The contains check only scans the raw text, so a key name that appears inside some
            // value also passes it. The parseJsonBykey check is what decides, and its string value
            // is parsed again as array text by the helper.
            if (json.contains("type") && !Util.isEmpty(parseJsonBykey(jsonObject, "type"))) {
                baseBean.setType(getTypeList(parseJsonBykey(jsonObject, "type")));
            }

            if (json.contains("time") && !Util.isEmpty(parseJsonBykey(jsonObject, "time"))) {
                baseBean.setTime(getTimeList(parseJsonBykey(jsonObject, "time")));
            }

            if (json.contains("order") && !Util.isEmpty(parseJsonBykey(jsonObject, "order"))) {
                baseBean.setOrder(getOrderList(parseJsonBykey(jsonObject, "order")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseBean;
    }

    /**
     * Each element gives a filter bean with title and bundle_id. Bad array text gives an empty
     * list.
     */
    public static ArrayList<SearchFliterBean> getTypeList(String json) {
        ArrayList<SearchFliterBean> fliterBeanList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                SearchFliterBean fliterBean = new SearchFliterBean();
                JSONObject object = jsonArray.optJSONObject(i);
                fliterBean.setTitle(parseJsonBykey(object, "title"));
                fliterBean.setBundle_id(parseJsonBykey(object, "bundle_id"));
                fliterBeanList.add(fliterBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fliterBeanList;
    }

    /**
     * Same shape as getTypeList, but it reads "day" instead of "bundle_id".
     */
    public static ArrayList<SearchFliterBean> getTimeList(String json) {
        ArrayList<SearchFliterBean> fliterBeanList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                SearchFliterBean fliterBean = new SearchFliterBean();
                JSONObject object = jsonArray.optJSONObject(i);
                fliterBean.setTitle(parseJsonBykey(object, "title"));
                fliterBean.setDay(parseJsonBykey(object, "day"));
                fliterBeanList.add(fliterBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fliterBeanList;
    }

    /**
     * Unlike getTypeList and getTimeList, this returns null for an empty array or invalid text,
     * not an empty list. getFliterList can therefore set order to null.
     */
    public static ArrayList<SearchFliterBean> getOrderList(String json) {
        ArrayList<SearchFliterBean> fliterBeanList = null;
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() > 0) {
                fliterBeanList = new ArrayList<>();
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    SearchFliterBean fliterBean = new SearchFliterBean();
                    JSONObject object = jsonArray.optJSONObject(i);
                    fliterBean.setTitle(parseJsonBykey(object, "title"));
                    fliterBean.setOrder_by(parseJsonBykey(object, "order_by"));
                    fliterBeanList.add(fliterBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fliterBeanList;
    }

    /**
     * Parses a bare array of interpreter entries into viewType 0 beans. It does not touch
     * interpreterCount. An empty or invalid array gives an empty list.
     */
    public static ArrayList<SearchResultBean> getStyle5AllInterpreter(String json) {
        ArrayList<SearchResultBean> resultBeans = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            if (array.length() > 0) {
                resultBeans.addAll(getInterpreterSearchResult(array));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBeans;
    }

    /**
     * Number of interpreter beans at the front of the list last built by
     * getStyle5NewsResultBeanList. Each such call resets it to 0, so it stays 0 when the call is
     * not a refresh or when parsing fails.
     */
    private static int interpreterCount;

    /**
     * Lets the caller split the last mixed list. For example, 3 interpreters and 10 data entries
     * give a 13-item list where indexes 0 to 2 are interpreters and this returns 3.
     */
    public static int getInterpreterCount() {
        return interpreterCount;
    }

    /**
     * 直播、新闻、解说合在一起的接口
     *
     * @param json 返回的新闻列表
     * @param isRefresh 是否是刷新
     */
    public static ArrayList<SearchResultBean> getStyle5NewsResultBeanList(String json, boolean isRefresh) {
        // The result holds interpreter beans first and content beans after them, so the indexes
        // from getInterpreterCount line up with the list.
        ArrayList<SearchResultBean> resultBeans = new ArrayList<>();
        // The reset comes before parsing, so a JSONException, or a call without interpreters,
        // reports 0 rather than an earlier count.
        interpreterCount = 0;
        try {
            JSONObject object = new JSONObject(json);
            // Interpreters are read only when isRefresh is true. Later pages append only "data"
            // entries, and the count stays 0 for them.
            if (isRefresh && !Util.isEmpty(parseJsonBykey(object, "interpreter"))) {
                // optJSONArray gives null when "interpreter" is not an array, which the next check
                // covers.
                JSONArray array = object.optJSONArray("interpreter");
                if (array != null && array.length() > 0) {
                    ArrayList<SearchResultBean> interpreterResultBeans = getInterpreterSearchResult(array);
                    if (interpreterResultBeans != null && interpreterResultBeans.size() > 0) {
                        // The count is set only when at least one interpreter bean was built.
                        interpreterCount = interpreterResultBeans.size();
                        resultBeans.addAll(interpreterResultBeans);
                    }
                }
            }

            // "data" entries are added after any interpreters and turned into viewType 1 beans by
            // getResSearchResult.
            JSONArray array = object.optJSONArray("data");
            if (array != null && array.length() > 0) {
                ArrayList<SearchResultBean> serviceResultBeans = getResSearchResult(array);
                if (serviceResultBeans != null && serviceResultBeans.size() > 0) {
                    resultBeans.addAll(serviceResultBeans);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultBeans;
    }

    /**
     * Each element gives a bean with viewType 0, which separates interpreters from the viewType 1
     * content beans. An exception at any element stops the loop and returns the beans built so
     * far.
     */
    private static ArrayList<SearchResultBean> getInterpreterSearchResult(JSONArray array) {
        ArrayList<SearchResultBean> resultBeans = new ArrayList<>();
        try {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = array.optJSONObject(i);
                SearchResultBean bean = new SearchResultBean();
                bean.setId(parseJsonBykey(object, "id"));
                bean.setGender(parseJsonBykey(object, "gender"));
                bean.setUser_name(parseJsonBykey(object, "user_name"));
                // An avatar failure is swallowed on its own, so the entry is still added, just
                // without an avatar.
                try {
                    if (!TextUtils.isEmpty(parseJsonBykey(object, "avatar"))) {
                        // The avatar is an object of URL parts, and getImgUrl joins them into one
                        // string.
                        bean.setAvatar(getImgUrl(object.optJSONObject("avatar")));
                    }
                } catch (Exception e) {

                }
                bean.setOrg_name(parseJsonBykey(object, "org_name"));
                bean.setIs_con(parseJsonBykey(object, "is_con"));
                // viewType 0 marks an interpreter row in the mixed list.
                bean.setViewType(0);
                resultBeans.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBeans;
    }

    /**
     * Joins the four parts with no separator added, so any slashes must already be in the values.
     * For example, host "h/", dir "d/", filepath "p/" and filename "f.jpg" give "h/d/p/f.jpg".
     */
    public static String getImgUrl(JSONObject object) {
        String host = parseJsonBykey(object, "host");
        String dir = parseJsonBykey(object, "dir");
        String filepath = parseJsonBykey(object, "filepath");
        String filename = parseJsonBykey(object, "filename");
        return host + dir + filepath + filename;
    }

    /**
     * 把毫秒值转为时间格式
     */
    private static String getDuration(String duration) {
        // Takes a millisecond count as decimal text and formats it as MM:SS, or HH:MM:SS from one
        // hour up. Empty input gives "". Text that is not a number makes Long.parseLong throw
        // NumberFormatException to the caller.
        if (TextUtils.isEmpty(duration)) {
            return "";
        }
        // Integer division drops partial seconds, so 61999 ms becomes 61 s.
        long time = Long.parseLong(duration) / 1000;
        long second = time % 60;
        // Under one minute the result is "00:SS". For example, 7000 ms gives "00:07".
        if (time < 60) {
            return "00:" + (second < 10 ? "0" + second : second);
        }
        // Under one hour the result is MM:SS. For example, 754000 ms is 754 s, which gives minute
        // 12 and second 34, so "12:34".
        long minute = time / 60;
        second = time - minute * 60;
        if (minute < 60) {
            return (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
        }
        // At one hour or more, 3725000 ms is 3725 s, which gives minute 62 and second 5, then hour
        // 1 and minute 2, so "01:02:05". Hours are padded to two digits only when below 10.
        long hour = minute / 60;
        minute = minute - hour * 60;
        return (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
    }

    /**
     * Turns each "data" element into a viewType 1 content bean. The nested "catalog" object
     * supplies author and media details, and "create_user" becomes the user name. An exception
     * outside the catalog block stops the loop and returns the beans built so far.
     */
    private static ArrayList<SearchResultBean> getResSearchResult(JSONArray array) {
        ArrayList<SearchResultBean> resultBeans = new ArrayList<>();
        try {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = array.optJSONObject(i);
                SearchResultBean bean = new SearchResultBean();
                bean.setViewType(1);
                bean.setId(parseJsonBykey(object, "id"));
                bean.setModule_id(parseJsonBykey(object, "module_id"));
                bean.setContent_fromid(parseJsonBykey(object, "content_fromid"));
                bean.setRelation_id(parseJsonBykey(object, "relation_id"));
                bean.setTitle(parseJsonBykey(object, "title"));
                // The index picture is an object of URL parts, joined by getImgUrl into img_url.
                if (!TextUtils.isEmpty(parseJsonBykey(object, "indexpic"))) {
                    bean.setImg_url(getImgUrl(object.optJSONObject("indexpic")));
                }

                // Catalog parsing has its own try, so a bad catalog loses only the fields after
                // the failing step, and the bean is still added.
                if (!Util.isEmpty(parseJsonBykey(object, "catalog"))) {
                    try {
                        JSONObject obj = object.optJSONObject("catalog");

                        bean.setOrg_name(parseJsonBykey(obj, "org_name"));
                        try {
                            if (!TextUtils.isEmpty(parseJsonBykey(obj, "avatar"))) {
                                bean.setAvatar(getImgUrl(obj.optJSONObject("avatar")));
                            }
                        } catch (Exception e) {

                        }
                        bean.setGender(parseJsonBykey(obj, "gender"));
                        // The catalog duration is in milliseconds. A value that is not a number
                        // throws here, which skips label, total_praise and content_url for this
                        // bean.
                        bean.setDuration(getDuration(parseJsonBykey(obj, "duration")));
                        bean.setLabel(parseJsonBykey(obj, "label"));
                        bean.setTotal_praise(parseJsonBykey(obj, "total_praise"));
                        bean.setCatlog_content_url(parseJsonBykey(obj, "content_url"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The top-level create_user value is stored as the user name.
                bean.setUser_name(parseJsonBykey(object, "create_user"));
                bean.setColumn_name(parseJsonBykey(object, "column_name"));
                resultBeans.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBeans;
    }

    /**
     * The bean is created before parsing, so invalid JSON gives an empty bean, not null.
     */
    public static SearchResultBean getNewsResultBean(String json) {
        SearchResultBean resultBean = null;
        try {
            resultBean = new SearchResultBean();
            JSONObject object = new JSONObject(json);
            resultBean.setSearch_status(parseJsonBykey(object, "search_status"));
            resultBean.setSearch_msg(parseJsonBykey(object, "search_msg"));

            // getJSONArray throws when "mask_word" is missing or not an array. That jumps to the
            // catch with status and message already set, so the bean is still returned with those
            // two fields.
            JSONArray array = object.getJSONArray("mask_word");
            if (array != null && array.length() > 0) {
                ArrayList<SearchResultBean> mask_word = new ArrayList<>();
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    SearchResultBean bean = new SearchResultBean();
                    // Each mask word is stored as the title of its own bean. A non-object element
                    // throws, and then setMask_word is never reached, so no mask list is set.
                    bean.setTitle(parseJsonBykey(array.getJSONObject(i), "word"));
                    mask_word.add(bean);
                }
                resultBean.setMask_word(mask_word);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    /**
     * Invalid text gives null here, while the JSONArray overload gives an empty list for a null or
     * empty array. Callers must handle both.
     */
    public static ArrayList<SearchResultBean> getNewsResultBeanList(String json) {
        try {
            JSONArray array = new JSONArray(json);
            return getNewsResultBeanList(array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取新闻数据
     *
     * @param array 返回的新闻列表
     */
    public static ArrayList<SearchResultBean> getNewsResultBeanList(JSONArray array) {
        // Maps news entries to beans, with the time taken from publish_time, plus the image URL,
        // video duration and child image URLs.
        ArrayList<SearchResultBean> resultBeans = new ArrayList<SearchResultBean>();
        // A null or empty array gives an empty list, not null.
        if (array == null || array.length() <= 0) {
            return resultBeans;
        }

        int length = array.length();
        // Every element adds exactly one bean, even when parsing it throws, because the catch is
        // empty and the add comes after it. The list length therefore equals the array length,
        // with some beans possibly only partly filled.
        for (int i = 0; i < length; i++) {
            SearchResultBean searchResultBean = new SearchResultBean();
            try {
                JSONObject mObj = array.optJSONObject(i);
                searchResultBean.setId(parseJsonBykey(mObj, "id"));
                searchResultBean.setTitle(parseJsonBykey(mObj, "title"));

                searchResultBean.setColumn_name(parseJsonBykey(mObj, "column_name"));
                // is_have_indexpic is kept as the flag that says whether the entry has an image.
                searchResultBean.setIshaveimg(parseJsonBykey(mObj, "is_have_indexpic"));
                searchResultBean.setBundle_id(parseJsonBykey(mObj, "bundle_id"));
                searchResultBean.setContent_fromid(parseJsonBykey(mObj, "content_fromid"));
                searchResultBean.setModule_id(parseJsonBykey(mObj, "module_id"));
                //outlink 外链URL
                searchResultBean.setOutlink(parseJsonBykey(mObj, "outlink"));
                //时间
                searchResultBean.setTime(parseJsonBykey(mObj, "publish_time"));
                searchResultBean.setClick_num(parseJsonBykey(mObj, "click_num"));
                searchResultBean.setCssid(parseJsonBykey(mObj, "cssid"));
                // child_num is stored as the picture count.
                searchResultBean.setTuji_num(parseJsonBykey(mObj, "child_num"));
                // optString gives "" for a missing key.
                searchResultBean.setChannelTag(mObj.optString("channelTag"));
                searchResultBean.setFrom(mObj.optString("from"));
                searchResultBean.setInfoId(mObj.optString("infoId"));
                searchResultBean.setRecId(mObj.optString("recId"));

                searchResultBean.setThird_id(parseJsonBykey(mObj, "third_id"));
                searchResultBean.setThird_sec_id(parseJsonBykey(mObj, "third_sec_id"));
                try {
                    searchResultBean.setIs_payment(parseJsonBykey(mObj, "is_payment"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // indexpic is read as text and parsed again as an object. Any failure leaves
                    // img_url unset for this entry only.
                    JSONObject jsonObject = new JSONObject(parseJsonBykey(mObj, "indexpic"));
                    // filename is tokenized first. If its text parses as a JSON object, no URL is
                    // built. Otherwise the four parts are joined as in getImgUrl.
                    JSONTokener jsonParser = new JSONTokener(parseJsonBykey(jsonObject, "filename"));
                    Object filename = jsonParser.nextValue();
                    if (!(filename instanceof JSONObject)) {
                        String host = parseJsonBykey(jsonObject, "host");
                        String dir = parseJsonBykey(jsonObject, "dir");
                        String filepath = parseJsonBykey(jsonObject, "filepath");
                        String fileName = parseJsonBykey(jsonObject, "filename");
                        String url = host + dir + filepath + fileName;
                        searchResultBean.setImg_url(url);
                    }
                } catch (Exception e) {

                }

                //视频
                try {
                    // The video duration is copied as given, without the getDuration formatting. A
                    // missing or invalid "video" leaves it unset.
                    JSONObject jsonObject = new JSONObject(parseJsonBykey(mObj, "video"));
                    searchResultBean.setDuration(parseJsonBykey(jsonObject, "duration"));
                } catch (Exception e) {

                }
                searchResultBean.setIshavevideo(mObj.optString("is_have_video"));
                searchResultBean.setPublish_time(mObj.optString("publish_time"));

                // The child list is always set, even when childs_data fails to parse, so it may be
                // empty.
                List<String> img_array = new ArrayList<String>();
                try {
                    JSONArray childs = new JSONArray(parseJsonBykey(mObj, "childs_data"));
                    int m = childs.length();
                    for (int j = 0; j < m; j++) {
                        String url;
                        JSONObject obj = childs.optJSONObject(j);
                        // Child entries with an empty host are skipped, so the list can be shorter
                        // than childs_data.
                        if (!TextUtils.isEmpty(parseJsonBykey(obj, "host"))) {
                            url = parseJsonBykey(obj, "host")
                                    + parseJsonBykey(obj, "dir") + parseJsonBykey(obj, "filepath")
                                    + parseJsonBykey(obj, "filename");
                            img_array.add(url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                searchResultBean.setChild_datas(img_array);
            } catch (Exception e) {
            }
            resultBeans.add(searchResultBean);
        }
        return resultBeans;
    }

    /**
     * Like the news wrapper, this gives null on invalid text and otherwise delegates to the
     * JSONArray overload.
     */
    public static ArrayList<SearchResultBean> getPostResultBeanList(String json) {
        try {
            JSONArray array = new JSONArray(json);
            return getPostResultBeanList(array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ArrayList<SearchResultBean> getPostResultBeanList(JSONArray array) {
        // Maps forum post entries. The forum title and id fill the column fields, the time comes
        // from create_time, and pictures and avatars become ImageData with sizes.
        ArrayList<SearchResultBean> resultBeans = new ArrayList<SearchResultBean>();
        if (array == null || array.length() <= 0) {
            return resultBeans;
        }
        int length = array.length();
        for (int i = 0; i < length; i++) {
            // As with news, the bean is added for every element even if filling it throws partway.
            SearchResultBean searchResultBean = new SearchResultBean();
            String host;
            String filepath;
            String filename;
            try {
                JSONObject mObj = array.optJSONObject(i);
                searchResultBean.setId(parseJsonBykey(mObj, "id"));
                searchResultBean.setTitle(parseJsonBykey(mObj, "title"));

                searchResultBean.setColumn_name(parseJsonBykey(mObj, "forum_title"));
                searchResultBean.setColumn_id(parseJsonBykey(mObj, "forum_id"));
                searchResultBean.setIshaveimg(parseJsonBykey(mObj, "is_have_indexpic"));
                searchResultBean.setBundle_id(parseJsonBykey(mObj, "bundle_id"));
                searchResultBean.setContent_fromid(parseJsonBykey(mObj, "content_fromid"));
                searchResultBean.setModule_id(parseJsonBykey(mObj, "module_id"));
                //outlink 外链URL
                searchResultBean.setOutlink(parseJsonBykey(mObj, "outlink"));
                //时间
                searchResultBean.setTime(parseJsonBykey(mObj, "create_time"));
                searchResultBean.setClick_num(parseJsonBykey(mObj, "click_num"));
                searchResultBean.setCssid(parseJsonBykey(mObj, "cssid"));
                searchResultBean.setTuji_num(parseJsonBykey(mObj, "child_num"));
                // This top-level user_name is replaced later when a user_info object is present.
                searchResultBean.setUser_name(parseJsonBykey(mObj, "user_name"));
                searchResultBean.setChannelTag(mObj.optString("channelTag"));
                searchResultBean.setFrom(mObj.optString("from"));
                searchResultBean.setInfoId(mObj.optString("infoId"));
                searchResultBean.setRecId(mObj.optString("recId"));

                searchResultBean.setThird_id(parseJsonBykey(mObj, "third_id"));
                searchResultBean.setThird_sec_id(parseJsonBykey(mObj, "third_sec_id"));

                searchResultBean.setContent_type_info_name(parseJsonBykey(mObj, "type_name"));
                searchResultBean.setIs_reply(parseJsonBykey(mObj, "is_reply"));
                searchResultBean.setIs_anonymous(parseJsonBykey(mObj, "is_anonymous"));
                // pics_num replaces the child_num value set a few lines earlier, so the picture
                // count comes from pics_num whenever both are read.
                searchResultBean.setTuji_num(parseJsonBykey(mObj, "pics_num"));

                try {
                    searchResultBean.setIs_payment(parseJsonBykey(mObj, "is_payment"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONObject jsonObject;
                try {
                    // Unlike the news parser, the URL is built here without checking what kind of
                    // value filename is.
                    jsonObject = new JSONObject(parseJsonBykey(mObj, "indexpic"));
                    host = parseJsonBykey(jsonObject, "host");
                    String dir = parseJsonBykey(jsonObject, "dir");
                    filepath = parseJsonBykey(jsonObject, "filepath");
                    filename = parseJsonBykey(jsonObject, "filename");
                    String url = host + dir + filepath + filename;
                    searchResultBean.setImg_url(url);
                } catch (Exception e) {

                }

                try {
                    // Each picture goes through parsePostPics to get URL and size. A non-object
                    // element throws, and images then stay unset for this post.
                    if (!Util.isEmpty(parseJsonBykey(mObj, "pics"))) {
                        JSONArray jsonArray = mObj.getJSONArray("pics");
                        ImageData imageData;
                        if (jsonArray != null) {
                            ArrayList<ImageData> dates = new ArrayList<ImageData>();
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject obj = jsonArray.getJSONObject(j);
                                imageData = parsePostPics(obj);
                                dates.add(imageData);
                            }
                            searchResultBean.setImages(dates);
                        }
                    }
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                    }

                }

                //视频处理
                try {
                    // is_have_content_video becomes "1" only when video.img exists and parses. A
                    // missing or invalid video, or any failure, sets "0".
                    JSONObject videoObj = new JSONObject(parseJsonBykey(mObj, "video"));
                    ImageData videoPicData;
                    if (!Util.isEmpty(parseJsonBykey(videoObj, "img"))) {
                        JSONObject videoPicJsonObj = videoObj.getJSONObject("img");
                        if (videoPicJsonObj != null) {
                            videoPicData = parsePostPics(videoPicJsonObj);
                            searchResultBean.setPostVideoPic(videoPicData);
                            searchResultBean.setIs_have_content_video("1");
                        } else {
                            searchResultBean.setIs_have_content_video("0");
                        }
                    } else {
                        searchResultBean.setIs_have_content_video("0");
                    }
                } catch (Exception e) {
                    searchResultBean.setIs_have_content_video("0");
                }

                try {
                    // user_info replaces the user name and supplies the author id (stored as
                    // create_user), user_id and avatar.
                    if (mObj.has("user_info")) {
                        JSONObject jsonObject1 = mObj.getJSONObject("user_info");

                        searchResultBean.setUser_name(parseJsonBykey(jsonObject1, "user_name"));
                        searchResultBean.setCreate_user(parseJsonBykey(jsonObject1, "id"));
                        searchResultBean.setUser_id(parseJsonBykey(jsonObject1, "user_id"));
                        ImageData postAvatar;
                        if (jsonObject1.has("avatar")) {
                            JSONObject postAvaJsonObj = jsonObject1.getJSONObject("avatar");
                            if (postAvaJsonObj != null) {
                                postAvatar = parsePostPics(postAvaJsonObj);
                                searchResultBean.setPostAvatar(postAvatar);
                            } else {
                                postAvatar = new ImageData();
                                postAvatar.setUrl("");
                                postAvatar.setHeight(0);
                                postAvatar.setWidth(0);
                                searchResultBean.setPostAvatar(postAvatar);
                            }
                        }
                    }
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                        ImageData postAvatar = new ImageData();
                        postAvatar.setUrl("");
                        postAvatar.setHeight(0);
                        postAvatar.setWidth(0);
                        searchResultBean.setPostAvatar(postAvatar);
                    } catch (Exception e1) {
                    }


                }

                searchResultBean.setIshavevideo(mObj.optString("is_have_video"));
                searchResultBean.setPublish_time(mObj.optString("publish_time"));

                // Child image URLs are gathered as in the news parser, skipping entries with an
                // empty host.
                List<String> img_array = new ArrayList<String>();
                try {
                    JSONArray childs = new JSONArray(parseJsonBykey(mObj, "childs_data"));
                    int m = childs.length();
                    for (int j = 0; j < m; j++) {
                        String url;
                        JSONObject obj = childs.optJSONObject(j);
                        if (!TextUtils.isEmpty(parseJsonBykey(obj, "host"))) {
                            url = parseJsonBykey(obj, "host")
                                    + parseJsonBykey(obj, "dir") + parseJsonBykey(obj, "filepath")
                                    + parseJsonBykey(obj, "filename");
                            img_array.add(url);
                        }
                    }
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                    }

                }
                try {
                    searchResultBean.setChild_datas(img_array);
                } catch (Exception e) {
                }

            } catch (Exception e) {
            }
            resultBeans.add(searchResultBean);
        }
        return resultBeans;
    }

    /**
     * Builds an ImageData with the same joined URL as getImgUrl and the size from imgheight and
     * imgwidth. A size is set only when its key exists, and becomes 0 when ConvertUtils.toInt
     * throws.
     */
    public static ImageData parsePostPics(JSONObject obj) {
        ImageData imageData = new ImageData();
        String host = parseJsonBykey(obj, "host");
        String dir = parseJsonBykey(obj, "dir");
        String filepath = parseJsonBykey(obj, "filepath");
        String filename = parseJsonBykey(obj, "filename");
        String url = host + dir + filepath + filename;
        imageData.setUrl(url);
        try {
            if (obj.has("imgheight")) {
                imageData.setHeight(ConvertUtils.toInt(parseJsonBykey(obj, "imgheight")));
            }
        } catch (Exception e) {
            imageData.setHeight(0);
        }

        try {
            if (obj.has("imgwidth")) {
                imageData.setWidth(ConvertUtils.toInt(parseJsonBykey(obj, "imgwidth")));
            }
        } catch (Exception e) {
            imageData.setWidth(0);
        }

        return imageData;
    }

    /**
     * Gives null on invalid text. Otherwise it delegates to the JSONArray overload, which gives an
     * empty list for a null or empty array.
     */
    public static ArrayList<SearchResultBean> getSpotResultBeanList(String json) {
        try {
            JSONArray array = new JSONArray(json);
            return getSpotResultBeanList(array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ArrayList<SearchResultBean> getSpotResultBeanList(JSONArray array) {
        // Maps live spot entries. time_status becomes the live status, start_time and end_time are
        // kept raw, and start_time_show is the display start time.
        ArrayList<SearchResultBean> resultBeans = new ArrayList<SearchResultBean>();
        if (array == null || array.length() <= 0) {
            return resultBeans;
        }

        int length = array.length();
        // One bean is added per element, even if parsing it throws partway.
        for (int i = 0; i < length; i++) {
            SearchResultBean searchResultBean = new SearchResultBean();
            try {
                JSONObject mObj = array.optJSONObject(i);
                searchResultBean.setId(parseJsonBykey(mObj, "id"));
                searchResultBean.setTitle(parseJsonBykey(mObj, "title"));
                //outlink 外链URL
                searchResultBean.setOutlink(parseJsonBykey(mObj, "outlink"));
                //时间
                searchResultBean.setTime(parseJsonBykey(mObj, "create_time"));
                searchResultBean.setClick_num(parseJsonBykey(mObj, "click_num"));
                searchResultBean.setUser_name(parseJsonBykey(mObj, "user_name"));

                searchResultBean.setLive_status(parseJsonBykey(mObj, "time_status"));
                searchResultBean.setStart_time(parseJsonBykey(mObj, "start_time"));
                searchResultBean.setEnd_time(parseJsonBykey(mObj, "end_time"));
                searchResultBean.setStarttime(parseJsonBykey(mObj, "start_time_show"));
                try {
                    // A missing or invalid indexpic leaves img_url unset without logging.
                    JSONObject jsonObject = new JSONObject(parseJsonBykey(mObj, "indexpic"));
                    String host = parseJsonBykey(jsonObject, "host");
                    String dir = parseJsonBykey(jsonObject, "dir");
                    String filepath = parseJsonBykey(jsonObject, "filepath");
                    String filename = parseJsonBykey(jsonObject, "filename");
                    String url = host + dir + filepath + filename;
                    searchResultBean.setImg_url(url);
                } catch (Exception e) {

                }
            } catch (Exception e) {
            }
            resultBeans.add(searchResultBean);
        }
        return resultBeans;
    }

    // 把 <LABEL> 标签替换为指定颜色的 font 标签
    public static String setWordColorByLabel(String target, String color, String LABEL) {
        // Wraps text inside LABEL tags in a font color tag. For example, "a<em>b</em>" with color
        // "#f00" and LABEL "em" gives "a<font color=\"#f00\">b</font>". LABEL is used as a regular
        // expression and color as replacement text, so characters special to either change the
        // result.
        target = target.replaceAll("<" + LABEL + ">", "<font color=\"" + color + "\">").replaceAll("</" + LABEL + ">", "</font>");
        return target;
    }

    // 去掉 <LABEL> 标签
    public static String setWordColorByLabel(String target, String LABEL) {
        // Removes the LABEL tags and keeps their content. For example, "a<em>b</em>" with LABEL
        // "em" gives "ab".
        target = target.replaceAll("<" + LABEL + ">", "").replaceAll("</" + LABEL + ">", "");
        return target;
    }

    /**
     * Wraps every literal, case-sensitive occurrence of searchWord in a font color tag. For
     * example, "cat and cat" with the word "cat" has both wrapped. An empty searchWord inserts the
     * tag between every character.
     */
    public static String setWordColorByLabel2(String target, String color, String searchWord) {
        String word = "<font color=\"" + color + "\">" + searchWord + "</font>";
        target = target.replace(searchWord, word);
        return target;
    }

    /**
     * Returns null for an empty array or invalid text, and a list otherwise. Elements that are not
     * objects are skipped, unlike the news and post parsers.
     */
    public static ArrayList<SearchResultBean> getSearch6Result(String json) {
        ArrayList<SearchResultBean> beanList = null;
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() > 0) {
                beanList = new ArrayList<>();
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    if (object == null) {
                        continue;
                    }
                    SearchResultBean bean = new SearchResultBean();
                    bean.setId(parseJsonBykey(object, "id"));
                    bean.setModule_id(parseJsonBykey(object, "module_id"));
                    bean.setContent_fromid(parseJsonBykey(object, "content_fromid"));
                    bean.setTitle(parseJsonBykey(object, "title"));
                    bean.setColumn_name(parseJsonBykey(object, "column_name"));//专栏
                    bean.setPublish_time(parseJsonBykey(object, "publish_time"));//新闻时间
                    bean.setFormat_duration(parseJsonBykey(object, "format_duration"));//视频时间
                    // The joined index picture URL goes to setImgUrl, not to the setImg_url used
                    // by the other parsers.
                    if (!TextUtils.isEmpty(parseJsonBykey(object, "indexpic"))) {
                        bean.setImgUrl(getImgUrl(object.optJSONObject("indexpic")));
                    }
                    beanList.add(bean);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return beanList;
    }

    /**
     * Returns the "error_message" value. Empty input or invalid JSON gives "".
     */
    public static String parseInvalidWord(String json) {
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        String result = "";
        try {
            JSONObject object = new JSONObject(json);
            result = parseJsonBykey(object, "error_message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
