/*
 * Describes one image through its address parts (host, dir, filepath, filename), its pixel size as
 * text, and an optional full url. parse(String) wraps the text in a JSONObject and passes it to
 * parse(JSONObject), which copies each key through JsonUtil and, when the filename carries size
 * placeholders, replaces the url with one resolved by ImageLoaderUtil. getUrl returns the explicit
 * url when one is set and otherwise joins the four parts; isVerticalPic compares the stored size.
 */
package com.zenbefen.android.factory.bean;

import android.text.TextUtils;

import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexPicBean implements Serializable{
    private String imgwidth;
    private String imgheight;
    private String host;
    private String dir;
    private String filepath;
    private String filename;
    private String url;

    /**
     * Returns null when the text is not valid JSON, because the exception is printed and
     * swallowed; callers must check the result for null.
     */
    public static IndexPicBean parse(String json) {
        IndexPicBean indexPic = null;
        try {
            JSONObject object = new JSONObject(json);
            indexPic = parse(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return indexPic;
    }

    /**
     * A null object gives null instead of an empty bean.
     */
    public static IndexPicBean parse(JSONObject object) {
        if (object != null) {
            IndexPicBean bean = new IndexPicBean();
            bean.setHost(JsonUtil.parseJsonBykey(object, "host"));
            bean.setDir(JsonUtil.parseJsonBykey(object, "dir"));
            bean.setFilepath(JsonUtil.parseJsonBykey(object, "filepath"));
            bean.setImgwidth(JsonUtil.parseJsonBykey(object, "imgwidth"));
            bean.setImgheight(JsonUtil.parseJsonBykey(object, "imgheight"));
            String filename = JsonUtil.parseJsonBykey(object, "filename");
            bean.setFilename(filename);
            // filenames carrying size placeholders get a url resolved for the stored width and height
            if (filename.contains("$hgPicSizeStart") || filename.contains("$hgPicSizeEnd")) {
                HashMap<String, String> parsed_data = new HashMap<>();
                // The url is still unset at this point, so getUrl() returns the joined host, dir,
                // filepath and filename, placeholders included, and that string is what gets
                // resolved.
                parsed_data.put(ImageLoaderUtil.IMAGE_URL, bean.getUrl());
                // Width and height are joined as "width,height", for example "800,600".
                parsed_data.put(ImageLoaderUtil.WIDTH_HEIGHT, bean.getImgwidth() + "," + bean.getImgheight());
                // The text sizes are converted to int for the resolver, and its result is stored
                // as url, so every later getUrl call returns it instead of joining the parts.
                bean.setUrl(ImageLoaderUtil.getImageUrlByWidthHeight(parsed_data, ConvertUtils.toInt(bean.getImgwidth()),
                        ConvertUtils.toInt(bean.getImgheight())));
            }
            return bean;
        }
        return null;
    }

    /**
     * Sets only the url; the address parts stay null, and getUrl returns this url as long as it is
     * non-empty.
     */
    public IndexPicBean(String url) {
        this.url = url;
    }

    public IndexPicBean() {
    }

    public String getImgwidth() {
        return imgwidth;
    }

    public void setImgwidth(String imgwidth) {
        this.imgwidth = imgwidth;
    }

    public String getImgheight() {
        return imgheight;
    }

    public void setImgheight(String imgheight) {
        this.imgheight = imgheight;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        // A null or empty url falls back to host, dir, filepath and filename joined in that order
        // with no separator added: "h/" + "d/" + "p/" + "a.jpg" gives "h/d/p/a.jpg". By Java
        // string concatenation, a null part appears as the text null.
        if (TextUtils.isEmpty(url))
            return host + dir + filepath + filename;
        else {
            return url;
        }
    }

    public boolean isVerticalPic() {
        // If either size is missing, the picture is never reported as vertical.
        if (TextUtils.isEmpty(imgwidth) || TextUtils.isEmpty(imgheight)) return false;
        boolean isVerticalPic = false;
        try {
            // True only when strictly taller than wide: height "800" and width "600" give true,
            // and equal sizes give false. Text such as "800px" throws NumberFormatException, which
            // is caught, so the result stays false.
            isVerticalPic = Integer.parseInt(imgheight) > Integer.parseInt(imgwidth);
        } catch (Exception e) {

        }
        return isVerticalPic;
    }

    @Override
    public String toString() {
        // Prints the raw url field, so an unset url shows as null here even though getUrl would
        // build one from the parts.
        return "IndexPicBean{" +
                "imgwidth='" + imgwidth + '\'' +
                ", imgheight='" + imgheight + '\'' +
                ", host='" + host + '\'' +
                ", dir='" + dir + '\'' +
                ", filepath='" + filepath + '\'' +
                ", filename='" + filename + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
