/*
 * Turns JSON text from the server into SpecialSlideBean, SpecialBean, SpecialContent and
 * SpecialNewColumnBean objects. Each parser walks a JSON array of objects and copies string
 * fields, read through JsonUtil.parseJsonBykey, into a new bean. It builds image and video URLs by
 * joining the host, dir, filepath and filename parts. getSpecialNewContent hands each group's data
 * array to getSpecialContent after setting the static topic_column_id and topic_column_name, and
 * getSpecialContent uses those over the per-item values. The static defaultColumn, set through
 * setShowColumn, decides whether the one fixed column name is kept or replaced by the text null.
 */
package com.zenbefen.android.factory.util;

import android.text.Html;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.SpecialBean;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.bean.SpecialNewColumnBean;
import com.zenbefen.android.factory.bean.SpecialSlideBean;
import com.zenbefen.android.factory.bean.Summary;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and static fields, so the column settings below are shared by every
 * caller in the process.
 */
public class SpecialListJsonUtil {


    /**
     * Read by getSpecialContent for each item. While this is false, an item whose
     * special_content_column equals the fixed escaped name gets the text null instead. It stays
     * false until setShowColumn(true) is called.
     */
    private static boolean defaultColumn;

    /**
     * Affects only parses that run after this call, because getSpecialContent reads the flag again
     * for every item.
     */
    public static void setShowColumn(boolean isShow){
        defaultColumn=isShow;
    }

    /**
     * Returns a SpecialSlideBean whose slide list is filled only for an object body, and whose
     * item list comes from the list key or from the bare array. A null response throws on
     * startsWith. A body that is neither a valid object nor a valid array throws JSONException to
     * the caller.
     */
    public static SpecialSlideBean getSpecialList(String response) throws Exception {
        // Starts empty, so an object body without a usable list key still yields an empty item
        // list instead of an error.
        JSONArray jsonArray = new JSONArray();
        ArrayList<SpecialBean> list = new ArrayList<>();
        List<Summary> slideImgs = new ArrayList<>();
        // An object body is read as {slide, list}; anything else must parse as a bare array.
        if (response.startsWith("{")) {
            JSONObject jsonObject = new JSONObject(response);
            //头条滚动图
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "slide"))) {
                // The slide value is parsed again from its string form, so it must be array text;
                // anything else throws out of the method.
                JSONArray data = new JSONArray(JsonUtil.parseJsonBykey(jsonObject, "slide"));
                for (int i = 0, il = data.length(); i < il; i++) {
                    JSONObject object = data.getJSONObject(i);
                    if (object != null) {
                        Summary summary = new Summary();
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(object, "indexpic"))) {
                            // Only a non-empty indexpic is fetched here, and getJSONObject then
                            // needs it to be a real object; otherwise JSONException leaves the
                            // whole method.
                            JSONObject imgObject = object.getJSONObject("indexpic");
                            // Joins the four parts in order with no separator: host a, dir b,
                            // filepath c and filename d give abcd. The server values must already
                            // carry their own slashes.
                            String imgUrl = JsonUtil.parseJsonBykey(imgObject, "host") + JsonUtil.parseJsonBykey(imgObject, "dir")
                                    + JsonUtil.parseJsonBykey(imgObject, "filepath") + JsonUtil.parseJsonBykey(imgObject, "filename");
                            // A summary whose joined URL is empty keeps its content unset.
                            if (!Util.isEmpty(imgUrl)) {
                                summary.setContent(imgUrl);
                            }
                        }

                        summary.setTitle(JsonUtil.parseJsonBykey(object, "title"));
                        summary.setId(JsonUtil.parseJsonBykey(object, "id"));
                        slideImgs.add(summary);
                    }
                }
            }
            //列表
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "list")))
                jsonArray = new JSONArray(JsonUtil.parseJsonBykey(jsonObject, "list"));
        } else {
            // Here the whole body must be array text, otherwise JSONException propagates.
            jsonArray = new JSONArray(response);
        }

        // Each element must be an object. getJSONObject throws on any other value and ends the
        // whole parse, unlike the image step below, which tolerates failure.
        for (int i = 0, il = jsonArray.length(); i < il; i++) {
            SpecialBean item = new SpecialBean();
            JSONObject object = jsonArray.getJSONObject(i);
            item.setId(JsonUtil.parseJsonBykey(object, "id"));
            item.setOrigin_id(JsonUtil.parseJsonBykey(object,"origin_id"));
            item.setTitle(JsonUtil.parseJsonBykey(object, "name"));
            item.setOutlink(JsonUtil.parseJsonBykey(object, "linkurl"));
            // linkurl wins; outlink is read only when linkurl gave an empty or null value.
            if (TextUtils.isEmpty(item.getOutlink())) {
                item.setOutlink(JsonUtil.parseJsonBykey(object, "outlink"));
            }
            item.setBrief(JsonUtil.parseJsonBykey(object, "brief"));
            item.setPublish_time(JsonUtil.parseJsonBykey(object, "publish_time"));
            item.setUpdate_time(JsonUtil.parseJsonBykey(object, "update_time"));
            item.setClick_num(JsonUtil.parseJsonBykey(object, "click_num"));
            item.setColumn_id(JsonUtil.parseJsonBykey(object, "column_id"));
            item.setColumn_name(JsonUtil.parseJsonBykey(object, "column_name"));
            item.setBundle_id(JsonUtil.parseJsonBykey(object, "bundle_id"));
            item.setModule_id(JsonUtil.parseJsonBykey(object, "module_id"));
            item.setContent_fromid(JsonUtil.parseJsonBykey(object, "content_fromid"));
            item.setContent_url(JsonUtil.parseJsonBykey(object, "content_url"));
            item.setContent_count(JsonUtil.parseJsonBykey(object, "content_count"));
            item.setPublish_id(JsonUtil.parseJsonBykey(object, "publish_id"));

            // Parsing indexpic from its string form fails for a missing or non-object value. The
            // failure is printed and the item is simply left without an image URL.
            JSONObject indexPicObj = null;
            try {
                indexPicObj = new JSONObject(JsonUtil.parseJsonBykey(object, "indexpic"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (indexPicObj != null) {
                String imgUrl = JsonUtil.parseJsonBykey(indexPicObj, "host") + JsonUtil.parseJsonBykey(indexPicObj, "dir")
                        + JsonUtil.parseJsonBykey(indexPicObj, "filepath") + JsonUtil.parseJsonBykey(indexPicObj, "filename");
                item.setImgUrl(imgUrl);
            }
            list.add(item);
        }

        // Both lists are set, possibly empty, on every normal return.
        SpecialSlideBean slideBean = new SpecialSlideBean();
        slideBean.setList(list);
        slideBean.setSlideImgs(slideImgs);
        return slideBean;
    }

    /**
     * Accepts the same two body shapes as getSpecialList, but rows come from the detail key. Each
     * row also gets summaries, a top_pic or indexpic image, a separate indexpic URL and fields
     * from _extend. Failures in these optional parts are printed and skipped, while a bad body,
     * slide array or row object throws to the caller.
     */
    public static SpecialSlideBean getSpecialDetail(String response) throws Exception {
        List<Summary> slideImgs = new ArrayList<>();
        JSONArray jsonArray = new JSONArray();
        ArrayList<SpecialBean> list = new ArrayList<>();
        if (response.startsWith("{")) {
            JSONObject jsonObject = new JSONObject(response);
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "slide"))) {
                JSONArray data = new JSONArray(JsonUtil.parseJsonBykey(jsonObject, "slide"));
                for (int i = 0, il = data.length(); i < il; i++) {
                    JSONObject object = data.getJSONObject(i);
                    if (object != null) {
                        Summary summary = new Summary();
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(object, "indexpic"))) {
                            JSONObject imgObject = object.getJSONObject("indexpic");
                            String imgUrl = JsonUtil.parseJsonBykey(imgObject, "host") + JsonUtil.parseJsonBykey(imgObject, "dir")
                                    + JsonUtil.parseJsonBykey(imgObject, "filepath") + JsonUtil.parseJsonBykey(imgObject, "filename");
                            if (!Util.isEmpty(imgUrl)) {
                                summary.setContent(imgUrl);
                            }
                        }

                        summary.setTitle(JsonUtil.parseJsonBykey(object, "title"));
                        summary.setId(JsonUtil.parseJsonBykey(object, "id"));
                        // Slide entries here also carry link and module_id, which getSpecialList
                        // does not read.
                        summary.setOutLink(JsonUtil.parseJsonBykey(object, "link"));
                        summary.setModuleId(JsonUtil.parseJsonBykey(object, "module_id"));
                        slideImgs.add(summary);
                    }
                }
            }

            // Without a non-empty detail value the row array stays empty and only slides are
            // returned.
            if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "detail")))
                jsonArray = new JSONArray(JsonUtil.parseJsonBykey(jsonObject, "detail"));
        } else {
            // As in getSpecialList, a body that is not an object must be array text or the call
            // throws.
            jsonArray = new JSONArray(response);
        }

        for (int i = 0, il = jsonArray.length(); i < il; i++) {
            SpecialBean item = new SpecialBean();
            JSONObject object = jsonArray.getJSONObject(i);
            item.setId(JsonUtil.parseJsonBykey(object, "id"));
            item.setTitle(JsonUtil.parseJsonBykey(object, "name"));
            item.setOutlink(JsonUtil.parseJsonBykey(object, "linkurl"));
            item.setBrief(JsonUtil.parseJsonBykey(object, "brief"));
            item.setPublish_time(JsonUtil.parseJsonBykey(object, "pub_time"));
            item.setContent_url(JsonUtil.parseJsonBykey(object, "content_url"));
            item.setSite_id(JsonUtil.parseJsonBykey(object, "site_id"));
            item.setContent_id(JsonUtil.parseJsonBykey(object, "content_id"));
            item.setColumn_id(JsonUtil.parseJsonBykey(object, "column_id"));
            item.setColumn_name(JsonUtil.parseJsonBykey(object, "column_name"));
            item.setTrsThirdId(JsonUtil.parseJsonBykey(object, "third_id"));
            item.setPoster_img(JsonUtil.parseJsonBykey(object, "poster_img"));
            item.setMulti_poster_img(JsonUtil.parseJsonBykey(object, "multi_poster_img"));
            item.setType(JsonUtil.parseJsonBykey(object, "type"));
            // Runs after the pub_time setter, so publish_time replaces whatever pub_time stored.
            item.setPublish_time(JsonUtil.parseJsonBykey(object, "publish_time"));
            item.setPraise_num(JsonUtil.parseJsonBykey(object, "praise_num"));
            item.setTeacher_name(JsonUtil.parseJsonBykey(object, "teacher_name"));
            item.setTeacher_pic(JsonUtil.parseJsonBykey(object, "teacher_pic"));
            item.setContent_count(JsonUtil.parseJsonBykey(object, "content_count"));
            item.setModule_id(JsonUtil.parseJsonBykey(object, "module_id"));
            item.setBundle_id(JsonUtil.parseJsonBykey(object, "bundle_id"));

            String summary = JsonUtil.parseJsonBykey(object, "summary");
            if (!TextUtils.isEmpty(summary)) {
                try {
                    // The summary text must be a JSON array of objects with id, title and content.
                    JSONArray summarys = new JSONArray(summary);
                    // The array is sized first, and setSummary is called only after every element
                    // has been parsed. One bad element discards all of them and leaves the summary
                    // unset.
                    Summary[] summary1s = new Summary[summarys.length()];
                    for (int j = 0, jl = summarys.length(); j < jl; j++) {
                        JSONObject subObject = summarys.getJSONObject(j);
                        summary1s[j] = new Summary();
                        summary1s[j].setId(JsonUtil.parseJsonBykey(subObject, "id"));
                        summary1s[j].setTitle(JsonUtil.parseJsonBykey(subObject, "title"));
                        summary1s[j].setContent(JsonUtil.parseJsonBykey(subObject, "content"));
                    }
                    item.setSummary(summary1s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // top_pic has priority for imgUrl; indexpic is tried only when top_pic cannot be
            // parsed as an object.
            JSONObject indexPicObj = null;
            try {
                indexPicObj = new JSONObject(JsonUtil.parseJsonBykey(object, "top_pic"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (indexPicObj != null) {
                String imgUrl = JsonUtil.parseJsonBykey(indexPicObj, "host") + JsonUtil.parseJsonBykey(indexPicObj, "dir")
                        + JsonUtil.parseJsonBykey(indexPicObj, "filepath") + JsonUtil.parseJsonBykey(indexPicObj, "filename");
                item.setImgUrl(imgUrl);
            } else {
                JSONObject indexpic = null;
                try {
                    indexpic = new JSONObject(JsonUtil.parseJsonBykey(object, "indexpic"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (indexpic != null) {
                    String imgUrl = JsonUtil.parseJsonBykey(indexpic, "host") + JsonUtil.parseJsonBykey(indexpic, "dir")
                            + JsonUtil.parseJsonBykey(indexpic, "filepath") + JsonUtil.parseJsonBykey(indexpic, "filename");
                    item.setImgUrl(imgUrl);
                }
            }

            // indexpic is parsed again on its own, so setIndexpic holds the indexpic URL even when
            // imgUrl came from top_pic. With no usable indexpic, the value stays unset.
            try {
                JSONObject index_pic = new JSONObject(JsonUtil.parseJsonBykey(object, "indexpic"));
                String indexpicurl = JsonUtil.parseJsonBykey(index_pic, "host")
                        + JsonUtil.parseJsonBykey(index_pic, "dir")
                        + JsonUtil.parseJsonBykey(index_pic, "filepath")
                        + JsonUtil.parseJsonBykey(index_pic, "filename");
                item.setIndexpic(indexpicurl);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // optJSONObject returns null when _extend is absent or not an object, and then every
            // field in this block is left unset.
            JSONObject extend = object.optJSONObject("_extend");
            if(extend!=null){
                item.setIntroduce(JsonUtil.parseJsonBykey(extend,"introduce"));
                item.setTeacher_id(JsonUtil.parseJsonBykey(extend,"teacher_id"));
                // share is nested inside _extend, and only its url is read.
                JSONObject share = extend.optJSONObject("share");
                if(share!=null){
                    item.setExtend_share_url(JsonUtil.parseJsonBykey(share,"url"));
                }

                item.setCate_name(JsonUtil.parseJsonBykey(extend,"cate_name"));
                item.setAsk_name(JsonUtil.parseJsonBykey(extend,"ask_name"));
                item.setAsk_button_bg(JsonUtil.parseJsonBykey(extend,"ask_button_bg"));
                item.setAsk_text(JsonUtil.parseJsonBykey(extend,"ask_text"));

            }

            list.add(item);
        }

        SpecialSlideBean slideBean = new SpecialSlideBean();
        slideBean.setList(list);
        slideBean.setSlideImgs(slideImgs);
        return slideBean;
    }

    /**
     * Set by getSpecialNewContent around each group's parse and cleared after it. When non-empty,
     * they replace each item's own topic_column_id and column label in getSpecialContent.
     */
    public static String topic_column_id;
    public static String topic_column_name;
    /**
     * Wraps the parsed items as the curriculum content list of a new SpecialSlideBean.
     * getSpecialContent already catches JSONException and returns a list, so the null return is
     * reached only when some other exception escapes.
     */
    public static SpecialSlideBean getSpecialColumnContent(String response) {
        try {
            ArrayList<SpecialContent> list = getSpecialContent(response);
            SpecialSlideBean typeBean = new SpecialSlideBean();
            typeBean.setCurriculumContentList(list);
            return typeBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Never throws JSONException. Text that is not a JSON array gives an empty list, and any
     * element whose parse fails is printed and left out, so the result can be shorter than the
     * input array.
     */
    public static ArrayList<SpecialContent> getSpecialContent(String response) {
        ArrayList<SpecialContent> list = new ArrayList<>();
        try {
            JSONArray Array = new JSONArray(response);
            for (int i = 0, il = Array.length(); i < il; i++) {
                SpecialContent specialContent = new SpecialContent();
                try {
                    JSONObject jsonObject = Array.getJSONObject(i);
                    specialContent.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                    specialContent.setBrief(JsonUtil.parseJsonBykey(jsonObject, "brief"));
                    specialContent.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
                    specialContent.setColumn_name(JsonUtil.parseJsonBykey(jsonObject, "column_name"));
                    specialContent.setColumnId(JsonUtil.parseJsonBykey(jsonObject, "column_id"));
                    // column_id feeds both setColumnId and setColumn_id, so the two bean fields
                    // always match.
                    specialContent.setColumn_id(JsonUtil.parseJsonBykey(jsonObject, "column_id"));
                    specialContent.setModule_id(JsonUtil.parseJsonBykey(jsonObject, "module_id"));
                    specialContent.setOutlink(JsonUtil.parseJsonBykey(jsonObject, "outlink"));
                    specialContent.setContent_fromid(JsonUtil.parseJsonBykey(jsonObject, "content_fromid"));
                    specialContent.setCssid(JsonUtil.parseJsonBykey(jsonObject, "cssid"));
                    specialContent.setComment_num(JsonUtil.parseJsonBykey(jsonObject, "comment_num"));
                    specialContent.setClick_num(JsonUtil.parseJsonBykey(jsonObject, "click_num"));
                    specialContent.setPublish_time(JsonUtil.parseJsonBykey(jsonObject, "publish_time"));
                    specialContent.setCreate_time_stamp(JsonUtil.parseJsonBykey(jsonObject, "create_time_stamp"));
                    specialContent.setPublish_time_stamp(JsonUtil.parseJsonBykey(jsonObject, "publish_time_stamp"));
                    specialContent.setColumn_num(JsonUtil.parseJsonBykey(jsonObject, "column_num"));
                    specialContent.setTuji_num(JsonUtil.parseJsonBykey(jsonObject, "child_num"));
                    specialContent.setDuration(JsonUtil.parseJsonBykey(jsonObject,"format_duration"));
                    // A non-empty static topic_column_id, set by getSpecialNewContent for the
                    // group being parsed, replaces the item's own value.
                    if (!TextUtils.isEmpty(topic_column_id)) {
                        specialContent.setTopic_column_id(topic_column_id);
                    } else {
                        specialContent.setTopic_column_id(JsonUtil.parseJsonBykey(jsonObject, "topic_column_id"));
                    }
                    specialContent.setSpecial_column_url(JsonUtil.parseJsonBykey(jsonObject, "special_column_url"));
                    specialContent.setSource(JsonUtil.parseJsonBykey(jsonObject, "source"));
                    specialContent.setContent_url(JsonUtil.parseJsonBykey(jsonObject, "content_url"));
                    specialContent.setTrsThirdId(JsonUtil.parseJsonBykey(jsonObject, "third_id"));
                    specialContent.setTeacher_name(JsonUtil.parseJsonBykey(jsonObject, "teacher_name"));
                    specialContent.setTeacher_id(JsonUtil.parseJsonBykey(jsonObject, "teacher_id"));
                    specialContent.setTeacher_pic(JsonUtil.parseJsonBykey(jsonObject, "teacher_pic"));

                    // The label turns into the literal text null in three cases: the value is
                    // empty, it is blank after trim, or it equals the fixed escaped name while
                    // defaultColumn is false. For example, a value of three spaces trims to empty
                    // and becomes null.
                    String column_name = JsonUtil.parseJsonBykey(jsonObject, "special_content_column");
                    if (TextUtils.isEmpty(column_name) || TextUtils.isEmpty(column_name.trim())) {
                        column_name = "null";//解决特殊情况，数据为空时显示（null）文字
                    }else if(TextUtils.equals("\u9ed8\u8ba4\u680f\u76ee", column_name) && !defaultColumn){
                        column_name = "null"; //如果是默认栏目,则不显示
                    }
                    // A non-empty static topic_column_name overrides the label worked out above,
                    // so that label is used only outside a group parse.
                    if (!TextUtils.isEmpty(topic_column_name)) {
                        specialContent.setSpecialContentColumn(topic_column_name);
                    } else {
                        // Html.fromHtml turns markup and entities into plain text; for example,
                        // &amp; becomes &.
                        specialContent.setSpecialContentColumn(String.valueOf(Html.fromHtml(column_name)));
                    }

                    try {
                        // childs_data must be array text. If it is missing or invalid, or any
                        // element is not an object (the cast throws), the child list is not set at
                        // all, but the rest of the item is kept.
                        JSONArray childs_data = new JSONArray(JsonUtil.parseJsonBykey(jsonObject, "childs_data"));
                        ArrayList<String> child_datas = new ArrayList<>();
                        for (int j = 0, jl = childs_data.length(); j < jl; j++) {
                            JSONObject object = (JSONObject) childs_data.get(j);
                            String url = JsonUtil.parseJsonBykey(object, "host") + JsonUtil.parseJsonBykey(object, "dir")
                                    + JsonUtil.parseJsonBykey(object, "filepath") + JsonUtil.parseJsonBykey(object, "filename");
                            child_datas.add(url);
                        }
                        specialContent.setChild_datas(child_datas);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Failures in the video step are swallowed without output, and the item
                        // keeps any video fields set before the failure.
                        String video = JsonUtil.parseJsonBykey(jsonObject, "video");
                        if (!TextUtils.isEmpty(video)) {
                            JSONObject videoObj = new JSONObject(video);
                            specialContent.setAspect(JsonUtil.parseJsonBykey(videoObj, "aspect"));
                            specialContent.setIs_svideo(JsonUtil.parseJsonBykey(videoObj, "is_svideo"));
                            // Unlike the image URLs, a slash is put between dir and filepath: host
                            // a, dir b, filepath c and filename d give ab/cd.
                            String videoUrl = JsonUtil.parseJsonBykey(videoObj, "host") + JsonUtil.parseJsonBykey(videoObj, "dir") + "/"
                                    + JsonUtil.parseJsonBykey(videoObj, "filepath") + JsonUtil.parseJsonBykey(videoObj, "filename");
                            specialContent.setVideo(videoUrl);
                        }
                    } catch (Exception e) {
                    }

                    // Handles indexpic the same way as the other parsers: a non-object value just
                    // leaves imgUrl unset.
                    JSONObject indexPicObj = null;
                    try {
                        indexPicObj = new JSONObject(JsonUtil.parseJsonBykey(jsonObject, "indexpic"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (indexPicObj != null) {
                        String imgUrl = JsonUtil.parseJsonBykey(indexPicObj, "host") + JsonUtil.parseJsonBykey(indexPicObj, "dir")
                                + JsonUtil.parseJsonBykey(indexPicObj, "filepath") + JsonUtil.parseJsonBykey(indexPicObj, "filename");
                        specialContent.setImgUrl(imgUrl);
                    }
                    // Added only after every step above has finished without throwing; any
                    // uncaught failure earlier in this block drops the item.
                    list.add(specialContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Parses an array of groups, each with header fields and a data array of items. Unlike
     * getSpecialContent, a body that is not array text throws to the caller. A missing or
     * non-array data value in any group throws JSONException out of the loop, and the groups
     * already built are lost.
     */
    public static ArrayList<SpecialNewColumnBean> getSpecialNewContent(String response) throws Exception {
        ArrayList<SpecialNewColumnBean> list = new ArrayList<>();
        JSONArray Array = new JSONArray(response);
        for (int i = 0, il = Array.length(); i < il; i++) {
            SpecialNewColumnBean specialContent = new SpecialNewColumnBean();
            JSONObject object = null;
            try {
                // A non-object element is printed and skipped, so the result can have fewer groups
                // than the array.
                object = Array.getJSONObject(i);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            specialContent.setId(JsonUtil.parseJsonBykey(object, "id"));
            specialContent.setOrder_id(JsonUtil.parseJsonBykey(object, "order_id"));
            specialContent.setTopic_id(JsonUtil.parseJsonBykey(object,"topic_id"));
            specialContent.setTopic_column_name(JsonUtil.parseJsonBykey(object, "topic_column_name"));
            // This must run before getSpecialContent on this object's "data", because that call
            // reads the static value. It is cleared once this group's data is parsed.
            topic_column_name = JsonUtil.parseJsonBykey(object, "topic_column_name");
            specialContent.setTopic_column_id(JsonUtil.parseJsonBykey(object, "topic_column_id"));
            // Same ordering rule as topic_column_name: this is set before this group's data is
            // parsed and cleared afterwards.
            topic_column_id = JsonUtil.parseJsonBykey(object, "topic_column_id");
            specialContent.setTopic_column_link(JsonUtil.parseJsonBykey(object, "topic_column_link"));
            specialContent.setPage_link(JsonUtil.parseJsonBykey(object, "page_link"));
            specialContent.setThird_topic_column_id(JsonUtil.parseJsonBykey(object, "third_topic_column_id"));
            specialContent.setThird_topic_column_name(JsonUtil.parseJsonBykey(object, "third_topic_column_name"));
            specialContent.setMagic_column_id(JsonUtil.parseJsonBykey(object, "magic_column_id"));
            specialContent.setTopic_column_hidden(JsonUtil.parseJsonBykey(object, "topic_column_hidden"));
            // data is turned back into text because getSpecialContent takes a string, and its
            // items pick up the statics set above.
            specialContent.setData(getSpecialContent(object.getJSONArray("data").toString()));
            // Clearing both after each group stops one group's id and name from leaking into the
            // next group or into later getSpecialContent calls.
            topic_column_id = topic_column_name = null;
            list.add(specialContent);
        }
        return list;
    }


    /**
     * Returns null, not an empty list, unless the body is an object whose data value is non-empty
     * text starting with [; only then are the items parsed by getSpecialContent. A body that
     * starts with { but is not valid JSON is printed and also gives null. A null response throws
     * on startsWith.
     */
    public static ArrayList<SpecialContent> getSpecialExpertContent(String response) {
        ArrayList<SpecialContent> list = null;
        if (response.startsWith("{")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "data"))) {
                    String data = JsonUtil.parseJsonBykey(jsonObject, "data");
                    // data text that does not start with [ is ignored, and the result stays null.
                    if (!TextUtils.isEmpty(data) && data.startsWith("[")) {
                        list = getSpecialContent(data);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
