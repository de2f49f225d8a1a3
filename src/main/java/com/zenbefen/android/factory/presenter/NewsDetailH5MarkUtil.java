package com.zenbefen.android.factory.presenter;

import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.security.EncodeUtils;

import java.util.ArrayList;

/**
 * 新闻正文插入标记
 */
public class NewsDetailH5MarkUtil {

    public static final String TUJI_MARK = "tuji_";
    public static final String PIC_MARK = "pic_";
    public static final String LIVMEDIA_MARK = "livmedia_";
    public static final String LIVMEDIA_MARK_NEW = "material_";
    public static final String VOTE_MARK = "vote_";

    public static String getImgMark(String picurl, String goLink, int position) {
        return getImgMark(picurl, goLink, "", position);
    }

    public static String getImgMark(String picurl, String goLink, String css_code, int position) {
        StringBuilder sb = new StringBuilder();
        if (picurl.endsWith("svg")) {
            sb.append("<embed src=\"");
            sb.append(escapeHtml(picurl));
            sb.append("\" type=\"image/svg+xml\" />");
        } else {
            if (!TextUtils.isEmpty(goLink)) {
                sb.append("<span class=\"medias\">");
                sb.append("<img onclick=\"window.news.goToLink('");
                sb.append(escapeJs(goLink));
                sb.append("')\" class=\"medias-img\"");
                sb.append(" id=\"");
                sb.append(EncodeUtils.md5(picurl));
                sb.append("\" ");
                sb.append(" name=\"");
                sb.append(EncodeUtils.md5(picurl));
                sb.append("\" ");
                sb.append("src=\"file:///android_asset/default_pic.png\" ");
                sb.append("src_link=\"file://");
                sb.append(getCacheFileName(picurl));
                sb.append("\" ");
                sb.append(!TextUtils.isEmpty(css_code) ? " " + css_code : "");
                sb.append(" /></span>");
            } else {
                sb.append("<span class=\"medias\">");
                sb.append("<img onclick=\"window.news.openImageUrl('");
                sb.append(escapeJs(picurl));
                sb.append("',");
                sb.append(position);
                sb.append(")\" class=\"medias-img\"");
                sb.append(" id=\"");
                sb.append(EncodeUtils.md5(picurl));
                sb.append("\" ");
                sb.append(" name=\"");
                sb.append(EncodeUtils.md5(picurl));
                sb.append("\" ");
                sb.append("src=\"file:///android_asset/default_pic.png\" ");
                sb.append("src_link=\"file://");
                sb.append(getCacheFileName(picurl));
                sb.append("\" ");
                sb.append(!TextUtils.isEmpty(css_code) ? " " + css_code : "");
                sb.append(" /></span>");
            }
        }
        if (!TextUtils.isEmpty(goLink)) {
            sb.append("<a onclick=\"window.news.goToLink('");
            sb.append(escapeJs(goLink));
            sb.append("')\" class=\"articleLink\" style=\"display:block;text-align:center !important;color:rgb(23,27,239);\">");
            sb.append(ResourceUtils.getString(R.string.news_detail_view_link));
            sb.append("</a>");
        }
        return sb.toString();
    }

    public static String getTujiMark(String column_id, String picurl, String title) {
        String sb = "<div class=\"medias\"><a onclick=\"window.news.openImageUrls('" + escapeJs(picurl) + "','" + escapeJs(column_id) + "')\"><img class=\"medias-img\" " + "id=\"" +
                EncodeUtils.md5(picurl) + "\" " + "name=\"" + EncodeUtils.md5(picurl) + "\" " + "src=\"file:///android_asset/default_pic.png\" " +
                "src_link=\"file://" + getCacheFileName(picurl) + "\"/>" + "<img class=\"tuji\" src=\"file:///android_asset/img_set_flag.png\"/>" +
                "</a></div>" + "<div class=\"livemedia-title\">" + escapeHtml(title) + "</div>";
        return sb;
    }

    public static String getAudioMark(String skinColor, String picurl, String title, String videoUrl, String playTime) {
        StringBuilder sb = new StringBuilder();
        sb.append("<div class=\"voice mb15\" style='background-color:");
        sb.append(escapeHtml(skinColor));
        sb.append("' id=\"");
        sb.append(EncodeUtils.md5(picurl));
        sb.append("\" name=\"");
        sb.append(EncodeUtils.md5(picurl));
        sb.append("\">");

        sb.append("<a class=\"voice-img\" onclick=\"window.news.openAudioUrl('");
        sb.append(escapeJs(videoUrl));
        sb.append("','");
        sb.append(escapeJs(picurl));
        sb.append("','");
        sb.append(escapeJs(title));
        sb.append("','");
        sb.append(escapeJs(playTime));
        sb.append("')\"></a>");

        sb.append("<div class=\"hg-flex voice-box\" onclick=\"window.news.openAudioUrl('");
        sb.append(escapeJs(videoUrl));
        sb.append("','");
        sb.append(escapeJs(picurl));
        sb.append("','");
        sb.append(escapeJs(title));
        sb.append("','");
        sb.append(escapeJs(playTime));
        sb.append("')\">");
        sb.append("<span class=\"voice-box-img\" onclick=\"window.news.openAudioUrl('");
        sb.append(escapeJs(videoUrl));
        sb.append("','");
        sb.append(escapeJs(picurl));
        sb.append("','");
        sb.append(escapeJs(title));
        sb.append("','");
        sb.append(escapeJs(playTime));
        sb.append("')\">");
        sb.append("<img src=\"file:///android_asset/audio_on.png\" /> </span>");

        sb.append("<span  class=\"play-voice  hg-flex-one  overhidden\" style=\"color:white\">");
        sb.append(escapeHtml(title));
        sb.append("</span>");

        sb.append("<span  class=\"play-time\" style=\"color:white\">");
        sb.append(escapeHtml(playTime));
        sb.append("</span>");

        sb.append("</div></div>");
        return sb.toString();
    }

    public static String getVideoMark(String column_id, Float ratio, String picurl, String videoUrl, String title) {
        int parentWidth = Variable.WIDTH - parseRealSize(24f);
        int mSize = getMarkSize(parentWidth);
        String width_height = "";
        try {
            if (ratio > 0) {
                width_height = "width=\"" + mSize + "\" height=\"" + (int) (mSize * ratio) + "\"";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String sb = "<div class=\"medias video-desc\"><a onclick=\"window.news.openVideoUrl('" + escapeJs(column_id) + "','" + escapeJs(picurl) + "','" + escapeJs(videoUrl) + "')" +
                "\"><img class=\"medias-img\" " + width_height + " id=\"" + EncodeUtils.md5(picurl) + "\" " + "name=\"" + EncodeUtils.md5(picurl) + "\" " +
                "src=\"file:///android_asset/default_pic.png\" " + "src_link=\"file://" + getCacheFileName(picurl) + "\"/>" +
                "<img class=\"play ximg\" src=\"file:///android_asset/video_set_flag.png\"/>" + "</a></div>";
        return sb;
    }

    public static String getVoteMark(String titleSpan, String title, String desc, String voteId, ArrayList<String> answers) {
        StringBuilder sb = new StringBuilder();
        sb.append("<div class=\"votes\"><span class=\"votetype\" style=\"margin-right:5px;\">").append(escapeHtml(titleSpan)).append("</span>").append(escapeHtml(title)).append
                ("<br /><p style=\"font-size:14px;line-height:18px;\">").append(TextUtils.isEmpty(desc) ? "" : escapeHtml(desc)).append("</p><ul class=\"decimal\">");
        for (int i = 0, len = answers.size(); i < len; i++) {
            sb.append("<li>").append(escapeHtml(answers.get(i))).append("</li>");
        }
        sb.append("<div class=\"btns\">");
        sb.append("<a class=\"votebutton\" style=\"margin-right:10px;\" type=\"button\" onclick=\"window.news.multivotesubmit('").append(escapeJs(voteId)).append
                ("')\">").append(ResourceUtils.getString(R.string.news_detail_view)).append("</a>");
        sb.append("<a class=\"votebutton\" type=\"button\" onclick=\"window.news.submitVote('").append(escapeJs(voteId)).append("')\">").append(ResourceUtils
                .getString(R.string.news_detail_vote)).append("</a>");
        sb.append("</div></div>");
        return sb.toString();
    }

    public static String replaceImgMark(String content, int position, String s) {
        return content.replace("<div m2o_mark=\"" + PIC_MARK + position + "\" style=\"display:none\"></div>", s);

    }

    public static String replaceOtherMark(String content, String mark, String s) {
        return content.replace("<div m2o_mark=\"" + mark + "\" style=\"display:none\"></div>", s);
    }

    public static String replaceHrefMark(String content, String href) {
        String jsHref = escapeJs(Html.fromHtml(href).toString());
        return content.replace("href=\"" + href + "\"", "onclick=\"window.news.goToLink('" + jsHref + "')\" style=\"color:" + "rgb(79, 148, 205)" +
                "\"");
    }

    public static String getJSOfVideoPosition(String imgName, String videoUrl, String title) {
        String js = "javascript:(function f(){ var imgs = document.getElementById('" + EncodeUtils.md5(imgName) + "');var retVal = []; var r = imgs" +
                ".getBoundingClientRect(); retVal.push(''+r.left+','+r.top+','+r.width+','+r.height+''); window.news.getPosition(retVal.join(';'),'" +
                escapeJs(videoUrl) + "','" + escapeJs(title) + "'); })()";
        return js;
    }

    public static String getJSOfAudioPosition(String imgName, String audioUrl) {
        String js = "javascript:(function f(){ var imgs = document.getElementById('" + EncodeUtils.md5(imgName) + "');var retVal = []; var r = imgs" +
                ".getBoundingClientRect(); retVal.push(''+r.left+','+(r.top+document.body.scrollTop)+','+r.width+','+r.height+''); window.news" +
                ".getAudioPosition(retVal.join(';'),'" + escapeJs(audioUrl) + "'); })()";
        return js;
    }

    private static String escapeHtml(String value) {
        if (value == null) {
            return String.valueOf(value);
        }
        return TextUtils.htmlEncode(value);
    }

    private static String escapeJs(String value) {
        if (value == null) {
            return String.valueOf(value);
        }
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    out.append("\\\\");
                    break;
                case '\'':
                    out.append("\\u0027");
                    break;
                case '"':
                    out.append("\\u0022");
                    break;
                case '<':
                    out.append("\\u003c");
                    break;
                case '>':
                    out.append("\\u003e");
                    break;
                case '&':
                    out.append("\\u0026");
                    break;
                case '%':
                    out.append("\\u0025");
                    break;
                case '\n':
                    out.append("\\n");
                    break;
                case '\r':
                    out.append("\\r");
                    break;
                case '\u2028':
                    out.append("\\u2028");
                    break;
                case '\u2029':
                    out.append("\\u2029");
                    break;
                default:
                    out.append(c);
            }
        }
        return out.toString();
    }

    public static String getJSOfReloadImg(String picUrl) {
        String js = "javascript:(function(){ var obj = document.getElementById('" + EncodeUtils.md5(picUrl) + "');  obj.setAttribute(\"src\",'file" +
                ":///android_asset/default_pic.png'); })()";
        return js;
    }

    public static String getCacheFileName(String pic_url) {
        if (TextUtils.isEmpty(pic_url)) {
            return "";
        }
        String fileName = StorageUtils.getPath(BaseApplication.getInstance()) + EncodeUtils.md5(pic_url);
        String state = Environment.getExternalStorageState();

        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            fileName = BaseApplication.getInstance().getCacheDir().getPath() + "/" + EncodeUtils.md5(pic_url);
        }

        return fileName;
    }

    public static int getMarkSize(float realSize) {
        return (int) (realSize / BaseApplication.getInstance().getResources().getDisplayMetrics().density);
    }

    public static int parseRealSize(String size) {
        return parseRealSize(ConvertUtils.toFloat(size));
    }

    public static int parseRealSize(float size) {
        size *= BaseApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) size;
    }
}
