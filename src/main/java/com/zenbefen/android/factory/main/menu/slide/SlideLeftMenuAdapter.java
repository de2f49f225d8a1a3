/*
 * Binds configured module entries into grid cells of the slide-out left menu; each cell shows a
 * remote icon and an optional title and opens its module when tapped. Icon size, text size, colour
 * and title visibility are read from ConfigureUtils.config_map once, in the constructor.
 * createHolder fixes the icon dimensions and title style of each new cell. bindHolder then only
 * fills in the image, the text and the click target for a position.
 */
package com.zenbefen.android.factory.main.menu.slide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVSimpleBaseAdapter;
import com.zenbefen.android.util.ConvertUtils;

import java.util.HashMap;

public class SlideLeftMenuAdapter extends RVSimpleBaseAdapter<RVBaseViewHolder> {

    /**
     * menuIconAspectRatio is height over width: the icon height is always computed as menuIconSize
     * * menuIconAspectRatio.
     */
    private float menuIconAspectRatio, menuIconScale;
    private int menuIconSize, menuTextSize, menuTextColor, menuIconSpace;
    private boolean showMenuTitle;

    public SlideLeftMenuAdapter(Context mContext, int menuIconSize) {
        super(mContext);
        this.menuIconAspectRatio = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/menuIconAspectRatio", "1"));
        this.menuIconScale = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/menuIconScale", "1"));
        // The caller's size is scaled before any cell uses it. For example, a passed size of 100
        // with scale 1.5 gives icons 150 px wide, and an aspect ratio of 0.5 then makes them 75 px
        // high.
        this.menuIconSize = (int) (menuIconSize * menuIconScale);
        this.menuTextSize = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuTextSize", 15);
        this.menuIconSpace = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuIconSpace", 5);
        this.menuTextColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/menuTextColor", "#666666");
        this.showMenuTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/showMenuTitle", ""),true);
    }

    /**
     * This field is reassigned on every createHolder call, so it only ever refers to the latest
     * holder; bindHolder uses its own parameter of the same name, not this field.
     */
    private RVBaseViewHolder holder;

    @Override
    protected RVBaseViewHolder createHolder(ViewGroup parent, int viewType) {
        // The item is inflated against the parent with attachToRoot false, because RecyclerView
        // attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.slide_leftmenu_item, parent, false);
        holder = new RVBaseViewHolder(v);

        TextView slide_leftmenu_item_title = (TextView) holder.retrieveView(R.id.slide_leftmenu_item_title);
        slide_leftmenu_item_title.setTextSize(menuTextSize);
        View slide_leftmenu_item_icon = holder.retrieveView(R.id.slide_leftmenu_item_icon);
        // Icon dimensions and title styling are set once per created view because they are the
        // same for every item. bindHolder does not touch them, so changing these fields after
        // holders exist has no effect on those views.
        slide_leftmenu_item_icon.setLayoutParams(new LinearLayout.LayoutParams(menuIconSize, (int) (menuIconSize * menuIconAspectRatio)));
        // menuIconSpace is converted with Util.toDip before it becomes the title's top padding.
        holder.retrieveView(R.id.slide_leftmenu_item_title).setPadding(0, Util.toDip(menuIconSpace), 0, 0);

        holder.setVisibility(R.id.slide_leftmenu_item_title, showMenuTitle ? View.VISIBLE : View.GONE);

        return holder;
    }

    @Override
    protected void bindHolder(RVBaseViewHolder holder, int position) {
        // Items must be ModuleBean instances; any other element type in items fails this cast.
        final ModuleBean bean = (ModuleBean) items.get(position);
        ImageData normal_pic = bean.getNormal_pic();
        // No image request is issued when the bean has no normal_pic.
        if (normal_pic != null) {
            String newUrl = normal_pic.getUrl();
            // The same target size, menuIconSize by menuIconSize * menuIconAspectRatio, goes into
            // both the parameter map and the URL lookup, so the requested image matches the cell
            // size set in createHolder.
            HashMap<String, Object> imgParamMap = ImageLoaderUtil.setImageLoadMap(newUrl, ImageLoaderUtil.loading_50, menuIconSize,
                    (int) (menuIconSize * menuIconAspectRatio), normal_pic.getWidth(), normal_pic.getHeight());
            String imgUrl = ImageLoaderUtil.getImageUrlByWidthHeight(imgParamMap, menuIconSize, (int) (menuIconSize * menuIconAspectRatio));
            ImageLoaderUtil.loadingImg(mContext, imgUrl, (ImageView) holder.retrieveView(R.id.slide_leftmenu_item_icon),
                    ImageLoaderUtil.loading_50);
        }

        holder.setTextView(R.id.slide_leftmenu_item_title, bean.getName(), menuTextColor);
        // Each bind replaces the previous listener on a recycled view, so a tap always opens the
        // module of the bean now at this position.
        holder.retrieveView(R.id.slide_leftmenu_item).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", null), bean.getUrl(), "", null);
            }
        });
    }

}
