/*
 * Renders one card of a mixed content list and handles taps on it. Callers set cssid first, then
 * call setModuleData: it keeps only the style sub-map stored under that cssid and reads every show
 * flag. initView then finds or builds the bottom-bar views, and resetView applies spacing, colours
 * and sizes. setData fills the views for each ItemBaseBean. The bean is kept in itemBaseBean, and
 * later taps, read marks, deletes and share bundles all read it from there. Subclasses choose the
 * bottom-bar layout and its elements by overriding the boolean show and isShow hooks, which the
 * builder methods check in a fixed order.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.ReasonBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.MixItemBottomConfig;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.util.ReadedUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.listener.OnWindowVisibilityChangedListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

@SuppressWarnings("deprecation")
public class BaseItemView extends FrameLayout implements IBaseList, MixItemBottomConfig {
    /**
     * Value for itemTypeTag. When it matches, itemGoto sends a special-topic click report and adds
     * topic_id to the navigation parameters.
     */
    public static final String ITEM_TYPE_SPECIAL = "item_special";
    /**
     * Second item type that itemGoto treats like ITEM_TYPE_SPECIAL, but its report is labelled
     * with a different page name.
     */
    public static final String ITEM_TYPE_SPECIAL_MORE = "item_special_more";

    protected Context context;
    /**
     * Raw list of the surrounding items. itemGoto puts it in the navigation bundle as "list" only
     * when the module attribute moduleDetailSlide is "1".
     */
    protected ArrayList items;
    /**
     * Module configuration. Its "uniqueid", "sign" and "Statitics_Action_Name" entries are read
     * with get() during navigation and delete requests, so it must be non-null before a tap.
     */
    protected Map<String, String> module_data;
    /**
     * After setModuleData this holds only the style map parsed from the entry keyed by cssid, not
     * the map the caller passed in; null when the caller passed null.
     */
    protected Map<String, String> listStyle_data;
    /**
     * Style id. It is the key for style lookups in getConfigData and setModuleData, so set it
     * before either. The value "37" turns off taps on the card, and "50" zeroes the card padding
     * in resetView.
     */
    protected String cssid;

    /**
     * Outer card margins in pixels. resetView recomputes them from contentOut* settings through
     * Util.parseSize320; setImageSize also recomputes the side and top values.
     */
    protected int outSideDistance = 0;
    protected int outTopDistance = 0;
    protected int outbottomDistance = 0;

    /**
     * Inner card padding in pixels. It is replaced in resetView; the initial 4 is only used if a
     * subclass reads these before that call.
     */
    protected int sideDistance = 4;
    protected int topDistance = 4;

    /**
     * Visibility flags where only the value 1 means shown. All of them are overwritten from style
     * configuration in setModuleData or resetView.
     */
    protected int showBrief = 0;
    protected int showClick = 0;
    protected int mShowShareNum = 0;
    protected int showComment = 1;

    /**
     * Public so outside code can read the date flag; 1 shows the publish time when the bean has
     * one.
     */
    public int showTime = 1;

    protected int showAuthor = 0;

    /**
     * Source-label flag. It is read through showSourceTv() and decides whether the bottom-bar
     * builders create source_tv at all.
     */
    private int showSource = 0;
    protected int showTujiNum = 1;
    /**
     * Written again in resetView from commentNumDisplayMode; 1 turns comment_tv into a 13dp icon
     * instead of a text label.
     */
    protected int commentNumDisplayMode = 1;//默认显示图标
    /**
     * Written again in resetView from showClickImage; 1 turns click_tv into a 13dp icon, any other
     * value shows clickText.
     */
    protected int clickNumDisplayMode = 0;//默认不显示图标

    /**
     * Fallback values handed to getConfigData when neither the cssid style map nor the global
     * style map has the key.
     */
    protected int default_sideDistance = 12;
    protected int default_topDistance = 10;
    protected int sourceTopDistance = 13;
    /**
     * Default outer top gap, taken from the global card spacing in Variable.
     */
    protected int default_out_topDiatance = Variable.Card_Horizontal_Space;
    protected int default_out_bottomDiatance = 0;
    protected int default_out_sideDiatance = 0;
    protected int default_showBrief = 0;
    protected String default_brief_color = "#cccccc";
    /**
     * Corner for the play icon, read from logoImageAlign. Values 1 to 5 place it; anything else
     * hides it in resetView. The value 6 also switches the video marks in showVideoIcon1 and
     * setType.
     */
    protected int cornerPicLocationInt = 6;
    /**
     * Compared literally with "#222222" in setData and setListener to choose between the
     * configured read colour and a fixed grey.
     */
    protected String default_title_color = "#222222";
    /**
     * Title colour for items already read; setModuleData replaces it with the global
     * attrs/titleSelectedColor.
     */
    protected String readTitleColor = "#858585";
    /**
     * The value "1" hides the click and comment counters in the fixed XML bottom bar and hides the
     * special mark icon in setType.
     */
    protected String sourceLabelIsLeft = "0";//来源是否在左（1：在左，0：默认）
    protected int default_showTime = 1;
    protected String default_line_color = "#ededed";
    /**
     * -1 means unset: resetView then pads the brief with default_spaceBriefToTitle dp instead of a
     * configured gap.
     */
    protected int spaceBriefToTitle = -1;
    protected int default_showLogoImage = 1;
    protected int default_spaceBriefToTitle = 4;

    protected boolean isDspJiFen;
    protected int default_showComment = 1;
    /**
     * Brief line count; resetView also uses the current value as the fallback for briefLineNum, so
     * it persists across calls.
     */
    protected int briefLines = 1;
    /**
     * Card background colour parsed from contentBgColor, white by default and black if the string
     * does not parse.
     */
    protected int contentColor;
    protected String topicId;
    /**
     * When false, setReaded still records the read mark but writes neither cloud nor local browse
     * history.
     */
    protected boolean isSave = true;

    protected int showTag = 0;
    protected int showLikeNum = 0;
    protected int showActionMore = 0;
    /**
     * 0 draws tags and ad marks as a coloured outline with coloured text; any other value uses a
     * solid fill with white text.
     */
    protected int tagType = 1;
    /**
     * Corner radius and horizontal padding for the tag label in pixels. The bottom-bar builders
     * reset it to 4dp when tagType is 0 and 8dp otherwise.
     */
    protected int tagBorderCorner = Util.dip2px(4);
    /**
     * Favourite state written by checkFavorite and checkFavor. With the network check it changes
     * asynchronously, after the callback's response arrives.
     */
    protected boolean isFavor = false;
    protected boolean showDeleteLike = false;
    /**
     * The value "1" makes setReaded post the item to the cloud history API.
     */
    protected String cloudHistory;//云历史
    /**
     * The value "1" makes checkFavorite ask the server instead of the local database.
     */
    protected String isCloudCollection;//云收藏
    /**
     * Placeholder drawable for the index picture. It is only assigned by the single-argument
     * constructor.
     */
    protected int placeIndexpic;
    /**
     * Theme colour from attrs/colorScheme. It is the fallback tag colour and fills the top and
     * city badges.
     */
    protected int colorScheme;
    /**
     * Only the string "1" lets getVideoDuration return a duration.
     */
    protected String showDuration;
    protected int bottomLabFontSize;
    protected int bottomLabColor;
    /**
     * Bean bound by the latest setData call. Click handlers, read tracking and deletion read this
     * field at the moment they run.
     */
    protected ItemBaseBean itemBaseBean;
    protected String itemTypeTag;
    /**
     * Database handle received in initView, used for read marks, browse history and local
     * favourites.
     */
    protected FinalDb fdb;
    protected String mNowNewsId;
    /**
     * A sign containing "_plus" forces platformType "plus" in the navigation parameters.
     */
    protected String mSign;
    /**
     * Any non-empty value other than "0" gives the card the rounded mix_item_bg drawable instead
     * of a plain colour.
     */
    protected String contentShowCircularBead;
    protected String platformType;
    /**
     * Corner radius of the index picture in pixels. It is set at the end of resetView and used for
     * picture loading and the picture ad badge.
     */
    protected int indexPicRadian;
    protected int brief_color;
    /**
     * Play icon size in dp from playIconWidth; 0 keeps the layout's own size.
     */
    protected int playIconWidth;
    protected int title_color;
    /**
     * 1 vertically centres the content layout, and in that case the brief is always hidden.
     */
    protected int textAlign;
    protected int tagColor;
    protected int tagConfigColor;
    protected int showLogoImage;
    protected int changeTimeFormat;//时间格式（0：默认格式，1：详情格式）
    protected String clickText;
    /**
     * Divisor for the picture height when no height ratio is configured: height equals width
     * divided by this value.
     */
    protected float defaultImgWidthRadio;
    /**
     * Index picture size in pixels, computed in resetView and passed to the image loader and the
     * video container.
     */
    protected int index_pic_width;
    protected int index_pic_height;
    /**
     * Read from showNewBottom in setModuleData; resetView applies the same padding whichever value
     * it has.
     */
    protected boolean showNewBottom;

    /**
     * Stores the context and reads the global cloud history, cloud collection and colour-scheme
     * switches, and sets the placeholder picture.
     */
    public BaseItemView(Context context) {
        super(context);
        this.context = context;
        placeIndexpic = R.drawable.default_logo_50;
        cloudHistory = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudHistory", "0");
        isCloudCollection = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudCollection", "0");
        colorScheme = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#40A1F8");
    }

    /**
     * Unlike the single-argument constructor, this one and the three-argument one leave context,
     * placeholder and global switches at their field defaults.
     */
    public BaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Chooses whether later taps write browse history; see isSave.
     */
    public void isSaveBrowseHistory(boolean isSave) {
        this.isSave = isSave;
    }

    @Override
    public void setList(ArrayList items) {
        this.items = items;
    }

    @Override
    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    @Override
    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public void setItemType(String itemType) {
        this.itemTypeTag = itemType;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @Override
    public void initView(final ListViewHolder holder, final View view, FinalDb fdb) {
        this.fdb = fdb;
        // The new bottom layout uses fixed XML ids only; no views are created at run time in this
        // branch.
        if (isNewBottomLayout()) {
            holder.list_item_new_bottom_layout = (LinearLayout) view.findViewById(R.id.list_item_new_bottom_layout);
            holder.list_item_bottom_head_image = (CircleImageView) view.findViewById(R.id.list_item_bottom_head_image);
            holder.list_item_bottom_source = (TextView) view.findViewById(R.id.list_item_bottom_source);
            holder.comment_tv = (TextView) view.findViewById(R.id.comment_tv);
            holder.comment_num_tv = (TextView) view.findViewById(R.id.list_item_bottom_comment);
            holder.time_tv = (TextView) view.findViewById(R.id.list_item_bottom_time);
        } else if (isShowBottomLayout2()) {
            holder.mix_bottom_left_container = (LinearLayout) view.findViewById(R.id.mix_bottom_left_container);
            holder.mix_bottom_right_contianer = (LinearLayout) view.findViewById(R.id.mix_bottom_right_container);
            holder.list_item_bottom_layout = (LinearLayout) view.findViewById(R.id.list_item_bottom_layout);
            initBottomLayout2Views(holder);
        } else if (isShowBottomReadLayout()) {
            holder.mix_bottom_left_container = (LinearLayout) view.findViewById(R.id.mix_bottom_left_container);
            holder.mix_bottom_right_contianer = (LinearLayout) view.findViewById(R.id.mix_bottom_right_container);
            holder.list_item_bottom_layout = (LinearLayout) view.findViewById(R.id.list_item_bottom_layout);
            initBottomReadLayout(holder);
        } else if (isShowBottomMarkLayout()) {
            holder.mix_bottom_left_container = (LinearLayout) view.findViewById(R.id.mix_bottom_left_container);
            holder.mix_bottom_right_contianer = (LinearLayout) view.findViewById(R.id.mix_bottom_right_container);
            holder.list_item_bottom_layout = (LinearLayout) view.findViewById(R.id.list_item_bottom_layout);
            initBottomCommentMarkView(holder);
        } else if (isShowBottomRightLayout()) {
            holder.mix_bottom_left_container = (LinearLayout) view.findViewById(R.id.mix_bottom_left_container);
            holder.mix_bottom_right_contianer = (LinearLayout) view.findViewById(R.id.mix_bottom_right_container);
            holder.list_item_bottom_layout = (LinearLayout) view.findViewById(R.id.list_item_bottom_layout);
            initBottomCommentAllRightView(holder);
        } else {
            holder.mix_bottom_left_container = (LinearLayout) view.findViewById(R.id.mix_bottom_left_container);
            holder.mix_bottom_right_contianer = (LinearLayout) view.findViewById(R.id.mix_bottom_right_container);
            holder.list_item_bottom_layout = (LinearLayout) view.findViewById(R.id.list_item_bottom_layout);
            // Dynamic bar: if the layout provides both containers, the elements are created in
            // code. Right is built before left, so when both create item_tag_tv (showTagTv true
            // and showTag 1), the holder keeps the left one and the right copy stays hidden.
            if (holder.mix_bottom_left_container != null && holder.mix_bottom_right_contianer != null) {
                initBottomRightView(holder);
                initBottomLeftViews(holder);
            } else {
                d("未加入动态容器底部栏");
                // Fallback for layouts without containers: the bottom elements come from fixed
                // ids, and any id missing from the layout leaves its holder field null.
                holder.source_tv = (TextView) view.findViewById(R.id.source_tv);
                holder.item_tag_tv = (TextView) view.findViewById(R.id.item_tag_tv);
                holder.click_num_tv = (TextView) view.findViewById(R.id.click_num_tv);
                holder.click_tv = (TextView) view.findViewById(R.id.click_tv);
                holder.comment_num_tv = (TextView) view.findViewById(R.id.comment_num_tv);
                holder.time_tv = (TextView) view.findViewById(R.id.time_tv);
                holder.comment_tv = (TextView) view.findViewById(R.id.comment_tv);
                holder.mark_icon = (ImageView) view.findViewById(R.id.mark_icon);
                holder.item_like_num_tv = (TextView) view.findViewById(R.id.item_like_num_tv);
                holder.item_like_iv = (ImageView) view.findViewById(R.id.item_like_iv);
                holder.mark_ad = (TextView) view.findViewById(R.id.mark_ad_tv);
                holder.mix_delete_like_iv = (ImageView) view.findViewById(R.id.mix_delete_like_iv);
            }
        }

        holder.title_tv = (TextView) view.findViewById(R.id.title_tv);
        holder.brief_tv = (TextView) view.findViewById(R.id.brief_tv);
        // initBottomRightView may already have created author_tv when showAuthor is 1; looking it
        // up again would replace that view with null or an XML one.
        if (holder.author_tv == null) {
            holder.author_tv = (TextView) view.findViewById(R.id.author_tv);
        }

        holder.index_img = (ImageView) view.findViewById(R.id.index_img);
        holder.content_layout = (LinearLayout) view.findViewById(R.id.content_layout);
        holder.play_img = (ImageView) view.findViewById(R.id.play_img);
        holder.img_type_tv = (TextView) view.findViewById(R.id.img_type_tv);
        holder.index_layout = (RelativeLayout) view.findViewById(R.id.index_layout);
        holder.column_tv = (TextView) view.findViewById(R.id.column_tv);
        holder.keywords_tv = (TextView) view.findViewById(R.id.keywords_tv);
        holder.tuji_num = (TextView) view.findViewById(R.id.tuji_num);
        holder.video_view = (LinearLayout) view.findViewById(R.id.video_view);
        holder.mix_is_top_tv = (TextView) view.findViewById(R.id.mix_is_top_tv);

        // Every tap goes through setListener, which navigates and marks the item read, except for
        // cssid "37", where the card ignores taps.
        view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (!"37".equals(cssid)) {
                    setListener(holder);
                }
            }
        });
        // setTransitionName exists from API 21; it names the picture container for shared-element
        // transitions.
        if (Build.VERSION.SDK_INT >= 21) {
            if (holder.index_layout != null) {
                holder.index_layout.setTransitionName("index_pic");
            }
        }
    }

    /**
     * The argument is ignored: the brief always comes from the bound itemBaseBean. Subclasses can
     * override this to take it from the passed object.
     */
    protected String getBrief(Object object) {
        return itemBaseBean.getBrief();
    }

    /**
     * Asks ReadedUtil with the bound item's module id and id, so setData must have stored
     * itemBaseBean first.
     */
    protected boolean isReaded() {
        return ReadedUtil.isReaded(fdb, itemBaseBean.getModule_id(), itemBaseBean.getId());
    }

    /**
     * Marks the item read in the local table, then, when isSave, writes history. The cloud history
     * request is sent only when cloudHistory is "1", and its result is only logged. The local
     * browse record is written regardless of the cloud switch. It returns true in every case, so
     * setListener always recolours the title.
     */
    protected boolean setReaded() {
        ReadedUtil.saveReaded(fdb, itemBaseBean.getModule_id(), itemBaseBean.getId());
        if (isSave) {
            if (TextUtils.equals("1", cloudHistory)) {//云历史开关打开
                // 添加历史记录
                String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "cloudHistory/m_myHistory_add");
                // Ids are appended to the query string as they are, without URL encoding.
                url += "&module_id=" + itemBaseBean.getModule_id() + "&content_id=" + itemBaseBean.getId();
                DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String result) {
                        LogUtil.i("添加历史记录：" + result);
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String result) {
                        LogUtil.i("添加历史记录失败：" + result);
                    }
                });
            }
            BrowseHistoryDBUtil.save(fdb, itemBaseBean.getContent_id(), itemBaseBean.getId(),
                    itemBaseBean.getContent_fromid(), itemBaseBean.getImgUrl(), itemBaseBean.getOutlink(), itemBaseBean.getModule_id(), itemBaseBean.getTitle(),
                    itemBaseBean.getPublish_time(), itemBaseBean.getContent_url(), itemBaseBean.getIs_have_content_tuji(),
                    itemBaseBean.getIs_have_content_video(), itemBaseBean.getIs_have_content_audio());
        }
        return true;
    }

    /**
     * 服务器标签样式解析，去除标签
     *
     * @param label 要去除的标签名
     */
    public static String setWordColorByLabel(String str, String label) {
        str = str.replaceAll("<" + label + ">", "");
        str = str.replaceAll("</" + label + ">", "");
        return str;
    }

    @Override
    public void setData(final ListViewHolder holder, final ItemBaseBean data) {
        this.itemBaseBean = data;
        boolean isReaded = isReaded();

        // setType runs before the time and ad code because for module "ad" it shows mark_ad and
        // hides time_tv; later branches can change those views again.
        setType(holder);
        if (holder.img_type_tv != null) {
            setTypeInImg(holder);
        }
        if (holder.play_img != null) {
            setVideoType(holder);
        }
        //title
        if (holder.title_tv != null) {
            setText(holder.title_tv, itemBaseBean.getTitle());

            // Read titles use the configured read colour when the default title colour is
            // untouched; otherwise they use the list_item_dark_after_click resource colour.
            if (isReaded) {
                if (TextUtils.equals("#222222", default_title_color)) {
                    changeTextColorOfListener(holder.title_tv, getConfigColor(readTitleColor));
                } else {
                    holder.title_tv.setTextColor(context.getResources().getColor(R.color.list_item_dark_after_click));
                }
            } else {
                holder.title_tv.setTextColor(title_color);
            }

            // Only pinned items (is_top neither empty nor "0") can be bold or take the
            // is_top_color. Everything else is forced back to normal weight so a reused view loses
            // earlier bold text.
            if (TextUtils.isEmpty(itemBaseBean.getIs_top()) || TextUtils.equals("0", itemBaseBean.getIs_top())) {
                holder.title_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else {
                if (ConvertUtils.toBoolean(itemBaseBean.getIs_bold())) {
                    holder.title_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    holder.title_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                if (!TextUtils.isEmpty(itemBaseBean.getIs_top_color())) {
                    if (isReaded) {
                        // A pinned item with its own colour keeps that colour after reading, but
                        // with alpha 125 of 255, about half opacity.
                        holder.title_tv.setTextColor(ColorUtil.changeAlpha(ColorUtil.getColor(itemBaseBean.getIs_top_color()), 125));
                    } else {
                        holder.title_tv.setTextColor(ColorUtil.getColor(itemBaseBean.getIs_top_color()));
                    }
                }
            }
        }
        // Applies the custom font when Variable.HAS_NEW_FONT is set. It runs even if title_tv was
        // not found, so the null case depends on ThemeUtil.
        if (Variable.HAS_NEW_FONT)
            ThemeUtil.setTextFont(context, holder.title_tv);
        // brief
        if (holder.brief_tv != null && showBrief == 1 && textAlign != 1) {
            if (TextUtils.isEmpty(getBrief(data)) || TextUtils.isEmpty(getBrief(data).trim())) {
                setViewVisibility(holder.brief_tv, View.GONE);
            } else {
                holder.brief_tv.setText(getBrief(data));
                setViewVisibility(holder.brief_tv, View.VISIBLE);
                changeOtherColorAfterClick(holder.brief_tv, isReaded);
            }
        }

        // time
        if (holder.time_tv != null) {
            // The time shows only when showTime is 1 and publish_time is present; getFormatTime
            // turns the raw string into list format.
            if (showTime == 1 && !TextUtils.isEmpty(itemBaseBean.getPublish_time())) {
                setViewVisibility(holder.time_tv, View.VISIBLE);
                setText(holder.time_tv, getFormatTime(itemBaseBean.getPublish_time()));
                changeOtherColorAfterClick(holder.time_tv, isReaded);
            } else {
                setViewVisibility(holder.time_tv, View.GONE);
            }
        }

        // source
        if (holder.source_tv != null) {
            // Source and author follow the same rule: shown only when enabled and non-empty,
            // otherwise GONE.
            if (showSource == 1 && !TextUtils.isEmpty(itemBaseBean.getSource())) {
                setText(holder.source_tv, itemBaseBean.getSource());
                setViewVisibility(holder.source_tv, View.VISIBLE);
                changeOtherColorAfterClick(holder.source_tv, isReaded);
            } else {
                setViewVisibility(holder.source_tv, View.GONE);
            }
        }

        // author
        if (holder.author_tv != null) {
            if (showAuthor == 1 && !TextUtils.isEmpty(itemBaseBean.getAuthor())) {
                setText(holder.author_tv, itemBaseBean.getAuthor());
                setViewVisibility(holder.author_tv, View.VISIBLE);
                changeOtherColorAfterClick(holder.author_tv, isReaded);
            } else {
                setViewVisibility(holder.author_tv, View.GONE);
            }
        }
        if (holder.column_tv != null) {
            setText(holder.column_tv, itemBaseBean.getColumn_name());
            changeOtherColorAfterClick(holder.column_tv, isReaded);
        }
        if (holder.left_comment_num_tv != null) {
            // Left counters append a fixed label to the number; a missing or "0" count hides the
            // view instead of showing zero.
            if (showComment == 1 && !TextUtils.isEmpty(itemBaseBean.getComment_num()) && !TextUtils.equals("0", itemBaseBean.getComment_num())) {
                setViewVisibility(holder.left_comment_num_tv, View.VISIBLE);
                setText(holder.left_comment_num_tv, itemBaseBean.getComment_num() + "评论");
            } else {
                setViewVisibility(holder.left_comment_num_tv, View.GONE);
            }
        }
        if (holder.left_click_num_tv != null) {
            if (showClick == 1 && !TextUtils.isEmpty(itemBaseBean.getClick_num()) && !TextUtils.equals("0", itemBaseBean.getClick_num())) {
                setText(holder.left_click_num_tv, itemBaseBean.getClick_num() + "阅读");
                setViewVisibility(holder.left_click_num_tv, View.VISIBLE);
            } else {
                setViewVisibility(holder.left_click_num_tv, View.GONE);
            }
        }
        // Right-side comment count: the number and its label or icon are shown or hidden together,
        // and "0" counts as absent.
        if (holder.comment_num_tv != null && holder.comment_tv != null) {
            if (showComment == 1 && !TextUtils.isEmpty(itemBaseBean.getComment_num()) && !TextUtils.equals("0", itemBaseBean.getComment_num())) {
                setText(holder.comment_num_tv, itemBaseBean.getComment_num());
                setViewVisibility(holder.comment_num_tv, View.VISIBLE);
                setViewVisibility(holder.comment_tv, View.VISIBLE);
            } else {
                setViewVisibility(holder.comment_tv, View.GONE);
                setViewVisibility(holder.comment_num_tv, View.GONE);
            }
        }
        // 分享数（右侧）
        if (holder.mTvShareNum != null && holder.mTvShare != null) {
            // Share count uses setClickText, so values above 10000 are abbreviated; see
            // setClickText.
            String shareNum = itemBaseBean.getShareNum();
            if (mShowShareNum == 1 && !TextUtils.isEmpty(shareNum) && !TextUtils.equals("0", shareNum)) {
                setClickText(holder.mTvShareNum, shareNum);
                setViewVisibility(holder.mTvShareNum, View.VISIBLE);
                setViewVisibility(holder.mTvShare, View.VISIBLE);
            } else {
                setViewVisibility(holder.mTvShareNum, View.GONE);
                setViewVisibility(holder.mTvShare, View.GONE);
            }
        }
        // Click count is hidden when the flag is off or the count is empty or "0"; shown values go
        // through setClickText.
        if (holder.click_num_tv != null && holder.click_tv != null) {
            if (showClick == 1 && !TextUtils.isEmpty(itemBaseBean.getClick_num()) && !TextUtils.equals("0", itemBaseBean.getClick_num())) {
                setClickText(holder.click_num_tv, itemBaseBean.getClick_num());
                setViewVisibility(holder.click_num_tv, View.VISIBLE);
                setViewVisibility(holder.click_tv, View.VISIBLE);
            } else {
                setViewVisibility(holder.click_num_tv, View.GONE);
                setViewVisibility(holder.click_tv, View.GONE);
            }
        }

        if (holder.keywords_tv != null) {
            setText(holder.keywords_tv, itemBaseBean.getKeywords());
        }
        // Loads the picture with the size and radius computed in resetView; resetView must
        // therefore run before this for rounded corners to apply.
        loadIndexPic(holder.index_img);

        if (holder.tuji_num != null) {
            // A count of "0" hides the label. Otherwise it is shown only when the module id starts
            // with "tuji"; a null module id hides it.
            if ("0".equals(itemBaseBean.getTuji_num())) {
                setViewVisibility(holder.tuji_num, View.GONE);
            } else {
                holder.tuji_num.setText(itemBaseBean.getTuji_num() + "图");
                setViewVisibility(holder.tuji_num, itemBaseBean.getModule_id() != null && itemBaseBean.getModule_id().startsWith("tuji") ? View.VISIBLE : View.GONE);
            }
        }
        // The bottom ad label replaces the time for ad items. Its text and colours come from the
        // bean through showAdByDataParams.
        if (showAdMarkTv() && holder.mark_ad != null && itemBaseBean.isAd()) {
            setViewVisibility(holder.time_tv, View.GONE);
            setViewVisibility(holder.mark_ad, View.VISIBLE);
            showAdByDataParams(holder.mark_ad);
        } else {
            setViewVisibility(holder.mark_ad, View.GONE);
        }
        // Tag colour comes from the bean when given and falls back to colorScheme. It is written
        // into the shared tagColor field on each bind.
        if (holder.item_tag_tv != null) {
            if (!TextUtils.isEmpty(itemBaseBean.getTag())) {
                if (Util.isEmpty(itemBaseBean.getTagColor())) {
                    tagColor = colorScheme;
                } else {
                    tagColor = ConfigureUtils.parseColor(itemBaseBean.getTagColor());
                }
                if (tagType == 0) {
                    holder.item_tag_tv.setTextColor(tagColor);
                    Util.setText(holder.item_tag_tv, itemBaseBean.getTag());
                    ThemeUtil.setStrokeBg(holder.item_tag_tv, tagColor, tagBorderCorner);
                } else {
                    holder.item_tag_tv.setTextColor(ConfigureUtils.parseColor("#ffffff"));
                    Util.setText(holder.item_tag_tv, itemBaseBean.getTag());
                    setSolideBg(holder.item_tag_tv, tagColor, tagBorderCorner);

                }
                // The tag is prepared even when showTag is off, but it becomes visible only when
                // showTag is 1.
                Util.setVisibility(holder.item_tag_tv, showTag == 1 ? View.VISIBLE : View.GONE);
            } else {
                Util.setVisibility(holder.item_tag_tv, View.GONE);
            }

            // The listener is replaced on every bind. When tapped it reads itemBaseBean, so it
            // opens the tag link of the item bound at that moment; an empty link does nothing.
            holder.item_tag_tv.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    if (!TextUtils.isEmpty(itemBaseBean.getTagTouchLink())) {
                        Go2Util.goTo(context, "", itemBaseBean.getTagTouchLink(), "", null);
                    }
                }
            });
        }
        if (holder.item_like_num_tv != null && holder.item_like_iv != null) {
            // Likes show only when enabled and praise_count parses to a value above 0.
            if (showLikeNum == 1 && !Util.isEmpty(data.getPraise_count()) && ConvertUtils.toInt(data.getPraise_count()) > 0) {
                setViewVisibility(holder.item_like_iv, View.VISIBLE);
                setViewVisibility(holder.item_like_num_tv, View.VISIBLE);
                Util.setText(holder.item_like_num_tv, data.getPraise_count());
            } else {
                setViewVisibility(holder.item_like_iv, View.GONE);
                setViewVisibility(holder.item_like_num_tv, View.GONE);
            }
        }

        if (holder.mix_delete_like_iv != null) {
            // Visible only when the style enables the delete button and the bean's isr is "1".
            setViewVisibility(holder.mix_delete_like_iv, showDeleteLike && TextUtils.equals("1", itemBaseBean.getIsr()) ? View.VISIBLE : View.GONE);
            holder.mix_delete_like_iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An item without keywords shows the empty_tip toast and opens nothing.
                    if (Util.isEmpty(data.getKeywords())) {
                        CustomToast.showToast(context, ResourceUtils.getString(R.string.empty_tip), 0);
                        return;
                    }
                    // Each comma-separated keyword becomes one ReasonBean offered in the popup;
                    // "a,b" yields two reasons, "a" and "b".
                    String[] tags = data.getKeywords().split(",");
                    if (tags != null && tags.length > 0) {
                        ArrayList<ReasonBean> tagList = new ArrayList<>();
                        for (int i = 0; i < tags.length; i++) {
                            ReasonBean item = new ReasonBean();
                            item.setReason(tags[i]);
                            tagList.add(item);
                        }
                        try {
                            // The popup and its listener interface are loaded by name under
                            // Variable.GENERAL_PACKAGE_NAME at run time. Any lookup or invoke
                            // failure is caught and only printed, so the tap then does nothing.
                            Class<?> MixListDeleteLikePopupWindowClass = Class.forName(Variable.GENERAL_PACKAGE_NAME + "view.MixListDeleteLikePopupWindow");
                            Class<?> OnDeleteLikeListenerClass = Class.forName(Variable.GENERAL_PACKAGE_NAME + "listener.OnDeleteLikeListener");
                            Method method = MixListDeleteLikePopupWindowClass.getMethod("getInstance", Context.class, Map.class, ArrayList.class, OnDeleteLikeListenerClass);
                            // A dynamic proxy implements the listener. Only a call named
                            // setOnDeleteLikeListener is handled: its first argument is the
                            // selected reasons, joined with commas for the request, or an empty
                            // string when nothing was selected.
                            Object OnDeleteLikeListenerObject = Proxy.newProxyInstance(context.getClassLoader(), new Class[]{OnDeleteLikeListenerClass}, new InvocationHandler() {
                                @Override
                                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                    if (TextUtils.equals(method.getName(), "setOnDeleteLikeListener")) {
                                        ArrayList<ReasonBean> nodeBeans = (ArrayList<ReasonBean>) args[0];
                                        if (nodeBeans != null && nodeBeans.size() > 0) {
                                            deleteLikeRequest(getTags(nodeBeans));
                                        } else {
                                            deleteLikeRequest("");
                                        }
                                    }

                                    return null;
                                }
                            });
                            // getInstance is static, so it is invoked with a null receiver;
                            // showPopupWindow is then looked up on the returned popup's class and
                            // anchored to the delete icon.
                            PopupWindow popupWindow = (PopupWindow) method.invoke(null, context, module_data, tagList, OnDeleteLikeListenerObject);
                            if (popupWindow != null) {
                                Class clazz = popupWindow.getClass();
                                java.lang.reflect.Method showMethod = clazz.getDeclaredMethod("showPopupWindow", View.class);
                                showMethod.invoke(popupWindow, holder.mix_delete_like_iv);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        // The pinned badge in the content area uses the same rule as the title: any is_top other
        // than empty or "0". Its rounded 10dp background uses colorScheme.
        if (holder.mix_is_top_tv != null) {

            if (TextUtils.isEmpty(itemBaseBean.getIs_top()) || TextUtils.equals("0", itemBaseBean.getIs_top())) {
                holder.mix_is_top_tv.setVisibility(View.GONE);
            } else {
                holder.mix_is_top_tv.setVisibility(View.VISIBLE);
                holder.mix_is_top_tv.setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(10), colorScheme));
            }
        }
        // The bottom pinned badge starts with colorScheme and is repainted with is_top_color when
        // the item supplies one.
        if (holder.mark_ding != null) {
            if (TextUtils.isEmpty(itemBaseBean.getIs_top()) || TextUtils.equals("0", itemBaseBean.getIs_top())) {
                holder.mark_ding.setVisibility(View.GONE);
            } else {
                holder.mark_ding.setVisibility(View.VISIBLE);
                holder.mark_ding.setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(10), colorScheme));
                if (!TextUtils.isEmpty(itemBaseBean.getIs_top_color())) {
                    holder.mark_ding.setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(10), ColorUtil.getColor(itemBaseBean.getIs_top_color())));
                }
            }
        }
        // The city badge shows the bean's location_city on a colorScheme background and hides when
        // the city is empty.
        if (holder.location_city != null) {
            if (!Util.isEmpty(itemBaseBean.getLocation_city())) {
                Util.setVisibility(holder.location_city, View.VISIBLE);
                Util.setText(holder.location_city, itemBaseBean.getLocation_city());
                holder.location_city.setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(10), colorScheme));
            } else {
                Util.setVisibility(holder.location_city, View.GONE);
            }
        }
    }

    /**
     * tag列表转字符串
     */
    public String getTags(ArrayList<ReasonBean> taglist) {
        String tag = "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < taglist.size(); i++) {
            if (i == taglist.size() - 1) {
                sb.append(taglist.get(i).getReason());
            } else {
                sb.append(taglist.get(i).getReason()).append(",");
            }
        }
        tag = sb.toString().trim();
        return tag;
    }

    /**
     * Bottom-bar variant: uses the tag corner radius and a plain background.
     */
    private void showAdByDataParams(TextView tvAdMark) {
        showAdByDataParams(tvAdMark, tagBorderCorner, false);
    }

    /**
     * Label text is card_mark, or the video_ad string when that is empty. In outline mode (tagType
     * 0) a colour that fails to parse, including a missing one, is caught and the label keeps its
     * old styling. In fill mode an empty colour skips styling. showRadiusBg picks a rounded solid
     * fill; otherwise setViewBackground paints a flat colour.
     */
    private void showAdByDataParams(TextView tvAdMark, int radius, boolean showRadiusBg) {
        Util.setText(tvAdMark, TextUtils.isEmpty(itemBaseBean.getCard_mark()) ? Util.getString(R.string.video_ad) : itemBaseBean.getCard_mark());
        if (tagType == 0) {
            try {
                ThemeUtil.setStrokeBg(tvAdMark, Color.parseColor(itemBaseBean.getCard_mark_color()), radius);
                tvAdMark.setTextColor(Color.parseColor(itemBaseBean.getCard_mark_color()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!TextUtils.isEmpty(itemBaseBean.getCard_mark_color())) {
                try {
                    int color = Color.parseColor(itemBaseBean.getCard_mark_color());
                    if (showRadiusBg) {
                        ThemeUtil.setSolideBg(tvAdMark, color, radius);
                    } else {
                        setViewBackground(tvAdMark, color);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * View tag used to find the picture ad badge again on a reused layout, so it is created at
     * most once per index_layout.
     */
    private static final String PIC_AD_TAG = "picAdTag";

    /**
     * Overlays an ad label on the picture only when the bottom-bar ad label is off (showAdMarkTv
     * false), the item is an ad and it has card_mark text; otherwise any existing badge is hidden.
     * Corners 1 to 4 pick top-left, top-right, bottom-left and bottom-right, and other values use
     * top-right. The corner is fixed when the badge is first created; later calls with a different
     * value do not move it.
     */
    protected void showIndexPicAd(ListViewHolder holder, int cornerPicLocationInt, ItemBaseBean itemBaseBean) {
        TextView tvAdMargr = holder.index_layout != null ? (TextView) holder.index_layout.findViewWithTag(PIC_AD_TAG) : null;
        if (holder.index_layout != null && !showAdMarkTv() && itemBaseBean.isAd() && !TextUtils.isEmpty(itemBaseBean.getCard_mark())) {
            if (tvAdMargr == null) {
                tvAdMargr = Util.getNewTextView(context);
                tvAdMargr.setGravity(Gravity.CENTER);
                tvAdMargr.setTextColor(Color.parseColor("#ffffff"));
                tvAdMargr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                tvAdMargr.setSingleLine();
                tvAdMargr.setPadding(Util.dip2px(3), Util.dip2px(1), Util.dip2px(3), Util.dip2px(1));
                // The grey fallback background is shaped with indexPicRadian; showAdByDataParams
                // then replaces it when the item supplies a mark colour.
                tvAdMargr.setBackground(ShapeUtil.getRoundDrawable(Color.parseColor("#d7d7d7"), 0, indexPicRadian, indexPicRadian, 0));

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                switch (cornerPicLocationInt) {
                    case 1:
                        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        break;
                    case 2:
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        break;
                    case 3:
                        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        break;
                    case 4:
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        break;
                    default:
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        break;
                }
                tvAdMargr.setTag(PIC_AD_TAG);
                holder.index_layout.addView(tvAdMargr, params);
            }
            showAdByDataParams(tvAdMargr, indexPicRadian, true);
            tvAdMargr.setVisibility(View.VISIBLE);
        } else {
            if (tvAdMargr != null) {
                tvAdMargr.setVisibility(GONE);
            }
        }
    }

    /**
     * Uses the bound item's picture URL.
     */
    protected void loadIndexPic(ImageView index_img) {
        loadIndexPic(index_img, itemBaseBean.getImgUrl());
    }

    /**
     * A URL that does not contain "gif" and a non-zero radius give a rounded, sized load. A URL
     * ending in ".gif" loads unsized so the animation is kept. Any other URL gives a sized plain
     * load. For example, with radius 8, "a.jpg" is rounded, "a.gif" is unsized, and "gifa.jpg" is
     * a sized square load because it contains "gif" without ending in ".gif".
     */
    protected void loadIndexPic(ImageView index_img, String imgUrl) {
        if (index_img != null) {
            if (!TextUtils.isEmpty(imgUrl)) {
                if (indexPicRadian != 0 && !imgUrl.endsWith(".gif") && !imgUrl.contains("gif")) {
                    ImageLoaderUtil.loadingCircleImage(context, imgUrl, index_img, index_pic_width, index_pic_height, indexPicRadian, placeIndexpic);
                } else {
                    if (imgUrl.endsWith(".gif")) {
                        ImageLoaderUtil.loadingImg(context, imgUrl, index_img, placeIndexpic);
                    } else {
                        ImageLoaderUtil.loadingImg(context, imgUrl, index_img, placeIndexpic, index_pic_width, index_pic_height);
                    }
                }
            } else {
                // No URL: the placeholder is shown instead of leaving the previous item's picture
                // in a recycled view.
                ThemeUtil.setImageResource(index_img, placeIndexpic);
            }
        }
    }


    /**
     * 删除点赞
     */
    public void deleteLikeRequest(final String labels) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/member_delete_tags");
        url += "&tags=" + labels + "&module_id=" + itemBaseBean.getModule_id() + "&content_id=" + itemBaseBean.getContent_id();
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (!ValidateHelper.isHogeValidData(context, result, true)) {
                    EventUtil.getInstance().post(module_data.get("uniqueid"), "refreshMixList", position);
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String result) {
                CustomToast.showToast(context, ResourceUtils.getString(R.string.delete_fail), 0);
            }
        });
    }

    public void setSign(String mSign) {
        this.mSign = mSign;
    }

    @Override
    public void setModuleData(Map<String, String> module_data, Map<String, String> listStyle_data) {
        this.module_data = module_data;
        this.listStyle_data = listStyle_data == null ? null : ConfigureUtils.toMap(ConfigureUtils.getMultiValue(listStyle_data, cssid, ""));
        contentColor = getConfigColor(getConfigData("contentBgColor", "#ffffff"));
        readTitleColor = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/titleSelectedColor", "#858585");
        sourceLabelIsLeft = getConfigData("sourceLabelIsLeft", "0");
        showNewBottom = ConvertUtils.toBoolean(getConfigData("showNewBottom", "0"));
        // This switch is read from the module map's attributes, not from the list style.
        isDspJiFen = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isDspJiFen", "0"));
        showTag = getConfigNum(getConfigData("showTag", "0"));
        showSource = getConfigNum(getConfigData("showSource", "0"));
        showTime = getConfigNum(getConfigData("showDate", "" + default_showTime));
        // The fallback is the field's current value, so a subclass default set before this call
        // survives when the style omits showAuthor.
        showAuthor = getConfigNum(getConfigData("showAuthor", "" + showAuthor));
        showComment = getConfigNum(getConfigData("showCommentsNum", "" + default_showComment));
        showClick = getConfigNum(getConfigData("showClickNum", "0"));
        mShowShareNum = getConfigNum(getConfigData("showShareNum", "0"));
        showLogoImage = getConfigNum(getConfigData("showLogoImage", "" + default_showLogoImage));
        showLikeNum = getConfigNum(getConfigData("showLikeNum", "0"));
        tagType = getConfigNum(getConfigData("tagType", "1"));
        showDeleteLike = ConvertUtils.toBoolean(getConfigData("showDeleteLikeBtn", "0"));
        contentShowCircularBead = getConfigData("contentShowCircularBead", "0");
        showDuration = getConfigData("showDuration", "0");
        // Size in sp for the source and time labels of the default bar; the other bottom labels
        // use fixed sizes.
        bottomLabFontSize = getConfigNum(getConfigData("bottomLabFontSize", "11"));
        bottomLabColor = getConfigColor(getConfigData("bottomLabColor", "#858585"));
    }

    /**
     * Top padding from contentTopDistance, scaled by Util.parseSize320; subclasses may override
     * it.
     */
    protected int getTopDistance() {
        return Util.parseSize320(getConfigNum(getConfigData("contentTopDistance", "" + default_topDistance)));
    }

    /**
     * @param holder
     * @param textView
     * @param strSize     --- 字号
     * @param color       --- 字体颜色
     * @param strDistance --- 行间距
     * @param strMaxLine  --- 行数
     */
    public void initText(ListViewHolder holder, TextView textView, String strSize, int color, String strDistance, String strMaxLine) {
        if (!TextUtils.isEmpty(strSize))
            textView.setTextSize(ConvertUtils.toInt(strSize));
        textView.setTextColor(color);
        if (!TextUtils.isEmpty(strMaxLine)) {
            textView.setMaxLines(ConvertUtils.toInt(strMaxLine));
            if (1 == ConvertUtils.toInt(strMaxLine)) {
                textView.setLineSpacing(0, 1);
            }
        }

        if (!TextUtils.isEmpty(strDistance)) {
            textView.setLineSpacing(Util.parseSize320(ConvertUtils.toInt(strDistance)), 1);
        }
    }

    /**
     * Accepts null views and skips setVisibility when the state already matches.
     */
    public void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Blank or whitespace-only text leaves the previous text in place, so callers that need it
     * cleared must hide the view. Text with both <em> and </em> has those tags removed.
     */
    public void setText(TextView textView, String str) {
        if (textView != null) {
            if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str.trim())) {
                if (str.contains("<em>") && str.contains("</em>")) {
                    textView.setText(setWordColorByLabel(str, "em"));
                } else {
                    textView.setText(str);
                }
            }
        }
    }

    /**
     * Counts above 10000 are shown in units of ten thousand with one decimal, rounded half up,
     * followed by the mix_wan string. For example, "12345" gives 1.2345, rounded to 1.2. Exactly
     * "10000" is printed unchanged because the test is strictly greater. <em> tags are removed
     * first.
     */
    public void setClickText(TextView textView, String str) {
        if (textView != null) {
            if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str.trim())) {
                if (str.contains("<em>") && str.contains("</em>")) {
                    str = setWordColorByLabel(str, "em");
                    if (ConvertUtils.toInt(str) > 10000) {
                        float textNum = new BigDecimal(ConvertUtils.toFloat(str) / 10000.0f).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                        textView.setText(textNum + context.getString(R.string.mix_wan));
                    } else {
                        textView.setText(str);
                    }

                } else {

                    if (ConvertUtils.toInt(str) > 10000) {
                        float textNum = new BigDecimal(ConvertUtils.toFloat(str) / 10000.0f).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                        textView.setText(textNum + context.getString(R.string.mix_wan));
                    } else {
                        textView.setText(str);
                    }
                }
            }
        }
    }

    /**
     * The module name is ignored; the lookup is the same as the two-argument form.
     */
    public String getConfigData(String name, String module_name, String default_data) {
        return getConfigData(name, default_data);
    }

    /**
     * Looks in the cssid style map first, then the global style map under "cssid/name", then
     * returns the default. An empty value in the first map counts as missing.
     */
    public String getConfigData(String name, String default_data) {
        String str = ConfigureUtils.getMultiValue(listStyle_data, name, "");
        if (TextUtils.isEmpty(str)) {
            str = ConfigureUtils.getMultiValue(ConfigureUtils.list_style_map, cssid + "/" + name, default_data);
        }
        return str;
    }

    /**
     * Integer.parseInt also throws NumberFormatException for null, so null, empty or decimal text
     * such as "1.5" all give 0.
     */
    public int getConfigNum(String data) {
        int value;
        try {
            value = Integer.parseInt(data);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            value = 0;
        }
        return value;
    }

    /**
     * A colour that Color.parseColor rejects, null included, becomes opaque black instead of
     * failing.
     */
    public int getConfigColor(String data) {
        int value;
        try {
            value = Color.parseColor(data);
        } catch (Exception e) {
            value = Color.BLACK;
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView baseView) {
        int childdren = baseView.getChildCount();
        if (childdren > 0) {
            View v0 = baseView.getChildAt(0);

            outSideDistance = Util.parseSize320(getConfigNum(getConfigData("contentOutSideDistance", "attrs/card_horizontal_space", "" + default_out_sideDiatance)));
            outTopDistance = Util.parseSize320(getConfigNum(getConfigData("contentOutTopDistance", "attrs/card_vertical_space", "" + default_out_topDiatance)));
            outbottomDistance = Util.parseSize320(getConfigNum(getConfigData("contentOutBottomDistance", "attrs/card_vertical_space", "" + default_out_bottomDiatance)));
            sideDistance = Util.parseSize320(getConfigNum(getConfigData("contentSideDistance", "" + default_sideDistance)));
            topDistance = getTopDistance();
            sourceTopDistance = Util.parseSize320(getConfigNum(getConfigData("sourceTopDistance", "" + sourceTopDistance)));

            // New params replace the content card's existing ones, so it fills this FrameLayout
            // minus the outer margins.
            FrameLayout.LayoutParams itemlp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            itemlp.setMargins(outSideDistance, outTopDistance, outSideDistance, outbottomDistance);
            v0.setLayoutParams(itemlp);

            if (showNewBottom) {
                v0.setPadding(sideDistance, topDistance, sideDistance, topDistance);
            } else {
                v0.setPadding(sideDistance, topDistance, sideDistance, topDistance);
            }


            if (childdren > 1) {
                holder.bottom_line = baseView.getChildAt(1);
                if (childdren == 3) {
                    holder.top_line = baseView.getChildAt(2);
                }

                if (holder.bottom_line != null) {
                    String str = getConfigData("contentLineColor", "");

                    // When cards have no vertical gap, a divider is drawn whenever
                    // default_line_color is non-empty, unless the style sets "none", which hides
                    // the line.
                    if (outTopDistance == 0) {
                        if (!"none".equals(str) && (!TextUtils.isEmpty(str) || !TextUtils.isEmpty(default_line_color))) {
                            setViewVisibility(holder.bottom_line, View.VISIBLE);
                            if (TextUtils.isEmpty(str)) {
                                str = default_line_color;
                            }
                            holder.bottom_line.setBackgroundColor(Color.parseColor(str));
                        } else {
                            setViewVisibility(holder.bottom_line, View.GONE);
                        }
                    } else {
                        // With a vertical gap, the divider appears only when the style names a
                        // colour other than "none"; default_line_color is not used here.
                        if (!TextUtils.isEmpty(str) & !"none".equals(str)) {
                            setViewVisibility(holder.bottom_line, View.VISIBLE);
                            holder.bottom_line.setBackgroundColor(Color.parseColor(str));
                        } else {
                            setViewVisibility(holder.bottom_line, View.GONE);
                        }
                    }

                    // The divider is 1px high at the bottom. With a gap it spans the card between
                    // the outer margins; without one it is also inset by the inner padding. For
                    // example, width 1080, outer 0 and side 24 give a 1032px line with 24px
                    // margins. The cast assumes FrameLayout params, which holds for children of
                    // this view.
                    ViewGroup.LayoutParams lp = holder.bottom_line.getLayoutParams();
                    if (lp != null) {
                        FrameLayout.LayoutParams params = (LayoutParams) lp;
                        params.height = 1;
                        if (outTopDistance > 0) {
                            params.width = Variable.WIDTH - outSideDistance * 2;
                            params.setMargins(outSideDistance, 0, outSideDistance, 0);
                        } else {
                            params.width = Variable.WIDTH - sideDistance * 2 - outSideDistance * 2;
                            params.setMargins(sideDistance + outSideDistance, 0, sideDistance + outSideDistance, 0);
                        }
                        params.gravity = Gravity.BOTTOM;

                        holder.bottom_line.setLayoutParams(params);
                    }
                }

                // The top divider shows only for an explicit colour that is not "none". With a gap
                // it sits below the outer top margin.
                if (holder.top_line != null) {
                    String str = getConfigData("contentTopLineColor", "");
                    if (!TextUtils.isEmpty(str) && !"none".equals(str)) {
                        holder.top_line.setBackgroundColor(ConfigureUtils.parseColor(str));
                        setViewVisibility(holder.top_line, View.VISIBLE);

                        ViewGroup.LayoutParams lp = holder.top_line.getLayoutParams();
                        if (lp != null) {
                            FrameLayout.LayoutParams params = (LayoutParams) lp;
                            params.height = 1;
                            if (outTopDistance > 0) {
                                params.width = Variable.WIDTH - outSideDistance * 2;
                                params.setMargins(outSideDistance, outTopDistance, outSideDistance, 0);
                            } else {
                                params.width = Variable.WIDTH - sideDistance * 2 - outSideDistance * 2;
                                params.setMargins(sideDistance + outSideDistance, 0, sideDistance + outSideDistance, 0);
                            }
                            params.gravity = Gravity.TOP;

                            holder.top_line.setLayoutParams(params);
                        }
                    } else {
                        setViewVisibility(holder.top_line, View.GONE);
                    }
                }
            }
            // 设置内容背景
            if (!Util.isEmpty(contentShowCircularBead) && !TextUtils.equals("0", contentShowCircularBead)) {
                v0.setBackgroundResource(R.drawable.mix_item_bg);
            } else {
                // For cssid "50" the card padding set above is removed entirely.
                if (TextUtils.equals("50", cssid)) {
                    setViewBackground(v0, 0);
                    v0.setPadding(0, 0, 0, 0);
                } else {
                    setViewBackground(v0, contentColor);
                }
                setViewBackground(v0, contentColor);
            }
        }

        // The title colour computed here is also used by setData for titles that have not been
        // read.
        if (holder.title_tv != null) {
            title_color = getConfigColor(getConfigData("titleFontColor", "attrs/titleColor", default_title_color));

            initText(holder, holder.title_tv,
                    getConfigData("titleFontSize", "attrs/titleTextSize", ""),
                    title_color,
                    getConfigData("titleLineDistance", "attrs/titleTextLeading", ""),
                    getConfigData("titleLineNum", "attrs/titleLines", ""));

            if (Build.VERSION.SDK_INT > 15) {
                if (holder.title_tv.getMaxLines() >= 2) {
                    holder.title_tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                }
            }
            holder.title_tv.setEllipsize(TextUtils.TruncateAt.END);
        }

        // Centring adds CENTER_VERTICAL only when the layout sits in a RelativeLayout, and also
        // sets the inner gravity.
        if (holder.content_layout != null) {
            textAlign = getConfigNum(getConfigData("titleAlign", "0"));
            if (textAlign == 1) {
                ViewGroup.LayoutParams layoutParams = holder.content_layout.getLayoutParams();
                if (layoutParams != null && layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) layoutParams;
                    para.addRule(RelativeLayout.CENTER_VERTICAL);
                    holder.content_layout.setLayoutParams(para);
                }
                holder.content_layout.setGravity(Gravity.CENTER_VERTICAL);
            }
        }
        // Read before the brief block because the brief's top padding depends on it.
        spaceBriefToTitle = getConfigNum(getConfigData("spaceBriefToTitle", "-1"));
        if (holder.brief_tv != null) {
            showBrief = getConfigNum(getConfigData("showBrief", "" + default_showBrief));
            if (showBrief == 1 && textAlign != 1) {
                setViewVisibility(holder.brief_tv, View.VISIBLE);

                brief_color = getConfigColor(getConfigData("briefFontColor", "attrs/briefColor", "" + default_brief_color));
                briefLines = getConfigNum(getConfigData("briefLineNum", "attrs/briefLines", "" + briefLines));
                initText(null,
                        holder.brief_tv,
                        getConfigData("briefFontSize", "attrs/briefTextSize", "12"),
                        brief_color,
                        getConfigData("briefLineDistance", "attrs/briefTextLeading", ""),
                        "" + briefLines);
                // A configured gap (anything but -1) becomes top padding in dp; otherwise
                // default_spaceBriefToTitle dp is used.
                if (spaceBriefToTitle != -1) {
                    holder.brief_tv.setPadding(0, Util.dip2px(spaceBriefToTitle), 0, 0);
                } else {
                    holder.brief_tv.setPadding(0, Util.dip2px(default_spaceBriefToTitle), 0, 0);
                }
            } else {
                setViewVisibility(holder.brief_tv, View.GONE);
            }
        }

        // Width is the screen width times imageWidthAsScreenRatio, and height is the width divided
        // by imageHeightAsWidthRatio. For example, 1080 × 0.3 = 324 wide, and with ratio 1.5, 216
        // high. If either result is 0, the width falls back to the full inner card width and the
        // height is derived again.
        if (holder.index_img != null) {
            String imageWidthAsScreenRatio = getConfigData("imageWidthAsScreenRatio", "");
            String imageHeightAsWidthRatio = getConfigData("imageHeightAsWidthRatio", "");

            if (!TextUtils.isEmpty(imageWidthAsScreenRatio)) {
                index_pic_width = (int) (Variable.WIDTH * ConvertUtils.toFloat(imageWidthAsScreenRatio));
            }
            if (!TextUtils.isEmpty(imageHeightAsWidthRatio)) {
                index_pic_height = (int) (index_pic_width / ConvertUtils.toFloat(imageHeightAsWidthRatio));
            }
            if (index_pic_height == 0 || index_pic_width == 0) {
                index_pic_width = Variable.WIDTH - sideDistance * 2 - outSideDistance * 2;
                if (!TextUtils.isEmpty(imageHeightAsWidthRatio)) {
                    index_pic_height = (int) (index_pic_width / ConvertUtils.toFloat(imageHeightAsWidthRatio));
                } else {
                    index_pic_height = (int) (index_pic_width / defaultImgWidthRadio);
                }
            }
            ViewGroup.LayoutParams params = holder.index_img.getLayoutParams();
            params.width = index_pic_width;
            params.height = index_pic_height;
            holder.index_img.setLayoutParams(params);
        }
        // The video container gets the picture's size so the player covers the same area.
        if (holder.video_view != null) {
            ViewGroup.LayoutParams params = holder.video_view.getLayoutParams();
            params.width = index_pic_width;
            params.height = index_pic_height;
            holder.video_view.setLayoutParams(params);
        }
        // Play icon corner: 1 top-left, 2 bottom-left, 3 centre, 4 top-right, 5 bottom-right. Any
        // other value, the default 6 included, hides it. This mapping differs from the picture ad
        // badge. The margins are 5dp on every side.
        if (holder.play_img != null) {
            cornerPicLocationInt = getConfigNum(getConfigData("logoImageAlign", "" + cornerPicLocationInt));

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.play_img.getLayoutParams();
            params.setMargins(Util.dip2px(5), Util.dip2px(5), Util.dip2px(5), Util.dip2px(5));
            playIconWidth = getConfigNum(getConfigData("playIconWidth", "" + playIconWidth));
            if (playIconWidth != 0) {
                params.width = Util.dip2px(playIconWidth);
                params.height = Util.dip2px(playIconWidth);
            }
            switch (cornerPicLocationInt) {
                case 1:
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    holder.play_img.setLayoutParams(params);
                    break;
                case 2:
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    holder.play_img.setLayoutParams(params);
                    break;
                case 3:
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    holder.play_img.setLayoutParams(params);
                    break;
                case 4:
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    holder.play_img.setLayoutParams(params);
                    break;
                case 5:
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    holder.play_img.setLayoutParams(params);
                    break;
                default:
                    setViewVisibility(holder.play_img, View.GONE);
                    break;
            }
        }
        // Fixed XML bottom bar: visibility follows the flags. sourceLabelIsLeft "1" also hides the
        // click and comment counters.
        if (holder.mix_bottom_left_container == null || holder.mix_bottom_right_contianer == null) {
            setViewVisibility(holder.source_tv, showSource == 1 ? View.VISIBLE : View.GONE);
            setViewVisibility(holder.time_tv, showTime == 1 ? View.VISIBLE : View.GONE);
            setViewVisibility(holder.click_num_tv, (showClick == 1 && !"1".equals(sourceLabelIsLeft)) ? View.VISIBLE : View.GONE);
            setViewVisibility(holder.click_tv, (showClick == 1 && !"1".equals(sourceLabelIsLeft)) ? View.VISIBLE : View.GONE);
            setViewVisibility(holder.comment_num_tv, (showComment == 1 && !"1".equals(sourceLabelIsLeft)) ? View.VISIBLE : View.GONE);
            setViewVisibility(holder.comment_tv, (showComment == 1 && !"1".equals(sourceLabelIsLeft)) ? View.VISIBLE : View.GONE);
            setViewVisibility(holder.item_like_iv, showLikeNum == 1 ? View.VISIBLE : View.GONE);
            setViewVisibility(holder.item_like_num_tv, showLikeNum == 1 ? View.VISIBLE : View.GONE);
        }
        // Icon mode replaces the text with the mix_comment drawable in a 13dp box; this cast
        // assumes the label sits in a LinearLayout.
        if (holder.comment_num_tv != null && holder.comment_tv != null) {
            commentNumDisplayMode = getConfigNum(getConfigData("commentNumDisplayMode", "" + commentNumDisplayMode));
            if (commentNumDisplayMode == 1) {
                holder.comment_tv.setText("");
                holder.comment_tv.setBackgroundResource(R.drawable.mix_comment);
                LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) holder.comment_tv.getLayoutParams());
                if (layoutParams != null) {
                    layoutParams.width = Util.dip2px(13);
                    layoutParams.height = Util.dip2px(13);
                    layoutParams.rightMargin = Util.dip2px(2);
                    layoutParams.leftMargin = Util.dip2px(7);
                    holder.comment_tv.setLayoutParams(layoutParams);
                }
            } else {
                holder.comment_tv.setText(Util.getString(R.string.comment));
            }
        }
        // Click counter label: icon mode uses a 13dp drawable, otherwise the configured clickText
        // with "点击" as the fallback.
        if (holder.click_num_tv != null && holder.click_tv != null) {
            clickNumDisplayMode = getConfigNum(getConfigData("showClickImage", "" + clickNumDisplayMode));
            if (clickNumDisplayMode == 1) {
                holder.click_tv.setText("");
                holder.click_tv.setBackgroundResource(R.drawable.mix_click_num);
                LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) holder.click_tv.getLayoutParams());
                if (layoutParams != null) {
                    layoutParams.width = Util.dip2px(13);
                    layoutParams.height = Util.dip2px(13);
                    layoutParams.rightMargin = Util.dip2px(2);
                    holder.click_tv.setLayoutParams(layoutParams);
                }
            } else {
                clickText = getConfigData("clickText", "点击");
                holder.click_tv.setText(clickText);
            }
        }
        // Read outside the null check because setType also uses it: 0 shows the picture mark for
        // tuji items.
        showTujiNum = getConfigNum(getConfigData("showTujiNum", "0"));
        if (holder.tuji_num != null) {
            setViewVisibility(holder.tuji_num, showTujiNum == 1 ? View.VISIBLE : View.GONE);
        }
        changeTimeFormat = getConfigNum(getConfigData("changeTimeFormat", "0"));
        // An empty or unparsed radius gives 0 through the converter, which later selects square
        // picture loading.
        indexPicRadian = Util.dip2px(ConvertUtils.toInt(getConfigData("indexPicRadian", "")));

    }

    /**
     * Shows the play icon when either video rule matches, otherwise hides it, so recycled cards do
     * not keep a stale icon.
     */
    protected void setVideoType(ListViewHolder holder) {

        if (showVideoIcon1() || showVideoIcon2()) {
            setViewVisibility(holder.play_img, View.VISIBLE);
        } else {
            setViewVisibility(holder.play_img, View.GONE);
        }
    }

    /**
     * True when the module id starts with "vod" or the video flag is "1", and in either case only
     * when the corner setting is not 6. For example, a "vod" item with corner 3 shows it; with
     * corner 6 it does not.
     */
    private boolean showVideoIcon1() {
        String module_id = itemBaseBean.getModule_id();
        return (!TextUtils.isEmpty(module_id) && module_id.startsWith("vod") || TextUtils.equals("1", itemBaseBean.getIs_have_content_video()))
                && cornerPicLocationInt != 6;
    }

    /**
     * News items with any video flag other than empty or "0" get the play icon whatever the corner
     * setting. The module id is dereferenced without a null test.
     */
    private boolean showVideoIcon2() {
        String module_id = itemBaseBean.getModule_id();
        return !TextUtils.isEmpty(itemBaseBean.getIs_have_content_video())
                && !TextUtils.equals("0", itemBaseBean.getIs_have_content_video())
                && module_id.startsWith("news");
    }

    @Override
    public void setType(ListViewHolder holder) {
        if (holder.mark_icon != null) {
            setViewVisibility(holder.mark_icon, View.GONE);
            String module_id = itemBaseBean.getModule_id();
            if (TextUtils.isEmpty(module_id)) {
                return;
            }
            if (showLogoImage != 1) {
                return;
            }

            int LL_height = SizeUtils.dp2px(16);
            int LL_width = SizeUtils.dp2px(16);

            if (module_id.startsWith("news")) {
                if (TextUtils.equals("1", itemBaseBean.getIs_have_content_tuji())) {
                    setViewVisibility(holder.mark_icon, View.VISIBLE);
                    ThemeUtil.setImageResource(holder.mark_icon, R.drawable.default_list_pic);
                }
                if (!TextUtils.isEmpty(itemBaseBean.getIs_have_content_video()) && !TextUtils.equals("0", itemBaseBean.getIs_have_content_video())) {
                    setViewVisibility(holder.mark_icon, View.VISIBLE);
                    ThemeUtil.setImageResource(holder.mark_icon, R.drawable.default_list_video);
                }
                if (TextUtils.equals("1", itemBaseBean.getIs_have_content_audio())) {
                    setViewVisibility(holder.mark_icon, View.VISIBLE);
                    ThemeUtil.setImageResource(holder.mark_icon, R.drawable.default_list_audio);
                }
            } else if (module_id.equals("ad")) {
                setViewVisibility(holder.mark_ad, View.VISIBLE);
                setViewVisibility(holder.time_tv, View.GONE);
            } else if (module_id.startsWith("vod")) {
                // Video modules show the mark only under corner setting 6 and when no duration
                // text is available.
                if (cornerPicLocationInt == 6) {
                    if (TextUtils.isEmpty(getVideoDuration(itemBaseBean))) {
                        setViewVisibility(holder.mark_icon, View.VISIBLE);
                        ThemeUtil.setImageResource(holder.mark_icon, R.drawable.default_list_video);
                    }
                }

            } else if (module_id.startsWith("vote")) {
                setViewVisibility(holder.mark_icon, View.GONE);
            } else if (module_id.startsWith("tuji")) {
                // Picture-set modules use the mark only when the picture count label is disabled.
                if (showTujiNum == 0) {
                    setViewVisibility(holder.mark_icon, View.VISIBLE);
                    ThemeUtil.setImageResource(holder.mark_icon, R.drawable.default_list_pic);
                }
            } else if (module_id.startsWith("special")) {
                // The special mark is 32dp wide instead of 16dp, and is hidden when the source
                // label is on the left.
                if (!"1".equals(sourceLabelIsLeft)) {
                    LL_width = SizeUtils.dp2px(32);
                    setViewVisibility(holder.mark_icon, View.VISIBLE);
                    ThemeUtil.setImageResource(holder.mark_icon, R.drawable.default_list_special);
                }
            }

            // The size is applied even when the mark stays hidden. Existing params are cast to
            // LinearLayout params, so the mark must sit in a LinearLayout.
            LinearLayout.LayoutParams layoutParams = null;
            if (holder.mark_icon.getLayoutParams() != null) {
                layoutParams = ((LinearLayout.LayoutParams) holder.mark_icon.getLayoutParams());
            } else {
                layoutParams = new LinearLayout.LayoutParams(LL_width, LL_height);
            }
            layoutParams.width = LL_width;
            layoutParams.height = LL_height;
            holder.mark_icon.setLayoutParams(layoutParams);
        }
    }

    /**
     * 获得视频时长
     */
    protected String getVideoDuration(ItemBaseBean data) {
        // Returns "" unless showDuration is "1" and the duration is a non-zero number of
        // milliseconds.
        if (!TextUtils.equals("1", showDuration))
            return "";

        if (!TextUtils.isEmpty(data.getDuration())) {
            long duration = ConvertUtils.toLong(data.getDuration());
            if (duration != 0) {
                return getTimeByLong(duration);
            }
        }
        return "";
    }

    /**
     * Formats milliseconds as [HH:]MM:SS: hours appear only when above 0, and minutes and seconds
     * are always two digits. For example, 3725000 ms is 3725 s, which gives 1 h, 125 s left gives
     * 2 min, and 5 s remain, so "01:02:05". 65000 gives "01:05". Negative input gives "00:00".
     */
    public static String getTimeByLong(long time) {
        int times = (int) (time / 1000);
        int hour = 0, minue = 0, second = 0;
        if (3600 <= times) {
            hour = times / 3600;
            times = times - 3600 * hour;
        }
        if (60 <= times) {
            minue = times / 60;
            times = times - 60 * minue;
        }
        if (0 <= times) {
            second = times;
        }
        StringBuilder sb = new StringBuilder();
        if (hour > 0) {
            if (hour < 10) {
                sb.append("0");
                sb.append(hour);
                sb.append(":");
            } else {
                sb.append(hour);
                sb.append(":");
            }

        }
        if (minue < 10) {
            sb.append("0");
            sb.append(minue);
            sb.append(":");
        } else {
            sb.append(minue);
            sb.append(":");
        }
        if (second < 10) {
            sb.append("0");
            sb.append(second);
        } else {
            sb.append(second);
        }

        return sb.toString();
    }

    /**
     * Default off: initBottomRightView does not create the city badge.
     */
    @Override
    public boolean showLocationCityTv() {
        return false;
    }

    /**
     * Default on: the right bar always gets a hidden tag label that setData can show.
     */
    @Override
    public boolean showTagTv() {
        return true;
    }

    /**
     * Default off: the comment-mark layout skips its TV mark label.
     */
    @Override
    public boolean showTvMark() {
        return false;
    }


    /**
     * Stores the given id despite the getter-style name.
     */
    @Override
    public void getNewsId(String newsid) {
        this.mNowNewsId = newsid;
    }

    /**
     * Picture label from the module prefix (vote, tuji or special); other modules, or
     * showLogoImage 0, hide it.
     */
    private void setTypeInImg(ListViewHolder holder) {
        if (showLogoImage == 0) {
            setViewVisibility(holder.img_type_tv, View.GONE);
            return;
        }
        String module_id = itemBaseBean.getModule_id();
        if (module_id.startsWith("vote")) {
            setViewVisibility(holder.img_type_tv, View.VISIBLE);
            holder.img_type_tv.setText(Util.getString(R.string.vote));
        } else if (module_id.startsWith("tuji")) {
            setViewVisibility(holder.img_type_tv, View.VISIBLE);
            holder.img_type_tv.setText(Util.getString(R.string.tuji));
        } else if (module_id.startsWith("special")) {
            setViewVisibility(holder.img_type_tv, View.VISIBLE);
            holder.img_type_tv.setText(Util.getString(R.string.special));
        } else {
            setViewVisibility(holder.img_type_tv, View.GONE);
        }
    }

    /**
     * Util.getTibetanTime is tried first and its non-empty result wins. Otherwise changeTimeFormat
     * 1 picks the detail format and any other value the list format. A NumberFormatException from
     * parsing returns the input unchanged.
     */
    public String getFormatTime(String time) {
        String timeStr = time;
        try {
            String str = Util.getTibetanTime(time, "yyyy-MM-dd HH:mm:ss");
            if (!TextUtils.isEmpty(str)) {
                timeStr = str;
            } else {
                if (changeTimeFormat == 1) {// 详情格式
                    timeStr = DataConvertUtil.standard_MixListDetail(time, "yyyy-MM-dd HH:mm:ss");
                } else {
                    timeStr = DataConvertUtil.standard_MixList(time, "yyyy-MM-dd HH:mm:ss");
                }
            }
        } catch (NumberFormatException e) {
        }
        return timeStr;
    }

    @Override
    public void setImageSize() {
        outSideDistance = Util.parseSize320(getConfigNum(getConfigData("contentOutSideDistance", "attrs/card_horizontal_space", "" + default_out_sideDiatance)));
        outTopDistance = Util.parseSize320(getConfigNum(getConfigData("contentOutTopDistance", "attrs/card_vertical_space", "" + default_out_topDiatance)));
        sideDistance = Util.parseSize320(getConfigNum(getConfigData("contentSideDistance", "" + default_sideDistance)));
        topDistance = getTopDistance();
    }

    @Override
    public void setListener(ListViewHolder holder) {
        itemGoto(itemBaseBean);
        if (setReaded() && holder.title_tv != null) {
            if (TextUtils.equals("#222222", default_title_color)) {
                changeTextColorOfListener(holder.title_tv, getConfigColor(readTitleColor));
            } else {
                changeTextColorOfListener(holder.title_tv, 0xFF868686);
            }

            if (!TextUtils.isEmpty(itemBaseBean.getIs_top()) && !TextUtils.equals("0", itemBaseBean.getIs_top())) {
                if (!TextUtils.isEmpty(itemBaseBean.getIs_top_color())) {
                    changeTextColorOfListener(holder.title_tv, ColorUtil.changeAlpha(ColorUtil.getColor(itemBaseBean.getIs_top_color()), 125));
                }
            }
        }
    }

    /**
     * Sends the click statistics, then navigates. Ads send the AdHub click when that switch is on
     * and a response exists, plus an ad report. Items of either special type send a special-topic
     * report instead. module_data must be set, because its entries are read with get().
     */
    protected void itemGoto(ItemBaseBean data) {
        if (data.isAd() && Variable.IS_OPEN_ADHUB) {
            if (data.getResponse() != null) {
                Util.AdHubClickEvent(data.getResponse());
            }
        }

        if (data.isAd()) {
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getAdContentParams(context, data.getAd_id(), data.getAd_content_fromid(), data.getAd_pos_id(), data.getAd_name(), data.getAd_publish_time(), data.getTitle()));
        } else if (TextUtils.equals(itemTypeTag, ITEM_TYPE_SPECIAL)) {
            HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("专题详情页", "点击专题新闻列表", "", "C01"));
            HGLNewsReport.sendNewsReportByPlat(NewsReportDataUtil.getContentDataByCode(context, "200007", data, String.valueOf(StatsEventType.click)), "TianMuYun");
        } else if (TextUtils.equals(itemTypeTag, ITEM_TYPE_SPECIAL_MORE)) {
            HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("专题更多页", "点击专题新闻列表", "", "C01"));
            HGLNewsReport.sendNewsReportByPlat(NewsReportDataUtil.getContentDataByCode(context, "200007", data, String.valueOf(StatsEventType.click)), "TianMuYun");
        }
        // Parameters appended to the navigation target; the item id is stored both as "id" and
        // under SPECIAL_DETAIL_ID.
        Map<String, String> trsParams = new HashMap<>();
        trsParams.put("title", data.getTitle());
        trsParams.put("site_id", data.getSite_id());
        trsParams.put("content_fromid", data.getContent_fromid());
        trsParams.put("id", data.getId());
        trsParams.put("column_id", data.getMain_column_id());
        trsParams.put("column_name", data.getColumn_name());
        trsParams.put(Constants.SPECIAL_DETAIL_ID, data.getId());

        if (TextUtils.equals(itemTypeTag, ITEM_TYPE_SPECIAL) || TextUtils.equals(itemTypeTag, ITEM_TYPE_SPECIAL_MORE)) {
            trsParams.put("topic_id", topicId);
        }
        if (!TextUtils.isEmpty(mSign) && mSign.contains("_plus")) {
            trsParams.put("platformType", "plus");
        } else {
            trsParams.put("platformType", platformType);
        }

        Bundle bundle = new Bundle();
        if (ConfigureUtils.getMultiValue(module_data, "attrs/moduleDetailSlide", "0").equals("1")) {
            bundle.putParcelableArrayList("list", items);
        }
        bundle.putString("sign_of_draft", module_data.get("sign"));
        bundle.putString("Statitics_Action_Name", module_data.get("Statitics_Action_Name"));

        // An outlink starting with "mediaPlayerViewControl" opens the module's built-in player.
        // The "mediaPlayerViewControl#" prefix is stripped to leave the playable URL.
        if (!Util.isEmpty(data.getOutlink()) && data.getOutlink().startsWith("mediaPlayerViewControl")) {
            bundle.putString("url", data.getOutlink().replace("mediaPlayerViewControl#", ""));
            bundle.putString("title", data.getTitle());
            bundle.putString("ip", data.getIp());
            Go2Util.goTo(context, Go2Util.join(module_data.get("uniqueid"), "ModMixListStyle1Player", trsParams), null, "", bundle);
        } else {
            bundle.putString("column_name", data.getColumn_name());
            bundle.putString("column_id", data.getColumn_id());
            bundle.putString("content_id", data.getContent_id());
            bundle.putString("bundle_id", data.getBundle_id());
            // Any outlink containing "http" (which also covers "https") changes bundle_id to
            // "h5_news" before navigation.
            if (!Util.isEmpty(data.getOutlink()) && (data.getOutlink().contains("http") || data.getOutlink().contains("https"))) {
                bundle.putString("bundle_id", "h5_news");
            }
            Go2Util.goTo(context, Go2Util.join(data.getModule_id(), "", trsParams), data.getOutlink(), "", bundle);
        }
        // Web outlinks and special modules or bundles also get a content click report, sent after
        // navigation has started.
        if ((!Util.isEmpty(data.getOutlink()) && (data.getOutlink().contains("http") || data.getOutlink().contains("https")))
                || TextUtils.equals(data.getModule_id(), "special")
                || TextUtils.equals(data.getBundle_id(), "special")) {
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(context, data, String.valueOf(StatsEventType.click)));
        }
    }

    /**
     * No-op in this class.
     */
    @Override
    public void setParams(int position) {

    }

    /**
     * List position given by setPosition; it is sent with the refresh event after a successful
     * delete.
     */
    protected int position;

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void changeTextColorOfListener(TextView textView, int color) {
        textView.setTextColor(color);
    }

    /**
     * No-op hook called for brief, time, source, author and column with the read state, so
     * subclasses can grey secondary text.
     */
    public void changeOtherColorAfterClick(TextView textView, boolean isClick) {
    }

    /**
     * Override point for painting card and ad-label backgrounds; the base version sets a flat
     * colour.
     */
    public void setViewBackground(View contentView, int contentColor) {
        contentView.setBackgroundColor(contentColor);
    }

    /**
     * No view in this class; returns null.
     */
    public View getCSDPView() {
        return null;
    }

    /**
     * No-op here; subclasses may attach video click handling.
     */
    public void setVideoListener(ListViewHolder holder, final OnClickListener onClickListener, final int cssPosition) {

    }

    /**
     * No listener in this class.
     */
    public OnWindowVisibilityChangedListener getOnWindowVisibilityChangedListener() {
        return null;
    }

    /**
     * 获取动态分享内容
     */
    public Bundle getShareBundle(ItemBaseBean item, String hgOutLink, boolean showOtherMenu) {
        if (item != null && !TextUtils.isEmpty(item.getTitle())) {
            String newsId = item.getId();
            if (TextUtils.isEmpty(hgOutLink))
                hgOutLink = itemBaseBean.getModule_id();
            String shareUrl;
            if (!TextUtils.isEmpty(Variable.SHARE_Default_Link) || TextUtils.isEmpty(item.getContent_url())) {
                shareUrl = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + newsId;

            } else {
                if (item.getContent_url().contains("?")) {
                    shareUrl = item.getContent_url() + "&_hgOutLink=" + hgOutLink + "&id=" + newsId;
                } else {
                    shareUrl = item.getContent_url() + "?_hgOutLink=" + hgOutLink + "&id=" + newsId;
                }
            }
            String pic_url = item.getImgUrl();

            Bundle bundle = new Bundle();
            bundle.putString("content", item.getBrief());
            bundle.putString("content_url", shareUrl);
            bundle.putString("title", item.getTitle());
            // Requests a share picture sized from 640 by 480 dp in pixels.
            bundle.putString("pic_url", Util.getImageUrlByWidthHeight(pic_url, Util.dip2px(640), Util.dip2px(480)));
            bundle.putBoolean("is_night_mode", false);
            if (showOtherMenu) {
                bundle.putString("show_other_menu", "1");
            }
            CloudStatisticsShareBean cloudShareBean = NewsJsonUtil.getCloudShareBean(item);
            cloudShareBean.setShareUrl(shareUrl);
            bundle.putSerializable("CloudStatisticsbean", cloudShareBean);
            return bundle;
        } else {
            return null;
        }
    }

    /**
     * 设置纯色圆角背景
     *
     * @param view
     * @param color      背景色
     * @param cornerSize 圆角
     **/
    public void setSolideBg(View view, int color, int cornerSize) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setCornerRadii(new float[]{cornerSize, cornerSize, cornerSize, cornerSize, cornerSize, cornerSize, cornerSize, cornerSize});
        view.setBackground(gd);
    }

    /**
     * 判断是否收藏
     */
    protected void checkFavorite(final ItemBaseBean data, final Handler.Callback callback) {
        if (!Util.isEmpty(isCloudCollection) && isCloudCollection.equals("1")) {
            checkFavor(data, callback);
        } else {
            FavoriteUtil.isFavor(new FavoriteUtil.IsFavor() {
                @Override
                public void isFavorite() {
                    //判断是否收藏
                    if (FavoriteUtil.isFavor(fdb, data.getId(), data.getModule_id())) {
                        isFavor = true;
                    } else {
                        isFavor = false;
                    }
                }
            });
        }
    }

    /**
     * 判断是否收藏
     * 请求网络，判断数据
     */
    private void checkFavor(final ItemBaseBean data, final Handler.Callback callback) {
        FavorBean favorBean = new FavorBean();
        favorBean.setContent_id(data.getId());
        favorBean.setMod_uniqueid(data.getModule_id());
        FavoriteUtil.queryNetFavor(context, "", favorBean, new FavoriteUtil.FavorListener() {
            @Override
            public void success(String result) {
                if (!TextUtils.isEmpty(result) && result.contains("1")) {
                    // 当前文章已收藏
                    isFavor = true;
                } else {
                    // 当前文章未收藏
                    isFavor = false;
                }
                callback.handleMessage(null);
            }

            @Override
            public void error() {
                callback.handleMessage(null);
            }
        });
    }

    /**
     * Layout selectors checked in this order by initView. All return false here, so the default
     * dynamic or XML bar is used unless a subclass overrides one.
     */
    @Override
    public boolean isNewBottomLayout() {
        return false;
    }

    @Override
    public boolean isShowBottomLayout2() {
        return false;
    }


    @Override
    public boolean isShowBottomReadLayout() {
        return false;
    }

    @Override
    public boolean isShowBottomMarkLayout() {
        return false;
    }

    @Override
    public boolean isShowBottomRightLayout() {
        return false;
    }

    /**
     * Element switches for the default dynamic bar, mapped onto the flags set in setModuleData;
     * only the value 1 enables an element.
     */
    @Override
    public boolean showLeftItemTagTv() {
        return showTag == 1;
    }

    @Override
    public boolean showSourceTv() {
        return showSource == 1;
    }

    @Override
    public boolean showTimeTv() {
        return showTime == 1;
    }

    @Override
    public boolean showRightShareNum() {
        return mShowShareNum == 1;
    }

    @Override
    public boolean showRightClickNum() {
        return showClick == 1;
    }

    @Override
    public boolean showRightCommentNum() {
        return showComment == 1;
    }

    @Override
    public boolean showRightMarkIcon() {
        return showLogoImage == 1;
    }

    @Override
    public boolean showLikeNum() {
        return showLikeNum == 1;
    }

    @Override
    public boolean showMixDeleteLikeIcon() {
        return showDeleteLike;
    }

    /**
     * Off by default: no listen mark is created in the right or read bars.
     */
    @Override
    public boolean showMixListenerMark() {
        return false;
    }

    @Override
    public boolean showActionPriseNUm() {
        return false;
    }


    @Override
    public boolean showActionMoreIcon() {
        return false;
    }

    @Override
    public void setOnMoreClickListener(ListViewHolder holder, final ItemBaseBean itemBaseBean) {
    }

    /**
     * Rebuilds the left container from scratch in a fixed order: tag, source, time, mark, comment
     * count, click count. Mark and count views start hidden until setData decides.
     */
    private void initBottomLeftViews(ListViewHolder holder) {
        if (holder.mix_bottom_left_container == null) {
            return;
        }
        if (isNewBottomLayout()) {
            return;
        }
        holder.mix_bottom_left_container.removeAllViews();
        if (showLeftItemTagTv()) {
            d("左1标签-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Util.dip2px(16));
            layoutParams.setMargins(0, 0, showTag == 1 ? Util.dip2px(5) : 0, 0);
            holder.item_tag_tv = createBottomTextView(layoutParams, Gravity.CENTER, bottomLabColor, 11, true);
            if (tagType == 0) {
                tagBorderCorner = Util.dip2px(4);
            } else {
                tagBorderCorner = Util.dip2px(8);
            }
            holder.item_tag_tv.setPadding(tagBorderCorner, 0, tagBorderCorner, 0);
            holder.mix_bottom_left_container.addView(holder.item_tag_tv);
        }
        if (showSourceTv()) {
            d("左2来源-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, Util.dip2px(5), 0);
            // A maxEms of 0 leaves the source unlimited in width and without ellipsis; only its
            // font size follows bottomLabFontSize.
            holder.source_tv = createBottomTextView(layoutParams, 0, bottomLabColor, bottomLabFontSize, true, 0);
            holder.mix_bottom_left_container.addView(holder.source_tv);
        }
        if (showTimeTv()) {
            d("左3时间-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            holder.time_tv = createBottomTextView(layoutParams, 0, bottomLabColor, bottomLabFontSize, true);
            holder.mix_bottom_left_container.addView(holder.time_tv);
        }
        if (showLeftMarkIcon()) {
            d("左4标签-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.dip2px(30), Util.dip2px(15));
            holder.left_mark_icon = createBottomImageView(layoutParams, -1);
            holder.mix_bottom_left_container.addView(holder.left_mark_icon);
            setViewVisibility(holder.left_mark_icon, GONE);
        }

        if (showLeftCommentNum()) {
            d("左5评论-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.setMargins(0, 0, Util.dip2px(5f), 0);
            // Left counters use a fixed grey and 11sp instead of bottomLabColor.
            holder.left_comment_num_tv = createBottomTextView(layoutParams, 0, Color.parseColor("#959595"), 11, true);
            holder.mix_bottom_left_container.addView(holder.left_comment_num_tv);
            setViewVisibility(holder.left_comment_num_tv, GONE);
        }
        if (showLeftClickNum()) {
            d("左6点击-开启");
            holder.left_click_num_tv = createBottomTextView(new LinearLayout.LayoutParams(-2, -2), 0, Color.parseColor("#959595"), 11, true);
            holder.mix_bottom_left_container.addView(holder.left_click_num_tv);
            setViewVisibility(holder.left_click_num_tv, GONE);
        }
    }

    /**
     * Rebuilds the right container in a fixed order: share, click, comment, mark, more, praise,
     * like, menu, listen mark, ad label, delete, author, pinned badge, city, tag. Most image views
     * and several labels start hidden, and setData reveals them per item.
     */
    private void initBottomRightView(ListViewHolder holder) {
        if (holder.mix_bottom_right_contianer == null) {
            return;
        }
        if (isNewBottomLayout()) {
            return;
        }
        holder.mix_bottom_right_contianer.removeAllViews();

        if (showRightShareNum()) {
            d("右侧分享-开启");
            // The share label text is fixed; the number view beside it gets its value from
            // setData.
            holder.mTvShare = createBottomTextView(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), 0, bottomLabColor, 11, false);
            holder.mTvShare.setText("分享数");
            holder.mix_bottom_right_contianer.addView(holder.mTvShare);
            holder.mTvShareNum = createBottomTextView(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), 0, bottomLabColor, 11, false);
            holder.mTvShareNum.setPadding(Util.dip2px(2f), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.mTvShareNum);
        }

        if (showRightClickNum()) {
            d("右侧点击-开启");
            holder.click_tv = createBottomTextView(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), 0, bottomLabColor, 11, false);
            holder.click_tv.setPadding(Util.dip2px(5f), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.click_tv);
            holder.click_num_tv = createBottomTextView(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), 0, bottomLabColor, 11, false);
            holder.click_num_tv.setPadding(Util.dip2px(2f), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.click_num_tv);
        }

        if (showRightCommentNum()) {
            d("右侧评论-开启");
            holder.comment_tv = createBottomTextView(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), 0, bottomLabColor, 11, false);
            holder.comment_tv.setPadding(Util.dip2px(5f), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.comment_tv);
            holder.comment_num_tv = createBottomTextView(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), 0, bottomLabColor, 11, false);
            holder.comment_num_tv.setPadding(Util.dip2px(2f), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.comment_num_tv);
        }

        if (showRightMarkIcon()) {
            d("右侧mark-开启");
            holder.mark_icon = createBottomImageView(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Util.dip2px(16)), -1);
            holder.mark_icon.setPadding(Util.dip2px(6), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.mark_icon);
            setViewVisibility(holder.mark_icon, GONE);
        }

        if (showMarkMoreIcon()) {
            d("右侧听新闻菜单-开启");
            holder.mark_more_icon = createBottomImageView(new LinearLayout.LayoutParams(Util.dip2px(35), Util.dip2px(16)), R.drawable.default_list_more);
            holder.mark_more_icon.setPadding(Util.dip2px(10), 0, Util.dip2px(10), 0);
            holder.mix_bottom_right_contianer.addView(holder.mark_more_icon);
            setViewVisibility(holder.mark_more_icon, GONE);
        }

        if (showActionPriseNUm()) {
            d("右侧点赞-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.dip2px(17), Util.dip2px(16));
            layoutParams.setMargins(Util.dip2px(10), 0, Util.dip2px(5), 0);
            holder.action_prise = createBottomImageView(layoutParams, -1);
            holder.mix_bottom_right_contianer.addView(holder.action_prise);
            setViewVisibility(holder.action_prise, GONE);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
            layoutParams2.setMargins(0, 0, Util.dip2px(5), 0);
            holder.action_prise_num = createBottomTextView(layoutParams2, 0, bottomLabColor, 13, false);
            holder.mix_bottom_right_contianer.addView(holder.action_prise_num);
            setViewVisibility(holder.action_prise_num, GONE);
        }
        if (showLikeNum()) {
            d("右侧通用点赞-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.dip2px(17), Util.dip2px(16));
            layoutParams.setMargins(Util.dip2px(10), 0, Util.dip2px(5), 0);
            holder.item_like_iv = createBottomImageView(layoutParams, R.drawable.mix_praise);
            holder.mix_bottom_right_contianer.addView(holder.item_like_iv);
            setViewVisibility(holder.item_like_iv, GONE);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
            layoutParams2.setMargins(0, 0, Util.dip2px(5), 0);
            holder.item_like_num_tv = createBottomTextView(layoutParams2, 0, bottomLabColor, 11, false);
            holder.mix_bottom_right_contianer.addView(holder.item_like_num_tv);
            setViewVisibility(holder.item_like_num_tv, GONE);
        }
        if (showActionMoreIcon()) {
            d("右侧通用菜单-开启");
            holder.action_more = createBottomImageView(new LinearLayout.LayoutParams(Util.dip2px(35), Util.dip2px(16)), R.drawable.default_list_more);
            holder.action_more.setPadding(Util.dip2px(10), 0, Util.dip2px(10), 0);
            holder.mix_bottom_right_contianer.addView(holder.action_more);
            setViewVisibility(holder.action_more, GONE);
        }
        if (showMixListenerMark()) {
            d("右侧听新闻展开-开启");
            holder.mix_item_listen_mark = createBottomImageView(new LinearLayout.LayoutParams(Util.dip2px(78), Util.dip2px(18)), -1);
            holder.mix_item_listen_mark.setPadding(Util.dip2px(10), 0, Util.dip2px(10), 0);
            holder.mix_bottom_right_contianer.addView(holder.mix_item_listen_mark);
            setViewVisibility(holder.mix_item_listen_mark, GONE);
        }

        if (showAdMarkTv()) {
            d("右侧广告标签-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.setMargins(0, 0, Util.dip2px(10f), 0);
            holder.mark_ad = createBottomTextView(layoutParams, 0, Color.parseColor("#ffffff"), 11, false);
            holder.mark_ad.setPadding(Util.dip2px(3), Util.dip2px(1), Util.dip2px(3), Util.dip2px(1));
            // Starts with the ad_mark_shape drawable; showAdByDataParams may replace the
            // background with the item's colour.
            holder.mark_ad.setBackgroundResource(R.drawable.ad_mark_shape);
            holder.mix_bottom_right_contianer.addView(holder.mark_ad);
            setViewVisibility(holder.mark_ad, GONE);
        }

        if (showMixDeleteLikeIcon()) {
            d("右侧删除点赞-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.dip2px(30), Util.dip2px(20));
            layoutParams.setMargins(0, 0, Util.dip2px(10), 0);
            holder.mix_delete_like_iv = createBottomImageView(layoutParams, R.drawable.mix_delete_like);
            holder.mix_delete_like_iv.setPadding(Util.dip2px(3), Util.dip2px(2), Util.dip2px(3), Util.dip2px(2));
            holder.mix_bottom_right_contianer.addView(holder.mix_delete_like_iv);
            setViewVisibility(holder.mix_delete_like_iv, GONE);
        }

        // Created here only when the author flag is on; initView then skips its XML lookup because
        // author_tv is already set.
        if (showAuthor == 1) {
            d("右侧作者--开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.setMargins(SizeUtils.dp2px(3), 0, 0, 0);
            holder.author_tv = createBottomTextView(layoutParams, 0, bottomLabColor, 11, true);
            holder.mix_bottom_right_contianer.addView(holder.author_tv);
            setViewVisibility(holder.author_tv, GONE);
        }

        if (showDingMarkTv()) {
            d("右侧置顶标签-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.setMargins(Util.dip2px(8), 0, Util.dip2px(10), 0);
            holder.mark_ding = createBottomTextView(layoutParams, 0, Color.parseColor("#ffffff"), 11, false);
            holder.mark_ding.setPadding(Util.dip2px(3f), Util.dip2px(1f), Util.dip2px(3f), Util.dip2px(1f));
            // The pinned badge text is a fixed string, and setData sets its visibility and
            // background colour.
            holder.mark_ding.setText(ResourceUtils.getString(R.string.is_top));
            holder.mix_bottom_right_contianer.addView(holder.mark_ding);
            setViewVisibility(holder.mark_ding, GONE);
        }

        if (showLocationCityTv()) {
            d("右侧城市来源标签-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.setMargins(Util.dip2px(8), 0, Util.dip2px(10), 0);
            holder.location_city = createBottomTextView(layoutParams, 0, Color.parseColor("#ffffff"), 11, false);
            holder.location_city.setPadding(Util.dip2px(5f), Util.dip2px(1f), Util.dip2px(5f), Util.dip2px(1f));
            holder.mix_bottom_right_contianer.addView(holder.location_city);
            setViewVisibility(holder.location_city, GONE);
        }
        if (showTagTv()) {
            d("右侧标签-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Util.dip2px(16));
            layoutParams.setMargins(Util.dip2px(8), 0, 0, 0);
            // Height is 16dp with centred text, the same sizing as the left tag. It starts GONE
            // and setData shows it only when showTag is 1 and a tag exists.
            holder.item_tag_tv = createBottomTextView(layoutParams, Gravity.CENTER, bottomLabColor, 11, true);
            if (tagType == 0) {
                tagBorderCorner = Util.dip2px(4);
            } else {
                tagBorderCorner = Util.dip2px(8);
            }
            holder.item_tag_tv.setPadding(tagBorderCorner, 0, tagBorderCorner, 0);
            holder.mix_bottom_right_contianer.addView(holder.item_tag_tv);
            holder.item_tag_tv.setVisibility(GONE);
        }
    }


    /**
     * Layout 2 puts click and comment counters on the left, and source, time, mark and delete on
     * the right. It returns early unless both containers exist and the hook is on.
     */
    private void initBottomLayout2Views(ListViewHolder holder) {
        if (holder.mix_bottom_right_contianer == null || holder.mix_bottom_left_container == null) {
            return;
        }
        if (!isShowBottomLayout2()) {
            return;
        }
        holder.mix_bottom_left_container.removeAllViews();

        if (showLeftClickNum()) {
            d("左侧点击-开启");
            holder.click_tv = createBottomTextView(new LinearLayout.LayoutParams(-2, -2), 0, bottomLabColor, 11, false);
            holder.mix_bottom_left_container.addView(holder.click_tv);
            holder.click_num_tv = createBottomTextView(new LinearLayout.LayoutParams(-2, -2), 0, bottomLabColor, 11, false);
            holder.click_num_tv.setPadding(Util.dip2px(2), 0, Util.dip2px(5), 0);
            holder.mix_bottom_left_container.addView(holder.click_num_tv);
        }

        if (showLeftCommentNum()) {
            d("左侧评论-开启");
            holder.comment_tv = createBottomTextView(new LinearLayout.LayoutParams(-2, -2), 0, bottomLabColor, 11, false);
            holder.comment_tv.setPadding(Util.dip2px(5), 0, 0, 0);
            holder.mix_bottom_left_container.addView(holder.comment_tv);
            holder.comment_num_tv = createBottomTextView(new LinearLayout.LayoutParams(-2, -2), 0, bottomLabColor, 11, false);
            holder.comment_num_tv.setPadding(Util.dip2px(2), 0, 0, 0);
            holder.mix_bottom_left_container.addView(holder.comment_num_tv);
        }

        holder.mix_bottom_right_contianer.removeAllViews();
        if (showSourceTv()) {
            d("右1来源-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.setMargins(0, 0, Util.dip2px(5), 0);
            holder.source_tv = createBottomTextView(layoutParams, 0, bottomLabColor, 11, true);
            holder.mix_bottom_right_contianer.addView(holder.source_tv);
        }

        if (showTimeTv()) {
            d("右2时间-开启");
            holder.time_tv = createBottomTextView(new LinearLayout.LayoutParams(-2, -2), 0, bottomLabColor, 11, true);
            holder.mix_bottom_right_contianer.addView(holder.time_tv);
        }

        if (showRightMarkIcon()) {
            d("右侧mark-开启");
            holder.mark_icon = createBottomImageView(new LinearLayout.LayoutParams(-2, Util.dip2px(16)), -1);
            holder.mark_icon.setPadding(Util.dip2px(6), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.mark_icon);
            setViewVisibility(holder.mark_icon, GONE);
        }

        if (showMixDeleteLikeIcon()) {
            d("右侧删除点赞-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.dip2px(30), Util.dip2px(20));
            layoutParams.setMargins(0, 0, Util.dip2px(10), 0);
            holder.mix_delete_like_iv = createBottomImageView(layoutParams, R.drawable.mix_delete_like);
            holder.mix_delete_like_iv.setPadding(Util.dip2px(3), Util.dip2px(2), Util.dip2px(3), Util.dip2px(2));
            holder.mix_bottom_right_contianer.addView(holder.mix_delete_like_iv);
            setViewVisibility(holder.mix_delete_like_iv, GONE);
        }
    }

    /**
     * Read layout: source and time on the left, listen mark, pinned badge and delete on the right.
     * Unlike the default bar, the listen mark is added visible.
     */
    private void initBottomReadLayout(ListViewHolder holder) {
        if (holder.mix_bottom_right_contianer == null || holder.mix_bottom_left_container == null) {
            return;
        }
        if (!isShowBottomReadLayout()) {
            return;
        }
        holder.mix_bottom_left_container.removeAllViews();

        if (showSourceTv()) {
            d("左1来源-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.setMargins(0, 0, Util.dip2px(5), 0);
            holder.source_tv = createBottomTextView(layoutParams, 0, bottomLabColor, 11, true);
            holder.mix_bottom_left_container.addView(holder.source_tv);
        }

        if (showTimeTv()) {
            d("左2时间-开启");
            holder.time_tv = createBottomTextView(new LinearLayout.LayoutParams(-2, -2), 0, bottomLabColor, 11, true);
            holder.mix_bottom_left_container.addView(holder.time_tv);
        }

        holder.mix_bottom_right_contianer.removeAllViews();

        if (showMixListenerMark()) {
            d("右侧听新闻展开-开启");
            holder.mix_item_listen_mark = createBottomImageView(new LinearLayout.LayoutParams(Util.dip2px(58), Util.dip2px(18)), -1);
            holder.mix_bottom_right_contianer.addView(holder.mix_item_listen_mark);
        }

        if (showDingMarkTv()) {
            d("右侧置顶标签-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.setMargins(Util.dip2px(8), 0, Util.dip2px(10), 0);
            holder.mark_ding = createBottomTextView(layoutParams, 0, Color.parseColor("#ffffff"), 11, false);
            holder.mark_ding.setPadding(Util.dip2px(3f), Util.dip2px(1f), Util.dip2px(3f), Util.dip2px(1f));
            holder.mark_ding.setText(ResourceUtils.getString(R.string.is_top));
            holder.mix_bottom_right_contianer.addView(holder.mark_ding);
            setViewVisibility(holder.mark_ding, GONE);
        }


        if (showMixDeleteLikeIcon()) {
            d("右侧删除点赞-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.dip2px(30), Util.dip2px(20));
            layoutParams.setMargins(0, 0, Util.dip2px(10), 0);
            holder.mix_delete_like_iv = createBottomImageView(layoutParams, R.drawable.mix_delete_like);
            holder.mix_delete_like_iv.setPadding(Util.dip2px(3), Util.dip2px(2), Util.dip2px(3), Util.dip2px(2));
            holder.mix_bottom_right_contianer.addView(holder.mix_delete_like_iv);
            setViewVisibility(holder.mix_delete_like_iv, GONE);
        }


    }

    /**
     * Comment-mark layout: tag, time with a clock icon, and comment count on the left; click,
     * mark, TV mark and delete on the right.
     */
    private void initBottomCommentMarkView(ListViewHolder holder) {
        if (holder.mix_bottom_right_contianer == null || holder.mix_bottom_left_container == null) {
            return;
        }
        if (!isShowBottomMarkLayout()) {
            return;
        }
        holder.mix_bottom_left_container.removeAllViews();
        if (showLeftItemTagTv()) {
            d("左1标签-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, Util.dip2px(16));
            layoutParams.setMargins(0, 0, Util.dip2px(8), 0);
            holder.item_tag_tv = createBottomTextView(layoutParams, Gravity.CENTER, bottomLabColor, 11, true);
            if (tagType == 0) {
                tagBorderCorner = Util.dip2px(4);
            } else {
                tagBorderCorner = Util.dip2px(8);
            }
            holder.item_tag_tv.setPadding(tagBorderCorner, 0, tagBorderCorner, 0);
            holder.mix_bottom_left_container.addView(holder.item_tag_tv);
            holder.item_tag_tv.setVisibility(GONE);
        }
        if (showTimeTv()) {
            d("左侧时间-开启");
            // The clock icon is a 13dp TextView with a drawable background. The holder keeps no
            // reference to it, so it cannot be hidden or restyled later.
            TextView timeImage = createBottomTextView(new LinearLayout.LayoutParams(Util.dip2px(13), Util.dip2px(13)), 0, bottomLabColor, 11, false);
            timeImage.setBackgroundResource(R.drawable.mxu_mix_time_icon);
            holder.mix_bottom_left_container.addView(timeImage);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.setMargins(Util.dip2px(4f), 0, 0, 0);
            holder.time_tv = createBottomTextView(layoutParams, 0, bottomLabColor, 11, true);
            holder.mix_bottom_left_container.addView(holder.time_tv);

        }
        if (showLeftCommentNum()) {
            d("左侧评论-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.dip2px(13), Util.dip2px(13));
            layoutParams.setMargins(Util.dip2px(12f), 0, 0, 0);
            // comment_tv is sized 13dp square and acts as an icon slot, and the count follows with
            // a 4dp gap.
            holder.comment_tv = createBottomTextView(layoutParams, 0, bottomLabColor, 11, false);
            holder.mix_bottom_left_container.addView(holder.comment_tv);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(-2, -2);
            layoutParams1.setMargins(Util.dip2px(4f), 0, 0, 0);
            holder.comment_num_tv = createBottomTextView(layoutParams1, 0, bottomLabColor, 11, false);
            holder.mix_bottom_left_container.addView(holder.comment_num_tv);
        }

        holder.mix_bottom_right_contianer.removeAllViews();
        if (showRightClickNum()) {
            d("右侧点击-开启");
            holder.click_tv = createBottomTextView(new LinearLayout.LayoutParams(-2, -2), 0, bottomLabColor, 11, false);
            holder.mix_bottom_right_contianer.addView(holder.click_tv);
            holder.click_num_tv = createBottomTextView(new LinearLayout.LayoutParams(-2, -2), 0, bottomLabColor, 11, false);
            holder.click_num_tv.setPadding(Util.dip2px(2), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.click_num_tv);
        }

        if (showRightMarkIcon()) {
            d("右侧mark-开启");
            holder.mark_icon = createBottomImageView(new LinearLayout.LayoutParams(-2, Util.dip2px(16)), -1);
            holder.mark_icon.setPadding(Util.dip2px(6), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.mark_icon);
            setViewVisibility(holder.mark_icon, GONE);
        }

        if (showTvMark()) {
            d("右侧TVMark-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.setMargins(Util.dip2px(15), 0, Util.dip2px(15), 0);
            holder.mark_tv = createBottomTextView(layoutParams, 0, bottomLabColor, 13, false);
            holder.mark_tv.setPadding(Util.dip2px(4), Util.dip2px(1), Util.dip2px(4), Util.dip2px(1));
            holder.mix_bottom_right_contianer.addView(holder.mark_tv);
        }

        if (showMixDeleteLikeIcon()) {
            d("右侧删除点赞-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.dip2px(30), Util.dip2px(20));
            layoutParams.setMargins(0, 0, Util.dip2px(10), 0);
            holder.mix_delete_like_iv = createBottomImageView(layoutParams, R.drawable.mix_delete_like);
            holder.mix_delete_like_iv.setPadding(Util.dip2px(3), Util.dip2px(2), Util.dip2px(3), Util.dip2px(2));
            holder.mix_bottom_right_contianer.addView(holder.mix_delete_like_iv);
            setViewVisibility(holder.mix_delete_like_iv, GONE);
        }
    }

    // 底部栏元素全部放在右侧
    private void initBottomCommentAllRightView(ListViewHolder holder) {
        if (holder.mix_bottom_right_contianer == null || holder.mix_bottom_left_container == null) {
            return;
        }
        if (!isShowBottomRightLayout()) {
            return;
        }
        holder.mix_bottom_left_container.removeAllViews();
        holder.mix_bottom_right_contianer.removeAllViews();

        if (showSourceTv()) {
            d("右1来源-开启");
            holder.source_tv = createBottomTextView(new LinearLayout.LayoutParams(-2, -2), 0, bottomLabColor, 11, true);
            holder.mix_bottom_right_contianer.addView(holder.source_tv);
        }

        if (showTimeTv()) {
            d("右2时间-开启");
            holder.time_tv = createBottomTextView(new LinearLayout.LayoutParams(-2, -2), 0, bottomLabColor, 11, true);
            holder.time_tv.setPadding(Util.dip2px(5), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.time_tv);
        }

        if (showRightClickNum()) {
            d("右侧点击-开启");
            holder.click_tv = createBottomTextView(new LinearLayout.LayoutParams(-2, -2), 0, bottomLabColor, 11, false);
            holder.click_tv.setPadding(Util.dip2px(5), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.click_tv);
            holder.click_num_tv = createBottomTextView(new LinearLayout.LayoutParams(-2, -2), 0, bottomLabColor, 11, false);
            holder.click_num_tv.setPadding(Util.dip2px(2), 0, 0, 0);
            holder.click_num_tv.setText("0");
            holder.mix_bottom_right_contianer.addView(holder.click_num_tv);
        }

        if (showRightCommentNum()) {
            d("右侧评论-开启");
            holder.comment_tv = createBottomTextView(new LinearLayout.LayoutParams(-2, -2), 0, bottomLabColor, 11, false);
            holder.comment_tv.setPadding(Util.dip2px(5), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.comment_tv);
            holder.comment_num_tv = createBottomTextView(new LinearLayout.LayoutParams(-2, -2), 0, bottomLabColor, 11, false);
            holder.comment_num_tv.setPadding(Util.dip2px(2), 0, 0, 0);
            holder.mix_bottom_right_contianer.addView(holder.comment_num_tv);
        }

        if (showRightMarkIcon()) {
            d("右侧mark-开启");
            holder.mark_icon = createBottomImageView(new LinearLayout.LayoutParams(-2, Util.dip2px(16)), -1);
            holder.mark_icon.setPadding(Util.dip2px(6), 0, 0, 0);
            // Unlike the other bars, the mark icon here is added without being hidden first;
            // setType still hides it per item.
            holder.mix_bottom_right_contianer.addView(holder.mark_icon);
        }

        if (showMixDeleteLikeIcon()) {
            d("右侧删除点赞-开启");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.dip2px(30), Util.dip2px(20));
            layoutParams.setMargins(0, 0, Util.dip2px(10), 0);
            holder.mix_delete_like_iv = createBottomImageView(layoutParams, R.drawable.mix_delete_like);
            holder.mix_delete_like_iv.setPadding(Util.dip2px(3), Util.dip2px(2), Util.dip2px(3), Util.dip2px(2));
            holder.mix_bottom_right_contianer.addView(holder.mix_delete_like_iv);
            setViewVisibility(holder.mix_delete_like_iv, GONE);
        }
    }


    /**
     * Builds a bottom-bar label; the size is in sp and the gravity, colour and single-line mode
     * come from the arguments.
     */
    public TextView createBottomTextView(LinearLayout.LayoutParams layoutParams, int gravity, int defColor, int defSizeInSp, boolean isSingleline) {
        TextView textView = Util.getNewTextView(context);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(gravity);
        textView.setTextColor(defColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, defSizeInSp);
        if (isSingleline) {
            textView.setSingleLine();
        }
        return textView;
    }

    /**
     * A positive maxEms limits the width and ends overflowing text with an ellipsis; 0 or less
     * adds nothing.
     */
    public TextView createBottomTextView(LinearLayout.LayoutParams layoutParams, int gravity, int defColor, int defSizeInSp, boolean isSingleline, int defMaxEms) {
        TextView textView = createBottomTextView(layoutParams, gravity, defColor, defSizeInSp, isSingleline);
        if (defMaxEms > 0) {
            textView.setMaxEms(defMaxEms);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        return textView;
    }

    /**
     * -1 means no image; any other value is set as the image resource.
     */
    public ImageView createBottomImageView(LinearLayout.LayoutParams layoutParams, int defsrc) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(layoutParams);
        if (defsrc != -1) {
            imageView.setImageResource(defsrc);
        }
        return imageView;
    }

    /**
     * Default off: the left bar skips the mark icon.
     */
    @Override
    public boolean showLeftMarkIcon() {
        return false;
    }

    /**
     * Default on: the right and read bars create a hidden pinned badge.
     */
    @Override
    public boolean showDingMarkTv() {
        return true;
    }

    /**
     * Default off: left counters are skipped, and the right-side counters are used instead.
     */
    @Override
    public boolean showLeftCommentNum() {
        return false;
    }

    @Override
    public boolean showLeftClickNum() {
        return false;
    }

    /**
     * Default on: ad items show the bottom label, so showIndexPicAd adds no picture badge.
     */
    @Override
    public boolean showAdMarkTv() {
        return true;
    }

    /**
     * Default off: no "more" menu icon in the right bar.
     */
    @Override
    public boolean showMarkMoreIcon() {
        return false;
    }


    /**
     * Empty debug hook; the layout builders call it but nothing is logged.
     */
    private void d(String msg) {
    }
}
