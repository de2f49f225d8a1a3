/*
 * Binds comment beans into rows of a vertical-video comment list: avatar, nickname, text, an
 * optional location label from the bean's IP address data, a short publish time and an optional
 * report button. Whether the report button appears is read once from configuration when the
 * adapter is built. Tapping report opens the CompReportStyle1 detail page with the comment's id
 * and text, first going through login when no member is logged in.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.IpAddressBean;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.IpView;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.Map;

public class VerticalVideoCommentAdapter extends BaseSimpleSmartRecyclerAdapter<CommentBean, RVBaseViewHolder> {
    /**
     * Read from the attrs/isExistReport config entry with "0" as the default, and fixed for the
     * adapter's lifetime.
     */
    private boolean isShowReport;
    private String sign;

    public VerticalVideoCommentAdapter(Context mContext, String sign) {
        super(mContext);
        this.sign = sign;
        isShowReport = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isExistReport", "0"));
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i, boolean isItem) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.vertical_video_comment_list_item_layout, viewGroup, false);
        return new RVBaseViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder rvBaseViewHolder, int i, boolean isItem) {
        super.onBindViewHolder(rvBaseViewHolder, i, isItem);
        CommentBean bean = items.get(i);
        // The avatar is requested at 30dp square, with the default avatar as the fallback image.
        rvBaseViewHolder.setImageView(R.id.comment_avatar, bean.getAvatar(), SizeUtils.dp2px(30.0F), SizeUtils.dp2px(30.0F), ImageLoaderUtil.default_avatar);
        rvBaseViewHolder.setTextView(R.id.comment_name, bean.getNickName());
        rvBaseViewHolder.setTextView(R.id.comment_content, bean.getContent());
        // Stays empty unless the bean has address data with a non-empty pro value; an empty value
        // hides the location view.
        String ip = "";
        IpView ipView = (IpView) rvBaseViewHolder.retrieveView(R.id.ip_address);
        IpAddressBean address = bean.getIpAddress();
        if (address!=null){
            ip = address.getPro();
        }
        // Layouts without the ip_address view skip the location label entirely.
        if (ipView != null) {
            if (!TextUtils.isEmpty(ip)) {
                ipView.setIpAddress(ip);
                ipView.setVisibility(View.VISIBLE);
            } else {
                ipView.setVisibility(View.GONE);
            }
        }


        String pubtime = "";
        // With no pubTime the time text is set empty rather than left over from a recycled row;
        // otherwise the timestamp is converted and formatted with the "MM-dd HH:mm" pattern.
        if (!Util.isEmpty(bean.getPubTime())) {
            pubtime = DataConvertUtil.getRefrshTime(Util.convertTimeStamp(bean.getPubTime()), "MM-dd HH:mm");
        }
        rvBaseViewHolder.setTextView(R.id.comment_time, pubtime);

        TextView report_tv = (TextView) rvBaseViewHolder.retrieveView(R.id.comment_report);

        Util.setVisibility(report_tv, isShowReport);
        if (report_tv != null) {
            // Report parameters are rebuilt on every bind so the click listener carries this row's
            // comment; is_from_youliao is always sent as the string "false".
            final Map<String, String> params = new HashMap<>();
            params.put("id", bean.getId());
            params.put("content_title", bean.getContent());
            params.put("is_from_youliao", "false");
            report_tv.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    // Logged-out users go to login first, and the report page opens only from
                    // onLoginSuccess, using the context that callback supplies.
                    if (!MemberManager.isUserLogin()) {
                        LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                            @Override
                            public void onLoginSuccess(Context mContext) {
                                Go2Util.startDetailActivity(mContext, sign, "CompReportStyle1", params, null);
                            }
                        });
                    } else {
                        // Already logged in, so the report page opens at once with the same
                        // params.
                        Go2Util.startDetailActivity(mContext, sign, "CompReportStyle1", params, null);
                    }
                }
            });
        }
    }
}
