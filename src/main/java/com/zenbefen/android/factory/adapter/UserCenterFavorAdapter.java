package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.util.EventTrackNameUtil;
import com.zenbefen.android.statistics.util.StatsConstants;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * One tab of the user's favourites (FavorBean): title, time and cover. A tap opens the item;
 * on an item with a video (m3u8) a tap on the cover plays it in the list through the page's
 * video listener (the cover's tag is a ListVideoBean). In edit mode each row has a check box:
 * the choice of each tab (key: tab position) is a list with, at each row's place, the row's
 * content id when chosen and null when not.
 */
public class UserCenterFavorAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private final String sign;
    private boolean isEdit;
    private int currentPosition;
    private Map<Integer, List<String>> delete_state = new HashMap<>();
    private View.OnClickListener videoPlayListener;
    private HashMap<String, Object> extraReportParams;

    public UserCenterFavorAdapter(Context context, String sign, Map<String, String> module_data) {
        super(context);
        this.sign = sign;
    }

    public void setEdit(boolean edit) {
        this.isEdit = edit;
        notifyDataSetChanged();
    }

    /** The tab this list is; the key of its choice in the delete state. */
    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }

    public Map<Integer, List<String>> getDelete_state() {
        return delete_state;
    }

    public void setDelete_state(Map<Integer, List<String>> state) {
        this.delete_state = state != null ? state : new HashMap<Integer, List<String>>();
        notifyDataSetChanged();
    }

    /** Content id → title of the chosen rows, for the delete report. */
    public Map<String, String> getDeleteTitles() {
        Map<String, String> titles = new HashMap<>();
        List<String> chosen = delete_state.get(currentPosition);
        if (chosen == null) {
            return titles;
        }
        for (Object item : items) {
            FavorBean bean = (FavorBean) item;
            if (bean.getContent_id() != null && chosen.contains(bean.getContent_id())) {
                titles.put(bean.getContent_id(), bean.getTitle());
            }
        }
        return titles;
    }

    public void setVideoPlayListener(View.OnClickListener listener) {
        this.videoPlayListener = listener;
    }

    /** Sent with the click report of a row (page tag, tab name). */
    public void setExtraReportParams(HashMap<String, Object> params) {
        this.extraReportParams = params;
    }

    /** Replaces the rows and keeps the list where it was scrolled to. */
    @SuppressWarnings("unchecked")
    public void updateDataAndAnchor(ArrayList list, RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView != null ? recyclerView.getLayoutManager() : null;
        int first = lm instanceof LinearLayoutManager ? ((LinearLayoutManager) lm).findFirstVisibleItemPosition() : -1;
        View firstView = lm != null && first >= 0 ? lm.findViewByPosition(first) : null;
        int offset = firstView != null ? firstView.getTop() : 0;
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
        if (first >= 0) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(first, offset);
        }
    }

    private boolean isChosen(int position, FavorBean bean) {
        List<String> chosen = delete_state.get(currentPosition);
        return chosen != null && position < chosen.size() && chosen.get(position) != null
                && Objects.equals(chosen.get(position), bean.getContent_id());
    }

    private void setChosen(int position, FavorBean bean, boolean chosen) {
        List<String> list = delete_state.get(currentPosition);
        if (list == null) {
            list = new ArrayList<>();
            delete_state.put(currentPosition, list);
        }
        while (list.size() < items.size()) {
            list.add(null);
        }
        list.set(position, chosen ? bean.getContent_id() : null);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        LinearLayout row = new LinearLayout(mContext);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(SizeUtils.dp2px(15), SizeUtils.dp2px(10), SizeUtils.dp2px(15), SizeUtils.dp2px(10));
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        CheckBox check = new CheckBox(mContext);
        check.setTag("check");
        check.setClickable(false);
        row.addView(check);
        LinearLayout texts = new LinearLayout(mContext);
        texts.setOrientation(LinearLayout.VERTICAL);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView title = new TextView(mContext);
        title.setTag("title");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setTextColor(0xFF333333);
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(title);
        TextView time = new TextView(mContext);
        time.setTag("time");
        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        time.setTextColor(0xFF999999);
        time.setPadding(0, SizeUtils.dp2px(6), 0, 0);
        texts.addView(time);
        FrameLayout coverBox = new FrameLayout(mContext);
        coverBox.setTag("coverBox");
        ImageView cover = new ImageView(mContext);
        cover.setTag("cover");
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverBox.addView(cover, new FrameLayout.LayoutParams(SizeUtils.dp2px(110), SizeUtils.dp2px(70)));
        TextView play = new TextView(mContext);
        play.setTag("play");
        play.setText("▶");
        play.setTextColor(0xFFFFFFFF);
        play.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        coverBox.addView(play, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(SizeUtils.dp2px(110), SizeUtils.dp2px(70));
        cp.leftMargin = SizeUtils.dp2px(10);
        row.addView(coverBox, cp);
        return new RVBaseViewHolder(row);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        if (!isItem || position < 0 || position >= items.size()) {
            return;
        }
        final FavorBean bean = (FavorBean) items.get(position);
        final CheckBox check = holder.itemView.findViewWithTag("check");
        check.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        check.setChecked(isEdit && isChosen(position, bean));
        ((TextView) holder.itemView.findViewWithTag("title")).setText(bean.getTitle());
        ((TextView) holder.itemView.findViewWithTag("time")).setText(DataConvertUtil.standard_MixList(bean.getUpdate_time(), "yyyy-MM-dd HH:mm:ss"));
        ImageView cover = holder.itemView.findViewWithTag("cover");
        // the box's own tag carries the row's video for the play listener, so it is found through its cover
        View coverBox = (View) cover.getParent();
        String pic = bean.getIndexpic() != null ? bean.getIndexpic().getUrl() : null;
        coverBox.setVisibility(TextUtils.isEmpty(pic) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(pic)) {
            ImageLoaderUtil.loadingImg(mContext, pic, cover, SizeUtils.dp2px(110), SizeUtils.dp2px(70));
        }
        final boolean isVideo = !TextUtils.isEmpty(bean.getM3u8());
        holder.itemView.findViewWithTag("play").setVisibility(isVideo ? View.VISIBLE : View.GONE);
        if (isVideo && videoPlayListener != null && !isEdit) {
            ListVideoBean video = new ListVideoBean();
            video.setId(bean.getContent_id());
            video.setVideoId(bean.getContent_id());
            video.setTitle(bean.getTitle());
            video.setUrl(bean.getM3u8());
            video.setImg_url(pic);
            video.setOutlink(bean.getOutlink());
            video.setModule_id(bean.getModule_id());
            video.setPosition(position);
            coverBox.setTag(video);
            coverBox.setOnClickListener(videoPlayListener);
        } else {
            coverBox.setTag(null);
            coverBox.setOnClickListener(null);
            coverBox.setClickable(false);
        }
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (isEdit) {
                    boolean chosen = !check.isChecked();
                    check.setChecked(chosen);
                    setChosen(position, bean, chosen);
                    return;
                }
                report(bean);
                Map<String, String> params = new HashMap<>();
                params.put("id", bean.getContent_id());
                Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", params), bean.getOutlink(), "", null);
            }
        });
    }

    private void report(FavorBean bean) {
        HashMap<String, Object> map = new HashMap<>();
        if (extraReportParams != null) {
            map.putAll(extraReportParams);
        }
        map.put("data_module_sign", sign);
        map.put("op_type", EventTrackNameUtil.EventTrackOpType.checkDetail);
        map.put(StatsConstants.KEY_DATA_CONTENT_ID, bean.getContent_id());
        map.put(StatsConstants.KEY_DATA_TITLE, bean.getTitle());
        HGLNewsReport.sendNewsReportWithDict(map);
    }
}
