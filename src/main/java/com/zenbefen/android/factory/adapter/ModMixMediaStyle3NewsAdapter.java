/*
 * Turns a list whose entries are each a list of NewsBean into rows of two square picture cards,
 * each with a name and a brief. The constructor fixes the card size once from Variable.WIDTH and
 * reads the module's uniqueid into sign. getView builds or reuses a ViewHolder, fills the first
 * card, and shows the second card only for two-bean rows. Each card's click calls goVodDetail,
 * which passes the bean's id, title and content_fromid, together with sign, to Go2Util.goTo.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModMixMediaStyle3NewsAdapter extends DataListAdapter {

    private Context mContext;
    private Map<String, String> module_data;
    /**
     * The uniqueid read from module_data, or "" when that key is absent; every detail jump sends
     * it as sign_of_draft.
     */
    private String sign;

    private int width;
    private int height;

    public ModMixMediaStyle3NewsAdapter(Context mContext, Map<String, String> module_data) {
        this.mContext = mContext;
        this.module_data = module_data;
        sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
        // Two cards share the width left after taking 30 dp off Variable.WIDTH. For example, WIDTH
        // 1080 with dip2px(30) = 90 gives (1080 - 90) / 2 = 495 px per card.
        width = (Variable.WIDTH - Util.dip2px(30)) / 2;
        // Height equals width, so each picture is a square.
        height = width;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The holder is built only on this path and stored as the view's tag, so later binds
            // of this view skip the findViewById lookups and the sizing below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_list_item, null);
            viewHolder.mixmedia_list_item4_audio_layout1 = (RelativeLayout) convertView.findViewById(R.id.mixmedia_list_item4_audio_layout1);
            viewHolder.mixmedia_list_item4_audio_image1 = (ImageView) convertView.findViewById(R.id.mixmedia_list_item4_audio_image1);
            viewHolder.mixmedia_list_item4_audio_icon1 = (ImageView) convertView.findViewById(R.id.mixmedia_list_item4_audio_icon1);
            viewHolder.mixmedia_list_item4_audio_name1 = (TextView) convertView.findViewById(R.id.mixmedia_list_item4_audio_name1);
            viewHolder.mixmedia_list_item4_audio_biref1 = (TextView) convertView.findViewById(R.id.mixmedia_list_item4_audio_biref1);
            viewHolder.mixmedia_list_item4_audio_layout2 = (RelativeLayout) convertView.findViewById(R.id.mixmedia_list_item4_audio_layout2);
            viewHolder.mixmedia_list_item4_audio_image2 = (ImageView) convertView.findViewById(R.id.mixmedia_list_item4_audio_image2);
            viewHolder.mixmedia_list_item4_audio_icon2 = (ImageView) convertView.findViewById(R.id.mixmedia_list_item4_audio_icon2);
            viewHolder.mixmedia_list_item4_audio_name2 = (TextView) convertView.findViewById(R.id.mixmedia_list_item4_audio_name2);
            viewHolder.mixmedia_list_item4_audio_biref2 = (TextView) convertView.findViewById(R.id.mixmedia_list_item4_audio_biref2);

            // One params object of width by height is set on both pictures. FIT_XY then stretches
            // each image to fill that square whatever its own aspect ratio.
            RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(width, height);
            viewHolder.mixmedia_list_item4_audio_image1.setScaleType(ImageView.ScaleType.FIT_XY);
            viewHolder.mixmedia_list_item4_audio_image2.setScaleType(ImageView.ScaleType.FIT_XY);
            viewHolder.mixmedia_list_item4_audio_image1.setLayoutParams(par);
            viewHolder.mixmedia_list_item4_audio_image2.setLayoutParams(par);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each adapter entry is one row's list of beans. An entry that is not a List fails this
        // cast with ClassCastException.
        final List<NewsBean> itemBaseBeans = (List<NewsBean>) items.get(position);
        if (itemBaseBeans == null) return null;

        // get(0) needs the row list to hold at least one bean; an empty list throws
        // IndexOutOfBoundsException here.
        final NewsBean bean01 = itemBaseBeans.get(0);

        // The image load is skipped when the url is empty, and the image is cleared instead so a
        // recycled view does not keep showing the previous row's picture.
        if (bean01 != null && !Util.isEmpty(bean01.getImgUrl())) {
            ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean01.getImgUrl(), viewHolder.mixmedia_list_item4_audio_image1, width, height);
        } else {
            viewHolder.mixmedia_list_item4_audio_image1.setImageDrawable(null);
        }
        viewHolder.mixmedia_list_item4_audio_name1.setText(bean01.getColumn_name());
        viewHolder.mixmedia_list_item4_audio_biref1.setText(bean01.getBrief());
        // A new listener is set on every bind and replaces the one from the view's previous row,
        // so a recycled card opens the bean it now shows.
        viewHolder.mixmedia_list_item4_audio_layout1.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                goVodDetail(bean01);
            }
        });
        // Only a row of exactly two beans shows and fills the second card; any other size hides
        // it.
        if (itemBaseBeans.size() == 2) {
            Util.setVisibility(viewHolder.mixmedia_list_item4_audio_layout2, View.VISIBLE);
            final NewsBean bean02 = itemBaseBeans.get(1);
            if (bean02 != null && !Util.isEmpty(bean02.getImgUrl())) {
                ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean02.getImgUrl(), viewHolder.mixmedia_list_item4_audio_image2, width, height);
            } else {
                viewHolder.mixmedia_list_item4_audio_image2.setImageDrawable(null);
            }
            viewHolder.mixmedia_list_item4_audio_name2.setText(bean02.getColumn_name());
            viewHolder.mixmedia_list_item4_audio_biref2.setText(bean02.getBrief());
            viewHolder.mixmedia_list_item4_audio_layout2.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    goVodDetail(bean02);
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the second card's space in the layout while hiding
            // it.
            Util.setVisibility(viewHolder.mixmedia_list_item4_audio_layout2, View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Builds the query map from the bean and joins it onto the bean's module_id with an empty
     * second argument. Go2Util.goTo receives that joined link, the bean's outlink and a bundle
     * carrying sign as sign_of_draft.
     */
    private void goVodDetail(NewsBean itemBaseBean) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", itemBaseBean.getId());
        map.put("title", itemBaseBean.getTitle());
        map.put("content_fromid", itemBaseBean.getContent_fromid());
        Bundle bundle = new Bundle();
        bundle.putString("sign_of_draft", sign);
        Go2Util.goTo(mContext, Go2Util.join(itemBaseBean.getModule_id(), "", map), itemBaseBean.getOutlink(), "", bundle);
    }

    /**
     * Holds both cards' views so a reused row is filled without looking its views up again.
     */
    class ViewHolder {
        RelativeLayout mixmedia_list_item4_audio_layout1;
        ImageView mixmedia_list_item4_audio_image1;
        ImageView mixmedia_list_item4_audio_icon1;
        TextView mixmedia_list_item4_audio_name1;
        TextView mixmedia_list_item4_audio_biref1;
        RelativeLayout mixmedia_list_item4_audio_layout2;
        ImageView mixmedia_list_item4_audio_image2;
        ImageView mixmedia_list_item4_audio_icon2;
        TextView mixmedia_list_item4_audio_name2;
        TextView mixmedia_list_item4_audio_biref2;
    }

}
