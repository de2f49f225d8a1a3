/*
 * Binds SubscribeBean rows into a RecyclerView, each row with its own subscribe toggle. The
 * constructor fixes the button colour, whether the button shows, and the event and login settings.
 * Binding sets the button text and colour from is_subscribe. A button tap goes through
 * SubscribeActionUtil, and only its success callback changes the bean and redraws the list. A tap
 * on the row itself opens the account's outlink.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.modharveststyle5.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Map;

/**
 * A list of subscription accounts (picture, name, brief) with a subscribe button each; a click on
 * the row opens the account.
 */
public class ModHarvestStyle5SubscribeListAdapter extends BaseSimpleSmartRecyclerAdapter<SubscribeBean, ModHarvestStyle5SubscribeListAdapter.Holder> {

    private final String sign;
    /**
     * The module's button background colour, or #448aff when the module sets none; it is used for
     * the not-yet-subscribed text.
     */
    private final int buttonColor;
    private final boolean hideSubscribeButton;
    private final boolean needSendEvent;
    private final String className;

    /**
     * @param hideSubscribeButton true: rows without the subscribe button
     * @param needSendEvent       "1": a subscribe change is posted as an event, so other lists
     *                            update the account too
     * @param className           the screen that asks for a login when a guest subscribes
     */
    public ModHarvestStyle5SubscribeListAdapter(Context context, String sign, Map<String, String> module_data,
                                                boolean hideSubscribeButton, String needSendEvent, String className) {
        super(context);
        this.sign = sign;
        this.buttonColor = ModuleData.getButtonBgColor(module_data, "#448aff");
        this.hideSubscribeButton = hideSubscribeButton;
        // Stored as a boolean converted from the string, which is then passed on in every
        // subscribe request.
        this.needSendEvent = ConvertUtils.toBoolean(needSendEvent);
        this.className = className;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.harvest5_subscribe_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position, boolean isItem) {
        final SubscribeBean bean = items.get(position);
        holder.name.setText(bean.getName());
        holder.brief.setText(bean.getBrief());
        ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), holder.img, ImageLoaderUtil.loading_50);
        // Only the exact string "1" counts as subscribed; null, "0" or anything else shows "+ 订阅".
        final boolean subscribed = TextUtils.equals("1", bean.getIs_subscribe());
        holder.subscribe.setVisibility(hideSubscribeButton ? View.GONE : View.VISIBLE);
        holder.subscribe.setText(subscribed ? "已订阅" : "+ 订阅");
        // Subscribed rows are greyed; the others use the module colour.
        holder.subscribe.setTextColor(subscribed ? 0xFF999999 : buttonColor);
        holder.subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the state seen at bind time. After a successful change the list rebinds,
                // so the next tap sees the new state.
                subscribe(bean, subscribed);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Go2Util.goTo(mContext, "", bean.getOutlink(), "", null);
            }
        });
    }

    /**
     * Packs the account id (site_id), name, current state, sign, login screen and event flag into
     * a bundle, and lets SubscribeActionUtil carry out the add or remove.
     */
    private void subscribe(final SubscribeBean bean, boolean subscribed) {
        Bundle bundle = new Bundle();
        bundle.putString("id", bean.getSite_id());
        bundle.putString("name", bean.getName());
        bundle.putBoolean("isSubsbried", subscribed);
        bundle.putString("sign", sign);
        bundle.putString("className", className);
        bundle.putBoolean("subscribeNeedSendEvent", needSendEvent);
        SubscribeActionUtil.goSubscribe(mContext, bundle, new ISubscribeCallback() {
            @Override
            public void startSubscribe(boolean isAdd) {
            }

            @Override
            public void subscribeSuccess(boolean isAdd, String info) {
                // The bean is updated in place only on success, and notifyDataSetChanged rebinds
                // every row so the button text and colour follow.
                bean.setIs_subscribe(isAdd ? "1" : "0");
                notifyDataSetChanged();
            }

            @Override
            public void subscribeError(boolean isAdd, String info) {
            }
        });
    }

    /**
     * Looks up the four views once, when the row is inflated, so binding does not search the
     * layout again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView img;
        final TextView name;
        final TextView brief;
        final TextView subscribe;

        Holder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.harvest5_subscribe_item_img);
            name = (TextView) itemView.findViewById(R.id.harvest5_subscribe_item_name);
            brief = (TextView) itemView.findViewById(R.id.harvest5_subscribe_item_brief);
            subscribe = (TextView) itemView.findViewById(R.id.harvest5_subscribe_item_button);
        }
    }
}
