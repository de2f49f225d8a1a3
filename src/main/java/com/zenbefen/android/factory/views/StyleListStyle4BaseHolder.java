/*
 * Base view holder for the style-4 list rows. Each constructor inflates or receives an item view,
 * then sets up a database handle and a read-history helper that subclasses pass to their adapters.
 * Binding goes through setModuleData, which caches the module config, and through setData, which
 * stores the bean and then calls setListener. The other hooks have empty bodies here, so
 * subclasses override only what their layout needs.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.zenbefen.android.factory.bean.HomePageBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.StyleList4ReadedHistoryUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.SizeUtils;

import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class StyleListStyle4BaseHolder extends RVBaseViewHolder implements IStyleListStyle4Holder{
    protected Context mContext;
    protected FinalDb fdb;
    protected int indexPicRadian;
    protected String cssid;
    protected HomePageBean itemBaseBean;
    protected boolean enableHistory = true;
    protected boolean enableRead = true;
    protected int imgWidth,imgHeight;
    protected String styleListKey,sign;
    protected StyleList4ReadedHistoryUtil readedHistoryUtil;
    protected Map<String, String> module_data;
    public StyleListStyle4BaseHolder(Context context,View view) {
        super(view);
        mContext=context;
        fdb= Util.getFinalDb();
        readedHistoryUtil = new StyleList4ReadedHistoryUtil();
    }

    public StyleListStyle4BaseHolder(Context context, @LayoutRes int resource, ViewGroup parent){
        // Inflates without attaching, since the RecyclerView adds item views itself; passing
        // parent still lets the root's layout params be resolved against it.
        this( context, LayoutInflater.from(context).inflate(resource,parent,false));
    }

    @Override
    public void setData(HomePageBean bean) {
        itemBaseBean=bean;
        // The bean is stored first because setListener returns early when itemBaseBean is null.
        setListener();
    }

    @Override
    public void setCssid(String cssid) {
        this.cssid=cssid;
    }

    @Override
    public void setImageSize() {

    }
    @Override
    public void setListener() {
        if (itemBaseBean==null) return;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
    @Override
    public void initView(){

    }

    @Override
    public void resetView() {

    }

    @Override
    public void setVideoListener(OnClickEffectiveListener onClickListener, int position) {

    }

    @Override
    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
        // module_data must be non-null, since it is dereferenced here.
        sign = module_data.get("uniqueid");
        // The corner radius is read in dp from the attrs/indexPicRadian path, defaults to 0, and
        // is stored in pixels.
        indexPicRadian = SizeUtils.dp2px(ConfigureUtils.getMultiNum(module_data, "attrs/indexPicRadian", 0));
    }
}
