/*
 * Lists the finished video downloads read from DownloadDBHelper and lets the user play or delete
 * them. refresh reloads that list and the count of running downloads. It runs on resume, on every
 * DataChanger notice through watcher, and after each edit-mode toggle. Menu 7 toggles edit mode,
 * which shows the checkboxes and the delete button; a row tap then ticks or unticks its id in the
 * adapter's checked set instead of playing it. play starts a VideoServer that is kept for the
 * page's lifetime and stopped in onDestroy.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.cacheserver.VideoServer;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.videocache.DataChanger;
import com.zenbefen.android.factory.videocache.DownloadDBHelper;
import com.zenbefen.android.factory.videocache.DownloadInfo;
import com.zenbefen.android.factory.videocache.DownloadManager;
import com.zenbefen.android.factory.videocache.DownloadService;
import com.zenbefen.android.factory.videocache.Watcher;
import com.zenbefen.android.util.ResourceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 离线视频 (the "mycache" link): the downloads that are complete. A tap plays the copy from the
 * app's local server; in edit mode the ticked copies are deleted with their files. While downloads
 * run, the bar over the list opens the page of those under way (VideoCache).
 */
public class HGVideoCacheActivity extends BaseSimpleActivity {

    /**
     * Obtained once in onCreate; it gives the count of running downloads and removes the deleted
     * ones.
     */
    private DownloadManager downloadManager;
    /**
     * Created on the first play and reused after that; onDestroy stops it only if it was ever
     * created.
     */
    private VideoServer server;
    private TextView editView, downloadingView;
    private Button cache_bottom_delete;
    private final FinishAdapter adapter = new FinishAdapter();
    /**
     * getView reads this to show or hide the checkboxes, and row taps read it to choose between
     * playing and ticking.
     */
    private boolean showDelete;

    private final Watcher watcher = new Watcher() {
        @Override
        public void ontifyDownloadDataChange() {
            refresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_cache_layout);
        actionBar.setTitle("离线视频");
        downloadManager = DownloadService.getDownloadManager(BaseApplication.getInstance(), fdb, R.drawable.app_logo);
        LinearLayout cache_list_layout = findViewById(R.id.cache_list_layout);
        downloadingView = new TextView(mContext);
        downloadingView.setPadding(Util.toDip(12), Util.toDip(12), Util.toDip(12), Util.toDip(12));
        // Tapping the bar opens the VideoCache page under this page's sign; the bar is visible
        // only while refresh finds running downloads.
        downloadingView.setOnClickListener(v -> Go2Util.goTo(mContext, Go2Util.join(sign, "VideoCache", null), null, null, null));
        cache_list_layout.addView(downloadingView);
        ListView listView = new ListView(mContext);
        listView.setAdapter(adapter);
        // A height of 0 with weight 1 makes the list fill whatever space the bar leaves in
        // cache_list_layout.
        cache_list_layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        editView = Util.getNewTextView(mContext);
        editView.setText(ResourceUtils.getString(R.string.video_cache_edit));
        editView.setTextColor(ModuleData.getNavBarTitleColor(module_data));
        editView.setGravity(Gravity.CENTER_VERTICAL);
        editView.setPadding(Util.toDip(8), 0, Util.toDip(8), 0);
        actionBar.addMenu(7, editView);
        cache_bottom_delete = findViewById(R.id.cache_bottom_delete);
        cache_bottom_delete.setOnClickListener(v -> remove());
        // Registered here and removed in onDestroy, so refresh also runs on download changes while
        // the page is in the background.
        DataChanger.getInstance().addObserver(watcher);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        adapter.infos = DownloadDBHelper.getInstance(fdb, mContext).getListOfDownloadFinish();
        adapter.notifyDataSetChanged();
        // Example: with 2 downloads running, the bar shows the downloading label followed by （2）;
        // with 0 it is gone.
        int downloading = downloadManager.getDownloadingInfosCount();
        downloadingView.setText(ResourceUtils.getString(R.string.video_cache_downloading) + "（" + downloading + "）");
        Util.setVisibility(downloadingView, downloading > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onMenuClick(int id, View view) {
        if (id == 7) {
            // Entering and leaving edit mode both clear the ticks, so a selection never lasts past
            // a toggle.
            showDelete = !showDelete;
            adapter.checked.clear();
            editView.setText(ResourceUtils.getString(showDelete ? R.string.video_cache_cancel : R.string.video_cache_edit));
            Util.setVisibility(cache_bottom_delete, showDelete ? View.VISIBLE : View.GONE);
            refresh();
        } else {
            super.onMenuClick(id, view);
        }
    }

    private void remove() {
        if (adapter.checked.isEmpty()) {
            showToast(ResourceUtils.getString(R.string.video_cache_delete_remind));
            return;
        }
        // Walks the shown list and removes each download whose id is ticked; ticked ids that are
        // no longer in the list are skipped.
        for (DownloadInfo info : adapter.infos) {
            if (adapter.checked.contains(info.getId())) {
                downloadManager.removeDownload(info);
            }
        }
        // Going through the same menu path leaves edit mode: it clears the ticks, hides the delete
        // button and refreshes the list.
        onMenuClick(7, editView);
    }

    /** Plays the copy as the detail pages do: through the local server, from where it was saved. */
    private void play(DownloadInfo info) {
        try {
            if (server == null) {
                server = new VideoServer();
            }
            // start runs on every play, not only after creation; if it throws, the error is
            // printed and no player opens.
            server.start();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Bundle bundle = new Bundle();
        // The player gets a localhost address built from the saved folder plus
        // DownloadManager.PLAY_FILE, which the local server answers by that path.
        bundle.putString("url", "http://localhost:12345" + info.getFileSavePath() + DownloadManager.PLAY_FILE);
        bundle.putString("title", info.getFileName());
        Go2Util.goTo(mContext, Go2Util.join(sign, "VideoPlayer", null), null, null, bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DataChanger.getInstance().deleteObserver(watcher);
        if (server != null) {
            server.stop();
        }
    }

    private class FinishAdapter extends BaseAdapter {
        /**
         * refresh replaces this list as a whole; it is never edited in place.
         */
        private List<DownloadInfo> infos = new ArrayList<>();
        /** The ids of the ticked copies. */
        private final Set<Integer> checked = new HashSet<>();

        @Override
        public int getCount() {
            return infos.size();
        }

        @Override
        public Object getItem(int position) {
            return infos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is only the position; ticks are keyed by DownloadInfo ids instead, so they
            // still match after the list reloads in another order.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final DownloadInfo info = infos.get(position);
            // A new row is built on every call and convertView is not used, so each row always
            // shows the current edit mode and ticks.
            LinearLayout row = new LinearLayout(mContext);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(Util.toDip(12), Util.toDip(12), Util.toDip(12), Util.toDip(12));
            CheckBox check = new CheckBox(mContext);
            check.setVisibility(showDelete ? View.VISIBLE : View.GONE);
            check.setChecked(checked.contains(info.getId()));
            // The box is not clickable, so the row's listener alone handles taps and the box only
            // mirrors checked.
            check.setClickable(false);
            row.addView(check);
            ImageView picture = new ImageView(mContext);
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderUtil.loadingImg(mContext, info.getIndexpic(), picture, Util.toDip(112), Util.toDip(63));
            row.addView(picture, new LinearLayout.LayoutParams(Util.toDip(112), Util.toDip(63)));
            TextView title = new TextView(mContext);
            title.setText(info.getFileName());
            title.setTextSize(15);
            title.setPadding(Util.toDip(10), 0, 0, 0);
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.setOnClickListener(v -> {
                if (!showDelete) {
                    play(info);
                } else if (!checked.remove(info.getId())) {
                    checked.add(info.getId());
                }
                // Redrawing after the tap updates the checkbox; in play mode it redraws the same
                // rows.
                notifyDataSetChanged();
            });
            return row;
        }
    }
}
