/*
 * Builds a media screen: a list of video or news items under a header that holds a slider, a
 * live-channel list, a scrolling notice and an optional featured first item. getContentView reads
 * the module's attribute flags, builds the ListViewLayout and header, picks the main adapter and
 * starts three asynchronous header requests (slider, live channels, notices). The live-channel
 * request, whether it succeeds or fails, then calls onLoadMore with getHeader false, and that call
 * loads the main list. So the header always loads before the list, and a pull-to-refresh through
 * the DataLoadListener callback restarts that same chain. Header visibility, the column-title mark
 * rows and the hasHeader flag are shared between these callbacks.
 */
package com.zenbefen.android.factory.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.ModMixMediaStyle3ListAdapter;
import com.zenbefen.android.factory.adapter.ModMixMediaStyle3NewsAdapter;
import com.zenbefen.android.factory.adapter.ModMixMediaStyle3SubListAdapter;
import com.zenbefen.android.factory.adapter.ModMixMediaStyle3VodAdapter;
import com.zenbefen.android.factory.adapter.ModMixMediaStyle3VodLeftImageAdapter;
import com.zenbefen.android.factory.adapter.ModMixMediaStyle3VodNoImageAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.ui.views.NoScrollListview;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.MarqueeView;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModMixMediaStyle3LiveVodFragment extends BaseSimpleFragment implements DataLoadListener {
    private static final String TAG = "ModMixMediaStyle3LiveVodFragment";

    /**
     * Flags read from the module attributes. Of is_news, isShowNoImageList and
     * isShowLeftPicRightText, the first one set picks the main adapter and how list data is
     * grouped; isHeader2Column picks the header list adapter.
     */
    private boolean is_news, isShowNoImageList, isHeader2Column, isShowLeftPicRightText, isShowScrollNotice;

    private ListViewLayout listViewLayout;
    private NoScrollListview mixmedia3_list_header_listlayout;

    private LinearLayout mixmedia3_list_header_baselayout;

    private LinearLayout mixmedia_list_header_mark1_layout, mixmedia_list_header_mark2_layout;
    private FrameLayout mixmedia_list_header_slider;
    private ImageView mixmedia3_first_item_img;


    /**
     * showPlayBtn starts true but is always overwritten in getContentView, where its default is
     * "0". hasHeader is set only when cached live-channel data is non-empty, and onLoadMore reads
     * it on an invalid list response.
     */
    private boolean showPlayBtn = true, showColumnTitle, showVodListFirstItem, hasHeader;
    /**
     * Raw attribute string, default "0", passed to Go2Util as the outlink argument when the
     * featured first item is clicked.
     */
    private String vodListCustomOutlink;
    private View header;

    private MarqueeView mixmedia3_scroll_notice_marquee;
    private LinearLayout mixmedia3_scroll_notice_layout, mixmedia3_first_item_layout;
    private TextView mixmedia3_first_item_title, mixmedia3_first_item_time;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        super.getContentView(inflater);
        // Attribute values are strings such as "1" or "0" converted by ConvertUtils.toBoolean;
        // showColumnTitle defaults to on, and the other flags read here default to off.
        showColumnTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(this.module_data, "attrs/showColumnTitle", "1"));
        showPlayBtn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(this.module_data, "attrs/showPlayBtn", "0"));
        isShowScrollNotice = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(this.module_data, "attrs/isShowScrollNotice", "0"));
        showVodListFirstItem = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(this.module_data, "attrs/showVodListFirstItem", "0"));
        vodListCustomOutlink = ConfigureUtils.getMultiValue(this.module_data, "attrs/vodListCustomOutlink", "0");

        isHeader2Column = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(this.module_data, "attrs/isHeader2Column", "0"));

        isShowLeftPicRightText = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(this.module_data, "attrs/isShowLeftPicRightText", "0"));

        // A zero menu height from the arguments falls back to the module default unless the module
        // is a "more" module; the result is in dp and is converted to pixels for ListViewLayout.
        int menuHeight = getArguments().getInt(Constants.MENU_HEIGHT);
        if (menuHeight == 0 && !ConfigureUtils.isMoreModule(sign)) {
            menuHeight = ModuleData.getMenuHeight();
        }
        listViewLayout = new ListViewLayout(mContext, null, 0, SizeUtils.dp2px(menuHeight));
        // 0xfff9f9f9 is a fully opaque ARGB colour; the 10dp top padding separates the first row
        // from the top edge.
        listViewLayout.setBackgroundColor(0xfff9f9f9);
        listViewLayout.setPadding(0, Util.dip2px(10), 0, 0);

        // Must run after listViewLayout exists, because it calls setHeaderView on it, and after
        // the flags it reads (isShowScrollNotice, isHeader2Column, showPlayBtn, showColumnTitle)
        // are set above.
        initLiveHeader();
        // FOCUS_BLOCK_DESCENDANTS stops focusable views inside rows from taking focus ahead of the
        // ListView rows themselves.
        listViewLayout.getListView().setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        is_news = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(this.module_data, "attrs/is_news", "0"));
        isShowNoImageList = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(this.module_data, "attrs/isShowNoImageList", "0"));
        // The adapter is fixed here for the fragment's lifetime, so onLoadMore's grouping of data
        // (flat, split by 1 or split by 2) must match the adapter chosen in this chain.
        if (is_news) {
            listViewLayout.setAdapter(new ModMixMediaStyle3NewsAdapter(mContext, module_data));
        } else if (isShowNoImageList) {
            listViewLayout.setAdapter(new ModMixMediaStyle3VodNoImageAdapter(mContext, module_data));
        } else if (isShowLeftPicRightText) {
            listViewLayout.setAdapter(new ModMixMediaStyle3VodLeftImageAdapter(mContext, module_data));
        } else {
            listViewLayout.setAdapter(new ModMixMediaStyle3VodAdapter(mContext, module_data));
        }
        listViewLayout.setListLoadCall(this);
        // Load-more by pulling is off from the start; every successful list response in onLoadMore
        // turns it off again.
        listViewLayout.setPullLoadEnable(false);
        // Only the header requests start here; the main list request follows from getLiveData's
        // callbacks.
        getSliderData();
        getLiveData();
        getScrollNotice();

        return listViewLayout;
    }

    private void initLiveHeader() {
        // The header starts hidden (set near the end of this method) and becomes visible only when
        // one of the requests or setFirstItem has something to show.
        header = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_header_layout, null);
        mixmedia3_list_header_listlayout = (NoScrollListview) header.findViewById(R.id.mixmedia3_list_header_list);
        mixmedia_list_header_mark1_layout = (LinearLayout) header.findViewById(R.id.mixmedia_list_header_mark1_layout);
        mixmedia_list_header_mark2_layout = (LinearLayout) header.findViewById(R.id.mixmedia_list_header_mark2_layout);
        mixmedia3_list_header_baselayout = (LinearLayout) header.findViewById(R.id.mixmedia_list_header_baselayout);
        mixmedia_list_header_slider = (FrameLayout) header.findViewById(R.id.mixmedia_list_header_slider);
        TextView mixmedia_list_header_mark = (TextView) header.findViewById(R.id.mixmedia_list_header_mark);
        TextView mixmedia_list_header_name = (TextView) header.findViewById(R.id.mixmedia_list_header_name);
        TextView mixmedia_list_header_name2 = (TextView) header.findViewById(R.id.mixmedia_list_header_name2);
        TextView mixmedia_list_header_mark2 = (TextView) header.findViewById(R.id.mixmedia_list_header_mark2);
        mixmedia3_scroll_notice_layout = (LinearLayout) header.findViewById(R.id.mixmedia3_scroll_notice_layout);
        mixmedia3_scroll_notice_marquee = (MarqueeView) header.findViewById(R.id.mixmedia3_scroll_notice_marquee);
        // The notice row is shown or hidden by the flag here; getScrollNotice can later hide it
        // but only ever makes the whole header visible, not this row.
        Util.setVisibility(mixmedia3_scroll_notice_layout, isShowScrollNotice ? View.VISIBLE : View.GONE);
        mixmedia3_first_item_layout = (LinearLayout) header.findViewById(R.id.mixmedia3_first_item_layout);
        mixmedia3_first_item_img = (ImageView) header.findViewById(R.id.mixmedia3_first_item_img);
        mixmedia3_first_item_title = (TextView) header.findViewById(R.id.mixmedia3_first_item_title);
        mixmedia3_first_item_time = (TextView) header.findViewById(R.id.mixmedia3_first_item_time);
        // These two views in the shared header layout are hidden on every path of this screen.
        header.findViewById(R.id.line_v).setVisibility(View.GONE);
        header.findViewById(R.id.live_view).setVisibility(View.GONE);

        // One GradientDrawable is set as the background of both mark views, so both share its
        // colour and corners; Util.toDip(2) gives the radius, repeated eight times as the x and y
        // radius of each of the four corners.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Variable.MAIN_COLOR);
        int round = Util.toDip(2);
        drawable.setCornerRadii(new float[]{round, round, round, round, round, round, round, round});
        mixmedia_list_header_mark.setBackground(drawable);
        mixmedia_list_header_mark2.setBackground(drawable);
        // Falls back from the navBarTitle attribute to the module's "name" entry, or an empty
        // string when module_data is null.
        String baseTitle = ConvertUtils.outFirstNotEmpty(ConfigureUtils.getMultiValue(module_data,"attrs/navBarTitle",""), module_data != null ? module_data.get("name") : "");
        String mixmedia_column = "";
        try {
            // The attribute is split with ";" into a map, and the entry for Variable.APP_LANGUAGE
            // is used when it is non-empty; otherwise the whole attribute string is kept. Any
            // exception leaves mixmedia_column empty, which leads to the default titles below.
            String mixmedia_column_all_language = ConfigureUtils.getMultiValue(this.module_data, "attrs/mixmedia_column", "");
            Map<String, String> mixmedia_columnMap = Util.getSplitMap(mixmedia_column_all_language, ";");
            mixmedia_column = ConvertUtils.outFirstNotEmpty(mixmedia_columnMap != null ? mixmedia_columnMap.get(Variable.APP_LANGUAGE): "", mixmedia_column_all_language);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(mixmedia_column)) {
                // Comma-separated names: one name is ignored and both headers get baseTitle plus a
                // string resource; two or more use only the first two, so "A,B,C" gives "A" and
                // "B". split drops trailing empty parts, so "A," also counts as one name.
                String[] channelNames = mixmedia_column.split(",");
                if (channelNames.length == 1) {
                    mixmedia_list_header_name.setText(baseTitle + ResourceUtils.getString(mContext, R.string.channle));
                    mixmedia_list_header_name2.setText(baseTitle + ResourceUtils.getString(mContext, R.string.boutique));
                } else if (channelNames.length == 2) {
                    mixmedia_list_header_name.setText(channelNames[0]);
                    mixmedia_list_header_name2.setText(channelNames[1]);
                } else {
                    mixmedia_list_header_name.setText(channelNames[0]);
                    mixmedia_list_header_name2.setText(channelNames[1]);
                }
            } else {
                mixmedia_list_header_name.setText(baseTitle + ResourceUtils.getString(mContext, R.string.channle));
                mixmedia_list_header_name2.setText(baseTitle + ResourceUtils.getString(mContext, R.string.boutique));
            }
        } catch (Exception e) {
            mixmedia_list_header_name.setText(baseTitle + ResourceUtils.getString(mContext, R.string.channle));
            mixmedia_list_header_name2.setText(baseTitle + ResourceUtils.getString(mContext, R.string.boutique));
        }
        Util.setVisibility(header, View.GONE);
        listViewLayout.setHeaderView(header);

        // The two-column adapter is paired with getLiveData passing the channel list through
        // Util.splitList with 2; the single-column adapter takes the list unchanged.
        if (isHeader2Column) {
            mixmedia3_list_header_listlayout.setAdapter(new ModMixMediaStyle3SubListAdapter(mContext, this.module_data));
        } else {
            mixmedia3_list_header_listlayout.setAdapter(new ModMixMediaStyle3ListAdapter(mContext, this.module_data, showPlayBtn));
        }
        // The first mark row follows showColumnTitle; the second mark row is handled separately by
        // setFirstItem and onLoadMore.
        if (showColumnTitle) {
            Util.setVisibility(mixmedia_list_header_mark1_layout, View.VISIBLE);
        } else {
            Util.setVisibility(mixmedia_list_header_mark1_layout, View.GONE);
        }
    }

    private void getLiveData() {
        // The same URL serves as the request and as the key for the cached response in fdb.
        String url = ConfigureUtils.getUrl(api_data, "channel") + "&count=" + Variable.DEFAULT_COUNT;
        // Cached data is applied first so the channel list can be filled before the network
        // answers. This path sets hasHeader but leaves the header's own visibility unchanged.
        DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (dbListBean != null) {
            ArrayList<MixMediaBean> liveBeanList = MixMediaJsonParse.getLiveData(dbListBean.getData());
            if (liveBeanList != null && liveBeanList.size() > 0) {
                Util.setVisibility(mixmedia3_list_header_baselayout, View.VISIBLE);
                DataListAdapter listAdapter = (DataListAdapter) mixmedia3_list_header_listlayout.getAdapter();
                // Clearing before appending keeps the cached and network fills from stacking into
                // duplicate rows.
                listAdapter.clearData();
                if (isHeader2Column) {
                    listAdapter.appendData((ArrayList) Util.splitList(liveBeanList,2));
                }else{
                    listAdapter.appendData(liveBeanList);
                }
                hasHeader = true;
            } else {
                Util.setVisibility(mixmedia3_list_header_baselayout, View.GONE);
            }
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        // On an invalid response the channel area is hidden, but the main list
                        // still loads through onLoadMore.
                        if (!ValidateHelper.isValidData(mContext, response)) {
                            Util.setVisibility(mixmedia3_list_header_baselayout, View.GONE);
                            onLoadMore(listViewLayout, true,false);
                            return;
                        }
                        // Only a valid response is saved, replacing the earlier cache entry under
                        // the same URL.
                        Util.save(fdb, DBListBean.class, response, url);
                        ArrayList<MixMediaBean> liveBeanList = MixMediaJsonParse.getLiveData(response);
                        if (liveBeanList != null && liveBeanList.size() > 0) {
                            Util.setVisibility(header, View.VISIBLE);
                            Util.setVisibility(mixmedia3_list_header_baselayout, View.VISIBLE);
                            DataListAdapter listAdapter = (DataListAdapter) mixmedia3_list_header_listlayout.getAdapter();
                            listAdapter.clearData();
                            if (isHeader2Column) {
                                listAdapter.appendData((ArrayList) Util.splitList(liveBeanList, 2));
                            }else{
                                listAdapter.appendData(liveBeanList);
                            }
                            listViewLayout.showData(true);
                        } else {
                            Util.setVisibility(mixmedia3_list_header_baselayout, View.GONE);
                        }
                        // Chains to the main list load with getHeader false, so onLoadMore does
                        // not start the header requests again.
                        onLoadMore(listViewLayout, true,false);
                    }
                }, new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String arg0) {
                        Util.setVisibility(mixmedia3_list_header_baselayout, View.GONE);
                        // The error path also chains to the list load, so a failed channel request
                        // never blocks the main list.
                        onLoadMore(listViewLayout, true,false);
                    }
                }
        );

    }

    private void getScrollNotice() {
        // The notice request runs unless needGetScrollNoticeData is set to a false value; when the
        // attribute is missing it defaults to "1", with true passed as the fallback.
        if (!ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(this.module_data, "attrs/needGetScrollNoticeData", "1"), true)) {
            LogUtil.i(TAG, "just return when getScrollNotice");
            return;
        }
        String url = ConfigureUtils.getUrl(api_data, "get_notice");
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        // isJson is a cheap bracket check run before ValidateHelper; failing
                        // either check hides the notice row.
                        if (!isJson(response) || !ValidateHelper.isValidData(mContext, response, false)) {
                            Util.setVisibility(mixmedia3_scroll_notice_layout, View.GONE);
                            return;
                        }
                        List<NewsBean> noticeBeanList = MixMediaJsonParse.getNewsBeanList(response);
                        if (noticeBeanList != null && noticeBeanList.size() > 0) {
                            Util.setVisibility(header, View.VISIBLE);
                            mixmedia3_scroll_notice_marquee.setNewsList(noticeBeanList);
                            mixmedia3_scroll_notice_marquee.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, View itemView) {
                                    // position indexes the same list given to setNewsList, which
                                    // the click listener captures. The route is built from the
                                    // item's module id, with title, site_id, content_fromid and id
                                    // passed as parameters.
                                    NewsBean newsBean = noticeBeanList.get(position);
                                    Map<String, String> explain = new HashMap<>();
                                    explain.put("title", newsBean.getTitle());
                                    explain.put("site_id", newsBean.getSite_id());
                                    explain.put("content_fromid", newsBean.getContent_fromid());
                                    explain.put("id", newsBean.getId());
                                    Go2Util.goTo(mContext, Go2Util.join(newsBean.getModule_id(), "", explain), "", "", null);
                                }
                            });
                            mixmedia3_scroll_notice_marquee.setIMarqueeCallback(new MarqueeView.IMarqueeItem() {
                                @Override
                                public View getItemView(int position, Object data) {
                                    // The marquee asks for a view per item; each call inflates a
                                    // new view through getChildView.
                                    return getChildView((NewsBean) data);
                                }
                            });
                            mixmedia3_scroll_notice_marquee.start();
                        } else {
                            Util.setVisibility(mixmedia3_scroll_notice_layout, View.GONE);
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String arg0) {
                        Util.setVisibility(mixmedia3_scroll_notice_layout, View.GONE);
                    }
                }
        );
    }

    /**
     * Inflates a marquee row without a parent and sets only the notice title.
     */
    private View getChildView(NewsBean newsBean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_marquee_item_layout, null);
        TextView marquee_item_text = (TextView) view.findViewById(R.id.marquee_item_text);
        marquee_item_text.setText(newsBean.getTitle());
        return view;
    }

    /**
     * Checks only matching outer brackets after trimming, without parsing: " {x} " and "[1]" pass,
     * while "{]" and an empty or null string fail.
     */
    public boolean isJson(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        String json = value.trim();
        if ((json.startsWith("{") && json.endsWith("}")) || (json.startsWith("[") && json.endsWith("]"))) {
            return true;
        }
        return false;
    }

    /**
     * Returns at once when showColumnTitle is off; otherwise it shows the header, the first-item
     * card and the second mark row, then fills the card from the item.
     */
    private void setFirstItem(final VodBean item) {
        if (!showColumnTitle) {
            return;
        }
        Util.setVisibility(header, View.VISIBLE);
        Util.setVisibility(mixmedia3_first_item_layout, View.VISIBLE);
        Util.setVisibility(mixmedia_list_header_mark2_layout, View.VISIBLE);
        // Looks up the same view id that initLiveHeader already stored in this field.
        mixmedia3_first_item_img = (ImageView) header.findViewById(R.id.mixmedia3_first_item_img);
        int ImgWidth = Variable.WIDTH;
        // The image height is 0.524 of the screen width, truncated to an int; for a width of 1080
        // this is 565. The height is applied only when the view already has layout params.
        int ImgHeight = (int) (Variable.WIDTH * 0.524);
        if (mixmedia3_first_item_img.getLayoutParams() != null) {
            mixmedia3_first_item_img.getLayoutParams().height = ImgHeight;
        }
        ImageLoaderUtil.loadingImgWithOutAnim(mContext, item.getIcon(), mixmedia3_first_item_img, ImgWidth, ImgHeight);
        Util.setText(mixmedia3_first_item_title, item.getName());
        String contentTimeStr = "";
        try {
            // content_update_time is in seconds and is multiplied by 1000 to get milliseconds for
            // the "MM月dd日" format; any failure leaves the string empty, so only the "update to"
            // prefix is shown.
            contentTimeStr = DataConvertUtil.timestampToString(ConvertUtils.toLong(item.getContent_update_time()) * 1000, "MM月dd日");
        } catch (Exception e) {
        }
        Util.setText(mixmedia3_first_item_time, mContext.getString(R.string.update_to) + "  " + contentTimeStr);
        mixmedia3_first_item_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getId());
                bundle.putString("name", item.getName());
                // The detail route is the module sign joined with
                // "ModMixMediaStyle3ColumnDetail1", with the item's id and name in the bundle and
                // its link URL plus vodListCustomOutlink as the targets.
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModMixMediaStyle3ColumnDetail1", null), item.getLinkurl(), vodListCustomOutlink, bundle);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws both adapters when the screen comes back into view, without making any new
        // request.
        notifyList();
    }

    private void notifyList() {
        // The header list is never null once getContentView has run; the null checks cover
        // adapters that were not set.
        DataListAdapter adapter = (DataListAdapter) mixmedia3_list_header_listlayout.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (listViewLayout != null && listViewLayout.getAdapter() != null) {
            listViewLayout.getAdapter().notifyDataSetChanged();
        }
    }

    private void getSliderData() {
        // adapterSliderData fills the slider FrameLayout and returns whether it did, and that
        // result alone sets the slider's visibility. On a JSONException the visibility is left as
        // it was. requireContext throws if the fragment is no longer attached when the response
        // arrives.
        String url = ConfigureUtils.getUrl(api_data, "jmdb_column");
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        if (!ValidateHelper.isValidData(mContext, response, false)) {
                            Util.setVisibility(mixmedia_list_header_slider, View.GONE);
                            return;
                        }
                        try {
                            boolean isAdapter = MixMediaJsonParse.adapterSliderData(requireContext(), module_data, mixmedia_list_header_slider, new JSONObject(response));
                            Util.setVisibility(mixmedia_list_header_slider, isAdapter ? View.VISIBLE : View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String arg0) {
                        Util.setVisibility(mixmedia_list_header_slider, View.GONE);
                    }
                }
        );
    }

    /**
     * Entry point from ListViewLayout, registered through setListLoadCall, for a refresh or
     * load-more; it always asks for the header to be reloaded as well.
     */
    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        onLoadMore(xListLayout, isRefresh, true);
    }

    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh, boolean getHeader) {
        final DataListAdapter adapter = xListLayout.getAdapter();
        // tgb_list for news and column for video; the URL is also the cache key.
        final String url = (is_news ? ConfigureUtils.getUrl(api_data, "tgb_list") : ConfigureUtils.getUrl(api_data, "column"));
        // A refresh with getHeader restarts the three header requests and returns. The list itself
        // is then loaded by getLiveData's callback calling back here with getHeader false.
        if (isRefresh && getHeader) {
            getSliderData();
            getLiveData();
            getScrollNotice();
            return;
        }
        // The cached list is shown only on a refresh when the adapter is still empty, so a later
        // refresh does not flash old data over the current rows.
        if (isRefresh && xListLayout.getAdapter().isEmpty()) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                ArrayList data;
                if (is_news) {
                    data = MixMediaJsonParse.getNewsBeanList(dbListBean.getData());
                } else {
                    data = MixMediaJsonParse.getVodList(dbListBean.getData());
                }
                // For video lists with showVodListFirstItem, the first item moves into the header
                // card and is removed from the list data; news lists are never split this way.
                if (data.size() > 0 && !is_news && showVodListFirstItem) {
                    setFirstItem((VodBean) data.get(0));
                    data.remove(0);
                }
                adapter.clearData();
                xListLayout.setRefreshTime(dbListBean.getSave_time());
                // No-image lists take items flat, the left-picture layout passes them through
                // Util.splitList with 1, and the default grid passes them through Util.splitList
                // with 2; the network path below repeats this choice.
                if (isShowNoImageList) {
                    adapter.appendData(data);
                } else {
                    if (isShowLeftPicRightText) {
                        adapter.appendData((ArrayList) Util.splitList(data,1));
                    } else {
                        adapter.appendData((ArrayList) Util.splitList(data,2));
                    }
                }
                xListLayout.showData(false);
            }
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        try {
                            // On an invalid response during a refresh, the second mark row is
                            // hidden and showData(true) runs only when hasHeader is false. On a
                            // load-more the method returns without touching the list.
                            if (!ValidateHelper.isValidData(mActivity, response, false)) {
                                if (isRefresh) {
                                    Util.setVisibility(mixmedia_list_header_mark2_layout, View.GONE);
                                    if (!hasHeader) {
                                        xListLayout.showData(true);
                                    }
                                }
                                return;
                            }
                            // A valid response shows the header and the second mark row only when
                            // showColumnTitle is on.
                            if (showColumnTitle) {
                                Util.setVisibility(header, View.VISIBLE);
                                Util.setVisibility(mixmedia_list_header_mark2_layout, View.VISIBLE);
                            } else {
                                Util.setVisibility(mixmedia_list_header_mark2_layout, View.GONE);
                            }
                            // Only refresh responses are cached, so the cache holds the first page
                            // that is shown on the next cold start.
                            if (isRefresh) {
                                Util.save(fdb, DBListBean.class, response, url);
                            }
                            ArrayList data;
                            if (is_news) {
                                data = MixMediaJsonParse.getNewsBeanList(response);
                            } else {
                                data = MixMediaJsonParse.getVodList(response);
                            }
                            // An empty page shows a "no more data" toast on load-more and hides
                            // the second mark row on a refresh; the existing rows are kept in both
                            // cases.
                            if (data.size() == 0) {
                                if (!isRefresh) {
                                    CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                                }
                                if (isRefresh) {
                                    Util.setVisibility(mixmedia_list_header_mark2_layout, View.GONE);
                                }
                            } else {
                                // A refresh clears the adapter and replaces the rows, while a
                                // load-more appends them after the current ones.
                                if (isRefresh) {
                                    if (!is_news && showVodListFirstItem) {
                                        setFirstItem((VodBean) data.get(0));
                                        data.remove(0);
                                    }
                                    adapter.clearData();
                                    xListLayout.updateRefreshTime();
                                }
                                if (isShowNoImageList) {
                                    adapter.appendData(data);
                                } else {
                                    adapter.appendData((ArrayList) Util.splitList(data,isShowLeftPicRightText?1:2));
                                }
                            }
                            // Pull-to-load-more is turned off after every successful response,
                            // whatever the page size.
                            xListLayout.setPullLoadEnable(false);
                            xListLayout.showData(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while parsing or binding still calls showData(true),
                            // so the list leaves its loading state.
                            xListLayout.showData(true);
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String arg0) {
                        if (isRefresh) {
                            Util.setVisibility(mixmedia_list_header_mark2_layout, View.GONE);
                        }
                        // The connection toast appears only when the device is offline; any other
                        // error just ends the loading state.
                        if (!Util.isConnected()) {
                            showToast(R.string.error_connection, 100);
                        }
                        xListLayout.showData(true);
                    }
                }
        );
    }

    @Override
    public void onDestroy() {
        // Clears the static cache of the header list adapter before the fragment's own teardown.
        ModMixMediaStyle3ListAdapter.clearCache();
        super.onDestroy();
    }


    @Override
    protected boolean isBelowActionBar() {
        return true;
    }
}
