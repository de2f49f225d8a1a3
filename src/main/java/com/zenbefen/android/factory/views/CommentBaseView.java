/*
 * Renders one comment row (author, region, time, quoted parent comment, floor and section header)
 * and wires its like, reply and report actions. Callers set it up first with init, setModuleData,
 * setBundle and initParams, then call initView to bind child views and run the subclass hooks,
 * then setData and setListener for each bean. Behaviour comes from the global config map (like,
 * reply, floor, report and style switches) and from the shared bundle, which also holds the night
 * flag and the content ids used in requests. Likes update the bean and the counter before the
 * network call, and results reach the host only through ICommentItemClickListener.
 */
package com.zenbefen.android.factory.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.zenbefen.android.factory.CommentListActivity;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.IpAddressBean;
import com.zenbefen.android.factory.bean.ReasonBean;
import com.zenbefen.android.factory.comment.XYCommentUtil;
import com.zenbefen.android.factory.comment.XYCommentViewModel;
import com.zenbefen.android.factory.comment.bean.XYLikeCommentParam;
import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SupportUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.util.XYReplayCallback;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class CommentBaseView extends FrameLayout implements ICommentBaseView{

    /**
     * Context used for inflating dialogs, starting screens, requests and toasts; goZanAction casts
     * it to LifecycleOwner on the XY member path.
     */
    protected Context mContext;
    /**
     * Local database where goZanAction records that a comment was liked.
     */
    protected FinalDb fdb;
    /**
     * Host bundle shared with the caller: setBundle reads the night flag from it, createComment
     * writes reply fields into it, and sendReport and goZanAction read content ids from it.
     */
    protected Bundle bundle;

    protected LinearLayout comment4_content_layout;
    protected View commentTitleView;
    protected CircleImageView commentAvatar;
    protected TextView commentItemName;
    protected IpView mIpAddress;
    protected IpView mOriIpView;
    protected TextView commentItemTime;
    protected RelativeLayout commentContentLayout;
    protected TextView commentItemContent;
    private TextView commentNewTitleView;
    protected ImageView commentZanImg;
    protected TextView commentZanNum;
    protected TextView commentItemAddress;
    protected boolean isShowLink;
    protected TextView comment_item_reply;
    protected boolean isCloseReply;
    protected TextView comment_item_floor;
    protected LinearLayout commentZanLl;
    protected ImageView commentCommentImg;
    protected TextView commentCommentNum;

    protected ImageView commentItemPreArrow;
    protected LinearLayout commentItemPreLl;
    protected TextView commentItemPreName;
    protected TextView commentItemPreTime;
    protected TextView commentItemPreContent;
    protected LinearLayout comment_item_link;
    protected TextView comment_item_link_text;
    protected TextView commentDetele;
    protected RoundedImageView comment0Header;
    protected RelativeLayout comment0Rl;
    protected RoundedImageView comment2Header;
    protected RelativeLayout comment2Rl;
    protected RelativeLayout comment_item1_main_rl;
    /**
     * Per-detail API map set by initParams; when present, and the platform is not "plus", its
     * entries supply the report and vote URLs instead of the global API map.
     */
    private Map<String,String> detailApiData;

    protected TextView commentReport;

    /**
     * When equal to "plus", the report and vote URLs come from the comment_plus entries of the
     * global API map.
     */
    public String platformType;
    protected boolean showZan;
    protected boolean zanNeedLogin;
    protected boolean isNight;
    protected boolean showDelete;
    protected boolean showCommentFloor;
    private boolean isShowReport;
    /**
     * Key passed to login, navigation, event posting and like storage so they are tied to this
     * module.
     */
    protected String sign;
    protected LinearLayout commentBottomLayout;
    protected LinearLayout commentItemLayout;
    protected View commentBottomLine;
    private View viewLine;
    private RelativeLayout commentNewViewLayout;
    private View newView;
    /**
     * Report reasons shown in the report chooser; an empty or null list turns tap-to-report off.
     */
    private ArrayList<ReasonBean> report_list;
    protected int headSize;
    private Animation zanAnimation;
    /**
     * Style name from config, read again on each setData; only the two CompCommentStyle values
     * change the header colours here.
     */
    private String commentStyle;

    protected int zan_common = R.drawable.comment_base_like;
    protected int zan_pressed = R.drawable.comment_base_like_active;
    protected int zanNumPressColor = 0xffef4850;
    protected int zanNumColor = 0xff999999;
    /**
     * Reason labels built from report_list on the first report dialog and reused afterwards.
     */
    private String[] items; // 举报类型名称
    /**
     * Numeric form of the same config key as isShowReport; only the value 1 lets a row tap open
     * the reply/report dialog.
     */
    protected int isOpenReport;

    public CommentBaseView(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, String sign, FinalDb fdb) {
        this.mContext = context;
        this.sign = sign;
        this.fdb = fdb;
    }

    /**
     * Optional; without it the report and vote URLs fall back to the global API map.
     */
    public void initParams(Map<String,String> detailApiData) {
        this.detailApiData = detailApiData;
    }

    @Override
    public void initView() {
        // assignViews must run before the hooks so subclasses can style views that are already
        // bound. showCommentFloor must be set through setModuleData before this call, because
        // assignViews reads it once.
        assignViews();
        setSize();
        setItemIcons();
        setZanNumColor();
    }

    /**
     * Looks up every child by id; any id missing from the inflated layout leaves its field null.
     * Most later writes go through Util.set* or null checks because of this.
     */
    private void assignViews() {
        commentTitleView = findViewById(R.id.comment_title_layout);
        viewLine = findViewById(R.id.view);
        commentNewViewLayout = (RelativeLayout) findViewById(R.id.comment_new_view_layout);
        newView = findViewById(R.id.comment_new_view);
        commentNewTitleView = (TextView) findViewById(R.id.comment_new_title);
        commentItemName = (TextView) findViewById(R.id.comment_item_name);
        mIpAddress = (IpView) findViewById(R.id.ip_address);
        commentItemTime = (TextView) findViewById(R.id.comment_item_time);
        commentContentLayout = (RelativeLayout) findViewById(R.id.comment_content_layout);
        comment4_content_layout = (LinearLayout) findViewById(R.id.comment4_content_layout);
        commentItemContent = (TextView) findViewById(R.id.comment_item_content);
        commentBottomLayout = (LinearLayout) findViewById(R.id.comment_bottom_layout);
        commentBottomLine = findViewById(R.id.comment_bottom_line);
        commentZanLl = (LinearLayout) findViewById(R.id.comment_zan_ll);
        commentZanImg = (ImageView) findViewById(R.id.comment_zan_img);
        commentItemLayout = (LinearLayout) findViewById(R.id.comment_item_layout);
        commentZanNum = (TextView) findViewById(R.id.comment_zan_num);
        commentCommentImg = (ImageView) findViewById(R.id.comment_comment_img);
        commentCommentNum = (TextView) findViewById(R.id.comment_comment_num);

        commentItemPreArrow = (ImageView) findViewById(R.id.comment_item_pre_arrow);
        commentItemPreLl = (LinearLayout) findViewById(R.id.comment_item_pre_ll);
        commentItemPreName = (TextView) findViewById(R.id.comment_item_pre_name);
        mOriIpView = (IpView) findViewById(R.id.ori_ip_address);
        commentItemPreTime = (TextView) findViewById(R.id.comment_item_pre_time);
        commentItemPreContent = (TextView) findViewById(R.id.comment_item_pre_content);
        comment_item_floor = (TextView) findViewById(R.id.comment_item_floor);
        commentDetele = (TextView) findViewById(R.id.comment_detele);
		// Floor visibility is fixed here from showCommentFloor as it stands at init time, so later
		// setModuleData calls do not change it.
		Util.setVisibility(comment_item_floor,showCommentFloor?View.VISIBLE:View.GONE);
        Util.setVisibility(commentItemLayout,View.GONE);
        commentReport = (TextView) findViewById(R.id.comment_report);
        // Report button visibility comes straight from config with a default of off, independent
        // of whether report_list has entries.
        isShowReport = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/isExistReport","0"));
        Util.setVisibility(commentReport,isShowReport);
    }

    @Override
    public void setData(CommentBean commentBean, int hotCommentCount, int allCommengCount, int checkedType,boolean supportHot) {
        if(!Util.isEmpty(commentBean.getNickName())){
            Util.setText(commentItemName,commentBean.getNickName());
        }else {
            Util.setText(commentItemName,commentBean.getUserName());
        }
        IpAddressBean ipAddressBean = commentBean.getIpAddress();
        String pro = "";
        if(ipAddressBean != null){
            pro = ipAddressBean.getPro();
        }
        if(mIpAddress != null) {
            if (!TextUtils.isEmpty(pro)) {
                mIpAddress.setIpAddress(pro);
                mIpAddress.setVisibility(VISIBLE);
            }else {
                mIpAddress.setVisibility(GONE);
            }
        }
        // When the config flag is on, the time is shown as a plain date; otherwise it goes through
        // getRefrshTime with a minute-level pattern. An empty pubTime clears the label in both
        // branches so a reused row shows no stale time.
        String is_appTimeFormat = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs//appTimeFormat", "0");
        if (ConvertUtils.toBoolean(is_appTimeFormat)) {
            if(!Util.isEmpty(commentBean.getPubTime())){
                Util.setText(commentItemTime,DataConvertUtil.timestampToString(DataConvertUtil.timestampToLong(commentBean.getPubTime()), "yyyy-MM-dd"));
            }else{
                Util.setText(commentItemTime,"");
            }
        }else{
            if(!Util.isEmpty(commentBean.getPubTime())){
                Util.setText(commentItemTime,DataConvertUtil.getRefrshTime(Util.convertTimeStamp(commentBean.getPubTime()), "yyyy-MM-dd HH:mm"));
            }else{
                Util.setText(commentItemTime,"");
            }
        }
        Util.setText(commentItemContent,!Util.isEmpty(commentBean.getContent()) ? commentBean.getContent() :"");
        // The quoted parent block (content, name, region, arrow) appears only when ori_content is
        // non-empty. Its name and region are hidden on their own when missing, and its background
        // follows isNight.
        if(!Util.isEmpty(commentBean.getOri_content())){
            Util.setText(commentItemPreContent,commentBean.getOri_content());
            if(!TextUtils.isEmpty(commentBean.getOri_username())){
                Util.setText(commentItemPreName,commentBean.getOri_username());
                Util.setVisibility(commentItemPreName,VISIBLE);
            }else{
                Util.setVisibility(commentItemPreName,GONE);
            }
            if(mOriIpView != null){
                IpAddressBean mOriIpAddressBean = commentBean.getOriIpAddress();
                if(mOriIpAddressBean != null) {
                    mOriIpView.setIpAddress(mOriIpAddressBean.getPro());
                    mOriIpView.setVisibility(VISIBLE);
                }else {
                    mOriIpView.setVisibility(GONE);
                }
            }
            Util.setVisibility(commentItemPreLl,View.VISIBLE);
            Util.setVisibility(commentItemPreArrow,VISIBLE);
            if(commentItemPreLl != null){
                if(isNight){
                    commentItemPreLl.setBackgroundResource(R.drawable.comment_item_bg_night);
                }else{
                    commentItemPreLl.setBackgroundResource(R.drawable.comment_item_bg);
                }
            }
        }else{
            Util.setVisibility(commentItemPreLl,View.GONE);
            Util.setVisibility(commentItemPreArrow,View.GONE);
        }
        // The floor label is written only when the bean has a floor value; an empty floor leaves
        // the label text as it was.
        if(comment_item_floor != null){
            if(!Util.isEmpty(commentBean.getFloor())){
                comment_item_floor.setText(commentBean.getFloor() + "楼");
            }
        }
        commentStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/commentStyle", "default");
        // Both style branches use commentNewViewLayout and commentNewTitleView without null
        // checks, so their layouts must contain these ids. Style 3 puts the count of non-hot
        // comments in the header: with 20 comments of which 5 are hot it shows "(15)".
        if(TextUtils.equals("CompCommentStyle2",commentStyle)){
            commentNewViewLayout.setBackgroundColor(Color.TRANSPARENT);
            commentNewTitleView.setTextColor(0xff000000);
        }else if(TextUtils.equals("CompCommentStyle3",commentStyle)){
            commentNewTitleView.setTextColor(0xff000000);
            Util.setText(commentNewTitleView,Util.getString(R.string.comment_list_new)+"("+(allCommengCount-hotCommentCount)+")");
        }
        // Runs after the style branches so that night-mode colours in setCommonStyle override the
        // style colours.
        setCommonStyle(hotCommentCount,checkedType,supportHot);
    }

    /**
     * Paints the accent dot with the configured colour scheme (6dp corners), applies night
     * colours, shows the divider only when there are hot comments, and decides whether this row
     * carries the "new comments" header.
     */
    protected void setCommonStyle(int hotCommentCount, int checkedType, boolean supportHot){
        if(newView != null){
            newView.setBackground(ViewBackGroundUtil.myCustomShape(Util.toDip(6), ConfigureUtils.getMultiColor(ConfigureUtils.config_map,"attrs/colorScheme","#ef4850"), 0, 0));
        }

        if(isNight){
            if(viewLine != null){
                viewLine.setBackgroundColor(0xff555555);
            }
            // Uses commentNewViewLayout and commentNewTitleView without null checks, so night mode
            // requires both ids in the layout.
            commentNewViewLayout.setBackgroundColor(getResources().getColor(R.color.night_gloable_bg_color));
            commentNewTitleView.setTextColor(getResources().getColor(R.color.night_text_color));
        }
        if(hotCommentCount==0){
            Util.setVisibility(viewLine,View.GONE);
        }else {
            Util.setVisibility(viewLine,View.VISIBLE);
        }

        // The header appears only on the row whose checkedType equals hotCommentCount, and only
        // when hot comments are supported. With 3 hot comments, only the row given checkedType 3
        // shows it.
        if(checkedType == hotCommentCount && supportHot){
            Util.setVisibility(commentTitleView,View.VISIBLE);
        }else {
            Util.setVisibility(commentTitleView,View.GONE);
        }

    }

    /**
     * Hook for subclasses, run by initView right after assignViews; empty here.
     */
    @Override
    public void setSize(){

    }

    /**
     * Hook for subclasses to recolour the like counter, run last in initView; empty here.
     */
    @Override
    public void setZanNumColor(){

    }

    /**
     * Hook for subclasses to swap the like and comment icons, run by initView; empty here.
     */
    @Override
    public void setItemIcons(){

    }

    @Override
    public void setModuleData(Map<String, String> module_data) {
        showZan = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/comment_should_vote", "1"));
        zanNeedLogin = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/zanNeedLogin","1"));
        // Despite its name, isCloseReply set to true is what enables replying when the row is
        // tapped.
        isCloseReply = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/comment_should_restore", "0"));
        showCommentFloor = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/showCommentFloor", "0"));
        showDelete = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/showDeleteFunction", "0"));
        isOpenReport = ConfigureUtils.getMultiNum(ConfigureUtils.config_map,"attrs/isExistReport",0);
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
        // Dereferences the bundle directly, so a null bundle throws here. The night flag is read
        // only at this point.
        isNight = bundle.getBoolean("is_night_mode");
    }

    public void isShowLink(boolean isShowLink) {
        this.isShowLink = isShowLink;
    }

    public void setReportList(ArrayList<ReasonBean> report_list){
        this.report_list = report_list;
    }

    /**
     * Attaches the like, row-tap and report handlers for one bean; call it again for each bean
     * bound to a reused row.
     */
    @Override
    public void setListener(final CommentBean bean) {
        if(commentZanLl != null){
            commentZanLl.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // A bean already marked as praised ignores further taps, so a like cannot be
                    // sent twice from one bean.
                    if (bean.isPraise()) {
                        return;
                    }
                    // Login is required only when zanNeedLogin is on; after a successful login the
                    // like goes ahead without a second tap.
                    if (!MemberManager.isUserLogin() && zanNeedLogin) {
                        LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                            @Override
                            public void onLoginSuccess(Context context) {
                                goZanAction(commentZanImg,bean);
                            }
                        });
                    } else {
                        goZanAction(commentZanImg,bean);
                    }
                }
            });
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bean == null ){
                    return;
                }
                // A tap opens the reply/report dialog only when report is 1, reply is enabled and
                // reasons exist. If only reply is enabled, it goes straight to reply. Otherwise
                // the tap does nothing.
                if(isOpenReport == 1 && isCloseReply && !ListUtils.isEmpty(report_list)){
                    onCommentItemClick(bean);
                }else if(isCloseReply){
                    createComment(bean.getId(),bean.getMemberId(), bean);
                }
            }
        });

        // The report parameters are captured when the listener is attached, so they reflect the
        // bean bound at that moment.
        if(commentReport!=null){
            final Map<String, String> params = new HashMap<>();
            params.put("id", bean.getId());
            params.put("content_title", bean.getContent());
            params.put("is_from_youliao", "false");
            commentReport.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // Not logged in means the report screen opens only after a successful login,
                    // using the login callback's context.
                    if(!MemberManager.isUserLogin()) {
                        LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                            @Override
                            public void onLoginSuccess(Context context) {
                                Go2Util.startDetailActivity(context, sign, "CompReportStyle1", params, null);
                            }
                        });
                    }else {
                        Go2Util.startDetailActivity(mContext, sign, "CompReportStyle1", params, null);
                    }
                }
            });
        }
    }

    /**
     * Shows a dialog at 90% of screen width with reply and report options. Reply sets the static
     * CommentListActivity.isReply flag before navigating.
     */
    protected void onCommentItemClick(final CommentBean bean) {
        View dialogV = LayoutInflater.from(mContext).inflate(R.layout.comment_item_dialog, null);
        LinearLayout commentItemLl = (LinearLayout) dialogV.findViewById(R.id.comment_item_layout);
        LinearLayout replayLayout = (LinearLayout) dialogV.findViewById(R.id.replay_layout);
        LinearLayout reportLayout = (LinearLayout) dialogV.findViewById(R.id.report_layout);
        TextView report_text = (TextView) dialogV.findViewById(R.id.report_text);
        TextView replay_text = (TextView) dialogV.findViewById(R.id.replay_text);
        final Dialog dialog = MMAlert.showAlert(mContext, dialogV, true, (int)(Variable.WIDTH*0.9), 0);
        if(isNight){
            commentItemLl.setBackgroundResource(R.color.night_bg_color);
            replay_text.setTextColor(getResources().getColor(R.color.night_text_color));
            report_text.setTextColor(getResources().getColor(R.color.night_text_color));
        }
        replayLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentListActivity.isReply = true;
                createComment(bean.getId(),bean.getMemberId(),bean);
                dialog.dismiss();
            }
        });

        reportLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting needs a logged-in user; otherwise the reason chooser and dialog
                // dismissal wait for a successful login.
                if(MemberManager.isUserLogin()){
                    showReportDailog(bean.getTablename(), bean.getMemberId(), bean.getId());
                    dialog.dismiss();
                }else {
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {
                            showReportDailog(bean.getTablename(), bean.getMemberId(), bean.getId());
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows the reason chooser and sends the chosen reason. Returns silently when there are no
     * reasons.
     */
    protected void showReportDailog(final String tableName, final String userId, final String comment_id) {
        if(report_list == null || report_list.size() == 0){
            return;
        }
        final int size = report_list.size();
        // Labels are built only once. If report_list is replaced later, the dialog keeps the old
        // labels while the selection is looked up in the current list.
        if(items == null){
            items = new String[size];
            for(int i = 0;i<size;i++){
                items[i] = report_list.get(i).getReason();
            }
        }
        MMAlert.showAlert(mContext, "请选择举报理由", items, null, new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                // The index is checked against the current list size, so a stale label index
                // beyond it sends nothing.
                if(whichButton < report_list.size()){
                    sendReport(tableName,userId,report_list.get(whichButton),comment_id);
                }
            }
        },
                null,isNight);
    }

    /**
     * Opens the reply composer for comment fid. When XY member mode is on and the hosting activity
     * implements XYReplayCallback, the reply is handed to the activity instead. Otherwise it needs
     * a bundle, and does nothing when the bundle is null.
     */
    public void createComment(String fid, String uid_reply, CommentBean bean){
        Context activity=getContext();
        if(Variable.USE_XY_MEMBER && (activity instanceof XYReplayCallback)){
            XYReplayCallback replayCallback= (XYReplayCallback) activity;
            replayCallback.onXYReplay(fid,bean.getNickName());
            return;
        }
        if(bundle != null) {
            // The event is posted before navigation. The reply fields are written into the shared
            // bundle, so they remain there for later users of the same bundle.
            EventUtil.getInstance().post(sign, "comment_action_comment", "CreateComment");
            bundle.putInt("is_reply", 1);
            bundle.putString("uid_reply", uid_reply);
            bundle.putString("fid", fid);
            bundle.putString("f_name", bean.getNickName());
            bundle.putString("content_title", bean.getTitle());
            // content_id falls back to the comment id when the bean has no content id.
            bundle.putString("content_id", bean.getContentID()!= null?bean.getContentID():fid);
            bundle.putString("app_uniqueid", bean.getApp_uniqueid());
            bundle.putString("mod_uniqueid", bean.getMod_uniqueid());
            bundle.putString("client_url", bean.getClient_url());
            Go2Util.goToComment(mContext, sign, true, bundle);
        }
    }

    /**
     * Builds report parameters from the shared bundle plus the chosen reason and sends them. The
     * URL comes from the comment_plus API when the platform is "plus", else from detailApiData,
     * else from the default comment API.
     */
    private void sendReport(String tableName, String userId, ReasonBean reasonBean, String comment_id) {
        if(bundle == null){
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("cid", bundle.getString("cid"));
        paramsMap.put("contentid", bundle.getString("contentid"));
        paramsMap.put("content_id", bundle.getString("content_id"));
        paramsMap.put("mod_uniqueid", bundle.getString("mod_uniqueid"));
        paramsMap.put("app_uniqueid", bundle.getString("app_uniqueid"));
        if(!TextUtils.isEmpty(bundle.getString("cmid"))) {
            paramsMap.put("cmid", bundle.getString("cmid"));
        }
        // Re-puts cid only when non-empty; the value is the same one written above.
        if(!TextUtils.isEmpty(bundle.getString("cid"))) {
            paramsMap.put("cid", bundle.getString("cid"));
        }
        paramsMap.put("column_id", bundle.getString("column_id"));
        paramsMap.put("tablename", tableName);
        paramsMap.put("comment_id", comment_id);
        paramsMap.put("user_id", userId);
        paramsMap.put("reason_id", reasonBean.getReason_id());
        paramsMap.put("reason", reasonBean.getReason());
        paramsMap.put("access_token", Variable.SETTING_USER_TOKEN);
        paramsMap.put("content", bundle.getString("content_title"));
        paramsMap.put("content_title", bundle.getString("content_title"));
        String url = "";
        if("plus".equals(platformType)){
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment_plus/report_create", paramsMap);
        }else if(detailApiData != null){
            url = ConfigureUtils.getUrl(detailApiData, "comment_report", paramsMap);
        }else {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/report_create", paramsMap);
        }
        // On success the host is notified before the toast. On error only a failure toast is shown
        // and no listener method is called.
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String data) {
                if(null!=listener){
                    listener.onReportAction();
                }
                CustomToast.showToast(mContext, "举报成功", 0);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                CustomToast.showToast(mContext, "举报失败", 0);
            }
        });
    }

    /**
     * Marks the comment as liked in the UI and local store before the server answers, then sends
     * the like by one of two routes. A failed request is not rolled back here.
     */
    protected void goZanAction(final ImageView zan, final CommentBean bean) {
        if (zan == null || bean == null) {
            return;
        }


        // Shows the pressed icon with a scale animation at once, giving feedback before any
        // response.
        zanAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_click_scale);
        ThemeUtil.setImageResource(zan, zan_pressed);
        zan.startAnimation(zanAnimation);
        // Logged-in likes are stored with the user id, other likes without one, both keyed by sign
        // and comment id.
        if(MemberManager.isUserLogin()) {
            SupportUtil.saveSupportDate(fdb, sign, bean.getId(), Variable.SETTING_USER_ID);
        }else {
            SupportUtil.saveUnLoginSupportDate(fdb,sign,bean.getId());
        }
        
        // The displayed count is incremented locally
        if(bean.getUseful() == null && !Util.isEmpty(bean.getLikeNum())){
            // Uses likeNum as the base when useful is missing, e.g. likeNum "7" becomes useful
            // "8". An empty count counts as 0; a non-numeric one makes parseInt throw.
            bean.setUseful(""+(Integer.parseInt(bean.getLikeNum()) + 1));
        }else {
            // Otherwise, an empty useful count counts as 0, so "" becomes "1" and "4" becomes "5".
            int useful = Util.isEmpty(bean.getUseful()) ? 0 : Integer.parseInt(bean.getUseful());
            bean.setUseful("" + (useful + 1));
        }
        // Setting praise makes the like click handler return early from now on.
        bean.setPraise(true);
        commentZanNum.setTextColor(getZanNumPressColor());
        commentZanNum.setText(Util.isEmpty(bean.getUseful())?"0":bean.getUseful());

        // XY route: the observer reports success to the listener, and mContext must be a
        // LifecycleOwner or the cast throws. It also reads mod_uniqueid from the bundle, so the
        // bundle must be set.
        if(Variable.USE_XY_MEMBER){
            MutableLiveData<Boolean> likeSucess=new MutableLiveData<>();
            likeSucess.observe((LifecycleOwner) mContext, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    if(aBoolean &&null!=listener){
                        listener.onPraiseAction();

                    }
                }
            });
            String xyModuleId= XYCommentUtil.getXYModuleId(bundle.getString("mod_uniqueid"));
            String type= XYCommentUtil.getRequestSourceType(xyModuleId);
            XYCommentViewModel viewModel=new XYCommentViewModel();
            XYLikeCommentParam param=new XYLikeCommentParam("0",type,bean.getId());
            viewModel.likeComment(param,likeSucess);
        }else {
            // The vote URL is chosen in the same order as in sendReport. Bean ids are then
            // appended as query parameters without encoding.
            String url = "";
            if("plus".equals(platformType)){
                url = ConfigureUtils.getUrl(ConfigureUtils.api_map,"comment_plus/comment_vote_url");
            }else if(detailApiData != null){
                url = ConfigureUtils.getUrl(detailApiData, "comment_vote_url");
            }else {
                url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_vote_url");
            }
            String params = url
                    + "&app_uniqueid=" + bean.getApp_uniqueid() + "&mod_uniqueid=" + bean.getMod_uniqueid()
                    + "&content_id=" + bean.getContentID() + "&id=" + bean.getId() + "&cmid=" + bean.getCmid();
            DataRequestUtil.getInstance(mContext).request(params, new HGLNet.SuccessResponseListener() {

                @Override
                public void successResponse(String data) {
                    // The listener hears about the like only when the response passes
                    // ValidateHelper. A failed request has no error handler.
                    if(ValidateHelper.isValidData(mContext,data,false)){
                        if(null!=listener){
                            listener.onPraiseAction();
                        }
                    }
                }
            }, null);
            // The statistics calls and the like event below run right after the request is queued,
            // without waiting for its result, and read content fields from the bundle.
            HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("评论页", "评论点赞成功", "评论", "C01"));
            CloudStatisticsShareBean shareBean = new CloudStatisticsShareBean();
            shareBean.setTitle(bundle.getString("content_title"));
            shareBean.setColumn_id(bundle.getString("column_id"));
            shareBean.setColumn_name(bundle.getString("column_name"));
            shareBean.setContent_id(bundle.getString("content_id"));
            shareBean.setShareUrl(bundle.getString("comment_content_url"));
            shareBean.setTrsThirdId(bundle.getString("trs_third_id"));
            HGLNewsReport.sendNewsReportByPlat(
                    NewsReportDataUtil.getContentDataByCode(mContext, "A0021", shareBean,
                            String.valueOf(StatsEventType.comment)),
                    "TianMuYun", "WM", "GTZJStatistics");
            EventUtil.getInstance().post(sign, "comment_action_parise", null);
        }
    }

    /**
     * Colour of the counter after a like; subclasses override it to change the pressed colour.
     */
    protected int getZanNumPressColor(){
        return 0xffef4850;
    }

    /**
     * Optional host callback; null means request results are not passed on.
     */
    private ICommentItemClickListener listener;

    //评论回调
    public interface ICommentItemClickListener {
        void onReplyAction();
        void onReportAction();
        void onPraiseAction();
        void onUnPraiseAction();
    }

    public void setCommentItemListner(ICommentItemClickListener listener){
        this.listener=listener;
    }

}
