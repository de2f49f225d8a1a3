/*
 * Binds one comment item in a RecyclerView list and handles liking and unliking it. The
 * constructor reads display and behaviour flags from the app configuration. init and
 * setXYCommentViewModel supply the module context and view model that the like actions need, and
 * setData stores the bound CommentBean and shows its IP region. goZanAction and cancelZanAction
 * record the like locally in FinalDb, then confirm through the view model or, for a like, through
 * the vote URL. On success they update the icon, the count and the bean through updateLikeStatus
 * and updateLikeNum. ll_like_layout, tv_like_num and mIpView are never assigned in this class.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.IpAddressBean;
import com.zenbefen.android.factory.comment.XYCommentUtil;
import com.zenbefen.android.factory.comment.XYCommentViewModel;
import com.zenbefen.android.factory.comment.bean.XYLikeCommentParam;
import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.constants.TemplateConstants;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.SupportUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class CommentList2BaseView extends RVBaseViewHolder {

    /**
     * ARGB colours for the like count: the first is used once the item is liked, the second after
     * an unlike.
     */
    protected int zanNumPressColor = 0xFFFF810A;
    protected int zanNumColor = 0xFF999999;

    protected LinearLayout ll_like_layout;
    protected TextView tv_like_num;
    protected IpView mIpView;
    /**
     * Read from configuration in the constructor; updateLikeStatus maps it to the drawable
     * position passed to Util.updateCompoundDrawables.
     */
    protected int likeButtonType = 0;

    private CommentBaseView.ICommentItemClickListener listener;

     /**
      * Used only when Variable.USE_XY_MEMBER is set, and it must be supplied through
      * setXYCommentViewModel before a like action runs.
      */
     protected XYCommentViewModel mXYCommentViewModel;

    public void assignView() {

    }

    protected int imgWidth;
    protected int imgHeight;

    protected Context mContext;
    protected String sign;
    protected String platformType;
    protected Map<String, String> module_data;
    protected Map<String, String> detailApiData;
    protected Bundle bundle;
    protected FinalDb fdb;

    protected boolean zanNeedLogin;

    protected CommentBean itemBean;
    protected ArrayList<CommentBean> itemBeans;

    protected boolean showZan;

    protected boolean isCloseReply;

    protected boolean isShowReport;

    /**
     * Each flag falls back to its default when the configuration has no value: showing votes and
     * needing login for likes default to on, while closing replies, showing report and
     * likeButtonType default to off or 0.
     */
    public CommentList2BaseView(Context context, View itemView) {
        super(itemView);
        mContext = context;
        showZan = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/comment_should_vote", "1"));
        zanNeedLogin = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/zanNeedLogin", "1"));
        isCloseReply = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/comment_should_restore", "0"));
        isShowReport = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isExistReport", "0"));
        likeButtonType = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, TemplateConstants.likeButtonType, "0"));
    }

    /**
     * Inflates without attaching to parent; the RecyclerView adds the item view itself.
     */
    public CommentList2BaseView(Context context, int view_layout, ViewGroup parent) {
        this(context, LayoutInflater.from(context).inflate(view_layout, parent, false));
    }

    /**
     * bundle is read for mod_uniqueid in the view-model like calls, so it must be non-null when
     * those run; fdb is where the local like records are kept.
     */
    public void init(String sign, String platformType, Map<String, String> module_data, FinalDb fdb, Map<String, String> detailApiData, Bundle bundle) {
        this.sign = sign;
        this.platformType = platformType;
        this.module_data = module_data;
        this.fdb = fdb;
        this.detailApiData = detailApiData;
        this.bundle = bundle;
    }

     public void setXYCommentViewModel(XYCommentViewModel XYCommentViewModel){
        this.mXYCommentViewModel =  XYCommentViewModel;
     }


    /**
     * holder and position are not used here. The bean is kept for later like actions, and the IP
     * view, when present, is hidden if the bean has no IP address.
     */
    public void setData(RVBaseViewHolder holder, int position, CommentBean itemBean, ArrayList<CommentBean> itemBeans) {
        this.itemBean = itemBean;
        this.itemBeans = itemBeans;
        if (mIpView != null) {
            IpAddressBean ipAddressBean = itemBean.getIpAddress();
            if (ipAddressBean != null) {
                mIpView.setIpAddress(ipAddressBean.getPro());
                mIpView.setVisibility(View.VISIBLE);
            } else {
                mIpView.setVisibility(View.GONE);
            }
        }
    }

    public void setListener(RVBaseViewHolder holder, int position, CommentBean itemBean) {
        if (this.itemBean == null) {
            return;
        }
    }

    /**
     * Removes the local like record before the server answers: the per-user record when logged in,
     * otherwise the anonymous one. With the view model the UI changes only when the returned flag
     * is true. Without it the UI is reverted at once and no request is sent. The event is posted
     * in both cases.
     */
    protected void cancelZanAction(final TextView zan, final CommentBean bean) {
        if (zan == null || bean == null) {
            return;
        }
        if (MemberManager.isUserLogin()) {
            SupportUtil.deleteSupportDate(fdb, sign, bean.getId(), Variable.SETTING_USER_ID);
        } else {
            SupportUtil.deleteUnLoginSupportDate(fdb, sign, bean.getId());
        }

        if (Variable.USE_XY_MEMBER) {
            // The cast requires mContext to be a LifecycleOwner; LiveData drops the observer once
            // that owner is destroyed.
            MutableLiveData<Boolean> mutableLiveData = new MutableLiveData<>();
            mutableLiveData.observe((LifecycleOwner) mContext, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean success) {
                    if (success) {
                        if (listener != null) {
                            listener.onUnPraiseAction();
                        }
                        updateLikeStatus(zan, false);
                        updateLikeNum(bean, true);
                    }
                    // Clickability is restored whether or not the call succeeded.
                    ll_like_layout.setClickable(true);
                }
            });
            MutableLiveData<String> mError = new MutableLiveData<>();
            mError.observe((LifecycleOwner) mContext, new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    // Any error message from the view model is shown as a toast.
                    ToastUtil.showToast(CommentList2BaseView.this.mContext, s);
                }
            });
            String xyModuleId = XYCommentUtil.getXYModuleId(bundle.getString("mod_uniqueid"));
            // Built like the request in goZanAction except for the first argument, "1" here and
            // "0" there.
            XYLikeCommentParam xyLikeCommentParam = new XYLikeCommentParam("1", XYCommentUtil.getRequestSourceType(
                    xyModuleId), bean.getId());
            mXYCommentViewModel.likeComment(xyLikeCommentParam, mutableLiveData, mError);
        } else {
            updateLikeStatus(zan, false);
            updateLikeNum(bean, true);
        }
        EventUtil.getInstance().post(sign, "comment_action_parise", null);
    }

    /**
     * Saves the local like record first, then confirms with the server. The view-model branch
     * returns early, so the comment_action_parise event is posted only on the URL path.
     */
    protected void goZanAction(final TextView zan, final CommentBean bean) {
        if (zan == null || bean == null) {
            return;
        }
        if (MemberManager.isUserLogin()) {
            SupportUtil.saveSupportDate(fdb, sign, bean.getId(), Variable.SETTING_USER_ID);
        } else {
            SupportUtil.saveUnLoginSupportDate(fdb, sign, bean.getId());
        }

        if (Variable.USE_XY_MEMBER) {
            MutableLiveData<Boolean> mutableLiveData = new MutableLiveData<>();
            mutableLiveData.observe((LifecycleOwner) mContext, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean success) {
                    if (success) {
                        if (listener != null) {
                            listener.onPraiseAction();
                        }
                        updateLikeStatus(zan, true);
                        updateLikeNum(bean, false);
                    }
                    ll_like_layout.setClickable(true);
                }
            });
            MutableLiveData<String> mError = new MutableLiveData<>();
            mError.observe((LifecycleOwner) mContext, new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    ToastUtil.showToast(CommentList2BaseView.this.mContext, s);
                }
            });
            String xyModuleId = XYCommentUtil.getXYModuleId(bundle.getString("mod_uniqueid"));
            XYLikeCommentParam xyLikeCommentParam = new XYLikeCommentParam("0", XYCommentUtil.getRequestSourceType(
                    xyModuleId), bean.getId());
            mXYCommentViewModel.likeComment(xyLikeCommentParam, mutableLiveData, mError);
            return;

        }

        String url;
        // The plus platform uses the comment_plus key; otherwise the detail API map is used when
        // given, else the global comment key.
        if ("plus".equals(platformType)) {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment_plus/comment_vote_url");
        } else {
            if (detailApiData != null) {
                url = ConfigureUtils.getUrl(detailApiData, "comment_vote_url");
            } else {
                url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_vote_url");
            }
        }
        // Appends the bean's app, module, content, comment and cmid identifiers as query
        // parameters.
        url += "&app_uniqueid=" + bean.getApp_uniqueid() + "&mod_uniqueid=" + bean.getMod_uniqueid() + "&content_id=" + bean.getContentID() + "&id=" + bean.getId() + "&cmid=" + bean.getCmid();
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                ll_like_layout.setClickable(true);
                // The icon, count and bean change only when ValidateHelper accepts the response;
                // on an error the layout is just made clickable again.
                if (ValidateHelper.isValidData(mContext, result)) {
                    if (listener != null) {
                        listener.onPraiseAction();
                    }
                    updateLikeStatus(zan, true);
                    updateLikeNum(bean, false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String arg0) {
                ll_like_layout.setClickable(true);
            }
        });
        EventUtil.getInstance().post(sign, "comment_action_parise", null);
    }

    /**
     * isCancel true means an unlike. The bean's count and praise flags and the count text colour
     * are changed together, so the row stays consistent with the bean.
     */
    protected void updateLikeNum(CommentBean bean, boolean isCancel) {
        if (isCancel) {
            // An empty likeNum counts as 0; parseInt throws if it is not numeric. Example: "12"
            // becomes "11".
            bean.setLikeNum(((Util.isEmpty(bean.getLikeNum()) ? 0 : Integer.parseInt(bean.getLikeNum())) - 1) + "");
            bean.setPraise(false);
            bean.setIs_praise("0");
            tv_like_num.setTextColor(zanNumColor);
        } else {
            // An empty likeNum counts as 0, so it becomes "1"; "12" becomes "13".
            bean.setLikeNum(((Util.isEmpty(bean.getLikeNum()) ? 0 : Integer.parseInt(bean.getLikeNum())) + 1) + "");
            bean.setPraise(true);
            bean.setIs_praise("1");
            tv_like_num.setTextColor(zanNumPressColor);
        }
        tv_like_num.setText(Util.isEmpty(bean.getLikeNum()) ? "0" : bean.getLikeNum());
    }

    protected void updateLikeStatus(TextView tv, boolean isPraise) {
        int imgRes = isPraise ? R.drawable.comment_list2_like_press : R.drawable.comment_list2_like_nor;
        // likeButtonType 0 gives 1, 1 gives 2, and any other value falls back to 1.
        int drawableType = (likeButtonType == 0) ? 1 : (likeButtonType == 1) ? 2 : 1;
        // The icon is drawn 16 dp square, converted to pixels for the device.
        Util.updateCompoundDrawables(imgRes, tv, SizeUtils.dp2px(16), SizeUtils.dp2px(16), drawableType);
    }

    public void setCommentItemListener(CommentBaseView.ICommentItemClickListener listener) {
        this.listener = listener;
    }
}
