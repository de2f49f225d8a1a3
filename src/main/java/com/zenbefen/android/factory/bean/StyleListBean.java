/*
 * Carries the data for one list item: text, link and image URLs, layout flags and nested content.
 * Setters store what they are given and getters read it back, with no checks, so any field that is
 * never set stays null, false or 0. The item links to other beans: a single SubscribeBean, a
 * single IndexPicBean, lists of IndexPicBean, and a list of further StyleListBean objects, so
 * items can nest. Only two parts hold logic: isPraise, which converts a stored string to a
 * boolean, and the addParam/getParamByKey pair, which share a key–value map that is created on
 * first use.
 */
package com.zenbefen.android.factory.bean;

import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class StyleListBean extends ItemBaseBean {
    private String index_backend_pic;
    private String order_id;
    private String anchor_info_avatar;
    private String linkurl;
    private String subTitle;
    private String status;
    private String has_divide_line;
    private String backgroundColor;
    /**
     * A plain int, so an item whose position was never set reads as 0 rather than null.
     */
    private int adPosition;
    private String sortName;
    private String name;
    private String extend_name;
    private String bottom_margin;

    private boolean isLast; //是否是集合试的最后一个成员，列表长度小于集合时候false

    private String recId;
    /**
     * These four fields are public and also have getters and setters, so code can read or change
     * them directly without going through the accessors.
     */
    public String user_name;
    public String create_time;
    public String user_avatar;
    public ArrayList<IndexPicBean> pics;
    /**
     * Kept as raw text. Only isPraise() turns it into a boolean, and no getter returns the string
     * itself.
     */
    private String isPraise;
    private String moreImgUrl;// 更多图片

    /**
     * Held as a string, so no count is parsed or checked here.
     */
    private String subscribeNum; //头条号关注数

    private SubscribeBean subscribeBean;//头条号数据

    /**
     * Holds one IndexPicBean apart from the lists below. Its setter keeps the given object, not a
     * copy.
     */
    private IndexPicBean indexpicBean;//直播单条数据

    /**
     * Reached through getIndexPicsBean and setIndexPicsBean, whose names differ from this field's
     * name.
     */
    private ArrayList<IndexPicBean> indexPicBeans; //multi_pic_list 内容
    private ArrayList<IndexPicBean> childDataBeans;//子标题内容
    /**
     * Same type as this class, so items can nest to any depth. It stays null until
     * setSubStyeListBeans is called.
     */
    private ArrayList<StyleListBean> subStyeListBeans;//子集合内容
    private boolean is_title;//是否有子标题
    /**
     * Both program strings are stored as given; this class does no joining of fields itself.
     */
    private String curProgram;//当前正在直播坐席，节目，用多个字段拼接
    private String nextProgram;//下一场次的节目，用多个字段拼接
    private String defaultAvatar;
    private String defaultNickName;
    private String subscribeAvatar;
    private String subscribeNickName;
    private String subscribeBrief;

    /**
     * Like every boolean field here, these default to false and change only through their own
     * setters. No method derives them from other fields.
     */
    private boolean showTopSpace;
    private boolean showHeaderData;

    private boolean listCanPlay;
    /**
     * Kept apart from live_type_zh; setting one does not update the other.
     */
    private int live_type;
    private String live_type_zh;
    private String extendTitleColor;
    private String extendBackground;
    private String is_ouput;
    private String articleNum;
    private String _ext_tag;
    /**
     * Created on the first addParam call, so it stays null for items that never get a parameter.
     * getParamByKey checks for that null case.
     */
    private HashMap<String, String> paramKey;
    //专栏风格
    private String column_index_pic;

    private String avatar;

    private String tag_lt;//宫格横排的中左上部标签文字
    private String tag_rb;//宫格横排的中右下部标签文字
    private String columnLink;//专栏栏目的linkurl

    /**
     * Independent of showTopSpace and showHeaderData; setting one flag never changes another.
     */
    private boolean showBottomPadding;

    private boolean showTopPadding;

    /**
     * Both are kept as text; no conversion to a number or a time happens in this class.
     */
    private String virtual_click_num;

    private String publish_time_stamp;

    public String getIndex_backend_pic() {
        return index_backend_pic;
    }

    public void setIndex_backend_pic(String index_backend_pic) {
        this.index_backend_pic = index_backend_pic;
    }

    /**
     * Returns 0 when never set, since the field is a primitive int.
     */
    public int getLive_type() {
        return live_type;
    }

    public void setLive_type(int live_type) {
        this.live_type = live_type;
    }

    public String getLive_type_zh() {
        return live_type_zh;
    }

    public void setLive_type_zh(String live_type_zh) {
        this.live_type_zh = live_type_zh;
    }

    public ArrayList<IndexPicBean> getChildDataBeans() {
        return childDataBeans;
    }

    /**
     * Stores the caller's list itself, so later changes to that list also show up through
     * getChildDataBeans.
     */
    public void setChildDataBeans(ArrayList<IndexPicBean> childDataBeans) {
        this.childDataBeans = childDataBeans;
    }

    public boolean isShowBottomPadding() {
        return showBottomPadding;
    }

    public String getBottom_margin() {
        return bottom_margin;
    }

    public void setBottom_margin(String bottom_margin) {
        this.bottom_margin = bottom_margin;
    }

    /**
     * Keeps the given list rather than a copy; getIndexPicsBean returns that same object.
     */
    public void setIndexPicsBean(ArrayList<IndexPicBean> bean) {
        this.indexPicBeans = bean;
    }

    public ArrayList<IndexPicBean> getIndexPicsBean() {
        return indexPicBeans;
    }

    public void setShowBottomPadding(boolean showBottomPadding) {
        this.showBottomPadding = showBottomPadding;
    }

    public boolean isShowTopPadding() {
        return showTopPadding;
    }

    public void setShowTopPadding(boolean showTopPadding) {
        this.showTopPadding = showTopPadding;
    }

    public boolean isShowTopSpace() {
        return showTopSpace;
    }

    public void setShowTopSpace(boolean showTopSpace) {
        this.showTopSpace = showTopSpace;
    }

    public boolean isShowHeaderData() {
        return showHeaderData;
    }

    public void setShowHeaderData(boolean showHeaderData) {
        this.showHeaderData = showHeaderData;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getColumn_index_pic() {
        return column_index_pic;
    }

    public void setColumn_index_pic(String column_index_pic) {
        this.column_index_pic = column_index_pic;
    }

    public String getTag_lt() {
        return tag_lt;
    }

    public void setTag_lt(String tag_lt) {
        this.tag_lt = tag_lt;
    }

    public String getTag_rb() {
        return tag_rb;
    }

    public void setTag_rb(String tag_rb) {
        this.tag_rb = tag_rb;
    }

    public String getExtend_name() {
        return extend_name;
    }

    public void setExtend_name(String extend_name) {
        this.extend_name = extend_name;
    }

    /**
     * Declared among the methods, but it is an ordinary instance field like the others and starts
     * as null.
     */
    private String innerurl;

    public String getInnerurl() {
        return innerurl;
    }

    public void setInnerurl(String innerurl) {
        this.innerurl = innerurl;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIs_ouput() {
        return is_ouput;
    }

    public void setIs_ouput(String is_ouput) {
        this.is_ouput = is_ouput;
    }

    public boolean isIs_title() {
        return is_title;
    }

    public void setIs_title(boolean is_title) {
        this.is_title = is_title;
    }

    /**
     * Returns the stored list, not a copy, so a caller's edits to it change this item's nested
     * content.
     */
    public ArrayList<StyleListBean> getSubStyeListBeans() {
        return subStyeListBeans;
    }

    public void setSubStyeListBeans(ArrayList<StyleListBean> subStyeListBeans) {
        this.subStyeListBeans = subStyeListBeans;
    }

    public SubscribeBean getSubscribeBean() {
        return subscribeBean;
    }

    /**
     * Keeps the given object itself, so later edits to that SubscribeBean are seen through
     * getSubscribeBean.
     */
    public void setSubscribeBean(SubscribeBean dataBean) {
        this.subscribeBean = dataBean;
    }

    public IndexPicBean getIndexpicBean() {
        return indexpicBean;
    }

    public void setIndexpicBean(IndexPicBean indexpicBean) {
        this.indexpicBean = indexpicBean;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getColumnLink() {
        return columnLink;
    }

    public void setColumnLink(String columnLink) {
        this.columnLink = columnLink;
    }

    public String getPublish_time_stamp() {
        return publish_time_stamp;
    }

    public void setPublish_time_stamp(String publish_time_stamp) {
        this.publish_time_stamp = publish_time_stamp;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getHas_divide_line() {
        return has_divide_line;
    }

    public void setHas_divide_line(String has_divide_line) {
        this.has_divide_line = has_divide_line;
    }

    public String getAnchor_info_avatar() {
        return anchor_info_avatar;
    }

    public void setAnchor_info_avatar(String anchor_info_avatar) {
        this.anchor_info_avatar = anchor_info_avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public int getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }


    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getDefaultAvatar() {
        return defaultAvatar;
    }

    public void setDefaultAvatar(String defaultAvatar) {
        this.defaultAvatar = defaultAvatar;
    }

    public String getDefaultNickName() {
        return defaultNickName;
    }

    public void setDefaultNickName(String defaultNickName) {
        this.defaultNickName = defaultNickName;
    }

    public String getSubscribeAvatar() {
        return subscribeAvatar;
    }

    public void setSubscribeAvatar(String subscribeAvatar) {
        this.subscribeAvatar = subscribeAvatar;
    }

    public String getSubscribeNickName() {
        return subscribeNickName;
    }

    public void setSubscribeNickName(String subscribeNickName) {
        this.subscribeNickName = subscribeNickName;
    }

    public String getVirtual_click_num() {
        return virtual_click_num;
    }

    public void setVirtual_click_num(String virtual_click_num) {
        this.virtual_click_num = virtual_click_num;
    }

    /**
     * This boolean pair drops the field's prefix on the setter: read with isLast(), write with
     * setLast().
     */
    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public ArrayList<IndexPicBean> getPics() {
        return pics;
    }

    public void setPics(ArrayList<IndexPicBean> pics) {
        this.pics = pics;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Not a plain getter: it passes the stored string to ConvertUtils.toBoolean with false as the
     * fallback argument, so the result depends on how that helper reads the text. An unset field
     * is passed in as null.
     */
    public boolean isPraise() {
        return ConvertUtils.toBoolean(isPraise, false);
    }

    /**
     * Stores the raw string; the boolean view is produced only later, when isPraise() is called.
     */
    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }


    public String getMoreImgUrl() {
        return moreImgUrl;
    }

    public void setMoreImgUrl(String moreImgUrl) {
        this.moreImgUrl = moreImgUrl;
    }

    public String getArticleNum() {
        return articleNum;
    }

    public void setArticleNum(String articleNum) {
        this.articleNum = articleNum;
    }

    /**
     * Creates the map on the first call, then puts the pair into it. A repeated key replaces the
     * earlier value, so addParam("a", "1") followed by addParam("a", "2") leaves "a" mapped to
     * "2".
     */
    public void addParam(String key, String param) {
        if (paramKey == null) {
            paramKey = new HashMap<>();
        }
        paramKey.put(key, param);
    }

    /**
     * Returns an empty string only while addParam has never been called. Once the map exists, a
     * missing key gives null from HashMap.get. For example, with no params getParamByKey("x") is
     * "", but after addParam("y", "1") the same call returns null.
     */
    public String getParamByKey(String key) {
        if (paramKey != null) {
            return paramKey.get(key);
        }
        return "";
    }

    public String getCurProgram() {
        return curProgram;
    }

    public void setCurProgram(String curProgram) {
        this.curProgram = curProgram;
    }

    public String getNextProgram() {
        return nextProgram;
    }

    public void setNextProgram(String nextProgram) {
        this.nextProgram = nextProgram;
    }

    public String getSubscribeNum() {
        return subscribeNum;
    }

    public void setSubscribeNum(String subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public boolean isListCanPlay() {
        return listCanPlay;
    }

    public void setListCanPlay(boolean listCanPlay) {
        this.listCanPlay = listCanPlay;
    }

    public String get_ext_tag() {
        return _ext_tag;
    }

    public void set_ext_tag(String _ext_tag) {
        this._ext_tag = _ext_tag;
    }

    public String getSubscribeBrief() {
        return subscribeBrief;
    }

    public void setSubscribeBrief(String subscribeBrief) {
        this.subscribeBrief = subscribeBrief;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getExtendTitleColor() {
        return extendTitleColor;
    }

    public void setExtendTitleColor(String extendTitleColor) {
        this.extendTitleColor = extendTitleColor;
    }

    public String getExtendBackground() {
        return extendBackground;
    }

    public void setExtendBackground(String extendBackground) {
        this.extendBackground = extendBackground;
    }
}
