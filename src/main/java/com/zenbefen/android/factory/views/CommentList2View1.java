/*
 * Renders one top-level comment in a comment list and manages the nested list of its replies.
 * assignView builds a separate title view holding the name, level icon and IP view, and creates
 * the reply adapter. setData fills every widget from a CommentBean, and setMemberMedals places the
 * title first in the medal container. setListener wires liking, replying, reporting and expanding.
 * Expanding appends replies that an earlier request left in commentList and, while fewer than the
 * total are shown, starts another request whose result waits for the next tap. Expand state and
 * its label are stored on the bean, and draft text from CLOSE_COMMENT events is kept in two fields
 * for the reply button and the reply adapter.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.CommentList2ItemAdapter;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.comment.XYCommentUtil;
import com.zenbefen.android.factory.comment.bean.XYCommentListResult;
import com.zenbefen.android.factory.comment.bean.XYCommentReplyListParam;
import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SupportUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.bean.StatsPageType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论列表评论item
 */
public class CommentList2View1 extends CommentList2BaseView {
    private CircleImageView civ_avatar;
    private TextView tv_name;
    private TextView tv_time;
    private HogeExpandableTextView tv_comment_content;

    private TextView tv_reply_comment_num;
    private LinearLayout ll_more_reply_layout;
    private TextView tv_comment_list2_view_report;
    private RecyclerView rv_reply_child;
    private ImageView iv_reply_comment,iv_member_level;

    private TextView tv_reply;
    private TextView tv_comment_num;
    private CommentList2ItemAdapter mReplyAdapter;
    /**
     * True once the bean holds as many replies as its total, so the next tap on the more-replies
     * row collapses instead of loading; it is kept on the view, not on the bean.
     */
    boolean ExpendFinished;
    private View mTitle_view;
    private AutoNextMaxLineLinearlayout anlll_medal;
    /**
     * Replies fetched by the last more-replies request; they are not shown on arrival but are
     * appended and cleared on the next expand tap, and only if commentListId matches the tapped
     * comment.
     */
    private ArrayList<CommentBean> commentList;
    private String commentListId; //commentList 所属评论id
    /**
     * Page size for the cloud-media reply request, taken once from the adapter count on the first
     * request and reused afterwards; zero means it is not yet set.
     */
    int replySize = 0;
    //闭站评论
    private String leaveContentWhenClosed; //关闭回复时候保留的值
    private String leaveFidWhenClosed; //关闭回复时候保留的值

    /**
     * Registers with the event bus as soon as the view is built, so CLOSE_COMMENT events posted
     * under the same sign reach onEventMainThread.
     */
    public CommentList2View1(Context mContext, ViewGroup mComViewGroup) {
        super(mContext, R.layout.comment_list2_view,mComViewGroup);
        EventUtil.getInstance().register(this);
    }

    @Override
    public void assignView() {
        super.assignView();
        // Name, level icon and IP view come from a separately inflated title layout rather than
        // the item layout, because setMemberMedals places that title inside the medal container
        // ahead of the medals.
        mTitle_view = LayoutInflater.from(mContext).inflate(R.layout.comment_list2_title_view, null);
        tv_name = (TextView) mTitle_view.findViewById(R.id.tv_name);
        iv_member_level=(ImageView)mTitle_view.findViewById(R.id.iv_member_level);
        mIpView = (IpView) mTitle_view.findViewById(R.id.ip_address);
        tv_comment_num = (TextView) retrieveView(R.id.tv_comment_num);
        civ_avatar = (CircleImageView) retrieveView(R.id.civ_avatar);
        tv_comment_content = (HogeExpandableTextView) retrieveView(R.id.tv_comment_content);
        ll_like_layout = (LinearLayout) retrieveView(R.id.ll_like_layout);
        tv_like_num = (TextView) retrieveView(R.id.tv_like_num);
        tv_time = (TextView) retrieveView(R.id.tv_time);
        tv_reply = (TextView) retrieveView(R.id.tv_reply);
        tv_comment_list2_view_report = (TextView) retrieveView(R.id.tv_comment_list2_view_report);
        ll_more_reply_layout = (LinearLayout) retrieveView(R.id.ll_more_reply_layout);
        tv_reply_comment_num = (TextView) retrieveView(R.id.tv_reply_comment_num);
        iv_reply_comment = (ImageView) retrieveView(R.id.iv_reply_comment);
        anlll_medal=(AutoNextMaxLineLinearlayout)retrieveView(R.id.anlll_medal);
        // Caps the combined title-and-medals row at two lines.
        anlll_medal.setMaxLine(2);
        rv_reply_child = (RecyclerView) retrieveView(R.id.rv_reply_child);
        rv_reply_child.setLayoutManager(new LinearLayoutManager(mContext));

        // One reply adapter per item view, built from the base class fields; setData swaps in each
        // bound comment's id and replies.
        mReplyAdapter = new CommentList2ItemAdapter(mContext, sign, fdb, platformType, detailApiData, bundle, mXYCommentViewModel);
        rv_reply_child.setAdapter(mReplyAdapter);
    }

    /**
     * Listeners are recreated on every bind and capture that bind's bean, so each tap acts on the
     * comment currently shown.
     */
    @Override
    public void setListener(RVBaseViewHolder holder, int position, final CommentBean bean) {
        super.setListener(holder, position, bean);
        // is_praise, as the server sent it or a like here set it, is converted once per bind into
        // the boolean that the like click reads.
        bean.setPraise(ConvertUtils.toBoolean(bean.getIs_praise()));
        //评论二级布局
        ll_more_reply_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                //点击回复(更多回复)
                if (ExpendFinished) {
                    //收起
                    Util.setVisibility(rv_reply_child, View.GONE);
                    Util.setText(tv_reply_comment_num, String.format("展开 %s 条回复", bean.getTotal()));
                    ThemeUtil.setImageResource(iv_reply_comment, R.drawable.comment_list2_arrow);
                    ExpendFinished = false;
                    bean.setExpand(false);
                } else {
                    //展开
                    if (commentList != null && TextUtils.equals(commentListId, bean.getId())) {
                        mReplyAdapter.appendData(commentList);
                        itemBean.getReplies().addAll(commentList);
                        commentList.clear();
                    }
                    // Example: with a total of 10 and 3 replies held, the label becomes the
                    // load-more text and a request for the next page starts; that page is appended
                    // on the following tap.
                    if (mReplyAdapter.getItemCount() < bean.getTotal()) {
                        Util.setText(tv_reply_comment_num, "展开 更多回复");
                        ThemeUtil.setImageResource(iv_reply_comment, R.drawable.comment_list2_arrow);
                        getMoreReplyChildCommentData();
                    } else {
                        ThemeUtil.setImageResource(iv_reply_comment, R.drawable.comment_list2_up);
                        Util.setText(tv_reply_comment_num, String.format("收起 %s 条回复", bean.getTotal()));
                    }
                    Util.setVisibility(rv_reply_child, View.VISIBLE);
                    // Compares the bean's reply count with its total; until they meet, taps keep
                    // taking the expand branch and fetching.
                    ExpendFinished = bean.getReplies().size() >= bean.getTotal();
                    bean.setExpand(true);
                }
                // Saving the visible label on the bean lets setData restore the same text when
                // this comment is bound again.
                bean.setExpandString(tv_reply_comment_num.getText().toString());
            }
        });
        if (ll_like_layout != null) {
            ll_like_layout.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // Made unclickable before the like or unlike starts, so quick repeat taps do
                    // not fire a second action.
                    ll_like_layout.setClickable(false);
                    // Unliking never asks for login; liking asks only when the user is logged out
                    // and zanNeedLogin is set, and then likes from the login success callback.
                    if (bean.isPraise()) {
                        cancelZanAction(tv_like_num, bean);
                    } else {
                        if (!MemberManager.isUserLogin() && zanNeedLogin) {
                            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                                @Override
                                public void onLoginSuccess(Context context) {
                                    goZanAction(tv_like_num, bean);
                                }
                            });
                        } else {
                            goZanAction(tv_like_num, bean);
                        }
                    }
                }
            });
        }

        tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the shared bundle when one exists, so the keys below are written into
                // that same object and stay there for later taps; a new bundle is made only when
                // it is null.
                Bundle sendBundle = bundle;
                if (sendBundle == null) {
                    sendBundle = new Bundle();
                }
                //评论对应关闭
                sendBundle.putString("CLOSE_COMMENT", !TextUtils.isEmpty(leaveContentWhenClosed) && !TextUtils.isEmpty(leaveFidWhenClosed) && TextUtils.equals(leaveFidWhenClosed, bean.getId()) ? leaveContentWhenClosed : "");
                sendBundle.putString("uid_reply", bean.getMemberId());
                sendBundle.putString("fid", bean.getId());
                sendBundle.putString("top_comment_content", bean.getContent()); //要发布的评论内容,跟文章无关
                sendBundle.putInt("is_reply", 1);
                // Falls back to the user name when the nickname is empty, the same rule used for
                // tv_name.
                sendBundle.putString("f_name", Util.isEmpty(bean.getNickName()) ? bean.getUserName() : bean.getNickName());
                sendBundle.putString("come_from_which_pages", String.valueOf(StatsPageType.comment_list));
                sendBundle.putString("comment_num", bean.getTotalComment());
                sendBundle.putString("top_comment_publish_time", bean.getCreated_at());

                Go2Util.goToComment(mContext, sign, true, sendBundle);
            }
        });

        tv_comment_list2_view_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the reply button, this uses a fresh bundle holding only the comment id
                // and its text for the report page.
                final Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                bundle.putString("content_title", bean.getContent());

                // A logged-out user is sent to login first and reaches the report page only from
                // the success callback.
                if (!MemberManager.isUserLogin()) {
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {
                            Go2Util.goTo(context, Go2Util.join(sign, "CompReportStyle1", null),
                                    "", "", bundle);
                        }
                    });
                } else {
                    Go2Util.goTo(mContext, Go2Util.join(sign, "CompReportStyle1", null), "", "", bundle);
                }
            }
        });
    }

    /**
     * 获取二级评论列表更多回复
     */
    private void getMoreReplyChildCommentData() {
        // The id is captured when the request starts, so the response is tagged with the comment
        // it was asked for even if this view has been rebound since.
        final String requestId = itemBean.getId();
        // Two backends: the cloud-media view model with page numbers, or an HTTP request with an
        // offset; both only store the result in commentList, and with no view model nothing is
        // requested.
        if (Variable.USE_XY_MEMBER) {
            //云媒体二级更多评论接口
            if (mXYCommentViewModel != null) {
                MutableLiveData<XYCommentListResult> commentData = new MutableLiveData<>();
                // The context is cast to LifecycleOwner, so this path needs a lifecycle-aware
                // host; the observers are bound to that host's lifecycle.
                commentData.observe((LifecycleOwner) mContext, new Observer<XYCommentListResult>() {
                    @Override
                    public void onChanged(XYCommentListResult xyCommentListResult) {
                        commentList = new ArrayList<>(xyCommentListResult.getOldBeans());
                        commentListId = requestId;
                    }
                });
                // Errors on this path are shown as a toast, while the HTTP path below ignores
                // them.
                MutableLiveData<String> errorData = new MutableLiveData<>();
                errorData.observe((LifecycleOwner) mContext, new Observer<String>() {
                    @Override
                    public void onChanged(String errMsg) {
                        ToastUtil.showToast(mContext, errMsg);
                    }
                });
                // replySize is set once from the first count and is the divisor below, so this
                // path expects at least one reply in the adapter on the first call.
                if (replySize==0){
                    replySize=mReplyAdapter.getItemCount();
                }
                // Page number from how many replies are held, using integer division: with
                // replySize 3, holding 3 gives page 2 and holding 6 gives page 3.
                int pageIndex = mReplyAdapter.getItemCount()/replySize + 1;
                // Reads mod_uniqueid from the bundle field, so this path needs that bundle to be
                // present.
                String requestSourceType = XYCommentUtil.getRequestSourceType(XYCommentUtil.getXYModuleId(bundle.getString("mod_uniqueid")));
                XYCommentReplyListParam param = new XYCommentReplyListParam(requestSourceType, itemBean.getId(), pageIndex, replySize);
                mXYCommentViewModel.getCommentReplyList(param, commentData, errorData);
            }
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("id", itemBean.getId());
            map.put("app_uniqueid", itemBean.getApp_uniqueid());
            // The offset is the number of replies already in the adapter, so with 5 shown the
            // server is asked for the replies after the fifth.
            map.put("offset", String.valueOf(mReplyAdapter.getItemCount()));
            String url;
            // Endpoint choice: the plus platform uses comment_plus/child_comments, otherwise the
            // detail API map when one was given, otherwise comment/child_comments.
            if ("plus".equals(platformType)) {
                url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment_plus/child_comments", map);
            } else if (detailApiData != null) {
                url = ConfigureUtils.getUrl(detailApiData, "child_comments", map);
            } else {
                url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/child_comments", map);
            }
            DataRequestUtil.getInstance(mContext).request(url,
                    new HGLNet.SuccessResponseListener() {
                        @Override
                        public void successResponse(String json) {
                            try {
                                // Responses the validator does not report as success are dropped
                                // without touching commentList.
                                if (!TextUtils.equals("success", ValidateHelper.getHogeValidData(mContext, json))) {
                                    return;
                                }
                                // A parse failure is caught and printed, leaving the previous
                                // commentList and commentListId in place.
                                commentList = JsonUtil.getMoreReplyChildCommentList(json);
                                commentListId = requestId;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new HGLNet.ErrorResponseListener() {
                        // Network errors are ignored, so the row keeps its load-more label and a
                        // later tap simply requests again.
                        @Override
                        public void errorResponse(String errorMsg) {
                        }
                    });
        }
    }


    @Override
    public void setData(RVBaseViewHolder holder, int position, CommentBean bean, ArrayList mComData) {
        super.setData(holder, position, bean, mComData);
        //更多回复布局底部间距
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_more_reply_layout.getLayoutParams();
        // Margins are 60dp left and 14dp top, with a 25dp bottom margin only on the last item so
        // the list ends with space below it.
        lp.setMargins(Util.dip2px(60), Util.dip2px(14), 0, position == itemBeans.size() - 1 ? Util.dip2px(25) : 0);
        // Only the first item shows the total comment count, acting as the list header; a blank
        // count leaves the view visible but empty.
        if (position == 0) {
            if (!TextUtils.isEmpty(bean.getTotalComment())) {
                Util.setText(tv_comment_num, String.format("%s条评论", bean.getTotalComment()));
            } else {
                Util.setText(tv_comment_num, "");
            }
            Util.setVisibility(tv_comment_num, View.VISIBLE);
        } else {
            Util.setVisibility(tv_comment_num, View.GONE);
        }
        tv_name.setText(Util.isEmpty(bean.getNickName()) ? bean.getUserName() : bean.getNickName());
        // The level icon is shown and loaded only when a level image is given.
        Util.setVisibility(iv_member_level,!TextUtils.isEmpty(bean.getFounder_member_level()));
        if (!TextUtils.isEmpty(bean.getFounder_member_level())){
            ImageLoaderUtil.loadingImg(mContext, bean.getFounder_member_level(), iv_member_level);
        }
        setMemberMedals(bean.getMember_medals());
        String like_time = "";
        // created_at is parsed as yyyy-MM-dd HH:mm:ss and shown as a relative time using the
        // MM月dd日 date pattern; an empty value leaves the time blank.
        if (!Util.isEmpty(bean.getCreated_at())) {
            long dt = DataConvertUtil.stringToTimestamp(bean.getCreated_at(), "yyyy-MM-dd HH:mm:ss");
            like_time = DataConvertUtil.getRefrshTime(dt, "MM月dd日");
        }
        Util.setText(tv_time, like_time);
        if (!Util.isEmpty(bean.getAvatar())) {
            ImageLoaderUtil.loadingImg(mContext, bean.getAvatar(), civ_avatar, R.drawable.comment_item_style4_default_header);
        } else {
            ThemeUtil.setImageResource(civ_avatar, R.drawable.comment_item_style4_default_header);
        }
        //点赞与回复 点赞可以有
        if (!showZan) {
            Util.setVisibility(ll_like_layout, View.GONE);
        } else {
            Util.setVisibility(ll_like_layout, View.VISIBLE);
            Util.setVisibility(tv_like_num, View.VISIBLE);
            if (MemberManager.isUserLogin()) {
                SupportUtil.getSupportDate(fdb, sign, bean.getId(), Variable.SETTING_USER_ID);
            } else {
                SupportUtil.getUnLoginSupportDate(fdb, sign, bean.getId(), Variable.ANONYMITY_SETTING_USER_ID);
            }
            if (tv_like_num != null) {
                // Icon and text color follow isPraise, and an empty like count is shown as 0.
                if (bean.isPraise()) {
                    updateLikeStatus(tv_like_num, true);
                    tv_like_num.setTextColor(zanNumPressColor);
                } else {
                    updateLikeStatus(tv_like_num, false);
                    tv_like_num.setTextColor(zanNumColor);
                }
                Util.setText(tv_like_num, Util.isEmpty(bean.getLikeNum()) ? "0" : bean.getLikeNum());
            }
        }
        // The reply button is shown only when isCloseReply is true.
        Util.setVisibility(tv_reply, isCloseReply ? View.VISIBLE:View.GONE);
        Util.setText(tv_comment_content, bean.getContent());

        // The more-replies row appears only for comments that already have replies; its label is
        // the one saved at the last tap or, before any tap, the expand text with the total.
        if (bean.getReplies() != null && bean.getReplies().size() > 0) {
            if (TextUtils.isEmpty(bean.getExpandString())) {
                Util.setText(tv_reply_comment_num, String.format("展开 %d 条回复", bean.getTotal()));
            } else {
                Util.setText(tv_reply_comment_num, bean.getExpandString());
            }
            Util.setVisibility(ll_more_reply_layout, View.VISIBLE);
        } else {
            Util.setVisibility(ll_more_reply_layout, View.GONE);
        }
        Util.setVisibility(tv_comment_list2_view_report, isShowReport);
        // Arrow and reply list visibility come from the bean's expand flag, so a recycled view
        // shows each comment's own state.
        ThemeUtil.setImageResource(iv_reply_comment, bean.isExpand() ? R.drawable.comment_list2_up : R.drawable.comment_list2_arrow);

        Util.setVisibility(rv_reply_child, bean.isExpand() ? View.VISIBLE : View.GONE);

        // The adapter is rebound to this comment's id and replies on every bind.
        mReplyAdapter.setCommentId(bean.getId());
        mReplyAdapter.setData(bean.getReplies());
    }

    private void setMemberMedals(String member_medals){
        // Clearing and re-adding the title view on each bind keeps it first and detaches it before
        // addView, which throws for a view that already has a parent.
        anlll_medal.removeAllViews();
        anlll_medal.addView(mTitle_view);
        //会员勋章
        if (!TextUtils.isEmpty(member_medals) && !TextUtils.equals("[]", member_medals) && !TextUtils.equals("null", member_medals)){
            try {
                JSONArray jsonArray = new JSONArray(member_medals);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String medalJsonOrUrl = jsonArray.getString(i);
                    String url = medalJsonOrUrl;
                    // Each element is either an image URL or a JSON object whose config_image_url
                    // is used.
                    if (medalJsonOrUrl.startsWith("{")) {
                        JSONObject jsonObject = new JSONObject(medalJsonOrUrl);
                        url = JsonUtil.parseJsonBykey(jsonObject, "config_image_url");
                    }
                    View view = LayoutInflater.from(mContext).inflate(R.layout.comment_medal_item, null);
                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_medal);
                    // Each medal icon is loaded at 21dp square.
                    ImageLoaderUtil.loadingImg(mContext, url, imageView, Util.dip2px(21), Util.dip2px(21));
                    anlll_medal.addView(view);
                }
            } catch (JSONException e) {
                // A malformed element stops the loop, and medals added before it stay.
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the main thread for CLOSE_COMMENT events under this sign, keeping the draft and its
     * comment id for the reply button and forwarding both to the reply adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
        if (EventUtil.isEvent(event, sign, "CLOSE_COMMENT")) {
            //开闭站 保留内容
            Bundle bundle = (Bundle) event.object;
            leaveContentWhenClosed = bundle.getString("leaveContentWhenClosed");
            // fid defaults to empty, which the reply button treats as no match.
            leaveFidWhenClosed = bundle.getString("fid", "");
            if (mReplyAdapter!=null){
                mReplyAdapter.setLeaveDataWhenClosed(leaveContentWhenClosed,leaveFidWhenClosed);
            }
        }
    }
}
