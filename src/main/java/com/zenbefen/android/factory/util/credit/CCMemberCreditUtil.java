/*
 * Reports a member action, made of an operation key plus optional ids, to a credit service and
 * shows the notice that comes back. Every overload builds a map and ends in the four-argument
 * creditOpration, which tries three paths in order. First, when Variable.closeCreditUpdate is set,
 * the special path maps known operations to a type for NthhCreditUtil. Next,
 * Variable.USE_XY_MEMBER selects a signed POST to xy_memberTrigger. Otherwise a request goes to
 * m_member_credit_rules_update, which also adds the returned credit1 to Variable.GOLD_OR_JIFEN.
 * toastCredit then writes the notice into a given TextView and slides its parent in and out, or
 * shows a toast when no TextView is given.
 */
package com.zenbefen.android.factory.util.credit;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.security.EncodeUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CCMemberCreditUtil {
    /**
     * Cached value of attrs/changcheng_share_tip_style; it is read lazily in toastCredit and
     * looked up again on every toast while it is still empty.
     */
    private static String shareStyle = "";

    public static void creditOpration(String opration, View specifiedView) {
        creditOpration(opration, specifiedView, true);
    }

    public static void creditOpration(String opration, View specifiedView, final boolean showCustomStyle) {
        Map<String, String> map = new HashMap<>();
        map.put("operation", opration);
        creditOpration(map, specifiedView, showCustomStyle);
    }

    /**
     * Unlike creditOprationWithParam, this overload puts content_id in the map even when it is
     * null or empty.
     */
    public static void creditOpration(String opration, String content_id, View specifiedView, final boolean showCustomStyle) {
        Map<String, String> map = new HashMap<>();
        map.put("operation", opration);
        map.put("content_id", content_id);
        creditOpration(map, specifiedView, showCustomStyle);
    }

    public static void creditOprationWithParam(String opration, String content_id, View specifiedView) {
        creditOprationWithParam(opration, content_id, specifiedView, true);
    }

    public static void creditOprationWithParam(String opration, String content_id, View specifiedView, boolean showcreditmsg) {
        creditOprationWithParam(opration, "", content_id, specifiedView, showcreditmsg);
    }

    public static void creditOprationWithParam(String opration, String topic_id, String content_id, View specifiedView) {
        creditOprationWithParam(opration, topic_id, content_id, specifiedView, true);
    }

    /**
     * Empty ids are left out of the map, so only non-blank topic_id and content_id are sent.
     */
    public static void creditOprationWithParam(String opration, String topic_id, String content_id, View specifiedView, boolean showcreditmsg) {
        Map<String, String> map = new HashMap<>();
        if (!Util.isEmpty(content_id)) {
            map.put("content_id", content_id);
        }
        if (!Util.isEmpty(topic_id)) {
            map.put("topic_id", topic_id);
        }
        map.put("operation", opration);
        // The (Map, boolean, View) overload is chosen here, so showcreditmsg controls whether the
        // notice is shown and the custom style stays on.
        creditOpration(map, showcreditmsg, specifiedView);
    }


    public static void creditOpration(String opration, String column_id, View specifiedView) {
        Map<String, String> map = new HashMap<>();
        map.put("column_id", column_id);
        map.put("operation", opration);
        creditOpration(map, specifiedView);
    }

    public static void creditOpration(Map<String, String> opration, View specifiedView) {
        creditOpration(opration, true, specifiedView);
    }

    /**
     * The boolean comes before the View here; that order separates it from (Map, View, boolean),
     * whose boolean is showCustomStyle.
     */
    public static void creditOpration(Map<String, String> opration, final boolean showcreditmsg, final View specifiedView) {
        creditOpration(opration, specifiedView, true, showcreditmsg);
    }

    public static void creditOpration(Map<String, String> opration, View specifiedView, final boolean showCustomStyle) {
        creditOpration(opration, specifiedView, showCustomStyle, true);
    }

    public static void creditOpration(Map<String, String> opration, View specifiedView, final boolean showCustomStyle, final boolean showcreditmsg) {
        // The special path returns true whenever closeCreditUpdate is set, so then no normal
        // request is ever sent, even for operations it does not map.
        boolean isReturn = creditSpecialOperation(opration, specifiedView, showCustomStyle, showcreditmsg);
        if(isReturn){
            return;
        }
        if(Variable.USE_XY_MEMBER) {
            try {
                HashMap<String, String> config = new HashMap<>();
                String task_key = opration.get("operation");
                // The timestamp is in seconds, and the same string goes into both the signature
                // and the URL params.
                String timestamp = "" + System.currentTimeMillis() / 1000;
                // sign: md5 of platform, task_key and timestamp
                String paramStr = String.format(Locale.getDefault(), "platform=%s&task_key=%s&timestamp=%s",
                        "plus",
                        task_key,
                        timestamp);
                // The sign is the MD5 of exactly this string, so platform, task_key and timestamp
                // must match the values put in config. For example, task_key share at timestamp
                // 1000 signs "platform=plus&task_key=share&timestamp=1000".
                String md5Sign = EncodeUtils.md5(paramStr);
                config.put("sign", md5Sign);
                config.put("task_key", task_key);
                config.put("timestamp", timestamp);
                config.put("platform", "plus");
                // The signed fields go into the URL; the whole operation map is posted as the
                // body. A null map fails at the get above, the outer catch takes it, and nothing
                // is sent.
                String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/xy_memberTrigger", config);
                HashMap<String, Object> params = new HashMap<>();
                if (opration != null && opration.size() > 0) {
                    params.putAll(opration);
                }
                DataRequestUtil.getInstance(BaseApplication.getInstance()).post(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String s) {
                        // The notice is read from result.template.template_notice, and any missing
                        // layer silently skips it. This path never updates Variable.GOLD_OR_JIFEN.
                        if (showcreditmsg) {
                            try {
                                JSONObject obj = new JSONObject(s);
                                JSONObject result = obj.optJSONObject("result");
                                if (result != null) {
                                    JSONObject template = result.optJSONObject("template");
                                    if (template != null) {
                                        String copyWritingCredit = template.optString("template_notice");
                                        if (!TextUtils.isEmpty(copyWritingCredit)) {
                                            if (showcreditmsg) {
                                                toastCredit(copyWritingCredit, specifiedView, showCustomStyle);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String s) {
                        LogUtil.e(s);
                    }
                }, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // On this path the operation map becomes URL parameters and no error listener is passed,
        // so failures are not reported.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_member_credit_rules_update", opration);
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                // Responses that ValidateHelper.isHogeValidData rejects are dropped before any
                // parsing.
                if (!ValidateHelper.isHogeValidData(BaseApplication.getInstance(), json, "", false)) {
                    return;
                }
                try {
                    JSONObject obj = null;
                    // A response array is reduced to its first element. An empty array gives null:
                    // updateCredit then returns, and obj.has throws into the catch below.
                    if (json.startsWith("[")) {
                        JSONArray array = new JSONArray(json);
                        obj = array.optJSONObject(0);
                    } else {
                        obj = new JSONObject(json);
                    }
                    updateCredit(obj);
                    String copyWritingCredit = "";
                    if (obj.has("copywriting_credit")) {
                        copyWritingCredit = obj.optString("copywriting_credit");
                    } else {
                        copyWritingCredit = obj.optString("copyright_credit");
                    }
                    if (showcreditmsg) {
                        toastCredit(copyWritingCredit, specifiedView, showCustomStyle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    // 积分更新关闭时, 将登录, 阅读, 观看, 直播, 分享, 评论, 首次关注等动作交给特殊积分接口处理
    private static boolean creditSpecialOperation(Map<String, String> operationData, View specifiedView, boolean showCustomStyle, boolean showMsg) {
        String operation = "";
        String contentId = "";

        // A null or empty map leaves operation as an empty string, which matches no case below.
        if (operationData != null && !operationData.isEmpty()) {
            operation = operationData.get(MemberCreditConstant.OPERATION); //类型
            if (operationData.containsKey(MemberCreditConstant.CONTENT_ID)) {
                contentId = operationData.get(MemberCreditConstant.CONTENT_ID);
            }
        }
        return creditSpecialOperation(operation, contentId, specifiedView, showCustomStyle, showMsg);
    }

    private static boolean creditSpecialOperation(String operation, String objectId, View specifiedView, boolean showCustomStyle, boolean showMsg) {
        if (Variable.closeCreditUpdate) {
            String type = "";
            // Several operations share a type; for example watch_dsp, twlive, watch_vod and live
            // all send 3. Unlisted operations leave type empty and send nothing.
            switch (operation) {
                case "login"://登录
                    type = "1";
                    break;
                case "watch_news": //阅读新闻(图文)
                    type = "2";
                    break;
                case "watch_dsp": //阅读图集
                case "twlive": //观看图文直播
                case "watch_vod": //观看视频
                case "live": //视频直播
                    type = "3";
                    break;
                case "first_sure_add":  // 首次关注
                    type = "4";
                    break;
                case "share": //分享
                    type = "5";
                    break;
                case "comment": //评论
                    type = "6";
                    break;
            }
            if (!TextUtils.isEmpty(type)) {
                // objectId is the map's content_id, or an empty string. The string given to the
                // callback is shown as the notice text itself.
                NthhCreditUtil.requestCreditOperation(objectId, type, new CreditRequestListener() {
                    @Override
                    public void callBack(String code) {
                        if(showMsg){
                            toastCredit(code, specifiedView, showCustomStyle);
                        }
                    }
                });
            }
            return true;
        }
        return false;
    }

    /**
     * Empty text ends the method at once, so no toast, text change or animation happens.
     */
    private static void toastCredit(String copyWritingCredit, final View specifiedView, boolean showCustomStyle) {
        if (!TextUtils.isEmpty(copyWritingCredit)) {
            if (TextUtils.isEmpty(shareStyle)) {
                shareStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/changcheng_share_tip_style", "0");
            }
            float textWidth = 0;
            // A TextView gets the text and has it measured, and no toast is shown. Any other view,
            // or null, gets a toast instead, styled only when showCustomStyle is on and shareStyle
            // is "1".
            if (specifiedView instanceof TextView) {
                ((TextView) specifiedView).setText(copyWritingCredit);
                TextView textView = (TextView) specifiedView;
                TextPaint tvPaint = textView.getPaint();
                textWidth = tvPaint.measureText(copyWritingCredit);
            } else {
                if (showCustomStyle && TextUtils.equals(shareStyle, "1")) {
                    showCCToast(BaseApplication.getInstance(), copyWritingCredit);
                } else {
                    ToastUtil.showToast(BaseApplication.getInstance(), copyWritingCredit);
                }
            }

            // A null view has already had its toast, so there is nothing to animate.
            if (specifiedView == null) {
                return;
            }

            // The slide distance is the text width plus 16dp. For views that are not a TextView
            // the width stays 0, so the distance is only 16dp. Example: 200px text at density 3
            // gives 200 + 48 = 248px.
            final float fTextWidth = textWidth + SizeUtils.dp2px(16);
            if (specifiedView != null && specifiedView.getParent() != null) {
                // The parent must be a ViewGroup. It slides in over 500ms, then waits 2000ms and
                // slides back out over 500ms, looking the parent up again when the first animation
                // ends.
                ResourceUtils.setVisibility((ViewGroup) specifiedView.getParent(), View.VISIBLE);
                ((ViewGroup) specifiedView.getParent()).setTranslationX(fTextWidth);
                ((ViewGroup) specifiedView.getParent()).animate().translationX(0).setDuration(500).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        ((ViewGroup) specifiedView.getParent()).animate().translationX(fTextWidth).setDuration(500).setStartDelay(2000).start();
                    }
                }).start();
            }
        }
    }


    public static void creditShareOpration(String opration, String content_id) {
        creditShareOpration(opration, content_id, "", "");
    }

    public static void creditShareOpration(String opration, String content_id, String app_uniqueid, String shared_plant) {
        Map<String, String> map = new HashMap<>();
        map.put("operation", opration);
        map.put("content_id", content_id);
        map.put(MemberCreditConstant.APP_UNIQUEID, app_uniqueid);
        map.put(MemberCreditConstant.SHARED_PLANT, shared_plant);
        // A null view means the notice is always a toast; the (Map, View) overload keeps both
        // showcreditmsg and the custom style on.
        creditOpration(map, null);
    }


    /**
     * 展示积分浮层(Toast添加了动画 所以自定义了布局)
     */
    public static void showCCToast(Context context, final String copyright_credit) {
        // The layout is inflated from the application instance, and context is used only for the
        // toast. After ToastUtil receives the view, toast_layout slides in over 700ms, waits
        // 2500ms and slides out over 700ms.
        View view = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.cc_common_credit_layout, null);
        final TextView messageView = view.findViewById(R.id.message);
        messageView.setText(copyright_credit);
        TextPaint tvPaint = messageView.getPaint();
        float textWidth = tvPaint.measureText(copyright_credit);
        ToastUtil.showToast(context, copyright_credit, view);
        final RelativeLayout toast_layout = view.findViewById(R.id.toast_layout);
        final float fTextWidth = textWidth + SizeUtils.dp2px(16);
        ResourceUtils.setVisibility(toast_layout, View.VISIBLE);
        toast_layout.setTranslationX(fTextWidth);
        toast_layout.animate().translationX(0).setDuration(700).withEndAction(new Runnable() {
            @Override
            public void run() {
                toast_layout.animate().translationX(fTextWidth).setDuration(700).setStartDelay(2500).start();
            }
        }).start();
    }

    /**
     * credit1 is taken from the top level, or else from credit_detail. It is added as an int to
     * the running total; for example "120" plus "5" stores "125".
     */
    private static void updateCredit(JSONObject obj) {
        if (obj == null) {
            return;
        }
        String credit1 = JsonUtil.parseJsonBykey(obj, "credit1");
        if (TextUtils.isEmpty(credit1)) {
            JSONObject object = obj.optJSONObject("credit_detail");
            if (object != null) {
                credit1 = JsonUtil.parseJsonBykey(object, "credit1");
            }
        }

        if (!TextUtils.isEmpty(credit1)) {
            Variable.GOLD_OR_JIFEN = String.valueOf(ConvertUtils.toInt(Variable.GOLD_OR_JIFEN) + ConvertUtils.toInt(credit1));
        }
    }

    /**
     * Lets NthhCreditUtil hand back the message that toastCredit shows.
     */
    public interface CreditRequestListener {
        void callBack(String msg);
    }
}
