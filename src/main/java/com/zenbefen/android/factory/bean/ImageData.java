/*
 * Serializable picture record: url, width and height describe the image, title and content carry
 * its caption, and the remaining private strings hold link and media data. Public fields sit
 * beside getters and setters for the same values, so a direct write and a setter call have the
 * same effect. bundle_id, module_id, outLink and type have setters but no getters, so this class
 * lets them be written but not read back.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One picture: its address and size, with a caption (title, content) for photo sets and the link
 * data of pictures that open something. url, width, height, title and content are also read and
 * written directly by the parsers and viewers.
 */
public class ImageData implements Serializable {
    public String url;
    /**
     * height and width are ints that stay 0 until set. Nothing here measures the image at url, so
     * they hold whatever was stored.
     */
    public int height;
    public int width;
    /**
     * A second picture address, private and set separately from url. It is not derived from url.
     */
    private String medium_image;
    public String content;
    public String title;
    private String aid;
    private String aid_link;
    /**
     * Held as a String, not a number, so it stays unparsed.
     */
    private String duration;
    private String bundle_id;
    private String module_id;
    private String outLink;
    private String type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getMedium_image() {
        return medium_image;
    }

    public void setMedium_image(String medium_image) {
        this.medium_image = medium_image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getAid_link() {
        return aid_link;
    }

    public void setAid_link(String aid_link) {
        this.aid_link = aid_link;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setOutLink(String outLink) {
        this.outLink = outLink;
    }

    public void setType(String type) {
        this.type = type;
    }
}
