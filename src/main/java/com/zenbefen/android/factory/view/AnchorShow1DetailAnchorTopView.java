/*
 * Builds the top overlay of a live-show detail screen: a back button, a start-time or
 * audience-count label, an optional booking button and a "more" popup. The activity, module config
 * and API config must be injected through setActivity and setModuleData before clicks or setData
 * arrive, since handlers and setData read them. setData stores the show bean that later calls
 * (updateAudience, showOrHideChatView, booking and delete) all read and change, and its time
 * status picks which label and popup items show. Popup choices lead to permission requests,
 * preview/push calls on the activity, or a delete request to the server.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.ModAnchorShowStyle1DetailActivity;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.bean.AnchorShowUserInfo;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.popupwindow.AnchorShow1VideoMorePop;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnchorShow1DetailAnchorTopView extends FrameLayout {
    private final static String TAG = "AnchorShow1DetailAnchorTopView";
    /**
     * Key looked up in api_data to get the URL of the booking-reminder endpoint.
     */
    private final static String KEY_REMIND = "anchorShowRemind";

    protected Context mContext;
    protected ModAnchorShowStyle1DetailActivity mActivity;
    protected View root_view;
    /**
     * API config; ConfigureUtils.getUrl reads endpoint URLs from it for delete and booking
     * requests.
     */
    private Map<String, String> api_data;
    /**
     * Module config; only its "attrs/openRemind" entry is read, to decide whether the booking
     * button may appear at all.
     */
    private Map<String, String> module_data;
    private String sign;

    private ImageView detail_back;
    private LinearLayout detail_audience_time_view;
    private TextView detail_audience_time_num, detail_audience_time_data, audience_num, tvOrder;
    private ImageView video_more;
    private AnchorShow1VideoMorePop morePop;
    /**
     * Bean from the latest setData call; it must be set before updateAudience, showOrHideChatView
     * or the booking click, which dereference it.
     */
    private AnchorShowBean detailBean;

    /**
     * Set once preview has started, so the next push skips the activity's normal start and goes
     * straight to pushing; cleared after each granted push.
     */
    private boolean isPreview = false;


    public AnchorShow1DetailAnchorTopView(Context context) {
        this(context, null);
    }

    public AnchorShow1DetailAnchorTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorShow1DetailAnchorTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    /**
     * Returns this so the setters can be chained; store these maps before setData, since setData
     * reads module_data through showOrder(boolean).
     */
    public AnchorShow1DetailAnchorTopView setModuleData(String sign, Map<String, String> module_data, Map<String, String> api_data) {
        this.sign = sign;
        this.module_data = module_data;
        this.api_data = api_data;
        return this;
    }

    public AnchorShow1DetailAnchorTopView setActivity(ModAnchorShowStyle1DetailActivity activity) {
        this.mActivity = activity;
        return this;
    }

    protected void init() {
        // Inflated with a null parent, so addView gives the root FrameLayout's default
        // match-parent size instead of the layout's own root params.
        root_view = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_detail_push_topview, null);
        addView(root_view);
        // Views must be looked up before initListener attaches click handlers to them.
        initView();
        initListener();
    }


    private void initView() {
        detail_back = root_view.findViewById(R.id.anchorshow1_detail_back);
        detail_audience_time_view = root_view.findViewById(R.id.anchorshow1_audience_time_view);
        detail_audience_time_num = root_view.findViewById(R.id.anchorshow1_audience_time_num);
        detail_audience_time_data = root_view.findViewById(R.id.anchorshow1_audience_time_data);
        audience_num = root_view.findViewById(R.id.anchorshow1_audience_num);
        video_more = root_view.findViewById(R.id.anchorshow1_video_more);
        tvOrder = root_view.findViewById(R.id.tv_order);
        // Both count labels get the same compound drawable sizing, 12dp by 10dp converted to
        // pixels.
        Util.setCompoundDrawables(detail_audience_time_num, Util.toDip(12f), Util.toDip(10f), 0);
        Util.setCompoundDrawables(audience_num, Util.toDip(12f), Util.toDip(10f), 0);
        // The popup is built once and reused; setData and startPreview toggle its push and preview
        // entries later.
        morePop = new AnchorShow1VideoMorePop(mContext);
        morePop.setOnAnchorShow1MoreListener(new AnchorShow1VideoMorePop.OnAnchorShow1MoreListener() {
            @Override
            public void OnFunction(View view, int type) {
                // 0: 开始推流, 1: 预览, 2: 删除
                switch (type) {
                    case 0:
                        startPush();
                        break;
                    case 1:
                        startPreview();
                        break;
                    case 2:
                        delete();
                        break;
                }
            }
        });
    }


    private void initListener() {
        detail_back.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // mActivity comes from setActivity, which is not called in the constructor, so a
                // click before it is set would fail.
                mActivity.goBack();
            }
        });
        video_more.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                morePop.show(video_more);
            }
        });
        tvOrder.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The bean is read at click time, so the button acts on whatever setData last
                // stored.
                orderAnchorShow(detailBean);
            }
        });
    }


    /**
     * Time status 0 shows the start-time row with the count inside it, status 2 shows only the
     * standalone count, and status 1 only hides the booking button and leaves other views as they
     * were.
     */
    public void setData(AnchorShowBean bean) {
        this.detailBean = bean;
        switch (detailBean.getTime_status()) {
            case 0:
                Util.setVisibility(detail_audience_time_view, View.VISIBLE);
                Util.setVisibility(audience_num, View.GONE);
                setAudienceNum(detail_audience_time_num);
                // start_time is taken as seconds and multiplied by 1000 for the millisecond-based
                // formatter, so 1700000000 becomes 1700000000000 ms before formatting.
                Util.setTextView(detail_audience_time_data, String.format(ResourceUtils.getString(R.string.anchorshow1_start_time), DataConvertUtil.timestampToString(ConvertUtils.toLong(detailBean.getStart_time()) * 1000, "yyyy-MM-dd HH:mm")));
                // Push and preview entries are offered only when the bean's status is 2; any other
                // status hides both.
                if (detailBean.getStatus() == 2) {
                    morePop.setStartPushVisibility(View.VISIBLE);
                    morePop.setStartPreviewVisibility(View.VISIBLE);
                } else {
                    morePop.setStartPushVisibility(View.GONE);
                    morePop.setStartPreviewVisibility(View.GONE);
                }
                // Visibility comes first; showOrder(true) may still hide the button if the module
                // config disables booking, while the label and background below are set either
                // way.
                showOrder(true);
                if (detailBean.isRemind()) {
                    showCancleOrder();
                } else {
                    showOrder();
                }
                break;
            case 1:
                showOrder(false);
                break;
            case 2:
                Util.setVisibility(detail_audience_time_view, View.GONE);
                Util.setVisibility(audience_num, View.VISIBLE);
                setAudienceNum(audience_num);
                morePop.setStartPushVisibility(View.GONE);
                morePop.setStartPreviewVisibility(View.GONE);
                showOrder(false);
                break;

        }

    }


    /**
     * Counts above 10000 are divided by 10000, rounded to one decimal and given the ten-thousand
     * suffix, e.g. 25300 becomes 2.53 before rounding; exactly 10000 stays "10000", and a negative
     * value shows "0".
     */
    private void setAudienceNum(TextView detail_audience_num) {
        int audience;
        audience = ConvertUtils.toInt(detailBean.getWatch_num());
        String audience_num_str;
        if (audience > 10000) {
            audience_num_str = ConvertUtils.round((float) (audience * 1.0 / 10000), 1) + "万";
        } else if (audience >= 0) {
            audience_num_str = audience + "";
        } else {
            audience_num_str = "0";
        }
        Util.setTextView(detail_audience_num, audience_num_str);
    }

    /**
     * 开始推流
     */
    private void startPush() {
        mActivity.requestPermission(18,
                getCameraAudioBlueToothPermission(), new PermissionUtil.IPermissionCallBack() {
                    @Override
                    public void permissionsGranted() {
                        // A running preview means the activity's direct push entry is used;
                        // otherwise its normal start path runs.
                        if (isPreview) {
                            mActivity.startPushDirectly();
                        } else {
                            mActivity.startPush();
                        }
                        // Reset after each grant so a later push without a new preview takes the
                        // normal path.
                        isPreview = false;
                    }

                    @Override
                    public void permissionsDenied() {
                        ToastUtil.showToast(mActivity, R.string.anchorshow1_push_error_permission_remind);
                    }
                });
    }

    /**
     * 获取推流所需权限
     *
     * @return 相机、录音、存储、蓝牙和电话状态权限
     */
    public String[] getCameraAudioBlueToothPermission() {
        // From API 33 the broad storage read permission is swapped for separate image and video
        // read permissions; the other permissions match in both branches.
        if (Build.VERSION.SDK_INT < 33) {
            return new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.BLUETOOTH", "android.permission.BLUETOOTH_CONNECT", "android.permission.READ_PHONE_STATE"};
        } else {
            return new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.BLUETOOTH", "android.permission.BLUETOOTH_CONNECT", "android.permission.READ_PHONE_STATE"};
        }
    }


    /**
     * 开始预览
     */
    private void startPreview() {
        mActivity.requestPermission(18,
                PermissionUtil.getCameraAudioPermission(), new PermissionUtil.IPermissionCallBack() {
                    @Override
                    public void permissionsGranted() {
                        // Once preview is running its menu entry is hidden, so preview cannot be
                        // started twice from the popup.
                        mActivity.startPreview();
                        morePop.setStartPreviewVisibility(View.GONE);
                        isPreview = true;
                    }

                    @Override
                    public void permissionsDenied() {
                        ToastUtil.showToast(mActivity, R.string.anchorshow1_push_error_permission_remind_preview);
                    }
                });
    }

    /**
     * 删除活动
     */
    private void delete() {
        String url = ConfigureUtils.getUrl(api_data, "deleteActivity");
        HashMap<String, Object> params = new HashMap<>();
        // The server deletes by the bean's id; a missing detailBean here would fail before any
        // request is sent.
        params.put("activity_id", detailBean.getId());
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String info) {
                try {
                    JSONObject object = new JSONObject(info);
                    String errorCode = JsonUtil.parseJsonBykey(object, "ErrorCode");

                    // Only an ErrorCode of "0" counts as success, which closes the screen via
                    // goBack.
                    if (TextUtils.equals(errorCode, "0")) {
                        ToastUtil.showToast(mContext, R.string.anchorshow1_delete_success);
                        mActivity.goBack();
                    } else {
                        String errorText = JsonUtil.parseJsonBykey(object, "ErrorText");
                        // The server's ErrorText is shown when present; otherwise a generic
                        // failure message is used.
                        if (!Util.isEmpty(errorText)) {
                            ToastUtil.showToast(mContext, errorText);
                        } else {
                            ToastUtil.showToast(mContext, R.string.anchorshow1_delete_failure);
                        }
                    }
                } catch (Exception e) {
                    // A body that is not valid JSON is only logged, so the user sees no toast in
                    // that case.
                    e.printStackTrace();
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String info) {
                // Network-level failures share the same generic failure toast as a server error
                // with no text.
                ToastUtil.showToast(mContext, R.string.anchorshow1_delete_failure);
            }
        }, params);
    }

    /**
     * Only joins are counted: watch_num is parsed, raised by one and stored back as a string, so
     * "99" becomes "100"; a leave changes nothing.
     */
    public void updateAudience(boolean isAddUser, AnchorShowUserInfo bean) {
        int audience;
        if (isAddUser) {
            audience = ConvertUtils.toInt(detailBean.getWatch_num());
            detailBean.setWatch_num((audience + 1) + "");
            // The label refreshed depends on which one setData made visible; status 1 updates the
            // stored count without refreshing any view.
            switch (detailBean.getTime_status()) {
                case 0:
                    setAudienceNum(detail_audience_time_num);
                    break;
                case 2:
                    setAudienceNum(audience_num);
                    break;
            }
        }
    }


    public void showOrHideChatView(boolean isShow) {
        // The popup is closed on hide so it does not stay open over a menu button that is no
        // longer visible.
        if (!isShow && morePop.isShowing()) {
            morePop.dismiss();
        }
        if (isShow) {
            Util.setVisibility(video_more, View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the bar layout does not
            // shift while hidden.
            Util.setVisibility(video_more, View.INVISIBLE);
        }
        // Only the label that setData chose for the current status is toggled; status 1 leaves
        // both labels untouched.
        switch (detailBean.getTime_status()) {
            case 0:
                if (isShow) {
                    Util.setVisibility(detail_audience_time_view, View.VISIBLE);
                } else {
                    Util.setVisibility(detail_audience_time_view, View.INVISIBLE);
                }
                break;
            case 2:
                if (isShow) {
                    Util.setVisibility(audience_num, View.VISIBLE);
                } else {
                    Util.setVisibility(audience_num, View.INVISIBLE);
                }
                break;

        }
    }

    public ImageView getBackView() {
        return detail_back;
    }

    public ImageView getMoreMenu() {
        return video_more;
    }

    /**
     * The bean is captured as final so the response callback flips the remind flag on the same
     * bean the request was built from.
     */
    private void orderAnchorShow(final AnchorShowBean anchorShowBean) {
        String url = ConfigureUtils.getUrl(api_data, KEY_REMIND);
        HashMap<String, Object> params = new HashMap<>(8);
        // The same show id is sent under both parameter names.
        params.put("id", anchorShowBean.getId());
        params.put("activity_id", anchorShowBean.getId());
        // The operation follows the current remind flag: an active reminder is closed, otherwise
        // one is opened.
        if (anchorShowBean.isRemind()) {
            params.put("op", "close");
        } else {
            params.put("op", "open");
        }
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String info) {
                try {
                    JSONObject object = new JSONObject(info);
                    String code = JsonUtil.parseJsonBykey(object, "ErrorCode");
                    String text = JsonUtil.parseJsonBykey(object, "ErrorText");
                    if (TextUtils.equals(code, "0")) {
                        if (!Util.isEmpty(text)) {
                            ToastUtil.showToast(mContext, text);
                        } else {
                            ToastUtil.showToast(mContext, "预约成功");
                        }
                        // The local flag and button style flip only after the server returns code
                        // "0", so a failed request leaves the button unchanged.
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
                    e.printStackTrace();
                    // A malformed body shows the same retry message as a server-side failure.
                    ToastUtil.showToast(mContext, "预约失败，请重试");
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String info) {
            }
        }, params);
    }

    /**
     * Button state for a show that is not booked; showCancleOrder is its counterpart, and the two
     * are switched on the bean's remind flag.
     */
    private void showOrder() {
        tvOrder.setText("预约");
        tvOrder.setBackgroundResource(R.drawable.anchorshow1_order_item_bg);
    }

    private void showCancleOrder() {
        tvOrder.setText("取消");
        tvOrder.setBackgroundResource(R.drawable.anchorshow1_cancle_order_item_bg);
    }

    private void showOrder(boolean isShow) {
        // Guards calls made before the views were looked up.
        if (tvOrder == null) {
            return;
        }
        // Booking is enabled only when the module config's "attrs/openRemind" converts to true; a
        // missing key defaults to "0", so the button then stays hidden whatever isShow is.
        boolean canShowOrder = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/openRemind", "0"), false);
        if (!canShowOrder) {
            Util.setVisibility(tvOrder, View.GONE);
            return;
        }
        if (isShow) {
            Util.setVisibility(tvOrder, View.VISIBLE);
        } else {
            Util.setVisibility(tvOrder, View.GONE);
        }
    }

}
