/*
 * Turns a JSON array of columns, given as a string, into a flat ArrayList of StyleListBean rows.
 * Each getStyleList parser walks every column, may add a header bean for it when its output flag
 * is true, then reads the column's nested groups and routes each group by its css id. A group
 * becomes one bean holding all its items, or beans holding pairs built by splitList, or its items
 * go straight into the result. getItemBeanList builds the item beans for all three parsers. The
 * static offset is state shared by every call: each non-empty array parsed adds its column count
 * to it, and it keeps growing until setOffset or a direct write changes it.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.StyleListBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StyleListDataParser {
    /**
     * In getStyleListBeans, find_cssid is forced onto every group when isfixTlbb is true; "22"
     * matches neither grouped case there, so those groups fall to the default branch and their
     * items are added one by one.
     */
    public static final String find_cssid = "22", header_cssid1 = "50", header_cssid2 = "51", header_cssid3 = "52", header_cssid4 = "53";

    /**
     * Public and static, so all parsers and callers share one running count; the parsers only ever
     * add to it.
     */
    public static int offset;

    public static int getOffset() {
        return offset;
    }

    /**
     * The parsers never lower the count, so this is the way to reset it.
     */
    public static void setOffset(int offset) {
        StyleListDataParser.offset = offset;
    }

    /**
     * With isfixTlbb true, column headers are never added and every group is flattened through
     * find_cssid. Any exception, from a malformed string to a column that is not a JSON object,
     * ends the whole parse and returns the beans built up to then: earlier columns are kept, and
     * the failing column and everything after it are lost.
     */
    public static ArrayList<StyleListBean> getStyleListBeans(String data, boolean isfixTlbb) {
        ArrayList<StyleListBean> styleListBeans = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(data);
            // An empty array returns at once, before offset is touched.
            if (jsonArray.length() <= 0) {
                return styleListBeans;
            } else {
                // offset grows by the column count before any column is parsed, so it also counts
                // columns whose parse later fails. Example: offset 10 and a three-column array
                // leave it at 13.
                offset = offset + jsonArray.length();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    // _extend is null when absent; it is the fallback source for the output flag,
                    // the inner link and the extended name.
                    JSONObject _extend = jsonObject.optJSONObject("_extend");
                    StringBuilder indexpic = new StringBuilder();
                    // The output flag comes from is_output, else from _extend's _ext_output; it
                    // decides whether this column gets a header bean.
                    String is_ouput = JsonUtil.parseJsonBykey(jsonObject, "is_output");
                    if (Util.isEmpty(is_ouput)) {
                        is_ouput = JsonUtil.parseJsonBykey(_extend, "_ext_output");
                    }
                    // The column picture URL is host, dir, filepath and filename joined with no
                    // separator. If indexpic is not a JSON object string, the exception is
                    // swallowed and the URL stays empty; the result is copied to the header and to
                    // every group and item of this column.
                    try {
                        JSONObject indexJson = new JSONObject(JsonUtil.parseJsonBykey(jsonObject, "indexpic"));
                        indexpic.append(JsonUtil.parseJsonBykey(indexJson, "host"))
                                .append(JsonUtil.parseJsonBykey(indexJson, "dir"))
                                .append(JsonUtil.parseJsonBykey(indexJson, "filepath"))
                                .append(JsonUtil.parseJsonBykey(indexJson, "filename"));
                    } catch (Exception e) {
                    }
                    // A header needs a true output flag and isfixTlbb false; it is added before
                    // the column's groups, so it sits above them in the result.
                    if (ConvertUtils.toBoolean(is_ouput) && !isfixTlbb) {
                        StyleListBean styleListBean = new StyleListBean();
                        styleListBean.setColumn_name(JsonUtil.parseJsonBykey(jsonObject, "name"));
                        styleListBean.setCssid(jsonObject.optString("cssid"));
                        styleListBean.setSite_id(JsonUtil.parseJsonBykey(jsonObject, "site_id"));
                        String innerurl = JsonUtil.parseJsonBykey(jsonObject, "innerurl");
                        // The inner link falls back to _extend's _ext_innerlink when innerurl is
                        // empty.
                        if (Util.isEmpty(innerurl)) {
                            innerurl = JsonUtil.parseJsonBykey(_extend, "_ext_innerlink");
                        }
                        styleListBean.setExtend_name(JsonUtil.parseJsonBykey(_extend, "_ext_name"));
                        styleListBean.setInnerurl(innerurl);
                        styleListBean.setIs_ouput(is_ouput);
                        styleListBean.setColumn_index_pic(indexpic.toString());
                        styleListBeans.add(styleListBean);
                    }
                    {
                        // linkurl belongs to the column and is handed to every item of every group
                        // below.
                        String linkurl = JsonUtil.parseJsonBykey(jsonObject, "linkurl");
                        JSONArray jsonArray1 = jsonObject.optJSONArray("data");

                        // A column with no data array, or an empty one, adds nothing past its
                        // header.
                        if (jsonArray1 != null && jsonArray1.length() > 0) {
                            for (int j = 0; j < jsonArray1.length(); j++) {
                                JSONObject innerJson = jsonArray1.optJSONObject(j);
                                // When listArray is null, getItemBeanList fails on it, catches
                                // that and returns an empty list; the wrapped cases below still
                                // add their wrapper bean with an empty sub-list, while the paired
                                // and default cases add nothing.
                                JSONArray listArray = innerJson.optJSONArray("data");
                                String innerCssid = "";

                                if (isfixTlbb) {
                                    innerCssid = find_cssid;
                                } else {
                                    // The group id comes from cssid, else css_id; optString
                                    // returns an empty string for a missing key, so the switch
                                    // never sees null and an empty id goes to default.
                                    innerCssid = JsonUtil.parseJsonBykey(innerJson, "cssid");
                                    if (TextUtils.isEmpty(innerCssid)) {
                                        innerCssid = innerJson.optString("css_id");
                                    }
                                }

                                switch (innerCssid) {
                                    case "1":
                                    case "2":
                                    case "3":
                                    case "7":
                                    case "9":
                                    case "12":
                                    case "14":
                                    // These ids wrap the whole group in one bean that holds every
                                    // item as its sub-list and carries the group id and the column
                                    // picture.
                                    case "20": {
                                        StyleListBean StyleListBeanMuti = new StyleListBean();
                                        StyleListBeanMuti.setCssid(innerCssid);

                                        StyleListBeanMuti.setSubStyeListBeans(getItemBeanList(listArray, innerCssid, indexpic.toString(), linkurl)
                                        );
                                        StyleListBeanMuti.setColumn_index_pic(indexpic.toString());
                                        styleListBeans.add(StyleListBeanMuti);
                                        break;
                                    }
                                    case "5":
                                    case "10":
                                    case "15":
                                    case "17":
                                    case "23":
                                    case "21": {
                                        // These ids are cut into rows of two items. Example: five
                                        // items give three beans holding items 0–1, 2–3 and 4; an
                                        // empty group adds no bean.
                                        ArrayList<StyleListBean> j_list = !isfixTlbb ? getItemBeanList(listArray, innerCssid, indexpic.toString(), linkurl) : getItemBeanList(listArray, innerCssid, indexpic.toString(), linkurl);
                                        ArrayList<ArrayList> finalList = splitList(j_list, 2);
                                        if (finalList != null && finalList.size() > 0) {
                                            for (ArrayList arrayList : finalList) {
                                                StyleListBean simpleuse = new StyleListBean();
                                                simpleuse.setCssid(innerCssid);
                                                simpleuse.setSubStyeListBeans(arrayList);
                                                styleListBeans.add(simpleuse);
                                            }
                                        }
                                        break;
                                    }
                                    // Any other id adds each item bean straight to the result; an
                                    // item keeps its own non-zero cssid, else it takes this
                                    // group's id.
                                    default: {
                                        ArrayList<StyleListBean> sub_styleList = getItemBeanList(listArray, innerCssid,
                                                indexpic.toString(), linkurl);

                                        styleListBeans.addAll(sub_styleList);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return styleListBeans;
    }

    /**
     * Runs the same walk as getStyleListBeans but without isfixTlbb, so a header is added whenever
     * the output flag is true. The ids are routed differently: 1, 2, 3, 14 and 11 are wrapped
     * whole, 9 is paired, and every other id, 7 and 12 included, is flattened. As there, an
     * exception ends the parse and returns the rows built so far.
     */
    public static ArrayList<StyleListBean> getStyleList3Beans(String data) {
        ArrayList<StyleListBean> styleListBeans = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(data);
            if (jsonArray.length() <= 0) {
                return styleListBeans;
            } else {
                // As in getStyleListBeans, offset counts the columns before any of them is parsed.
                offset = offset + jsonArray.length();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    JSONObject _extend = jsonObject.optJSONObject("_extend");
                    StringBuilder indexpic = new StringBuilder();
                    String is_ouput = JsonUtil.parseJsonBykey(jsonObject, "is_output");
                    if (Util.isEmpty(is_ouput)) {
                        is_ouput = JsonUtil.parseJsonBykey(_extend, "_ext_output");
                    }
                    // An indexpic that does not parse leaves the column picture empty, without
                    // stopping the column.
                    try {
                        JSONObject indexJson = new JSONObject(JsonUtil.parseJsonBykey(jsonObject, "indexpic"));
                        indexpic.append(JsonUtil.parseJsonBykey(indexJson, "host"))
                                .append(JsonUtil.parseJsonBykey(indexJson, "dir"))
                                .append(JsonUtil.parseJsonBykey(indexJson, "filepath"))
                                .append(JsonUtil.parseJsonBykey(indexJson, "filename"));
                    } catch (Exception e) {
                    }
                    // Only the output flag gates the header here.
                    if (ConvertUtils.toBoolean(is_ouput)) {
                        StyleListBean styleListBean = new StyleListBean();
                        styleListBean.setColumn_name(JsonUtil.parseJsonBykey(jsonObject, "name"));
                        styleListBean.setCssid(jsonObject.optString("cssid"));
                        styleListBean.setSite_id(JsonUtil.parseJsonBykey(jsonObject, "site_id"));
                        String innerurl = JsonUtil.parseJsonBykey(jsonObject, "innerurl");
                        if (Util.isEmpty(innerurl)) {
                            innerurl = JsonUtil.parseJsonBykey(_extend, "_ext_innerlink");
                        }
                        styleListBean.setExtend_name(JsonUtil.parseJsonBykey(_extend, "_ext_name"));
                        styleListBean.setInnerurl(innerurl);
                        styleListBean.setIs_ouput(is_ouput);
                        styleListBean.setColumn_index_pic(indexpic.toString());
                        styleListBeans.add(styleListBean);
                    }
                    {
                        // The column's linkurl reaches each item through getItemBeanList.
                        String linkurl = JsonUtil.parseJsonBykey(jsonObject, "linkurl");
                        JSONArray jsonArray1 = jsonObject.optJSONArray("data");

                        if (jsonArray1 != null && jsonArray1.length() > 0) {
                            for (int j = 0; j < jsonArray1.length(); j++) {
                                JSONObject innerJson = jsonArray1.optJSONObject(j);
                                JSONArray listArray = innerJson.optJSONArray("data");
                                String innerCssid = "";

                                // The group id falls back to css_id; the missing-key result is an
                                // empty string, which goes to default.
                                innerCssid = JsonUtil.parseJsonBykey(innerJson, "cssid");
                                if (TextUtils.isEmpty(innerCssid)) {
                                    innerCssid = innerJson.optString("css_id");
                                }

                                switch (innerCssid) {
                                    case "1":
                                    case "2":
                                    case "3":
                                    case "14":
                                    // These groups become a single wrapper bean; "11" is wrapped
                                    // here but is flattened by getStyleListBeans.
                                    case "11": {
                                        StyleListBean StyleListBeanMuti = new StyleListBean();
                                        StyleListBeanMuti.setCssid(innerCssid);

                                        StyleListBeanMuti.setSubStyeListBeans(getItemBeanList(listArray, innerCssid, indexpic.toString(), linkurl)
                                        );
                                        StyleListBeanMuti.setColumn_index_pic(indexpic.toString());
                                        styleListBeans.add(StyleListBeanMuti);
                                        break;
                                    }
                                    // Items of css id "9" are added once, as pair rows.
                                    case "9": {
                                        ArrayList<StyleListBean> j_list = getItemBeanList(listArray, innerCssid, indexpic.toString(), linkurl);
                                        ArrayList<ArrayList> finalList = splitList(j_list, 2);
                                        if (finalList != null && finalList.size() > 0) {
                                            for (ArrayList arrayList : finalList) {
                                                StyleListBean simpleuse = new StyleListBean();
                                                simpleuse.setCssid(innerCssid);
                                                simpleuse.setSubStyeListBeans(arrayList);
                                                styleListBeans.add(simpleuse);
                                            }
                                        }
                                        break;
                                    }
                                    // Ids not listed, including 5, 10 and 22, are flattened item
                                    // by item.
                                    default: {
                                        ArrayList<StyleListBean> sub_styleList = getItemBeanList(listArray, innerCssid,
                                                indexpic.toString(), linkurl);

                                        styleListBeans.addAll(sub_styleList);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return styleListBeans;
    }

    /**
     * Delegates with isHideHotTitle false, so column headers are kept.
     */
    public static ArrayList<StyleListBean> getStyleList3Beans(String data,boolean rollNoticeIsTop) {
        return getStyleList3Beans(data, rollNoticeIsTop, false);
    }

    /**
     * Works like getStyleList3Beans(String), except that 12 is also wrapped whole, rollNoticeIsTop
     * moves each wrapped "2" group near the top of the result, and isHideHotTitle drops the column
     * headers.
     */
    public static ArrayList<StyleListBean> getStyleList3Beans(String data, boolean rollNoticeIsTop, boolean isHideHotTitle) {
        ArrayList<StyleListBean> styleListBeans = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(data);
            if (jsonArray.length() <= 0) {
                return styleListBeans;
            } else {
                // offset is raised here too, once per column.
                offset = offset + jsonArray.length();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    JSONObject _extend = jsonObject.optJSONObject("_extend");
                    StringBuilder indexpic = new StringBuilder();
                    String is_ouput = JsonUtil.parseJsonBykey(jsonObject, "is_output");
                    if (Util.isEmpty(is_ouput)) {
                        is_ouput = JsonUtil.parseJsonBykey(_extend, "_ext_output");
                    }
                    try {
                        JSONObject indexJson = new JSONObject(JsonUtil.parseJsonBykey(jsonObject, "indexpic"));
                        indexpic.append(JsonUtil.parseJsonBykey(indexJson, "host"))
                                .append(JsonUtil.parseJsonBykey(indexJson, "dir"))
                                .append(JsonUtil.parseJsonBykey(indexJson, "filepath"))
                                .append(JsonUtil.parseJsonBykey(indexJson, "filename"));
                    } catch (Exception e) {
                    }
                    if (ConvertUtils.toBoolean(is_ouput)) {
                        StyleListBean styleListBean = new StyleListBean();
                        styleListBean.setColumn_name(JsonUtil.parseJsonBykey(jsonObject, "name"));
                        styleListBean.setCssid(jsonObject.optString("cssid"));
                        styleListBean.setSite_id(JsonUtil.parseJsonBykey(jsonObject, "site_id"));
                        String innerurl = JsonUtil.parseJsonBykey(jsonObject, "innerurl");
                        if (Util.isEmpty(innerurl)) {
                            innerurl = JsonUtil.parseJsonBykey(_extend, "_ext_innerlink");
                        }
                        styleListBean.setExtend_name(JsonUtil.parseJsonBykey(_extend, "_ext_name"));
                        styleListBean.setInnerurl(innerurl);
                        styleListBean.setIs_ouput(is_ouput);
                        styleListBean.setColumn_index_pic(indexpic.toString());
                        // With isHideHotTitle set, the header bean is still built but never added,
                        // so each column starts with its groups.
                        if (!isHideHotTitle) {
                            styleListBeans.add(styleListBean);
                        }
                    }
                    {
                        String linkurl = JsonUtil.parseJsonBykey(jsonObject, "linkurl");
                        String columnName = JsonUtil.parseJsonBykey(jsonObject, "name");
                        JSONArray jsonArray1 = jsonObject.optJSONArray("data");

                        if (jsonArray1 != null && jsonArray1.length() > 0) {
                            for (int j = 0; j < jsonArray1.length(); j++) {
                                JSONObject innerJson = jsonArray1.optJSONObject(j);
                                JSONArray listArray = innerJson.optJSONArray("data");
                                String innerCssid = "";

                                innerCssid = JsonUtil.parseJsonBykey(innerJson, "cssid");
                                if (TextUtils.isEmpty(innerCssid)) {
                                    innerCssid = innerJson.optString("css_id");
                                }

                                // The wrapped ids here add "12" to the single-argument list.
                                switch (innerCssid) {
                                    case "1":
                                    case "2":
                                    case "3":
                                    case "11":
                                    case "12":
                                    case "14": {
                                        StyleListBean StyleListBeanMuti = new StyleListBean();
                                        StyleListBeanMuti.setCssid(innerCssid);

                                        StyleListBeanMuti.setSubStyeListBeans(getItemBeanList(listArray, innerCssid, indexpic.toString(), linkurl)
                                        );
                                        StyleListBeanMuti.setColumn_index_pic(indexpic.toString());
                                        // The index counts from the start of the whole result, not
                                        // of the column. If the first column already added
                                        // [header, group], a "2" group from a later column lands
                                        // between them. Each such group goes to index 1, so with
                                        // two of them the later one ends up ahead: [header,
                                        // second, first, group].
                                        if (rollNoticeIsTop && TextUtils.equals("2", innerCssid)) {
                                            // This inserts the css id "2" group at index 1, just
                                            // after the first bean, or at index 0 when the list is
                                            // still empty, for example when the column header was
                                            // skipped because is_output was false or
                                            // isHideHotTitle was set.
                                            styleListBeans.add(Math.min(1, styleListBeans.size()), StyleListBeanMuti);
                                        } else {
                                            styleListBeans.add(StyleListBeanMuti);
                                        }
                                        break;
                                    }
                                    // As in getStyleList3Beans(String), the "9" items are added
                                    // once, as pair rows.
                                    case "9": {
                                        ArrayList<StyleListBean> j_list = getItemBeanList(listArray, innerCssid, indexpic.toString(), linkurl);
                                        ArrayList<ArrayList> finalList = splitList(j_list, 2);
                                        if (finalList != null && finalList.size() > 0) {
                                            for (ArrayList arrayList : finalList) {
                                                StyleListBean simpleuse = new StyleListBean();
                                                simpleuse.setCssid(innerCssid);
                                                simpleuse.setSubStyeListBeans(arrayList);
                                                styleListBeans.add(simpleuse);
                                            }
                                        }
                                        break;
                                    }
                                    // Other ids add their items one by one.
                                    default: {
                                        ArrayList<StyleListBean> sub_styleList = getItemBeanList(listArray, innerCssid,
                                                indexpic.toString(), linkurl);

                                        styleListBeans.addAll(sub_styleList);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return styleListBeans;
    }

    /**
     * Cuts targe into consecutive lists of size elements, in order, with the last one shorter when
     * the count does not divide evenly; the sublists hold the same element references as targe.
     * size must be positive: zero makes the % below throw ArithmeticException.
     */
    public static ArrayList<ArrayList> splitList(ArrayList targe, int size) {
        ArrayList<ArrayList> list_of_lists = new ArrayList<ArrayList>();

        int j = 0;
        // The count is rounded up: 4 items with size 2 give 2 lists, 5 items give 3, and an empty
        // targe gives none.
        int numOfLists = (targe.size() % size == 0) ?
                (targe.size() / size) : (targe.size() / size) + 1;

        for (int i = 0; i < numOfLists; i++) { // Create however many lists are necessary

            ArrayList curList = new ArrayList();

            for (int k = j; k <= (j + size - 1); k++) {

                // Make sure k does not exceed bounds of the ArrayList;
                // the last list may hold fewer than size elements
                if (k <= (targe.size() - 1)) {
                    curList.add(targe.get(k));
                }
            }

            // j is where the next chunk starts; with size 2 the chunks start at 0, 2 and 4.
            j += size;
            list_of_lists.add(curList);
        }

        return list_of_lists;
    }

    /**
     * Builds one bean per element of listArray, copying its string fields and attaching the
     * indexpic and linkurl passed in. A null listArray, or an element that is not an object,
     * throws inside the outer try; that is caught, and the beans built up to then are returned,
     * which is an empty list when listArray is null.
     */
    public static ArrayList<StyleListBean> getItemBeanList(JSONArray listArray, String innerCssid, String indexpic, String linkurl) {
        ArrayList<StyleListBean> data = new ArrayList<>();
        try {
            int len = listArray.length();
            for (int j1 = 0; j1 < len; j1++) {
                StyleListBean styleListBeanSub1 = new StyleListBean();
                JSONObject jsonObjectSub1 = listArray.optJSONObject(j1);
                JSONObject _extend = jsonObjectSub1.optJSONObject("_extend");
                // The bottom-right tag comes from _extend's _ext_tag_rb, else from the item's
                // format_duration.
                String tag_rb = JsonUtil.parseJsonBykey(_extend, "_ext_tag_rb");
                if (Util.isEmpty(tag_rb)) {
                    tag_rb = JsonUtil.parseJsonBykey(jsonObjectSub1, "format_duration");
                }
                styleListBeanSub1.setTag_rb(tag_rb);
                styleListBeanSub1.setTag_lt(JsonUtil.parseJsonBykey(_extend, "_ext_tag_lt"));
                styleListBeanSub1.setColumn_index_pic(indexpic);
                styleListBeanSub1.setId(JsonUtil.parseJsonBykey(jsonObjectSub1, "id"));
                styleListBeanSub1.setSite_id(JsonUtil.parseJsonBykey(jsonObjectSub1, "site_id"));
                styleListBeanSub1.setTitle(JsonUtil.parseJsonBykey(jsonObjectSub1, "title"));
                styleListBeanSub1.setBrief(JsonUtil.parseJsonBykey(jsonObjectSub1, "brief"));
                styleListBeanSub1.setModule_id(JsonUtil.parseJsonBykey(jsonObjectSub1, "module_id"));
                styleListBeanSub1.setContent_id(JsonUtil.parseJsonBykey(jsonObjectSub1, "content_id"));
                styleListBeanSub1.setOutlink(JsonUtil.parseJsonBykey(jsonObjectSub1, "outlink"));
                styleListBeanSub1.setPublish_time(JsonUtil.parseJsonBykey(jsonObjectSub1, "publish_time"));
                styleListBeanSub1.setSource(JsonUtil.parseJsonBykey(jsonObjectSub1, "source"));
                styleListBeanSub1.setSubTitle(JsonUtil.parseJsonBykey(jsonObjectSub1, "subtitle"));
                String cssid = JsonUtil.parseJsonBykey(jsonObjectSub1, "cssid");
                // An item keeps its own cssid unless it is empty or "0", in which case it takes
                // the group's id. So in a "9" group an item with cssid "5" is still tagged "5".
                if (!TextUtils.isEmpty(cssid) && !TextUtils.equals("0", cssid)) {
                    styleListBeanSub1.setCssid(cssid);
                } else {
                    styleListBeanSub1.setCssid(innerCssid);
                }
                styleListBeanSub1.setContent_fromid(JsonUtil.parseJsonBykey(jsonObjectSub1, "content_fromid"));
                styleListBeanSub1.setColumn_name(JsonUtil.parseJsonBykey(jsonObjectSub1, "column_name"));
                styleListBeanSub1.setColumn_id(JsonUtil.parseJsonBykey(jsonObjectSub1, "column_id"));
                styleListBeanSub1.setBundle_id(JsonUtil.parseJsonBykey(jsonObjectSub1, "bundle_id"));
                styleListBeanSub1.setAuthor(JsonUtil.parseJsonBykey(jsonObjectSub1, "author"));
                styleListBeanSub1.setComment_num(JsonUtil.parseJsonBykey(jsonObjectSub1, "comment_num"));
                styleListBeanSub1.setClick_num(JsonUtil.parseJsonBykey(jsonObjectSub1, "click_num"));
                styleListBeanSub1.setVirtual_click_num(JsonUtil.parseJsonBykey(jsonObjectSub1, "virtual_click_num"));
                styleListBeanSub1.setKeywords(JsonUtil.parseJsonBykey(jsonObjectSub1, "keywords"));
                styleListBeanSub1.setCreate_user(JsonUtil.parseJsonBykey(jsonObjectSub1, "create_user"));
                styleListBeanSub1.setIs_have_content_video(JsonUtil.parseJsonBykey(jsonObjectSub1, "is_have_content_video"));
                styleListBeanSub1.setPraise_count(JsonUtil.parseJsonBykey(jsonObjectSub1, "praise_count"));
                styleListBeanSub1.setPraise_num(JsonUtil.parseJsonBykey(jsonObjectSub1, "praise_num"));
                styleListBeanSub1.setIs_top(JsonUtil.parseJsonBykey(jsonObjectSub1, "is_top"));
                styleListBeanSub1.setIs_top_color(JsonUtil.parseJsonBykey(jsonObjectSub1, "is_top_color"));
                styleListBeanSub1.setIs_original(JsonUtil.parseJsonBykey(jsonObjectSub1, "is_original"));
                styleListBeanSub1.setFormat_duration(JsonUtil.parseJsonBykey(jsonObjectSub1, "format_duration"));

                // catalog is optional. From it come the avatar URL, joined like the picture URLs,
                // and only the first label and the first label colour.
                try {
                    JSONObject catalog = jsonObjectSub1.optJSONObject("catalog");
                    if (catalog != null) {
                        if (catalog.has("auth_info")) {
                            JSONObject auth_info = catalog.optJSONObject("auth_info");
                            if (auth_info != null) {
                                if (auth_info.has("avatar")) {
                                    JSONObject avatar = auth_info.optJSONObject("avatar");
                                    String img_url = JsonUtil.parseJsonBykey(avatar, "host") + JsonUtil.parseJsonBykey(avatar, "dir") + JsonUtil.parseJsonBykey(avatar, "filepath") + JsonUtil.parseJsonBykey(avatar, "filename");
                                    styleListBeanSub1.setAvatar(img_url);
                                }
                            }
                        }

                        JSONArray labelsJSONArray = catalog.optJSONArray("labels");
                        JSONArray labelsColors = catalog.optJSONArray("labels_colors");
                        if (null != labelsJSONArray && labelsJSONArray.length() > 0) {
                            styleListBeanSub1.setTag(labelsJSONArray.optString(0));
                        }
                        if (null != labelsColors && labelsColors.length() > 0) {
                            styleListBeanSub1.setTagColor(labelsColors.optString(0));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The steps here depend on their order. If indexpic does not parse, none of the
                // image URL, picture lists or child list are set. If index_pics is missing, the
                // null array throws on length(), leaving only the image URL set. If childs_data is
                // missing, everything but the child list is set.
                try {
                    JSONObject indexPicJsonObject = new JSONObject(JsonUtil.parseJsonBykey(jsonObjectSub1, "indexpic"));
                    String img_url = JsonUtil.parseJsonBykey(indexPicJsonObject, "host") + JsonUtil.parseJsonBykey(indexPicJsonObject, "dir") + JsonUtil.parseJsonBykey(indexPicJsonObject, "filepath") + JsonUtil.parseJsonBykey(indexPicJsonObject, "filename");
                    styleListBeanSub1.setImgUrl(img_url);
                    JSONArray indexArray = jsonObjectSub1.optJSONArray("index_pics");
                    ArrayList<IndexPicBean> indexList = new ArrayList<>();
                    for (int ii = 0; ii < indexArray.length(); ii++) {
                        IndexPicBean bean = new IndexPicBean();
                        JSONObject single_index = indexArray.optJSONObject(ii);
                        String urlindex = JsonUtil.parseJsonBykey(single_index, "host") + JsonUtil.parseJsonBykey(single_index, "dir") + JsonUtil.parseJsonBykey(single_index, "filepath") + JsonUtil.parseJsonBykey(single_index, "filename");
                        bean.setUrl(urlindex);
                        indexList.add(bean);
                    }
                    styleListBeanSub1.setIndexPicsBean(indexList);
                    styleListBeanSub1.setIndexpicBean(IndexPicBean.parse(indexPicJsonObject));
                    JSONArray childData = jsonObjectSub1.optJSONArray("childs_data");
                    ArrayList<IndexPicBean> rollList = new ArrayList<>();
                    for (int ii = 0; ii < childData.length(); ii++) {
                        IndexPicBean bean = new IndexPicBean();
                        JSONObject single_index = childData.optJSONObject(ii);
                        String urlindex = JsonUtil.parseJsonBykey(single_index, "host") + JsonUtil.parseJsonBykey(single_index, "dir") + JsonUtil.parseJsonBykey(single_index, "filepath") + JsonUtil.parseJsonBykey(single_index, "filename");
                        bean.setUrl(urlindex);
                        rollList.add(bean);
                    }
                    styleListBeanSub1.setChildDataBeans(rollList);
                } catch (Exception e) {

                }
                try {
                    // Video is read only when the key is present; its URL puts a "/" between dir
                    // and filepath, which the picture URLs do not.
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObjectSub1, "video"))) {
                        JSONObject videoJsonObject = new JSONObject(JsonUtil.parseJsonBykey(jsonObjectSub1, "video"));
                        String videoUrl = JsonUtil.parseJsonBykey(videoJsonObject, "host") + JsonUtil.parseJsonBykey(videoJsonObject, "dir") + "/" + JsonUtil.parseJsonBykey(videoJsonObject, "filepath") + JsonUtil.parseJsonBykey(videoJsonObject, "filename");
                        styleListBeanSub1.setVideo(videoUrl);
                    }
                } catch (Exception e) {

                }

                styleListBeanSub1.setLinkurl(linkurl);
                // Only the final element of listArray is flagged as last; an empty array flags
                // none.
                if (j1 == len - 1) {
                    styleListBeanSub1.setLast(true);
                }
                data.add(styleListBeanSub1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
