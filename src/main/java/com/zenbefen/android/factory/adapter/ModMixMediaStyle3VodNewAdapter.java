/*
 * Binds VodBeans into RecyclerView cards that show a rounded cover, the name, and an update date
 * followed by 期. The constructor derives the card size and corner radius from screen width and
 * module_data. onBindViewHolder applies them to each bound card and sets a click that opens the
 * column detail target through Go2Util, passing id, name and update time.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.HashMap;
import java.util.Map;

public class ModMixMediaStyle3VodNewAdapter extends BaseSimpleSmartRecyclerAdapter<VodBean, RVBaseViewHolder> {
    private Context mContext;
    private Map<String, String> module_data;

    private int width;
    private int height;
    private String sign;
    private String vodListCustomOutlink;
    private Float vodListImgRadian;

    public ModMixMediaStyle3VodNewAdapter(Context mContext, Map<String, String> module_data) {
        super(mContext);
        this.mContext = mContext;
        this.module_data = module_data;

        sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
        // Two cards fit across the screen after 20 dp is subtracted; if dip2px(20f) returns 60 on
        // a 1080-wide screen, width = 510 and height = (int)(510 × 0.57) = 290.
        width = (Variable.WIDTH - Util.dip2px(20f)) / 2;
        height = (int) (width * 0.57);
        // The corner radius defaults to "5" and is rounded to the nearest int when applied, so 4.6
        // becomes 5.
        vodListImgRadian = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/vodListImgRadian", "5"));
        vodListCustomOutlink = ConfigureUtils.getMultiValue(module_data, "attrs/vodListCustomOutlink", "");
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // The view is inflated against parent without attaching, so the parent's layout params
        // apply while RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_list_item2, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int index, boolean isItem) {
        final int position = index;
        RoundImageView mixmdeia3_list_item2_image = holder.retrieveView(R.id.mixmedia_list_item_index);
        TextView mixmdeia3_list_item2_date = holder.retrieveView(R.id.mixmedia_list_item_date);
        TextView mixmdeia3_list_item2_name = holder.retrieveView(R.id.mixmedia_list_item_name);

        // Fresh layout params with the fixed width and height are built on every bind and replace
        // whatever size the inflated layout declared.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(width, height);
        mixmdeia3_list_item2_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mixmdeia3_list_item2_image.setBorderRadius(Math.round(vodListImgRadian));
        mixmdeia3_list_item2_image.setLayoutParams(layoutParams);

        VodBean bean = items.get(position);

        ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getIcon() == null ? "" : bean.getIcon(), mixmdeia3_list_item2_image, width, height);
        mixmdeia3_list_item2_name.setText(bean.getName());
        String time = "";
        try {
            // The update time is read as seconds and shown as MM-dd; if conversion throws, the
            // label is just 期.
            time = DataConvertUtil.timestampToString(ConvertUtils.toLong(bean.getContent_update_time()) * 1000, "MM-dd");
        } catch (Exception e) {
        }
        mixmdeia3_list_item2_date.setText((time) + "期");

        // The listener is set again on every bind so a recycled card opens the bean it now shows.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                goVodDetail(bean);
            }
        });
    }

    private void goVodDetail(VodBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("id", bean.getId());
        bundle.putString("name", bean.getName());

        Map<String, String> sValues = new HashMap<>();
        sValues.put("id", bean.getId());
        sValues.put("name", bean.getName());
        // Unlike the other list adapters here, the update time is also sent to the detail target.
        sValues.put("time", bean.getContent_update_time());
        Go2Util.goTo(mContext, Go2Util.join(sign, "ModMixMediaStyle3ColumnDetail1", sValues), bean.getLinkurl(), vodListCustomOutlink, bundle);
    }
}
