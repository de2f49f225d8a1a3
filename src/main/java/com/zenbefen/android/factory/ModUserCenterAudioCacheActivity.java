/*
 * Lists the downloaded news audio stored as NewsMp3Bean rows, plays one on tap and deletes the
 * selected ones. onResume and every successful delete reload all rows from fdb into
 * AudioDownAdapter, whose checkedMap, keyed by list position, records the selection. Menu id 7
 * toggles edit mode in both the activity and the adapter, menu id 2001 checks or unchecks every
 * row, and the bottom delete button removes the checked rows' mp3 files and database rows. Outside
 * edit mode a tap hands the stream URL to AudioService through the handler after a 300 ms delay
 * and opens the floating player.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.NewsMp3Bean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsReadManager;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.util.file.FileHelper;

import java.io.File;
import java.util.ArrayList;

public class ModUserCenterAudioCacheActivity extends BaseSimpleActivity {

    private ListViewLayout listlayout;
    private AudioDownAdapter adapter;
    /**
     * Raw list from fdb.findAll, replaced on each initData. Menus 7 and 2001 use its size to
     * decide on edit mode and on how many positions to toggle.
     */
    private ArrayList list;
    private TextView editView, deleteAll;
    private Button deletebutton;
    private RelativeLayout deletelayout;
    /**
     * Activity-side edit flag; the adapter keeps its own copy, which menu 7 pushes through
     * adapter.isEditting.
     */
    private boolean isEditting;
    /**
     * Position of the last row tapped for playback, -1 before any tap; tapping the same position
     * again does nothing.
     */
    private int currPos = -1;
    /**
     * cid of the last row tapped for playback; deleteDate compares each deleted row's cid with it
     * so it can close the floating player and its service first.
     */
    private String playId;
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            // Each message code maps to one AudioService command: 0 sets MODE to live and plays
            // the URL carried in msg.obj, 1 and 2 send the playing and pause states, and 3 stops
            // the service. Codes 0 to 2 all carry the same outLink built from sign.
            switch (msg.what) {
                case 0:
                    AudioService.MODE = "live";
                    Intent intent = new Intent(mContext, AudioService.class);
                    intent.putExtra("state", "play");
                    intent.putExtra("url", msg.obj + "");
                    intent.putExtra("outLink", Go2Util.join(sign, "ModUserCenterAudioCache", null));
                    mContext.startService(intent);
                    break;
                case 1:
                    Intent intent2 = new Intent(mContext, AudioService.class);
                    intent2.putExtra("state", "playing");
                    intent2.putExtra("outLink", Go2Util.join(sign, "ModUserCenterAudioCache", null));
                    mContext.startService(intent2);
                    break;
                case 2:
                    Intent intent3 = new Intent(mContext, AudioService.class);
                    intent3.putExtra("state", "pause");
                    intent3.putExtra("outLink", Go2Util.join(sign, "ModUserCenterAudioCache", null));
                    mContext.startService(intent3);
                    break;
                case 3:
                    Intent intent4 = new Intent(mContext, AudioService.class);
                    mContext.stopService(intent4);
                    break;
            }

            super.handleMessage(msg);
        }

    };

    /**
     * Beans picked for the current delete. The list is cleared at the start of each delete.
     */
    private ArrayList<NewsMp3Bean> deletecollectlist = new ArrayList<NewsMp3Bean>();

    /**
     * Folder name under Variable.FILE_PATH for the mp3 files; delete builds
     * FILE_PATH/NewsDetailMp3/<news title>.mp3.
     */
    private String mFileName = "NewsDetailMp3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list sits at index 0 and a 45 dp delete bar, aligned to the bottom, sits at index 1,
        // hidden until edit mode shows it.
        RelativeLayout rel = new RelativeLayout(mContext);
        listlayout = new ListViewLayout(mContext, null, 0, 0);
        listlayout.setPullRefreshEnable(false);
        listlayout.setEmptyHeadImage(R.drawable.default_null_icon);
        listlayout.setEmptyText("暂无收藏记录");
        listlayout.setEmptyTextColor("#999999");
        listlayout.setBackgroundColor(ModuleData.getListBgColor(module_data));
        rel.addView(listlayout, 0);
        deletelayout = new RelativeLayout(mContext);
        deletelayout.setVisibility(View.GONE);
        deletelayout.setGravity(Gravity.CENTER);
        deletebutton = new Button(mContext);
        deletebutton.setText("删除");
        deletebutton.setTextSize(17);
        deletebutton.setTextColor(Color.WHITE);
        initDeleteView();
        RelativeLayout.LayoutParams buttonlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(45));
        deletelayout.addView(deletebutton, buttonlp);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(45));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        deletelayout.setLayoutParams(lp);
        rel.addView(deletelayout, 1);
        setContentView(rel);
        // initView creates the adapter here, before onResume calls initData, which uses it.
        initView();

        deletebutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                deleteDate();
                // The switch in onMenuClick has no case for 105, so this call only reaches the
                // base class handling.
                onMenuClick(105, v);
            }
        });
    }

    private void deleteDate() {
        // Keys are list positions, so the beans are read before anything is deleted or reloaded;
        // unchecked keys and keys whose position has no item are skipped.
        SparseArray<Boolean> checked = adapter.getCheckedMap();
        int length = checked.size();
        deletecollectlist.clear();
        // Every key in checkedMap is examined. Each key is a list position.
        for (int i = 0; i < length; i++) {
            int pos = checked.keyAt(i);
            if (checked.valueAt(i)) {
                if (adapter.getItem(pos) != null)
                    deletecollectlist.add((NewsMp3Bean) adapter.getItem(pos));
            }
        }
        if (deletecollectlist.size() > 0) {
            for (int i = 0; i < deletecollectlist.size(); i++) {
                String cid = deletecollectlist.get(i).getCid();
                // Deleting the row last tapped for playback first closes the floating player and
                // its service.
                if (TextUtils.equals(cid, playId)) {
                    FloatViewUtil.closeFloatViewAndSerivce(mContext);
                }
                delete(deletecollectlist.get(i));
                // The mp3 file is found by the news title and the database rows by cid, so every
                // row sharing that cid is removed.
                fdb.deleteByWhere(NewsMp3Bean.class, new String[]{"cid"}, new String[]{cid});
            }
            // The map is cleared before the reload because its keys are positions that no longer
            // match the shorter list.
            adapter.clearMap();
            initData();
        }
    }

    private void delete(NewsMp3Bean m) {
        File mp3file = new File(Variable.FILE_PATH, mFileName);
        // The folder is created if missing before the file delete.
        if (!mp3file.exists()) {
            mp3file.mkdirs();
        }
        FileHelper.deleteFile(new File(mp3file.getPath() + File.separator + m.getNews_title() + ".mp3"));
    }

    private void initDeleteView() {
        // The button gets a solid fill and a 1 px stroke, both in the module's button color.
        int normalColor = ModuleData.getButtonBgColor(module_data);
        int radius = Util.toDip(0);
        GradientDrawable radiusNormalBg = new GradientDrawable();
        radiusNormalBg.setColor(normalColor);
        radiusNormalBg.setStroke(1, normalColor);
        float[] r = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        radiusNormalBg.setCornerRadii(r);

        GradientDrawable radiusGrayBg = new GradientDrawable();
        radiusGrayBg.setColor(Color.parseColor("#c6c6c6"));
        radiusGrayBg.setStroke(Util.toDip(1), Color.parseColor("#c6c6c6"));
        radiusGrayBg.setCornerRadii(r);
        deletebutton.setBackgroundDrawable(radiusNormalBg);
        deletebutton.setTextColor((Color.WHITE));
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("我的下载");
        editView = Util.getNewTextView(mContext);
        editView.setText("编辑");
        editView.setPadding(0, 0, Util.toDip(15), 0);
        editView.setGravity(Gravity.CENTER);
        editView.setTextColor(Color.WHITE);
        editView.setTextSize(15);
        // The edit label is registered as menu id 7, which onMenuClick handles to switch edit
        // mode.
        actionBar.addMenu(7, editView, false);
    }

    private void addAllSelect() {
        deleteAll = Util.getNewTextView(mContext);
        deleteAll.setText(getResources().getString(R.string.user_choose_all));
        deleteAll.setPadding(Util.toDip(15), 0, 0, 0);
        deleteAll.setGravity(Gravity.CENTER);
        deleteAll.setTextColor(Color.WHITE);
        deleteAll.setTextSize(15);
        // Select-all is added as left view id 2001, and only when entering edit mode; clicks on it
        // reach onMenuClick with that id.
        actionBar.addLeftView(2001, deleteAll, false);
    }

    /**
     * True while the next select-all tap should check every row; each tap flips it and swaps the
     * label.
     */
    private boolean isAgainPublish = true;

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        switch (mid) {
            case 7:
                // Leaving edit mode rebuilds the default action bar and hides the delete bar.
                // Entering it needs a non-empty list; with no rows the bar is reset and the method
                // returns before the adapter is touched.
                if (isEditting) {
                    isEditting = false;
                    editView.setText("编辑");
                    super.initActionBar();
                    Util.setVisibility(deletelayout, View.GONE);
                } else {
                    if (list != null && list.size() > 0) {
                        actionBar.removeLeftView(-2);
                        Util.setVisibility(deletelayout, View.VISIBLE);
                        addAllSelect();
                        isEditting = true;
                        editView.setText("取消");
                    } else {
                        super.initActionBar();
                        Util.setVisibility(deletelayout, View.GONE);
                        return;
                    }
                }

                if (adapter == null && adapter.getCount() <= 0) {
                    return;
                }
                // Switching mode redraws all rows, and then positions 0 through the map size minus
                // one are unchecked. For example, a map holding positions 0 to 4 gets
                // setCancleChecked(0) through setCancleChecked(4).
                adapter.isEditting(isEditting);
                SparseArray<Boolean> checked = adapter.getCheckedMap();
                if (checked != null && checked.size() > 0) {
                    for (int i = 0; i < checked.size(); i++) {
                        adapter.setCancleChecked(i);
                    }
                }
                break;

            case 2001:
                if (isAgainPublish) {
                    deleteAll.setText(getResources().getString(R.string.user_choose_all_not));
                    // Every position from 0 to list size minus one goes through setChecked or
                    // setCancleChecked, whose rules for new and existing map entries apply.
                    int len = list.size();
                    for (int i = 0; i < len; i++) {
                        adapter.setChecked(i);
                    }
                } else {
                    deleteAll.setText(getResources().getString(R.string.user_choose_all));
                    int len = list.size();
                    for (int i = 0; i < len; i++) {
                        adapter.setCancleChecked(i);
                    }
                }
                isAgainPublish = !isAgainPublish;
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up rows added to or removed from fdb while the screen
        // was away. ISAUDIODOWNLOAD stays true until onDestroy resets it.
        initData();
        FloatViewUtil.ISAUDIODOWNLOAD = true;
    }

    private void initData() {
        list = (ArrayList) fdb.findAll(NewsMp3Bean.class);
        // Clearing first means a reload never duplicates rows; the whole table is shown at once,
        // so pull-load is turned off.
        adapter.clearData();
        if (list != null && list.size() > 0) {
            adapter.appendData(list);
        }
        listlayout.showData(true);
        listlayout.setPullLoadEnable(false);
    }

    private void initView() {
        adapter = new AudioDownAdapter();
        listlayout.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FloatViewUtil.ISAUDIODOWNLOAD = false;
    }

    /**
     * List adapter for the download rows. checkedMap maps list position to checked state, and the
     * adapter's own isEditting flag decides whether the check icons show and whether a tap selects
     * or plays.
     */
    public class AudioDownAdapter extends DataListAdapter {
        private SparseArray<Boolean> checkedMap = new SparseArray<Boolean>();
        private boolean isEditting;

        public void isEditting(boolean isEditting) {
            this.isEditting = isEditting;
            notifyDataSetChanged();
        }

        public SparseArray<Boolean> getCheckedMap() {
            return checkedMap;
        }

        public void clearMap() {
            checkedMap.clear();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            ViewHolder mViewHolder;
            // Recycled rows reuse the three views cached in the ViewHolder tag instead of
            // inflating again.
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.usercenter0_audio_cache_item, null);
                mViewHolder.img = convertView.findViewById(R.id.index_img);
                mViewHolder.name = convertView.findViewById(R.id.audio_title);
                mViewHolder.img_del = convertView.findViewById(R.id.index_img_checkmark);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            final NewsMp3Bean bean = (NewsMp3Bean) items.get(position);
            ImageLoaderUtil.loadingImg(mContext, bean.getImage_path(), mViewHolder.img, Util.toDip(86), Util.toDip(65));
            mViewHolder.name.setText(bean.getNews_title());
            checkIsEdited(mViewHolder, position);

            convertView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    if (isEditting) {
                        setChecked(position);
                    } else {
                        // Outside edit mode, a tap on the row already playing returns early.
                        // Otherwise the news read service is closed, and the track's title and
                        // cover are saved for the floating player before playback starts.
                        if (currPos == position) {
                            return;
                        }
                        currPos = position;
                        playId = bean.getCid();
                        NewsReadManager.closeService(mContext);
                        VodBean vodBean = new VodBean();
                        vodBean.setTitle(bean.getNews_title());
                        vodBean.setIndexpic(bean.getImage_path());
                        FloatViewUtil.saveMusic2DBTask(mContext, vodBean, null, null, true);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Message msg = new Message();
                                msg.what = 0;
                                String playUrl = bean.getNews_mp3_path();
                                // A non-empty URL without the .mp3 suffix gets it appended, so
                                // .../track becomes .../track.mp3; an empty URL is sent unchanged.
                                if (!Util.isEmpty(playUrl) && !playUrl.endsWith(".mp3")) {
                                    playUrl += ".mp3";
                                }
                                msg.obj = playUrl;
                                handler.sendMessage(msg);
                                FloatViewUtil.showFloatView(mContext, sign);
                            }
                        }, 300);
                    }
                }
            });
            return convertView;
        }

        private void checkIsEdited(ViewHolder mViewHolder, int position) {
            if (isEditting) {
                mViewHolder.img_del.setVisibility(View.VISIBLE);
                // The first bind of a new position in edit mode records it as unchecked before the
                // icon is set.
                if (checkedMap.get(position) == null) {
                    checkedMap.put(position, false);
                }
                if (checkedMap.get(position)) {
                    ThemeUtil.setImageResource(mContext, mViewHolder.img_del, R.drawable.mine_audio_del_checked);
                } else {
                    ThemeUtil.setImageResource(mContext, mViewHolder.img_del, R.drawable.mine_audio_del_uncheck);
                }
            } else {
                // Outside edit mode each bound position is reset to unchecked, so selections are
                // dropped as rows redraw after leaving edit mode.
                checkedMap.put(position, false);
                mViewHolder.img_del.setVisibility(View.GONE);
            }
        }

        class ViewHolder {
            ImageView img_del;
            ImageView img;
            TextView name;
        }

        protected void setChecked(int position) {
            // A position not yet in the map is added as checked, and the method returns
            // without calling notifyDataSetChanged, so the icon updates only on a later refresh.
            if (checkedMap.get(position) == null) {
                checkedMap.put(position, true);
                return;
            }
            // An existing entry is flipped, false to true or true to false, and the list is
            // redrawn.
            if (!checkedMap.get(position)) {
                checkedMap.put(position, true);
            } else {
                checkedMap.put(position, false);
            }
            notifyDataSetChanged();
        }

        public void setCancleChecked(int position) {
            // Same rule as setChecked: positions not yet in the map are added as unchecked without a
            // redraw. Only a real true-to-false change is written, but a redraw always follows.
            if (checkedMap.get(position) == null) {
                checkedMap.put(position, false);
                return;
            }
            if (checkedMap.get(position)) {
                checkedMap.put(position, false);
            }
            notifyDataSetChanged();
        }

    }
}
