/*
 * Shows VodBeans as text-only rows holding just the name and recycles rows through a tagged
 * ViewHolder. A row click opens the ModMixMediaStyle3ColumnDetail1 target for that bean through
 * Go2Util, carrying id and name in a Bundle only.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.Map;

public class ModMixMediaStyle3VodNoImageAdapter extends DataListAdapter {
    private Context mContext;
    private Map<String, String> module_data;

    private int width;
    private int height;
    private int width01;
    private int height01;
    private String sign;

    public ModMixMediaStyle3VodNoImageAdapter(Context mContext, Map<String, String> module_data) {
        this.mContext = mContext;
        this.module_data = module_data;
        sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
        // On a 1080-wide screen where dip2px(30f) is 90, width = 495, height = (int)(495 × 0.567)
        // = 280, and width01 = height01 = (int)(1080 × 0.05) = 54.
        width = (Variable.WIDTH - Util.dip2px(30f)) / 2;
        height = (int) (width * 0.567);
        width01 = (int) (Variable.WIDTH * 0.05);
        height01 = width01;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_vod_noimage_layout, parent, false);

            viewHolder.mixmedia3_name_tv = (TextView) convertView.findViewById(R.id.mixmedia3_name_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The click listener is replaced on every call so a recycled row opens its current bean
        // rather than the one it first showed.
        final VodBean vodBean = (VodBean) items.get(position);
        viewHolder.mixmedia3_name_tv.setText(vodBean.getName());

        convertView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goVodDetail(vodBean);
            }
        });

        return convertView;
    }

    private void goVodDetail(VodBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("id", bean.getId());
        bundle.putString("name", bean.getName());
        // No parameter map is joined and the custom outlink is empty, so only the Bundle and the
        // bean's link URL reach Go2Util.goTo.
        Go2Util.goTo(mContext, Go2Util.join(sign, "ModMixMediaStyle3ColumnDetail1", null), bean.getLinkurl(), "", bundle);
    }

    class ViewHolder {
        TextView mixmedia3_name_tv;
    }


}
