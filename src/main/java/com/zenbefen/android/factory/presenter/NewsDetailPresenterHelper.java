/*
 * Turns an article's HTML body into the page the detail view loads, on a pooled background thread.
 * handlerHtmlThread removes the links wrapped around inline picture marks and rewrites each anchor
 * href. It then swaps each pic_ mark for an image tag and replaces gallery, media and vote marks
 * using the content_material_list JSON, before calling loadWebData. Along the way it fills
 * materialArray with image ids and cover URLs, which startLoadImg later hands to
 * NewsDetailMediaUtil, so startLoadImg needs the parsing task to have run first. Image results go
 * back to the view through loadimgSuccess and loadimgFailed, and releaseVariable hands the stored
 * future to ThreadPoolUtil.releaseThreadPool.
 */
package com.zenbefen.android.factory.presenter;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.INewsDetailView;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NewsDetailPresenterHelper {
    /**
     * Matches an anchor whose only content is a hidden pic_ marker div; group 1 is the href and
     * group 2 the picture index. The match is literal, so a different attribute order, quoting or
     * spacing will not match.
     */
    private Pattern hrefPattern =
            Pattern.compile("<a href=\"(.*?)\"><div m2o_mark=\"pic_(.*?)\" style=\"display:none\"></div></a>");
    /**
     * Matches the hidden marker div alone; group 1 is the picture index, which handlerHtmlThread
     * parses as an int to index the material, outurl and css_code arrays.
     */
    private Pattern m2omarkPattern = Pattern.compile("<div m2o_mark=\"pic_(.*?)\" style=\"display:none\"></div>");
    /**
     * Both lists are recreated at the start of each parse run. materialArray holds each inline
     * material id once, followed by gallery and media cover URLs added without a duplicate check.
     * showImgList keeps every inline picture id in page order, repeats included.
     */
    private ArrayList<String> materialArray, showImgList;
    /**
     * Handle of the latest parse task; each call to handlerHtmlThread overwrites it, so
     * releaseVariable only reaches the most recent one.
     */
    protected Future<String> future;

    private INewsDetailView mNewsDetailView;
    private NewsDetailMediaUtil mediaUtil;

    public NewsDetailPresenterHelper(INewsDetailView view) {
        mNewsDetailView = view;
        mediaUtil = new NewsDetailMediaUtil();
    }

    /******************************************图片链接跳转以及文档类型识别标签替换图片标签******************************************************/
    //html 内链、本文档material与其他信息处理加载
    public void handlerHtmlThread(final NewsDetailBean bean, final boolean isNet) {
        // Everything in run executes off the calling thread, so showAllImg and loadWebData are
        // invoked on the pool thread.
        future = ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                materialArray = new ArrayList<>();
                showImgList = new ArrayList<>();
                String content = bean.getContent();
                // 先去掉包裹m2o图片标签的外链
                String con = filterImgOutlink(content);
                // Parsed only to collect href values; every edit below is made on the string con,
                // not on this tree.
                Document docTmp = Jsoup.parse(con);//获取文章正文body下的节点元素
                //获取a标签的链接替换
                Elements links = docTmp.getElementsByTag("a");
                // replaceHrefMark is called once per anchor with the whole current string, so an
                // href that appears several times is processed once per occurrence.
                for (Element link : links) {
                    String href = link.attr("href");
                    // 处理h5中超链接js跳转至app内响应事件
                    con = handleLink(href, con);
                }
                //本文档的图片
                String[] imgids = bean.getMaterial();
                // The three arrays are indexed together by the marker number, so outurl and
                // css_code must be at least as long as material for any index that passes the
                // check below.
                String[] imgurls = bean.getOuturl();
                String[] imgdiscs = bean.getCss_code();
                // The matcher scans the string as it was when created; reassigning con inside the
                // loop does not change which markers it finds. For pic_2 with three materials,
                // index 2 selects the third id, url and css code.
                Matcher matcher = m2omarkPattern.matcher(con);
                while (matcher.find()) {
                    int index = Integer.parseInt(matcher.group(1));
                    // A marker number at or beyond the material count ends the scan, so any later
                    // markers stay unreplaced. A non-numeric marker number throws out of run
                    // before loadWebData is reached.
                    if (index >= imgids.length)
                        break;
                    //  获取图片标签
                    String mark = NewsDetailH5MarkUtil.getImgMark(imgids[index], imgurls[index], imgdiscs[index], index);
                    con = NewsDetailH5MarkUtil.replaceImgMark(con, Integer.parseInt(index + ""), mark);
                    // The id is queued for loading only once, while showImgList below keeps every
                    // occurrence so the view gets the full picture sequence.
                    if (!materialArray.contains(imgids[index])) {
                        materialArray.add(imgids[index]);
                    }
                    showImgList.add(imgids[index]);
                }
                // Sent before the other marks are handled, so the view receives the inline picture
                // list even when content_material_list is empty.
                mNewsDetailView.showAllImg(showImgList);
                //非本文档的其他信息 (图集、视频、投票等)  content_material_list内容为背后返回的图集、视频、投票等
                String content_material_list = bean.getContent_material_list();
                // Without extra material data, the page loads with only its pictures and links
                // rewritten.
                if (Util.isEmpty(content_material_list)) {
                    mNewsDetailView.loadWebData(con);
                    return;
                }
                try {
                    JSONObject contentObject = new JSONObject(content_material_list);
                    // Reparsed from con after picture replacement. The handlers edit con as a
                    // string while this tree stays as parsed, so the loop visits every marked
                    // element present at this point.
                    Document doc = Jsoup.parse(con);
                    for (Element e : doc.getElementsByAttribute("m2o_mark")) {
                        // Jsoup's select includes the element itself, so this reads the element's
                        // own m2o_mark value.
                        String m2o_mark = e.select("[m2o_mark]").attr("m2o_mark");// 识别到的视频、媒体资源
                        // The checks use contains and run in this order, so a mark holding both
                        // tuji_ and vote_ goes to handlerTuji. Leftover pic_ marks match no branch
                        // and are skipped.
                        if (m2o_mark.contains("tuji_")) {
                            // 处理图集类型数据
                            con = handlerTuji(con, m2o_mark, contentObject);
                        } else if (m2o_mark.contains("livmedia_") || m2o_mark.contains("material_")) {
                            //media类型替换标签处理
                            con = handlerLivmedia(con, m2o_mark, contentObject);
                        } else if (m2o_mark.contains("vote_")) {
                            //投票类型替换标签处理
                            con = handlerVote(con, m2o_mark, contentObject);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs even on a parse failure, loading whatever con holds. A handler that
                    // failed has left its mark unreplaced.
                    mNewsDetailView.loadWebData(con);
                }

            }
        });
    }

    /**
     * 获取图片加载
     */
    public void startLoadImg() {
        // 获取图片加载
        mediaUtil.setImageUrls(materialArray);
        // materialArray is null until handlerHtmlThread's task starts, and its list is only
        // complete once that task has finished the material handlers.
        mediaUtil.startLoadImage(new NewsDetailMediaUtil.INewsDetailDisplayImgListener() {
            @Override
            public void loadimgSuccess(String imgurl, String filename) {
                mNewsDetailView.loadimgSuccess(imgurl, filename);
            }

            @Override
            public void loadimgFailed(String imgurl, String filename) {
                mNewsDetailView.loadimgFailed(imgurl, filename);
            }
        });
    }

    /**
     * 获取图片加载
     */
    public void startLoadImg(String imgUrl) {
        // 获取图片加载
        mediaUtil.startLoadSingleImage(imgUrl, new NewsDetailMediaUtil.INewsDetailDisplayImgListener() {
            // Loads one image by URL without touching materialArray; results reach the same view
            // callbacks as the batch load.
            @Override
            public void loadimgSuccess(String imgurl, String filename) {
                mNewsDetailView.loadimgSuccess(imgurl, filename);
            }

            @Override
            public void loadimgFailed(String imgurl, String filename) {
                mNewsDetailView.loadimgFailed(imgurl, filename);
            }
        });
    }

    /**
     * 处理图集数据
     *
     * @params content = h5包括body标签的内容
     */
    private String handlerTuji(String content, String m2o_mark, JSONObject contentObject) {
        try {
            // A missing entry, img_src that is not a JSON array, or an empty array at
            // getJSONObject(0) throws into the catch below.
            JSONObject jsonObject = contentObject.optJSONObject(m2o_mark);
            String img_str = JsonUtil.parseJsonBykey(jsonObject, "img_src");
            JSONArray array = new JSONArray(img_str);// 图集的图片内容为JsonArray
            JSONObject tujiObject = array.getJSONObject(0);// 只取第一张图片
            // The URL is the plain concatenation of the four fields: host "h/", dir "d/", filepath
            // "f/" and filename "x.jpg" give "h/d/f/x.jpg". A missing field adds nothing, since
            // optString returns an empty string.
            String v_url = tujiObject.optString("host") + tujiObject.optString("dir") + tujiObject.optString("filepath") + tujiObject.optString("filename");
            //将图片url存进数组
            materialArray.add(v_url);

            // brief becomes the caption passed to the gallery mark.
            String filename = tujiObject.optString("brief");
            // 图集图片点击将加载本文档内其他图片
            String mark = NewsDetailH5MarkUtil.getTujiMark(m2o_mark, v_url, filename);
            content = NewsDetailH5MarkUtil.replaceOtherMark(content, m2o_mark, mark);
        } catch (Exception e) {
            LogUtil.e("NewsDetail 图集数据异常~~");
            // Any failure leaves this gallery's mark unreplaced and keeps the rest of the page.
            return content;
        }
        return content;
    }

    /**
     * 处理视频音频数据
     *
     * @params content = h5包括body标签的内容
     */
    private String handlerLivmedia(String content, String m2o_mark, JSONObject contentObject) {
        try {
            // A missing or null entry, or one that is not an object, leaves the content untouched.
            if (contentObject.isNull(m2o_mark)) {
                return content;
            }
            JSONObject mediaObject = contentObject.optJSONObject(m2o_mark);
            if (mediaObject == null) {
                return content;
            }
            // The cover URL is built from indexpic the same way as in handlerTuji; without
            // indexpic it stays empty and falls back to video_url below.
            JSONObject jsonObject = mediaObject.optJSONObject("indexpic");
            String v_url = "";
            if (jsonObject != null) {
                v_url = jsonObject.optString("host") + jsonObject.optString("dir") + jsonObject.optString("filepath") + jsonObject.optString("filename");
            }
            // 判断视频数据是否有封面，如果没有则以视频链接为封面
            if (TextUtils.isEmpty(v_url)) {
                v_url = mediaObject.optString("video_url");
            }
            String video_url = mediaObject.optString("video_url");
            String title = mediaObject.optString("title");
            // Only is_audio equal to "1" takes the audio branch; any other value, or none, is
            // treated as video.
            String isAudio = JsonUtil.parseJsonBykey(mediaObject, "is_audio");
            //不是音频的时候获取视频比例
            if (!TextUtils.equals(isAudio, "1")) {
                String aspect = JsonUtil.parseJsonBykey(mediaObject, "aspect");
                String[] strings = aspect.split(":");
                // Default ratio is 9/16. aspect "4:3" gives 3/4 = 0.75. A non-numeric part throws
                // and leaves this mark unreplaced.
                float scale = 0.5625f;
                if (strings != null && strings.length > 1 && Integer.parseInt(strings[0]) > 0 && Integer.parseInt(strings[1]) > 0) {
                    scale = (float) (Integer.parseInt(strings[1]) * 1.0 / Integer.parseInt(strings[0]));
                }

                if (!TextUtils.isEmpty(v_url)) {
                    //防拉伸
                    int width = Variable.WIDTH - SizeUtils.dp2px(24);
                    // The cover is requested at the screen width minus 24dp, with height from
                    // scale. A width of 1056 px and scale 0.5625 request 1056 by 594.
                    v_url = Util.getImageUrlByWidthHeight(v_url, width, (int) (width * scale));
                    //将图片url存进数组
                    materialArray.add(v_url);
                }

                // The resized cover URL goes both into materialArray and into the video mark.
                String mark = NewsDetailH5MarkUtil.getVideoMark(m2o_mark, scale, v_url, video_url, title); // 视频图片点击直接播放视频
                content = NewsDetailH5MarkUtil.replaceOtherMark(content, m2o_mark, mark);
            } else {
                String length = "";
                try {
                    // duration is taken as milliseconds: 65000 gives "01:05". It is formatted in
                    // UTC, with whole hours in front for an hour or more (3725000 gives "1:02:05").
                    // On failure, length keeps whatever was set last.
                    length = ConvertUtils.toLong(JsonUtil.parseJsonBykey(mediaObject, "duration")) + "";
                    SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
                    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    long ms = ConvertUtils.toLong(length);
                    length = (ms >= 3600000L ? (ms / 3600000L) + ":" : "") + dateFormat.format(new Date(ms));
                } catch (Exception e) {

                }
                // The theme colour defaults to "#03b6a7". A nine-character value is read as
                // #AARRGGBB and its alpha pair removed, so "#8003b6a7" gives "#03b6a7".
                String color = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#03b6a7");
                if (color.length() == 9) {
                    String a = color.substring(1, 3);
                    color = color.replaceFirst(a, "");
                }
                //将图片url存进数组
                if (!TextUtils.isEmpty(v_url)) {
                    // In the audio branch the cover URL is stored without resizing.
                    materialArray.add(v_url);
                }
                String mark = NewsDetailH5MarkUtil.getAudioMark(color, v_url, title, video_url, length); // 音频标签
                content = NewsDetailH5MarkUtil.replaceOtherMark(content, m2o_mark, mark);
            }
        } catch (Exception e) {
            LogUtil.e("NewsDetail 视频数据异常~~");
            return content;
        }
        return content;
    }

    /**
     * 处理投票数据
     *
     * @params content = h5包括body标签的内容
     */
    private String handlerVote(String content, String m2o_mark, JSONObject contentObject) {
        try {
            // A missing vote entry leaves jsonObject null, and the call below then throws, leaving
            // this mark unreplaced.
            JSONObject jsonObject = contentObject.optJSONObject(m2o_mark);
            JSONArray array2 = jsonObject.optJSONArray("option_title");//投票的JSONObject内容为JsonArray
            String type = "";
            // Option types other than "1" or "2" leave the type label empty. Missing option_type,
            // title or describes throws and leaves this mark unreplaced.
            if (TextUtils.equals(jsonObject.getString("option_type"), "1"))
                type = ResourceUtils.getString(R.string.news_detail_single);//单选
            else if (TextUtils.equals(jsonObject.getString("option_type"), "2"))
                type = ResourceUtils.getString(R.string.news_detail_multiselect);//多选

            ArrayList<String> aList = new ArrayList<>();
            // Each option adds its title in order; an option that is not a JSON object throws into
            // the catch.
            if (array2 != null && array2.length() > 0) {
                int tlength = array2.length();
                for (int t = 0; t < tlength; t++) {
                    aList.add(JsonUtil.parseJsonBykey(array2.getJSONObject(t), "title"));
                }
            }
            // The vote id passed to the mark is the mark name with vote_ removed: "vote_15" gives
            // "15".
            String mark = NewsDetailH5MarkUtil.getVoteMark(type, jsonObject.getString("title"), jsonObject.getString("describes"), m2o_mark.replace("vote_", ""), aList);
            content = NewsDetailH5MarkUtil.replaceOtherMark(content, m2o_mark, mark);
        } catch (Exception e) {
            LogUtil.e("NewsDetail 投票数据异常~~");
            return content;
        }
        return content;
    }

    /**
     * 去掉h5中包裹m2o图片标签的a链接
     */
    private String filterImgOutlink(String content) {
        try {
            Matcher matcher = hrefPattern.matcher(content);
            // The matcher runs over the original string while content is reassigned, so every
            // wrapped marker in the input is visited.
            while (matcher.find()) {
                String str = matcher.group(0);
                // The inner div is matched again so that only the marker text replaces the whole
                // anchor, for example <a href="x"><div m2o_mark="pic_0"
                // style="display:none"></div></a> becomes the bare div.
                Matcher m2omark = m2omarkPattern.matcher(str);
                if (m2omark.find()) {
                    try {
                        // 链接内容中含有结束标签时不替换
                        if (!matcher.group(1).contains("</")) {
                            // String.replace swaps every identical occurrence at once; a repeated
                            // match later finds nothing left to replace.
                            content = content.replace(matcher.group(0), m2omark.group(0));
                        }
                    } catch (Exception e) {
                        content = content.replace(matcher.group(0), m2omark.group(0));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After an exception, content is returned with whatever replacements were made before it.
        return content;
    }

    /**
     * 文内连接链接跳转处理
     */
    private String handleLink(String href, String content) {
        return NewsDetailH5MarkUtil.replaceHrefMark(content, href);
    }

    public void releaseVariable() {
        // Only the future from the last handlerHtmlThread call is passed, and it is null if no
        // parse was started.
        ThreadPoolUtil.releaseThreadPool(future);
    }
}
