/*
 * Turns JSON text from the contribution service into bean lists for tags, contributions, report
 * reasons, modules and a protocol text, and also supplies small display helpers: rounded shape
 * drawables, a user display name with a masked phone number, and a time label that marks same-day
 * times. getSubmitList is the main path. For each array element it copies flat fields, builds
 * image URLs by joining host, dir, path and name parts, and then fills video fields from
 * "video_url" and later from "video_info", so the later blocks overwrite what the earlier ones
 * set. getCloudBean maps a parsed contribution into the statistics bean that onContributeStatic
 * reports as a click. The remaining helpers measure a file or a directory tree in kilobytes, and
 * every method is static with no shared state, so call order does not matter.
 */
package com.zenbefen.android.factory.parse;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.ContributeModuleBean;
import com.zenbefen.android.factory.bean.ContributeReportBean;
import com.zenbefen.android.factory.bean.ContributeTagBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContributeJsonUtil {

    /**
     * Builds a solid-fill shape with the same corner radius on all four corners; the array holds
     * eight values because each corner takes an x and a y radius.
     */
    public static GradientDrawable getGradientDrawable(int colors, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(colors);
        drawable.setCornerRadii(new float[] { radius, radius, radius, radius, radius, radius, radius, radius });
        return drawable;
    }

    /**
     * Outlined variant: reuses the two-argument overload for a white fill with rounded corners,
     * then adds a stroke of `width` pixels in `colors`. The parameter order here differs from the
     * other overloads, so check which int goes where at each call.
     */
    public static GradientDrawable getGradientDrawable(int radius, int width, int colors) {
        GradientDrawable drawable = getGradientDrawable(Color.parseColor("#ffffff"), radius);
        drawable.setStroke(width, colors);
        return drawable;
    }

    /**
     * Fill plus stroke, with the arguments mapped by position: the stroke thickness comes from
     * `height` and the stroke color comes from `width`, while `radius` rounds all four corners.
     */
    public static GradientDrawable getGradientDrawable(int colors, int width, int radius, int height) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(colors);
        drawable.setStroke(height, width);
        drawable.setCornerRadii(new float[] { radius, radius, radius, radius, radius, radius, radius, radius });
        return drawable;
    }

    /**
     * 显示昵称
     *
     * @param nickName
     * @param name
     * @return
     */
    public static String getUNameText(String nickName, String name, String tel, String clent) {
        // Display-name priority: nickname first, then the account name, then a masked phone
        // number, and finally a label chosen from the client string.
        if (!Util.isEmpty(nickName)) {
            return nickName;
        }
        // An account name equal to one of the two client labels is skipped and not shown as a
        // person's name, so the code falls through to the phone or client branch.
        if (!Util.isEmpty(name) && !"Android客户端".equals(name) && !"ios客户端".equals(name)) {
            return name;
        }
        if (!Util.isEmpty(tel)) {
            try {
                // Keeps the first three and last four characters, for example "13812345678"
                // becomes "138****5678". A number shorter than four characters makes substring
                // throw, and the catch returns an empty string and does not fall back to the
                // client label.
                return tel.substring(0, 3) + "****" + tel.substring(tel.length() - 4, tel.length());
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        // Reached only when nickname, usable name and phone are all empty; any client value other
        // than the two known labels, including null, gives the generic label.
        if ("Android客户端".equals(clent)) {
            return "Android 用户";
        } else if ("ios客户端".equals(clent)) {
            return "iOS 用户";
        } else {
            return "其他用户";
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone and returns epoch
     * milliseconds. A string that does not match the pattern gives null instead of an exception,
     * and callers must check for that.
     */
    public static Long converTime(String timestamp) {
        long time;
        Date date;
        // SimpleDateFormat is not thread-safe, so a new instance is created on each call and none
        // is shared.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = sdf.parse(timestamp);
            time = date.getTime();
            return time;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Formats a server timestamp as "MM月dd日 HH:mm", or as "今天" plus "HH:mm" when its date part
     * matches the current time's date part; unparseable input yields an empty string.
     */
    public static String getConverTime(String time) {
        Long converted = converTime(time);
        if (converted == null) {
            return "";
        }
        String str = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(new Date(converted));
        String toTime = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        if (!Util.isEmpty(str) && !Util.isEmpty(toTime)) {
            // The part before the space is "MM月dd日", so only month and day are compared; the year
            // is not part of the match.
            String todate = toTime.split(" ")[0];
            String toDate = str.split(" ")[0];
            if (!Util.isEmpty(todate) && !Util.isEmpty(toDate) && todate.equals(toDate)) {
                // The part after the space is "HH:mm", so a same-day value such as "05月04日 09:30"
                // shows as "今天09:30".
                return "今天" + str.split(" ")[1];
            } else {
                if (!Util.isEmpty(str)) {
                    return str;
                } else {
                    return "";
                }
            }
        } else {
            return "";
        }
    }

    /**
     * Maps each array element to a ContributeTagBean. Invalid JSON or an element that is not an
     * object is thrown to the caller rather than skipped, so a single bad entry loses the whole
     * list.
     */
    public static ArrayList<ContributeTagBean> getSubmitTag(String json) throws Exception {
        ArrayList<ContributeTagBean> contributeTags = new ArrayList<>();
        ContributeTagBean tag;
        JSONArray items = new JSONArray(json);
        int length = items.length();
        for (int i = 0; i < length; i++) {
            tag = new ContributeTagBean();
            JSONObject item = items.getJSONObject(i);
            tag.setDataId(JsonUtil.parseJsonBykey(item, "id"));
            tag.setBrief(JsonUtil.parseJsonBykey(item, "brief"));
            tag.setName(JsonUtil.parseJsonBykey(item, "name"));
            tag.setPy(JsonUtil.parseJsonBykey(item, "py"));
            tag.setIs_file(JsonUtil.parseJsonBykey(item, "is_file"));
            tag.setWord_num(JsonUtil.parseJsonBykey(item, "word_num"));
            // limit_size is read with optString directly and not through the shared key parser, so
            // a missing key gives org.json's empty-string default.
            tag.setLimit_size(item.optString("limit_size"));
            tag.setLimit_size_clew(JsonUtil.parseJsonBykey(item, "limit_size_clew"));
            tag.setClew_title(JsonUtil.parseJsonBykey(item, "clew_title"));
            contributeTags.add(tag);
        }
        return contributeTags;
    }

    /**
     * Reduced tag parse that keeps only id and name; like getSubmitTag, it throws on invalid JSON
     * instead of returning a partial list.
     */
    public static ArrayList<TagBean> getContributeTag(String json) throws Exception {
        ArrayList<TagBean> contributeTags = new ArrayList<>();

        TagBean contributeTagBean;
        JSONArray items = new JSONArray(json);
        int length = items.length();
        for (int i = 0; i < length; i++) {
            contributeTagBean = new TagBean();
            JSONObject item = items.getJSONObject(i);
            contributeTagBean.setId(JsonUtil.parseJsonBykey(item, "id"));
            contributeTagBean.setName(JsonUtil.parseJsonBykey(item, "name"));
            contributeTags.add(contributeTagBean);
        }
        return contributeTags;
    }

    /**
     * Returns null when the JSON is not an array or the array is empty, never an empty list. A
     * JSONException raised while walking the elements is caught outside the loop, so the caller
     * gets the entries built before the bad one.
     */
    public static ArrayList<ContributeBean> getSubmitList(String json) {
        ArrayList<ContributeBean> contributionList = null;

        try {
            JSONArray infoItems = new JSONArray(json);

            // The list is created only for a non-empty array; this is why an empty response
            // returns null.
            if (infoItems.length() > 0) {
                contributionList = new ArrayList<>();
                int length = infoItems.length();
                for (int i = 0; i < length; i++) {
                    ContributeBean contribution = new ContributeBean();
                    JSONObject contributionObj = infoItems.getJSONObject(i);
                    contribution.setId(JsonUtil.parseJsonBykey(contributionObj, "id"));
                    contribution.setSort_id(JsonUtil.parseJsonBykey(contributionObj, "sort_id"));
                    contribution.setPublish_time(JsonUtil.parseJsonBykey(contributionObj, "publish_time"));
                    contribution.setContent_url(JsonUtil.parseJsonBykey(contributionObj, "content_url"));
                    contribution.setUserName(JsonUtil.parseJsonBykey(contributionObj, "user_name"));
                    contribution.setUser_id(JsonUtil.parseJsonBykey(contributionObj, "user_id"));
                    contribution.setMember_id(JsonUtil.parseJsonBykey(contributionObj, "member_id"));
                    contribution.setNickName(JsonUtil.parseJsonBykey(contributionObj, "nick_name"));
                    contribution.setCreate_time(JsonUtil.parseJsonBykey(contributionObj, "create_time"));
                    contribution.setUpdate_time(JsonUtil.parseJsonBykey(contributionObj, "update_time"));
                    contribution.setName(JsonUtil.parseJsonBykey(contributionObj, "name"));
                    contribution.setText(JsonUtil.parseJsonBykey(contributionObj, "text"));
                    contribution.setTitle(JsonUtil.parseJsonBykey(contributionObj, "title"));
                    contribution.setBrief(JsonUtil.parseJsonBykey(contributionObj, "brief"));
                    contribution.setOpinion(JsonUtil.parseJsonBykey(contributionObj, "opinion"));
                    contribution.setDuration(JsonUtil.parseJsonBykey(contributionObj, "duration"));
                    contribution.setDuration_format(JsonUtil.parseJsonBykey(contributionObj, "duration_format"));
                    contribution.setDname(JsonUtil.parseJsonBykey(contributionObj, "dname"));
                    contribution.setClient(JsonUtil.parseJsonBykey(contributionObj, "client"));
                    contribution.setComm_num(JsonUtil.parseJsonBykey(contributionObj, "comm_num"));
                    contribution.setLikes(JsonUtil.parseJsonBykey(contributionObj, "likes"));
                    contribution.setComments(JsonUtil.parseJsonBykey(contributionObj, "comments"));
                    contribution.setSupport_num(JsonUtil.parseJsonBykey(contributionObj, "support_num"));
                    contribution.setIs_support(JsonUtil.parseJsonBykey(contributionObj, "is_support"));
                    contribution.setIs_accept(JsonUtil.parseJsonBykey(contributionObj, "is_accept"));
                    // Two servers spell the location key differently: "addr" is used when present
                    // and "address" is the fallback.
                    String addr = JsonUtil.parseJsonBykey(contributionObj, "addr");
                    if (Util.isEmpty(addr)) {
                        addr = JsonUtil.parseJsonBykey(contributionObj, "address");
                    }
                    contribution.setAddr(addr);
                    contribution.setAudit(JsonUtil.parseJsonBykey(contributionObj, "audit"));
                    // A positive numeric "clicks" wins. Otherwise the raw "click_num" string is
                    // kept, so clicks 0 stores click_num, while clicks 12 stores "12".
                    int clicks = JsonUtil.parseIntJsonBykey(contributionObj, "clicks");
                    if (clicks < 1) {
                        contribution.setClick_num(JsonUtil.parseJsonBykey(contributionObj, "click_num"));
                    } else {
                        contribution.setClick_num(String.valueOf(clicks));
                    }

                    int nowYear = DataConvertUtil.getNowYear();
                    String update_time = contribution.getUpdate_time();
                    if (!Util.isEmpty(update_time)) {
                        // update_time is read as seconds and scaled to milliseconds for the
                        // formatter, for example 1700000000 becomes 1700000000000.
                        long updateTime = ConvertUtils.toLong(update_time) * 1000L;
                        if (nowYear != ConvertUtils.toInt(DataConvertUtil.timestampToString(updateTime, "yyyy"))) {
                            contribution.setMouth(DataConvertUtil.timestampToString(updateTime, "yyyy年"));
                        }
                        contribution.setMouth(DataConvertUtil.timestampToString(updateTime, "MM月"));
                        // Day of month as two digits, taken from the same millisecond value as the
                        // month.
                        contribution.setDay(DataConvertUtil.timestampToString(updateTime, "dd"));
                    }

                    contribution.setIfAnonymous(JsonUtil.parseJsonBykey(contributionObj, "ifAnonymous"));
                    contribution.setColor(JsonUtil.parseJsonBykey(contributionObj, "color"));
                    contribution.setReply(JsonUtil.parseJsonBykey(contributionObj, "reply"));
                    contribution.setSvideo(ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(contributionObj, "is_svideo")));
                    contribution.setDeviceName(JsonUtil.parseJsonBykey(contributionObj, "phone_models"));
                    contribution.setStatus_text(JsonUtil.parseJsonBykey(contributionObj, "status_text"));
                    contribution.setStatus(JsonUtil.parseIntJsonBykey(contributionObj, "status"));
                    contribution.setStatus_name(JsonUtil.parseJsonBykey(contributionObj, "status_name"));
                    contribution.setUnreviewed_color(JsonUtil.parseJsonBykey(contributionObj, "unreviewed_color"));
                    contribution.setAudited_color(JsonUtil.parseJsonBykey(contributionObj, "audited_color"));
                    contribution.setBack_color(JsonUtil.parseJsonBykey(contributionObj, "back_color"));
                    contribution.setReply_tag(JsonUtil.parseJsonBykey(contributionObj, "reply_text"));
                    contribution.setPoster_img(JsonUtil.parseJsonBykey(contributionObj, "poster_img"));

                    // Contacts are optional; without a "contacts" object the four contact fields
                    // keep their defaults.
                    try {
                        JSONObject contacts = contributionObj.optJSONObject("contacts");
                        if (contacts != null) {
                            contribution.setContacts_title(JsonUtil.parseJsonBykey(contacts, "title"));
                            contribution.setContacts_creator(JsonUtil.parseJsonBykey(contacts, "creator"));
                            contribution.setContacts_phone(JsonUtil.parseJsonBykey(contacts, "phone"));
                            contribution.setContacts_extend(JsonUtil.parseJsonBykey(contacts, "extend"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //设置主图
                    try {
                        // The cover URL is the plain join host + dir + path + name. Each of path
                        // and name accepts the underscored key spelling when the compact one is
                        // absent.
                        JSONObject indexpic = contributionObj.optJSONObject("indexpic");
                        if (indexpic != null) {
                            String dir = indexpic.optString("host") + indexpic.optString("dir");
                            String filePath;
                            if (indexpic.has("filepath")) {
                                filePath = JsonUtil.parseJsonBykey(indexpic, "filepath");
                            } else {
                                filePath = JsonUtil.parseJsonBykey(indexpic, "file_path");
                            }
                            String filename;
                            if (indexpic.has("filename")) {
                                filename = JsonUtil.parseJsonBykey(indexpic, "filename");
                            } else {
                                filename = JsonUtil.parseJsonBykey(indexpic, "file_name");
                            }
                            dir = dir + filePath + filename;
                            contribution.setIndexPic(dir);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    //设置头像
                    try {
                        String indexJsonStr = JsonUtil.parseJsonBykey(contributionObj, "avatar");
                        ImageData indexPic = new ImageData();
                        // The avatar may be a plain URL string or a JSON object serialized as
                        // text; only text starting with "{" is parsed as an object.
                        if (Util.isEmpty(indexJsonStr) || !indexJsonStr.startsWith("{")) {
                            indexPic.url = indexJsonStr;
                        } else {
                            JSONObject obj = new JSONObject(indexJsonStr);
                            // Object form: the URL is joined from its four parts, and width and
                            // height default to 0 when missing or not numeric.
                            indexPic.url = JsonUtil.parseJsonBykey(obj, "host") + JsonUtil.parseJsonBykey(obj, "dir")
                                    + JsonUtil.parseJsonBykey(obj, "filepath") + JsonUtil.parseJsonBykey(obj, "filename");
                            indexPic.height = ConvertUtils.toInt(JsonUtil.parseJsonBykey(obj, "imgheight"), 0);
                            indexPic.width = ConvertUtils.toInt(JsonUtil.parseJsonBykey(obj, "imgwidth"), 0);
                        }
                        contribution.setAvatarUrl(indexPic);
                    } catch (Exception e) {
                        // Any failure while parsing the avatar leaves a null avatar instead of a
                        // half-filled ImageData.
                        contribution.setAvatarUrl(null);
                    }

                    // 设置图片
                    try {
                        // Single-image list. When "pic" is missing or empty, neither image list is
                        // set on the bean.
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(contributionObj, "pic"))) {
                            JSONArray picArray = contributionObj.getJSONArray("pic");
                            ArrayList<String> contributionPicList = new ArrayList<>();
                            ArrayList<ImageData> picImageDataLists = new ArrayList<>();
                            int len = picArray.length();
                            ImageData data;
                            for (int j = 0; j < len; j++) {
                                JSONObject picobj = picArray.getJSONObject(j);
                                data = new ImageData();
                                try {
                                    // Each size is read only if its key exists; a value that
                                    // cannot be converted is stored as 0 so a bad number does not
                                    // drop the image.
                                    if (picobj.has("imgheight")) {
                                        data.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(picobj, "imgheight")));
                                    }
                                } catch (Exception e) {
                                    data.setHeight(0);
                                }
                                try {
                                    if (picobj.has("imgwidth")) {
                                        data.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(picobj, "imgwidth")));
                                    }
                                } catch (Exception e) {
                                    data.setWidth(0);
                                }
                                String picUrl = JsonUtil.parseJsonBykey(picobj, "host") + JsonUtil.parseJsonBykey(picobj, "dir");
                                // The filepath/file_path and filename/file_name pairs are tried in
                                // that order; if neither spelling is present, that part is left
                                // out of the URL.
                                if (picobj.has("filepath"))
                                    picUrl += JsonUtil.parseJsonBykey(picobj, "filepath");
                                else if (picobj.has("file_path"))
                                    picUrl += JsonUtil.parseJsonBykey(picobj, "file_path");
                                if (picobj.has("filename"))
                                    picUrl += JsonUtil.parseJsonBykey(picobj, "filename");
                                else if (picobj.has("file_name"))
                                    picUrl += JsonUtil.parseJsonBykey(picobj, "file_name");
                                data.setUrl(picUrl);
                                // Every entry goes into the ImageData list, but only non-empty
                                // URLs go into the string list, so the two lists can differ in
                                // length.
                                picImageDataLists.add(data);
                                if (!Util.isEmpty(picUrl)) {
                                    contributionPicList.add(picUrl);
                                }
                            }
                            contribution.setPicImageDataLists(picImageDataLists);
                            contribution.setPicList(contributionPicList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 设置多图
                    try {
                        // "pics" is the multi-image field and yields only URL strings, with no
                        // sizes; empty URLs are dropped.
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(contributionObj, "pics"))) {
                            JSONArray picArray = contributionObj.getJSONArray("pics");
                            ArrayList<String> contributionPicList = new ArrayList<>();

                            int len = picArray.length();
                            for (int j = 0; j < len; j++) {
                                JSONObject picobj = picArray.getJSONObject(j);
                                String picUrl = JsonUtil.parseJsonBykey(picobj, "host") + JsonUtil.parseJsonBykey(picobj, "dir");
                                if (picobj.has("filepath"))
                                    picUrl += JsonUtil.parseJsonBykey(picobj, "filepath");
                                else if (picobj.has("file_path"))
                                    picUrl += JsonUtil.parseJsonBykey(picobj, "file_path");
                                if (picobj.has("filename"))
                                    picUrl += JsonUtil.parseJsonBykey(picobj, "filename");
                                else if (picobj.has("file_name"))
                                    picUrl += JsonUtil.parseJsonBykey(picobj, "file_name");
                                if (!Util.isEmpty(picUrl)) {
                                    contributionPicList.add(picUrl);
                                }
                            }
                            contribution.setPicsList(contributionPicList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //  videoSource
                    JSONArray videoArray = null;
                    try {
                        // 设置videoSource
                        videoArray = contributionObj.getJSONArray("video_url");

                        // Only the first entry of "video_url" is used. A missing key or an empty
                        // array throws, is caught, and leaves the video fields unset.
                        JSONObject jsonObject = videoArray.getJSONObject(0);
                        if (jsonObject != null) {
                            setVideoData(contribution, jsonObject);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // 新视频相关数据
                    try {
                        // Fields from "video_info" are written after those from "video_url", so
                        // when both exist these values replace the earlier ones.
                        JSONObject video_info = contributionObj.getJSONObject("video_info");
                        if (video_info != null) {
                            contribution.setVideoSource(JsonUtil.parseJsonBykey(video_info, "m3u8"));
                            contribution.setIs_audio(JsonUtil.parseJsonBykey(video_info,"is_audio"));
                            contribution.setDuration(JsonUtil.parseJsonBykey(video_info,"duration"));
                            contribution.setDuration_format(JsonUtil.parseJsonBykey(video_info,"duration_format"));
                            try {
                                JSONObject imgInfo = video_info.getJSONObject("imgInfo");
                                if (imgInfo != null) {
                                    String dir = JsonUtil.parseJsonBykey(imgInfo, "host") + JsonUtil.parseJsonBykey(imgInfo, "dir")
                                            + JsonUtil.parseJsonBykey(imgInfo, "filepath") + JsonUtil.parseJsonBykey(imgInfo, "filename");
                                    contribution.setVideoImgUrl(dir);
                                }
                            }catch (Exception e) {
                                e.printStackTrace();
                            }


                            try {
                                String aspect = JsonUtil.parseJsonBykey(video_info, "aspect");
                                // Aspect text such as "16:9" gives width "16" and height "9". A
                                // side of zero or less falls back to 4 or 3 for that side only, so
                                // "0:9" gives "4" and "9".
                                String[] split = aspect.split(":");
                                if (Integer.parseInt(split[0]) <= 0) {
                                    contribution.setRatioWidth("4");
                                } else {
                                    contribution.setRatioWidth(split[0]);
                                }
                                if (Integer.parseInt(split[1]) <= 0) {
                                    contribution.setRatioHeight("3");
                                } else {
                                    contribution.setRatioHeight(split[1]);
                                }
                            } catch (Exception e) {
                                // A missing aspect, one without ":", or non-numeric sides reset
                                // both sides to the 4:3 default.
                                contribution.setRatioWidth("4");
                                contribution.setRatioHeight("3");
                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }




                    contribution.setVideolog( JsonUtil.parseJsonBykey(contributionObj,"videolog"));


                    JSONArray  pArray = null;

                    try {
                        // photolog is set to "1" only when "pics" is a non-empty array; otherwise
                        // it is left untouched.
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(contributionObj, "pics"))) {
                            pArray = contributionObj.getJSONArray("pics");
                            if (pArray!=null)
                                if (pArray.length()>0) {
                                contribution.setPhotolog("1");
                                }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }







                    try {
                        JSONObject  videoinfo=contributionObj.getJSONObject("video_info");
                        if (videoinfo!=null){
                            contribution.setVideoSource(JsonUtil.parseJsonBykey(videoinfo,"m3u8"));
                            contribution.setIs_audio(JsonUtil.parseJsonBykey(videoinfo,"is_audio"));
                            contribution.setDuration(JsonUtil.parseJsonBykey(videoinfo,"duration"));
                            contribution.setDuration_format(JsonUtil.parseJsonBykey(videoinfo,"duration_format"));
                            try {
                                JSONObject  imginfo=videoinfo.getJSONObject("imgInfo");
                                if (imginfo!=null){
                                    contribution.setVideoImgUrl(JsonUtil.parseJsonBykey(imginfo,"host")+
                                            JsonUtil.parseJsonBykey(imginfo,"dir")+
                                            JsonUtil.parseJsonBykey(imginfo,"filepath")+
                                            JsonUtil.parseJsonBykey(imginfo,"filename"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                String[] aspect=JsonUtil.parseJsonBykey(videoinfo,"aspect").split(":");
                                if (Integer.parseInt(aspect[0])<=0){
                                    contribution.setRatioWidth("4");

                                } else{
                                    contribution.setRatioWidth((aspect[0]));
                                }
                                if (Integer.parseInt(aspect[1])<=0){
                                    contribution.setRatioHeight("3");
                                } else{
                                    contribution.setRatioHeight((aspect[1]));
                                }
                            } catch (Exception e) {
                                contribution.setRatioWidth("4");
                                contribution.setRatioHeight("3");
                            }
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }




                    // 设置分享地址
                    contribution.setShareMap(JsonUtil.getShareMap(contributionObj));
                    contributionList.add(contribution);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return contributionList;
    }

    /**
     * Copies the stream, audio flag, durations and raw aspect from one "video_url" entry, then
     * derives the cover image URL and the ratio sides.
     */
    private static void setVideoData(ContributeBean data, JSONObject jsonObject) {
        data.setVideoSource(JsonUtil.parseJsonBykey(jsonObject, "m3u8"));
        data.setIs_audio(JsonUtil.parseJsonBykey(jsonObject,"is_audio"));
        data.setDuration(JsonUtil.parseJsonBykey(jsonObject,"duration"));
        data.setDuration_format(JsonUtil.parseJsonBykey(jsonObject,"duration_format"));
        data.setVideoAspect(JsonUtil.parseJsonBykey(jsonObject, "aspect"));

        try {
            // getJSONObject throws when "imgInfo" is absent, so the cover URL is then simply not
            // set; the ratio step below still runs.
            JSONObject imgInfo = jsonObject.getJSONObject("imgInfo");
            if (imgInfo != null) {
                String dir = JsonUtil.parseJsonBykey(imgInfo, "host") + JsonUtil.parseJsonBykey(imgInfo, "dir")
                        + JsonUtil.parseJsonBykey(imgInfo, "filepath") + JsonUtil.parseJsonBykey(imgInfo, "filename");
                data.setVideoImgUrl(dir);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // Same ratio rule as the "video_info" block: "16:9" gives 16 and 9, a side of zero or
            // less becomes 4 or 3, and any parse failure gives 4:3.
            String aspect = JsonUtil.parseJsonBykey(jsonObject, "aspect");
            String[] split = aspect.split(":");
            if (Integer.parseInt(split[0]) <= 0) {
                data.setRatioWidth("4");
            } else {
                data.setRatioWidth(split[0]);
            }
            if (Integer.parseInt(split[1]) <= 0) {
                data.setRatioHeight("3");
            } else {
                data.setRatioHeight(split[1]);
            }
        } catch (Exception e) {
            data.setRatioWidth("4");
            data.setRatioHeight("3");
        }
    }

    /**
     * Every exception is swallowed, so invalid JSON gives an empty list and a failure part-way
     * returns the reasons parsed so far.
     */
    public static ArrayList<ContributeReportBean> getReportReason(String json) {
        ArrayList<ContributeReportBean> reason_list = new ArrayList<>();
        try {
            JSONArray items = new JSONArray(json);
            int length = items.length();
            for (int i = 0; i < length; i++) {
                ContributeReportBean reasonBean = new ContributeReportBean();
                JSONObject item = items.getJSONObject(i);
                reasonBean.setReason_id(JsonUtil.parseJsonBykey(item, "id"));
                reasonBean.setReason(JsonUtil.parseJsonBykey(item, "reason"));
                reason_list.add(reasonBean);
            }
        } catch (Exception e) {

        }

        return reason_list;
    }

    /**
     * Parses module entries into beans; exceptions are swallowed, so bad input returns an empty or
     * partial list.
     */
    public static ArrayList<ContributeModuleBean> getModuleList(String json) {
        ArrayList<ContributeModuleBean> module_list = new ArrayList<>();
        try {
            JSONArray items = new JSONArray(json);
            int length = items.length();
            for (int i = 0; i < length; i++) {
                // Only the first four entries are turned into modules; any later array items are
                // ignored.
                if (i < 4) {
                    ContributeModuleBean module = new ContributeModuleBean();
                    JSONObject item = items.getJSONObject(i);
                    module.setId(JsonUtil.parseJsonBykey(item, "id"));
                    module.setBundle_id(JsonUtil.parseJsonBykey(item, "bundle_id"));
                    module.setModule_id(JsonUtil.parseJsonBykey(item, "module_id"));
                    module.setContent_fromid(JsonUtil.parseJsonBykey(item, "content_fromid"));
                    module.setOutlink(JsonUtil.parseJsonBykey(item, "outlink"));
                    module.setTitle(JsonUtil.parseJsonBykey(item, "title"));
                    try {
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(item, "indexpic"))) {
                            // "indexpic" is read back as text and parsed again as an object. Only
                            // the URL and height are filled; width stays at its default.
                            JSONObject json1 = new JSONObject(JsonUtil.parseJsonBykey(item, "indexpic"));
                            ImageData indexpic = new ImageData();
                            indexpic.setUrl(JsonUtil.parseJsonBykey(json1, "host") + JsonUtil.parseJsonBykey(json1, "dir")
                                    + JsonUtil.parseJsonBykey(json1, "filepath") + JsonUtil.parseJsonBykey(json1, "filename"));
                            try {
                                if (json1.has("imgheight")) {
                                    indexpic.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(json1, "imgheight")));
                                }
                            } catch (Exception e) {
                                indexpic.setHeight(0);
                            }
                            module.setIndexpic(indexpic);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    module_list.add(module);
                }
            }
        } catch (Exception e) {

        }
        return module_list;
    }


    /**
     * 稿件统计
     *
     * @param context
     */
    public static void onContributeStatic(Context context, CloudStatisticsShareBean bean) {
        // A null bean sends nothing. Otherwise the default content parameters are built from the
        // bean and sent as a click event.
        if (bean != null) {
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getDefaultContentParams(context, bean, StatsEventType.click + ""));
        }
    }

    /**
     * Maps a contribution to the statistics bean: the sort id becomes the column id, the name
     * becomes the column name, and bundle, sign and content type are fixed values. A null input
     * returns null.
     */
    public static CloudStatisticsShareBean getCloudBean(ContributeBean detailBean) {
        if (detailBean != null) {
            CloudStatisticsShareBean bean = new CloudStatisticsShareBean();
            bean.setId(detailBean.getId());
            bean.setBundle_id("contribute");
            bean.setTitle(detailBean.getTitle());
            bean.setColumn_id(detailBean.getSort_id());
            bean.setColumn_name(detailBean.getName());
            bean.setPublish_time(detailBean.getPublish_time());
            bean.setStsatis_sign("default");
            bean.setContent_type(CloudContentType.content + "");
            return bean;
        }
        return null;
    }

  /**
   * Returns "content_read" from the first array element. It returns null when the JSON is not an
   * array or the first element is missing or not an object, and an empty string when only the key
   * is missing.
   */
  public   static  String   getProtocolContent(String json){
	  JSONArray  items=null;
	  try {
		items=new JSONArray(json) ;
		JSONObject first = items.optJSONObject(0);
		return first != null ? first.optString("content_read") : null;
	} catch (JSONException e) {
		e.printStackTrace();
	}
	return null;
  }
	
  /**
	 * 获取文件或文件夹大小
	 *  参数: String filePath
	 * 返回结果: Double 文件大小，单位: KB
	 * */
	public static double getFileOrFilesSize(String filePath) {
		// Directories are summed recursively and plain files are measured directly; the byte total
		// is then returned in kilobytes.
		File file = new File(filePath);
		long blockSize = 0;
		try {
			if (file.isDirectory()) {
				blockSize = getFileSizes(file);
			} else {
				blockSize = getFileSize(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("lihua", "获取文件大小失败!");
			// Any failure, including an exception from deep inside a directory walk, makes the
			// whole result 0 and not a partial sum.
			blockSize = 0;
		}
		// Division by 1024.0 keeps the fraction, for example 1536 bytes gives 1.5.
		return blockSize / 1024.0;
	}

	/**
	 * 获取指定目录下所有文件大小
	 *  参数: File f 代表当前需要计算的目录对象
	 * 返回结果: long 当前目录所有文件大小总计，单位: 字节
	 * */
	private static long getFileSizes(File f) throws Exception {
		long size = 0;
		// listFiles returns null when the path cannot be listed. The loop then throws, and
		// getFileOrFilesSize turns that into a total of 0.
		File flist[] = f.listFiles();
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				// Subdirectories add their own recursive totals, so the result covers the whole
				// tree below `f`.
				size = size + getFileSizes(flist[i]);
			} else {
				size = size + getFileSize(flist[i]);
			}
		}
		return size;
	}

	/**
	 * 获取文件大小
	 *  参数: File file 代表当前需要计算的文件对象
	 * 返回结果: long 当前文件大小，单位: 字节
	 * */
	private static long getFileSize(File file) throws Exception {
		long size = 0;
		FileInputStream fis = null;
		FileChannel fc = null;
		try {
			// A missing path or a non-regular file counts as 0 bytes and does not throw.
			if (file.exists() && file.isFile()) {
				fis = new FileInputStream(file);
				fc = fis.getChannel();
				// The size is taken from the file channel instead of reading the content, so its
				// cost does not depend on file length.
				size = fc.size();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The channel is closed in finally so that it is released even when reading the size
			// fails.
			if (fc != null) {
				try {
					fc.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return size;
	}
	
	/**
	 * 格式化文件大小，保留两位小数
	 * @param fileS: 传入形参类型为字节
	 * @return Double: 返回KB
	 * */
	private static double FormetFileSize(long fileS) {
		// "#.00" rounds to two decimals and drops a leading zero. For example, 1000 bytes gives
		// 0.9765625, formatted as ".98" and parsed back as 0.98.
		DecimalFormat df = new DecimalFormat("#.00");
		return Double.valueOf(df.format(fileS / 1024.0));
	}

}
