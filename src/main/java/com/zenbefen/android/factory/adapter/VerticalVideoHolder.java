/*
 * Binds one news video item into a row whose title, source, comment, like and favor controls
 * appear twice, once in a portrait group and once in a landscape group, and forwards taps on them
 * to an IVerticalVideoActionListener. The caller sets the listener, page tag and module sign, then
 * calls assignView to cache the container, full-screen and "more" views, then setData and
 * setListener. Click handlers read the videoBean stored by setData at the moment of the tap, so
 * setData must run before any tap is handled. A player view is moved into this row's container by
 * showVideoPlayer, while setVideoLayout, setPlayState, setProgress and the like, favor and comment
 * setters update the row as playback and user actions change it.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.callbacks.IVerticalVideoActionListener;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.util.EventTrackNameUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.HashMap;
import java.util.Map;

public class VerticalVideoHolder extends RVBaseViewHolder {
    /**
     * Receives the play, comment, share, like, favor and full-screen actions. The handlers for
     * those actions check it for null, so those taps do nothing until setOnActionListener is
     * called; the "more" handler does not use it.
     */
    private IVerticalVideoActionListener actionListener;
    private Context mContext;
    /**
     * Read only by reportCheckDetail, which puts it into the report as event_page_tag.
     */
    private EventTrackNameUtil.EventTrackPageTag mEventTrackPageTag;
    /**
     * Read only by reportCheckDetail, which puts it into the report as data_module_sign.
     */
    private String mModuleSign;
    /**
     * Set by assignView; showVideoPlayer adds the player to it and setVideoLayout resizes it, so
     * assignView must run before either is used.
     */
    private FrameLayout videoContainer;
    private TextView tvFullScreen, tvMore;
    /**
     * The item most recently passed to setData; every click handler and reportCheckDetail read it
     * when they run, not when they were attached.
     */
    private NewsDetailBean videoBean;

    public void setOnActionListener(IVerticalVideoActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Wraps an already inflated view, which must contain the same view ids as
     * vertical_video_item_layout.
     */
    public VerticalVideoHolder(Context context, View view) {
        super(view);
        this.mContext = context;
    }

    public VerticalVideoHolder(Context context, ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is only
        // used to build the layout params.
        super(LayoutInflater.from(context).inflate(R.layout.vertical_video_item_layout, viewGroup, false));
        this.mContext = context;
    }

    public EventTrackNameUtil.EventTrackPageTag getEventTrackPageTag() {
        return mEventTrackPageTag;
    }

    public void setEventTrackPageTag(EventTrackNameUtil.EventTrackPageTag mEventTrackPageTag) {
        this.mEventTrackPageTag = mEventTrackPageTag;
    }

    public String getModuleSign() {
        return mModuleSign;
    }

    public void setModuleSign(String mModuleSign) {
        this.mModuleSign = mModuleSign;
    }

    /**
     * Caches views that setListener, showVideoPlayer and setVideoLayout use, so it must run before
     * them.
     */
    public void assignView() {
        videoContainer = retrieveView(R.id.video_container_layout);
        tvFullScreen = retrieveView(R.id.video_icon_fullscreen);
        tvMore = retrieveView(R.id.tv_video_more);
    }

    public void setData(NewsDetailBean item, int position) {
        videoBean = item;
        // Resets a recycled row: the pause icon is shown, the click overlay is hidden, and a
        // duration of 0 hides the progress text.
        setPlayState(true);
        setProgress(0, 0);
        setTextView(R.id.info_portrait_brief, videoBean.getTitle());
        setTextView(R.id.info_landscape_brief, videoBean.getTitle());
        String formattedDate;
        try {
            // Treats the publish time as a numeric timestamp first; if conversion throws
            // NumberFormatException, the raw value is formatted with formatTime instead.
            formattedDate = DataConvertUtil.timestampToString(Util.convertTimeStamp(videoBean.getPublish_time()), "MM-dd");
        } catch (NumberFormatException e) {
            formattedDate = DataConvertUtil.formatTime(videoBean.getPublish_time(), "MM-dd");
        }
        setTextView(R.id.info_portrait_time, formattedDate);
        // An empty source shows empty text rather than a lone "@"; a source "News" shows "@News".
        String sourceAt = "";
        if (!TextUtils.isEmpty(videoBean.getSource()))
            sourceAt = "@" + videoBean.getSource();
        setTextView(R.id.info_portrait_user_name, sourceAt);
        setTextView(R.id.info_landscape_user_name, sourceAt);
        // The "more" button is hidden only when both content and brief are empty.
        Util.setVisibility(tvMore, TextUtils.isEmpty(videoBean.getContent()) && TextUtils.isEmpty(videoBean.getBrief()) ? View.GONE : View.VISIBLE);
        // Besides drawing the like state, this writes the merged praise count back into videoBean.
        setLikeStatus(videoBean);
        //评论数量
        String commentNum = videoBean.getComm_num();
        // A count of 0 or below shows the placeholder string instead of a number; "0" shows the
        // placeholder and "12" shows "12".
        if (ConvertUtils.toInt(commentNum) <= 0) {
            setTextView(R.id.vertical_comment_num, mContext.getString(R.string.vertical_video_comment_count_tag));
            setTextView(R.id.horizon_comment_num, mContext.getString(R.string.vertical_video_comment_count_tag));
        } else {
            setTextView(R.id.vertical_comment_num, commentNum);
            setTextView(R.id.horizon_comment_num, commentNum);
        }
    }

    /**
     * Each portrait control and its landscape twin call the same listener method, and both the
     * video container and the play-state button trigger onPlayAction.
     */
    public void setListener() {
        Util.setClickListener(retrieveView(R.id.video_container_layout), new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (actionListener != null) {
                    //开始播放
                    actionListener.onPlayAction(videoBean);
                }
            }
        });
        Util.setClickListener(retrieveView(R.id.video_play_state), new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (actionListener != null) {
                    //立即播放
                    actionListener.onPlayAction(videoBean);
                }
            }
        });
        Util.setClickListener(retrieveView(R.id.vertical_comment_layout), new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (actionListener != null) {
                    actionListener.onComment(videoBean);
                }
            }
        });
        Util.setClickListener(retrieveView(R.id.horizon_comment_layout), new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (actionListener != null) {
                    actionListener.onComment(videoBean);
                }
            }
        });
        Util.setClickListener(retrieveView(R.id.vertical_share_layout), new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (actionListener != null) {
                    actionListener.onShare(videoBean);
                }
            }
        });
        Util.setClickListener(retrieveView(R.id.horizon_share_layout), new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (actionListener != null) {
                    actionListener.onShare(videoBean);
                }
            }
        });
        Util.setClickListener(retrieveView(R.id.vertical_praise_layout), new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (actionListener != null) {
                    actionListener.onLike(videoBean);
                }
            }
        });
        Util.setClickListener(retrieveView(R.id.horizon_praise_layout), new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (actionListener != null) {
                    actionListener.onLike(videoBean);
                }
            }
        });
        Util.setClickListener(retrieveView(R.id.vertical_favor_layout), new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (actionListener != null) {
                    actionListener.onFavorAction(videoBean);
                }
            }
        });
        Util.setClickListener(retrieveView(R.id.horizon_favor_layout), new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (actionListener != null) {
                    actionListener.onFavorAction(videoBean);
                }
            }
        });
        Util.setClickListener(tvFullScreen, new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (actionListener != null) {
                    actionListener.onFullScreen(videoBean);
                }
            }
        });
        // Builds a route from the item's module id and identifying fields with platformType
        // "plus", passes content_id and bundle_id in a Bundle, opens it, and then sends the
        // checkDetail report.
        Util.setClickListener(tvMore, new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Map<String, String> extraParams = new HashMap<>();
                extraParams.put("title", videoBean.getTitle());
                extraParams.put("site_id", videoBean.getSite_id());
                extraParams.put("content_fromid", videoBean.getContent_fromid());
                extraParams.put("id", videoBean.getId());
                extraParams.put("column_id", videoBean.getColumn_id());
                extraParams.put("column_name", videoBean.getColumn_name());
                extraParams.put("platformType", "plus");
                String go2Str = Go2Util.join(videoBean.getModule_id(), "", extraParams);
                Bundle bundle = new Bundle();
                bundle.putString("content_id", videoBean.getContent_id());
                bundle.putString("bundle_id", videoBean.getBundle_id());
                Go2Util.goTo(mContext, go2Str, "", "", bundle);

                reportCheckDetail();
            }
        });
    }

    /**
     * Sends one report of type checkDetail; the page tag and module sign are null if their setters
     * were never called.
     */
    private void reportCheckDetail() {
        HashMap<String, Object> dict = new HashMap<>();
        dict.put("module_id", videoBean.getModule_id());
        dict.put("data_module_sign", mModuleSign);
        dict.put("event_page_tag", mEventTrackPageTag);
        dict.put("data_content_id", videoBean.getId());
        dict.put("data_title", videoBean.getTitle());
        dict.put("data_duration", videoBean.getDuration());
        dict.put("comment_num", videoBean.getComm_num());
        dict.put("data_publish_time", videoBean.getPublish_time());
        dict.put("op_type", EventTrackNameUtil.EventTrackOpType.checkDetail.name());
        HGLNewsReport.sendNewsReportWithDict(dict);
    }

    /**
     * Only a positive count replaces the text; 0 or a negative count leaves the current text as it
     * is, unlike setData, which shows the placeholder.
     */
    public void setCommentCount(int count) {
        if (count > 0) {
            setTextView(R.id.vertical_comment_num, String.valueOf(count));
            setTextView(R.id.horizon_comment_num, String.valueOf(count));
        }
    }

    /**
     * The full-screen button is hidden for vertical video, and the click overlay is hidden even
     * when the player is null. The player is removed from its FrameLayout parent first, because
     * Android refuses to add a view that already has a parent.
     */
    public void showVideoPlayer(boolean isVertical, VideoPlayerBase videoPlayerBase) {
        Util.setVisibility(tvFullScreen, isVertical ? View.GONE : View.VISIBLE);
        setVisibiity(R.id.vertical_video_click, false);
        if (videoPlayerBase == null) {
            return;
        }
        ViewParent viewParent = videoPlayerBase.getParent();
        if (viewParent instanceof FrameLayout) {
            ((FrameLayout) viewParent).removeView(videoPlayerBase);
        }
        if (videoContainer != null) {
            videoContainer.addView(videoPlayerBase);
        }
    }

    /**
     * Shows the portrait or the landscape group, then gives the container new ConstraintLayout
     * params that carry only the given width and height.
     */
    public void setVideoLayout(boolean isVertical, int width, int height) {
        Group groupToLandscape = retrieveView(R.id.group_to_landscape);
        Group groupToPortrait = retrieveView(R.id.group_to_portrait);
        if (isVertical) {
            groupToPortrait.setVisibility(View.VISIBLE);
            groupToLandscape.setVisibility(View.GONE);
        } else {
            groupToPortrait.setVisibility(View.GONE);
            groupToLandscape.setVisibility(View.VISIBLE);
        }
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(width, height);
        videoContainer.setLayoutParams(layoutParams);
    }

    //播放状态切换
    public void setPlayState(boolean isPlay) {
        // true shows the pause icon and hides the click overlay; false shows the play icon and the
        // overlay.
        setImageResource(R.id.video_play_state, isPlay ? R.drawable.vertical_video_icon_pause : R.drawable.vertical_video_icon_play);
        setVisibiity(R.id.vertical_video_click, !isPlay);
    }

    public void setProgress(long position, long duration) {
        // Progress is shown only when the duration is positive and the position is not negative;
        // the (0, 0) call from setData hides it.
        if (duration > 0 && position >= 0) {
            String currentTime = Util.generateTime(position);
            setTextView(R.id.video_progress_current, currentTime);
            setTextView(R.id.video_progress_duration, Util.generateTime(duration));
            setVisibiity(R.id.video_progress_info, true);
        } else {
            setVisibiity(R.id.video_progress_info, false);
        }
    }

    /**
     * Changes only the two favor icons; no listener is called.
     */
    public void setFavorStatus(boolean isCollected) {
        int res = isCollected ? R.drawable.vertical_video_icon_favor_pre : R.drawable.vertical_video_icon_favor_nor;
        setImageResource(R.id.vertical_favor_btn, res);
        setImageResource(R.id.horizon_favor_btn, res);
    }

    /**
     * Reads the liked flag from the local praise store, then shows the larger of the bean's count
     * and the locally stored count. If any step throws, the count falls back to "0".
     */
    private void setLikeStatus(NewsDetailBean newsDetailBean) {
        if (newsDetailBean == null) {
            return;
        }
        // Looks up the local record by item id and module id; setLikeStatus queries it twice, once
        // here and once for the stored count.
        boolean isPraise = CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), newsDetailBean.getId(), newsDetailBean.getModule_id());
        String temp = "0";
        try {
            String count = newsDetailBean.getPraiseCount();
            String praiseCount = null;
            DBPraiseBean DbPraiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), newsDetailBean.getId(), newsDetailBean.getModule_id());
            // A missing record or an empty stored count leaves praiseCount null, so the bean's own
            // count is used unchanged.
            if (DbPraiseBean != null && !TextUtils.isEmpty(DbPraiseBean.getPraiseNum())) {
                praiseCount = DbPraiseBean.getPraiseNum();
            }
            //取最大值
            if (!TextUtils.isEmpty(praiseCount)) {
                // Bean count "5" with stored "8" gives "8"; bean "9" with stored "8" gives "9".
                count = ConvertUtils.toString(Math.max(ConvertUtils.toInt(praiseCount), ConvertUtils.toInt(count)));
            }
            if (!TextUtils.isEmpty(count)) {
                temp = String.valueOf(count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Written back to the bean so later reads see the merged value, or "0" when both counts
        // are empty.
        newsDetailBean.setPraiseCount(temp);
        setLikeCount(temp);
        int res = isPraise ? R.drawable.vertical_video_like_on : R.drawable.vertical_video_like_nor;
        setImageResource(R.id.vertical_like_btn, res);
        setImageResource(R.id.horizon_like_btn, res);
    }

    /**
     * Used after a like action; counts is shown as given, without merging with the local store.
     */
    public void updateLikeStatus(boolean isLike, String counts) {
        int res = isLike ? R.drawable.vertical_video_like_on : R.drawable.vertical_video_like_nor;
        setImageResource(R.id.vertical_like_btn, res);
        setImageResource(R.id.horizon_like_btn, res);
        setLikeCount(counts);
    }

    private void setLikeCount(String likeCount) {
        // Counts of 0 or below show the placeholder text in both orientations.
        if (ConvertUtils.toInt(likeCount) <= 0) {
            String tag = mContext.getString(R.string.vertical_video_like_count_tag);
            setTextView(R.id.vertical_like_num, tag);
            setTextView(R.id.horizon_like_num, tag);
        } else {
            setTextView(R.id.vertical_like_num, likeCount);
            setTextView(R.id.horizon_like_num, likeCount);
        }
    }
}
