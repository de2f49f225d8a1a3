/*
 * Reads news articles aloud through the Baidu TTS engine (wrapped by BDTTsUtils) and shows a
 * floating player window for them. onCreate reads speed, voice and URL settings, builds the engine
 * on a background task and registers for events. onBind reads display options from the intent and
 * builds the float views. Clients then get the service through NewsBinder and call initDataView or
 * initDataByIdView. Both read a saved play list from FinalDb and fetch the article JSON in
 * getNewsDetailsDatas, which joins its fields into text, splits it into speech bags and speaks
 * them. The speech listener records the current utterance so that voice or speed changes resume
 * from it, and in loop mode it passes the next position to mHandler when the last bag ends.
 */
package com.zenbefen.android.factory.baiduspeech.services;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.TypeReference;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizeBag;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.zenbefen.android.factory.baiduspeech.BDTTsDialogStyleOneActivity;
import com.zenbefen.android.factory.baiduspeech.BDTTsDialogStyleTwoActivity;
import com.zenbefen.android.factory.baiduspeech.R;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.baiduspeech.beans.NewsHistoryBean;
import com.zenbefen.android.factory.baiduspeech.beans.NewsMp3AsyncTask;
import com.zenbefen.android.factory.baiduspeech.utils.BDTTsUtils;
import com.zenbefen.android.factory.util.DetailJsonUtil;
import com.zenbefen.android.factory.baiduspeech.utils.SpareStringUtils;
import com.zenbefen.android.factory.baiduspeech.views.FloatWindows;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.json.CoreJsonUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IReadNewsAction so that clicks in the float views call back into the onXxxAction
 * methods below.
 */
public class ReadNewsService extends Service implements IReadNewsAction {
    private static final String TAG = "ReadNewsService";
    protected BDTTsUtils mBdtTsUtils;
    /**
     * sign is the module sign used to choose the detail URL and to build the jump to the audio
     * cache page when a download already exists.
     */
    protected String baiDuSpeechSpeed, sign;

    /**
     * Downloads are saved under Variable.FILE_PATH in the NewsDetailMp3 folder; the same pair is
     * also passed to the view in updateByData.
     */
    private String mFilePath = Variable.FILE_PATH,
            mFileName = "NewsDetailMp3";
    /**
     * status stays -1 until a control is called, then becomes 0 after pause, 1 after resume or
     * readContent, and 2 after stop.
     */
    protected int mCurrentPostion = 0,
            ServiceStyle,
            status = -1;//语音停止 暂停 播放的状态
    protected boolean baiDuSpeechType;
    private NewsDetailBean mNewsDetailBean;
    protected String mUrl;
    /**
     * Static, so it is shared by every instance; the listener and the speed/voice tasks parse
     * utterance ids as indexes into this list.
     */
    public static List<SpeechSynthesizeBag> mSpeechSynthesizeBagList;
    private Context mContext;
    /**
     * mLoadState is 0 when idle or failed, 1 while a download runs and 2 after success;
     * mSpeechMaxList is the bag count and mListMaxPos the play-list size used for wrap-around.
     */
    private int mLoadState, mSpeechMaxList, mListMaxPos;
    protected int mReadNewsStyle;
    private ArrayList<NewsHistoryBean> mNewsHistoryBeenList;
    protected FloatWindows mFloatWindows;
    protected String mColumnId = "", mCurrentId;
    /**
     * Set to "000" whenever nothing is being read: initially, in closeFloatView, and when the last
     * bag finishes.
     */
    public static String mCid = "000";
    /**
     * true loops through the whole play list and false reads a single item; it is static, so it
     * holds across service instances.
     */
    protected static boolean mMore_Start;
    private CountDownTimer mCountDownTimer;
    private TelephonyManager mTelephonyManager;
    protected boolean showFloat = true, showTimeSource = true, isOnlyReadContent = false;
    protected Intent mReadNewsIntent;
    protected IReadNewsView newsViewImpl;

    @Override
    public IBinder onBind(Intent intent) {
        //每次绑定均重设一遍
        mReadNewsIntent = intent;
        // Extras are read again on every bind and override the field defaults; floatStyle defaults
        // to 1, which initFloatWindows maps to ReadNewsView1.
        sign = intent.getStringExtra("sign");
        showFloat = intent.getBooleanExtra("showFloat", true);
        mReadNewsStyle = intent.getIntExtra("floatStyle", 1);//默认悬浮窗风格
        showTimeSource = intent.getBooleanExtra("showTimeSource", true);//默认显示时间和来源
        isOnlyReadContent = intent.getBooleanExtra("isOnlyReadContent", false);//仅仅朗读正文
        if (showFloat) {
            // Uses mContext, which onCreate set earlier, since Android calls onCreate before
            // onBind.
            initFloatWindows();
        }
        return new NewsBinder();
    }

    /**
     * 初始化悬浮窗
     */
    public void initFloatWindows() {
        // Style 1 selects ReadNewsView1 and any other value selects ReadNewsView; onSettingAction
        // instead tests for 0 when it picks the dialog.
        if (mReadNewsStyle == 1) {
            newsViewImpl = new ReadNewsView1(mContext);
        } else {
            newsViewImpl = new ReadNewsView(mContext);
        }
        mFloatWindows = new FloatWindows(this);
        // The float view is the collapsed bubble and the spread view is the expanded panel that
        // onCloseSpread and onSettingAction close.
        mFloatWindows.setFloatView(newsViewImpl.initFloatView());
        mFloatWindows.setSpreadView(newsViewImpl.initSpreadView());
        newsViewImpl.setOnClickAction(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        baiDuSpeechSpeed = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/baiDuSpeechSpeed", "5");
        baiDuSpeechType = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/baiDuSpeechType", "1"));

        // The engine is built off the main thread, so mBdtTsUtils stays null until the task
        // finishes; this is why pause, resume, stop and isPlaying check it for null.
        new InitAsyncTask().execute();

        mContext = this;

        ServiceStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/readNewsStyle", "0"));

        EventUtil.getInstance().register(this);

        // The URL ends in "&id=" so that an article id can be appended directly; initDataByIdView
        // may replace it according to the sign.
        mUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url") + "&id=";

        // The call-state listener is registered only when READ_PHONE_STATE is granted; without it,
        // incoming calls do not pause reading.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

    }

    /**
     * Builds the engine only when the listener field exists. It applies the configured speed
     * (default "5") and selects the male voice when baiDuSpeechType is true, otherwise the female
     * voice, before initialTts.
     */
    protected void initBDTTS() {
        if (null != mSpeechSynthesizerListener) {
            mBdtTsUtils = new BDTTsUtils(ReadNewsService.this, mSpeechSynthesizerListener);
            mBdtTsUtils.setChangeSpeech(baiDuSpeechSpeed);
            mBdtTsUtils.setSpeekModel_cn(baiDuSpeechType ? "男声" : "女声");
            mBdtTsUtils.initialTts();
        }
    }

    /**
     * 暂停和恢复
     */
    public void pause() {
        // status changes even when no engine exists, but the pause event is posted to listeners
        // only when the engine is there to pause.
        status = 0;
        if (mBdtTsUtils != null) {
            mBdtTsUtils.pause();
            EventUtil.getInstance().post("readNewsService", "readNews_state_pause", mCurrentId);
        }
    }

    public void resume() {
        status = 1;
        if (mBdtTsUtils != null) {
            mBdtTsUtils.resume();
            EventUtil.getInstance().post("readNewsService", "readNews_state_start", mCurrentId);
        }
        // Pauses AudioService after resuming, so that speech and the other audio player do not
        // play at once.
        stopAudioService();
    }

    /**
     * Only sets status and stops the engine; no event is posted and the view's play icon is left
     * as it is.
     */
    public void stop() {
        status = 2;
        if (mBdtTsUtils != null) {
            mBdtTsUtils.stop();
        }
    }

    public boolean isPlaying() {
        if (mBdtTsUtils != null) {
            return mBdtTsUtils.isPlaying();
        }
        return false;
    }

    //播放状态
    public int getStatus() {
        return status;
    }

    /**
     * 提供一个外露的接口让外部可以直接朗读
     *
     * @param mString 要朗读的文本
     */
    public void readContent(String mString) {
        // Replaces the shared bag list and fully resets the engine (stop, release, initialTts)
        // before batchSpeak, so earlier text is dropped. Any exception is swallowed, which leaves
        // the previous playback state in place.
        try {
            mSpeechSynthesizeBagList = SpareStringUtils.getSpeechSynthesizeBagList(mString);
            mSpeechMaxList = mSpeechSynthesizeBagList.size();//获取队列的长度
            if (mSpeechSynthesizeBagList != null) {
                mBdtTsUtils.stop();
                mBdtTsUtils.releaseSource();
                mBdtTsUtils.initialTts();
                mBdtTsUtils.batchSpeak(mSpeechSynthesizeBagList);
                status = 1;
            }
            stopAudioService();
        } catch (Exception e) {
        }
    }

    /**
     * 停止音频播放
     */
    public void stopAudioService() {
        try {
            //若音频在播放，则停止音频播放
            if (Util.isServiceRunning(mContext, "com.zenbefen.android.factory.service.AudioService")) {
                Intent mIntent = new Intent(mContext, AudioService.class);
                mIntent.putExtra("state", "pause");
                mIntent.putExtra("outLink", AudioService.outLink);
                mIntent.putExtra("continue_play", false);
                mContext.startService(mIntent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 下个上个的时候调用这个
     *
     * @param position 列表中的位置
     */
    public void initDataView(int position, String columnid) {
        // Does nothing in single-article mode. isFromNewsDetail starts true, so list navigation
        // works only after initDataByIdView has found its id in the saved list.
        if (isFromNewsDetail) {
            return;
        }
        mNewsHistoryBeenList = getAudioList(columnid);
        mListMaxPos = mNewsHistoryBeenList.size();
        mColumnId = columnid;
        mCurrentPostion = position;
        getSavedBean(columnid);
        // Fields are updated even when the position is out of range; with an empty saved list
        // mListMaxPos becomes 0 and nothing is loaded.
        if (position >= mNewsHistoryBeenList.size()) {
            return;
        }
        loadNewsHistoryView(mNewsHistoryBeenList.get(position));
    }

    @Deprecated
    public void initDataByIdView(String id, String columnid) {
        initDataByIdView(id, columnid, "");
    }

    /**
     * Stores the sign, assumes single-article mode, then searches the saved play list of the
     * column for the id.
     */
    public void initDataByIdView(String id, String columnid, String sign) {
        this.sign = sign;

        isFromNewsDetail = true;
        mNewsHistoryBeenList = getAudioList(columnid);
        LogUtil.d(TAG, "mNewsHistoryBeenList：" + mNewsHistoryBeenList.size());
        mListMaxPos = mNewsHistoryBeenList.size();

        mColumnId = columnid;

        // The loop does not break, so if the id appears more than once, the last matching entry
        // ends up as the loaded and current position.
        for (int i = 0; i < mNewsHistoryBeenList.size(); i++) {
            if (TextUtils.equals(mNewsHistoryBeenList.get(i).getAudioid(), id) == true) {
                mCurrentPostion = i;
                NewsHistoryBean bean = mNewsHistoryBeenList.get(i);
                if (bean == null)
                    return;
                //在列表里找到了 那不需要走下面请求
                isFromNewsDetail = false;
                loadNewsHistoryView(bean);
                EventPostPosition();
            }
        }
        // Reached only when the id was not in the list. The article is then fetched directly,
        // using the module's own api detail_url if present, else publish/detail_url_plus for signs
        // containing "_plus", else publish/detail_url. An empty sign leaves mUrl as before.
        if (isFromNewsDetail) {
            if (!TextUtils.isEmpty(sign)) {
                Map<String, String> mModuleData = ConfigureUtils.getModuleData(sign);

                Map data = null;
                if (null != mModuleData) {
                    data = ConfigureUtils.toMap(mModuleData.get("api"));
                }
                if (null != data && !TextUtils.isEmpty(ConfigureUtils.getMultiValue(data, "detail_url", ""))) {
                    mUrl = ConfigureUtils.getUrl(data, "detail_url") + "&id=";
                } else {
                    if (!TextUtils.isEmpty(sign) && sign.contains("_plus")) {
                        mUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url_plus") + "&id=";
                    } else {
                        mUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url") + "&id=";
                    }
                }
            }
            getNewsDetailsDatas(mUrl + id);
            mCid = id;
            EventUtil.getInstance().post("readNewsService", "readNews_init_single_item", id);
        }
    }

    public void hideLastNextAction(String news_title) {
        if (newsViewImpl != null) {
            newsViewImpl.hideLastNextAction(news_title);
        }
    }

    /**
     * @param mNewsHistoryBean 要展示的条目
     */
    protected void loadNewsHistoryView(NewsHistoryBean mNewsHistoryBean) {
        if (mNewsHistoryBean == null) {
            return;
        }
        // Ids and the view are updated only when the float window is in use. Play state 0 is the
        // playing icon and 1 the paused icon, as onPlayAction shows.
        if (showFloat) {
            mCurrentId = mNewsHistoryBean.getCid();
            mCid = mNewsHistoryBean.getAudioid();
            newsViewImpl.updateByData(mNewsHistoryBean, mFilePath, mFileName);
            newsViewImpl.updatePlayState(0);
        }
        // In single-article mode the caller has already fetched the detail and this method is
        // called back from that fetch, so it only hides prev/next here. Fetching again would
        // repeat the request.
        if (isFromNewsDetail && newsViewImpl != null) {
            Util.setVisibility(newsViewImpl.getNextIcon(), View.GONE);
            Util.setVisibility(newsViewImpl.getPreIcon(), View.GONE);
        } else if (!isFromNewsDetail) {
            getNewsDetailsDatas(mUrl + mNewsHistoryBean.getAudioid());
        }
    }

    public void show() {
        if (mFloatWindows != null) {
            mFloatWindows.show();
        }
    }

    public void dismiss() {
        if (mFloatWindows != null) {
            mFloatWindows.dismiss();
        }
    }

    public void getNewsDetailsDatas(String url) {
        // Closes any other floating view and its service before the detail request starts.
        FloatViewUtil.closeFloatViewAndSerivce(this);
        DataRequestUtil.getInstance(mContext).request(url, 0, Util.getRequestHeader(mContext), new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String json) {
                try {
                    //解析详细数据
                    mNewsDetailBean = DetailJsonUtil.getNewsDetailContent(json);
                    if (mNewsDetailBean != null) {
                        // The download menu is enabled only when the article has a voice_read MP3
                        // address.
                        if (newsViewImpl != null && Util.isEmpty(mNewsDetailBean.getVoice_read())) {
                            newsViewImpl.setDownloadMenu(false);
                        } else if (newsViewImpl != null) {
                            newsViewImpl.setDownloadMenu(true);
                        }
                        if (isFromNewsDetail) {
                            // In single-article mode a play-list entry is built from the detail
                            // itself, with the article id used for both audioid and cid.
                            NewsHistoryBean readnewsbean = new NewsHistoryBean();
                            readnewsbean.setAudioid(mNewsDetailBean.getId());
                            readnewsbean.setCid(mNewsDetailBean.getId());
                            readnewsbean.setTitle(mNewsDetailBean.getTitle());
                            readnewsbean.setMp3url(mNewsDetailBean.getVoice_read());
                            readnewsbean.setIndexPic(mNewsDetailBean.getIndexpic());
                            loadNewsHistoryView(readnewsbean);
                        }
                        StringBuilder str = new StringBuilder();


                        // Text order when not content-only: title, formatted publish time, source
                        // label with source, brief, then content. For example, with showTimeSource
                        // false this gives title + brief + content.
                        if (isOnlyReadContent) {//仅仅朗读正文
                            str.append(mNewsDetailBean.getContent_read());
                        } else {//标题+(时间+来源)+摘要+正文
                            str.append(mNewsDetailBean.getTitle());
                            if (showTimeSource) {
                                // Time is skipped when empty or "0", and a conversion failure only
                                // drops the time, not the rest of the text.
                                if (!TextUtils.isEmpty(mNewsDetailBean.getPublish_time()) && !"0".equals(mNewsDetailBean.getPublish_time())) {
                                    //防止时间戳转换报错
                                    try {
                                        str.append(DataConvertUtil.timestampToString(DataConvertUtil.timestampToLong(mNewsDetailBean.getPublish_time()), "yyyy-MM-dd HH:mm:ss"));
                                    } catch (Exception e) {}
                                }
                                if (!TextUtils.isEmpty(mNewsDetailBean.getSource())) {
                                    str.append(getString(R.string.source_str)).append(mNewsDetailBean.getSource());
                                }
                            }

                            if (!TextUtils.isEmpty(mNewsDetailBean.getBrief())) {
                                str.append(mNewsDetailBean.getBrief());
                            }

                            // When Variable.CUSTOMER_ID is "267", the body is read only if
                            // showTimeSource is true; for every other id it is always appended.
                            if(TextUtils.equals("267",Variable.CUSTOMER_ID)){
                                if(showTimeSource){
                                    str.append(mNewsDetailBean.getContent_read());
                                }
                            }else{
                                str.append(mNewsDetailBean.getContent_read());
                            }
                        }

                        // The new bags replace the shared list and the engine is reset exactly as
                        // in readContent, so a new article always restarts from bag 0.
                        mSpeechSynthesizeBagList = SpareStringUtils.getSpeechSynthesizeBagList(str.toString());
                        if (mSpeechSynthesizeBagList != null) {
                            mSpeechMaxList = mSpeechSynthesizeBagList.size();//获取队列的长度
                        }
                        if (mSpeechSynthesizeBagList != null) {
                            mBdtTsUtils.stop();
                            mBdtTsUtils.releaseSource();
                            mBdtTsUtils.initialTts();
                            mBdtTsUtils.batchSpeak(mSpeechSynthesizeBagList);
                        }
                        stopAudioService();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String json) {
                LogUtil.d(json);
            }
        });
    }

    /**
     * Finds saved NewsHistoryBean rows whose columnname equals the column id and returns the first
     * row, or null when none match.
     */
    public NewsHistoryBean getSavedBean(String columnid) {
        FinalDb mFinalDb = Util.getFinalDb();
        List<NewsHistoryBean> localBeanlist = mFinalDb.findAllByWhere(NewsHistoryBean.class, new String[]{"columnname"}, new String[]{columnid});

        if (localBeanlist != null && localBeanlist.size() > 0) {
            return localBeanlist.get(0);
        }
        return null;
    }

    /**
     * audio_list holds ';'-separated JSON objects, each parsed into one entry; for example
     * "{...};{...}" gives two entries. A missing row or empty field gives an empty list, never
     * null.
     */
    protected ArrayList<NewsHistoryBean> getAudioList(String columnid) {
        ArrayList<NewsHistoryBean> localAudioList = new ArrayList<>();
        NewsHistoryBean mNewsHistoryBean = getSavedBean(columnid);
        if (mNewsHistoryBean == null || TextUtils.isEmpty(mNewsHistoryBean.getAudio_list())) {
            return localAudioList;
        }
        String[] audios = getSavedBean(columnid).getAudio_list().split(";");
        for (String s : audios) {
            localAudioList.add(CoreJsonUtil.getJsonByTypeReference(s, new TypeReference<NewsHistoryBean>() {
            }));
        }
        return localAudioList;
    }

    /**
     * Restarts the engine with a new speed and continues from the last utterance that started. For
     * example, if mLastUtteranceId is "3" and there are 10 bags, bags 3 to 9 are spoken.
     */
    public class SpeechSpeedTask extends AsyncTask<Integer, Integer, Integer> {

        public String mValue;

        public SpeechSpeedTask(String value) {
            this.mValue = value;
        }

        @Override
        protected Integer doInBackground(Integer... objects) {
            if (mSpeechSynthesizeBagList != null) {
                mBdtTsUtils.stop();
                mBdtTsUtils.releaseSource();
                mBdtTsUtils.initialTts();
                mBdtTsUtils.setChangeSpeech(mValue);
                mBdtTsUtils.batchSpeak(mSpeechSynthesizeBagList.subList(Integer.valueOf(mLastUtteranceId), mSpeechSynthesizeBagList.size()));
            }
            return null;
        }
    }

    /**
     * Same resume-from-last-utterance restart as SpeechSpeedTask, but it changes the voice and
     * skips the explicit stop before release.
     */
    public class SpeechAsyncTask extends AsyncTask<Integer, Integer, Integer> {

        public String mValue;

        public SpeechAsyncTask(String value) {
            this.mValue = value;
        }

        @Override
        protected Integer doInBackground(Integer... objects) {
            if (mSpeechSynthesizeBagList != null) {
                mBdtTsUtils.setSpeekModel_cn(mValue);
                mBdtTsUtils.releaseSource();
                mBdtTsUtils.initialTts();
                mBdtTsUtils.batchSpeak(mSpeechSynthesizeBagList.subList(Integer.valueOf(mLastUtteranceId), mSpeechSynthesizeBagList.size()));
            }
            return null;
        }
    }

    public class InitAsyncTask extends AsyncTask<Integer, Integer, Integer> {

        @Override
        protected Integer doInBackground(Integer... objects) {
            initBDTTS();
            return null;
        }
    }

    @Override
    public void onCloseSpread() {
        // Assumes mFloatWindows exists, which is true only after a bind with showFloat enabled.
        mFloatWindows.closeSpreadView();
    }

    @Override
    public void onStopAction() {
        // closeFloatView releases the engine first; the service is then stopped with the intent
        // saved at bind time, and listeners are told the window closed.
        closeFloatView();
        stopService(mReadNewsIntent);
        EventUtil.getInstance().post("readNewsFloatWindowClose", null);
    }

    @Override
    public void onBackAction() {
        if (isFromNewsDetail) {
            return;
        }
        // Wraps backwards: from position 0 in a list of 5, it moves to 4.
        mCurrentPostion--;
        if (mCurrentPostion < 0) {
            mCurrentPostion = mListMaxPos - 1;
        }
        initDataView(mCurrentPostion, mColumnId);
        EventUtil.getInstance().post("readNewsService", "readNews_refresh_icon", null);
        newsViewImpl.updatePlayState(0);
    }

    @Override
    public void onNextAction() {
        if (isFromNewsDetail) {
            return;
        }
        // Wraps forwards: from position 4 in a list of 5, it moves to 0.
        mCurrentPostion++;
        if (mCurrentPostion > mListMaxPos - 1) {
            mCurrentPostion = 0;
        }
        initDataView(mCurrentPostion, mColumnId);
        EventUtil.getInstance().post("readNewsService", "readNews_refresh_icon", null);
        newsViewImpl.updatePlayState(0);
    }

    @Override
    public void onPlayAction() {
        // Toggles playback without updating status; the resume branch expects the engine to have
        // been created already.
        if (isPlaying()) {
            mBdtTsUtils.pause();
            EventUtil.getInstance().post("readNewsService", "readNews_state_pause", mCurrentId);
            newsViewImpl.updatePlayState(1);
        } else {
            mBdtTsUtils.resume();
            EventUtil.getInstance().post("readNewsService", "readNews_state_start", mCurrentId);
            newsViewImpl.updatePlayState(0);
        }
    }

    @Override
    public void onSettingAction() {
        mFloatWindows.closeSpreadView();
        Intent intent;

        // Style 0 opens the first dialog style and any other value opens the second; NEW_TASK is
        // needed because a Service has no activity task.
        if (mReadNewsStyle == 0) {
            intent = new Intent(this, BDTTsDialogStyleOneActivity.class);
        } else {
            intent = new Intent(this, BDTTsDialogStyleTwoActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onDownLoadAction() {
        DownLoadNewsFile();
    }

    public boolean isShowFloating() {
        // Requires mFloatWindows to exist, so it is valid only after a bind with showFloat
        // enabled.
        return mFloatWindows.isShowing();
    }

    /**
     * 点击列表的时候
     */
    public void synchPlayIcon() {
        // Sets the icon from the engine's real state: 0 when it is playing and 1 otherwise.
        if (isPlaying()) {
            newsViewImpl.updatePlayState(0);
        } else {
            newsViewImpl.updatePlayState(1);
        }
    }

    /**
     * 关闭悬浮窗
     */
    public void closeFloatView() {
        // Posts the finish state, releases the engine and clears both ids before dismissing. The
        // final refresh therefore carries an empty id, so lists clear their highlight even when
        // the user closed the window by hand.
        EventUtil.getInstance().post("readNewsService", "readNews_finish_state", null);
        mBdtTsUtils.releaseSource();
        mCurrentId = "";
        mCid = "000";
        dismiss();
        //关闭悬浮窗的时候刷新一下列表，以防手动关闭
        EventPostPosition();
    }

    /**
     * These setters only change the stored flags; they affect the next fetch or the next
     * initFloatWindows and do not rebuild existing views.
     */
    public void setShowTimeSource(boolean showTimeSource) {
        this.showTimeSource = showTimeSource;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setReadNewsStyle(int readNewsStyle) {
        this.mReadNewsStyle = readNewsStyle;
    }

    public void setShowFloat(boolean showFloat) {
        this.showFloat = showFloat;
    }

    public void setOnlyReadContent(boolean onlyReadContent) {
        this.isOnlyReadContent = onlyReadContent;
    }

    public class NewsBinder extends Binder {
        /**
         * Returns the running instance so that bound clients can call its methods directly.
         */
        public ReadNewsService getService() {
            return ReadNewsService.this;
        }
    }

    /**
     * 接收朗读设置页发来的事件
     *
     * @param eventBean 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean eventBean) {
        // Voice changes restart from the last utterance on a background task. The speed value
        // arrives as an Integer and is passed on as a string. Timer values "15", "30", "60" and
        // "90" become minutes in milliseconds, for example 15 gives 900000; "close" cancels, and
        // any other string is ignored.
        if (EventUtil.isEvent(eventBean, "BDTTsDialogActivity", "speech_man")) {
            new SpeechAsyncTask("男声").execute();
            newsViewImpl.updatePlayState(0);
        }
        //女声
        else if (EventUtil.isEvent(eventBean, "BDTTsDialogActivity", "speech_female")) {
            new SpeechAsyncTask("女声").execute();
            newsViewImpl.updatePlayState(0);
        }
        //语速
        else if (EventUtil.isEvent(eventBean, "BDTTsDialogActivity", "source")) {
            int value = (Integer) eventBean.object;
            new SpeechSpeedTask("" + value).execute();
        }
        //单曲循环
        else if (EventUtil.isEvent(eventBean, "BDTTsDialogActivity", "one_start")) {
            mMore_Start = false;
        }
        //全部循环
        else if (EventUtil.isEvent(eventBean, "BDTTsDialogActivity", "more_start")) {
            mMore_Start = true;
        }
        //定时器
        else if (EventUtil.isEvent(eventBean, "BDTTsDialogActivity", "Timer")) {
            String Min = (String) eventBean.object;

            if (Min.equals("close")) {
                RelearuseCountDownTimer();
            }
            //15分钟
            else if (Min.equals("15")) {
                CountDownTimer(1000 * 60 * 15);
            }
            //30分钟
            else if (Min.equals("30")) {
                CountDownTimer(1000 * 60 * 30);
            }
            //60分钟
            else if (Min.equals("60")) {
                CountDownTimer(1000 * 60 * 60);
            }
            //90分钟
            else if (Min.equals("90")) {
                CountDownTimer(1000 * 60 * 90);
            }
        }
    }

    //音频下载
    public void DownLoadNewsFile() {
        // Target is FILE_PATH/NewsDetailMp3/<title>.mp3. A title whose canonical path leaves that
        // folder, such as one containing "../", is rejected. An existing file opens the audio
        // cache page instead of downloading again, and mLoadState 1 blocks a second download.
        if (mNewsDetailBean == null) {
            return;
        }
        final String path = mNewsDetailBean.getVoice_read();
        if (path == null) {
            return;
        }
        final File file = new File(mFilePath, mFileName);
        if (!file.exists()) {
            file.mkdirs();
        }
        final File targetfile = new File(file.getPath() + File.separator + mNewsDetailBean.getTitle() + ".mp3");
        if (!isInsideFolder(file, targetfile)) {
            return;
        }
        if (targetfile.exists()) {
            Go2Util.goTo(this, Go2Util.join(sign, "ModUserCenterAudioCache", null), "", "", null);
            return;
        }

        if (mLoadState == 1) {
            return;
        }
        mLoadState = 1;
        newsViewImpl.updateDownloadState(false);
        /**
         * 保存本地
         */
        final String id = mNewsDetailBean.getId();
        final String title = mNewsDetailBean.getTitle();
        final String imgPath = mNewsDetailBean.getIndexpic();
        final String url = path;
        final String targetPath = file.getPath();
        DataRequestUtil.getInstance(mContext).downLoad(url, targetPath, title, new HGLNet.FileResponseListener() {
            @Override
            public void successResponse(File response) {

                // Only after the downloaded file is renamed to the title does the state become 2
                // and the view show completion; a local record is then saved by NewsMp3AsyncTask.
                if (response.renameTo(targetfile)) {
                    mLoadState = 2;
                    ToastDownLoad();
                    new NewsMp3AsyncTask(id, imgPath, title, targetfile.getPath()).execute();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String json) {
                // A failed request resets the state to 0 so that the download can be tried again.
                mLoadState = 0;
            }

        }, new HGLNet.ProgressResponseListener() {
            @Override
            public void progressResponse(int len) {

            }
        });

    }

    public void ToastDownLoad() {
        newsViewImpl.updateDownloadState(true);
    }

    /**
     * Appending the separator to the base stops a sibling folder such as "NewsDetailMp3x" from
     * matching by prefix. If a canonical path cannot be resolved, the target is treated as
     * outside.
     */
    private static boolean isInsideFolder(File folder, File target) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 定时器
     */
    protected void CountDownTimer(long EndTime) {
        // Cancels any running timer first, so only one sleep timer is active. Ticks every second
        // do nothing; on finish the engine is stopped and released, and a tap on the play icon is
        // simulated.
        RelearuseCountDownTimer();
        mCountDownTimer = new CountDownTimer(EndTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                //停止播放音频
                mBdtTsUtils.stop();
                mBdtTsUtils.releaseSource();
                mCountDownTimer.cancel();
                if (newsViewImpl.getPlayIcon() != null) {
                    newsViewImpl.getPlayIcon().performClick();
                }
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Cancels and clears the timer; it is safe to call when none is set.
     */
    protected void RelearuseCountDownTimer() {
        //先取消正在运行的定时器
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * 通知列表刷新当前条目
     */
    protected void EventPostPosition() {
        // Tells list screens to refresh the row for mCurrentId, which is empty right after
        // closeFloatView.
        EventUtil.getInstance().post("readNewsService", "readNews_refresh_item", mCurrentId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Event registration made in onCreate ends here, when the last client unbinds.
        EventUtil.getInstance().unregister(this);
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // Releases the engine, clears the shared bag list and stops listening for call state if a
        // listener was registered.
        super.onDestroy();

        if (null != mBdtTsUtils) {
            mBdtTsUtils.releaseSource();
        }

        if (null != mHandler) {
            mHandler.removeCallbacks(null);
            mHandler = null;
        }

        if (null != mSpeechSynthesizeBagList) {
            mSpeechSynthesizeBagList.clear();
            mSpeechSynthesizeBagList = null;
        }

        if (null != mTelephonyManager && null != mPhoneStateListener) {
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * Set in onSpeechStart to the id of the bag now playing; the speed and voice tasks parse it as
     * the index at which to resume, and it starts at "0".
     */
    protected String mLastUtteranceId = "0";//当前播放的id
    /**
     * Holds the index of the last bag once the second-to-last bag has finished, and stays empty
     * until then.
     */
    protected String mEndUtteranceId = "";//当前播放的end_id

    /**
     * 监听事件
     */
    protected SpeechSynthesizerListener mSpeechSynthesizerListener = new SpeechSynthesizerListener() {

        //合成播放过程回调 progress： 当前播放的字符位置
        @Override
        public void onSpeechProgressChanged(String utteranceId, int progress) {
            // Advances only when three things hold: the last bag is reached, its progress equals
            // that bag's text length, and loop mode is on. For example, with 5 bags, bag 3
            // finishing sets this to "4"; when bag 4 is fully spoken, the next wrapped position
            // goes to mHandler.
            if (mEndUtteranceId.equals(String.valueOf(mSpeechMaxList - 1))
                    && mSpeechSynthesizeBagList.get(Integer.valueOf(utteranceId)).getText().length() == progress
                    && mMore_Start == true) {
                mCurrentPostion++;
                if (mCurrentPostion > mListMaxPos - 1) {
                    mCurrentPostion = 0;
                }

                Message message = new Message();
                message.what = mCurrentPostion;
                mHandler.removeCallbacks(null);
                mHandler.sendMessage(message);
            }
        }

        @Override
        public void onSynthesizeStart(String utteranceId) {

        }

        //合成数据的回调接口
        @Override
        public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress, int engineType) {

        }

        @Override
        public void onSynthesizeFinish(String utteranceId) {

        }

        @Override
        public void onSpeechStart(String utteranceId) {
            mLastUtteranceId = utteranceId;
        }

        @Override
        public void onSpeechFinish(String utteranceId) {
            // Matches the second-to-last bag, index size-2. With a single bag the index to match
            // is -1, so this branch is not reached and mEndUtteranceId stays empty.
            if (utteranceId.equals(String.valueOf(mSpeechMaxList - 2))) {
                mEndUtteranceId = String.valueOf(Integer.valueOf(utteranceId) + 1);
                //播放完全部以后
                mCid = "000";
                EventUtil.getInstance().post("readNewsService", "readNews_finish_state", null);
            }
        }

        @Override
        public void onError(String utteranceId, SpeechError error) {
        }
    };

    //单选或者全选需要拿到当前的List 的数据
    protected Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The message's what carries the play-list position chosen in onSpeechProgressChanged.
            int nextPosition = msg.what;
            initDataView(nextPosition, mColumnId);
            return false;
        }
    });

    /**
     * Any non-idle state, ringing or off-hook, pauses reading and shows the paused icon; nothing
     * resumes reading automatically when the call ends.
     */
    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            /**
             * state：电话状态
             * CALL_STATE_IDLE=0 空闲
             * CALL_STATE_RINGING=1 响铃
             * CALL_STATE_OFFHOOK=2 摘机
             * incomingNumber：来电号码，需要添加如下权限
             * <uses-permission android:name="android.permission.READ_PHONE_STATE"/>
             */
            if (state != TelephonyManager.CALL_STATE_IDLE) {
                //如果不是空闲状态，当音频播放时，则暂停播放
                if (isPlaying() && null != mBdtTsUtils) {
                    mBdtTsUtils.pause();
                    newsViewImpl.updatePlayState(1);
                }
            }
        }
    };

    /**
     * Starts true and is set true again on each initDataByIdView; it becomes false only when the
     * requested id is found in the saved play list.
     */
    public boolean isFromNewsDetail = true; //来源内容页

}
