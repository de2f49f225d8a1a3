/*
 * Builds the list rows for linking third-party accounts to the user. Each XYSnsItem row shows a
 * platform name and icon plus an action label. Each row is matched against the bound platforms
 * held in userBean. A matched row shows its bound state and a click on it asks to unbind, while an
 * unmatched row shows an add-bind label and a click asks to bind. The actual bind and unbind work
 * is left to the BindCallback, so setUserBean and setBindCallback must be called before rows can
 * reflect state or act.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.BindPlatBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.XYSnsItem;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.LoginBaseUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.List;

public class BindPlatAdapter extends DataListAdapter {
    private final Context mContext;
    /**
     * Receives both bind and unbind requests. While it is null, clicks do nothing.
     */
    private BindCallback mBindCallback;
    private UserBean userBean;
    /**
     * The theme color used for the add-bind label's text and its stroke.
     */
    private final int main_color;

    public BindPlatAdapter(Context context, int main_color) {
        mContext = context;
        this.main_color = main_color;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public void setBindCallback(BindCallback bindCallback) {
        this.mBindCallback = bindCallback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are created only when the list has no recycled view. Recycled views get their
        // holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.login0_bind_2_layout_item, null);
            holder.bind_mobile_layout = (RelativeLayout) convertView.findViewById(R.id.bind_mobile_layout);
            holder.bind_mobile_img = (ImageView) convertView.findViewById(R.id.bind_mobile_img);
            holder.bind_mobile_name = (TextView) convertView.findViewById(R.id.bind_mobile_name);
            holder.bind_mobile_text = (TextView) convertView.findViewById(R.id.bind_mobile_text);
            holder.bind_line = convertView.findViewById(R.id.bind_line);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every entry in items is cast to XYSnsItem, so the list must hold only that type.
        final XYSnsItem snsItem = (XYSnsItem) items.get(position);
        // getNameByKey switches on the key; a null config key gives an empty name.
        String key_name = getNameByKey(snsItem.getConfig_key());
        BindPlatBean bindPlatBean = getPlatBean(snsItem.getConfig_key());
        // A bound row stores the platform id on the icon's tag for a later unbind. resetItemOfBind
        // gets a null key_name, so its label shows the unbind string rather than a name.
        if (null != bindPlatBean) {
            key_name = getBindName(key_name, bindPlatBean);
            holder.bind_mobile_img.setTag(bindPlatBean.getPlatform_id());

            resetItemOfBind(null,
                    holder.bind_mobile_img, holder.bind_mobile_text, LoginBaseUtil.getBindPlatIcon(snsItem.getConfig_key()));
        } else {
            resetItemOfUnBind(holder.bind_mobile_img, holder.bind_mobile_text, LoginBaseUtil.getBindPlatIcon(snsItem.getConfig_key(), true));
        }
        holder.bind_mobile_name.setText(key_name);

        // The last row's divider spans the full screen width. Other rows' dividers are
        // Util.toDip(60) shorter.
        LinearLayout.LayoutParams bindLineParams = (LinearLayout.LayoutParams) holder.bind_line.getLayoutParams();
        if (position == items.size() - 1) {
            bindLineParams.width = Variable.WIDTH;
        } else {
            bindLineParams.width = Variable.WIDTH - Util.toDip(60);
        }
        holder.bind_line.setLayoutParams(bindLineParams);

        final ViewHolder finalHolder = holder;
        convertView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View arg0) {
                // The label's tag marks the state: resetItemOfBind sets "binded" and
                // resetItemOfUnBind sets null. A bound row unbinds only if a platform id is on the
                // icon tag, and an unbound row asks the callback to bind.
                if (null != finalHolder.bind_mobile_text.getTag()) {
                    //解绑操作
                    if (null != finalHolder.bind_mobile_img.getTag()) {
                        String platformId = (String) finalHolder.bind_mobile_img.getTag();
                        onUnBindAction(snsItem, platformId);
                    }
                } else {//绑定操作
                    if (mBindCallback != null) {
                        mBindCallback.onBindAction(snsItem);
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * With USE_XY_MEMBER the name stays plain. Otherwise the third-party name, or the nick name if
     * that is empty, is appended in brackets. For example, key "qq" with nick "Tom" gives
     * "QQ(Tom)".
     */
    private String getBindName(String key_name, BindPlatBean bindPlatBean) {
        if (Variable.USE_XY_MEMBER) {
            return key_name;
        }
        String third_name = TextUtils.isEmpty(bindPlatBean.getThird_name()) ? bindPlatBean.getNick_name() : bindPlatBean.getThird_name();
        return key_name + "(" + third_name + ")";
    }

    /**
     * An empty key returns null. Without a userBean the loop runs over an empty list and returns
     * null. Otherwise it returns the first bound platform whose type equals the key.
     */
    private BindPlatBean getPlatBean(String configKey) {
        if (TextUtils.isEmpty(configKey)) return null;
        List<BindPlatBean> bindPlatBeans = new ArrayList<>();
        if (null != userBean) {
            bindPlatBeans = userBean.getBindPlats();
        }
        for (BindPlatBean bindPlatBean : bindPlatBeans) {
            if (TextUtils.equals(configKey, bindPlatBean.getType())) {
                return bindPlatBean;
            }
        }
        return null;
    }

    private static class ViewHolder {

        RelativeLayout bind_mobile_layout;
        ImageView bind_mobile_img;
        TextView bind_mobile_name, bind_mobile_text;
        View bind_line;
    }

    /**
     * ==================== 解绑相关操作API ====================
     */
    private void onUnBindAction(XYSnsItem snsItem, final String platform_id) {
        if(null != mBindCallback){
            mBindCallback.onUnBindAction(snsItem, platform_id);
        }
    }

    /**
     * Shows the add-bind state: the unbound icon, themed text and stroke, and a null tag, which
     * later means a click will bind.
     */
    public void resetItemOfUnBind(ImageView logoView, TextView label, int icon) {
        ThemeUtil.setImageResource(logoView, icon);
        label.setTextColor(main_color);
        label.setText(mContext.getString(R.string.user_add_bind));
        ThemeUtil.setStrokeBg(label, main_color, Util.dip2px(5));
        label.setTag(null);
    }

    /**
     * Shows the bound state in grey (0xffBABABA). The tag is set to "binded" so that a click will
     * unbind. An empty key_name shows the unbind text.
     */
    public void resetItemOfBind(String key_name, ImageView logoView, TextView label, int icon) {
        ThemeUtil.setImageResource(logoView, icon);

        label.setTextColor(0xffBABABA);
        label.setText(TextUtils.isEmpty(key_name) ? mContext.getString(R.string.user_unbind) : key_name);
        ThemeUtil.setStrokeBg(label, 0xffBABABA, Util.dip2px(5));
        label.setTag("binded");
    }

    /**
     * Maps the known config keys to display names. A null or unknown key gives an empty string.
     */
    private String getNameByKey(String key) {
        String name = "";
        switch (key == null ? "" : key) {
            case "qq":
                name = "QQ";
                break;
            case "weixin":
                name = "微信";
                break;
            case "sina":
                name = "新浪微博";
                break;
            case "shouji":
                name = "绑定手机号";
                break;
            case "ctdid":
                name = "国家网络身份认证";
                break;
        }
        return name;
    }

    /**
     * Implemented by the host screen, which performs the bind or unbind and then refreshes the
     * user data shown here.
     */
    public interface BindCallback {
        void onBindAction(XYSnsItem bean);

        void onUnBindAction(XYSnsItem bean, String platformId);

    }
}
