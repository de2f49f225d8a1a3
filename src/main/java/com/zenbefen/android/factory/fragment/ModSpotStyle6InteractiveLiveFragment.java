/*
 * Shows one topic's live posts as a paged list, loaded twenty at a time from the "thread"
 * endpoint, with a date strip above it that follows the first visible row. While the fragment is
 * resumed in portrait, the polling handler asks the "tuwenol_hasNewMessage" endpoint every 30
 * seconds whether posts newer than last_thread_id exist. It then either reloads the first page
 * when the list is at the top or posts a "hasnewreport" event for the host screen. The inner
 * adapter binds each row's text, time, counts and media, sends likes to the "tuwenol_interact"
 * endpoint and stores them locally, and turns audio taps into messages for record_handler. That
 * handler drives one MediaPlayer at a time, prepared on a background thread, and pauses the host's
 * video player before audio starts. getModuleData needs to run before the view is built, because
 * loading, polling and the click listeners all read the sign, api_data and host activity it sets.
 */
package com.zenbefen.android.factory.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.ModSpotStyle6LiveDetail2Activity;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.SpotAudioPlayBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotPraiseBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modspotstyle6.R;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.SpotPraiseDataUtil;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModSpotStyle6InteractiveLiveFragment extends BaseFragment implements DataLoadListener {
    /**
     * What code of the polling handler's refresh message; it has the same value as STATE_PLAY,
     * which does not clash because the two codes go to different handlers.
     */
    public static final int REFRESH = 0;
    private ListViewLayout mSpot4_detail_live_lv;
    /**
     * Date strip above the list; hidden until a page loads, and hidden again when a load fails or
     * returns no parsable page.
     */
    private TextView mSpot4_detail_live_time;
    private ImageView mSpot4_detail_live_icon;
    /**
     * Topic whose posts are listed; sent as topic_id by every request and passed to every screen
     * opened from here.
     */
    private String topic_id;
    /**
     * Last page parsed by onLoadMore, or null when parsing gave nothing; the host's new-report
     * click reloads only when this page had items.
     */
    private ArrayList<SpotBean> list;
    /**
     * Read from the arguments and passed on unchanged when a row opens the comment detail screen.
     */
    private boolean isManage = false;
    /**
     * Set in getModuleData from attrs/contentSortType, default "1", and replaced by
     * setSortReferesh; true adds nothing to the request URL.
     */
    protected boolean sort_inverted = true;// false 时请求附加 order_by=asc
    /**
     * Inflated once and kept, so a recreated view reuses the same view tree.
     */
    public View mContentView;

    /**
     * Packs sign, topic_id and isManage into the arguments, where getModuleData reads them back
     * under the same keys; arguments are used because the platform recreates fragments through the
     * no-argument constructor and restores only the arguments.
     */
    public static final ModSpotStyle6InteractiveLiveFragment newInstance(String sign, String topic_id, boolean isManage) {
        ModSpotStyle6InteractiveLiveFragment modSpotStyleInteract14DetailFragment = new ModSpotStyle6InteractiveLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putString("topic_id", topic_id);
        bundle.putBoolean("isManage", isManage);
        modSpotStyleInteract14DetailFragment.setArguments(bundle);
        return modSpotStyleInteract14DetailFragment;
    }


    /**
     * Reads the arguments and module configuration into the fields every request depends on. The
     * host must be a ModSpotStyle6LiveDetail2Activity, since the cast throws ClassCastException
     * otherwise; its video player is kept so record_handler can pause video before any audio clip
     * plays.
     */
    @Override
    protected void getModuleData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            getActivity().finish();
        }
        sign = bundle.getString("sign");
        // Module configuration for this sign; api_data below is the endpoint map from its "api"
        // entry, left null when the module has no configuration.
        module_data = ConfigureUtils
                .getModuleData(sign);
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        // contentSortType defaults to "1" when missing and becomes sort_inverted, which onLoadMore
        // reads to decide on order_by=asc.
        String sortType = ConfigureUtils.getMultiValue(module_data, "attrs/contentSortType", "1");
        sort_inverted = ConvertUtils.toBoolean(sortType, true);
        topic_id = bundle.getString("topic_id");
        isManage = bundle.getBoolean("isManage");
        modSpotStyle6LiveDetailActivity = (ModSpotStyle6LiveDetail2Activity) getActivity();
        videoPlayer = modSpotStyle6LiveDetailActivity.getVideoPlayer();
    }


    /**
     * Builds or reuses the content view. initView and setListener run on every call, so each new
     * view gets a fresh adapter and calls firstLoad, and the fragment registers for events again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mContentView == null) {
            mContentView = LayoutInflater.from(mContext).inflate(R.layout.spot4_detail_interactive_live_layout, null);

        }
        initView(mContentView);
        setListener();
        // A view kept from an earlier call may still sit in the old container; it is detached here
        // because a view that already has a parent cannot be added to another without an
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        // Registration lets onEventMainThread receive the ReportSuccess event; onDestroy
        // unregisters.
        EventUtil.getInstance().register(this);
        return mContentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Starts the 30-second polling loop shortly after each resume, but only when not in landscape,
     * so a landscape resume leaves polling off; onPause clears the loop again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            if (handler != null) {
                // A new Message each time, since one already queued cannot be sent a second time;
                // the first check runs after 100 ms and the REFRESH case then reschedules itself.
                hasnewmsg = new Message();
                hasnewmsg.what = REFRESH;
                handler.sendMessageDelayed(hasnewmsg, 100);
            }
        }
    }

    /**
     * Stops audio and polling whenever the fragment leaves the screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (record_handler != null){
            // STATE_PAUSE pauses the player; resetState then clears the playing row's flag, queues
            // STATE_STOP, which also rewinds the clip to the start, and redraws so the row's
            // animation stops.
            record_handler.sendEmptyMessage(STATE_PAUSE);
            if (spot4DetailLiveAdapter != null) {
                spot4DetailLiveAdapter.resetState();
            }
        }
        if (handler != null){
            // Passing null removes every pending message and callback, so the REFRESH chain ends
            // here until the next onResume.
            handler.removeCallbacksAndMessages(null);
        }


    }

    /**
     * The check needs last_thread_id, the id of the first item of the last refreshed page, so
     * nothing is asked before the first page arrives.
     */
    protected void getNewDataCount() {
        if (!Util.isEmpty(last_thread_id)) {
            // For example topic 12 with last_thread_id 345 appends &topic_id=12&last_thread_id=345
            // to the configured URL.
            String url = ConfigureUtils.getUrl(api_data, "tuwenol_hasNewMessage")
                    + "&topic_id=" + topic_id
                    + "&last_thread_id=" + last_thread_id;
            // The response is read as result.data.has_new_message. The value "true" either reloads
            // or posts hasnewreport true, any other value posts false, and a missing key at any
            // level posts nothing.
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    try {
                        JSONObject dataObj = new JSONObject(response);
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(dataObj, "result"))) {
                            JSONObject resultData = dataObj.getJSONObject("result");
                            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(resultData, "data"))) {
                                JSONObject data = resultData.getJSONObject("data");
                                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(data, "has_new_message"))) {
                                    String has_new_message = JsonUtil.parseJsonBykey(data, "has_new_message");
                                    if (!Util.isEmpty(has_new_message) && "true".equals(has_new_message)) {
                                        // First visible position 0 means the header row is on
                                        // screen, so the user is at the top and the new posts are
                                        // loaded in place; otherwise the list is left alone and
                                        // the event is posted, and the host's new-report click set
                                        // in setListener later scrolls up and reloads.
                                        if (mSpot4_detail_live_lv.getListView().getFirstVisiblePosition() == 0) {
                                            // A refresh reloads from offset 0 and, on success,
                                            // moves last_thread_id to the newest post.
                                            onLoadMore(mSpot4_detail_live_lv, true);
                                        } else {
                                            EventUtil.getInstance().post(sign, "hasnewreport", true);
                                        }

                                    } else {
                                        EventUtil.getInstance().post(sign, "hasnewreport", false);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only printed; polling continues because the REFRESH
                        // case reschedules whatever this result is.
                        e.printStackTrace();
                    }
                    return;
                }
            }, null);
        }
    }

    /**
     * Wires the two inputs that move the list: the host's new-report click and scrolling.
     */
    private void setListener() {
        if (modSpotStyle6LiveDetailActivity != null) {
            modSpotStyle6LiveDetailActivity.setOnHasNewLiveReportClickListener(new ModSpotStyle6LiveDetail2Activity.OnHasNewLiveReportClickListener() {
                @Override
                public void OnNewLiveReportClick() {
                    // Only when the last loaded page had rows does the list jump to the top and
                    // reload the first page, whose success also posts hasnewreport false when the
                    // host shows news.
                    if (list != null && list.size() > 0) {
                        mSpot4_detail_live_lv.setSelection(0);
                        onLoadMore(mSpot4_detail_live_lv, true);
                    }
                }
            });
        }
        // Only onScroll does work; the state-change callback is left empty.
        mSpot4_detail_live_lv.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The list has one header row ahead of the data, so the first visible data index
                // is firstVisibleItem - 1. Values at or below 0 use the first item, values past
                // the end use the last item, and the date strip shows that item's day. The items
                // are the adapter's rows of every page loaded, not the last page alone.
                int pos = firstVisibleItem - 1;
                // Shadows the field of the same name within this method.
                List<SpotBean> list = spot4DetailLiveAdapter.data_list;
                if (list != null && list.size() > 0) {
                    if (pos <= 0) {
                        if (list.get(0).getCreate_time() != null) {
                            // create_time is in seconds, for example "1500000000"; a formatted
                            // date, which the rows also take, is shown as that day, and other text
                            // as it is.
                            mSpot4_detail_live_time.setText(DataConvertUtil.formatTime(list.get(0).getCreate_time(), "yyyy-MM-dd"));
                        }
                    } else if (pos >= list.size()) {
                        if (list.get(list.size() - 1).getCreate_time() != null) {
                            mSpot4_detail_live_time.setText(DataConvertUtil.formatTime(list.get(list.size() - 1).getCreate_time(), "yyyy-MM-dd"));
                        }
                    } else {
                        if (list.get(pos).getCreate_time() != null) {
                            mSpot4_detail_live_time.setText(DataConvertUtil.formatTime(list.get(pos).getCreate_time(), "yyyy-MM-dd"));
                        }
                    }
                }
            }
        });
    }

    /**
     * Created anew in initView; the scroll listener, onPause and the completion listener reach its
     * rows and audio state through this field.
     */
    private Spot4DetailLiveAdapter spot4DetailLiveAdapter;

    /**
     * Finds the three views, sets up the list's empty state and loader, and starts the first load.
     */
    @SuppressLint("NewApi")
    private void initView(View view) {
        mSpot4_detail_live_time = (TextView) view.findViewById(R.id.spot4_detail_live_time);
        mSpot4_detail_live_lv = (ListViewLayout) view.findViewById(R.id.spot4_detail_live_lv);
        mSpot4_detail_live_icon = (ImageView) view.findViewById(R.id.spot4_detail_live_icon);
        // Hidden until onLoadMore has a page to date.
        Util.setVisibility(mSpot4_detail_live_time, View.GONE);
        mSpot4_detail_live_lv.setEmptyText(getResources().getString(R.string.spot_live_nodata));
        mSpot4_detail_live_lv.setEmptyTextColor("#999999");
        // This fragment is the list's DataLoadListener, so the list's loads come to onLoadMore.
        mSpot4_detail_live_lv.setListLoadCall(this);
        // Pull-to-load stays off until a page comes back full; onLoadMore turns it on when twenty
        // rows arrive.
        mSpot4_detail_live_lv.setPullLoadEnable(false);
        spot4DetailLiveAdapter = new Spot4DetailLiveAdapter();
        mSpot4_detail_live_lv.setAdapter(spot4DetailLiveAdapter);
        mSpot4_detail_live_lv.firstLoad();
    }

    /**
     * Fetches one page of twenty posts and either replaces the rows (refresh) or appends them
     * (load more). The success callback calls showData(true) in its finally block, so the loading
     * state ends even after the early return for invalid data or an exception swallowed in the
     * catch.
     */
    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        DataListAdapter adapter = xListLayout.getAdapter();
        int offset = 0;
        if (isRefresh) {
            offset = 0;
        } else {
            // Load more starts after the rows already shown; for example after two full pages
            // getCount() is 40, so the request asks for offset=40&count=20.
            offset = adapter.getCount();
        }
        String url = ConfigureUtils.getUrl(api_data, "thread")
                + "&topic_id=" + topic_id
                + "&offset=" + offset
                + "&count=" + 20;
        // sort_inverted false adds order_by=asc; setSortReferesh changes the flag and reloads.
        if (!sort_inverted) {
            url += "&order_by=asc";
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // On an invalid response a refresh keeps its old rows without a message, while
                    // load more shows the no-more-data toast; the date strip is hidden in both
                    // cases.
                    if (!ValidateHelper.isValidData(mActivity, response, false)) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                        Util.setVisibility(mSpot4_detail_live_time, View.GONE);
                        return;
                    }
                    // list holds only the latest page, not everything shown; the scroll handler
                    // and the date strip read the adapter's rows instead.
                    list = SpotJsonUtil.getSpotDetailList(response);
                    // 能否返回实况文章
                    if (list == null) {
                        // A page that cannot be parsed hides the date strip and shows the same
                        // toast for refresh and load more alike.
                        Util.setVisibility(mSpot4_detail_live_time, View.GONE);
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        } else {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                    } else {
                        Util.setVisibility(mSpot4_detail_live_time, View.VISIBLE);
                        // A refresh clears old rows before the new page is appended, so an empty
                        // refreshed page leaves the list empty, with the date strip visible and
                        // pull-to-load unchanged.
                        if (isRefresh) {
                            adapter.clearData();
                            xListLayout.updateRefreshTime();
                            if(modSpotStyle6LiveDetailActivity.isShowNews()){
                                EventUtil.getInstance().post(sign, "hasnewreport", false);
                            }
                        }
                        if (list.size() > 0) {
                            adapter.appendData(list);
                            // The first item of a refreshed page becomes the marker for the
                            // new-message check; a load-more page holds older posts and keeps it.
                            if (isRefresh) {
                                last_thread_id = list.get(0).getId();
                            }

                            // 第一个可见项
                            int pos = mSpot4_detail_live_lv.getListView().getFirstVisiblePosition();
                            // pos is the list view's first visible position, used as an index into
                            // the rows of every page shown; a position past them, as after a
                            // refresh while scrolled down, takes the last row.
                            List<SpotBean> rows = spot4DetailLiveAdapter.data_list;
                            SpotBean first = rows.get(Math.min(pos, rows.size() - 1));
                            if (first.getCreate_time() != null) {
                                mSpot4_detail_live_time.setText(DataConvertUtil.formatTime(first.getCreate_time(), "yyyy-MM-dd"));
                            }
                            // A full page of 20 enables load more; a short page, for example 13
                            // rows, turns it off.
                            xListLayout.setPullLoadEnable(list.size() >= 20);
                        }
                    }
                } catch (Exception e) {
                } finally {
                    // Runs on every success path, including the early return and any exception
                    // swallowed above.
                    xListLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Network errors hide the date strip and show the list's failure state; rows
                // already loaded stay in the adapter.
                Util.setVisibility(mSpot4_detail_live_time, View.GONE);
                xListLayout.showFailure();
            }
        });
    }

    /**
     * Id of the first post on the last refreshed page; null until a refresh returns rows, which
     * keeps getNewDataCount from sending anything.
     */
    private String last_thread_id;

    /**
     * Holds every row shown across pages and the per-row audio state, and binds each post into a
     * row with its media, like and comment controls.
     */
    private class Spot4DetailLiveAdapter extends DataListAdapter {

        /**
         * All rows shown, in load order; appendData adds to the end and clearData empties it.
         */
        private List<SpotBean> data_list = new ArrayList<SpotBean>();
        /**
         * Audio play flags keyed by row position as a string, for example "3"; an entry is made
         * the first time a row with audio is bound.
         */
        private Map<String, SpotAudioPlayBean> states = new HashMap<String, SpotAudioPlayBean>();
        /**
         * Row position of the last audio tap, -1 before any; playAudio sets it and resetState uses
         * it to stop that row.
         */
        private int play_position = -1;

        @Override
        public int getCount() {
            return data_list.size();
        }

        /**
         * getItem and getItemId carry no data; rows are read from data_list by position.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Adds a page to the end and redraws; on a refresh onLoadMore calls clearData first.
         */
        @Override
        public void appendData(ArrayList data) {
            data_list.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public void clearData() {
            data_list.clear();
            notifyDataSetChanged();
        }

        @SuppressWarnings("deprecation")
        @SuppressLint("NewApi")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Views are inflated once per recycled row and found again through the ViewHolder
            // stored as its tag; the fields below are rebound on each call because a recycled row
            // still holds the previous post's state.
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.spot6_detail_live_list_item, null);
                holder.mSpot4_detail_live_item_time_line = convertView.findViewById(R.id.spot4_detail_live_item_time_line);
                holder.mSpot4_detail_live_item_time = (TextView) convertView.findViewById(R.id.spot4_detail_live_item_time);
                holder.mSpot4_detail_live_item_content_layout = (RelativeLayout) convertView.findViewById(R.id.spot4_detail_live_item_content_layout);
                holder.mSpot4_detail_live_item_name_tv = (TextView) convertView.findViewById(R.id.spot4_detail_live_item_name_tv);
                holder.mSpot4_detail_live_item_content_tv = (TextView) convertView.findViewById(R.id.spot4_detail_live_item_content_tv);
                holder.mSpot4_detail_live_item_content = (LinearLayout) convertView.findViewById(R.id.spot4_detail_live_item_content);
                holder.mSpot4_detail_live_item_video_layout = (LinearLayout) convertView.findViewById(R.id.spot4_detail_live_item_video_layout);
                holder.mSpot4_detail_live_item_audio_layout = (RelativeLayout) convertView.findViewById(R.id.spot4_detail_live_item_audio_layout);
                holder.audioImg = (ImageView) convertView.findViewById(R.id.spot_audio_btn);
                holder.audioIcon = (ImageView) convertView.findViewById(R.id.spot_audio_icon);
                holder.audioTime = (TextView) convertView.findViewById(R.id.spot_audio_time);
                // The poster's name takes the configured scheme color, default #4c8fcc; it is set
                // only at inflation since it does not depend on the post.
                holder.mSpot4_detail_live_item_name_tv.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#4c8fcc"));
                holder.mSpot4_detail_live_item_image_layout = (LinearLayout) convertView.findViewById(R.id.spot4_detail_live_item_image_layout);


                holder.spot6_funtion_commemnt = (LinearLayout) convertView.findViewById(R.id.spot6_funtion_commemnt);
                holder.spot6_function_commemnt_num = (TextView) convertView.findViewById(R.id.spot6_function_commemnt_num);
                holder.spot6_live_zan = (LinearLayout) convertView.findViewById(R.id.spot6_live_zan);
                holder.spot6_live_zan_icon = (ImageView) convertView.findViewById(R.id.spot6_live_zan_icon);
                holder.spot6_live_zan_num = (TextView) convertView.findViewById(R.id.spot6_live_zan_num);
                holder.spot6_live2_item_outlink = (ImageView) convertView.findViewById(R.id.spot6_live2_item_outlink);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mSpot4_detail_live_item_time_line.getLayoutParams();
            // The time line is 17 dp on the first row and 34 dp on all others.
            if (position == 0) {
                params.height = Util.toDip(17);
            } else {
                params.height = Util.toDip(34);
            }
            holder.mSpot4_detail_live_item_time_line.setLayoutParams(params);
            final SpotBean bean = data_list.get(position);
            // The name goes through the spot_live_live_item_name_tv format string with the
            // username as its argument.
            holder.mSpot4_detail_live_item_name_tv.setText(String.format(getResources().getString(R.string.spot_live_live_item_name_tv), bean.getUsername()));
            if (!Util.isEmpty(bean.getContent())) {
                Util.setVisibility(holder.mSpot4_detail_live_item_content_tv, View.VISIBLE);
                holder.mSpot4_detail_live_item_content_tv.setText(bean.getContent());

            } else {
                Util.setVisibility(holder.mSpot4_detail_live_item_content_tv, View.GONE);
            }
            // The outlink button appears only for posts with a thread outlink; its listener is set
            // on every row regardless.
            Util.setVisibility(holder.spot6_live2_item_outlink,
                    TextUtils.isEmpty(bean.getThread_outlink()) ? View.GONE : View.VISIBLE);
            holder.spot6_live2_item_outlink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String thread_outlink = bean.getThread_outlink();
                    Go2Util.goTo(mContext, "", thread_outlink, "", null);
                }
            });
            String time = "";
            // create_time in seconds gets three zeros appended to make milliseconds, for example
            // "1500000000" becomes 1500000000000, and getRefrshTime turns it into relative text or
            // HH:mm.
            try {
                if (!Util.isEmpty(bean.getCreate_time())) {
                    time = getRefrshTime(Long.parseLong(bean.getCreate_time() + "000"), "HH:mm");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // Text that is not a number, such as a formatted date, goes to DataConvertUtil's
                // own parser instead.
                if (!Util.isEmpty(bean.getCreate_time())) {
                    time = DataConvertUtil.getRefrshTime(bean.getCreate_time(), "HH:mm", "HH:mm");
                }
            }
            holder.mSpot4_detail_live_item_time.setText(time);
            // A missing or zero comment count shows the spot_live_send_reply text in place of a
            // number.
            if (Util.isEmpty(bean.getCommentCount()) || TextUtils.equals("0", bean.getCommentCount())) {
                holder.spot6_function_commemnt_num.setText(R.string.spot_live_send_reply);
            } else {
                holder.spot6_function_commemnt_num.setText(bean.getCommentCount());
            }
            // An empty like count shows "0"; any other text is shown as it is, including "赞",
            // which clickZanAction turns into "1" on a like.
            if (Util.isEmpty(bean.getDingCount()) || TextUtils.equals("0", bean.getDingCount())) {
                holder.spot6_live_zan_num.setText("0");
            } else {
                holder.spot6_live_zan_num.setText(bean.getDingCount());
            }
            // The like icon is filled only if the local store has a like for this post under the
            // current user id; the lookup is posted to the handler and runs 200 ms later.
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    ArrayList<SpotPraiseBean> isPraiseList = SpotPraiseDataUtil.getSupportDate(
                            fdb, sign,
                            bean.getId(), Variable.SETTING_USER_ID);
                    if (isPraiseList == null || isPraiseList.size() <= 0) {
                        ThemeUtil.setImageResource(mContext,
                                holder.spot6_live_zan_icon, R.drawable.spot_detail_zan);
                    } else {
                        ThemeUtil.setImageResource(mContext,
                                holder.spot6_live_zan_icon, R.drawable.spot_detail_zan_on);
                    }
                }
            }, 200);
            holder.spot6_live_zan_num.setTag(position);
            holder.spot6_live_zan_icon.setTag(position);
            // The comment button carries the post id as its tag, which the shared commentListener
            // reads back on click.
            holder.spot6_funtion_commemnt.setOnClickListener(commentListener);
            holder.spot6_funtion_commemnt.setTag(bean.getId());
            holder.spot6_live_zan.setOnClickListener(new OnClickEffectiveListener() {

                @Override
                public void onClickEffective(View v) {
                    // zanAction needs the row position so clickZanAction can update that row's
                    // count after the server accepts the like.
                    zanAction(bean, position, holder.spot6_live_zan_icon);
                }
            });
            if (bean.getMaterial() != null && bean.getMaterial().size() > 0) {
                //含有图片、音频和视频资源，设置气泡的内容背景
                holder.mSpot4_detail_live_item_content_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.spot4_detail_live_item_content_bg2));
                // Image and video containers are emptied first because a recycled row still holds
                // the previous post's views.
                if (holder.mSpot4_detail_live_item_image_layout.getChildCount() > 0) {
                    holder.mSpot4_detail_live_item_image_layout.removeAllViews();
                }
                if (holder.mSpot4_detail_live_item_video_layout.getChildCount() > 0) {
                    holder.mSpot4_detail_live_item_video_layout.removeAllViews();
                }

                // 只取第一个视频或音频素材
                ImageData videoImageDate = null;
                // The loop stops at the first video or audio item, so a row shows at most one of
                // them; for material [image, audio, video] only the audio is used.
                ImageData audioImageDate = null;
                for (int i = 0, len = bean.getMaterial().size(); i < len; i++) {
                    ImageData imageData = bean.getMaterial().get(i);
                    if (TextUtils.equals(imageData.getTitle(), "video")) {
                        videoImageDate = imageData;
                        break;
                    } else if (TextUtils.equals(imageData.getTitle(), "audio")) {
                        audioImageDate = imageData;
                        break;
                    }
                }


                // addVideoToView2 fills the emptied video container with this item.
                if (videoImageDate != null) {
                    Util.setVisibility(holder.mSpot4_detail_live_item_video_layout, View.VISIBLE);
                    SpotUtil.addVideoToView2(mContext, videoImageDate, holder.mSpot4_detail_live_item_video_layout);
                } else {
                    Util.setVisibility(holder.mSpot4_detail_live_item_video_layout, View.GONE);
                }

                if (audioImageDate != null) {
                    Util.setVisibility(holder.mSpot4_detail_live_item_audio_layout, View.VISIBLE);
                    // The audio button is 16% of Variable.WIDTH wide and 40% of that tall; with
                    // WIDTH 1080 that is 172 by 68 after truncation.
                    int width = (int) (Variable.WIDTH * 0.16);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, (int) (width * 0.4));
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    holder.audioImg.setLayoutParams(layoutParams);
                    // The still first frame is set on every bind; the animation is started again
                    // below only when this row's flag says it is playing.
                    ThemeUtil.setImageResource(mContext, holder.audioImg, R.drawable.audio_player_icon1);
                    SpotAudioPlayBean spotAudioPlayBean;
                    // Both branches end with an entry for this position: the one already there, or
                    // a new one with play_state false.
                    if (states.size() > 0) {
                        if (states.containsKey("" + position)) {
                            spotAudioPlayBean = states.get("" + position);
                        } else {
                            spotAudioPlayBean = new SpotAudioPlayBean();
                            spotAudioPlayBean.setPlay_state(false);
                            states.put("" + position, spotAudioPlayBean);
                        }
                    } else {
                        spotAudioPlayBean = new SpotAudioPlayBean();
                        spotAudioPlayBean.setPlay_state(false);
                        states.put("" + position, spotAudioPlayBean);
                    }
                    final String audio_url = audioImageDate.getContent();
                    // The mark shows until the clip's aid has a local record under the fixed id
                    // "1", which the tap handler saves the first time the clip is tapped.
                    ArrayList<SpotPraiseBean> isPraiseList2 = SpotPraiseDataUtil.getSupportDate(fdb, sign,
                            audioImageDate.getAid(), "1");
                    if (isPraiseList2 != null && isPraiseList2.size() > 0) {
                        Util.setVisibility(holder.audioIcon, View.GONE);
                    } else {
                        Util.setVisibility(holder.audioIcon, View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(audioImageDate.getDuration())) {
                        try {
                            // The duration is parsed as a decimal and rounded, for example "12.6"
                            // gives 13 for getAudioTime; a result of 0 or unparsable text leaves
                            // the label empty.
                            long d_time = Math.round(Double.parseDouble(audioImageDate.getDuration()));
                            if (d_time == 0) {
                                holder.audioTime.setText("");
                            } else {
                                String audioTime = DataConvertUtil.getAudioTime(d_time);
                                holder.audioTime.setText(audioTime);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.audioTime.setText("");
                        }
                    }
                    if (spotAudioPlayBean != null && spotAudioPlayBean.isPlay_state()) {
                        startAnim(holder.audioImg);
                    }
                    final ImageData finalAudio_imageDate = audioImageDate;
                    holder.mSpot4_detail_live_item_audio_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On tap the clip's aid is recorded in the local store if it is not
                            // yet, the mark is hidden, and playAudio toggles this row.
                            try {
                                ArrayList<SpotPraiseBean> isPraiseList =
                                        SpotPraiseDataUtil.getSupportDate(fdb,
                                                sign, finalAudio_imageDate.getAid(), "1");
                                if (isPraiseList != null && isPraiseList.size() >
                                        0) {
                                    Util.setVisibility(holder.audioIcon, View.GONE);

                                } else {
                                    SpotPraiseDataUtil.saveSupportDate(fdb, sign,
                                            finalAudio_imageDate.getAid(), "1");
                                }
                                holder.audioIcon.setVisibility(View.GONE);
                                playAudio(audio_url, position, holder);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    // Material without an audio item hides the audio row.
                    Util.setVisibility(holder.mSpot4_detail_live_item_audio_layout, View.GONE);
                }
                final ArrayList<String> picUrlList = bean.getPicsUrlList();
                final ArrayList<ImageData> picList = bean.getPicList();

                if (picUrlList != null && picUrlList.size() > 0) {
                    holder.mSpot4_detail_live_item_image_layout.setVisibility(View.VISIBLE);
                    // Images are laid out 80% of Variable.WIDTH wide and 67% of that tall; with
                    // WIDTH 1080 that is 864 by 578.
                    int width = (int) (Variable.WIDTH * 0.8);
                    int height = (int) (width * 0.67);
                    SpotUtil.addImagesToView2(sign, mContext, picUrlList, picList, holder.mSpot4_detail_live_item_image_layout, width, height, true);
                } else {
                    holder.mSpot4_detail_live_item_image_layout.setVisibility(View.GONE);
                }
            } else {
                //纯文本,设置气泡内容背景
                holder.mSpot4_detail_live_item_content_layout.setBackgroundColor(getResources().getColor(R.color.white));
                // Text-only posts hide all three media containers so a recycled row shows none of
                // the previous post's media.
                Util.setVisibility(holder.mSpot4_detail_live_item_video_layout, View.GONE);
                Util.setVisibility(holder.mSpot4_detail_live_item_audio_layout, View.GONE);
                Util.setVisibility(holder.mSpot4_detail_live_item_image_layout, View.GONE);

            }
            // Tapping the content opens SpotCommentDetail for this post with topic_id, thread_id
            // and isManage, passing the post's outlink as well; posts without an id do nothing.
            holder.mSpot4_detail_live_item_content_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Util.isEmpty(bean.getId())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("topic_id", topic_id);
                        bundle.putString("thread_id", bean.getId());
                        bundle.putBoolean("isManage", isManage);
                        Go2Util.goTo(mContext, Go2Util.join(sign, "SpotCommentDetail", null),
                                bean.getOutlink(), null, bundle);
                    }
                }
            });
            return convertView;
        }

        /**
         * Shared by every row's comment button; the post id comes from the view's tag set in
         * getView.
         */
        View.OnClickListener commentListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a user token a toast asks for login and the login screen opens 500 ms
                // later; the comment screen is not opened.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    CustomToast.showToast(mContext, R.string.login_first, 100);
                    Util.getHandler(mContext)
                            .postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LoginUtil.getInstance(mContext).goLogin(
                                            sign, null);
                                }
                            }, 500);
                    return;
                }
                String thread_id = (String) v.getTag();
                Bundle bundle = new Bundle();
                bundle.putString("topic_id", topic_id);
                bundle.putString("thread_id", thread_id);
                bundle.putBoolean("sendComment", true);

                // Opens SpotCreateComment with sendComment true and request code 111 for the
                // result.
                Go2Util.startDetailActivityForResult(
                        mContext,
                        sign,
                        "SpotCreateComment",
                        null, bundle, 111
                );

            }
        };

        /**
         * Per-row view references cached in the row's tag so getView need not search the view tree
         * again.
         */
        class ViewHolder {
            private View mSpot4_detail_live_item_time_line;
            private TextView mSpot4_detail_live_item_time;
            private RelativeLayout mSpot4_detail_live_item_content_layout;
            private TextView mSpot4_detail_live_item_name_tv;
            private TextView mSpot4_detail_live_item_content_tv;
            private LinearLayout mSpot4_detail_live_item_content;
            private LinearLayout mSpot4_detail_live_item_video_layout;
            private RelativeLayout mSpot4_detail_live_item_audio_layout;
            private LinearLayout mSpot4_detail_live_item_image_layout;
            private ImageView audioImg;
            private TextView audioTime;
            private ImageView audioIcon;
            private LinearLayout spot6_funtion_commemnt;
            private TextView spot6_function_commemnt_num;
            private LinearLayout spot6_live_zan;
            private ImageView spot6_live_zan_icon;
            private TextView spot6_live_zan_num;
            private ImageView spot6_live2_item_outlink;

        }

        /**
         * Builds a looping animation from the four audio_player_icon frames at 100 ms each, a 400
         * ms cycle, and starts it on the given view.
         */
        public void startAnim(ImageView imageView) {
            AnimationDrawable anim = new AnimationDrawable();
            int[] recAnim = new int[]{R.drawable.audio_player_icon1, R.drawable.audio_player_icon2, R.drawable.audio_player_icon3, R.drawable.audio_player_icon4};
            for (int i = 0; i < 4; i++) {
                anim.addFrame(ThemeUtil.getDrawable(recAnim[i]), 100);
            }
            anim.setOneShot(false);
            imageView.setImageDrawable(anim);
            anim.start();
        }

        /**
         * Stops the row last started by playAudio if its flag still says playing, then redraws so
         * its animation returns to the still frame. With no states or with play_position below 0
         * it returns at once, without the redraw.
         */
        public void resetState() {
            if (states == null || states.size() <= 0) {
                return;
            }
            if (play_position < 0) {
                return;
            } else {
                // Only the entry at play_position is checked; when it is playing it is set false
                // and STATE_STOP with that position goes to record_handler, which pauses and
                // rewinds.
                for (int i = 0, len = states.size(); i < len; i++) {
                    if (states.get("" + play_position) != null && states.get("" + play_position).isPlay_state()) {
                        states.get("" + play_position).setPlay_state(false);
                        Message message = new Message();
                        message.what = STATE_STOP;
                        message.arg1 = play_position;
                        record_handler.sendMessage(message);
                        break;
                    }
                }
            }
            notifyDataSetChanged();
        }

        /**
         * 赞
         *
         * @param spotbean
         */
        protected void zanAction(final SpotBean spotbean,
                                 final int position, final ImageView mSpotItemzanImg) {
            // Without a user token a toast asks for login and the login screen opens;
            // onLoginSuccess is empty, so the like is not sent after logging in and the user taps
            // again.
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                CustomToast.showToast(mContext, R.string.spot_live_zan_login,
                        100);
                LoginUtil.getInstance(mContext).goLogin(sign,
                        new ILoginListener() {

                            @Override
                            public void onLoginSuccess(Context mContext) {
                            }
                        });
                return;
            }
            // After 200 ms the local store is checked, and a post with a stored like from this
            // user sends no request.
            Util.getHandler(mContext)
                    .postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<SpotPraiseBean> isPraiseList =
                                    SpotPraiseDataUtil.getSupportDate(
                                            fdb,
                                            sign, spotbean.getId(),
                                            Variable.SETTING_USER_ID);
                            if (isPraiseList != null
                                    && isPraiseList.size() > 0) {
                                return;
                            } else {
                                clickZanAction(spotbean.getId(), position,
                                        mSpotItemzanImg);
                            }
                        }
                    }, 200);
        }

        /**
         * Sends a like for a post, or for the whole topic when thread_id is "-1", and on a valid
         * response updates the count and icon and stores the like locally.
         */
        private void clickZanAction(final String thread_id,
                                    final int position, final ImageView mSpotItemzanImg) {
            String url = "";
            if (thread_id.equals("-1")) {
                url = ConfigureUtils.getUrl(api_data, "tuwenol_interact")
                        + "&type=ding&topic_id=" + topic_id;
            } else {
                url = ConfigureUtils.getUrl(api_data, "tuwenol_interact")
                        + "&type=ding&topic_id=" + topic_id
                        + "&thread_id=" + thread_id;
            }
            DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    // Nothing changes on screen or in the store unless isHogeValidData accepts the
                    // response; no error listener is given.
                    if (ValidateHelper.isHogeValidData(mContext, response)) {
                        if (position != -1) {
                            List<SpotBean> list = data_list;
                            if (list != null && list.size() > position) {
                                SpotBean bean = list.get(position);
                                try {
                                    // The count "赞" is taken as no likes and becomes "1"; a number
                                    // is raised by one, for example "5" becomes "6". Text that is
                                    // neither ends in the catch and becomes "1" without changing
                                    // the icon or storing the like.
                                    if (TextUtils.equals("赞", bean.getDingCount())) {
                                        bean.setDingCount("1");
                                        ThemeUtil.setImageResource(mContext, mSpotItemzanImg,
                                                R.drawable.spot_detail_zan_on);

                                        Util.getHandler(mContext)
                                                .postDelayed(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        // The like is stored 200 ms later under this user's
                                                        // id, which makes getView and zanAction treat the
                                                        // post as liked.
                                                        SpotPraiseDataUtil.saveSupportDate(
                                                                fdb,
                                                                sign,
                                                                thread_id,
                                                                Variable.SETTING_USER_ID);
                                                    }

                                                }, 200);
                                    } else {
                                        bean.setDingCount(""
                                                + (Integer.parseInt(bean
                                                .getDingCount()) + 1));
                                        ThemeUtil.setImageResource(mContext, mSpotItemzanImg,
                                                R.drawable.spot_detail_zan_on);

                                        Util.getHandler(mContext)
                                                .postDelayed(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        SpotPraiseDataUtil
                                                                .saveSupportDate(
                                                                        fdb,
                                                                        sign,
                                                                        thread_id,
                                                                        Variable.SETTING_USER_ID);

                                                    }

                                                }, 200);
                                    }
                                } catch (NumberFormatException e) {
                                    bean.setDingCount("1");
                                }
                                // The updated bean is written back and the list redrawn so the new
                                // count shows.
                                list.set(position, bean);
                                notifyDataSetChanged();
                            }
                        } else {
                            // With position -1 the like counts for the topic: the icon switches to
                            // spot_z2_active and the like is stored under topic_id.
                            ThemeUtil.setImageResource(mContext, mSpotItemzanImg,
                                    R.drawable.spot_z2_active);
                            Util.getHandler(mContext)
                                    .postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            SpotPraiseDataUtil.saveSupportDate(fdb,
                                                    sign, topic_id,
                                                    Variable.SETTING_USER_ID);
                                        }

                                    }, 200);
                        }
                    }
                }
            }, null);
        }


        /**
         * Toggles the tapped row. A playing row is flagged stopped and STATE_PAUSE pauses the
         * player; a stopped row is flagged playing, another row that was playing is flagged
         * stopped, and STATE_PLAY with the URL and position makes record_handler build a new
         * player. Each case starts AudioService with mode "live" and a state extra; rows without
         * an entry in states do nothing.
         */
        private void playAudio(final String audio_url,
                               final int position, ViewHolder holder) {

            SpotAudioPlayBean spotAudioPlayBean = states.get("" + position);
            if (spotAudioPlayBean != null) {
                if (spotAudioPlayBean.isPlay_state()) {
                    spotAudioPlayBean.setPlay_state(false);
                    // The service gets state "playing" when this row stops and "pause" when it
                    // starts.
                    Intent service = new Intent(mContext, AudioService.class);
                    service.putExtra("state", "playing");
                    service.putExtra("mode", "live");
                    mContext.startService(service);
                    record_handler.sendEmptyMessage(STATE_PAUSE);
                } else {
                    spotAudioPlayBean.setPlay_state(true);
                    Intent service = new Intent(mContext, AudioService.class);
                    service.putExtra("state", "pause");
                    service.putExtra("mode", "live");
                    mContext.startService(service);
                    // Clearing the old row's flag lets its animation stop on the redraw; both
                    // branches send the same STATE_PLAY, since playRecord releases whatever player
                    // was running.
                    if (play_position != position && play_position > -1) {
                        states.get("" + play_position).setPlay_state(false);
                        Message message = new Message();
                        message.what = STATE_PLAY;
                        message.obj = audio_url;
                        message.arg1 = position;
                        record_handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = STATE_PLAY;
                        message.obj = audio_url;
                        message.arg1 = position;
                        record_handler.sendMessage(message);
                    }
                }
                // The tapped row becomes play_position after a stop as well as a start, and the
                // redraw starts or stops its animation.
                play_position = position;
                notifyDataSetChanged();
            }
        }

        /**
         * Called when a clip finishes: the row's flag is cleared and the redraw puts its icon back
         * to the still frame.
         */
        public void setPlayState(int playPosition) {
            states.get("" + playPosition).setPlay_state(false);
            notifyDataSetChanged();
        }

        /**
         * Turns a time in milliseconds into relative text. Zero gives the just-now text; otherwise
         * the age is cut to whole minutes, under 1 minute is just now, 1 to 9 minutes gives the
         * number followed by time_mins_ago, and 10 or more formats the time with the given pattern
         * in Locale.CHINA. For example an age of 270 seconds gives 4 minutes.
         */
        public String getRefrshTime(long currentTime, String type) {
            String returnTime = "";
            if (currentTime == 0) {
                return Util.getString(R.string.time_justnow);
            } else {
                // A time in the future gives a negative age, which also falls under the just-now
                // case.
                long time_between = System.currentTimeMillis() - currentTime;
                time_between = time_between / 1000 / 60;
                if (time_between < 10) {
                    if (time_between < 1) {
                        returnTime = Util.getString(R.string.time_justnow);
                    } else {
                        returnTime = time_between
                                + (Util.getString(R.string.time_mins_ago));
                    }
                } else {
                    SimpleDateFormat format = new SimpleDateFormat(type, Locale.CHINA);
                    returnTime = format.format(new Date(currentTime));
                }
            }
            return returnTime;
        }
    }

    /**
     * What codes for record_handler: play a new clip, resume or start, pause, and pause rewound to
     * the start.
     */
    public static final int STATE_PLAY = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_STOP = 3;
    /**
     * Drives polling: each REFRESH checks for new posts and queues the next check 30 seconds
     * later, so the loop runs until removeCallbacksAndMessages in onPause, onDestroy or
     * setSortReferesh.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH:
                    getNewDataCount();
                    if (handler != null) {
                        hasnewmsg = new Message();
                        hasnewmsg.what = REFRESH;
                        handler.sendMessageDelayed(hasnewmsg, 30 * 1000);
                    }

                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Most recent REFRESH message queued; replaced each time a check is scheduled.
     */
    private Message hasnewmsg;

    /**
     * Runs every audio step on the main thread, and playRecord is called only from here. msg.obj
     * holds the clip URL and arg1 the row position; exceptions from playRecord are swallowed,
     * leaving play unchanged.
     */
    private Handler record_handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STATE_PLAY:
                    // The host's video player is paused first so video and audio do not play
                    // together.
                    videoPlayer.onPause();
                    String orderLoad = msg.obj + "";
                    int position = msg.arg1;
                    try {
                        playRecord(orderLoad, position);
                        play = "play";
                    } catch (Exception e) {
                    }
                    break;
                case STATE_PLAYING:
                    // Resumes the current player if there is one, otherwise starts the clip as
                    // STATE_PLAY does.
                    videoPlayer.onPause();
                    if (player != null) {
                        player.start();
                        play = "playing";
                    } else {
                        String orderLoadNow = msg.obj + "";
                        int newPosition = msg.arg1;
                        try {
                            playRecord(orderLoadNow, newPosition);
                            play = "play";
                        } catch (Exception e) {
                        }
                    }
                    break;
                case STATE_PAUSE:
                    if (player != null) {
                        player.pause();
                        play = "pause";
                    }
                    break;
                // Stop is a pause plus a rewind, so the same player can start from the beginning
                // again.
                case STATE_STOP:
                    if (player != null) {
                        player.pause();
                        player.seekTo(0);
                        play = "pause";
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Host screen cast in getModuleData; supplies the video player, the news flag and the
     * new-report click hook.
     */
    private ModSpotStyle6LiveDetail2Activity modSpotStyle6LiveDetailActivity;
    private VideoPlayerBase videoPlayer;
    /**
     * 播放状态的判断：play为单独点击播放 playing为播放中 pause为暂停
     */
    private String play;
    /**
     * Player of the current clip, or null; playRecord releases the old one before making a new
     * one, so this field holds at most one.
     */
    private MediaPlayer player = null;
    /**
     * Thread running prepare() and start() for the latest clip; onDestroy interrupts it.
     */
    private Thread playThread;

    /**
     * Gives the host access to the list layout.
     */
    public ListViewLayout getmSpot4_detail_live_lv() {
        return mSpot4_detail_live_lv;
    }

    /**
     * A ReportSuccess event for this sign with object true reloads the first page.
     */
    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        if (EventUtil.isEvent(event, sign, "ReportSuccess")) {
            boolean reportSuccess = (Boolean) event.object;
            if (reportSuccess) {
                onLoadMore(mSpot4_detail_live_lv, true);
            }

        }

    }

    /**
     * Stops and drops the player, interrupts the prepare thread, ends polling and unregisters from
     * events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stop();
            player = null;
        }
        if (playThread != null) {
            playThread.interrupt();
        }
        handler.removeCallbacksAndMessages(null);
        EventUtil.getInstance().unregister(this);
    }

    /**
     * 释放旧播放器，在新线程中准备并播放录音
     */

    private void playRecord(final String tuwenRecUrl, final int record_position)
            throws Exception {
        // An empty URL starts nothing and keeps any current player.
        if (Util.isEmpty(tuwenRecUrl)) {
            return;
        }
        // The previous player is released first, even if it is still preparing or playing.
        if (player != null) {
            player.release();
            player = null;
        }
        player = new MediaPlayer();
        player.reset();
        try {
            // Output goes to the music stream; an error from setDataSource is printed and no
            // thread starts, leaving player set but unprepared.
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(tuwenRecUrl);
            // prepare() blocks until the stream can play, so it runs on its own thread; the
            // listener is attached and start() called only when prepare returns normally. The
            // thread keeps its own player, since the field is replaced when another clip is
            // tapped and cleared at destroy; a player released meanwhile throws
            // IllegalStateException, which ends the thread without starting it.
            final MediaPlayer preparing = player;
            playThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        preparing.prepare();
                        // The player was created on the main thread inside record_handler, so
                        // MediaPlayer delivers onCompletion there, where the adapter can be
                        // redrawn.
                        preparing.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // On completion AudioService gets state "playing" and mode "live",
                                // the same extras playAudio sends when a row stops.
                                Intent service = new Intent(mContext, AudioService.class);
                                service.putExtra("state", "playing");
                                service.putExtra("mode", "live");
                                mContext.startService(service);

                                if (spot4DetailLiveAdapter != null) {
                                    spot4DetailLiveAdapter.setPlayState(record_position);
                                }
                            }
                        });
                        preparing.start();
                    } catch (IOException | IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            });
            playThread.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }

    }

    /**
     * Sets all four margins of the list layout to zero; the params are changed in place, so the
     * change shows at the list's next layout pass, and the cast needs params that carry margins.
     */
    public void hideBottomEmptySpace() {
        if (mSpot4_detail_live_lv != null) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) mSpot4_detail_live_lv.getLayoutParams();
            margin.setMargins(0, 0, 0, 0);
        }
    }

    /**
     * Switches the sort order and reloads from the first page. Polling is stopped first and
     * restarts 30 seconds later only for is_forward true, so after a switch to false no
     * new-message checks run until the next onResume.
     */
    public void setSortReferesh(boolean is_forward) {
        sort_inverted = is_forward;
        handler.removeCallbacksAndMessages(null);
        onLoadMore(mSpot4_detail_live_lv, true);
        if (is_forward) {
            if (handler != null) {
                hasnewmsg = new Message();
                hasnewmsg.what = REFRESH;
                handler.sendMessageDelayed(hasnewmsg, 30 * 1000);
            }
        }
    }
}
