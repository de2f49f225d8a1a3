/*
 * Builds the top strip of an anchor-show detail screen and keeps it in step with the show's state.
 * The strip is a FrameLayout that inflates one layout in its constructor, and setData later fills
 * it from an AnchorShowBean. The bean's time status picks one of three layouts: a start-time row
 * with a reservation button (0), a viewer count with a horizontal audience list loaded from the
 * server (1), or a viewer count alone (2). The click listeners and requests read sign, api_data,
 * module_data, mActivity and detailBean, so setModuleData, setActivity and setData must run before
 * the user can tap anything. Follow and reservation taps post requests and flip local state only
 * when the request succeeds, then redraw the icon or button.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.ModAnchorShowStyle1DetailActivity;
import com.zenbefen.android.factory.adapter.AnchorShow1DetailAudienceAdapter;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.bean.AnchorShowUserInfo;
import com.zenbefen.android.factory.dialog.AnchorShow1Dialog;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.AnchorShow1GotoUtil;
import com.zenbefen.android.factory.util.AnchorShowDataUtil;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.AnchorShowUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnchorShow1DetailAudienceTopView extends FrameLayout {
    private static final String TAG = "AnchorShow1DetailAudienceTopView";

    private ImageView detail_back;

    private View detail_anchor_member_sign;
    private TextView detail_anchor_name;
    private CircleImageView detail_anchor_avatar;
    private RelativeLayout anchorshow1_detail_anchor_view;

    private LinearLayout detail_video_status_view;
    private View detail_video_status_sign;
    private TextView detail_video_status_tv;

    private TextView audience_num;
    private TextView detail_audience_time_num;
    private TextView detail_audience_time_data;
    private LinearLayout detail_audience_time_view;

    private TextView tvOrder;
    private ImageView ivFollow;

    /**
     * Mirrors the bean's is_care after setData and is flipped by dataResponse after a successful
     * request; followAction reads it to choose between the care and cancel-care endpoints.
     */
    private boolean isFollowed = false;

    private RecyclerView detail_audience_rv;

    protected Context mContext;
    private AnchorShowBean detailBean;

    /**
     * Endpoint URLs are looked up by key in this map through ConfigureUtils.getUrl, for example
     * "ChatroomInfo", "anchorShowRemind", "anchor_care" and "anchor_cancelCare".
     */
    private Map<String, String> api_data;
    /**
     * Module attributes; showOrder(boolean) reads "attrs/openRemind" from here to decide whether
     * the reservation button may appear at all.
     */
    private Map<String, String> module_data;
    private String sign;

    protected ModAnchorShowStyle1DetailActivity mActivity;

    protected View root_view;

    private AnchorShow1DetailAudienceAdapter audienceAdapter;

    /**
     * Built on the first back tap while live and then reused, so its show listener is attached
     * only once.
     */
    private AnchorShow1Dialog closeDialog;

    /**
     * Key in api_data under which the reservation toggle endpoint is configured.
     */
    private static final String KEY_REMIND = "anchorShowRemind";

    /**
     * Pixel size of the icons on the two count TextViews, computed from 7 by 9 dp in init before
     * initView uses it.
     */
    private int iconWidth;
    private int iconHeight;

    /**
     * One callback serves both follow and unfollow. The toast is chosen from isFollowed before it
     * is flipped, so a true value means the request was an unfollow. The new state is then
     * broadcast as "event_follow_anchor" and the icon is redrawn. On failure only the server
     * message is shown and isFollowed is left unchanged; an empty response changes nothing.
     */
    private AnchorShowDataUtil.OnDataResponse dataResponse = new AnchorShowDataUtil.OnDataResponse() {
        @Override
        public void onResponse(Object data) {
            if (isFollowed) {
                ToastUtil.showToast(mContext, "取消关注");
            } else {
                ToastUtil.showToast(mContext, "关注成功");
            }
            isFollowed = !isFollowed;
            // 发送广播
            EventUtil.getInstance().post("event_follow_anchor", isFollowed);
            updateFollowState();
        }

        @Override
        public void onFail(int errorCode, String errorMsg) {
            ToastUtil.showToast(mContext, errorMsg);
        }

        @Override
        public void onEmpty() {

        }
    };

    public AnchorShow1DetailAudienceTopView(Context mContext) {
        this(mContext, null);
    }

    public AnchorShow1DetailAudienceTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so init always runs during construction and every
     * child view exists before any setter is called. detailBean stays null until setData.
     */
    public AnchorShow1DetailAudienceTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * Keeps references to the given maps and returns this, so it can be chained with setActivity.
     */
    public AnchorShow1DetailAudienceTopView setModuleData(String sign, Map<String, String> module_data, Map<String, String> api_data) {
        this.sign = sign;
        this.module_data = module_data;
        this.api_data = api_data;

        return this;
    }

    public AnchorShow1DetailAudienceTopView setActivity(ModAnchorShowStyle1DetailActivity activity) {
        this.mActivity = activity;
        return this;
    }

    protected void init() {
        // With a null parent the XML root's layout attributes are not applied, so the inflated
        // view gets FrameLayout's default params from addView.
        root_view = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_detail_video_topview, null);

        iconWidth = SizeUtils.dp2px(7);
        iconHeight = SizeUtils.dp2px(9);

        addView(root_view);

        initView();
        initListener();
    }

    private void initView() {
        detail_back = root_view.findViewById(R.id.anchorshow1_detail_back);

        anchorshow1_detail_anchor_view = root_view.findViewById(R.id.anchorshow1_detail_anchor_view);
        detail_anchor_avatar = root_view.findViewById(R.id.anchorshow1_detail_anchor_avatar);
        detail_anchor_member_sign = root_view.findViewById(R.id.anchorshow1_detail_anchor_member_sign);
        detail_anchor_name = root_view.findViewById(R.id.anchorshow1_detail_anchor_name);

        detail_video_status_view = root_view.findViewById(R.id.anchorshow1_detail_video_status_view);
        detail_video_status_sign = root_view.findViewById(R.id.anchorshow1_detail_video_status_sign);
        detail_video_status_tv = root_view.findViewById(R.id.anchorshow1_detail_video_status_tv);

        detail_audience_time_view = root_view.findViewById(R.id.anchorshow1_audience_time_view);
        detail_audience_time_num = root_view.findViewById(R.id.anchorshow1_audience_time_num);
        detail_audience_time_data = root_view.findViewById(R.id.anchorshow1_audience_time_data);

        tvOrder = root_view.findViewById(R.id.tv_order);
        ivFollow = root_view.findViewById(R.id.anchorshow1_detail_anchor_follow);

        audience_num = root_view.findViewById(R.id.anchorshow1_audience_num);

        detail_audience_rv = root_view.findViewById(R.id.anchorshow1_detail_audience_rv);


        // Both count views get the same icon dimensions computed in init, so the viewer icons
        // match across the preview and live layouts.
        Util.setCompoundDrawables(detail_audience_time_num, iconWidth, iconHeight, 0);
        Util.setCompoundDrawables(audience_num, iconWidth, iconHeight, 0);
    }


    private void initListener() {
        // Opens the anchor info dialog through the activity's fragment manager. This needs both
        // setActivity and setData to have run, since mActivity and detailBean are dereferenced
        // directly.
        anchorshow1_detail_anchor_view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                AnchorShow1GotoUtil.showAnchorInfoDialog(sign, mActivity.getSupportFragmentManager(), detailBean.getAnchorId(), AnchorShowDataUtil.loadUserDetail(detailBean));

            }
        });

        detail_back.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // 直播中退出需确认
                if (detailBean.getTime_status() == 1) {
                    if (closeDialog == null) {
                        closeDialog = getPlayCloseDialog(mContext);
                    }
                    closeDialog.show();
                } else {
                    mActivity.goBack();
                }
            }
        });

        //预约/取消
        tvOrder.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // With no user token the login flow opens, and its success callback does nothing,
                // so the user has to tap again to reserve after logging in.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                        }
                    });
                } else {
                    orderAnchorShow(detailBean);
                }
            }
        });

        ivFollow.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Three cases. With no token, login opens with the context's class name and
                // follows nothing afterwards. With a token but MemberManager reporting no login,
                // login opens with the activity's class name and follows automatically on success.
                // Otherwise the follow request is sent at once.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(sign, mContext.getClass().getName(), new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {

                        }
                    });
                } else if (!MemberManager.isUserLogin()) {
                    LoginUtil.getInstance(mContext).goLogin(sign, mActivity.getClass().getName(), new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            followAction();
                        }
                    });
                } else {
                    followAction();
                }
            }
        });
    }

    /**
     * Uses INVISIBLE rather than GONE so the hidden views keep their space and the strip does not
     * reflow when the chat view toggles. The status switch mirrors the one in setData, so only
     * views that setData made visible are toggled. Any status outside 0 to 2 toggles just the
     * anchor block. detailBean must already be set.
     */
    public void showOrHideChatView(boolean show) {
        if (show) {
            Util.setVisibility(anchorshow1_detail_anchor_view, VISIBLE);
        } else {
            Util.setVisibility(anchorshow1_detail_anchor_view, INVISIBLE);
        }


        // 0: 预告, 1: 直播中, 2: 回放
        switch (detailBean.getTime_status()) {
            case 0:
                if (show) {
                    Util.setVisibility(detail_audience_time_view, VISIBLE);
                } else {
                    Util.setVisibility(detail_audience_time_view, INVISIBLE);
                }
                break;
            case 1:
                if (show) {
                    Util.setVisibility(audience_num, VISIBLE);
                    Util.setVisibility(detail_audience_rv, VISIBLE);
                } else {
                    Util.setVisibility(audience_num, INVISIBLE);
                    Util.setVisibility(detail_audience_rv, INVISIBLE);
                }
                break;
            case 2:
                if (show) {
                    Util.setVisibility(audience_num, VISIBLE);
                } else {
                    Util.setVisibility(audience_num, INVISIBLE);
                }
                break;
        }

    }


    /**
     * Must run before showOrHideChatView, updateAudience or any click, all of which read
     * detailBean.
     */
    public void setData(AnchorShowBean bean) {
        this.detailBean = bean;

        ImageLoaderUtil.loadingImg(mContext, bean.getAnchorAvatar(), detail_anchor_avatar, R.drawable.anchorshow1_header_icon, Util.dip2px(25), Util.dip2px(25));
        Util.setTextView(detail_anchor_name, detailBean.getAnchorName());

        // The member sign is shown for every bean, whatever the bean contains.
        Util.setVisibility(detail_anchor_member_sign, View.VISIBLE);

        // Picks the badge drawable by status, showing the bean's own status text. Any status
        // outside 0 to 2 hides the badge container instead.
        if (detailBean.getTime_status() == 0) {
            AnchorShowUtil.setItemStatus(detail_video_status_view,
                    detail_video_status_sign,
                    detail_video_status_tv,
                    detailBean.getTime_status_text(),
                    R.drawable.anchorshow1_notice_sign);
        } else if (detailBean.getTime_status() == 1) {
            AnchorShowUtil.setItemStatus(detail_video_status_view,
                    detail_video_status_sign,
                    detail_video_status_tv,
                    detailBean.getTime_status_text(),
                    R.drawable.anchorshow1_live_sign);

        } else if (detailBean.getTime_status() == 2) {
            AnchorShowUtil.setItemStatus(detail_video_status_view,
                    detail_video_status_sign,
                    detail_video_status_tv,
                    detailBean.getTime_status_text(),
                    R.drawable.anchorshow1_record_sign);

        } else {
            Util.setVisibility(detail_video_status_view, GONE);
        }
        // A second switch sets which count widgets are visible and loads their data. A status
        // outside 0 to 2 leaves those views as the layout inflated them.
        switch (detailBean.getTime_status()) {
            case 0:
                Util.setVisibility(detail_audience_time_view, VISIBLE);
                Util.setVisibility(audience_num, GONE);
                Util.setVisibility(detail_audience_rv, GONE);
                // This makes the button visible only when attrs/openRemind is on; its text and
                // background come from the bean's remind flag below.
                showOrder(true);

                setAudienceNum(detail_audience_time_num);
                // start_time is treated as seconds and multiplied by 1000 to get the milliseconds
                // that timestampToString formats as "yyyy-MM-dd HH:mm".
                Util.setTextView(detail_audience_time_data, String.format(ResourceUtils.getString(R.string.anchorshow1_start_time),
                        DataConvertUtil.timestampToString(ConvertUtils.toLong(detailBean.getStart_time()) * 1000, "yyyy-MM-dd HH:mm")));
                if (detailBean.isRemind()) {
                    showCancleOrder();
                } else {
                    showOrder();
                }

                break;
            case 1:
                Util.setVisibility(detail_audience_time_view, GONE);
                Util.setVisibility(audience_num, VISIBLE);
                Util.setVisibility(detail_audience_rv, VISIBLE);

                showOrder(false);

                setAudienceNum(audience_num);
                // The adapter has to exist before getAudienceList's response arrives, because the
                // success handler writes into it.
                initAudienceView();
                getAudienceList();

                break;
            case 2:
                Util.setVisibility(detail_audience_time_view, GONE);
                Util.setVisibility(audience_num, VISIBLE);
                Util.setVisibility(detail_audience_rv, GONE);

                showOrder(false);

                setAudienceNum(audience_num);
                break;
        }

        // Only an is_care of exactly 1 counts as followed; any other value shows the follow icon.
        isFollowed = detailBean.getIs_care() == 1 ? true : false;
        updateFollowState();

    }

    private void initAudienceView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setStackFromEnd(false);
        detail_audience_rv.setLayoutManager(layoutManager);

        audienceAdapter = new AnchorShow1DetailAudienceAdapter(mContext);
        detail_audience_rv.setAdapter(audienceAdapter);

        detail_audience_rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 6-unit gap to the right of every avatar in the horizontal list.
                outRect.right = Util.toDip(6);
            }
        });
    }

    /**
     * The parameter shadows the field, so callers choose which TextView receives the text. Counts
     * above 10000 are shown in units of 万 with one decimal: 12345 becomes 1.2345, rounded to about
     * 1.2万. Exactly 10000 is not strictly greater, so it prints as "10000". Negative values print
     * "0".
     */
    private void setAudienceNum(TextView audience_num) {
        int num = ConvertUtils.toInt(detailBean.getWatch_num());
        String numStr = null;
        if (num > 10000) {
            numStr = ConvertUtils.round((float) (num * 1.0 / 10000), 1) + "万";
        } else if (num >= 0) {
            numStr = num + "";
        } else {
            numStr = "0";
        }
        Util.setTextView(audience_num, numStr);
    }

    /**
     * Asks the chatroom endpoint for 6 viewers with order "2". The list is replaced only when the
     * parsed list is non-empty, so an empty reply keeps the current avatars. No error listener is
     * passed.
     */
    private void getAudienceList() {
        String url = ConfigureUtils.getUrl(api_data, "ChatroomInfo");

        HashMap<String, Object> params = new HashMap<>();
        params.put("chatroom_id", detailBean.getChatroom_id());
        params.put("count", "6");
        params.put("order", "2");

        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String success) {
                ArrayList<AnchorShowUserInfo> list = AnchorShowJsonUtil.getRoomAudienceList(success);
                if (list != null && list.size() > 0) {
                    audienceAdapter.clearData();
                    audienceAdapter.appendData(list);
                }
            }
        }, null, params);
    }

    /**
     * A join raises watch_num by one, stored back into the bean as a string, and refreshes
     * whichever count view the status uses. A leave does not lower the count. The avatar list
     * changes only when a user is given and the adapter exists, which happens only after setData
     * has run with status 1.
     */
    public void updateAudience(boolean isAdd, AnchorShowUserInfo userBean) {
        if (isAdd) {
            int oldNum = ConvertUtils.toInt(detailBean.getWatch_num());
            detailBean.setWatch_num((oldNum + 1) + "");
            switch (detailBean.getTime_status()) {
                case 0:
                    setAudienceNum(detail_audience_time_num);
                    break;
                case 1:
                    setAudienceNum(audience_num);
                    break;
                case 2:
                    setAudienceNum(audience_num);
                    break;
            }
        }

        if (userBean == null) return;
        if (audienceAdapter == null) return;

        if (isAdd) {
            audienceAdapter.appendNewData(userBean);
        } else {
            audienceAdapter.deleteData(userBean);
        }
    }

    /**
     * The title and button texts are read and passed to initDialog in onShow, so they are set each
     * time the dialog appears. Cancel does nothing here; submit leaves the screen through the
     * activity.
     */
    public AnchorShow1Dialog getPlayCloseDialog(final Context mContext) {
        final AnchorShow1Dialog mCloseDialog = new AnchorShow1Dialog(mContext);

        mCloseDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                String title = ResourceUtils.getString(mContext, R.string.anchorshow1_play_close);
                String cancel = ResourceUtils.getString(mContext, R.string.anchorshow1_dialog_cancel);
                String submit = ResourceUtils.getString(mContext, R.string.anchorshow1_dialog_submit);
                mCloseDialog.initDialog(title, cancel, submit, new AnchorShow1Dialog.DialogEventClickListener() {
                    @Override
                    public void onSubmit() {
                        mActivity.goBack();
                    }

                    @Override
                    public void onCancel() {

                    }
                });

            }
        });

        return mCloseDialog;
    }

    public ImageView getBackView() {
        return detail_back;
    }

    /**
     * The op parameter toggles against the bean's current flag: "close" when already reminded,
     * "open" otherwise. The show id is sent as both id and activity_id.
     */
    private void orderAnchorShow(final AnchorShowBean anchorShowBean) {

        String url = ConfigureUtils.getUrl(api_data, KEY_REMIND);

        HashMap<String, Object> params = new HashMap<>(8);
        params.put("id", anchorShowBean.getId());
        params.put("activity_id", anchorShowBean.getId());
        if (anchorShowBean.isRemind()) {
            params.put("op", "close");
        } else {
            params.put("op", "open");
        }

        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String success) {
                try {
                    JSONObject object = new JSONObject(success);
                    String code = JsonUtil.parseJsonBykey(object, "ErrorCode");
                    String text = JsonUtil.parseJsonBykey(object, "ErrorText");
                    // Only ErrorCode "0" counts as success; then the bean's remind flag and the
                    // button are flipped to match the new state. Any other code only toasts, and
                    // the state is left unchanged.
                    if (TextUtils.equals(code, "0")) {
                        if (!Util.isEmpty(text)) {
                            ToastUtil.showToast(mContext, text);
                        } else {
                            ToastUtil.showToast(mContext, "预约成功");
                        }
                        if (anchorShowBean.isRemind()) {
                            anchorShowBean.setRemind(false);
                            showOrder();
                        } else {
                            anchorShowBean.setRemind(true);
                            showCancleOrder();
                        }
                        LogUtil.i(TAG, "order vr success");
                    } else {
                        if (!Util.isEmpty(text)) {
                            ToastUtil.showToast(mContext, text);
                        } else {
                            ToastUtil.showToast(mContext, "预约失败，请重试");
                        }
                    }


                } catch (JSONException e) {
                    // A body that is not valid JSON is treated like a failed reservation, and the
                    // state is not touched.
                    e.printStackTrace();
                    ToastUtil.showToast(mContext, "预约失败，请重试");
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            // Network errors are ignored, so neither a toast nor a state change follows them.
            @Override
            public void errorResponse(String error) {
            }
        }, params);

    }

    /**
     * Idle look: the text invites the user to reserve.
     */
    private void showOrder() {
        tvOrder.setText("预约");
        tvOrder.setBackgroundResource(R.drawable.anchorshow1_order_item_bg);
    }

    /**
     * Reserved look: a tap will send op "close".
     */
    private void showCancleOrder() {
        tvOrder.setText("取消");
        tvOrder.setBackgroundResource(R.drawable.anchorshow1_cancle_order_item_bg);
    }

    /**
     * This overload controls visibility only, unlike the no-argument one that sets text and
     * background. When openRemind is missing its default "0" keeps the button hidden whatever
     * isShow is; the null check guards calls made before the views exist.
     */
    private void showOrder(boolean isShow) {
        if (tvOrder == null) {
            return;
        }
        String openRemind = ConfigureUtils.getMultiValue(module_data, "attrs/openRemind", "0");
        boolean isRemind = ConvertUtils.toBoolean(openRemind, false);
        if (!isRemind) {
            Util.setVisibility(tvOrder, GONE);
            return;
        }

        if (isShow) {
            Util.setVisibility(tvOrder, VISIBLE);
        } else {
            Util.setVisibility(tvOrder, GONE);
        }
    }

    /**
     * Does nothing before setData. The anchor id is appended with "&", so each configured URL is
     * expected to already carry a query string. Both paths share dataResponse, which flips
     * isFollowed on success.
     */
    private void followAction() {
        if (detailBean == null) return;

        if (isFollowed) {
            String urlRemove = ConfigureUtils.getUrl(api_data, "anchor_cancelCare") + "&anchor_id=" + detailBean.getAnchorId();
            AnchorShowDataUtil.userFollowAction(mContext, urlRemove, dataResponse);
        } else {
            String urlFollow = ConfigureUtils.getUrl(api_data, "anchor_care") + "&anchor_id=" + detailBean.getAnchorId();
            AnchorShowDataUtil.userFollowAction(mContext, urlFollow, dataResponse);
        }
    }

    /**
     * Called from setData and after each successful follow request, so the icon always follows
     * isFollowed.
     */
    private void updateFollowState() {
        if (isFollowed) {
            ThemeUtil.setImageResource(ivFollow, R.drawable.anchorshow1_icon_followed);
        } else {
            ThemeUtil.setImageResource(ivFollow, R.drawable.anchorshow1_icon_follow);
        }
    }
}
