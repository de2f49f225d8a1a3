/*
 * Binds HomePageBean items to recycler holders whose concrete class is chosen by each item's style
 * id. getAdapterItemViewType reads the first data entry's cssid. onCreateViewHolder turns that
 * type into a holder, loading most types by class name through reflection. onBindViewHolder then
 * feeds the holder the module data and the bean. Type 4 is both the default and the header holder,
 * and 88 maps to a fixed holder class.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.HomePageBean;
import com.zenbefen.android.factory.views.StyleListStyle4BaseHolder;
import com.zenbefen.android.factory.views.StyleListStyle4ViewHolder0;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;

public class ModStyleListStyle4Adapter extends BaseSimpleRecycleAdapter<StyleListStyle4BaseHolder> {

    private Map<String, String> module_data;

    public ModStyleListStyle4Adapter(Context mContext, Map<String, String> module_data) {
        super(mContext);
        this.module_data = module_data;
    }

    @Override
    public StyleListStyle4BaseHolder getViewHolder(View convertView) {
        return new StyleListStyle4BaseHolder(mContext, convertView);
    }

    @Override
    public void onBindViewHolder(StyleListStyle4BaseHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);

        // Binding runs in a fixed sequence: the holder initialises its views, receives module data
        // before image sizing, gets the bean, has its video listener set to null, and is reset
        // last.
        HomePageBean bean = (HomePageBean) items.get(position);
        holder.initView();
        holder.setModuleData(module_data);
        holder.setImageSize();
        holder.setData(bean);


        holder.setVideoListener(null, position);
        holder.resetView();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The type stays 4 when the item has no data entries or any lookup throws, such as on a
        // failed cast. A first entry with cssid 7 yields 7, while cssid 0 or 15 yields 88.
        int cssid = 4;
        try {
            List<HomePageBean.DataBeanX> data = ((HomePageBean) items.get(position)).data;
            if (data != null && data.size() > 0) {
                // only the first entry decides the item type; unknown styles map to 88
                for (HomePageBean.DataBeanX dataBeanX : data) {
                    cssid = dataBeanX.cssid;
                    if (!(cssid > 0 && cssid <= 11)) {
                        cssid = 88;
                    } else {
                        cssid = dataBeanX.cssid;
                    }
                    break;
                }
            }
        } catch (Exception e) {
        }
        return cssid;
    }

    @Override
    public StyleListStyle4BaseHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return getViewHolder(parent, viewType);
    }

    public StyleListStyle4BaseHolder getViewHolder(ViewGroup parent, int viewType) {
        // Type 4 loads StyleListStyle4HeaderViewHolder4 and type 88 builds
        // StyleListStyle4ViewHolder0 directly. Any other type n loads StyleListStyle4ViewHolder
        // followed by n, each through a (Context, ViewGroup) constructor.
        if(viewType == 4) {
            return (StyleListStyle4BaseHolder) getInstance("com.zenbefen.android.factory.views.StyleListStyle4HeaderViewHolder" + viewType,
                    new Class[]{Context.class, ViewGroup.class}, new Object[]{mContext, parent});
        }else if(viewType == 88){
            return new StyleListStyle4ViewHolder0(mContext,parent);
        }
        return (StyleListStyle4BaseHolder) getInstance("com.zenbefen.android.factory.views.StyleListStyle4ViewHolder" + viewType,
                new Class[]{Context.class, ViewGroup.class}, new Object[]{mContext, parent});
    }

    /**
     * Looks up the class by name and invokes the public constructor that matches classType with
     * classParam. Any failure, such as a missing class or constructor, prints the stack trace and
     * returns null.
     */
    public Object getInstance(String className, Class[] classType, Object[] classParam) {
        Class mClass = null;
        try {
            mClass = Class.forName(className);
            Constructor constructor = mClass.getConstructor(classType);
            return constructor.newInstance(classParam);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
