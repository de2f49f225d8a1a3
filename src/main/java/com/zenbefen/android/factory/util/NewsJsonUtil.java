/*
 * Turns news-feed JSON responses into NewsBean lists and single beans, and maps beans onto
 * statistics payloads. Section readers each take one named array (slide, cycle, roll, turn, top,
 * module, fixed, horizon, zhiding, toutiao) from an already parsed JSONObject, mostly by handing
 * each element to getNewsBean. The list parsers accept either an object holding the list or a bare
 * array. They drop items whose id was already seen, mark items found in the local read-history
 * table as read, and on a first page append advertisement beans through getSliderAdBean. The
 * static loadedId and loadedCount are shared by every list parse, and each call resets or extends
 * the seen-id record through its load_id argument. Failures are mostly caught per field group, so
 * a malformed sub-object loses only that group rather than the whole item.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.DBReadedBean;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsRollBean;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static. The two fields below are the only state, and it persists between calls
 * for the life of the process.
 */
public class NewsJsonUtil {
    /**
     * 加载过的信息ID
     */
    private static String loadedId = "-";

    /**
     * Returns the dash-delimited record of ids accepted so far, such as "-5-15-". Each id sits
     * between two dashes, so a lookup for "-5-" cannot match inside "-15-". Passing this string
     * back as load_id to a list parser continues the record; a null or empty load_id restarts it
     * from "-".
     */
    public static String getLoadedId() {
        return loadedId;
    }

    /**
     * 加载过的数据条目（未去重 未过滤）
     */
    private static int loadedCount;

    /**
     * Returns the raw element count of the last list array handed to the item loop, taken before
     * duplicates are skipped, so it can exceed the number of beans returned. A list parser that
     * never reaches its item loop leaves the previous value in place.
     */
    public static int getLoadedCount() {
        return loadedCount;
    }

    /**
     * 获取幻灯列表
     *
     * @param jsonObject
     * @return
     */
    public static ArrayList<NewsBean> getNewsListOfSlide(JSONObject jsonObject) {
        // Returns an empty list when there is no slide section or the array cannot be read. Beans
        // built before a failure are kept, because the outer catch sits outside the loop.
        ArrayList<NewsBean> slideList = new ArrayList<NewsBean>();

        try {

            // 加载幻灯片数据
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "slide"))) {

                JSONArray jsonSlide = jsonObject.getJSONArray("slide");
                int slideLength = jsonSlide.length();
                for (int i = 0; i < slideLength; i++) {
                    NewsBean newsBean = new NewsBean();

                    JSONObject slideObject = jsonSlide.getJSONObject(i);

                    // Slide fields are copied one by one rather than through getNewsBean. As a
                    // result, slide items carry subtitle, publish_user and slide_bakcolor, but not
                    // the image size, column info, tag or originality fields that getNewsBean
                    // fills.
                    newsBean.setId(JsonUtil.parseJsonBykey(slideObject, "id"));
                    newsBean.setTitle(JsonUtil.parseJsonBykey(slideObject,
                            "title"));
                    newsBean.setSite_id(JsonUtil.parseJsonBykey(slideObject,
                            "site_id"));
                    newsBean.setBrief(JsonUtil.parseJsonBykey(slideObject,
                            "brief"));
                    newsBean.setModule_id(JsonUtil.parseJsonBykey(slideObject,
                            "module_id"));
                    newsBean.setContent_id(JsonUtil.parseJsonBykey(slideObject,
                            "content_id"));
                    newsBean.setOutlink(JsonUtil.parseJsonBykey(slideObject,
                            "outlink"));
                    newsBean.setPublish_time(JsonUtil.parseJsonBykey(
                            slideObject, "publish_time"));
                    newsBean.setPublish_user(JsonUtil.parseJsonBykey(
                            slideObject, "publish_user"));
                    newsBean.setSource(JsonUtil.parseJsonBykey(slideObject,
                            "source"));
                    newsBean.setCssid(JsonUtil.parseJsonBykey(slideObject,
                            "cssid"));
                    newsBean.setContent_fromid(JsonUtil.parseJsonBykey(
                            slideObject, "content_fromid"));
                    newsBean.setSub_title(JsonUtil.parseJsonBykey(slideObject,
                            "subtitle"));
                    newsBean.setColumn_name(JsonUtil.parseJsonBykey(slideObject,
                            "column_name"));
                    newsBean.setColumn_id(JsonUtil.parseJsonBykey(slideObject,
                            "column_id"));
                    newsBean.setBundle_id(JsonUtil.parseJsonBykey(slideObject,
                            "bundle_id"));
                    newsBean.setIsComment(JsonUtil.parseJsonBykey(slideObject,
                            "iscomment"));
                    newsBean.setAuthor(JsonUtil.parseJsonBykey(slideObject,
                            "author"));
                    newsBean.setComment_num(JsonUtil.parseJsonBykey(slideObject,
                            "comment_num"));
                    newsBean.setClick_num(JsonUtil.parseJsonBykey(slideObject,
                            "click_num"));
                    newsBean.setSlide_bakcolor(JsonUtil.parseJsonBykey(slideObject, "slide_bakcolor"));

                    try {
                        // The image URL is the plain concatenation host + dir + filepath +
                        // filename with no separators added, so parts H, D, P, F give "HDPF"; any
                        // slashes must already be in the parts. A missing or malformed indexpic
                        // leaves imgUrl unset through the empty catch.
                        JSONObject indexpicObject = new JSONObject(
                                JsonUtil.parseJsonBykey(slideObject, "indexpic"));

                        String imgUrl = "";
                        imgUrl = JsonUtil.parseJsonBykey(indexpicObject, "host")
                                + JsonUtil.parseJsonBykey(indexpicObject, "dir")
                                + JsonUtil.parseJsonBykey(indexpicObject,
                                "filepath")
                                + JsonUtil
                                .parseJsonBykey(indexpicObject, "filename");
                        newsBean.setImgUrl(imgUrl);

                    } catch (Exception e) {
                    }

                    // Unlike the image, the video URL inserts "/" between dir and filepath, so
                    // parts H, D, P, F give "HD/PF". The video is optional, and an empty value
                    // skips this block.
                    try {
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideObject, "video"))) {
                            JSONObject videoObject = new JSONObject(
                                    JsonUtil.parseJsonBykey(slideObject, "video"));

                            String video = "";
                            video = JsonUtil.parseJsonBykey(videoObject, "host")
                                    + JsonUtil.parseJsonBykey(videoObject, "dir") + "/"
                                    + JsonUtil.parseJsonBykey(videoObject,
                                    "filepath")
                                    + JsonUtil
                                    .parseJsonBykey(videoObject, "filename");
                            newsBean.setVideo(video);

                        }


                    } catch (Exception e) {

                    }


                    // Collects one URL per childs_data entry whose host is non-empty, so three
                    // entries with the middle host empty yield two URLs. The list is attached only
                    // when childs_data is non-empty. Slides without it therefore keep the bean's
                    // own value, whereas getNewsBean always attaches a list, possibly empty.
                    try {
                        List<String> childDatas = new ArrayList<String>();
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(slideObject, "childs_data"))) {
                            JSONArray childDataArray = new JSONArray(
                                    JsonUtil.parseJsonBykey(slideObject, "childs_data"));

                            int chdIamgeArrayLength = childDataArray.length();
                            String childData = "";
                            for (int j = 0; j < chdIamgeArrayLength; j++) {
                                JSONObject childDataObject = childDataArray
                                        .getJSONObject(j);
                                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(childDataObject,
                                        "host"))) {
                                    childData = JsonUtil.parseJsonBykey(
                                            childDataObject, "host")
                                            + JsonUtil.parseJsonBykey(
                                            childDataObject, "dir")
                                            + JsonUtil.parseJsonBykey(
                                            childDataObject, "filepath")
                                            + JsonUtil.parseJsonBykey(
                                            childDataObject, "filename");
                                    childDatas.add(childData);
                                }

                            }
                            newsBean.setChild_datas(childDatas);
                        }


                    } catch (Exception e) {

                    }

                    // Marks the bean as a slide item; getSliderAdBean sets the same flag on ad
                    // beans.
                    newsBean.setSlide(true);
                    slideList.add(newsBean);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return slideList;
    }

    /**
     * 获取标题list
     *
     * @param jsonObject
     * @return
     */
    public static ArrayList<NewsBean> getNewsBeanOfCycle(JSONObject jsonObject) {
        // Each cycle element becomes a full getNewsBean item. Unlike the cycle section of
        // getNewsBeanList, no cycle flag is set here.
        ArrayList<NewsBean> newsBeans = new ArrayList<NewsBean>();
        try {

            // 加载“循环刷新”数据
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "cycle"))) {
                JSONArray jsonCycle = jsonObject.getJSONArray("cycle");
                int cycleLength = jsonCycle.length();
                for (int i = 0; i < cycleLength; i++) {
                    // 获得循环数组的一个子节点
                    JSONObject cycleObject = jsonCycle.getJSONObject(i);
                    NewsBean newsBean = getNewsBean(cycleObject);
                    newsBeans.add(newsBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newsBeans;
    }

    /**
     * 获取天气预报数据
     *
     * @param jsonObject
     * @return
     */
    public static NewsBean getNewsBeanOfRoll(JSONObject jsonObject) {
        // 加載天氣數據
        try {
            // Only the first roll element is read. Returns null when the roll value is empty. It
            // also returns null when the array is empty or its first element is not an object,
            // because getJSONObject(0) then throws and the catch falls through to the null return.
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "roll"))) {
                JSONArray rollArray = jsonObject.getJSONArray("roll");
                JSONObject rollObject = rollArray.getJSONObject(0);
                return getRollWeatherBean(rollObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取滚动图片
     *
     * @param jsonObject
     * @return
     */
    public static ArrayList<NewsBean> getNewsListOfTurn(JSONObject jsonObject) {
        // Turn elements are parsed with getNewsBean; the turn flag that getNewsBeanList sets is
        // not set here.
        ArrayList<NewsBean> turnList = new ArrayList<NewsBean>();
        try {
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "turn"))) {
                JSONArray turnArray = jsonObject.getJSONArray("turn");
                int turnLength = turnArray.length();
                for (int i = 0; i < turnLength; i++) {
                    // 获得循环数组的一个子节点
                    JSONObject turnObject = turnArray.getJSONObject(i);
                    turnList.add(getNewsBean(turnObject));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return turnList;
    }

    /**
     * 获取水平滚动的新闻数据
     *
     * @param jsonObject
     * @return
     */
    public static ArrayList<NewsBean> getNewsListOfTopHMarquee(
            JSONObject jsonObject) {
        // Reads the top array into full beans. A non-object element stops the loop through the
        // catch, keeping the beans already added.
        ArrayList<NewsBean> topList = new ArrayList<NewsBean>();

        try {
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "top"))) {
                JSONArray topArray = jsonObject.getJSONArray("top");
                int topLength = topArray.length();
                for (int i = 0; i < topLength; i++) {
                    // 获得循环数组的一个子节点
                    JSONObject topObject = topArray.getJSONObject(i);
                    topList.add(getNewsBean(topObject));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return topList;

    }

    /**
     * 获取模块
     *
     * @param jsonObject
     * @return
     */
    public static ArrayList<NewsBean> getNewsListOfModule(JSONObject jsonObject) {
        // Module entries carry only outlink, module_id, title and the concatenated indexpic URL,
        // and are flagged as modules. No id is read, so they take no part in deduplication or read
        // marking.
        ArrayList<NewsBean> modules = new ArrayList<NewsBean>();
        try {

            if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "module"))) {

                JSONArray moduleArray = jsonObject.getJSONArray("module");
                int moduleLength = moduleArray.length();

                for (int i = 0; i < moduleLength; i++) {
                    NewsBean moudle = new NewsBean();
                    JSONObject moduleObject = moduleArray.getJSONObject(i);
                    moudle.setOutlink(JsonUtil.parseJsonBykey(moduleObject,
                            "outlink"));
                    moudle.setModule_id(JsonUtil.parseJsonBykey(moduleObject,
                            "module_id"));
                    moudle.setTitle(JsonUtil.parseJsonBykey(moduleObject,
                            "title"));
                    try {
                        JSONObject indexpicObject = new JSONObject(
                                JsonUtil.parseJsonBykey(moduleObject,
                                        "indexpic"));

                        String imgUrl = "";
                        imgUrl = JsonUtil.parseJsonBykey(indexpicObject,
                                "host")
                                + JsonUtil.parseJsonBykey(indexpicObject,
                                "dir")
                                + JsonUtil.parseJsonBykey(indexpicObject,
                                "filepath")
                                + JsonUtil.parseJsonBykey(indexpicObject,
                                "filename");
                        moudle.setImgUrl(imgUrl);
                    } catch (Exception e) {

                    }

                    moudle.setModule(true);

                    modules.add(moudle);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modules;
    }

    /**
     * 再新闻首页显示一个“热搜”或其他类似条目(移动台标数据)
     *
     * @param jsonObject
     * @return
     */
    public static ArrayList<NewsBean> getSingleFixedTop(JSONObject jsonObject) {
        ArrayList<NewsBean> fixtTops = new ArrayList<NewsBean>();
        try {
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "fixed"))) {
                JSONArray fixedArray = jsonObject.getJSONArray("fixed");
                int fixedLength = fixedArray.length();
                for (int i = 0; i < fixedLength; i++) {
                    // Each fixed entry yields a bean with just an outlink and an image. index_pic
                    // is used as the complete URL as given, not assembled from host and path parts
                    // like the other images.
                    NewsBean fixedTop = new NewsBean();
                    JSONObject fixedObject = fixedArray.getJSONObject(i);
                    fixedTop.setOutlink(JsonUtil.parseJsonBykey(fixedObject,
                            "outlink"));
                    fixedTop.setImgUrl(JsonUtil.parseJsonBykey(fixedObject,
                            "index_pic"));
                    fixtTops.add(fixedTop);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fixtTops;
    }

    /**
     * 获取非新闻首页的幻灯
     *
     * @param jsonObject
     * @return
     */
    public static ArrayList<NewsBean> getNewsHorizontalSliderData(
            JSONObject jsonObject) {
        // Built like the entries in getNewsListOfModule but without the module flag, so each bean
        // holds only outlink, module_id, title and image.
        ArrayList<NewsBean> horizontalSliderData = new ArrayList<NewsBean>();
        try {

            if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "horizon"))) {

                JSONArray moduleArray = jsonObject.getJSONArray("horizon");
                int moduleLength = moduleArray.length();

                for (int i = 0; i < moduleLength; i++) {


                    NewsBean horizontal = new NewsBean();


                    JSONObject moduleObject = moduleArray.getJSONObject(i);
                    horizontal.setOutlink(JsonUtil.parseJsonBykey(moduleObject,
                            "outlink"));
                    horizontal.setModule_id(JsonUtil.parseJsonBykey(moduleObject,
                            "module_id"));
                    horizontal.setTitle(JsonUtil.parseJsonBykey(moduleObject,
                            "title"));
                    try {
                        JSONObject indexpicObject = new JSONObject(
                                JsonUtil.parseJsonBykey(moduleObject,
                                        "indexpic"));
                        String imgUrl = "";
                        imgUrl = JsonUtil.parseJsonBykey(indexpicObject,
                                "host")
                                + JsonUtil.parseJsonBykey(indexpicObject,
                                "dir")
                                + JsonUtil.parseJsonBykey(indexpicObject,
                                "filepath")
                                + JsonUtil.parseJsonBykey(indexpicObject,
                                "filename");
                        horizontal.setImgUrl(imgUrl);
                    } catch (Exception e) {

                    }
                    horizontalSliderData.add(horizontal);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return horizontalSliderData;
    }

    /**
     * 获取“置顶”数据
     *
     * @param jsonObject
     * @return
     */
    public static NewsBean getSingleTop(JSONObject jsonObject) {
        // Returns null when the zhiding value is empty or its array has no elements. Only the
        // first element is parsed. The length check returns null directly instead of through an
        // exception.
        NewsBean top = null;
        try {
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "zhiding"))) {
                JSONArray topArray = jsonObject.getJSONArray("zhiding");

                if (topArray.length() > 0) {
                    JSONObject topObject = topArray.getJSONObject(0);
                    top = NewsJsonUtil.getNewsBean(topObject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return top;
    }

    /**
     * 获取头条list
     *
     * @param jsonObject
     * @return
     */
    public static ArrayList<NewsBean> getFuseTopData(JSONObject jsonObject) {
        // Elements are appended in array order, and a failure partway keeps the earlier ones.
        ArrayList<NewsBean> list = new ArrayList<NewsBean>();
        try {

            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "toutiao"))) {

                JSONArray listArray = jsonObject.getJSONArray("toutiao");

                for (int i = 0; i < listArray.length(); i++) {
                    // 获得循环数组的一个子节点
                    JSONObject listObject = listArray.getJSONObject(i);
                    NewsBean newsBean = getNewsBean(listObject);
                    list.add(newsBean);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取第三方偏移量
     *
     * @param result
     * @return
     */
    public static int getThirdNewsOffset(String result) {
        // Returns 0 unless the response object has a list object containing third_offset. A list
        // given as an array makes optJSONObject return null, and a malformed result is caught;
        // both give 0. A non-numeric third_offset also yields 0 through optInt's fallback.
        int offSet = 0;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("list")) {
                JSONObject listJson = jsonObject.optJSONObject("list");
                if (listJson != null && listJson.has("third_offset")) {
                    offSet = listJson.optInt("third_offset", 0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return offSet;
    }

    /**
     * 获取第三方列表数据
     *
     * @param result
     * @param offset
     * @return
     */
    public static ArrayList<NewsBean> getNewsListWithThird(FinalDb fdb, String result, int offset, String load_id) {
        // Resets the seen-id record to "-" for a null or empty load_id, otherwise continues from
        // the caller's record. This lets parseNewsList skip items recorded on earlier pages.
        loadedId = (load_id == null || "".equals(load_id)) ? "-" : load_id;
        ArrayList<NewsBean> list = new ArrayList<NewsBean>();
        try {
            JSONArray listArray = null;

            // Three layouts are accepted: an object whose list is an object holding a data array,
            // an object whose list is an array, or a bare array. Any other shape leaves listArray
            // null or empty, and parseNewsList is never called.
            if (result.trim().startsWith("{")) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("list")) {
                    String listStr = jsonObject.optString("list");
                    if (!TextUtils.isEmpty(listStr)) {
                        if (listStr.startsWith("{")) {//兼容虚拟数据源
                            JSONObject listJson = jsonObject.optJSONObject("list");
                            if (listJson != null) {
                                if (listJson.has("data")) {
                                    listArray = listJson.optJSONArray("data");
                                }
                            }
                        } else {
                            listArray = jsonObject.optJSONArray("list");
                        }
                    }
                }
            } else {
                listArray = new JSONArray(result);
            }
            // Because of the emptiness check, an empty page leaves loadedCount and loadedId's
            // contents untouched apart from the reset above.
            if (listArray != null && listArray.length() > 0) {
                list = parseNewsList(fdb, listArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Ads are appended only for the first page (offset zero or below). The result is reparsed
        // as an object. A bare-array response or one without an ad array throws inside, and the
        // empty catch leaves the list without ads.
        if (offset <= 0) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                getSliderAdBean(list, jsonObject.optJSONArray("ad"));
            } catch (Exception e) {
            }
        }

        return list;
    }

    /**
     * 获取list数据
     *
     * @param jsonString
     * @return
     */
    public static ArrayList<NewsBean> getNewsList(FinalDb fdb, String jsonString, int offset, String load_id) {
        // Resets or continues the seen-id record as in getNewsListWithThird; this must happen
        // before parseNewsList reads loadedId.
        loadedId = (load_id == null || "".equals(load_id)) ? "-" : load_id;
        ArrayList<NewsBean> list = new ArrayList<NewsBean>();
        try {
            JSONArray listArray = null;
            // Unlike getNewsListWithThird, an object response must hold list as an array.
            // getJSONArray throws otherwise, the catch leaves the list empty, and loadedCount
            // keeps its previous value. The list.data layout is not read here.
            if (jsonString.trim().startsWith("{")) {
                JSONObject jsonObject = new JSONObject(jsonString);
                listArray = jsonObject.getJSONArray("list");
            } else {
                listArray = new JSONArray(jsonString);
            }
            list = parseNewsList(fdb, listArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // As in getNewsListWithThird, only a first page receives ads, and any failure while
        // reparsing or reading the ad array simply leaves them out.
        if (offset <= 0) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                getSliderAdBean(list, jsonObject.optJSONArray("ad"));
            } catch (Exception e) {
            }
        }

        return list;
    }

    /**
     * Shared item loop of getNewsList and getNewsListWithThird. It builds one bean per element in
     * order and skips elements whose id is already in loadedId, then runs one database query to
     * flag items already read. It expects its caller to have set loadedId and extends it as a side
     * effect. A failure outside the inner catches returns the beans built up to that point,
     * without read marking.
     */
    private static ArrayList<NewsBean> parseNewsList(FinalDb fdb, JSONArray listArray) {
        ArrayList<NewsBean> list = new ArrayList<NewsBean>();
        try {
            StringBuilder idsBuilder = new StringBuilder();
            HashMap<String, NewsBean> ids = new HashMap<String, NewsBean>();
            try {
                // loadedCount holds the raw size before any skip. With five elements of which two
                // repeat earlier ids, loadedCount is 5 while the returned list holds 3.
                loadedCount = listArray.length();
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0, length = listArray.length(); i < length; i++) {

                // 获得循环数组的一个子节点
                NewsBean newsBean = new NewsBean();
                JSONObject listObject = listArray.getJSONObject(i);
                String listId = JsonUtil.parseJsonBykey(listObject, "id");
                newsBean.setId(listId);

                // An element with no id but cssid "48" gets a composite key made by concatenating
                // the ids of the beans in its data array, so children with ids "7" and "9" give
                // "79". The key is used only for dedup and read lookup; the bean itself keeps its
                // empty id.
                if (TextUtils.isEmpty(listId)) {
                    String cssId = JsonUtil.parseJsonBykey(listObject, "cssid");
                    if (!TextUtils.isEmpty(cssId) && TextUtils.equals("48", cssId)) {
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(listObject, "data"))) {
                            JSONArray array = listObject.optJSONArray("data");
                            if (array != null && array.length() > 0) {
                                for (int j = 0; j < array.length(); j++) {
                                    NewsBean bean = getNewsBean(array.optJSONObject(j));
                                    if (bean != null) {
                                        listId += bean.getId();
                                    }
                                }

                            }
                        }
                    }
                }
                // 检查加载到的ID列表是否已经加载过此数据 如果加载过 就跳过 否则继续
                if (loadedId.contains("-" + listId + "-") && !Util.isEmpty(listId)) {
                    // Reached when the id is non-empty and already recorded: with loadedId
                    // "-5-15-", id "5" matches "-5-" and the element is dropped before any other
                    // field is read. Otherwise the id is appended with a trailing dash, so id "21"
                    // gives "-5-15-21-". An empty id is never dropped and appends a bare "-".
                    continue;
                } else {
                    loadedId += listId + "-";
                }

                newsBean.setStart_time(JsonUtil.parseJsonBykey(listObject, "start_time"));
                newsBean.setEnd_time(JsonUtil.parseJsonBykey(listObject, "end_time"));
                newsBean.setSite_id(JsonUtil.parseJsonBykey(listObject, "site_id"));

                //获取Column_info name字段
                try {
                    // The column display name is read only when column_info is non-empty as text;
                    // any failure leaves it unset.
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(listObject, "column_info"))) {
                        newsBean.setColumn_info_name(JsonUtil.parseJsonBykey(listObject.optJSONObject("column_info"), "name"));
                    }
                } catch (Exception e) {

                }

                //解析标签数组
                try {
                    // Only the first label and the first label colour are kept as the tag and tag
                    // colour. The two arrays are read independently, so a label without a colour,
                    // or the reverse, is still stored. A catalog that is not an object makes
                    // object null, and the catch skips both.
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(listObject, "catalog"))) {
                        JSONObject object = listObject.optJSONObject("catalog");
                        JSONArray labels = object.optJSONArray("labels");
                        JSONArray jsonArray = object.optJSONArray("labels_colors");
                        if (labels != null && labels.length() > 0)
                            newsBean.setTag(labels.optString(0));
                        if (jsonArray != null && jsonArray.length() > 0)
                            newsBean.setTagColor(jsonArray.optString(0));

                    }
                } catch (Exception e) {

                }

                // The istop and is_top keys feed two separate setters; neither value is derived
                // from the other.
                newsBean.setIsTop(JsonUtil.parseJsonBykey(listObject, "istop"));
                newsBean.setIs_top(JsonUtil.parseJsonBykey(listObject, "is_top"));
                newsBean.setPraise_count(JsonUtil.parseJsonBykey(listObject, "praise_count"));
                newsBean.setContent(JsonUtil.parseJsonBykey(listObject, "content"));
                newsBean.setTitle(JsonUtil.parseJsonBykey(listObject, "title"));
                newsBean.setBrief(JsonUtil.parseJsonBykey(listObject, "brief"));
                newsBean.setModule_id(JsonUtil.parseJsonBykey(listObject,
                        "module_id"));
                newsBean.setBundle_id(JsonUtil.parseJsonBykey(listObject,
                        "bundle_id"));
                newsBean.setOutlink(JsonUtil.parseJsonBykey(listObject,
                        "outlink"));
                newsBean.setPublish_time(JsonUtil.parseJsonBykey(listObject,
                        "publish_time"));
                newsBean.setPublish_time_stamp(JsonUtil.parseJsonBykey(
                        listObject, "publish_time_stamp"));
                newsBean.setContent_id(JsonUtil.parseJsonBykey(listObject,
                        "content_id"));
                newsBean.setCssid(JsonUtil.parseJsonBykey(listObject,
                        "cssid"));
                newsBean.setSource(JsonUtil.parseJsonBykey(listObject,
                        "source"));
                newsBean.setContent_fromid(JsonUtil.parseJsonBykey(
                        listObject, "content_fromid"));
                newsBean.setAuthor(JsonUtil.parseJsonBykey(listObject, "author"));
                newsBean.setCreate_user(JsonUtil.parseJsonBykey(listObject, "create_user"));
                newsBean.setColumn_name(JsonUtil.parseJsonBykey(listObject,
                        "column_name"));
                newsBean.setColumn_id(JsonUtil.parseJsonBykey(listObject,
                        "column_id"));
                newsBean.setMain_column_id(JsonUtil.parseJsonBykey(listObject,
                        "main_column_id"));
                newsBean.setBundle_id(JsonUtil.parseJsonBykey(listObject,
                        "bundle_id"));
                newsBean.setIsComment(JsonUtil.parseJsonBykey(listObject,
                        "iscomment"));
                newsBean.setKeywords(JsonUtil.parseJsonBykey(listObject,
                        "keywords"));
                newsBean.setComment_num(JsonUtil.parseJsonBykey(listObject,
                        "comment_num"));
                // person_num is stored as praise_num and per_is_praise as duanzi_is_praise, keys
                // whose names differ from the setters they feed. praise_count has its own setter
                // above.
                newsBean.setPraise_num(JsonUtil.parseJsonBykey(listObject,
                        "person_num"));
                newsBean.setDuanzi_is_praise(JsonUtil.parseJsonBykey(listObject,
                        "per_is_praise"));
                newsBean.setClick_num(JsonUtil.parseJsonBykey(listObject,
                        "click_num"));
                newsBean.setOri_url(JsonUtil.parseJsonBykey(listObject,
                        "ori_url"));
                newsBean.setIsr(JsonUtil.parseJsonBykey(listObject, "isr"));
                newsBean.setIs_have_content_tuji(JsonUtil
                        .parseJsonBykey(listObject,
                                "is_have_content_tuji"));// 是否有图集列表
                newsBean.setIs_have_content_video(JsonUtil
                        .parseJsonBykey(listObject,
                                "is_have_content_video"));// 是否有视频列表
                newsBean.setIs_have_content_audio(JsonUtil
                        .parseJsonBykey(listObject,
                                "is_have_content_audio"));// 是否有音频列表
                newsBean.setContent_url(JsonUtil.parseJsonBykey(listObject, "content_url"));

                newsBean.setIs_top_color(JsonUtil.parseJsonBykey(listObject,
                        "is_top_color"));// 置顶文字颜色
                newsBean.setIs_bold(JsonUtil.parseJsonBykey(listObject,
                        "is_bold"));// 标题是否加粗
                newsBean.setLocation_city(JsonUtil.parseJsonBykey(listObject,
                        "location_city"));

                // child_num is stored as tuji_num.
                newsBean.setTuji_num(JsonUtil.parseJsonBykey(listObject,
                        "child_num"));
                newsBean.setLive_status(JsonUtil.parseJsonBykey(listObject,
                        "live_status"));
                newsBean.setFormat_duration(JsonUtil.parseJsonBykey(listObject,
                        "format_duration"));
                newsBean.setIp(JsonUtil.parseJsonBykey(listObject,
                        "ip"));
                newsBean.setShareNum(JsonUtil.parseJsonBykey(listObject, "share_num"));
                newsBean.setEditor(JsonUtil.parseJsonBykey(listObject, "editor"));
                newsBean.setAuthorInfo(JsonUtil.parseJsonBykey(listObject, "author_info"));
                newsBean.setCustom_topic_pic(JsonUtil.parseJsonBykey(listObject, "custom_topic_pic"));
                newsBean.setCustom_topic_title(JsonUtil.parseJsonBykey(listObject, "custom_topic_title"));
                newsBean.setTagTouchLink(JsonUtil.parseJsonBykey(listObject, "tagTouchLink"));

                try {
                    // When column_info carries a harvest_info object, its name and assembled
                    // indexpic URL become the subscribe name and logo. The subscribe block further
                    // down runs later and, when present, overwrites the name, and the logo when
                    // its indexpic parses.
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(listObject, "column_info"))) {
                        JSONObject columnInfo = listObject.getJSONObject("column_info");

                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(columnInfo, "harvest_info"))) {
                            JSONObject harvestInfo = columnInfo.getJSONObject("harvest_info");
                            newsBean.setSubscribe_name(JsonUtil.parseJsonBykey(harvestInfo, "name"));
                            // getJSONObject throws if harvest_info has no indexpic object. The
                            // name is already stored by then, so only the logo is lost.
                            JSONObject indexPicObj = harvestInfo.getJSONObject("indexpic");
                            String imgUrl = JsonUtil.parseJsonBykey(indexPicObj, "host")
                                    + JsonUtil.parseJsonBykey(indexPicObj, "dir")
                                    + JsonUtil.parseJsonBykey(indexPicObj, "filepath")
                                    + JsonUtil.parseJsonBykey(indexPicObj, "filename");
                            newsBean.setSubscribe_logo(imgUrl);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Besides the concatenated URL, built with the same no-separator rule as
                // elsewhere, width and height are copied only when present in indexpic.
                try {
                    //取图片地址
                    JSONObject indexpicObject = new JSONObject(JsonUtil.parseJsonBykey(listObject,
                            "indexpic"));
                    String imgUrl = JsonUtil.parseJsonBykey(indexpicObject, "host")
                            + JsonUtil.parseJsonBykey(indexpicObject, "dir")
                            + JsonUtil.parseJsonBykey(indexpicObject, "filepath")
                            + JsonUtil.parseJsonBykey(indexpicObject, "filename");
                    newsBean.setImgUrl(imgUrl);
                    if (indexpicObject.has("width")) {
                        newsBean.setImgWidth(JsonUtil.parseJsonBykey(indexpicObject, "width"));
                    }
                    if (indexpicObject.has("height")) {
                        newsBean.setImgHeight(JsonUtil.parseJsonBykey(indexpicObject, "height"));
                    }
                } catch (Exception e) {
                }

                // The video block records duration, aspect and is_svideo from the video object,
                // then builds the URL with "/" after dir.
                try {

                    if ((!TextUtils.isEmpty(JsonUtil.parseJsonBykey(listObject,
                            "video")))) {
                        JSONObject vJsonObject = new JSONObject(
                                JsonUtil.parseJsonBykey(listObject, "video"));



                        newsBean.setDuration(JsonUtil.parseJsonBykey(vJsonObject, "duration"));
                        newsBean.setAspect(JsonUtil.parseJsonBykey(vJsonObject, "aspect"));
                        newsBean.setIs_svideo(JsonUtil.parseJsonBykey(vJsonObject, "is_svideo"));
                        String video = JsonUtil.parseJsonBykey(vJsonObject,
                                "host")
                                + JsonUtil.parseJsonBykey(vJsonObject, "dir")
                                + "/"
                                + JsonUtil.parseJsonBykey(vJsonObject, "filepath")
                                + JsonUtil
                                .parseJsonBykey(vJsonObject, "filename");
                        newsBean.setVideo(video);
                    }

                } catch (Exception e) {

                }

                try{
                    //订阅城市和订阅频道
                    if (listObject.has("subscribe")){
                        // subscribe is parsed as an object. Its indexpic goes through
                        // IndexPicBean.parse for the logo, and is_subscribe is converted by
                        // ConvertUtils.toBoolean with false as its second argument.
                        String subscribe = JsonUtil.parseJsonBykey(listObject, "subscribe");
                        if (!TextUtils.isEmpty(subscribe)){
                            JSONObject object = new JSONObject(subscribe);
                            String indexpic = JsonUtil.parseJsonBykey(object,"indexpic");
                            if (!Util.isEmpty(indexpic)) {
                                IndexPicBean indexPicBean = IndexPicBean.parse(indexpic);
                                if (indexPicBean != null) {
                                    newsBean.setSubscribe_logo(indexPicBean.getUrl());
                                }
                            }
                            newsBean.setSubscribe_name(JsonUtil.parseJsonBykey(object,"name"));
                            newsBean.setSubscribe_siteId(JsonUtil.parseJsonBykey(object,"site_id"));
                            newsBean.setIs_subscribe(ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(object,"is_subscribe"),false));
                        }
                    }

                }catch (Exception e){

                }

                // Picture URLs for an image set; entries without a host are skipped. If
                // childs_data does not parse as an array, the constructor throws, the stack trace
                // is printed, and the empty list is still attached below.
                List<String> childDatas = new ArrayList<String>();
                try {

                    JSONArray indexpicArray;
                    indexpicArray = new JSONArray(JsonUtil.parseJsonBykey(
                            listObject, "childs_data"));
                    int indexpicArrayLength = indexpicArray.length();
                    String childData = "";
                    for (int j = 0; j < indexpicArrayLength; j++) {
                        JSONObject indexpicChildObject = indexpicArray
                                .getJSONObject(j);
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(indexpicChildObject,
                                "host"))) {
                            childData = JsonUtil.parseJsonBykey(
                                    indexpicChildObject, "host")
                                    + JsonUtil.parseJsonBykey(
                                    indexpicChildObject, "dir")
                                    + JsonUtil.parseJsonBykey(
                                    indexpicChildObject, "filepath")
                                    + JsonUtil.parseJsonBykey(
                                    indexpicChildObject, "filename");
                            childDatas.add(childData);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                //按style决定子列表数据的来源节点
                try {
                    // Chooses where a composite card's children come from by cssid: the listed
                    // styles read childs_data, 94 reads relations, and every other style reads
                    // data. getChildNewsBeanList falls back to data when the chosen key is empty,
                    // so a style 53 item without childs_data still gets children from data.
                    // childs_data thus feeds both the picture URLs above and the child beans here.
                    if (TextUtils.equals("53", newsBean.getCssid())
                            || TextUtils.equals("48", newsBean.getCssid())
                            || TextUtils.equals("54", newsBean.getCssid())
                            || TextUtils.equals("90", newsBean.getCssid())
                            || TextUtils.equals("56", newsBean.getCssid())
                            || TextUtils.equals("57", newsBean.getCssid())
                            || TextUtils.equals("58", newsBean.getCssid())
                            || TextUtils.equals("59", newsBean.getCssid())
                            || TextUtils.equals("71", newsBean.getCssid())
                            || TextUtils.equals("72", newsBean.getCssid())
                            || TextUtils.equals("73", newsBean.getCssid())) {//特殊style，从childs_data中取
                        getChildNewsBeanList(listObject, newsBean, "childs_data");
                    } else if (TextUtils.equals("94", newsBean.getCssid())) {
                        //94：关联，从relations中取
                        getChildNewsBeanList(listObject, newsBean, "relations");
                    } else {
                        //其他style从data中取
                        getChildNewsBeanList(listObject, newsBean, "data");
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }


                try {
                    // content_type_info is optional; a failure while reading it is logged and
                    // leaves the name unset.
                    JSONObject contentTypeInfoJObj = listObject.optJSONObject("content_type_info");
                    newsBean.setContent_type_info_name(JsonUtil.parseJsonBykey(contentTypeInfoJObj, "name"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                newsBean.setChild_datas(childDatas);
                // 单引号转义，避免破坏查询语句
                idsBuilder.append(",'" + String.valueOf(listId).replace("'", "''") + "'");
                // Every item starts unread; the query after the loop flips the flag for ids found
                // in the read history.
                newsBean.setRead(false);
                list.add(newsBean);

                // The map uses the same listId as the query. A later element with the same key,
                // such as a second empty id, replaces the earlier entry, so only the last of them
                // can be marked read.
                ids.put(listId, newsBean);

            }
            // idsBuilder starts each id with a comma, so after two items it reads ",'12','a''b'",
            // and substring(1) drops the leading comma to give the IN list "'12','a''b'". The
            // block is skipped when no element survived the loop.
            if (idsBuilder.length() > 0) {
                // 从数据库查询当前添加列表 已读的ids列表
                String searchIds = idsBuilder.toString();
                searchIds = searchIds.substring(1, searchIds.length());

                try {
                    // One query fetches every read-history row whose dataId is among this page's
                    // ids, instead of one query per item. Each returned dataId is looked up in the
                    // map, and that bean is marked read. Any failure ends the marking silently,
                    // keeping the beans marked so far.
                    List<DBReadedBean> readedBeans = fdb.findAllByWhere(DBReadedBean.class,
                            "dataId in (" + searchIds + ")");

                    if (readedBeans != null && readedBeans.size() >= 0) {
                        for (int i = 0, size = readedBeans.size(); i < size; i++) {
                            DBReadedBean bean = readedBeans.get(i);
                            ids.get(bean.getDataId()).setRead(true);
                        }
                    }
                } catch (Exception e) {

                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Fills the bean's child list from the array under name, falling back to data when that key's
     * value is empty. optJSONArray yields null for a non-array value, which leaves no children.
     * The child list is attached only when the array has elements, but the returned list, possibly
     * empty, comes back either way.
     */
    public static List<NewsBean> getChildNewsBeanList(JSONObject jsonObject, NewsBean newsBean, String name) {
        List<NewsBean> datas = new ArrayList<>();
        if (Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, name))) {
            name = "data";
        }
        if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, name))) {
            JSONArray newsArray = jsonObject.optJSONArray(name);
            if (newsArray != null && newsArray.length() > 0) {
                for (int i = 0; i < newsArray.length(); i++) {
                    datas.add(getNewsBean(newsArray.optJSONObject(i)));
                }
                newsBean.setChild_list_datas(datas);
            }
        }
        return datas;
    }


    /**
     * Convenience overload that passes an empty load_id, so it always restarts the seen-id record
     * from "-".
     */
    public static ArrayList<NewsBean> getNewsBeanList(FinalDb fdb,
                                                      String resultStr, int cacheOffset) {
        return getNewsBeanList(fdb, resultStr, cacheOffset, "");
    }

    /**
     * 获取NewsBeanList数据
     *
     * @param resultStr
     * @param cacheOffset
     * @return
     */
    public static ArrayList<NewsBean> getNewsBeanList(FinalDb fdb,
                                                      String resultStr, int cacheOffset, String load_id) {
        // Resets or continues the dedup record exactly as in parseNewsList. As there, items
        // with an empty id are never skipped.
        loadedId = (load_id == null || "".equals(load_id)) ? "-" : load_id;
        // Result order: on a first page, module, turn, roll, cycle and slide beans come first in
        // that order, then the deduplicated list items, then the ads.
        ArrayList<NewsBean> newsBeans = new ArrayList<NewsBean>();
        newsBeans.clear();
        JSONObject jsonObject = null;
        try {
            JSONArray listArray;

            if (resultStr.trim().startsWith("{")) {
                jsonObject = new JSONObject(resultStr);

                // Header sections are added only for the first page, and bypass the seen-id check
                // and read marking, which apply only to list items. They share one try, so a
                // failure in one section skips every section after it. For example, an empty roll
                // array makes getJSONObject(0) throw, and cycle and slide items are then missing,
                // though list items are still parsed.
                if (cacheOffset <= 0) {
                    try {
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "module"))) {

                            JSONArray moduleArray = jsonObject.getJSONArray("module");
                            int moduleLength = moduleArray.length();

                            for (int i = 0; i < moduleLength; i++) {
                                NewsBean newsBean = new NewsBean();
                                JSONObject moduleObject = moduleArray.getJSONObject(i);
                                newsBean.setOutlink(JsonUtil.parseJsonBykey(moduleObject,
                                        "outlink"));
                                newsBean.setTitle(JsonUtil.parseJsonBykey(moduleObject,
                                        "title"));
                                newsBean.setModule_id(JsonUtil.parseJsonBykey(moduleObject,
                                        "module_id"));
                                try {
                                    JSONObject indexpicObject = new JSONObject(
                                            JsonUtil.parseJsonBykey(moduleObject,
                                                    "indexpic"));

                                    String imgUrl = "";
                                    imgUrl = JsonUtil.parseJsonBykey(indexpicObject,
                                            "host")
                                            + JsonUtil.parseJsonBykey(indexpicObject,
                                            "dir")
                                            + JsonUtil.parseJsonBykey(indexpicObject,
                                            "filepath")
                                            + JsonUtil.parseJsonBykey(indexpicObject,
                                            "filename");
                                    newsBean.setImgUrl(imgUrl);
                                } catch (Exception e) {

                                }

                                // Module beans get the module flag and, having no id, carry
                                // nothing for the later read query.
                                newsBean.setModule(true);

                                newsBeans.add(newsBean);
                            }

                        }

                        // 加载滚动数据
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "turn"))) {
                            JSONArray turnArray = jsonObject.getJSONArray("turn");
                            int turnLength = turnArray.length();
                            for (int i = 0; i < turnLength; i++) {
                                // 获得循环数组的一个子节点
                                JSONObject turnObject = turnArray.getJSONObject(i);
                                NewsBean newsBean = getNewsBean(turnObject);
                                // Turn and cycle items here carry their section flag, unlike those
                                // from getNewsListOfTurn and getNewsBeanOfCycle.
                                newsBean.setTurn(true);
                                newsBeans.add(newsBean);
                            }
                        }
                        // 加載天氣數據
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "roll"))) {
                            JSONArray rollArray = jsonObject.getJSONArray("roll");
                            // Only the first roll element is used; getRollWeatherBean wraps it and
                            // the bean is flagged as roll.
                            JSONObject rollObject = rollArray.getJSONObject(0);
                            NewsBean rollNewsBean = NewsJsonUtil
                                    .getRollWeatherBean(rollObject);
                            rollNewsBean.setRoll(true);
                            newsBeans.add(rollNewsBean);
                        }

                        // 加载“循环刷新”数据
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "cycle"))) {
                            JSONArray cycleArray = jsonObject.getJSONArray("cycle");
                            int cycleLength = cycleArray.length();
                            for (int i = 0; i < cycleLength; i++) {
                                // 获得循环数组的一个子节点
                                JSONObject cycleObject = cycleArray.getJSONObject(i);
                                NewsBean newsBean = getNewsBean(cycleObject);
                                newsBean.setCycle(true);
                                newsBeans.add(newsBean);
                            }
                        }

                        // 加载幻灯片数据
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "slide"))) {

                            JSONArray jsonSlide = jsonObject.getJSONArray("slide");
                            int slideLength = jsonSlide.length();
                            for (int i = 0; i < slideLength; i++) {
                                // Same field copy as getNewsListOfSlide, except slide_bakcolor,
                                // which this copy does not read.
                                NewsBean newsBean = new NewsBean();

                                JSONObject slideObject = jsonSlide.getJSONObject(i);

                                // Slide ids are stored but never checked against loadedId or the
                                // read history.
                                newsBean.setId(JsonUtil.parseJsonBykey(slideObject, "id"));
                                newsBean.setTitle(JsonUtil.parseJsonBykey(slideObject,
                                        "title"));
                                newsBean.setSite_id(JsonUtil.parseJsonBykey(slideObject,
                                        "site_id"));
                                newsBean.setBrief(JsonUtil.parseJsonBykey(slideObject,
                                        "brief"));
                                newsBean.setModule_id(JsonUtil.parseJsonBykey(slideObject,
                                        "module_id"));
                                newsBean.setContent_id(JsonUtil.parseJsonBykey(slideObject,
                                        "content_id"));
                                newsBean.setOutlink(JsonUtil.parseJsonBykey(slideObject,
                                        "outlink"));
                                newsBean.setPublish_time(JsonUtil.parseJsonBykey(
                                        slideObject, "publish_time"));
                                newsBean.setPublish_user(JsonUtil.parseJsonBykey(
                                        slideObject, "publish_user"));
                                newsBean.setSource(JsonUtil.parseJsonBykey(slideObject,
                                        "source"));
                                newsBean.setCssid(JsonUtil.parseJsonBykey(slideObject,
                                        "cssid"));
                                newsBean.setContent_fromid(JsonUtil.parseJsonBykey(
                                        slideObject, "content_fromid"));
                                newsBean.setSub_title(JsonUtil.parseJsonBykey(slideObject,
                                        "subtitle"));
                                newsBean.setColumn_name(JsonUtil.parseJsonBykey(slideObject,
                                        "column_name"));
                                newsBean.setColumn_id(JsonUtil.parseJsonBykey(slideObject,
                                        "column_id"));
                                newsBean.setBundle_id(JsonUtil.parseJsonBykey(slideObject,
                                        "bundle_id"));
                                newsBean.setIsComment(JsonUtil.parseJsonBykey(slideObject,
                                        "iscomment"));
                                newsBean.setAuthor(JsonUtil.parseJsonBykey(slideObject,
                                        "author"));
                                newsBean.setComment_num(JsonUtil.parseJsonBykey(slideObject,
                                        "comment_num"));
                                newsBean.setClick_num(JsonUtil.parseJsonBykey(slideObject,
                                        "click_num"));

                                try {
                                    JSONObject indexpicObject = new JSONObject(
                                            JsonUtil.parseJsonBykey(slideObject,
                                                    "indexpic"));

                                    String imgUrl = "";
                                    imgUrl = JsonUtil.parseJsonBykey(indexpicObject,
                                            "host")
                                            + JsonUtil.parseJsonBykey(indexpicObject,
                                            "dir")
                                            + JsonUtil.parseJsonBykey(indexpicObject,
                                            "filepath")
                                            + JsonUtil.parseJsonBykey(indexpicObject,
                                            "filename");
                                    newsBean.setImgUrl(imgUrl);
                                } catch (Exception e) {

                                }
                                try {

                                    if ((!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideObject,
                                            "video")))) {
                                        JSONObject vJsonObject = new JSONObject(JsonUtil.parseJsonBykey(slideObject, "video"));

                                        String video = JsonUtil.parseJsonBykey(vJsonObject,
                                                "host")
                                                + JsonUtil.parseJsonBykey(vJsonObject, "dir")
                                                + "/"
                                                + JsonUtil.parseJsonBykey(vJsonObject,
                                                "filepath")
                                                + JsonUtil
                                                .parseJsonBykey(vJsonObject, "filename");
                                        newsBean.setVideo(video);
                                    }

                                } catch (Exception e) {

                                }
                                try {
                                    JSONArray indexpicArray;
                                    List<String> childDatas = new ArrayList<String>();
                                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(slideObject, "childs_data"))) {
                                        indexpicArray = new JSONArray(
                                                JsonUtil.parseJsonBykey(slideObject, "childs_data"));
                                        int indexpicArrayLength = indexpicArray.length();
                                        String childData = "";
                                        for (int j = 0; j < indexpicArrayLength; j++) {
                                            JSONObject indexpicChildObject = indexpicArray
                                                    .getJSONObject(j);
                                            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(indexpicChildObject,
                                                    "host"))) {
                                                childData = JsonUtil.parseJsonBykey(
                                                        indexpicChildObject, "host")
                                                        + JsonUtil.parseJsonBykey(
                                                        indexpicChildObject, "dir")
                                                        + JsonUtil.parseJsonBykey(
                                                        indexpicChildObject, "filepath")
                                                        + JsonUtil.parseJsonBykey(
                                                        indexpicChildObject, "filename");
                                                childDatas.add(childData);
                                            }

                                        }
                                        newsBean.setChild_datas(childDatas);
                                    }
                                } catch (Exception e) {

                                }

                                newsBean.setSlide(true);
                                newsBeans.add(newsBean);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The list array is required in object responses. getJSONArray throws when it is
                // missing or not an array, and the outer catch then returns just the header beans;
                // a first page still gets its ads appended.
                listArray = jsonObject.getJSONArray("list");
            } else {
                // A bare-array response skips every header section, since there is no object to
                // read them from, and leaves jsonObject null.
                listArray = new JSONArray(resultStr);
            }

            StringBuilder idsBuilder = new StringBuilder();
            HashMap<String, NewsBean> ids = new HashMap<String, NewsBean>();

            // Unlike parseNewsList, this loop builds no composite ids for cssid 48 items and reads
            // a smaller field set. It skips istop, is_top, subscribe, child lists, image size and
            // the extra video fields.
            loadedCount = listArray.length();
            for (int i = 0, length = listArray.length(); i < length; i++) {

                // 获得循环数组的一个子节点
                NewsBean newsBean = new NewsBean();
                JSONObject listObject = listArray.getJSONObject(i);
                String listId = JsonUtil.parseJsonBykey(listObject, "id");
                newsBean.setId(listId);

                // 检查加载到的ID列表是否已经加载过此数据 如果加载过 就跳过 否则继续
                if (loadedId.contains("-" + listId + "-") && !Util.isEmpty(listId)) {
                    continue;
                } else
                    loadedId += listId + "-";

                newsBean.setStart_time(JsonUtil.parseJsonBykey(listObject, "start_time"));
                newsBean.setEnd_time(JsonUtil.parseJsonBykey(listObject, "end_time"));
                newsBean.setSite_id(JsonUtil.parseJsonBykey(listObject,
                        "site_id"));

                //添加column_info_name字段
                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(listObject, "column_info"))) {
                        newsBean.setColumn_info_name(JsonUtil.parseJsonBykey(listObject.optJSONObject("column_info"), "name"));
                    }
                } catch (Exception e) {

                }

                //解析标签数组
                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(listObject, "catalog"))) {
                        JSONObject object = listObject.optJSONObject("catalog");
                        JSONArray labels = object.optJSONArray("labels");
                        JSONArray jsonArray = object.optJSONArray("labels_colors");
                        if (labels != null && labels.length() > 0)
                            newsBean.setTag(labels.optString(0));
                        if (jsonArray != null && jsonArray.length() > 0)
                            newsBean.setTagColor(jsonArray.optString(0));
                    }
                } catch (Exception e) {

                }

                newsBean.setPraise_count(JsonUtil.parseJsonBykey(listObject, "praise_count"));
                newsBean.setContent(JsonUtil.parseJsonBykey(listObject, "content"));
                newsBean.setTitle(JsonUtil.parseJsonBykey(listObject, "title"));
                newsBean.setBrief(JsonUtil.parseJsonBykey(listObject,
                        "brief"));
                newsBean.setModule_id(JsonUtil.parseJsonBykey(listObject,
                        "module_id"));
                newsBean.setBundle_id(JsonUtil.parseJsonBykey(listObject,
                        "bundle_id"));
                newsBean.setOutlink(JsonUtil.parseJsonBykey(listObject,
                        "outlink"));
                newsBean.setPublish_time(JsonUtil.parseJsonBykey(listObject,
                        "publish_time"));
                newsBean.setContent_id(JsonUtil.parseJsonBykey(listObject,
                        "content_id"));
                newsBean.setCssid(JsonUtil.parseJsonBykey(listObject,
                        "cssid"));
                newsBean.setSource(JsonUtil.parseJsonBykey(listObject,
                        "source"));
                newsBean.setContent_fromid(JsonUtil.parseJsonBykey(
                        listObject, "content_fromid"));
                newsBean.setAuthor(JsonUtil.parseJsonBykey(listObject,
                        "author"));
                newsBean.setCreate_user(JsonUtil.parseJsonBykey(listObject,
                        "create_user"));
                newsBean.setColumn_name(JsonUtil.parseJsonBykey(listObject,
                        "column_name"));
                newsBean.setColumn_id(JsonUtil.parseJsonBykey(listObject,
                        "column_id"));
                newsBean.setBundle_id(JsonUtil.parseJsonBykey(listObject,
                        "bundle_id"));
                newsBean.setIsComment(JsonUtil.parseJsonBykey(listObject,
                        "iscomment"));

                newsBean.setKeywords(JsonUtil.parseJsonBykey(listObject,
                        "keywords"));
                newsBean.setComment_num(JsonUtil.parseJsonBykey(listObject,
                        "comment_num"));
                newsBean.setPraise_num(JsonUtil.parseJsonBykey(listObject,
                        "person_num"));
                newsBean.setDuanzi_is_praise(JsonUtil.parseJsonBykey(listObject,
                        "per_is_praise"));
                newsBean.setClick_num(JsonUtil.parseJsonBykey(listObject,
                        "click_num"));
                newsBean.setOri_url(JsonUtil.parseJsonBykey(listObject,
                        "ori_url"));
                newsBean.setIs_have_content_tuji(JsonUtil
                        .parseJsonBykey(listObject,
                                "is_have_content_tuji"));// 是否有图集列表
                newsBean.setIs_have_content_video(JsonUtil
                        .parseJsonBykey(listObject,
                                "is_have_content_video"));// 是否有视频列表
                newsBean.setIs_have_content_audio(JsonUtil
                        .parseJsonBykey(listObject,
                                "is_have_content_audio"));// 是否有音频列表

                newsBean.setContent_url(JsonUtil.parseJsonBykey(listObject, "content_url"));

                newsBean.setTuji_num(JsonUtil.parseJsonBykey(listObject,
                        "child_num"));

                try {
                    //取图片地址
                    JSONObject indexpicObject = new JSONObject(JsonUtil.parseJsonBykey(listObject,
                            "indexpic"));
                    String imgUrl = JsonUtil.parseJsonBykey(indexpicObject, "host")
                            + JsonUtil.parseJsonBykey(indexpicObject, "dir")
                            + JsonUtil.parseJsonBykey(indexpicObject, "filepath")
                            + JsonUtil.parseJsonBykey(indexpicObject, "filename");
                    newsBean.setImgUrl(imgUrl);
                } catch (Exception e) {
                }

                try {

                    if ((!TextUtils.isEmpty(JsonUtil.parseJsonBykey(listObject,
                            "video")))) {
                        JSONObject vJsonObject = new JSONObject(
                                JsonUtil.parseJsonBykey(listObject, "video"));

                        newsBean.setDuration(JsonUtil.parseJsonBykey(vJsonObject, "duration"));

                        String video = JsonUtil.parseJsonBykey(vJsonObject,
                                "host")
                                + JsonUtil.parseJsonBykey(vJsonObject, "dir")
                                + "/"
                                + JsonUtil.parseJsonBykey(vJsonObject,
                                "filepath")
                                + JsonUtil
                                .parseJsonBykey(vJsonObject, "filename");
                        newsBean.setVideo(video);
                    }

                } catch (Exception e) {

                }

                // Same picture-URL list as in parseNewsList: entries lacking a host are skipped,
                // and a non-array childs_data leaves the list empty.
                List<String> childDatas = new ArrayList<String>();
                try {
                    JSONArray indexpicArray;
                    indexpicArray = new JSONArray(JsonUtil.parseJsonBykey(
                            listObject, "childs_data"));
                    int indexpicArrayLength = indexpicArray.length();
                    String childData = "";
                    for (int j = 0; j < indexpicArrayLength; j++) {
                        JSONObject indexpicChildObject = indexpicArray
                                .getJSONObject(j);
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(indexpicChildObject,
                                "host"))) {
                            childData = JsonUtil.parseJsonBykey(
                                    indexpicChildObject, "host")
                                    + JsonUtil.parseJsonBykey(
                                    indexpicChildObject, "dir")
                                    + JsonUtil.parseJsonBykey(
                                    indexpicChildObject, "filepath")
                                    + JsonUtil.parseJsonBykey(
                                    indexpicChildObject, "filename");
                            childDatas.add(childData);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                newsBean.setChild_datas(childDatas);

                // 单引号转义，避免破坏查询语句
                idsBuilder.append(",'" + String.valueOf(listId).replace("'", "''") + "'");
                newsBean.setRead(false);
                newsBeans.add(newsBean);

                ids.put(listId, newsBean);

            }
            // Same comma-stripped IN list, single query and map-based read marking as in
            // parseNewsList.
            if (idsBuilder.length() > 0) {
                // 从数据库查询当前添加列表 已读的ids列表
                String searchIds = idsBuilder.toString();
                searchIds = searchIds.substring(1, searchIds.length());

                try {
                    List<DBReadedBean> readedBeans = fdb.findAllByWhere(
                            DBReadedBean.class, "dataId in (" + searchIds + ")");
                    if (readedBeans != null && readedBeans.size() >= 0) {

                        for (int i = 0, size = readedBeans.size(); i < size; i++) {
                            DBReadedBean bean = readedBeans.get(i);
                            ids.get(bean.getDataId()).setRead(true);
                        }
                    }
                } catch (Exception e) {
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Ads come last. For a bare-array response jsonObject is still null, so this call throws
        // and the empty catch returns the list without ads.
        if (cacheOffset <= 0) {
            try {
                getSliderAdBean(newsBeans, jsonObject.optJSONArray("ad"));
            } catch (Exception e) {
            }
        }

        return newsBeans;
    }

    /**
     * 获取列表的提示
     *
     * @param tip
     * @return
     */
    public static String getValidatebyTip(String tip) {
        // Returns the message inside the list object, or an empty string if the tip is not JSON,
        // its list value is empty, or list is not an object.
        String getData = "";
        try {
            JSONObject jsonObject = new JSONObject(tip);
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "list"))) {
                JSONObject dataObject = jsonObject.getJSONObject("list");
                String message = JsonUtil.parseJsonBykey(dataObject,
                        "message");

                getData = message;
            }
        } catch (Exception e) {
        }

        return getData;

    }

    /**
     * 获取轮播广告数据
     *
     * @param newsBeans
     * @param jsonArray
     */
    public static void getSliderAdBean(ArrayList<NewsBean> newsBeans, JSONArray jsonArray) {
        // Appends one bean per object in the ad array, after whatever the list already holds. Each
        // ad is flagged as both ad and slide and given module_id "ad". A null array throws on the
        // first length() call; every caller here wraps the call in a catch.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject newsAd = null;
            try {
                // A non-object element is skipped rather than ending the loop.
                newsAd = jsonArray.getJSONObject(i);
            } catch (Exception e) {
            }
            if (newsAd != null) {
                NewsBean adbean = new NewsBean();
                adbean.setAd(true);
                // ad之外的其余字段，适配幻灯广告、列表广告
                adbean.setSlide(true);
                adbean.setId(JsonUtil.parseJsonBykey(newsAd, "id"));
                adbean.setAd_id(JsonUtil.parseJsonBykey(newsAd, "ad_id"));
                adbean.setTitle(JsonUtil.parseJsonBykey(newsAd, "title"));
                adbean.setOutlink(JsonUtil.parseJsonBykey(newsAd,
                        "link"));
                adbean.setModule_id("ad");
                adbean.setBrief(JsonUtil.parseJsonBykey(newsAd, "brief"));
                adbean.setAdv_duration(JsonUtil.parseJsonBykey(newsAd, "adv_duration"));
                adbean.setImptracker(JsonUtil.parseJsonBykey(newsAd, "imptracker"));
                adbean.setClktracker(JsonUtil.parseJsonBykey(newsAd, "clktracker"));

                try {
                    // Position data sits under param.pos here. ConvertUtils.toInt converts the
                    // position, and it is stored as given, without the one-lower shift that
                    // getNewsAdBean applies. A missing param or pos ends this block early, leaving
                    // cssid, position and card mark unset.
                    JSONObject paramJson = newsAd.optJSONObject("param");
                    JSONObject posJson = paramJson.optJSONObject("pos");

                    adbean.setCssid(JsonUtil.parseJsonBykey(posJson, "cssid"));

                    int position = ConvertUtils.toInt(JsonUtil.parseJsonBykey(posJson, "position"));
                    adbean.setAdPos(position);
                    adbean.setCard_mark(JsonUtil.parseJsonBykey(posJson, "card_mark"));

                } catch (Exception e) {

                }

                try {
                    // The ad image comes from material, concatenated like the other images without
                    // separators.
                    JSONObject materialJson = new JSONObject(
                            JsonUtil.parseJsonBykey(newsAd, "material"));
                    String imgUrl = "";
                    imgUrl = JsonUtil.parseJsonBykey(materialJson,
                            "host")
                            + JsonUtil.parseJsonBykey(materialJson, "dir")
                            + JsonUtil.parseJsonBykey(materialJson,
                            "filepath")
                            + JsonUtil
                            .parseJsonBykey(materialJson, "filename");

                    adbean.setImgUrl(imgUrl);
                } catch (Exception e) {

                }


                newsBeans.add(adbean);
            }
        }
    }

    /**
     * 获取幻灯广告数据
     *
     * @param result
     * @return
     */
    public static List<NewsBean> getNewsAdBean(String result) {
        // Parses a bare JSON array of ads into beans. A result that is not an array yields an
        // empty list, and null elements are skipped.
        List<NewsBean> adBeans = new ArrayList<NewsBean>();
        try {
            JSONArray jsonArray = new JSONArray(result);
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                NewsBean adbean = new NewsBean();
                adbean.setAd(true);
                JSONObject newsAd = jsonArray.optJSONObject(i);
                if (newsAd != null) {
                    adbean.setId(JsonUtil.parseJsonBykey(newsAd, "id"));
                    adbean.setTitle(JsonUtil.parseJsonBykey(newsAd,
                            "title"));
                    adbean.setBrief(JsonUtil.parseJsonBykey(newsAd, "brief"));
                    adbean.setOutlink(JsonUtil.parseJsonBykey(newsAd, "link"));
                    adbean.setModule_id("ad");

                    try {
                        // When is_sunroof converts to true, a separate sunroof_image URL is
                        // assembled the same way. A failure here is logged and does not affect the
                        // other ad fields.
                        adbean.setIs_sunroof(ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(newsAd, "is_sunroof")));
                        if (adbean.isIs_sunroof()) {//顶上广告
                            JSONObject sunroofJson = new JSONObject(JsonUtil.parseJsonBykey(newsAd, "sunroof_image"));
                            String sunroofUrl = JsonUtil.parseJsonBykey(sunroofJson, "host")
                                    + JsonUtil.parseJsonBykey(sunroofJson, "dir")
                                    + JsonUtil.parseJsonBykey(sunroofJson, "filepath")
                                    + JsonUtil.parseJsonBykey(sunroofJson, "filename");
                            adbean.setSunroof_image(sunroofUrl);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONObject paramJson = newsAd.optJSONObject("param");
                        // param may hold the position fields directly or under pos; both layouts
                        // are read through the same variable.
                        if (paramJson.has("pos")) {
                            paramJson = paramJson.optJSONObject("pos");
                        }

                        adbean.setCssid(JsonUtil.parseJsonBykey(paramJson, "cssid"));
                        // The stored position is one less than the feed's: 3 becomes 2, while 0 or
                        // a negative value becomes 0. A non-numeric position throws. card_mark and
                        // its colour are read after it in the same try, so they are lost too;
                        // cssid, read earlier, survives.
                        int position = Integer.parseInt(JsonUtil.parseJsonBykey(paramJson, "position"));
                        if (position > 0) {
                            adbean.setAdPos(position - 1);
                        } else {//非正数时取0
                            adbean.setAdPos(0);
                        }
                        adbean.setCard_mark(JsonUtil.parseJsonBykey(paramJson, "card_mark"));
                        adbean.setCard_mark_color(JsonUtil.parseJsonBykey(paramJson, "card_mark_color"));
                    } catch (Exception e) {

                    }

                    try {
                        JSONObject materialJson = new JSONObject(
                                JsonUtil.parseJsonBykey(newsAd, "material"));
                        String imgUrl = "";
                        imgUrl = JsonUtil.parseJsonBykey(materialJson,
                                "host")
                                + JsonUtil.parseJsonBykey(materialJson, "dir")
                                + JsonUtil.parseJsonBykey(materialJson,
                                "filepath")
                                + JsonUtil
                                .parseJsonBykey(materialJson, "filename");

                        adbean.setImgUrl(imgUrl);
                    } catch (Exception e) {

                    }
                    adBeans.add(adbean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return adBeans;
    }

    /**
     * news * Roll的数据
     *
     * @param rollObject
     * @return
     */
    public static NewsBean getRollWeatherBean(JSONObject rollObject) {
        // Builds a single bean whose roll list holds up to three picture-and-link entries in fixed
        // order: temperature, air quality, water level. Each entry is optional and parsed in its
        // own try, so a malformed one drops only itself. With none present, the bean still comes
        // back with an empty list.
        NewsBean newsBean = new NewsBean();
        ArrayList<NewsRollBean> rollBeans = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(rollObject, "temperature_pic"))) {
                NewsRollBean temperatureBean = new NewsRollBean();
                JSONObject temperaturePic = new JSONObject(JsonUtil.parseJsonBykey(rollObject, "temperature_pic"));
                temperatureBean.setPic(JsonUtil.parseJsonBykey(temperaturePic, "pic"));
                temperatureBean.setOutLink(JsonUtil.parseJsonBykey(temperaturePic, "link"));
                rollBeans.add(temperatureBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(rollObject, "air_quality_pic"))) {
                NewsRollBean qualityBean = new NewsRollBean();
                JSONObject airqualityPic = new JSONObject(JsonUtil.parseJsonBykey(rollObject, "air_quality_pic"));
                qualityBean.setPic(JsonUtil.parseJsonBykey(airqualityPic, "pic"));
                qualityBean.setOutLink(JsonUtil.parseJsonBykey(airqualityPic, "link"));
                rollBeans.add(qualityBean);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(rollObject, "water_level_pic"))) {
                NewsRollBean waterBean = new NewsRollBean();
                JSONObject waterPic = new JSONObject(JsonUtil.parseJsonBykey(rollObject, "water_level_pic"));
                waterBean.setPic(JsonUtil.parseJsonBykey(waterPic, "pic"));
                waterBean.setOutLink(JsonUtil.parseJsonBykey(waterPic, "link"));
                rollBeans.add(waterBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        newsBean.setRollList(rollBeans);
        return newsBean;
    }

    /**
     * news * 获得单个新闻的所有数据
     *
     * @param newsObject
     * @return
     */
    public static NewsBean getNewsBean(JSONObject newsObject) {
        // Per-item parser used by the section readers, child lists and the plain list parser.
        // Scalar fields are copied directly. The image, column info, video, picture list and
        // extended tag are each parsed in their own try, so one malformed sub-object leaves only
        // its own fields unset. No dedup or read marking happens here.
        NewsBean newsBean = new NewsBean();
        newsBean.setId(JsonUtil.parseJsonBykey(newsObject, "id"));
        newsBean.setTitle(JsonUtil.parseJsonBykey(newsObject, "title"));
        newsBean.setSite_id(JsonUtil.parseJsonBykey(newsObject,
                "site_id"));
        newsBean.setBrief(JsonUtil.parseJsonBykey(newsObject, "brief"));
        newsBean.setModule_id(JsonUtil.parseJsonBykey(newsObject,
                "module_id"));
        newsBean.setOutlink(JsonUtil.parseJsonBykey(newsObject,
                "outlink"));
        newsBean.setPublish_time_stamp(JsonUtil.parseJsonBykey(
                newsObject, "publish_time_stamp"));
        newsBean.setPublish_time(JsonUtil.parseJsonBykey(newsObject,
                "publish_time"));
        newsBean.setContent_id(JsonUtil.parseJsonBykey(newsObject,
                "content_id"));
        newsBean.setCssid(JsonUtil.parseJsonBykey(newsObject, "cssid"));
        newsBean.setSource(JsonUtil.parseJsonBykey(newsObject, "source"));
        newsBean.setContent_fromid(JsonUtil.parseJsonBykey(newsObject,
                "content_fromid"));

        newsBean.setAuthor(JsonUtil.parseJsonBykey(newsObject, "author"));
        newsBean.setCreate_user(JsonUtil.parseJsonBykey(newsObject, "create_user"));
        newsBean.setColumn_name(JsonUtil.parseJsonBykey(newsObject,
                "column_name"));
        newsBean.setColumn_id(JsonUtil.parseJsonBykey(newsObject,
                "column_id"));
        newsBean.setBundle_id(JsonUtil.parseJsonBykey(newsObject,
                "bundle_id"));
        newsBean.setIsComment(JsonUtil.parseJsonBykey(newsObject,
                "iscomment"));
        newsBean.setKeywords(JsonUtil
                .parseJsonBykey(newsObject,
                        "keywords"));
        newsBean.setComment_num(JsonUtil.parseJsonBykey(newsObject,
                "comment_num"));
        newsBean.setClick_num(JsonUtil.parseJsonBykey(newsObject,
                "click_num"));

        newsBean.setIs_have_content_tuji(JsonUtil
                .parseJsonBykey(newsObject, "is_have_content_tuji"));
        newsBean.setIs_have_content_video(JsonUtil
                .parseJsonBykey(newsObject, "is_have_content_video"));
        newsBean.setIs_have_content_audio(JsonUtil
                .parseJsonBykey(newsObject, "is_have_content_audio"));

        newsBean.setContent_url(JsonUtil.parseJsonBykey(newsObject, "content_url"));
        newsBean.setTuji_num(JsonUtil.parseJsonBykey(newsObject, "child_num"));
        newsBean.setIs_original(JsonUtil.parseJsonBykey(newsObject, "is_original"));

        // 获得图片数据

        try {
            JSONObject indexpicObject = new JSONObject(
                    JsonUtil.parseJsonBykey(newsObject, "indexpic"));

            String imgUrl = "";
            imgUrl = JsonUtil.parseJsonBykey(indexpicObject, "host")
                    + JsonUtil.parseJsonBykey(indexpicObject, "dir")
                    + JsonUtil.parseJsonBykey(indexpicObject, "filepath")
                    + JsonUtil.parseJsonBykey(indexpicObject, "filename");
            newsBean.setImgUrl(imgUrl);

            // Width and height are kept only when present in indexpic.
            if (indexpicObject.has("width")) {
                newsBean.setImgWidth(JsonUtil.parseJsonBykey(indexpicObject, "width"));
            }
            if (indexpicObject.has("height")) {
                newsBean.setImgHeight(JsonUtil.parseJsonBykey(indexpicObject, "height"));
            }
        } catch (Exception e) {

        }

        // 获得栏目信息

        try {
            // column_info supplies the column display name, is_output and a column picture URL. A
            // failure partway keeps whatever this block stored before it and logs the stack trace.
            JSONObject columnInfo = newsObject.optJSONObject("column_info");

            newsBean.setColumn_info_name(JsonUtil.parseJsonBykey(columnInfo, "name"));
            newsBean.setIs_output(JsonUtil.parseJsonBykey(columnInfo, "is_output"));

            JSONObject indexpicObj = columnInfo.optJSONObject("indexpic");
            newsBean.setColumn_info_index_pic(JsonUtil.parseJsonBykey(indexpicObj, "host")
                    + JsonUtil.parseJsonBykey(indexpicObj, "dir")
                    + JsonUtil.parseJsonBykey(indexpicObj, "filepath")
                    + JsonUtil.parseJsonBykey(indexpicObj, "filename"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The video URL puts "/" between dir and filepath, so H, D, P, F give "HD/PF". Only
            // duration is taken from the video object here, unlike parseNewsList, which also reads
            // aspect and is_svideo.
            if ((!TextUtils.isEmpty(JsonUtil.parseJsonBykey(newsObject,
                    "video")))) {
                JSONObject vJsonObject = new JSONObject(
                        JsonUtil.parseJsonBykey(newsObject, "video"));

                newsBean.setDuration(JsonUtil.parseJsonBykey(vJsonObject, "duration"));

                String video = JsonUtil.parseJsonBykey(vJsonObject, "host")
                        + JsonUtil.parseJsonBykey(vJsonObject, "dir")
                        + "/"
                        + JsonUtil.parseJsonBykey(vJsonObject,
                        "filepath")
                        + JsonUtil.parseJsonBykey(vJsonObject, "filename");
                newsBean.setVideo(video);
            }

        } catch (Exception e) {

        }


        // 添加一个图片列表用于展现图集
        List<String> childDatas = new ArrayList<String>();

        // The list is always attached below. Beans from this method therefore carry a picture
        // list, empty when childs_data does not parse or has no entry with a host.
        try {
            JSONArray indexpicArray = new JSONArray(JsonUtil.parseJsonBykey(newsObject,
                    "childs_data"));
            int indexpicArrayLength = indexpicArray.length();
            String childData = "";
            for (int j = 0; j < indexpicArrayLength; j++) {
                JSONObject indexpicChildObject = indexpicArray
                        .getJSONObject(j);
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(indexpicChildObject,
                        "host"))) {
                    childData = JsonUtil.parseJsonBykey(indexpicChildObject,
                            "host")
                            + JsonUtil.parseJsonBykey(indexpicChildObject,
                            "dir")
                            + JsonUtil.parseJsonBykey(indexpicChildObject,
                            "filepath")
                            + JsonUtil.parseJsonBykey(indexpicChildObject,
                            "filename");
                    childDatas.add(childData);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The tag comes from _extend._ext_tag; a missing or malformed _extend prints a stack
            // trace and leaves the tag unset.
            JSONObject expandJson = new JSONObject(JsonUtil.parseJsonBykey(newsObject,
                    "_extend"));
            String tag = JsonUtil.parseJsonBykey(expandJson, "_ext_tag");
            newsBean.setTag(tag);
        } catch (Exception e) {
            e.printStackTrace();
        }

        newsBean.setChild_datas(childDatas);

        return newsBean;
    }

    /**
     * 获取新闻列表数据
     *
     * @param result
     * @return
     */
    public static ArrayList<NewsBean> getNewsBeanList(String result) {
        // Plain list parser: it accepts the same three layouts as getNewsListWithThird. It never
        // touches loadedId or loadedCount, skips no duplicates, marks nothing read and appends no
        // ads. Every element is passed to getNewsBean in order.
        ArrayList<NewsBean> list = new ArrayList<>();
        try {
            // Starts as an empty array, so an object response without a usable list yields an
            // empty result. optJSONArray may still set it to null, which the check below covers.
            JSONArray listArray = new JSONArray();

            if (result.trim().startsWith("{")) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("list")) {
                    String listStr = jsonObject.optString("list");
                    if (!TextUtils.isEmpty(listStr)) {
                        if (listStr.startsWith("{")) {//兼容虚拟数据源
                            JSONObject listJson = jsonObject.optJSONObject("list");
                            if (listJson != null) {
                                if (listJson.has("data")) {
                                    listArray = listJson.optJSONArray("data");
                                }
                            }
                        } else {
                            listArray = jsonObject.optJSONArray("list");
                        }
                    }
                }
            } else {
                listArray = new JSONArray(result);
            }
            if (listArray != null && listArray.length() > 0) {
                for (int i = 0; i < listArray.length(); i++) {
                    // optJSONObject gives null for a non-object element, and that value is passed
                    // straight to getNewsBean.
                    list.add(getNewsBean(listArray.optJSONObject(i)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 云统计实体数据参数转换
     *
     * @param mbean
     * @return
     */
    public static CloudStatisticsShareBean getCloudShareBean(ItemBaseBean mbean) {
        // Returns null for a null bean. The bean's id fills both content_id and rid, and the
        // content type is always the content constant of StatsContentType.
        CloudStatisticsShareBean shareBean = null;
        if (mbean != null) {
            shareBean = new CloudStatisticsShareBean();
            shareBean.setSite_id(mbean.getSite_id());
            shareBean.setBundle_id(mbean.getBundle_id());
            shareBean.setColumn_id(mbean.getColumn_id());
            shareBean.setColumn_name(mbean.getColumn_name());
            shareBean.setContent_fromid(mbean.getContent_fromid());
            shareBean.setContent_id(mbean.getId());
            shareBean.setPublish_time(mbean.getPublish_time());
            shareBean.setTitle(mbean.getTitle());
            shareBean.setModule_id(mbean.getModule_id());
            shareBean.setRid(mbean.getId());
            shareBean.setContent_type(String.valueOf(StatsContentType.content));
        }
        return shareBean;
    }

    /**
     * 云统计实体数据参数转换
     *
     * @param mbean
     * @return
     */
    public static CloudStatisticsShareBean getCloudSlideBean(SliderDataBean mbean) {
        // Same mapping as getCloudShareBean but from a slider bean, and rid is not set.
        CloudStatisticsShareBean shareBean = null;
        if (mbean != null) {
            shareBean = new CloudStatisticsShareBean();
            shareBean.setSite_id(mbean.getSite_id());
            shareBean.setBundle_id(mbean.getBundle_id());
            shareBean.setColumn_id(mbean.getColumn_id());
            shareBean.setColumn_name(mbean.getColumn_name());
            shareBean.setContent_fromid(mbean.getContent_fromid());
            shareBean.setContent_id(mbean.getId());
            shareBean.setPublish_time(mbean.getPublish_time());
            shareBean.setTitle(mbean.getTitle());
            shareBean.setModule_id(mbean.getModule_id());
            shareBean.setContent_type(String.valueOf(StatsContentType.content));
        }
        return shareBean;
    }

    /**
     * 信息流统计
     *
     * @param bean
     */
    public static void onNewsStatiticsAction(Context mContext, ItemBaseBean bean) {
        // Builds content parameters for a click event through NewsReportDataUtil and sends them; a
        // null bean sends nothing.
        if (bean != null) {

            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, bean, String.valueOf(StatsEventType.click)));
        }
    }

    /**
     * 信息流幻灯统计
     *
     * @param bean
     */
    public static void onNewsSlideStatiticsAction(Context mContext, SliderDataBean bean) {
        if (bean != null) {
            // Sends the slider parameters built by NewsReportDataUtil. No event type is passed,
            // unlike the click report above, and a null bean sends nothing.
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getSliderDataParams(mContext, bean));
        }
    }

}
