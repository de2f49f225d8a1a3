/*
 * Renders a user's comment list. Each row shows the author, avatar, time, the replied-to comment,
 * the comment itself and the title of the commented content. Configuration supplies the text
 * colour and a comma-separated label list. Together with the isMine flag, that list decides
 * whether the status image and the delete control appear. Tapping the content title navigates to
 * that content, and tapping delete passes the row's bean to the registered OnActionListener.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.MyCommentBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModUserCenterDefaultMyCommentAdapter extends DataListAdapter {

    private Context mContext;
    /**
     * Receives delete taps; while it is null, delete taps do nothing.
     */
    private OnActionListener onActionListener;
    /**
     * Read only when a row view is first inflated, so set it before the list creates its rows;
     * rows already created keep their earlier visibility.
     */
    private boolean isMine;

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    private String sign;
    /**
     * 动态配置 文字配色colour
     */
    private int textColor;
    /**
     * Static, so each constructor call replaces the list for every instance of this adapter.
     */
    private static List<String> solidify ;

    public ModUserCenterDefaultMyCommentAdapter(Context mContext, String sign) {
        this.mContext = mContext;
        this.sign = sign;
        textColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/featuresGeneralColor", "#000000");
        solidify = readModuleSolidify();

    }

    public void setMine(boolean mine) {
        isMine = mine;
    }

    /**
     * Splits the configured comma-separated labels into a list, so "state,delete" becomes [state,
     * delete]; any exception yields null.
     */
    public List<String> readModuleSolidify() {
        try {
            String[] solidifyItems = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/myCommentLabels","").split(",");
            List<String> itemNames = new ArrayList<>();
            for (String s : solidifyItems) {
                itemNames.add(s);
            }
            return itemNames;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The background, bottom line, text colours and the visibility of the status and delete
        // controls are set only here, when a row is inflated, and recycled rows keep them.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.usercenter0_mycomment_item, null);
            holder.mycomment_item_root_ll = (LinearLayout) convertView.findViewById(R.id.mycomment_root_ll);
            //加上分隔线就好
            holder.mycomment_item_bottom_line = convertView.findViewById(R.id.mycomment_bottom_line);
            holder.mycomment_item_root_ll.setBackgroundResource(R.drawable.list_item_selected_bg);
            holder.mycomment_item_bottom_line.setVisibility(View.VISIBLE);
            holder.mycomment_avatar = (CircleImageView)convertView.findViewById(R.id.mycomment_avatar);
            holder.mycomment_item_name=(TextView)convertView.findViewById(R.id.mycomment_item_name);
            holder.mycomment_item_time=(TextView)convertView.findViewById(R.id.mycomment_item_time);
            holder.mycomment_item_pre=(TextView)convertView.findViewById(R.id.mycomment_item_pre);
            holder.mycomment_item_mycomment=(TextView)convertView.findViewById(R.id.mycomment_item_mycomment);
            holder.mycomment_item_orcontant=(TextView)convertView.findViewById(R.id.mycomment_item_orcontant);
            holder.comment_all_staue = convertView.findViewById(R.id.comment_all_staue);
            holder.comment_all_delete = convertView.findViewById(R.id.comment_all_delete);

            holder.mycomment_item_mycomment.setTextColor(textColor);
            holder.mycomment_item_name.setTextColor(textColor);


            // The status image and the delete control show only for the user's own comments, and
            // only when the configured labels include "state" or "delete" respectively.
            holder.comment_all_staue.setVisibility(isMine?(solidify.contains("state")?View.VISIBLE:View.GONE):View.GONE);
            holder.comment_all_delete.setVisibility(isMine?(solidify.contains("delete")?View.VISIBLE:View.GONE):View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For a null bean nothing is bound and the view is returned as it is.
        final MyCommentBean bean = (MyCommentBean) items.get(position);
        if (bean != null) {

            holder.mycomment_item_name.setText(bean.getUsername());

            // When the configured format flag is true, the publish time shows as a date only and
            // stays empty when absent. Otherwise DataConvertUtil.getRefrshTime formats it with a
            // full date-time pattern.
            if(ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs//appTimeFormat","0"))){
                //显示时间切换 true 详细时间 false 多久之前
                String strTimestamp = "";
                if (!Util.isEmpty(bean.getPub_time()))
                    strTimestamp = DataConvertUtil.timestampToString(DataConvertUtil.timestampToLong(bean.getPub_time()), "yyyy-MM-dd");

                holder.mycomment_item_time.setText(strTimestamp);
            }else{
                holder.mycomment_item_time.setText(DataConvertUtil.getRefrshTime(DataConvertUtil.timestampToLong(bean.getPub_time()),"yyyy-MM-dd HH:mm"));
            }

            // The avatar is requested at 10.67% of the screen width on both sides, about 115
            // pixels for a WIDTH of 1080. The default image also serves as the loading
            // placeholder.
            int width = (int) (Variable.WIDTH * 0.1067);
            // When there is no avatar, the default avatar image is shown.
            if (bean.getMember_info() != null && bean.getMember_info().getAvatar() != null) {
                ImageLoaderUtil.loadingImg(mContext, bean.getMember_info().getAvatar().getUrl(), holder.mycomment_avatar,R.drawable.user_icon_info_avatar_default,width, width);
            } else {
                holder.mycomment_avatar.setImageResource(R.drawable.user_icon_info_avatar_default);
            }

            // Statuses 0, 1 and 2 pick the mine_comment_review, mine_comment_by and
            // mine_comment_turn_down images; any other value leaves the image unchanged.
            int status = bean.getStatus();
            switch (status) {
                case 0:
                    ThemeUtil.setImageResource(holder.comment_all_staue, R.drawable.mine_comment_review);
                    break;
                case 1:
                    ThemeUtil.setImageResource(holder.comment_all_staue, R.drawable.mine_comment_by);
                    break;
                case 2:
                    ThemeUtil.setImageResource(holder.comment_all_staue, R.drawable.mine_comment_turn_down);
                    break;
            }

            // The replied-to line shows only when original content exists, and setPreCommentText
            // formats it.
            if (TextUtils.isEmpty(bean.getOri_content())) {
                holder.mycomment_item_pre.setVisibility(View.GONE);
            } else {
                holder.mycomment_item_pre.setVisibility(View.VISIBLE);
                setPreCommentText(holder.mycomment_item_pre, bean.getOri_username(), bean.getOri_content());
            }

            if (TextUtils.isEmpty(bean.getContent())) {
                holder.mycomment_item_mycomment.setVisibility(View.GONE);
            } else {
                holder.mycomment_item_mycomment.setVisibility(View.VISIBLE);
                holder.mycomment_item_mycomment.setText(bean.getContent());
            }

            if (TextUtils.isEmpty(bean.getContent_title())) {
                holder.mycomment_item_orcontant.setVisibility(View.GONE);
            } else {
                holder.mycomment_item_orcontant.setVisibility(View.VISIBLE);
                // The title is prefixed with the original_content_str string resource.
                holder.mycomment_item_orcontant.setText(mContext.getString(R.string.original_content_str) + bean.getContent_title());
                holder.mycomment_item_orcontant.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        // Navigation is skipped when there is no module unique id or when
                        // Variable.USE_XY_MEMBER is set. For vod, news and tuji the link carries
                        // cmid, the module id and the audio flag; any other module is linked by
                        // contentid alone.
                        if(bean != null && bean.getMod_uniqueid() != null && !Variable.USE_XY_MEMBER){
                            Map<String, String> map = new HashMap<>();
                            if (TextUtils.equals("vod", bean.getMod_uniqueid()) || TextUtils.equals("news", bean.getMod_uniqueid()) || TextUtils.equals("tuji", bean.getMod_uniqueid())) {
                                map.put("id", bean.getCmid());
                                map.put("mod_uniqueid", bean.getMod_uniqueid());
                                map.put("is_audio", bean.isAudio());
                                Go2Util.goTo(mContext, Go2Util.join(bean.getMod_uniqueid(), "", map), "", "",null);
                            } else {
                                map.put("id", bean.getContentid());
                                Go2Util.goTo(mContext, Go2Util.join(bean.getMod_uniqueid(), "", map), "", "",null);
                            }
                        }
                    }
                });
            }


            // The listener is replaced on every bind, so a recycled row reports the bean it
            // currently shows.
            holder.comment_all_delete.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    if(onActionListener != null){
                        onActionListener.onDelete(v,bean);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * With a name, the text is built as name, colon, then comment, and the name plus colon is
     * bolded; for the name "abc" the bold span covers indices 0 to 4. Without a name only the
     * comment is shown, because the ternary then yields an empty prefix.
     */
    private void setPreCommentText(TextView textview, String preCommentname, String preComment) {
        if (Util.isEmpty(preCommentname)) {
            textview.setText((Util.isEmpty(preCommentname) ? "" : preCommentname + ":") + preComment);
        } else {
            SpannableString spanString = new SpannableString(preCommentname + ":" + preComment);
            spanString.setSpan(new StyleSpan(Typeface.BOLD), 0,
                    Util.isEmpty(preCommentname) ? 0 : (preCommentname.length() + 1),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textview.setText(spanString);
            // LinkMovementMethod lets any clickable spans in the text respond to taps.
            textview.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    class ViewHolder {
        LinearLayout mycomment_item_root_ll;
        View mycomment_item_bottom_line;
        CircleImageView mycomment_avatar;
        TextView mycomment_item_name;
        TextView mycomment_item_time;
        TextView mycomment_item_pre;
        TextView mycomment_item_mycomment;
        TextView mycomment_item_orcontant;
        ImageView comment_all_staue;
        TextView comment_all_delete;
    }

    /**
     * Callback for the delete control, receiving the tapped view and that row's bean.
     */
    public interface OnActionListener{
        void onDelete(View view,MyCommentBean myCommentBean);
    }
}
