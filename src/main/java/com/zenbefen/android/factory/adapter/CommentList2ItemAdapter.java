/*
 * Binds a flat list of CommentBean rows into a RecyclerView, showing the author, the reply target,
 * the time, the IP region, member badges, the content, and optional like, report and reply
 * controls. The like, login-before-like, reply and report toggles are read from configuration in
 * the constructors. A like tap goes through goZanAction or cancelZanAction. Each updates the bean
 * and the local support records in fdb, redraws the count, calls the XY view model when it is
 * enabled, and posts a comment_action_parise event under sign; only a like also calls the vote
 * endpoint. commentId is read when rows are bound, while the leave-when-closed draft and the
 * shared bundle are read when a button is tapped.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.IpAddressBean;
import com.zenbefen.android.factory.comment.XYCommentUtil;
import com.zenbefen.android.factory.comment.XYCommentViewModel;
import com.zenbefen.android.factory.comment.bean.XYLikeCommentParam;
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
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.HogeExpandableTextView;
import com.zenbefen.android.factory.views.IpView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.statistics.bean.StatsPageType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class CommentList2ItemAdapter extends RecyclerView.Adapter<CommentList2ItemAdapter.ViewHolder> {
    /**
     * Rows owned by the adapter; appendData and setData copy element references into it, so later
     * changes to the caller's list do not show until one of them is called again.
     */
    private List<CommentBean> items = new ArrayList<>();
    private FinalDb fdb;
    private String commentId;
    private Context mContext;
    /**
     * Module sign used as the key for support records and login, and for navigation and event
     * posting.
     */
    private String sign;
    private final String platformType;
    /**
     * When non-null and the platform is not "plus", its comment_vote_url is used in place of the
     * global api_map entry.
     */
    private final Map<String, String> detailApiData;
    /**
     * Shared with the reply screen: the reply click writes into this same Bundle instance, so
     * values from the last tapped row replace earlier ones; the XY like paths read mod_uniqueid
     * from it.
     */
    private Bundle bundle;
    /**
     * Draft text kept for the comment whose id is leaveFidWhenClosed; it goes into CLOSE_COMMENT
     * only when a reply is opened on that same comment.
     */
    private String leaveContentWhenClosed;
    private String leaveFidWhenClosed;

    /**
     * Count text colors for the liked and unliked states, as packed ARGB ints passed to
     * setTextColor.
     */
    protected int zanNumPressColor = -32502;
    protected int zanNumColor = -6710887;
    protected boolean showZan;
    protected boolean zanNeedLogin;
    /**
     * When true, each row shows the reply button; read from attrs/comment_should_restore, default
     * "0".
     */
    protected boolean isCloseReply;
    protected boolean isShowReport;

    protected XYCommentViewModel mXYCommentViewModel;

    /**
     * The toggles are read from configuration once, at construction. This constructor leaves
     * mXYCommentViewModel null and isShowReport false, so with USE_XY_MEMBER on, the XY like
     * request is skipped.
     */
    public CommentList2ItemAdapter(Context mContext, String sign, FinalDb fdb, String platformType, Map<String, String> detailApiData, Bundle bundle) {
        this.mContext = mContext;
        this.sign = sign;
        this.fdb = fdb;
        this.platformType = platformType;
        this.detailApiData = detailApiData;
        this.bundle = bundle;
        showZan = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/comment_should_vote", "1"));
        zanNeedLogin = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/zanNeedLogin", "1"));
        isCloseReply = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/comment_should_restore", "0"));
    }

    /**
     * Same setup as the six-argument constructor, plus the XY view model and the report toggle
     * from attrs/isExistReport, default "0".
     */
    public CommentList2ItemAdapter(Context mContext, String sign, FinalDb fdb, String platformType, Map<String, String> detailApiData, Bundle bundle, XYCommentViewModel xyCommentViewModel) {
        this.mContext = mContext;
        this.sign = sign;
        this.fdb = fdb;
        this.platformType = platformType;
        this.detailApiData = detailApiData;
        this.bundle = bundle;
        showZan = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/comment_should_vote", "1"));
        zanNeedLogin = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/zanNeedLogin", "1"));
        isCloseReply = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/comment_should_restore", "0"));

        mXYCommentViewModel = xyCommentViewModel;
        isShowReport = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isExistReport", "0"));
    }

    /**
     * Adds rows after the current ones; null is ignored, and an empty list only triggers a full
     * rebind.
     */
    public void appendData(List data) {
        if (data == null)
            return;
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Replaces all rows; null leaves the list untouched, while an empty list clears it.
     */
    public void setData(List data) {
        if (data == null)
            return;
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.comment_list2_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        final CommentBean bean = items.get(i);

        CommentBean replyBean = bean.getReplyBean();

        // The nick name is used when present; the user name is the fallback when it is empty.
        holder.tv_name.setText(Util.isEmpty(bean.getNickName()) ? bean.getUserName() : bean.getNickName());

        // With no embedded reply bean, a reply target is built from the be_commenter fields, so
        // either data shape fills the reply name and badge.
        if (replyBean == null && !TextUtils.isEmpty(bean.getBe_commenter_id())) {
            replyBean = new CommentBean();
            replyBean.setId(bean.getBe_commenter_id());
            replyBean.setUserName(bean.getBe_commenter_name());
            replyBean.setAvatar(bean.getBe_commenter_avatar());
            replyBean.setReply_member_level(bean.getReply_member_level());
        }

        if (replyBean != null) {
            Util.setText(holder.tv_reply_name, Util.isEmpty(replyBean.getNickName()) ? replyBean.getUserName() : replyBean.getNickName());
            if (!TextUtils.isEmpty(replyBean.getReply_member_level())) {
                ImageLoaderUtil.loadingImg(mContext, replyBean.getReply_member_level(), holder.iv_reply_member_level);
            }
        }
        // The badge's visibility follows the row's own reply level, while the image loaded above
        // comes from replyBean; both match when replyBean was built from the row.
        Util.setVisibility(holder.iv_reply_member_level, !TextUtils.isEmpty(bean.getReply_member_level()));
        // The reply label and name show only for a reply target other than commentId. For example,
        // with commentId "12" a target id "12" hides both and "13" shows them; no target hides
        // both.
        Util.setVisibility(holder.reply, replyBean != null && !TextUtils.equals(replyBean.getId(), commentId) ? View.VISIBLE : View.GONE);
        Util.setVisibility(holder.tv_reply_name, replyBean != null && !TextUtils.equals(replyBean.getId(), commentId) ? View.VISIBLE : View.GONE);

        // An empty created_at gives a blank time; otherwise the value is parsed as yyyy-MM-dd
        // HH:mm:ss and the timestamp is passed to getRefrshTime with a month-day pattern.
        String timeString = Util.isEmpty(bean.getCreated_at()) ? "" : DataConvertUtil.getRefrshTime(DataConvertUtil.stringToTimestamp(bean.getCreated_at(), "yyyy-MM-dd HH:mm:ss"), "MM月dd日");
        holder.tv_time.setText(timeString);

        Util.setVisibility(holder.iv_member_level, !TextUtils.isEmpty(bean.getFounder_member_level()));

        if (!TextUtils.isEmpty(bean.getFounder_member_level())) {
            ImageLoaderUtil.loadingImg(mContext, bean.getFounder_member_level(), holder.iv_member_level);
        }
        IpView mIpView = holder.mIpView;
        IpAddressBean ipAddress = bean.getIpAddress();
        // The IP view may be absent from the layout; when it is present, it shows the province
        // only if the bean has an IP address.
        if (mIpView != null) {
            if (ipAddress != null) {
                mIpView.setIpAddress(ipAddress.getPro());
                mIpView.setVisibility(View.VISIBLE);
            } else {
                mIpView.setVisibility(View.GONE);
            }
        }

        //评论人头像
        if (!Util.isEmpty(bean.getAvatar())) {
            ImageLoaderUtil.loadingImg(mContext, bean.getAvatar(), holder.civ_avatar, R.drawable.comment_item_style4_default_header);
        } else {
            ThemeUtil.setImageResource(holder.civ_avatar, R.drawable.comment_item_style4_default_header);
        }

        if (!showZan) {
            Util.setVisibility(holder.ll_like_layout, View.GONE);
        } else {
            Util.setVisibility(holder.ll_like_layout, View.VISIBLE);
            Util.setVisibility(holder.tv_like_num, View.VISIBLE);
            Util.setVisibility(holder.img_like_icon, View.VISIBLE);

            ArrayList supportDate = null;
            // Local support records are looked up under the user id when logged in, otherwise
            // under the anonymous id; they are used only when the count is negative.
            if (MemberManager.isUserLogin()) {
                supportDate = SupportUtil.getSupportDate(fdb, sign, bean.getId(), Variable.SETTING_USER_ID);
            } else {
                supportDate = SupportUtil.getUnLoginSupportDate(fdb, sign, bean.getId(), Variable.ANONYMITY_SETTING_USER_ID);
            }

            // isPraise is reset from the praise flag on every bind. A local toggle sets that flag
            // too, so it survives a redraw until the row is rebound with fresh data.
            bean.setPraise(ConvertUtils.toBoolean(bean.getIs_praise()));

            if (holder.tv_like_num != null) {
                // A non-numeric likeNum throws here. A negative count switches to local mode,
                // where the number shown is how many support records exist: likeNum "-1" with 2
                // records shows 2 in the pressed color, and with none shows 0.
                int like_num = Util.isEmpty(bean.getLikeNum()) ? 0 : Integer.parseInt(bean.getLikeNum());
                if (like_num < 0) {
                    if (supportDate != null && supportDate.size() > 0) {
                        ThemeUtil.setImageResource(holder.img_like_icon, R.drawable.comment_list2_like_press);
                        holder.tv_like_num.setTextColor(zanNumPressColor);
                        holder.tv_like_num.setText(supportDate.size() + "");
                    } else {
                        ThemeUtil.setImageResource(holder.img_like_icon, R.drawable.comment_list2_like_nor);
                        holder.tv_like_num.setTextColor(zanNumColor);
                        holder.tv_like_num.setText(0 + "");
                    }
                } else {
                    // A count of zero or more is shown as is, with the icon and color taken from
                    // isPraise.
                    if (bean.isPraise()) {
                        ThemeUtil.setImageResource(holder.img_like_icon, R.drawable.comment_list2_like_press);
                        holder.tv_like_num.setTextColor(zanNumPressColor);
                    } else {
                        ThemeUtil.setImageResource(holder.img_like_icon, R.drawable.comment_list2_like_nor);
                        holder.tv_like_num.setTextColor(zanNumColor);
                    }
                    holder.tv_like_num.setText(like_num + "");
                }
            }

            //图标动作
            if (holder.ll_like_layout != null) {
                // The listener is replaced on every bind and captures this row's bean and holder.
                holder.ll_like_layout.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        // Tapping a liked row cancels the like. On an unliked row, a logged-out
                        // user with zanNeedLogin set goes to login first, and the like runs on
                        // login success; otherwise the like runs at once.
                        if (bean.isPraise()) {
                            cancelZanAction(holder, holder.img_like_icon, bean);
                        } else if (!MemberManager.isUserLogin() && zanNeedLogin) {
                            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                                @Override
                                public void onLoginSuccess(Context mContext) {
                                    goZanAction(holder, holder.img_like_icon, bean);

                                }
                            });
                        } else {
                            goZanAction(holder, holder.img_like_icon, bean);
                        }

                    }
                });
            }

        }
        //内容
        holder.tv_comment_content.setText(bean.getContent());

        ////举报
        if (isShowReport) {
            Util.setVisibility(holder.tv_comment_list2_item_report, View.VISIBLE);
            // The report screen gets a fresh Bundle holding only the comment id; the shared bundle
            // field is not touched.
            holder.tv_comment_list2_item_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    Go2Util.goTo(mContext, Go2Util.join(sign, "CompReportStyle1", null), "", "", bundle);
                }
            });
        } else {
            Util.setVisibility(holder.tv_comment_list2_item_report, View.GONE);

        }

        //回复按钮
        if (isCloseReply) {
            Util.setVisibility(holder.tv_reply, View.VISIBLE);
            holder.tv_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bundle != null) {
                        // CLOSE_COMMENT carries the saved draft only when both draft fields are
                        // set and the fid matches this comment. For example, fid "7" restores the
                        // draft on comment "7" and sends "" on any other.
                        bundle.putString("CLOSE_COMMENT", (!TextUtils.isEmpty(leaveContentWhenClosed) && !TextUtils.isEmpty(leaveFidWhenClosed) && TextUtils.equals(leaveFidWhenClosed, bean.getId()))
                                ? leaveContentWhenClosed : "");
                        bundle.putString("uid_reply", bean.getMemberId());
                        bundle.putString("fid", bean.getId());
                        bundle.putInt("is_reply", 1);
                        bundle.putString("app_uniqueid", bean.getApp_uniqueid());
                        bundle.putString("mod_uniqueid", bean.getMod_uniqueid());
                        bundle.putString("f_name", Util.isEmpty(bean.getNickName()) ? bean.getUserName() : bean.getNickName());
                        bundle.putString("come_from_which_pages", String.valueOf(StatsPageType.comment_list));
                    }
                    // The comment screen opens even when bundle is null, in which case no reply
                    // fields are set.
                    Go2Util.goToComment(mContext, sign, true, bundle);
                }
            });
        } else {
            Util.setVisibility(holder.tv_reply, View.GONE);
        }
    }

    /**
     * Holds the views found once per inflated row; findViewById returns null for ids missing from
     * the layout, and bind checks for that on the IP view and the like layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        //头像
        public CircleImageView civ_avatar;
        //用户名
        public TextView tv_name;
        // 回复
        public TextView reply;
        //回复人
        public TextView tv_reply_name;
        //       评论简介
        public HogeExpandableTextView tv_comment_content;
        //点赞布局
        public LinearLayout ll_like_layout;
        //点赞图标
        public ImageView img_like_icon;
        //点赞数量
        public TextView tv_like_num;
        public TextView comment_num;
        //评论时间
        public TextView tv_time;
        //回复按钮
        public TextView tv_reply;
        // 举报
        public TextView tv_comment_list2_item_report;
        // ip地址
        public IpView mIpView;
        // vip
        public ImageView iv_member_level;
        // 回复人vip
        public ImageView iv_reply_member_level;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            civ_avatar = (CircleImageView) itemView.findViewById(R.id.civ_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            reply = (TextView) itemView.findViewById(R.id.reply);
            tv_reply_name = (TextView) itemView.findViewById(R.id.tv_reply_name);
            tv_comment_content = (HogeExpandableTextView) itemView.findViewById(R.id.tv_comment_content);
            ll_like_layout = (LinearLayout) itemView.findViewById(R.id.ll_like_layout);
            img_like_icon = (ImageView) itemView.findViewById(R.id.img_like_icon);
            tv_like_num = (TextView) itemView.findViewById(R.id.tv_like_num);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            mIpView = (IpView) itemView.findViewById(R.id.ip_address);
            tv_reply = (TextView) itemView.findViewById(R.id.tv_reply);
            tv_comment_list2_item_report = (TextView) itemView.findViewById(R.id.tv_comment_list2_item_report);
            iv_member_level = (ImageView) itemView.findViewById(R.id.iv_member_level);
            iv_reply_member_level = (ImageView) itemView.findViewById(R.id.iv_reply_member_level);
        }
    }

    /**
     * Undoes a like locally and on the XY backend. The count is decremented without a floor and
     * must be numeric or empty.
     */
    private void cancelZanAction(final ViewHolder holder, ImageView img_like_icon, final CommentBean bean) {

        // A null bean ends the cancel with no change.
        if (bean == null) {
            return;
        }

        ThemeUtil.setImageResource(img_like_icon, R.drawable.comment_list2_like_nor);
        if (MemberManager.isUserLogin()) {
            SupportUtil.deleteSupportDate(fdb, sign, bean.getId(), Variable.SETTING_USER_ID);
        } else {
            SupportUtil.deleteUnLoginSupportDate(fdb, sign, bean.getId());
        }
        // For example, "5" becomes "4"; the icon was already set to unliked above.
        bean.setLikeNum(((Util.isEmpty(bean.getLikeNum()) ? 0 : Integer.parseInt(bean.getLikeNum())) - 1) + "");
        bean.setPraise(false);
        bean.setIs_praise("0");
        holder.tv_like_num.setTextColor(zanNumColor);
        holder.tv_like_num.setText(Integer.parseInt(bean.getLikeNum()) + "");
        holder.ll_like_layout.setEnabled(true);
        holder.ll_like_layout.setClickable(true);
        // The XY unlike call runs only with the XY member flag on and a view model given; mContext
        // must be a LifecycleOwner here, or the cast fails. Action "1" marks a cancel, against "0"
        // for a like.
        if (Variable.USE_XY_MEMBER && mXYCommentViewModel != null) {
            MutableLiveData<Boolean> data1 = new MutableLiveData<>();
            // The observer logs the result and makes the like layout clickable again.
            data1.observe((LifecycleOwner) mContext, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    LogUtil.e("Ws", "取消点赞结果：" + aBoolean);
                    holder.ll_like_layout.setClickable(true);
                }
            });
            String mod_uniqueid = bundle.getString("mod_uniqueid");
            String xyModuleId = XYCommentUtil.getXYModuleId(mod_uniqueid);
            String requestSourceType = XYCommentUtil.getRequestSourceType(xyModuleId);
            XYLikeCommentParam likeCommentParam = new XYLikeCommentParam("1", requestSourceType, bean.getId());
            mXYCommentViewModel.likeComment(likeCommentParam, data1);
        }
        // Listeners registered under sign are told that a like changed; the like path posts the
        // same event.
        EventUtil.getInstance().post(sign, "comment_action_parise", null);
    }

    /**
     * Marks the comment liked locally and saves a support record. It then updates the count and
     * sends the vote to the configured endpoint and, when enabled, to the XY backend.
     */
    protected void goZanAction(final ViewHolder holder, final ImageView zan, final CommentBean bean) {
        if (zan == null || bean == null)
            return;
        ThemeUtil.setImageResource(zan, R.drawable.comment_list2_like_press);
        if (MemberManager.isUserLogin()) {
            SupportUtil.saveSupportDate(fdb, sign, bean.getId(), Variable.SETTING_USER_ID);
        } else {
            SupportUtil.saveUnLoginSupportDate(fdb, sign, bean.getId());
        }
        // The count must be numeric or empty; a negative-marker count breaks the display, for
        // example -1 becomes 0.
        bean.setLikeNum(((Util.isEmpty(bean.getLikeNum()) ? 0 : Integer.parseInt(bean.getLikeNum())) + 1) + "");
        bean.setPraise(true);
        bean.setIs_praise("1");
        holder.tv_like_num.setTextColor(zanNumPressColor);
        holder.tv_like_num.setText(Integer.parseInt(bean.getLikeNum()) + "");
        String path = null;
        // The vote URL comes from the plus API for platform "plus", else from the detail map when
        // given, else from the global comment API.
        if ("plus".equals(platformType)) {
            path = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment_plus/comment_vote_url");
        } else {
            if (detailApiData != null) {
                path = ConfigureUtils.getUrl(detailApiData, "comment_vote_url");
            } else {
                path = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_vote_url");
            }
        }
        // Comment fields are appended as query parameters with a leading "&"; null fields are
        // written as the text "null".
        path += ("&app_uniqueid=" + bean.getApp_uniqueid() +
                "&mod_uniqueid=" + bean.getMod_uniqueid() +
                "&content_id=" + bean.getContentID() +
                "&id=" + bean.getId() +
                "&cmid=" + bean.getCmid());
        // The response is only checked with ValidateHelper; no error listener is passed, so a
        // failed request leaves the local like in place.
        DataRequestUtil.getInstance(mContext).request(path, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                ValidateHelper.isValidData(mContext, s, false);
            }
        }, null);
        if (Variable.USE_XY_MEMBER && mXYCommentViewModel != null) {
            MutableLiveData<Boolean> data = new MutableLiveData<>();
            // The observer does nothing; as in the cancel path, mContext must be a LifecycleOwner
            // for this XY call.
            data.observe((LifecycleOwner) mContext, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                }
            });
            String mod_uniqueid = bundle.getString("mod_uniqueid");
            String xyModuleId = XYCommentUtil.getXYModuleId(mod_uniqueid);
            String requestSourceType = XYCommentUtil.getRequestSourceType(xyModuleId);
            XYLikeCommentParam likeCommentParam = new XYLikeCommentParam("0", requestSourceType, bean.getId());
            mXYCommentViewModel.likeComment(likeCommentParam, data);
        }
        EventUtil.getInstance().post(sign, "comment_action_parise", null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Read when rows are bound to hide the reply label, so a change shows only after a rebind.
     */
    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    /**
     * Read when the reply button is tapped, so no rebind is needed after setting it.
     */
    public void setLeaveDataWhenClosed(String content, String fid) {
        leaveContentWhenClosed = content;
        leaveFidWhenClosed = fid;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView does not reuse a holder from
        // one position at another position.
        return position;
    }

}
