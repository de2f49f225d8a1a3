/*
 * Feeds a list view with vote entries: appendData accumulates VoteBean items and refreshes, and
 * getView binds each entry to a recycled row with a title, a status badge and a preview image. The
 * image is sized from the screen width and the aspect ratio stored by setModuleData, so that
 * method must run before the first getView. Tapping a row first checks the network. It then either
 * follows the entry's own URL or opens the ModVoteStyle1Detail page for the module sign. When the
 * entry requires login and no user token is set, it goes through login first.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.bean.VoteBean;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.votestyle1.R;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Map;

public class VoteListAdapter extends DataListAdapter {

    private Map<String, String> moduleData;
    private ArrayList<VoteBean> list = new ArrayList<>();
    private Context mContext;
    private String title, sign;
    /**
     * Height-to-width factor for preview images; stays null until setModuleData runs, and getView
     * unboxes it.
     */
    private Float cardScale;

    public VoteListAdapter(Context mContext, String title, String sign) {
        this.mContext = mContext;
        this.title = title;
        this.sign = sign;
    }


    public void setModuleData(Map<String, String> moduleData) {
        this.moduleData = moduleData;
        // 0.563 is passed as the default for the slider aspect ratio setting; getView later
        // replaces any value of zero or less with 0.43.
        cardScale = Float.valueOf(ConfigureUtils.getMultiValue(moduleData, "attrs/CompSlider/slider_aspect_ratio", "0.563"));
    }

    @Override
    public void appendData(ArrayList mlist) {
        // Adds to the current entries rather than replacing them, so later pages append; call
        // clearData first for a fresh load.
        list.addAll(mlist);
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        // Does not call notifyDataSetChanged, so rows still show until a later refresh such as the
        // one in appendData.
        list.clear();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Entry ids must be numeric strings, because the id is parsed as a long.
        return Long.parseLong(list.get(position).getId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A new row keeps its looked-up views in a ViewHolder tag, so recycled rows skip the
        // findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.vote_list_item_1, null);
            holder.title = (TextView) view.findViewById(R.id.item_title);
            holder.marks = (TextView) view.findViewById(R.id.item_marks);
            holder.preview = (ImageView) view.findViewById(R.id.item_img);
            holder.layout = (LinearLayout) view.findViewById(R.id.vote_list_layout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        final VoteBean model = list.get(position);

        holder.title.setText(model.getTitle());
        String status_flag = model.getStatus_flag();

        // An "ing" flag gets the in-progress badge, and status_text wins over the built-in label;
        // every other flag, including null, gets the finished badge.
        if (!TextUtils.isEmpty(status_flag) && TextUtils.equals("ing", status_flag)) {
            if (!Util.isEmpty(model.getStatus_text())) {
                holder.marks.setText(model.getStatus_text());
            } else {
                holder.marks.setText(ResourceUtils.getString(R.string.vote_ing));
            }
            holder.marks.setBackgroundResource(R.drawable.vote_mark_in);

        } else {
            holder.marks.setBackgroundResource(R.drawable.vote_mark_over);
            if (!Util.isEmpty(model.getStatus_text())) {
                holder.marks.setText(model.getStatus_text());
            } else if (TextUtils.equals("close", status_flag)) {
                holder.marks.setText(ResourceUtils.getString(R.string.vote_close));
            } else if (TextUtils.equals("will", status_flag)) {
                holder.marks.setText(ResourceUtils.getString(R.string.vote_will));
            } else {
                holder.marks.setText(ResourceUtils.getString(R.string.vote_end2));
            }
        }

        // Width is the screen width less 15 dp; height is the width less toDip(15) times the
        // ratio, e.g. 1080 px wide, toDip(15) returning 45 and ratio 0.563 gives (1080 − 45) ×
        // 0.563 ≈ 582 px.
        RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams((int) (Variable.WIDTH - 15 * Variable.DESITY), (int) ((Variable.WIDTH - Util.toDip(15f)) * (cardScale <= 0 ? 0.43 : cardScale)));
        holder.preview.setLayoutParams(pa);
        if (TextUtils.isEmpty(model.getPicUrl())) {
            ThemeUtil.setImageResource(mContext, holder.preview, R.drawable.default_logo_50);
        } else {
            // The loader gets the same size as the layout params, so the bitmap matches the card.
            ImageLoaderUtil.loadingImg(mContext, model.getPicUrl(), holder.preview, (int) (Variable.WIDTH - 15 * Variable.DESITY), (int) ((Variable.WIDTH - Util.toDip(15f)) * (cardScale <= 0 ? 0.43 : cardScale)));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection it shows a toast and stops, so neither the URL nor the
                // detail page opens.
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, R.string.no_connection, 0, 100);
                    return;
                }
                // The bundle travels to the detail page; isActive carries the raw status flag.
                final Bundle bundle = new Bundle();
                bundle.putString("id", model.getId());
                bundle.putString("title", model.getTitle());
                bundle.putString("isActive", model.getStatus_flag());
                // An entry with its own URL bypasses the detail page and its login requirement.
                if (!TextUtils.isEmpty(model.getUrl())) {
                    Go2Util.goTo(mContext, null, model.getUrl(), null, null);
                } else {
                    // Login is demanded only when the entry's isLogin is "1" and no user token is
                    // stored.
                    if (TextUtils.equals("1", model.getIsLogin()) && TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                        LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                            @Override
                            public void onLoginSuccess(Context mContext) {
                                // The context handed to the callback is cast to BaseActivity for
                                // the slide transition, so login must report an activity context.
                                Go2Util.goTo(mContext, Go2Util.join(sign, "ModVoteStyle1Detail", null), "", "", bundle);
                                ((BaseActivity) mContext).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                            }
                        });
                    } else {
                        Go2Util.goTo(mContext, Go2Util.join(sign, "ModVoteStyle1Detail", null), "", "", bundle);
                    }

                }
            }
        });

        return view;
    }

    class ViewHolder {
        TextView title, marks;
        ImageView preview;
        LinearLayout layout;
    }

}
