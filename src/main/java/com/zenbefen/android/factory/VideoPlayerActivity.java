/*
 * Plays video full screen in landscape, either a single clip whose URL comes from the launching
 * bundle or one item of a passed playlist. onCreate creates the player, reads the bundle, starts
 * loading and then configures the player. In playlist mode an item request supplies ad data and a
 * VodBean, and that bean drives the click and watch-duration statistics and the share payload.
 * Lifecycle calls are forwarded to the player, which calls back through VideoPlayListener for URL
 * loading, sharing, commenting and leaving. playIndex indexes vodlist and playBeans alike, since
 * both are built in the same order.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.util.ADJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ViewHolder;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoPlayerActivity extends BaseSimpleActivity implements VideoPlayListener {


    /**
     * Player view created in onCreate; initDate already needs it, and every later method reaches
     * the player through it.
     */
    private VideoPlayerBase mVideoViewLayout;

    /**
     * Detail bean parsed from the item response; it stays null in single-URL mode or until that
     * response arrives, which suppresses the duration report and leaves the share statistics null.
     */
    private VodBean mVodBean;


    private String url;

    private String logo_url;
    private String title;
    private String pic_url;
    private String id_2;
    private String content_url;
    private String column_id;
    private String column_name;
    private String bundle_id;
    private String module_id;
    private String content_id;
    private String audio_pic_url;
    private String is_audio;
    private VideoDetailDramatAdapter dramaadapter;


    private Map<String, String> share_map;

    /**
     * Aspect ratio handed to setVideoLayoutBaseData; initDate sets it to 4:3 again, so no bundle
     * key changes it.
     */
    private int ratioWidth = 4;
    private int ratioHeight = 3;
    /**
     * Position of the current item, read from the bundle and used to index both vodlist and
     * playBeans.
     */
    private int playIndex = 0;
    /**
     * One PlayBean per VodBean of vodlist, in the same order; an empty list means single-URL mode
     * in loadData and loadVideoUrl.
     */
    private List<PlayBean> playBeans = new ArrayList<>();
    private ArrayList<VodBean> vodlist;

    /**
     * Statistics payload built from mVodBean after a valid item response; null until then.
     */
    private CloudStatisticsShareBean statisticsShareBean;
    /**
     * 0 until the first onStop, then -1, so onStart resends the click report only when the screen
     * returns after being stopped.
     */
    private int videoState = 0;

    @Override
    protected void left2Right() {

    }

    @Override
    protected void right2Left() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bare FrameLayout is the root; the player is added to it last, after it has been
        // configured.
        FrameLayout frameLayout = new FrameLayout(this);
        setContentView(frameLayout, false);
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        // Must be created before initDate, which attaches the drama adapter to it in playlist
        // mode.
        mVideoViewLayout = VideoPlayer.getVideoPlayerStandard(mContext);
        initDate();
        loadData();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Runs after initDate and loadData, so in playlist mode id_2 and column_id passed here are
        // already the selected item's values rather than the bundle's.
        mVideoViewLayout.setVideoLayoutBaseData(sign, module_data, ratioWidth, ratioHeight, Variable.WIDTH)
                .setUploadData(false, id_2, title, column_id, column_name)
                .setProgramName(title)
                .displayLogo(logo_url)
                .setOnVideoPlayListener(this)
                .onOrientationLandscape();
        frameLayout.addView(mVideoViewLayout);
    }

    private void initDate() {
        // A non-null vodlist selects playlist mode; otherwise the single-clip keys url, logo_url,
        // title, pic_url and content_url are read instead.
        vodlist = (ArrayList<VodBean>) bundle.getSerializable("vodlist");
        if (vodlist != null) {
            // Bundle.getInt returns 0 when the key is absent, so the first item is selected by
            // default.
            playIndex = bundle.getInt("playIndex");
            for (VodBean vodBean : vodlist) {
                PlayBean playBean = new PlayBean();
                playBean.setId(vodBean.getContent_id());
                playBean.setCanplay(true);
                playBean.setImg(vodBean.getIndexpic());
                playBean.setM3u8(vodBean.getVideo());
                playBean.setTitle(vodBean.getTitle());
                // The duration string becomes the row's time text in the adapter.
                playBean.setDates(vodBean.getDuration());
                playBeans.add(playBean);
            }
            dramaadapter = new VideoDetailDramatAdapter(mContext, module_data);
            dramaadapter.appendData((ArrayList) playBeans);
            mVideoViewLayout.setDramaAdapter(dramaadapter);
            // Marks the starting row so the adapter draws it in the main colour.
            dramaadapter.setSelected(playIndex);
            // The size check keeps an out-of-range index from throwing here; title then keeps its
            // earlier value.
            if (vodlist.size() > playIndex) {
                title = vodlist.get(playIndex).getTitle();
            }
        } else {
            url = bundle.getString("url");
            logo_url = bundle.getString("logo_url");
            title = bundle.getString("title");
            pic_url = bundle.getString("pic_url");
            content_url = bundle.getString("content_url");
        }
        share_map = (Map<String, String>) bundle.getSerializable("share_map");


        ratioWidth = 4;
        ratioHeight = 3;
        id_2 = bundle.getString("id");
        column_id = bundle.getString("column_id");
        column_name = bundle.getString("column_name");
        bundle_id = bundle.getString("bundle_id");
        module_id = bundle.getString("module_id");
        content_id = bundle.getString("content_fromid");
        is_audio = bundle.getString("is_audio");
        audio_pic_url = bundle.getString("audio_pic_url");
        // A null or empty content_url becomes "", so the single-clip share bundle gets an empty
        // string rather than null.
        if (TextUtils.isEmpty(content_url)) {
            content_url = "";
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle callback is forwarded so the player follows the screen's lifecycle.
        if (mVideoViewLayout != null)
            mVideoViewLayout.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoViewLayout != null)
            mVideoViewLayout.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // After a stop (videoState -1) and once statistics exist, coming back to the screen counts
        // as a new click.
        if (videoState == -1 && statisticsShareBean != null) {
            afterPageFinished();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Stays 0 when there is no player, which reports zero seconds.
        long mCurrentDuration = 0;
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onStop();
            // Position is read after the player's onStop.
            mCurrentDuration = mVideoViewLayout.getCurrentDuration();
        }
        videoState = -1;
        // Integer division by 1000 drops the remainder, e.g. 125400 becomes 125.
        long time = mCurrentDuration / 1000;
        // Called on every stop; onStatisticsAction sends nothing while mVodBean is null.
        onStatisticsAction(mContext, String.valueOf(time));


    }

    /**
     * Sends a click event for the current content; called after parsing the item response and
     * again from onStart.
     */
    public void afterPageFinished() {
        if (statisticsShareBean != null) {
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, statisticsShareBean, String.valueOf(StatsEventType.click)));
        }
    }


    @Override
    protected void onDestroy() {
        if (mVideoViewLayout != null)
            mVideoViewLayout.onDestroy();
        super.onDestroy();
    }

    private void loadData() {
        // Non-empty playBeans means playlist mode, which needs the item request; single-URL mode
        // just hands the player a PlayBean built from the bundle.
        if (playBeans != null && playBeans.size() > 0) {
            if (playBeans.size() > 0) {
                // The request identifies the selected item, overwriting bundle values; e.g. id 58
                // and column 3 append &id=58&column_id=3 to the configured item URL.
                id_2 = vodlist.get(playIndex).getId();
                column_id = vodlist.get(playIndex).getColumn_id();
            }
            String requestUrl = ConfigureUtils.getUrl(api_data, "item") + "&id=" + id_2 + "&column_id=" + column_id;

            mDataRequestUtil.request(requestUrl, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String t) {
                    // An invalid response still sets up playback, with no ad data and the bundle
                    // url.
                    if (!ValidateHelper.isHogeValidData(VideoPlayerActivity.this, t)) {
                        mVideoViewLayout.initAdData(null, url);
                    } else {
                        // A valid response supplies both the ad configuration and the VodBean
                        // behind the statistics.
                        AdBaseBean adBaseBean = ADJsonUtil.parseAdData(t);
                        parseVodBean(t);
                        // The player receives the whole list, then ad data for the selected item,
                        // then that item as the current PlayBean.
                        if (playBeans.size() > 0) {
                            mVideoViewLayout.setDramaDataList(playBeans);
                            mVideoViewLayout.initAdData(adBaseBean, playBeans.get(playIndex));
                            mVideoViewLayout.setPlayBean(playBeans.get(playIndex));
                        } else {
                            mVideoViewLayout.initAdData(adBaseBean, url);
                        }

                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    // On a network error the bundle url is handed to loadVideoUrl.
                    loadVideoUrl(url);
                }
            });
        } else {
            // No request in this mode, so mVodBean and the statistics bean stay null.
            PlayBean bean = new PlayBean();
            bean.setId(id_2);
            bean.setM3u8(url);
            mVideoViewLayout.setPlayBean(bean);
        }

    }

    @Override
    public void loadVideoUrl(String url) {
        if (playBeans.size() > 0) {
            return;
        }
        mVideoViewLayout.setVideoUrl(url);
        // For audio content ("1") the video area shows audio_pic_url sized from Variable.HEIGHT
        // and Variable.WIDTH; without a picture or image view the image is set GONE.
        if (TextUtils.equals("1", is_audio)) {
            ImageView ivAudio = mVideoViewLayout.getImageOnVideoView();
            if (!TextUtils.isEmpty(audio_pic_url) && ivAudio != null) {
                Util.setVisibility(ivAudio, View.VISIBLE);
                ImageLoaderUtil.loadingImg(mContext, Util.getImageUrlByWidthHeight(audio_pic_url, Variable.HEIGHT, Variable.WIDTH), ivAudio);
            } else {
                Util.setVisibility(ivAudio, View.GONE);
            }
        }
    }

    @Override
    public void fullScreen() {

    }

    @Override
    public void share() {
        Bundle bundle = new Bundle();
        // Playlist mode shares the selected VodBean's data; otherwise the bundle-provided title,
        // content_url and pic_url are used.
        if (vodlist != null && vodlist.size() > 0) {
            VodBean vodBean = this.vodlist.get(playIndex);
            String content = "我正通过@" + Variable.APP_NAME + " 客户端观看《" + vodBean.getTitle() + "》 ";
            bundle.putString("title", vodBean.getTitle());
            bundle.putString("content", content);
            bundle.putString("module", sign);
            Map<String, String> map = ConfigureUtils.getModuleData(sign);
            // For a ModVod module an out-link query is appended, joined with & when the URL
            // already holds ? and with ? otherwise, e.g. page?p=1 becomes
            // page?p=1&_hgOutLink=vod/newsDetail&id=7.
            if (map != null && TextUtils.equals("ModVod", ConfigureUtils.getMultiValue(map, "native_uniqueid", ""))) {
                String content_url = "";
                if (!TextUtils.isEmpty(vodBean.getContent_url()) && vodBean.getContent_url().contains("?")) {
                    content_url = "&_hgOutLink=vod/newsDetail&id=" + vodBean.getId();
                } else {
                    content_url = "?_hgOutLink=vod/newsDetail&id=" + vodBean.getId();
                }
                bundle.putString("content_url", vodBean.getContent_url() + content_url);
            } else {
                bundle.putString("content_url", vodBean.getContent_url());
            }

            bundle.putString("pic_url", vodBean.getIndexpic());
            bundle.putString("from_full_video", "1");
            // Share statistics come from getCloudShareBean, which unlike getCloudBean leaves the
            // content type unset.
            bundle.putSerializable("CloudStatisticsbean", getCloudShareBean(vodBean));
        } else {
            String content = "我正通过@" + Variable.APP_NAME + " 客户端观看《" + title + "》 ";
            bundle.putString("title", title);
            bundle.putString("content", content);
            bundle.putString("module", sign);
            bundle.putString("content_url", content_url);
            bundle.putString("pic_url", pic_url);
            bundle.putString("from_full_video", "1");
            // In single-URL mode mVodBean is null, so the statistics entry is null.
            bundle.putSerializable("CloudStatisticsbean", getCloudShareBean(mVodBean));
        }

        Go2Util.goShareActivity(this, sign, bundle, share_map);
    }

    @Override
    public void comment() {
        // The comment screen opens only when both the content id and the module id are known;
        // otherwise nothing happens.
        if (!TextUtils.isEmpty(id_2) && !TextUtils.isEmpty(module_id)) {
            Bundle bundle = new Bundle();
            bundle.putString("cmid", id_2);
            bundle.putString("app_uniqueid", bundle_id);
            bundle.putString("mod_uniqueid", module_id);
            bundle.putString("content_id", content_id);
            bundle.putString("column_id", column_id);
            Go2Util.goToComment(mContext, sign, false, bundle);
        }

    }

    @Override
    public void back() {
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press finishes the screen and asks for portrait if still landscape; returning
        // false reports every key as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        return false;
    }


    /**
     * Builds the payload for click and duration reports: null for a null bean, bundle id "vod"
     * when the bean has none, and content type set to content.
     */
    public CloudStatisticsShareBean getCloudBean(VodBean mVodBean) {
        CloudStatisticsShareBean shareBean = null;
        if (mVodBean != null) {
            shareBean = new CloudStatisticsShareBean();
            shareBean.setSite_id(mVodBean.getSite_id());
            if (TextUtils.isEmpty(mVodBean.getBundle_id())) {
                shareBean.setBundle_id("vod");
            } else {
                shareBean.setBundle_id(mVodBean.getBundle_id());
            }
            shareBean.setColumn_id(mVodBean.getColumn_id());
            shareBean.setColumn_name(mVodBean.getColumn_name());
            shareBean.setContent_fromid(mVodBean.getContent_fromid());
            shareBean.setContent_id(mVodBean.getContent_id());
            shareBean.setPublish_time(mVodBean.getPublish_time());
            shareBean.setTitle(mVodBean.getTitle());
            shareBean.setModule_id(mVodBean.getModule_id());
            shareBean.setContent_type(String.valueOf(StatsContentType.content));
        }
        return shareBean;
    }


    private void parseVodBean(String t) {
        // The statistics bean must exist before afterPageFinished sends the click report.
        mVodBean = JsonUtil.getVodBean(t);
        statisticsShareBean = getCloudBean(mVodBean);
        afterPageFinished();
    }

    /**
     * Sends a duration event built with the live-content params, with data_num carrying the
     * watched seconds as text.
     */
    private void onStatisticsAction(Context mContext, String time_out) {
        if (mVodBean == null) {
            return;
        }
        if (statisticsShareBean != null) {
            statisticsShareBean.setData_num(time_out);
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getLiveContentParams(mContext, statisticsShareBean, String.valueOf(StatsEventType.duration)));
        }

    }


    /**
     * Copies the same fields as getCloudBean except the content type; used for the share bundle.
     */
    private CloudStatisticsShareBean getCloudShareBean(VodBean mVodBean) {
        CloudStatisticsShareBean shareBean = null;
        if (mVodBean != null) {
            shareBean = new CloudStatisticsShareBean();
            shareBean.setSite_id(mVodBean.getSite_id());
            if (TextUtils.isEmpty(mVodBean.getBundle_id())) {
                shareBean.setBundle_id("vod");
            } else {
                shareBean.setBundle_id(mVodBean.getBundle_id());
            }
            shareBean.setColumn_id(mVodBean.getColumn_id());
            shareBean.setColumn_name(mVodBean.getColumn_name());
            shareBean.setContent_fromid(mVodBean.getContent_fromid());
            shareBean.setContent_id(mVodBean.getContent_id());
            shareBean.setPublish_time(mVodBean.getPublish_time());
            shareBean.setTitle(mVodBean.getTitle());
            shareBean.setModule_id(mVodBean.getModule_id());
        }
        return shareBean;
    }

    /**
     * Row adapter for the playlist; items and selected come from DataListAdapter.
     */
    public class VideoDetailDramatAdapter extends DataListAdapter {

        private Context mContext;
        private Map<String, String> module_data;

        public VideoDetailDramatAdapter(Context context, Map<String, String> module_data) {
            mContext = context;
        }

        @Override
        public List getItems() {
            return super.getItems();
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when no recycled view is passed in; the child views are
            // fetched through ViewHolder on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext)
                        .inflate(R.layout.video_typetwo_player_drama, null);
            }
            ImageView typeone_video_icon = (ImageView) ViewHolder.getView(convertView, R.id.player_drama_video_icon);
            TextView typeone_video_title = (TextView) ViewHolder.getView(convertView, R.id.player_drama_video_title);
            TextView typeone_video_time = (TextView) ViewHolder.getView(convertView, R.id.player_drama_video_time);
            // Items are the PlayBeans appended in initDate.
            PlayBean bean = (PlayBean) items.get(position);
            typeone_video_title.setText(bean.getTitle());
            typeone_video_time.setText(bean.getDates());
            ImageLoaderUtil.loadingImg(mContext, bean.getImg(), typeone_video_icon, R.drawable.default_logo_50);
            // Playable rows are drawn in the main colour when selected and white otherwise,
            // unplayable rows grey; initDate marks every item playable.
            if (bean.isCanplay()) {
                if (selected == position) {
                    typeone_video_title.setTextColor(Variable.MAIN_COLOR);
                    typeone_video_time.setTextColor(Variable.MAIN_COLOR);
                } else {
                    typeone_video_title.setTextColor(Color.parseColor("#FFFFFF"));
                    typeone_video_time.setTextColor(Color.parseColor("#FFFFFF"));
                }
            } else {
                typeone_video_title.setTextColor(Color.parseColor("#666666"));
                typeone_video_time.setTextColor(Color.parseColor("#666666"));
            }

            return convertView;
        }

    }
}
