/*
 * Shows one audio album of the mix-media module as a list, with an optional header of cover, name
 * and brief, and drives AudioService from taps on the rows. The adapter posts a play event, which
 * onEventMainThread turns into a play, pause or resume command. The current item and its state are
 * kept in shared preferences, which this page reads to choose the command. onLoadMore pages
 * through the album's vod list and shows a cached first page while the network answer is awaited.
 * The view is built once and reused; the state receiver is tied to the view and the event
 * subscription to the fragment.
 */
package com.zenbefen.android.factory.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.factory.adapter.ModMixMediaStyle3VodDetailAudioAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * An audio album (vod column with is_audio) of the mix-media module: a header with cover, name
 * and brief, then the album's items. Tapping an item plays it in AudioService, tapping the one
 * playing pauses or resumes it; the rows show the play state from the service's broadcasts.
 */
public class ModMixMediaStyle3VodDetailAudioFragment extends BaseSimpleFragment implements DataLoadListener {

    /**
     * The album's column id, sent as column_id when the list loads and as id in the link given to
     * the player.
     */
    private String id_2 = "";
    /**
     * The album. When it is null the list does not load by itself and the header stays blank.
     */
    private VodBean bean;
    private ListViewLayout listViewLayout;
    private ModMixMediaStyle3VodDetailAudioAdapter adapter;
    private AudioStateReceiver receiver;

    public ModMixMediaStyle3VodDetailAudioFragment() {
    }

    /**
     * Sign, column id and album arrive only through this constructor, not through fragment
     * arguments, so they are set only when the page is created this way.
     */
    public ModMixMediaStyle3VodDetailAudioFragment(String sign, String id, VodBean bean) {
        this.sign = sign;
        this.id_2 = id;
        this.bean = bean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The subscription made after this call is ended in onDestroy.
        super.onCreate(savedInstanceState);
        // The base class registers the activity; the play taps arrive here.
        EventUtil.getInstance().register(this);
    }

    @Override
    protected View getContentView(LayoutInflater mInflater) {
        // The view is built only on the first call. Later calls return the same tree, detached
        // below from its old parent.
        if (mContentView == null) {
            mContentView = new RelativeLayout(mContext);
            listViewLayout = new ListViewLayout(mContext, null, 0, SizeUtils.dp2px(15));
            // attrs/showBrief defaults to "1", so the header is shown unless the module turns it
            // off.
            if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showBrief", "1"))) {
                listViewLayout.setHeaderView(getHeaderView());
            }
            listViewLayout.setListLoadCall(this);
            // Loading more starts off; onLoadMore switches it on once a page comes back full.
            listViewLayout.getListView().setPullLoadEnable(false);
            // The adapter is given the album name, the same value play() stores as vod_play_name.
            adapter = new ModMixMediaStyle3VodDetailAudioAdapter(mContext, module_data, albumName());
            listViewLayout.setAdapter(adapter);
            ((ViewGroup) mContentView).addView(listViewLayout);
            // The receiver listens for the local broadcast action made of the package name plus
            // ".media.state", and is unregistered in onDestroyView.
            receiver = new AudioStateReceiver();
            LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver,
                    new IntentFilter(mContext.getPackageName() + ".media.state"));
            // Without an album, nothing is loaded at first.
            if (bean != null) {
                listViewLayout.firstLoad();
            }
        }
        // The cached view may still sit in its old container when the page is shown again, and
        // adding a view that already has a parent throws.
        ViewParent vp = mContentView.getParent();
        if (vp != null) {
            ((ViewGroup) vp).removeView(mContentView);
        }
        return mContentView;
    }

    /**
     * The name is null-safe; play() also compares it with the stored name to tell whether the
     * service's item belongs to this album.
     */
    private String albumName() {
        return bean != null ? bean.getName() : "";
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setBackView(R.drawable.nav_back_selector);
        if (bean != null) {
            actionBar.setTitle(bean.getName());
        }
    }

    @Override
    public void onMenuClick(int mid, View v) {
        // Only menu id -2 is handled here; it leads back.
        if (mid == -2) {
            goBack();
        }
    }

    /** Cover, name and brief of the album, built in code. */
    private View getHeaderView() {
        LinearLayout header = new LinearLayout(mContext);
        header.setOrientation(LinearLayout.HORIZONTAL);
        int pad = SizeUtils.dp2px(15);
        header.setPadding(pad, pad, pad, pad);
        ImageView cover = new ImageView(mContext);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover is 110 x 80 dp, the same size requested from the image loader below.
        header.addView(cover, new LinearLayout.LayoutParams(SizeUtils.dp2px(110), SizeUtils.dp2px(80)));
        LinearLayout texts = new LinearLayout(mContext);
        texts.setOrientation(LinearLayout.VERTICAL);
        // Zero width with weight 1 gives the text column all the width left beside the cover.
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        tp.leftMargin = SizeUtils.dp2px(10);
        header.addView(texts, tp);
        TextView title = new TextView(mContext);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(0xFF333333);
        texts.addView(title);
        final TextView brief = new TextView(mContext);
        brief.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        brief.setTextColor(0xFF999999);
        brief.setMaxLines(3);
        brief.setEllipsize(TextUtils.TruncateAt.END);
        // A tap shows the whole brief, another folds it again.
        brief.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getMaxLines is 3 only while the brief is folded, so each tap switches between 3
                // lines and no limit.
                brief.setMaxLines(brief.getMaxLines() == 3 ? Integer.MAX_VALUE : 3);
            }
        });
        texts.addView(brief);
        if (bean != null) {
            ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), cover, SizeUtils.dp2px(110), SizeUtils.dp2px(80));
            title.setText(bean.getName());
            // attrs/removeBriefTitle defaults to "0", so the brief is prefixed by the localized
            // introduction label and a colon unless the module turns that off.
            boolean removeBriefTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/removeBriefTitle", "0"));
            brief.setText(removeBriefTitle ? bean.getBrief() : (Util.getString(R.string.introduction) + ": " + bean.getBrief()));
        }
        return header;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // Every event reaches the base class first. Playback starts only for an event tagged with
        // the module's uniqueid and the adapter's play action that carries a VodBean.
        String adapterSign = ConfigureUtils.getMultiValue(module_data, "uniqueid", null);
        if (EventUtil.isEvent(event, adapterSign, ModMixMediaStyle3VodDetailAudioAdapter.PLAY_ACTION)
                && event.object instanceof VodBean) {
            play((VodBean) event.object);
        }
    }

    /** Plays item, or pauses/resumes it when it is the one the service holds. */
    private void play(VodBean item) {
        // The item's video field holds the audio address; an item without one is ignored.
        String url = item.getVideo();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!Util.isConnected()) {
            CustomToast.showToast(mContext, Util.getString(R.string.no_connection), 0);
            return;
        }
        // An item counts as current only when both the stored url and the stored album name match,
        // so the same address in another album starts again from scratch.
        boolean current = TextUtils.equals(url, mSharedPreferenceService.get("vod_play_url", ""))
                && TextUtils.equals(albumName(), mSharedPreferenceService.get("vod_play_name", ""));
        String state = mSharedPreferenceService.get("audio_play_state", "");
        Intent intent = new Intent(mContext, AudioService.class);
        intent.putExtra("url", url);
        // E.g. a stored state of "playing" for this item sends "pause", "pause" sends "playing",
        // and any other state, such as "", starts it again with "play".
        if (current && ("play".equals(state) || "playing".equals(state))) {
            intent.putExtra("state", "pause");
        } else if (current && "pause".equals(state)) {
            intent.putExtra("state", "playing");
        } else {
            // A new item: remembered first so the rows and other screens see what plays.
            mSharedPreferenceService.put("vod_play_id", item.getId());
            mSharedPreferenceService.put("vod_play_name", albumName());
            mSharedPreferenceService.put("vod_play_url", url);
            mSharedPreferenceService.put("vod_play_program", item.getTitle());
            mSharedPreferenceService.put("vod_play_position", 0);
            AudioService.MODE = "vod";
            Map<String, String> params = new HashMap<>();
            params.put("id", id_2);
            intent.putExtra("state", "play");
            // outLink is built by Go2Util.join from the page sign, the
            // ModMixMediaStyle3ColumnDetail1 name and the column id, and is passed to the service
            // with the play command.
            intent.putExtra("outLink", Go2Util.join(sign, "ModMixMediaStyle3ColumnDetail1", params));
        }
        mContext.startService(intent);
        // The rows redraw at once from the preferences just written; the service's own state
        // change arrives later through the receiver.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Play state may have changed while away; the service updates its state first.
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            }, 1000);
        }
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        // No adapter means the view was never built, so there is nothing to load into.
        if (adapter == null) {
            return;
        }
        // A refresh starts at offset 0, and loading more starts after the rows already held: e.g.
        // with 20 rows the next request asks from offset 20.
        int offset = isRefresh ? 0 : adapter.getSize();
        // The url also serves as the cache key; only refreshes read from or write to the cache.
        final String url = ConfigureUtils.getUrl(api_data, "vod") + "&count=" + Variable.DEFAULT_COUNT
                + "&column_id=" + id_2 + "&offset=" + offset;
        // The first page is cached under its url and shown at once while the list is empty.
        if (isRefresh && xListLayout.getAdapter().isEmpty()) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                adapter.clearData();
                adapter.appendData(MixMediaJsonParse.getVodList(dbListBean.getData()));
                xListLayout.showData(false);
            }
        }
        // When the layout reports isLocal, no request is sent, and only what the cache gave is
        // shown.
        if (xListLayout.isLocal()) {
            return;
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid answer ends the loading without touching the rows; if the list is
                // still empty, pull-to-load is switched off.
                if (!ValidateHelper.isValidData(mActivity, response, false)) {
                    xListLayout.showData(true);
                    if (xListLayout.getAdapter().getCount() == 0) {
                        xListLayout.setPullLoadEnable(false);
                    }
                    return;
                }
                // Only a first page is saved, replacing the copy stored under this url.
                if (isRefresh) {
                    Util.save(fdb, DBListBean.class, response, url);
                }
                ArrayList<VodBean> list = MixMediaJsonParse.getVodList(response);
                if (list == null) {
                    list = new ArrayList<>();
                }
                // An empty first page keeps the rows already shown, such as cached ones; an empty
                // later page tells the user there is no more.
                if (list.isEmpty()) {
                    if (!isRefresh) {
                        CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                    }
                } else {
                    if (isRefresh) {
                        adapter.clearData();
                        xListLayout.updateRefreshTime();
                    }
                    adapter.appendData(list);
                }
                xListLayout.showData(true);
                // Loading more stays on only if the page came back full: with DEFAULT_COUNT rows
                // it stays on, with fewer it turns off.
                xListLayout.setPullLoadEnable(list.size() >= Variable.DEFAULT_COUNT);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A failed request only ends the loading; the rows shown stay.
                xListLayout.showData(true);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver is unregistered and set to null, so a second call does nothing.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the event subscription made in onCreate.
        EventUtil.getInstance().unregister(this);
    }

    /** The service's play state changed: the rows show it a moment later. */
    private class AudioStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast schedules its own redraw a second later, so several broadcasts in a
            // row give several redraws.
            if (adapter != null) {
                Util.getHandler(mContext).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                }, 1000);
            }
        }
    }
}
