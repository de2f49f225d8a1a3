/*
 * Shows the in-progress video downloads held by a DownloadManager in a list, with a header row
 * that pauses or resumes all of them and an edit mode for selecting and deleting entries. onCreate
 * builds the list and header, then initState restores the saved pause/resume state, but only when
 * the saved download count still matches the current one; onStop writes both values back. A
 * Watcher added to DataChanger in onCreate and removed in onDestroy refreshes the adapter and
 * recomputes the state when download data changes. The edit toggle, the select-all row and the
 * delete button each push showDelete and checkAll into the adapter through setState.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.CacheAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.videocache.DataChanger;
import com.zenbefen.android.factory.videocache.DownloadInfo;
import com.zenbefen.android.factory.videocache.DownloadManager;
import com.zenbefen.android.factory.videocache.DownloadService;
import com.zenbefen.android.factory.videocache.Watcher;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.xlistview.XListView;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoCacheActivity extends BaseSimpleActivity {

	private DownloadManager downloadManager;
	/**
	 * STOPALL means downloads are stopped, so the header offers "start all"; RESUMEALL means they
	 * run, so it offers "pause all". changeAll writes the literals 1 and 2, which equal these.
	 */
	private final int STOPALL = 1;
	private final int RESUMEALL = 2;
	private ImageView cache_check, change_all;
	private TextView editView, cache_check_text,change_text;
    private int state = RESUMEALL;
    /**
     * 0 before any choice, 1 when all rows are selected, 2 when none are; the adapter receives it
     * through setState.
     */
    private int checkAll = 0;
    private String VIDEO_CACHE_STATE = "video_cache_state";
    private String VIDEO_CACHE_COUNT = "video_cache_count";
	private CacheAdapter adapter;
	private boolean showDelete;
	private ListViewLayout mListViewLayout;
	private XListView mListView;
	private LinearLayout cache_check_layout, cache_update_layout, cache_list_layout;
	private Button cache_bottom_delete;
	private int listBackgroundColor;
	private int listTitleColor;
	private int listLineColor;

	@Override
	protected void onRestart() {
		// Refreshes the rows on return, since download progress may have changed while the screen
		// was stopped.
		adapter.notifyDataSetChanged();
		super.onRestart();
	}

    @Override
    protected void onResume() {
        super.onResume();
        // The edit button is hidden with no downloads, because onMenuClick ignores id 7 in that
        // case.
        Util.setVisibility(editView,downloadManager.getDownloadingInfosCount()==0?View.GONE:View.VISIBLE);
    }

    private void initState(){
        // The saved state is used only when the count is unchanged: saved 3 and now 3 restores it,
        // while saved 3 and now 4 keeps RESUMEALL. With nothing saved and zero downloads, 0 equals
        // 0 and the default 2 (RESUMEALL) is read.
        if(mSharedPreferenceService.get(VIDEO_CACHE_COUNT,0) == downloadManager.getDownloadingInfosCount()){
            state = mSharedPreferenceService.get(VIDEO_CACHE_STATE,2);
            updateLayout();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mSharedPreferenceService.put(VIDEO_CACHE_STATE,state);
        mSharedPreferenceService.put(VIDEO_CACHE_COUNT,downloadManager.getDownloadingInfosCount());
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		// FLAG_SECURE keeps the window contents out of screenshots and non-secure displays.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.my_cache_layout);
		listBackgroundColor = ConfigureUtils.getMultiColorByMain(module_data,ConfigureUtils.config_map,"attrs/listBackground","attrs/globalBackground","#ffffff");
		listTitleColor = ConfigureUtils.getMultiColor(module_data,"attrs/listTitleColor","#333333");
		listLineColor = ConfigureUtils.getMultiColor(module_data,"attrs/listLineColor","#D9D9D9");
		cache_bottom_delete = findViewById(R.id.cache_bottom_delete);
		cache_list_layout = findViewById(R.id.cache_list_layout);
		cache_list_layout.setBackgroundColor(listBackgroundColor);
		mListViewLayout = new ListViewLayout(this,null );
		mListViewLayout.setModeBg(listBackgroundColor);
		cache_list_layout.addView(mListViewLayout);
		// Must be set before initListView, which reads the download count and hands this manager
		// to the adapter.
		downloadManager = DownloadService.getDownloadManager(BaseApplication.getInstance(),
				fdb, R.drawable.app_logo);
		initListView();
		// Runs after initListView because updateLayout writes to change_text and change_all, which
		// initHeaderView creates.
		initState();
        DataChanger.getInstance().addObserver(watcher);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the observer from the DataChanger singleton so it no longer calls into this
		// finished activity.
		DataChanger.getInstance().deleteObserver(watcher);
	}

	private void initListView() {
		mListViewLayout.setEmptyImage(R.drawable.favor_nodata_2x);
		mListViewLayout.firstLoad();
		mListView = mListViewLayout.getListView();
		mListView.setPullRefreshEnable(false);
		mListView.setDividerHeight(1);
		actionBar.setTitle(ResourceUtils.getString(R.string.video_cache_downloading));
		editView = Util.getNewTextView(mContext);
		editView.setTextColor(ConfigureUtils.getMultiColor(module_data,"attrs/navBarTitleColor",ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/navBarTitleColor","#ffffff")));
		editView.setPadding(Util.toDip(8), 0, Util.toDip(8), 0);
		editView.setText(ResourceUtils.getString(R.string.video_cache_edit));
		editView.setGravity(Gravity.CENTER_VERTICAL);
		Util.setVisibility(editView,downloadManager.getDownloadingInfosCount()==0?View.GONE:View.VISIBLE);
		// Id 7 is the one onMenuClick handles as the edit toggle.
		actionBar.addMenu(7, editView);
		Util.setVisibility(mListViewLayout.getmRequestLayout(),View.GONE);
		Util.setVisibility(mListViewLayout.getListView(),View.VISIBLE);
		// The header must be inflated first, since the adapter is built with its cache_check and
		// cache_check_text views.
		initHeaderView();
		adapter = new CacheAdapter(downloadManager, this,
				cache_check, cache_check_text,listTitleColor);
		mListView.setAdapter(adapter);
		mListView.setPullLoadEnable(false);
		cache_bottom_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			    // Deletes the selected rows, then leaves edit mode; change reapplies the
			    // visibilities and the adapter state.
			    remove();
			    showDelete = false;
			    change(editView);
			}
		});
	}

	private void initHeaderView(){
		View headerView = LayoutInflater.from(mContext).inflate(R.layout.video_cache_header,null);
		change_all = headerView.findViewById(R.id.change_all);
		change_text = headerView.findViewById(R.id.change_text);
		cache_check_layout = headerView.findViewById(R.id.cache_check_layout);
		cache_check = headerView.findViewById(R.id.cache_check);
		cache_update_layout = headerView.findViewById(R.id.cache_update_layout);
		cache_check_text = headerView.findViewById(R.id.cache_check_text);
		View cache_line0 = headerView.findViewById(R.id.cache_line0);

		change_text.setTextColor(listTitleColor);
		cache_check_text.setTextColor(listTitleColor);
		cache_line0.setBackgroundColor(listLineColor);

		mListView.addHeaderView(headerView);

		cache_update_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// changeAll flips state and calls the manager, and updateLayout then relabels the
				// header to match the new state.
				changeAll();
				updateLayout();
			}
		});
		cache_check_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Both 0 (initial) and 2 (none selected) count as not all selected, so a tap
				// selects all; 1 clears the selection.
				switch (checkAll) {
				case 0:
				case 2:
					checkAll = 1;
					ThemeUtil.setImageResource(cache_check,
							R.drawable.cache_check_active);
					cache_check_text
							.setText(ResourceUtils.getString(R.string.video_cache_cancel_all_select));
					adapter.setState(showDelete, checkAll);
					break;
				case 1:
					checkAll = 2;
					ThemeUtil.setImageResource(cache_check,R.drawable.cache_check);
					cache_check_text
							.setText(ResourceUtils.getString(R.string.video_cache_all_select));
					adapter.setState(showDelete, checkAll);
				default:
					break;
				}
			}
		});
	}

	@Override
	public void onMenuClick(int id, View view) {
		switch (id) {
		case -2:
			finish();
			break;
		case 7:
            // Edit mode can only be toggled while downloads exist. Each toggle resets checkAll to
            // 2, so a new edit session starts with nothing selected.
            if(downloadManager.getDownloadingInfosCount()>0){
                showDelete = !showDelete;
                checkAll = 2;
                cache_check_text
                        .setText(ResourceUtils.getString(R.string.video_cache_all_select));
                // view is editView, the same view registered with addMenu under id 7.
                change((TextView) view);
            }
			break;
		default:
			break;
		}
	}

	private void change(TextView editor) {
		editor.setText(ResourceUtils.getString(showDelete ? R.string.video_cache_cancel
				: R.string.video_cache_edit));
		if(showDelete){
            // The 50dp bottom padding keeps the last row clear of the delete button shown in edit
            // mode.
            mListViewLayout.setPadding(0, 0, 0, Util.dip2px(50));
		}else{
            mListViewLayout.setPadding(0, 0, 0, 0);
		}
		Util.setVisibility(cache_bottom_delete,
				showDelete ? View.VISIBLE : View.GONE);
		Util.setVisibility(cache_check_layout,
				showDelete ? View.VISIBLE : View.GONE);
		Util.setVisibility(cache_update_layout,
				showDelete ? View.GONE : View.VISIBLE);
		// The checked icon shows only when all rows are selected and edit mode is on.
		ThemeUtil.setImageResource(cache_check, 
                (checkAll == 1 && showDelete ? R.drawable.cache_check_active
                : R.drawable.cache_check));
		Util.setVisibility(editView,downloadManager.getDownloadingInfosCount()==0?View.GONE:View.VISIBLE);
		adapter.setState(showDelete, checkAll);
	}

	private Watcher watcher = new Watcher() {
		@Override
		public void ontifyDownloadDataChange() {
		    if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // A non-empty download queue with no waiting entries sets RESUMEALL. A non-empty queue
            // that has waiting entries leaves state unchanged. A null or empty queue sets STOPALL.
            if(downloadManager.getDownloadQueue() != null && !downloadManager.getDownloadQueue().isEmpty()) {
                if(downloadManager.getWaitQueue() == null || downloadManager.getWaitQueue().isEmpty()) {
                    state = RESUMEALL;
                    updateLayout();
                }
            } else {
                state = STOPALL;
                updateLayout();
            }
		}
	};

	private void changeAll() {
		switch (state) {
		case STOPALL:
			downloadManager.resumeAllDownload();
            state = 2;
			break;
		case RESUMEALL:
			downloadManager.stopAllDownload();
            state = 1;
			break;
		default:
			break;
		}
	}

	private void remove() {
		// Each id is parsed as a position in a copy of getDownloadingInfos taken before any
		// removal, so earlier removals don't shift later positions. For example, ids "0" and "2"
		// over [A, B, C] remove A and C. An id that doesn't parse is skipped after its stack trace
		// is printed.
		List<String> removeIds = adapter.getRemoveIds();
		if (removeIds.isEmpty()) {
			showToast(ResourceUtils.getString(R.string.video_cache_delete_remind));
		} else{
		    List<DownloadInfo> infos = new ArrayList<>();
			infos.addAll(downloadManager.getDownloadingInfos());
			for (int i = 0; i < removeIds.size(); i++) {
				try {
					int id = Integer.parseInt(removeIds.get(i));
					downloadManager.removeDownload(infos.get(id));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void updateLayout(){
        // Any value other than STOPALL or RESUMEALL leaves the header text and icon unchanged.
        switch (state) {
            case STOPALL:
                change_text.setText(ResourceUtils.getString(R.string.video_cache_all_start));
                ThemeUtil.setImageResource(change_all, R.drawable.cache_resume);
                break;
            case RESUMEALL:
                change_text.setText(ResourceUtils.getString(R.string.video_cache_all_pause));
                ThemeUtil.setImageResource(change_all, R.drawable.cache_pause);
            default:
                break;
        }
    }
}
