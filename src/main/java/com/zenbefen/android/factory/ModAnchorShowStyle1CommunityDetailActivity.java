/*
 * Shows one community post in detail: a header with the post's date, moderation status, text,
 * praise state and a grid of pictures or a video tile, followed by a paged list of comments, under
 * an action bar holding the poster's avatar, name and a follow toggle. onCreate builds the views
 * first and then starts separate network requests for the post, the comment list and the anchor's
 * profile, and each success callback fills the views built earlier. The video player is created on
 * the first video tap and then driven by the lifecycle methods, by forwarded list scroll events,
 * by configuration changes and by "video_play_action" events. Praise, follow, post deletion and
 * comment deletion each send one request and update views or post events when it succeeds.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.AnchorShow1CommunityDetailItemCommentAdapter;
import com.zenbefen.android.factory.adapter.AnchorShow1CommunityListItemPicAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.AnchorShowCommunityBean;
import com.zenbefen.android.factory.bean.AnchorShowCommunityComment;
import com.zenbefen.android.factory.bean.AnchorShowUserDetail;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.interfaces.OnContentDeleteListener;
import com.zenbefen.android.factory.list.OnDestoryListener;
import com.zenbefen.android.factory.list.recycler.VideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.smartrefresh.listener.SmartRecycleMoveListener;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.AnchorShow1DataUtil;
import com.zenbefen.android.factory.util.AnchorShowDataUtil;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.NoScrollerRecyclerView;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SmartRecyclerDataLoadListener so the comment list layout, which is given this
 * activity as its load listener, can ask it for pages through onLoadMore.
 */
public class ModAnchorShowStyle1CommunityDetailActivity extends BaseSimpleActivity implements SmartRecyclerDataLoadListener {

    private SmartRecyclerViewLayout mRecyclerViewLayout;

    /**
     * Menu id passed to actionBar.addMenu for the follow button and matched again in onMenuClick.
     */
    public static final int MENU_RIGHT = 1;
    /**
     * Request code for the comment screen; onActivityResult reloads the comments only when that
     * screen returns RESULT_OK with this code.
     */
    private static final int REQUEST_CODE_ACTIVITY = 10000;
    /**
     * Moderation status values compared against the post's getStatus() to pick the status badge
     * background; any other value falls back to the verified background.
     */
    private static final int STATUS_UNVERIFY = 0;
    private static final int STATUS_VERIFIED = 1;
    private static final int STATUS_REJECT = 2;

    /**
     * Sent as user_id in the detail request when mCommunityType is 0.
     */
    private String mAmiUserId;
    /**
     * Sent as anchor_id in the detail request when mCommunityType is not 0, and always sent in the
     * profile and follow requests.
     */
    private String mAnchorId;
    private ImageView ivActionbarAvatar;
    private TextView tvActionbarName;
    private TextView tvActionbarCared;
    private TextView tvDay;
    private TextView tvMonth;
    private TextView tvTime;
    private TextView tvStatus;
    private TextView tvContent;
    private ImageView ivPraiseIcon;
    private TextView tvPraiseText;
    private TextView tvCommentTag;
    private LinearLayout llComment;
    private LinearLayout llPraise;
    private LinearLayout llDelete;
    /**
     * Read from the bundle key "showMy". The value 0 selects the user_id query, and together with
     * isMine it is the only case that shows the delete button.
     */
    private int mCommunityType;
    private String mPostId;
    /**
     * Stays null until the profile request succeeds. checkFollowingAnchor returns early on null,
     * so taps on the follow menu before then do nothing. After each successful follow or unfollow
     * its is_care value is flipped locally.
     */
    private AnchorShowUserDetail mUserDetail;
    private ImageView ivCommentEmpty;
    private AnchorShow1CommunityDetailItemCommentAdapter mAdapter;
    /**
     * Gates the delete button, the moderation status badge and the adapter's own-content mode.
     */
    private boolean isMine;
    /**
     * First post parsed from the detail response; the delete click is ignored while it is still
     * null.
     */
    private AnchorShowCommunityBean mCommunityInfo;
    private RelativeLayout rlBottomView;
    private NoScrollerRecyclerView mPicRecyclerView;
    private FrameLayout videoContainer;
    /**
     * Created on the first video tap and reused after that; the scroll forwarding and lifecycle
     * methods skip it while it is null.
     */
    private VideoPlayerOfRecyclerView listVideoPlayer;
    /**
     * Taken from the player after it is set up, so list scrolling reaches the floating video
     * container.
     */
    private VideoPlayerOfRecyclerView.IListScrollListener listScrollListener;
    private SmartRecycleMoveListener headerMoveListener;

    /**
     * The comment adapter reports the adapter position of a comment the user chose to delete, and
     * that position is used directly as an index into the adapter's item list.
     */
    private OnContentDeleteListener onContentDeleteListener =new OnContentDeleteListener() {
        @Override
        public void onDelete(int position) {
            deleteComment(position);
        }
    };
    
    /**
     * Views are built before the requests start, because the response callbacks write into the
     * header and action bar views. The event bus registration here is paired with the unregister
     * call in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anchorshow1_community_detail_layout);
        EventUtil.getInstance().register(this);
        initRecyclerView();
        initHeaderData();//获取数据
        initBottomView();
        initVideoPlayer();
        getActionBarDataInfo();
    }
    
    /**
     * Replaces the title with the avatar and name view and adds the follow button as the right
     * menu, which creates the views that getActionBarDataInfo fills later.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitleView(generateCustomActionBarView());
        actionBar.addMenu(MENU_RIGHT, generateActionBarRightMenu(), false);
    }

    /**
     * The layout is inflated with no parent, so its layout params are set by hand to wrap content
     * and sit vertically centered in the bar.
     */
    private View generateCustomActionBarView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_community_detail_custom_actionbar_layout, null);
        ivActionbarAvatar = view.findViewById(R.id.iv_anchorshow1_community_detail_avatar);  // 头像
        tvActionbarName = view.findViewById(R.id.iv_anchorshow1_community_detail_nickname);  //昵称

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * The inflated root is itself the follow TextView. It gets a fixed 64 by 26 dp size with a 12
     * dp right margin, converted to pixels through Util.dip2px.
     */
    private View generateActionBarRightMenu() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_community_detail_right_view, null);
        tvActionbarCared = (TextView) view;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Util.dip2px(64), Util.dip2px(26));
        layoutParams.rightMargin = Util.dip2px(12);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        view.setLayoutParams(layoutParams);
        return view;
    }


    /**
     * Builds the post header as a header view of the comment list. It relies on mCommunityType and
     * isMine having been read from the bundle already, because both decide the delete button here
     * and the adapter's own-content mode.
     */
    private void initRecyclerView() {
       mRecyclerViewLayout = findViewById(R.id.rv_anchorshow1_community_detail);
        View view = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_community_detail_header_layout, null);

        tvDay = view.findViewById(R.id.tv_anchorshow1_community_detail_day);
        tvMonth = view.findViewById(R.id.tv_anchorshow1_community_detail_month);
        tvTime = view.findViewById(R.id.tv_anchorshow1_community_detail_time);
        tvStatus = view.findViewById(R.id.tv_anchorshow1_community_detail_status);
        tvContent = view.findViewById(R.id.tv_anchorshow1_community_detail_content);
        tvCommentTag = view.findViewById(R.id.tv_anchorshow1_community_detail_comment_tag);

        llComment = view.findViewById(R.id.ll_anchorshow1_community_detail_header_comment);
        llPraise = view.findViewById(R.id.ll_anchorshow1_community_detail_header_praise);
        ivPraiseIcon = view.findViewById(R.id.iv_anchorshow1_community_detail_praise_icon);
        tvPraiseText = view.findViewById(R.id.tv_anchorshow1_community_detail_praise_text);
        llDelete = view.findViewById(R.id.ll_anchorshow1_community_detail_header_delete);
        // Delete is offered only for the user's own posts in the user_id mode (type 0).
        if (mCommunityType == 0 && isMine) {
            Util.setVisibility(llDelete, View.VISIBLE);
        } else {
            Util.setVisibility(llDelete, View.GONE);
        }

        ivCommentEmpty = view.findViewById(R.id.iv_anchorshow1_community_detail_comment_empty);
        mPicRecyclerView = view.findViewById(R.id.rv_anchorshow1_community_detail_item_pic);

        //默认隐藏列表评论暂无数据的标识
        Util.setVisibility(ivCommentEmpty, View.GONE);
        mRecyclerViewLayout.setPullRefreshEnable(false);
        mRecyclerViewLayout.setPullLoadEnable(true);
        mRecyclerViewLayout.setSmartRecycleDataLoadListener(this);
        mAdapter = new AnchorShow1CommunityDetailItemCommentAdapter(mContext);
        mAdapter.setMine(isMine);
        mAdapter.setListener(onContentDeleteListener);
        mRecyclerViewLayout.setAdapter(mAdapter);
        mRecyclerViewLayout.setHeaderView(view);
        mRecyclerViewLayout.startRefresh();
        // Forwards list scroll events to the video player's scroll listener so the floating video
        // can track its tile. Events arriving before the first video tap are dropped.
        mRecyclerViewLayout.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (listVideoPlayer == null) {
                    return;
                }

                if (listScrollListener != null) {
                    listScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (listVideoPlayer == null) {
                    return;
                }

                if (listScrollListener != null) {
                    listScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
    }


    /**
     * Runs from the detail success callback, so comment, praise and delete clicks are wired only
     * after the post has loaded. A later call replaces the earlier listeners.
     */
    private void initListener() {
        //点击评论打开评论界面
        llComment.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goToComment(mPostId);
            }
        });

        //点赞
        llPraise.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goPraise();
            }
        });

        //删除
        llDelete.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (mCommunityInfo != null) {
                    deletePost(mCommunityInfo);
                }
            }
        });
    }

    /**
     * Reads the launch extras: "showMy" into mCommunityType, "id" into mPostId, "anchorId",
     * "amiUserId" and "isMine".
     */
    @Override
    protected void getModuleData() {
        super.getModuleData();
        mCommunityType = bundle.getInt("showMy");
        mPostId = bundle.getString("id");
        mAnchorId = bundle.getString("anchorId");
        mAmiUserId = bundle.getString("amiUserId");
        isMine = bundle.getBoolean("isMine");
    }

    /**
     * Builds the detail URL from the configured "get_community_post_detail" base. Example: with
     * type 0, user "u1" and post "p9" it appends "&user_id=u1&post_id=p9"; with any other type it
     * appends "&anchor_id=" plus the anchor id instead of user_id. The values are concatenated
     * without encoding.
     */
    private void initHeaderData() {
        String url = ConfigureUtils.getUrl(api_data, "get_community_post_detail");
        if (mCommunityType == 0) {
            url += "&user_id=" + mAmiUserId;
        } else {
            url += "&anchor_id=" + mAnchorId;
        }
        url += "&post_id=" + mPostId;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid response shows a toast and returns, leaving the header empty and its
                // click listeners unwired.
                if (!ValidateHelper.isValidData(mContext, response, false)) {
                    ToastUtil.showToast(mContext, "暂无内容详情");
                    return;
                }
                // Only the first parsed post is used; an empty list leaves the header untouched.
                ArrayList<AnchorShowCommunityBean> beans = AnchorShowJsonUtil.parseCommunityList(response);
                if (!ListUtils.isEmpty(beans)) {
                    mCommunityInfo = beans.get(0);
                    if (mCommunityInfo != null) {
                        String timeStamp = mCommunityInfo.getCreateTimeStamp();
                        Util.setText(tvDay, AnchorShow1DataUtil.getPostDay(timeStamp));
                        Util.setText(tvMonth, "/" +AnchorShow1DataUtil.getPostMonth(timeStamp));
                        Util.setText(tvTime, AnchorShow1DataUtil.getPostTime(timeStamp));
                        // The status badge appears only on the user's own posts; on other posts it
                        // is removed from layout.
                        if (isMine) {
                            Util.setVisibility(tvStatus, View.VISIBLE);
                            Util.setText(tvStatus, mCommunityInfo.getStatusText());
                            int status = mCommunityInfo.getStatus();
                            switch (status) {
                                case STATUS_UNVERIFY:
                                    tvStatus.setBackgroundResource(R.drawable.anchorshow1_community_list_item_status_unverify_bg);
                                    break;

                                case STATUS_VERIFIED:
                                    tvStatus.setBackgroundResource(R.drawable.anchorshow1_community_list_item_status_verified_bg);
                                    break;

                                case STATUS_REJECT:
                                    tvStatus.setBackgroundResource(R.drawable.anchorshow1_community_list_item_status_reject_bg);
                                    break;

                                default:
                                    tvStatus.setBackgroundResource(R.drawable.anchorshow1_community_list_item_status_verified_bg);
                                    break;
                            }
                        } else {
                            Util.setVisibility(tvStatus, View.GONE);
                        }

                        Util.setText(tvContent, mCommunityInfo.getContent());
                        Util.setText(tvCommentTag, "全部评论（" + mCommunityInfo.getCommentNum() + "）");
                        // The post shows as praised if either the server flag equals 1 or the
                        // local praise store holds this post id under "anchorshow".
                        if (mCommunityInfo.getHasBeenPraised() == 1 ||
                                CommomLocalPraiseUtil.isPraise(fdb, mPostId, "anchorshow")) {
                            tvPraiseText.setTextColor(Color.parseColor("#FF4F12"));
                            ivPraiseIcon.setImageResource(R.drawable.anchorshow1_community_list_item_praised_icon);
                        } else {
                            tvPraiseText.setTextColor(Color.parseColor("#999999"));
                            ivPraiseIcon.setImageResource(R.drawable.anchorshow1_community_list_item_unpraise_icon);
                        }

                        initListener();

                        // The column count follows the picture count: 1 gives one column (show
                        // type 0), 2 or 4 give two columns (show type 1, so four pictures form a
                        // 2x2 grid), and 3 or 5 to 9 give three columns (show type 2). Zero or
                        // more than nine hide the grid but still fall through to a one-column
                        // setup below.
                        ArrayList<String> pics = mCommunityInfo.getPics();
                        int colCount = 1;
                        int showType = 0;
                        switch (pics.size()) {
                            case 1:
                                colCount = 1;
                                showType = 0;
                                Util.setVisibility(mPicRecyclerView, View.VISIBLE);
                                break;
                            case 2:
                            case 4:
                                colCount = 2;
                                showType = 1;
                                Util.setVisibility(mPicRecyclerView, View.VISIBLE);
                                break;
                            case 3:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                                colCount = 3;
                                showType = 2;
                                Util.setVisibility(mPicRecyclerView, View.VISIBLE);
                                break;
                            default:
                                Util.setVisibility(mPicRecyclerView, View.GONE);
                                colCount = 1;
                                showType = 0;
                        }

                        // A new layout manager and picture adapter are created on every detail
                        // response, so an earlier grid is replaced rather than appended to.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, colCount);
                        mPicRecyclerView.setLayoutManager(gridLayoutManager);
                        AnchorShow1CommunityListItemPicAdapter mPicAdapter = new AnchorShow1CommunityListItemPicAdapter(mContext, sign);
                        mPicAdapter.setDetailPage(true);

                        // For a video post the adapter is given the video URL and a tap handler
                        // that plays the video in the floating container above the list.
                        if (mCommunityInfo.isVideo()) {
                            mPicAdapter.setVideoUrl(mCommunityInfo.getVideoUrl());

                            mPicAdapter.setOnVideoClickListener(new AnchorShow1CommunityListItemPicAdapter.OnVideoClickListener() {
                                @Override
                                public void onVideoClick(View v, ListVideoBean bean) {
                                    try {
                                        // A tap while a video is already playing is ignored.
                                        if (listVideoPlayer != null && listVideoPlayer.isPlaying()) {
                                            return;
                                        }
                                        videoContainer.setVisibility(View.VISIBLE);

                                        // The first tap creates the player. Later taps reuse it
                                        // but destroy the previous session first, and clear its
                                        // saved seek positions before it is set up again.
                                        if (listVideoPlayer == null) {
                                            listVideoPlayer = new VideoPlayerOfRecyclerView();
                                        } else {
                                            listVideoPlayer.onDestroy();
                                        }

                                        listVideoPlayer.clearSeekMap();
                                        // The player is sized from the tapped tile's measured
                                        // width and height. It is tied to the comment list's
                                        // layout manager, which must be a LinearLayoutManager or a
                                        // subclass of it for this cast to hold.
                                        listVideoPlayer.initVideoView(mContext, module_data, v.getMeasuredWidth(), v.getMeasuredHeight());
                                        listVideoPlayer.setParams(videoContainer, (LinearLayoutManager) mRecyclerViewLayout.getRecyclerView().getLayoutManager());
                                        // The scroll and header-move listeners are stored only
                                        // after setParams, so the list forwards events to a player
                                        // that has been set up.
                                        listScrollListener = listVideoPlayer.getScrollListener();
                                        headerMoveListener = listVideoPlayer.getSmartRecycleMoveListener();
                                        mRecyclerViewLayout.setSmartRecycleMoveListener(headerMoveListener);
                                        listVideoPlayer.setPlayInfo(bean, sign);
                                        listVideoPlayer.startMoveFloatContainer(v, true);
                                        listVideoPlayer.getVideoPlayer().hidderSeekBarPlayBack(true);
                                        listVideoPlayer.getVideoPlayer().setVideoVerticalFullListener(verticalFullListener);
                                        // When the player is destroyed, its floating container is
                                        // hidden again.
                                        listVideoPlayer.setOnDestoryListener(new OnDestoryListener() {
                                            @Override
                                            public void destory() {
                                                videoContainer.setVisibility(View.GONE);
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        // The ratio is passed to the adapter for video and picture posts alike,
                        // and the show type is set before the pictures are appended.
                        mPicAdapter.setRatio(mCommunityInfo.getVideoRatio());
                        mPicRecyclerView.setAdapter(mPicAdapter);
                        mPicAdapter.setShowType(showType);
                        mPicAdapter.appendData(pics);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                showToast("暂无内容详情");
            }
        });
    }

    /**
     * An empty session token sends the user to login first; praise() runs after a successful login
     * or at once when a token exists.
     */
    private void goPraise() {
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            LoginUtil.getInstance(mContext).goLogin(sign, mContext.getClass().getName(), new ILoginListener() {
                @Override
                public void onLoginSuccess(final Context mContext) {
                    praise();
                }
            });
        } else {
            praise();
        }
    }

    /**
     * 点赞
     */
    private void praise() {
        // The outcome is read from the response's "ErrorText" field. The success text records the
        // praise in the local store and paints the praised icon and color. The already-praised
        // text only shows a toast, and any other text shows nothing. An empty body, unparseable
        // JSON or a network error shows the failure toast.
        String praiseUrl = ConfigureUtils.getUrl(api_data, "praise_post_in_community_detail");
        praiseUrl += "&post_id=" + mPostId;
        DataRequestUtil.getInstance(mContext).request(praiseUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (TextUtils.isEmpty(response)) {
                    showToast("点赞失败");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = JsonUtil.parseJsonBykey(jsonObject, "ErrorText");
                    if (TextUtils.equals(result, "成功")) {
                        CloudStatisticsShareBean cloudStatisticsShareBean = new CloudStatisticsShareBean();
                        cloudStatisticsShareBean.setModule_id("anchorshow");
                        cloudStatisticsShareBean.setId(mPostId);
                        CommomLocalPraiseUtil.onPraiseAction(mContext, fdb, cloudStatisticsShareBean);
                        tvPraiseText.setTextColor(Color.parseColor("#FF4F12"));
                        ivPraiseIcon.setImageResource(R.drawable.anchorshow1_community_list_item_praised_icon);
                    } else if (TextUtils.equals(result, "已经点过赞")) {
                        showToast("已经点过赞喽");
                    }
                } catch (JSONException e) {
                    showToast("点赞失败");
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                showToast("点赞失败");
            }
        });
    }

    /**
     * On a valid response it posts "DeletePostSuccess" with no payload and closes the screen; an
     * invalid response or a network error shows the failure toast and the screen stays open.
     */
    private void deletePost(AnchorShowCommunityBean bean) {
        String url = ConfigureUtils.getUrl(api_data, "anchorshow_delete_post")
                + "&post_id=" + bean.getId();
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(mContext, response)) {
                    EventUtil.getInstance().post("DeletePostSuccess", null);
                    finish();
                } else {
                    showToast("删除失败");
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                showToast("删除失败");
            }
        });
    }

    /**
     * Looks up the comment by adapter position and sends its id to "deleteComment". The local list
     * item is removed only after the server confirms the delete.
     */
    private void deleteComment(final int position) {
        final ArrayList items = mAdapter.getItems();
        final AnchorShowCommunityComment bean = (AnchorShowCommunityComment) items.get(position);
        if (bean == null) {
            return;
        }

        final String id = bean.getId();

        String url = ConfigureUtils.getUrl(api_data, "deleteComment");
        url += "&id=" + id;
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid response returns without any toast, and a parsed status of false also
                // leaves the list unchanged.
                if (!ValidateHelper.isHogeValidData(mContext, response)) {
                    return;
                }
                boolean status = AnchorShowJsonUtil.deleteComment(response);
                if (status) {
                    items.remove(position);
                    mAdapter.notifyDataSetChanged();
                    // Removing the last comment shows the empty marker instead of scrolling to the
                    // removed position.
                    if (ListUtils.isEmpty(items)) {
                        Util.setVisibility(ivCommentEmpty, View.VISIBLE);
                    } else {
                        mRecyclerViewLayout.getRecyclerView().scrollToPosition(position);
                    }
                    showToast("删除成功");
                    // The success event is posted under this module's sign, so listeners
                    // registered for that sign can update their own comment counts or lists.
                    EventUtil.getInstance().post(sign, "delete_comment_success", null);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                showToast("删除失败");
            }
        });
    }

    /**
     * Tapping the bottom bar opens the same comment screen as the header's comment button.
     */
    private void initBottomView() {
        rlBottomView = findViewById(R.id.rl_anchorshow1_community_detail_comment);
        rlBottomView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goToComment(mPostId);
            }
        });
    }

    private void initVideoPlayer() {
        videoContainer = findViewById(R.id.video_container);
    }

    /**
     * The offset is the number of comments already in the adapter, or 0 on refresh. Example: with
     * 20 comments loaded, a load-more requests "&offset=20".
     */
    @Override
    public void onLoadMore(SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        int offset = isRefresh ? 0 : mAdapter.getAdapterItemCount();

        String url = ConfigureUtils.getUrl(api_data, "get_comment_list_in_community_detail");
        url += "&post_id=" + mPostId;
        url += "&offset=" + offset;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // showData(true) runs on every response, success or error, before the page is
                // examined.
                mRecyclerViewLayout.showData(true);
                if (ValidateHelper.isValidData(mContext, response, false)) {
                    ArrayList<AnchorShowCommunityComment> communityComments = AnchorShowJsonUtil.parseAnchorShowCommunityCommentList(response);
                    // An empty first page shows the empty marker and disables load-more; an empty
                    // later page only shows the "no more data" toast and keeps load-more on.
                    if (ListUtils.isEmpty(communityComments)) {
                        if (isRefresh) {
                            Util.setVisibility(ivCommentEmpty, View.VISIBLE);
                            mRecyclerViewLayout.setPullLoadEnable(false);
                        } else {
                            showToast(R.string.no_more_data);
                        }
                        return;
                    }

                    // Old items are cleared only on refresh, so a reload after returning from the
                    // comment screen replaces the list instead of appending a duplicate first
                    // page.
                    if (isRefresh) {
                        mAdapter.clearData();
                    }
                    mAdapter.appendData(communityComments);
                    Util.setVisibility(ivCommentEmpty, View.GONE);
                    mRecyclerViewLayout.setPullLoadEnable(true);
                    // stopRefresh is called only on this path, where a non-empty page was applied.
                    mRecyclerViewLayout.stopRefresh();
                } else {
                    // An invalid response is handled like an empty page.
                    if (isRefresh) {
                        Util.setVisibility(ivCommentEmpty, View.VISIBLE);
                        mRecyclerViewLayout.setPullLoadEnable(false);
                    } else {
                        showToast(R.string.no_more_data);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                mRecyclerViewLayout.showData(true);
                if (isRefresh) {
                    Util.setVisibility(ivCommentEmpty, View.VISIBLE);
                    mRecyclerViewLayout.setPullLoadEnable(false);
                } else {
                    // A network error on a later page shows its own toast, while a network error
                    // on refresh shows the empty marker and disables load-more.
                    showToast("暂无更多评论了");
                }
            }
        });
    }

    /**
     * Loads the anchor's profile for the action bar. Only an AnchorShowUserDetail result is
     * applied, and an empty result changes nothing.
     */
    private void getActionBarDataInfo() {
        String url = ConfigureUtils.getUrl(api_data, "AnchorInfo");
        url += "&anchor_id=" + mAnchorId;
        AnchorShowDataUtil.loadUserDetail(mContext, url, new AnchorShowDataUtil.OnDataResponse() {
            @Override
            public void onResponse(Object object) {
                if (object instanceof AnchorShowUserDetail) {
                    mUserDetail = (AnchorShowUserDetail) object;
                    //头像
                    ImageLoaderUtil.loadingImg(mContext, mUserDetail.getAvatar(), ivActionbarAvatar,
                            R.drawable.anchorshow1_header_icon, Util.dip2px(30), Util.dip2px(30));

                    //名字
                    Util.setText(tvActionbarName, mUserDetail.getUser_name());

                    //是否展示右上角关注
                    if (!TextUtils.isEmpty(mUserDetail.getUser_id()) &&
                            TextUtils.equals(mUserDetail.getUser_id(), Variable.SETTING_USER_ID)) {//自己则不展示关注
                        Util.setVisibility(tvActionbarCared, View.GONE);
                    } else {
                        Util.setVisibility(tvActionbarCared, View.VISIBLE);
                        // An is_care value of 0 shows the follow style; any other value shows the
                        // already-followed style.
                        if (mUserDetail.getIs_care() == 0) {
                            tvActionbarCared.setText("关注");
                            tvActionbarCared.setTextColor(Color.parseColor("#03A4F6"));
                            tvActionbarCared.setBackgroundResource(R.drawable.anchorshow1_community_detail_actionbar_order);
                        } else {
                            tvActionbarCared.setText("已关注");
                            tvActionbarCared.setTextColor(Color.parseColor("#999999"));
                            tvActionbarCared.setBackgroundResource(R.drawable.anchorshow1_community_detail_actionbar_cancle_order);
                        }
                    }
                }
            }

            @Override
            public void onEmpty() {

            }

            // A failure shows a toast only when there is no connection; other failures are silent.
            @Override
            public void onFail(int statusCode, String msg) {
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection);
                }
            }
        });
    }

    /**
     * On success the action bar is toggled according to the is_care value held before the request.
     * followAnchor chose follow or unfollow from that same value, so the button, the local is_care
     * and the posted "event_follow_anchor" flag all move to the new state. Empty and failed
     * responses leave everything as it was.
     */
    @Override
    public void onMenuClick(int menuId, View v) {
        super.onMenuClick(menuId, v);
        if (menuId == MENU_RIGHT) {
            checkFollowingAnchor(mUserDetail, new AnchorShowDataUtil.OnDataResponse() {
                @Override
                public void onResponse(Object object) {
                    if (mUserDetail.getIs_care() == 1) {
                        ToastUtil.showToast(mContext, "取消关注成功");
                        Util.setText(tvActionbarCared, "关注");
                        tvActionbarCared.setTextColor(Color.parseColor("#03A4F6"));
                        tvActionbarCared.setBackgroundResource(R.drawable.anchorshow1_community_detail_actionbar_order);
                        mUserDetail.setIs_care(0);
                        EventUtil.getInstance().post("event_follow_anchor", false);
                    } else {
                        ToastUtil.showToast(mContext, "关注成功");
                        Util.setText(tvActionbarCared, "已关注");
                        tvActionbarCared.setTextColor(Color.parseColor("#999999"));
                        tvActionbarCared.setBackgroundResource(R.drawable.anchorshow1_community_detail_actionbar_cancle_order);
                        mUserDetail.setIs_care(1);
                        EventUtil.getInstance().post("event_follow_anchor", true);
                    }
                }

                @Override
                public void onEmpty() {

                }

                @Override
                public void onFail(int statusCode, String msg) {

                }
            });
        }
    }

    /**
     * Returns early until the profile has loaded. Login is checked through MemberManager here,
     * while praise checks the token variable instead.
     */
    private void checkFollowingAnchor(final AnchorShowUserDetail bean, final AnchorShowDataUtil.OnDataResponse dataResponse) {
        if (bean == null) {
            return;
        }

        if (!MemberManager.isUserLogin()) {
            LoginUtil.getInstance(mContext).goLogin(sign, mContext.getClass().getName(), new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    followAnchor(bean, dataResponse);
                }
            });
        } else {
            followAnchor(bean, dataResponse);
        }
    }

    /**
     * An is_care value of 1 sends "anchor_cancelCare"; any other value sends "anchor_care". Both
     * requests use mAnchorId rather than an id taken from the bean.
     */
    private void followAnchor(AnchorShowUserDetail bean, AnchorShowDataUtil.OnDataResponse dataResponse) {
        if (bean == null) {
            return;
        }

        if (bean.getIs_care() == 1) {//已关注
            String cancelFollowUrl = ConfigureUtils.getUrl(api_data, "anchor_cancelCare");
            cancelFollowUrl += "&anchor_id=" + mAnchorId;
            AnchorShowDataUtil.userFollowAction(mContext, cancelFollowUrl, dataResponse);
        } else {//未关注
            String followUrl = ConfigureUtils.getUrl(api_data, "anchor_care");
            followUrl += "&anchor_id=" + mAnchorId;
            AnchorShowDataUtil.userFollowAction(mContext, followUrl, dataResponse);
        }
    }

    /**
     * Opens the comment screen for this post and passes the module sign along; the result is
     * handled in onActivityResult.
     */
    private void goToComment(String postId) {
        Intent intent = new Intent(this, ModAnchorShowStyle1PostChatActivity.class);
        intent.putExtra("postId", postId);
        intent.putExtra("sign", sign);
        startActivityForResult(intent, REQUEST_CODE_ACTIVITY);
    }

    /**
     * Lifecycle calls are forwarded to the video player only once it exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (listVideoPlayer != null) {
            listVideoPlayer.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (listVideoPlayer != null) {
            listVideoPlayer.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (listVideoPlayer != null) {
            listVideoPlayer.onStop();
        }
    }

    /**
     * Destroys the player, if one was created, and unregisters from the event bus registered in
     * onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listVideoPlayer != null) {
            listVideoPlayer.onDestroy();
        }
        EventUtil.getInstance().unregister(this);
    }

    /**
     * The player is told about the change only when its inner video view exists. Landscape hides
     * the list, the bottom bar and the action bar so the video can fill the screen; portrait shows
     * them again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
            listVideoPlayer.onConfigurationChanged(newConfig);
        }

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Util.setVisibility(mRecyclerViewLayout, View.VISIBLE);
            Util.setVisibility(rlBottomView, View.VISIBLE);
            actionBar.setVisibility(View.VISIBLE);
        } else {
            Util.setVisibility(mRecyclerViewLayout, View.GONE);
            Util.setVisibility(rlBottomView, View.GONE);
            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);
        }
    }

    /**
     * Entering vertical full screen resizes the player to fill the screen. Leaving it restores the
     * portrait layout, and if playback has stopped, the player is destroyed and its container
     * hidden.
     */
    protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {
        @Override
        public void verticalFull(boolean isVerticalFull) {
            if (isVerticalFull) {
                if (listVideoPlayer != null) {
                    listVideoPlayer.updateVericalFull();
                }
            } else {
                if (listVideoPlayer != null) {
                    listVideoPlayer.updatePortraitVideo();
                    if (!listVideoPlayer.isPlaying()) {
                        listVideoPlayer.onDestroy();
                        videoContainer.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /**
     * Reloads the comments from the first page after the comment screen returns RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_ACTIVITY) {
            mRecyclerViewLayout.startRefresh();
        }
    }

    /**
     * For "video_play_action" the payload is cast to Integer. The value 2 hides the list, the
     * bottom bar and the action bar, the same way landscape does; any other value shows them
     * again.
     */
    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        String action_type = eventBean.action;
        if (TextUtils.equals(action_type, "video_play_action")) {
            if ((Integer) eventBean.object == 2) {
                Util.setVisibility(mRecyclerViewLayout, View.GONE);
                Util.setVisibility(rlBottomView, View.GONE);
                actionBar.setHide_actionBar(true);
                actionBar.setVisibility(View.GONE);
            } else {
                Util.setVisibility(mRecyclerViewLayout, View.VISIBLE);
                Util.setVisibility(rlBottomView, View.VISIBLE);
                actionBar.setVisibility(View.VISIBLE);
            }
        }
    }
}
