/*
 * A notice carries many loosely typed fields, and notifyType tells which kind of notice it is.
 * Every value except autoAuditOpen is kept as a string exactly as set, so numbers such as prices,
 * counts and sizes must be parsed by the reader. The goods picture can be given three ways: as the
 * flat host/dir/filepath/filename/imgwidth/imgheight fields, as the nested ImageBean goodImages
 * with the same fields, or as the ready goodIcon string.
 */
package com.zenbefen.android.library.im.bean;

/**
 * A notice of the live room (gift, goods, online count, comment audit ...); the constructor fixes
 * its type to NOTIFY. The host/dir/filepath/filename fields locate the goods icon.
 */
public class HGWsNotifyMessage extends HGWsMessageContent {

    /**
     * Says which kind of notice this is; it is separate from the base type, which stays NOTIFY
     * whatever this holds.
     */
    private HGWsMessageNotifyType notifyType;
    private String message;
    private String goodId;
    private String goods_image;
    private String goods_image_type;
    private String goods_name;
    /**
     * Value and price stay strings as set, so parse them before doing any arithmetic, and expect
     * null when they are absent.
     */
    private String goods_value;
    private String goods_price;
    private String promote_url;
    private String status;
    /**
     * is_comb and comb_num are strings too; compare them as text or parse them, because the class
     * does no conversion.
     */
    private String is_comb;
    private String comb_num;
    /**
     * The only primitive field, so it reads false when never set instead of null.
     */
    private boolean autoAuditOpen;
    private String host;
    private String dir;
    private String filepath;
    private String filename;
    /**
     * Width and height are strings; parse them before using them in a layout, and expect null when
     * none were set.
     */
    private String imgwidth;
    private String imgheight;
    /**
     * Kept apart from the flat location fields; nothing here joins host, dir, filepath and
     * filename into it.
     */
    private String goodIcon;
    /**
     * The nested form of the same location and size fields; it stays null unless setGoodImages is
     * called.
     */
    private ImageBean goodImages;

    /**
     * Every instance made through this constructor reports NOTIFY without a setType call, though
     * setType can still change the type afterwards.
     */
    public HGWsNotifyMessage() {
        type = HGWsMessageType.NOTIFY;
    }

    public HGWsMessageNotifyType getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(HGWsMessageNotifyType notifyType) {
        this.notifyType = notifyType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getGoods_image_type() {
        return goods_image_type;
    }

    public void setGoods_image_type(String goods_image_type) {
        this.goods_image_type = goods_image_type;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_value() {
        return goods_value;
    }

    public void setGoods_value(String goods_value) {
        this.goods_value = goods_value;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getPromote_url() {
        return promote_url;
    }

    public void setPromote_url(String promote_url) {
        this.promote_url = promote_url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_comb() {
        return is_comb;
    }

    public void setIs_comb(String is_comb) {
        this.is_comb = is_comb;
    }

    public String getComb_num() {
        return comb_num;
    }

    public void setComb_num(String comb_num) {
        this.comb_num = comb_num;
    }

    public boolean isAutoAuditOpen() {
        return autoAuditOpen;
    }

    public void setAutoAuditOpen(boolean autoAuditOpen) {
        this.autoAuditOpen = autoAuditOpen;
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

    public String getGoodIcon() {
        return goodIcon;
    }

    public void setGoodIcon(String goodIcon) {
        this.goodIcon = goodIcon;
    }

    /**
     * Returns the held reference, not a copy, so changes made to the returned bean show in this
     * message.
     */
    public ImageBean getGoodImages() {
        return goodImages;
    }

    public void setGoodImages(ImageBean goodImages) {
        this.goodImages = goodImages;
    }

    /**
     * Where a picture of the goods is (host + dir + filepath + filename) and its size.
     */
    public static class ImageBean {

        /**
         * All six fields are strings with no defaults; the class does no joining or parsing, so
         * the caller builds the location and parses the size.
         */
        private String host;
        private String dir;
        private String filepath;
        private String filename;
        private String imgwidth;
        private String imgheight;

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

    }
}
