/*
 * Binds news entries to a RecyclerView list in which each row shows a title, source, date,
 * thumbnail and duration, and a tap on the row opens that entry. The base adapter holds items and
 * calls onCreateViewHolder to inflate a row and onBindViewHolder to fill it; getViewHolder wraps a
 * view that already exists in the same holder type. Navigation goes through Go2Util, using a route
 * built from the entry's module id.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CompLiveInteractiveNewsBean;
import com.zenbefen.android.factory.compLiveInteractivestyle1.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

import java.util.HashMap;
import java.util.Map;

public class LiveInteractiveNewsAdapter extends BaseSimpleSmartRecyclerAdapter<CompLiveInteractiveNewsBean, RVBaseViewHolder> {

    private Context mContext;

    public LiveInteractiveNewsAdapter(Context context) {
        super(context);
        this.mContext = context;
    }


    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Passing attachToRoot as false means the parent only supplies layout params; RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_video_interactive1_news_item_layout, parent, false);

        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        // The base class binding runs first, and then the row's views are fetched through the
        // holder.
        super.onBindViewHolder(holder, position, isItem);
        final RelativeLayout rl_container = (RelativeLayout) holder.retrieveView(R.id.rl_live_video_interactive1_container);
        TextView tv_title = (TextView) holder.retrieveView(R.id.tv_live_video_interactive1_news_title);
        TextView tv_source = (TextView) holder.retrieveView(R.id.tv_live_video_interactive1_news_source);
        TextView tv_date = (TextView) holder.retrieveView(R.id.tv_live_video_interactive1_news_date);
        ImageView iv_pic = (ImageView) holder.retrieveView(R.id.iv_live_video_interactive1_news_pic);
        final TextView tv_duration = (TextView) holder.retrieveView(R.id.tv_live_video_interactive1_news_duration);

        final CompLiveInteractiveNewsBean bean = items.get(position);
        Util.setText(tv_title, bean.getTitle());
        Util.setText(tv_source, bean.getSource());
        Util.setText(tv_date, bean.getDate());
        // The thumbnail is requested at 113 x 76 dip, converted to pixels, and shows a loading
        // placeholder until the image arrives.
        ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), iv_pic, R.drawable.default_logo_loading_400, Util.dip2px(113), Util.dip2px(76));
        Util.setText(tv_duration, bean.getDuration());
        rl_container.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Title, content_fromid and id are joined onto the entry's module id to form the
                // route, and the entry's outlink is passed to Go2Util alongside it.
                Map<String, String> map = new HashMap<>();
                map.put("title", bean.getTitle());//标题
                map.put("content_fromid", bean.getContentFromId());//详情id
                map.put("id", bean.getId());
                String go2Path = Go2Util.join(bean.getModuleId(), "", map);
                Go2Util.goTo(mContext, go2Path, bean.getOutlink(), "", null);
            }
        });

    }
}
