/*
 * Turns list-page JSON from the server into either a filtered JSON string or flat lists of beans
 * for the adapter. getStyleListBeans and getStyleList3Beans each parse a top-level array of
 * modules and add its length to the shared static offset, so callers must reset offset with
 * setOffset when a page starts over. In getStyleList3Beans each module may give a header bean,
 * then its second-level groups are expanded by getItemBeanList into child beans, grouped by cssid
 * and paired by splitList for cssid "9". getHomeBean works separately, nesting getDataList and
 * getDatabeanList three levels deep. Parse errors are caught, so every method returns whatever it
 * built before the failure.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.HomePageBean;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.StyleListBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 样式四得到的JSON的解析类
 */
public class StyleList4JsonUtil {

    public static final String header_cssid1 = "50";
    public static final String header_cssid2 = "51";
    public static final String header_cssid3 = "52";
    public static final String header_cssid4 = "53";
    public static final String find_cssid = "22";

    public static int getOffset() {
        return offset;
    }

    public static void setOffset(int offset) {
        StyleList4JsonUtil.offset = offset;
    }

    /**
     * Static and shared by every caller in the process. getStyleListBeans and getStyleList3Beans
     * both add the number of top-level items they parse, whether or not those items are kept. The
     * count therefore only grows until setOffset resets it. Example: pages of 10 and then 8 items
     * leave it at 18.
     */
    public static int offset = 0;// 用来标记页面当前添加了多少个数据

    /**
     * 得到模块需要显示的JSON
     */
    public static String getStyleListBeans(String result) {
        // Starts null and is only assigned by the parse. If result is not a JSON array, the catch
        // returns the empty string below rather than "[]".
        JSONArray arrayJson = null;
        // Returned unchanged when any exception escapes the loop, so callers receive "" instead of
        // a partial array.
        String data = "";
        try {
            arrayJson = new JSONArray(result);
            JSONArray jsonArray = new JSONArray();
            if (arrayJson.length() > 0) {
                // Counts every top-level module, including the ones dropped below for having no
                // data.
                offset += arrayJson.length();
                for (int i = 0; i < arrayJson.length(); i++) {
                    JSONObject itemObject = arrayJson.optJSONObject(i);
                    // optJSONObject returns null when "_extend" is absent or is not an object, so
                    // extendObject may be null from here on.
                    JSONObject extendObject = itemObject.optJSONObject("_extend");
                    String is_output = "";
                    // The output flag is read from the item first. The "_ext_output" value inside
                    // _extend is used only when the item's own flag is empty.
                    is_output = JsonUtil.parseJsonBykey(itemObject, "is_output");
                    if (Util.isEmpty(is_output)) {
                        is_output = JsonUtil.parseJsonBykey(extendObject, "_ext_output");
                    }
                    // True only when the module has a non-empty "data" array. A module without
                    // children is dropped completely, header included, even if its output flag is
                    // set.
                    boolean huanxin = false;
                    try {
                        JSONArray dataArray = itemObject.optJSONArray("data");
                        if (dataArray != null && dataArray.length() > 0) {
                            huanxin = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A synthetic header object goes in front of the module itself. Example: [A
                    // with is_output true and 2 data items, B with no data] produces [header(A),
                    // A], and offset still grows by 2.
                    if (ConvertUtils.toBoolean(is_output) && huanxin) {
                        String indexPic = JsonUtil.parseJsonBykey(itemObject, "indexpic");
                        // The picture URL is host, dir, filepath and filename joined with no
                        // separator between them, so the server parts must already carry their
                        // slashes.
                        StringBuffer stringBuffer = new StringBuffer();
                        JSONObject TempJson = new JSONObject();
                        if (!TextUtils.isEmpty(indexPic)) {
                            // A non-JSON indexpic string throws here and aborts the whole method,
                            // leaving the result empty.
                            JSONObject indexPicObject = new JSONObject(indexPic);
                            stringBuffer.append(JsonUtil.parseJsonBykey(indexPicObject, "host"));
                            stringBuffer.append(JsonUtil.parseJsonBykey(indexPicObject, "dir"));
                            stringBuffer.append(JsonUtil.parseJsonBykey(indexPicObject, "filepath"));
                            stringBuffer.append(JsonUtil.parseJsonBykey(indexPicObject, "filename"));
                            TempJson.put("index_pic", stringBuffer.toString());
                        }
                        TempJson.put("name", JsonUtil.parseJsonBykey(itemObject, "name"));
                        // The integer cssid 4 marks this object as the generated header, unlike
                        // the modules copied after it.
                        TempJson.put("cssid", 4);
                        // When extendObject is null, org.json's put with a null value stores no
                        // "_extend" key at all.
                        TempJson.put("_extend", extendObject);
                        jsonArray.put(TempJson);
                    }
                    if (huanxin) {
                        // The module is appended exactly as received, after any header, so the
                        // output keeps the input order of the modules that have data.
                        jsonArray.put(arrayJson.get(i));
                    }
                }
            }
            // An input with no kept modules yields "[]" here, which differs from the "" returned
            // on a parse failure.
            data = jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /***
     * 解析完成的标准样式四数据
     */
    public static ArrayList<StyleListBean> getStyleList3Beans(String result) {
        // Builds one flat list that mixes header beans, container beans holding sub-lists, and
        // plain child beans, in input order.
        ArrayList<StyleListBean> beans = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(result);
            if (array.length() > 0) {
                // Same offset rule as getStyleListBeans: every top-level module is counted.
                offset += array.length();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject itemObjectTotal = array.optJSONObject(i);
                    JSONObject extendObject = itemObjectTotal.optJSONObject("_extend");
                    // 得到一级Cssid模块的背景图
                    StringBuilder parentIndexPicSB = new StringBuilder();
                    String is_output = "";
                    is_output = JsonUtil.parseJsonBykey(itemObjectTotal, "is_output");
                    if (Util.isEmpty(is_output)) {
                        is_output = JsonUtil.parseJsonBykey(extendObject, "_ext_output");
                    }
                    try {
                        JSONObject parentIndexPicSBObject = new JSONObject(JsonUtil.parseJsonBykey(itemObjectTotal, "indexpic"));
                        parentIndexPicSB.append(JsonUtil.parseJsonBykey(parentIndexPicSBObject, "host"))
                                .append(JsonUtil.parseJsonBykey(parentIndexPicSBObject, "dir"))
                                .append(JsonUtil.parseJsonBykey(parentIndexPicSBObject, "filepath"))
                                .append(JsonUtil.parseJsonBykey(parentIndexPicSBObject, "filename"));

                    } catch (Exception e) {
                    }
                    /**
                     * 这里存放的一级模块的名称和内链
                     */
                    if (ConvertUtils.toBoolean(is_output)) {
                        StyleListBean fatherBean = new StyleListBean();
                        fatherBean.setColumn_name(JsonUtil.parseJsonBykey(itemObjectTotal, "name"));
                        fatherBean.setCssid(itemObjectTotal.optString("cssid"));
                        fatherBean.setSite_id(JsonUtil.parseJsonBykey(itemObjectTotal, "site_id"));
                        // "innerurl" on the item takes priority, and "_ext_innerlink" from _extend
                        // is the fallback.
                        String innerurl = JsonUtil.parseJsonBykey(itemObjectTotal, "innerurl");
                        if (Util.isEmpty(innerurl)) {
                            innerurl = JsonUtil.parseJsonBykey(extendObject, "_ext_innerlink");
                        }
                        fatherBean.setExtend_name(JsonUtil.parseJsonBykey(extendObject, "_ext_name"));
                        fatherBean.setInnerurl(innerurl);

                        fatherBean.setIs_ouput(is_output);
                        fatherBean.setColumn_index_pic(parentIndexPicSB.toString());
                        beans.add(fatherBean);
                    }

                    /***
                     * 得到对应的二级模块的内容
                     */
                    String linkurl = JsonUtil.parseJsonBykey(itemObjectTotal, "linkurl");
                    // Each element of the module's "data" array is a second-level group with its
                    // own cssid and its own nested "data" list of items.
                    JSONArray itemArray = itemObjectTotal.optJSONArray("data");
                    if (itemArray != null && itemArray.length() > 0) {
                        for (int j = 0; j < itemArray.length(); j++) {
                            JSONObject itemObject = itemArray.optJSONObject(j);
                            // May be null when a group has no nested "data". getItemBeanList then
                            // fails at length() inside its own try and returns an empty list, so
                            // the group adds no children.
                            JSONArray subDataArray = itemObject.optJSONArray("data");
                            // Falls back from "cssid" to "css_id". optString returns "" rather
                            // than null, so the switch below never receives null, and an empty id
                            // goes to default.
                            String taoyuancssid = JsonUtil.parseJsonBykey(itemObject, "cssid");
                            if (TextUtils.isEmpty(taoyuancssid)) {
                                taoyuancssid = itemObject.optString("css_id");
                            }
                            String cssid = taoyuancssid;

                            // Ids "1" to "3" wrap all of a group's children in one container bean.
                            // "9" wraps them in pairs. Any other id adds the children straight
                            // into the flat list.
                            switch (cssid) {
                                case "1":// 实际上这些case表示的是同一种数据结构
                                case "2":
                                case "3":
                                    StyleListBean beanTemp = new StyleListBean();
                                    beanTemp.setCssid(cssid);
                                    beanTemp.setSubStyeListBeans(getItemBeanList(subDataArray, cssid,
                                            parentIndexPicSB.toString(), linkurl));
                                    beanTemp.setColumn_index_pic(parentIndexPicSB.toString());
                                    beans.add(beanTemp);
                                    break;
                                case "9":
                                    // 要把这种模式的数据拆成两条数据
                                    ArrayList<StyleListBean> newbeans = getItemBeanList(subDataArray, cssid,
                                            parentIndexPicSB.toString(), linkurl);
                                    // Example: 5 children become [[c0,c1],[c2,c3],[c4]], which
                                    // gives three container beans with cssid "9". No children
                                    // gives an empty split and adds nothing.
                                    ArrayList<ArrayList> splitList = splitList(newbeans, 2);
                                    if (splitList != null && splitList.size() > 0) {
                                        for (ArrayList list : splitList) {
                                            beanTemp = new StyleListBean();
                                            beanTemp.setCssid(cssid);
                                            beanTemp.setSubStyeListBeans(list);
                                            beans.add(beanTemp);
                                        }
                                    }
                                    break;
                                default:
                                    // Children are spliced directly into the outer list with no
                                    // container. getItemBeanList gives each child this group cssid
                                    // unless Util.isEmpty reports it empty, in which case each
                                    // item keeps its own cssid.
                                    beans.addAll(getItemBeanList(subDataArray, cssid, parentIndexPicSB.toString(), linkurl));
                                    break;
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return beans;
    }

    /**
     * Cuts targe into consecutive chunks of targeSize, keeping order, with only the last chunk
     * possibly shorter. targeSize must be positive, because zero throws ArithmeticException at the
     * modulo. An empty targe yields an empty result.
     */
    public static ArrayList<ArrayList> splitList(ArrayList targe, int targeSize) {
        ArrayList<ArrayList> result = new ArrayList<>();
        // Ceiling division. For 5 items and size 2, 5 % 2 is 1, so the count is 5 / 2 + 1 = 3.
        int arrSize = targe.size() % targeSize == 0 ? targe.size() / targeSize
                : targe.size() / targeSize + 1;

        for (int i = 0; i < arrSize; i++) {
            List<Object> sub = new ArrayList<>();
            // 把指定索引数据放入到list中
            for (int j = i * targeSize; j <= targeSize * (i + 1) - 1; j++) {
                if (j <= targe.size() - 1) {
                    sub.add(targe.get(j));
                }
            }
            // The cast succeeds because sub is always constructed as an ArrayList.
            result.add((ArrayList) sub);
        }

        return result;

    }

    /**
     * Makes one StyleListBean per element of subDataArray and copies column_index_pic and linkurl
     * from the parent into each. A null array, or an element that is not an object (itemObject
     * null), throws into the outer catch and returns the children built so far.
     */
    public static ArrayList<StyleListBean> getItemBeanList(JSONArray subDataArray, String cssid,
                                                           String column_index_pic, String linkurl) {
        ArrayList<StyleListBean> beans = new ArrayList<>();
        try {
            for (int k = 0; k < subDataArray.length(); k++) {
                StyleListBean beanChild = new StyleListBean();
                JSONObject itemObject = subDataArray.optJSONObject(k);
                JSONObject extendObject = itemObject.optJSONObject("_extend");
                // The bottom-right tag comes from "_ext_tag_rb", with the item's "format_duration"
                // as the fallback.
                String tagRb = JsonUtil.parseJsonBykey(extendObject, "_ext_tag_rb");
                if (Util.isEmpty(tagRb)) {
                    tagRb = JsonUtil.parseJsonBykey(itemObject, "format_duration");//视频的时长
                }
                beanChild.setTag_rb(tagRb);
                beanChild.setTag_lt(JsonUtil.parseJsonBykey(extendObject, "_ext_tag_lt"));

                // 二级
                beanChild.setColumn_index_pic(column_index_pic);
                beanChild.setId(JsonUtil.parseJsonBykey(itemObject, "id"));
                beanChild.setSite_id(JsonUtil.parseJsonBykey(itemObject, "site_id"));
                beanChild.setTitle(JsonUtil.parseJsonBykey(itemObject, "title"));
                beanChild.setBrief(JsonUtil.parseJsonBykey(itemObject, "brief"));
                beanChild.setModule_id(JsonUtil.parseJsonBykey(itemObject, "module_id"));
                beanChild.setContent_id(JsonUtil.parseJsonBykey(itemObject, "content_id"));
                beanChild.setOutlink(JsonUtil.parseJsonBykey(itemObject, "outlink"));
                beanChild.setPublish_time(JsonUtil.parseJsonBykey(itemObject, "publish_time"));
                beanChild.setSource(JsonUtil.parseJsonBykey(itemObject, "source"));
                beanChild.setSubTitle(JsonUtil.parseJsonBykey(itemObject, "subtitle"));
                // A non-empty group cssid overrides the item's own cssid. The item's value is used
                // only when the group passes none.
                if (Util.isEmpty(cssid)) {
                    beanChild.setCssid(JsonUtil.parseJsonBykey(itemObject, "cssid"));
                } else {
                    beanChild.setCssid(cssid);
                }

                beanChild.setContent_fromid(JsonUtil.parseJsonBykey(itemObject, "content_fromid"));
                beanChild.setColumn_name(JsonUtil.parseJsonBykey(itemObject, "column_name"));
                beanChild.setColumn_id(JsonUtil.parseJsonBykey(itemObject, "column_id"));
                beanChild.setBundle_id(JsonUtil.parseJsonBykey(itemObject, "bundle_id"));

                beanChild.setAuthor(JsonUtil.parseJsonBykey(itemObject, "author"));

                beanChild.setComment_num(JsonUtil.parseJsonBykey(itemObject, "comment_num"));
                beanChild.setClick_num(JsonUtil.parseJsonBykey(itemObject, "click_num"));
                beanChild.setKeywords(JsonUtil.parseJsonBykey(itemObject, "keywords"));
                beanChild.setCreate_user(JsonUtil.parseJsonBykey(itemObject, "create_user"));
                beanChild.setIs_have_content_video(JsonUtil.parseJsonBykey(itemObject,
                        "is_have_content_video"));

                beanChild.setPraise_count(JsonUtil.parseJsonBykey(itemObject, "praise_count"));
                beanChild.setPraise_num(JsonUtil.parseJsonBykey(itemObject, "praise_num"));
                beanChild.setIs_top(JsonUtil.parseJsonBykey(itemObject, "is_top"));

                // The avatar is set only when catalog, auth_info and avatar all exist. Otherwise
                // the avatar field is left untouched.
                try {
                    // 取catalog的内容
                    JSONObject catalogJson = itemObject.optJSONObject("catalog");
                    String avatar = "";
                    if (catalogJson != null && catalogJson.has("auth_info")) {
                        JSONObject autherInfoJson = catalogJson
                                .optJSONObject("auth_info");
                        if (autherInfoJson != null && autherInfoJson.has("avatar")) {
                            JSONObject avatarDataJson = autherInfoJson.optJSONObject("avatar");
                            StringBuffer sb = new StringBuffer();
                            sb.append(JsonUtil.parseJsonBykey(avatarDataJson, "host"));
                            sb.append(JsonUtil.parseJsonBykey(avatarDataJson, "dir"));
                            sb.append(JsonUtil.parseJsonBykey(avatarDataJson, "filepath"));
                            sb.append(JsonUtil.parseJsonBykey(avatarDataJson, "filename"));
                            avatar = sb.toString();
                            beanChild.setAvatar(avatar);
                        }
                    }
                    // 标签及其颜色，出错时不影响后续解析
                    try {
                        // When catalogJson is null this line throws, and the empty inner catch
                        // skips the labels without stopping the rest of the item.
                        JSONArray labels = catalogJson.optJSONArray("labels");
                        JSONArray labelColors = catalogJson.optJSONArray("labels_colors");
                        if (labels != null && labels.length() > 0) {
                            // Only the first label and the first colour are taken, each on its
                            // own, so a label can be set without any colour.
                            String label = labels.optString(0);
                            beanChild.setTag(label);
                        }
                        if (labelColors != null && labelColors.length() > 0) {
                            String label_color = labelColors.optString(0);
                            beanChild.setTagColor(label_color);
                        }
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Every picture step shares this one try, so the first failure skips the rest. An
                // indexpic that is not a JSON object leaves every picture field unset. A missing
                // index_pics array ends the block after imgUrl is set, leaving indexpicBean and
                // childDataBeans unset.
                try {
                    // 取图片
                    JSONObject indexpic_jsonObject = new JSONObject(JsonUtil.parseJsonBykey(
                            itemObject, "indexpic"));

                    StringBuilder sb_indexpic = new StringBuilder();
                    sb_indexpic.append(JsonUtil.parseJsonBykey(indexpic_jsonObject, "host"))
                            .append(JsonUtil.parseJsonBykey(indexpic_jsonObject, "dir"))
                            .append(JsonUtil.parseJsonBykey(indexpic_jsonObject, "filepath"))
                            .append(JsonUtil.parseJsonBykey(indexpic_jsonObject, "filename"));

                    // Same four-part join with no separators as the other pictures.
                    beanChild.setImgUrl(sb_indexpic.toString());

                    // 多图的提取 其内部类是一个IndexPicBean
                    JSONArray index_pics_array = itemObject.optJSONArray("index_pics");
                    ArrayList<IndexPicBean> indexPicsBean = new ArrayList<IndexPicBean>();
                    for (int i = 0; i < index_pics_array.length(); i++) {
                        IndexPicBean indexPicBean = new IndexPicBean();
                        JSONObject indexObject = index_pics_array.optJSONObject(i);
                        StringBuilder sbIndexPicsO = new StringBuilder();
                        sbIndexPicsO.append(JsonUtil.parseJsonBykey(indexObject, "host"))
                                .append(JsonUtil.parseJsonBykey(indexObject, "dir"))
                                .append(JsonUtil.parseJsonBykey(indexObject, "filepath"))
                                .append(JsonUtil.parseJsonBykey(indexObject, "filename"));

                        indexPicBean.setUrl(sbIndexPicsO.toString());
                        indexPicsBean.add(indexPicBean);
                    }

                    beanChild.setIndexPicsBean(indexPicsBean);
                    /**
                     * 设置单个的图片地址 即indexpic对应的内容
                     */
                    IndexPicBean indexpicBean = new IndexPicBean();
                    // Unlike imgUrl, the parts are also kept separately so the view can rebuild
                    // the path itself.
                    indexpicBean.setHost(JsonUtil.parseJsonBykey(indexpic_jsonObject, "host"));
                    indexpicBean.setDir(JsonUtil.parseJsonBykey(indexpic_jsonObject, "dir"));
                    indexpicBean.setFilename(JsonUtil.parseJsonBykey(indexpic_jsonObject, "filename"));
                    indexpicBean.setFilepath(JsonUtil.parseJsonBykey(indexpic_jsonObject, "filepath"));
                    beanChild.setIndexpicBean(indexpicBean);

                    // 多图模式的提取
                    JSONArray jsonArray_childs = itemObject.optJSONArray("childs_data");
                    ArrayList<IndexPicBean> childBeans = new ArrayList<IndexPicBean>();
                    for (int i = 0; i < jsonArray_childs.length(); i++) {
                        IndexPicBean bean = new IndexPicBean();
                        JSONObject childJsonObject = jsonArray_childs.optJSONObject(i);
                        StringBuilder sb_childUrl = new StringBuilder();
                        sb_childUrl.append(JsonUtil.parseJsonBykey(childJsonObject, "host"))
                                .append(JsonUtil.parseJsonBykey(childJsonObject, "dir"))
                                .append(JsonUtil.parseJsonBykey(childJsonObject, "filepath"))
                                .append(JsonUtil.parseJsonBykey(childJsonObject, "filename"));
                        bean.setUrl(sb_childUrl.toString());

                        childBeans.add(bean);
                    }
                    beanChild.setChildDataBeans(childBeans);

                } catch (Exception e) {
                }

                /**
                 * 视频的提取
                 */
                try {
                    // A video is parsed only when a non-empty "video" value exists. Its URL adds
                    // "/" between dir and filepath, which the picture URLs do not. Example: host
                    // "h/", dir "d", filepath "p/", filename "v.mp4" gives "h/d/p/v.mp4".
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(itemObject, "video"))) {
                        JSONObject video_jsonObject = new JSONObject(
                                JsonUtil.parseJsonBykey(itemObject, "video"));
                        StringBuilder sb_video = new StringBuilder();
                        sb_video.append(JsonUtil.parseJsonBykey(video_jsonObject, "host"))
                                .append(JsonUtil.parseJsonBykey(video_jsonObject, "dir"))
                                .append("/")
                                .append(JsonUtil.parseJsonBykey(video_jsonObject, "filepath"))
                                .append(JsonUtil.parseJsonBykey(video_jsonObject, "filename"));
                        beanChild.setVideo(sb_video.toString());
                    }
                } catch (Exception e) {
                }
                // 这里存放的是二级模块的内链 来自于父模块的内链
                beanChild.setLinkurl(linkurl);

                beans.add(beanChild);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }

    /***
     * 得到首页模块的数据
     */
    public static ArrayList<HomePageBean> getHomeBean(String result) {
        // Makes one HomePageBean per array element. optInt and optString give 0 or "" for missing
        // keys, so absent fields never stop parsing.
        ArrayList<HomePageBean> beans = new ArrayList<HomePageBean>();

        try {
            JSONArray jsonArray = new JSONArray(result);

            if (jsonArray.length() > 0) {

                for (int i = 0; i < jsonArray.length(); i++) {
                    HomePageBean bean = new HomePageBean();
                    // A non-object element leaves object null, the next line throws, and the outer
                    // catch returns the beans built so far.
                    JSONObject object = jsonArray.optJSONObject(i);
                    bean.setId(object.optInt("id"));
                    bean.setOrder_id(object.optInt("order_id"));
                    bean.setSite_id(object.optInt("site_id"));
                    bean.setName(object.optString("name"));
                    bean.setBrief(object.optString("brief"));
                    bean.setIndex_pic(object.optString("index_pic"));
                    bean.setLink(object.optString("link"));
                    // optString turns a nested array or object into its JSON text, so children and
                    // parents stay unparsed strings.
                    bean.setChildren(object.optString("children"));
                    bean.setParents(object.optString("parents"));
                    bean.setType(object.optString("type"));
                    bean.setTag(object.optString("tag"));
                    bean.setColumn_id(object.optInt("column_id"));
                    bean.setCssid(object.optInt("cssid"));
                    bean.setIndexpic(object.optString("indexpic"));

                    try {
                        // _extend is read as text and parsed again. If it is missing or not an
                        // object, the catch leaves the bean without an _extend and parsing carries
                        // on.
                        String extendString = JsonUtil.parseJsonBykey(object, "_extend");
                        JSONObject extendObject = new JSONObject(extendString);
                        HomePageBean.ExtendBean extendBean = new HomePageBean.ExtendBean();
                        extendBean.set_ext_innerlink(extendObject.optString("_ext_innerlink"));
                        bean.set_extend(extendBean);
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();

                        } catch (Exception e1) {
                            break;
                        }
                    }
                    try {
                        // The nested data list is set only when it is non-empty. Otherwise the
                        // bean's data is left as it was constructed.
                        JSONArray array = object.optJSONArray("data");
                        if (array != null && array.length() > 0) {
                            bean.setData(getDataList(array));
                        }

                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            break;
                        }

                    }

                    try {
                        beans.add(bean);
                    } catch (Exception e) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }


    /**
     * 此文件是首页数据的转化
     */
    public static List<HomePageBean.DataBeanX> getDataList(JSONArray jsonArray) {
        // Builds one DataBeanX per element, keeping only cssid and the nested item list.
        // getJSONObject throws on a non-object element, which ends the loop through the outer
        // catch with a partial list.
        List<HomePageBean.DataBeanX> list = new ArrayList<>();
        try {
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                HomePageBean.DataBeanX dataBean = new HomePageBean.DataBeanX();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                dataBean.setCssid(jsonObject.optInt("cssid"));
                try {
                    JSONArray jsonArrayData = jsonObject.optJSONArray("data");
                    if (jsonArrayData != null && jsonArrayData.length() > 0) {
                        // Set only for a non-empty "data" array. Failures inside getDatabeanList
                        // are caught there, so this step returns at least an empty list.
                        dataBean.setData(getDatabeanList(jsonArrayData));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list.add(dataBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps each item to a DataBean. praise_num and is_original go through JsonUtil as strings,
     * while most counters use optInt, which gives 0 when they are missing or not numeric.
     */
    public static ArrayList<HomePageBean.DataBeanX.DataBean> getDatabeanList(JSONArray jsonArray) {
        ArrayList<HomePageBean.DataBeanX.DataBean> list = new ArrayList<HomePageBean.DataBeanX.DataBean>();
        try {
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                HomePageBean.DataBeanX.DataBean dataBean = new HomePageBean.DataBeanX.DataBean();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                dataBean.setAuthor(jsonObject.optString("author"));
                dataBean.setBrief(jsonObject.optString("brief"));
                dataBean.setSubtitle(jsonObject.optString("subtitle"));
                dataBean.setSource(jsonObject.optString("source"));
                dataBean.setLink(jsonObject.optString("link"));
                dataBean.setTitle(jsonObject.optString("title"));
                dataBean.setTitle_color(jsonObject.optString("title_color"));
                dataBean.setIndex_pic(jsonObject.optString("index_pic"));
                dataBean.setStatus(jsonObject.optInt("status"));
                dataBean.setCreated_at(jsonObject.optString("created_at"));
                dataBean.setSign(jsonObject.optString("sign"));
                dataBean.setSite_id(jsonObject.optInt("site_id"));
                dataBean.setStart_time(jsonObject.optString("start_time"));
                dataBean.setEnd_time(jsonObject.optString("end_time"));
                dataBean.setExtend(jsonObject.optString("extend"));
                dataBean.setId(jsonObject.optInt("id"));
                dataBean.setColumn_id(jsonObject.optInt("column_id"));
                dataBean.setType(jsonObject.optString("type"));
                dataBean.setIs_top(jsonObject.optInt("is_top"));
                dataBean.setClick_num(jsonObject.optInt("click_num"));
                dataBean.setPraise_num(JsonUtil.parseJsonBykey(jsonObject, "praise_num"));
                dataBean.setIs_original(JsonUtil.parseJsonBykey(jsonObject, "is_original"));
                dataBean.setComment_num(jsonObject.optInt("comment_num"));
                dataBean.setPublish_time(jsonObject.optString("publish_time"));
                dataBean.setPublish_time_stamp(jsonObject.optString("publish_time_stamp"));
                dataBean.setWeight(jsonObject.optInt("weight"));
                dataBean.setContent_fromid(jsonObject.optInt("content_fromid"));
                dataBean.setCssid(jsonObject.optInt("cssid"));
                dataBean.setOutlink(jsonObject.optString("outlink"));
                dataBean.setColumn_name(jsonObject.optString("column_name"));
                dataBean.setLive_status(jsonObject.optInt("live_status"));
                dataBean.setModule_id(jsonObject.optString("module_id"));
                dataBean.setBundle_id(jsonObject.optString("bundle_id"));
                dataBean.setDuration(jsonObject.optString("duration"));
                dataBean.setFormat_duration(jsonObject.optString("format_duration"));
                dataBean.setApi(jsonObject.optString("api"));
                try {
                    // The "video" value is checked as text first. A non-empty value that is not an
                    // object makes getJSONObject throw, the catch skips it, and the item keeps no
                    // video.
                    if (!TextUtils.isEmpty(jsonObject.optString("video"))) {
                        JSONObject videoJsonObject = jsonObject.getJSONObject("video");
                        if (videoJsonObject != null) {
                            HomePageBean.DataBeanX.DataBean.VideoBean videoBean = new HomePageBean.DataBeanX.DataBean.VideoBean();
                            videoBean.setHost(videoJsonObject.optString("host"));
                            videoBean.setDir(videoJsonObject.optString("dir"));
                            videoBean.setFilename(videoJsonObject.optString("filename"));
                            videoBean.setFilepath(videoJsonObject.optString("filepath"));
                            // optLong returns 0 when duration is absent.
                            videoBean.setDuration(videoJsonObject.optLong("duration"));
                            dataBean.setVideo(videoBean);
                        }
                    }
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        break;
                    }
                }
                try {
                    // getJSONObject throws when indexpic is missing or not an object. The catch
                    // then leaves indexpic unset and the item is still added below.
                    JSONObject indexpicJsonObject = jsonObject.getJSONObject("indexpic");
                    if (indexpicJsonObject != null) {
                        HomePageBean.DataBeanX.DataBean.IndexpicBean indexpicBean = new HomePageBean.DataBeanX.DataBean.IndexpicBean();
                        indexpicBean.setHost(indexpicJsonObject.optString("host"));
                        indexpicBean.setDir(indexpicJsonObject.optString("dir"));
                        indexpicBean.setFilename(indexpicJsonObject.optString("filename"));
                        indexpicBean.setFilepath(indexpicJsonObject.optString("filepath"));
                        // Unlike the video, the picture also keeps a prebuilt "path" beside its
                        // separate parts.
                        indexpicBean.setPath(indexpicJsonObject.optString("path"));
                        dataBean.setIndexpic(indexpicBean);
                    }
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        break;
                    }
                }
                try {
                    // Runs after the optional video and picture steps, so every item that reaches
                    // this point is kept even if those steps failed.
                    list.add(dataBean);
                } catch (Exception e) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
