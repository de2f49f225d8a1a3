/*
 * Turns a list of VodBean items into rows with a thumbnail, a title and an optional date, and
 * opens a detail screen for the tapped item. The constructor reads the module configuration once.
 * It supplies the unique id passed to the detail screen, decides whether dates show, and fixes one
 * thumbnail size shared by every row. Folding limits the visible rows until setShowMore(true)
 * expands them and refreshes the list.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.Map;

public class ModMixMediaStyle3VodPlayerListAdapter extends DataListAdapter {
    private Context mContext;
    private Map<String, String> module_data;
    private boolean isShowMore = false;
    private boolean hasFold = false;
    private String sign;
    private boolean showtime;
    private int width;
    private int hight;
    private LinearLayout.LayoutParams params;

    public ModMixMediaStyle3VodPlayerListAdapter(Context mContext, Map<String, String> module_data) {
        this.mContext = mContext;
        this.module_data = module_data;
        this.sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
        showtime = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showTime","0"));
        // The thumbnail width is 34.7% of Variable.WIDTH and its height is 56.9% of that width,
        // both truncated to int; with WIDTH 1080 this gives 374 by 212.
        width = (int) (Variable.WIDTH * 0.347);
        hight = (int) (width * 0.569);
        params = new LinearLayout.LayoutParams(width, hight);
    }

    /**
     * Only stores the flag and does not refresh, so call it before the list is shown or follow it
     * with a refresh such as setShowMore.
     */
    public void setFold(boolean hasFold) {
        this.hasFold = hasFold;
    }

    public void setShowMore(boolean isShowMore) {
        this.isShowMore = isShowMore;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        // With folding on and not expanded, at most three rows show: five items give 3 and two
        // items give 2. Without folding, or once expanded, every item is counted.
        if (hasFold) {
            if (isShowMore) {
                return items.size();
            } else {
                return items.size() < 3 ? items.size() : 3;
            }
        } else {
            return items.size();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_vod_play_header_list_item, null);
            holder.image_iv = convertView.findViewById(R.id.image_iv);
            holder.title_tv = convertView.findViewById(R.id.title_tv);
            holder.title_time=convertView.findViewById(R.id.title_time);


            // Every inflated row's image gets the single LayoutParams instance built in the
            // constructor.
            holder.image_iv.setLayoutParams(params);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Util.setVisibility(holder.title_time, showtime ?View.VISIBLE:View.GONE);

        final VodBean bean = (VodBean) items.get(position);
        holder.title_tv.setText(bean.getTitle());
        String  timetamp="";
        // The create timestamp is parsed as seconds and multiplied by 1000 to milliseconds before
        // it is formatted as month and day; if parsing or formatting throws, the date text stays
        // empty.
        try{
            long  stamp= ConvertUtils.toLong(bean.getCreate_time_stamp());
            timetamp=DataConvertUtil.timestampToString(stamp*1000,"MM月dd日");
        }catch (Exception e){

        }
        holder.title_time.setText(timetamp);
        ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), holder.image_iv, Util.toDip(width), Util.toDip(hight));
        // The listener is replaced on every bind, so a recycled row opens the bean it currently
        // shows.
        convertView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goVodPalyer(bean);
            }
        });
        return convertView;
    }

    /**
     * Passes both the id and the whole serializable bean to the detail screen, keyed by this
     * module's unique id; a null bean does nothing.
     */
    protected void goVodPalyer(VodBean bean) {
        if (bean == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("id", bean.getId());
        bundle.putSerializable("vod_bean", bean);
        Go2Util.startDetailActivity(mContext, sign, "ModMixMediaStyle3VodDetail1", null, bundle);
    }

    static class ViewHolder {
        private ImageView image_iv;
        private TextView title_tv;
        private TextView title_time;
    }
}
