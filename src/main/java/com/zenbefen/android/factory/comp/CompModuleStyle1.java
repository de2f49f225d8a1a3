/*
 * Shows configured images in a grid of equal cells inside a module view. setModule_data stores the
 * configuration map, reads the style attributes from it and then inflates the layout, so it must
 * run before initData, which relies on module_data and gridView. initData uses a non-empty given
 * list directly; otherwise it fetches navigation items through NavigatorUtil and switches back to
 * the UI thread before showing them. setListDataToView tells the listener whether anything will
 * show, sizes the grid from the item count, column count and aspect ratio, and binds GridAdapter,
 * which loads each image and opens the item's target on tap.
 */
package com.zenbefen.android.factory.comp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.comp.compmodulestyle1.R;
import com.zenbefen.android.factory.interfaces.NavigatorListener;
import com.zenbefen.android.factory.util.CompModuleUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.navigator.NavigatorUtil;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.util.navigator.bean.NavChildBean;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompModuleBase;
import com.zenbefen.android.util.ConvertUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网格图片模块 Style
 */
public class CompModuleStyle1 extends CompModuleBase {
    /**
     * 上下文
     */
    private Context context;

    /**
     * Only stores the context; style values and views are created later by setModule_data.
     */
    public CompModuleStyle1(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Factory returning a fresh, unconfigured instance; setModule_data must be called on it before
     * initData.
     */
    public static CompModuleBase getInstance(Context context) {
        return new CompModuleStyle1(context);
    }

    /**
     * 配置信息
     */
    private Map<String, String> module_data;


    /**
     * 样式属性
     */
    private String moduleImageType;//图片类型
    /**
     * Multiplied by the cell width to get the cell height, e.g. 0.75 × 270 px gives 202 px after
     * the int cast.
     */
    private float moduleSingleRowHighAspectRatio;//模块单行的高纵横比
    /**
     * Read through ConvertUtils.toBoolean; when true the grid container gets a rounded, stroked
     * white shape and backGroundColor is not used.
     */
    private String backGroundCorner;//背景是否带圆角
    private String backGroundColor;//背景色
    private int backGroundCornerRadiu;//圆角半径
    /**
     * The initializer is replaced in setModuleData, whose default for moduleCount is 4; the value
     * is used as a divisor, so the configured count must be non-zero.
     */
    private int columnNum = 3;//单行的个数
    private int horizontalMargin;//水平方向上的边距
    private int topVerticalMargin;//垂直方向上 距离上一个模块的间距
    private int bottomVerticalMargin;//垂直方向上 距离下一个模块的间距
    /**
     * When moduleImageType does not read as true, a configured padding of 0 is turned into 5.
     */
    private int topVerticalpadding;
    private int bottomVerticalpadding;
    /**
     * Container whose margins, padding and background frame the grid.
     */
    private LinearLayout grid_view_ll;
    private GridView gridView;
    /**
     * Raw list of NewsBean or NavChildBean items; GridAdapter reads it on every getView, so
     * replacing it changes what the adapter shows.
     */
    private List list;
    /**
     * Cell size in pixels, computed in setListDataToView and applied to each image by GridAdapter,
     * so both must be set before the adapter is bound.
     */
    private int item_hight;
    private int item_width;

    /**
     * 设置module_data
     *
     * @param module_data 配置信息
     * @return CompModuleBase instance
     */
    @Override
    public CompModuleBase setModule_data(Map<String, String> module_data) {
        // Order matters: initView uses the margins and paddings that setModuleData has just read.
        this.module_data = module_data;
        setModuleData();
        initView(context);
        return this;
    }

    /**
     * 获取样式属性
     */
    public void setModuleData() {
        // sign identifies this module to CompModuleUtil.loadThemeImage.
        sign = module_data.get("uniqueid");
        // Each value comes from its "attrs/CompModule/..." key in the map and falls back to the
        // literal default when absent.
        moduleImageType = ConfigureUtils.getMultiValue(module_data, "attrs/CompModule/moduleImageType", "1");
        moduleSingleRowHighAspectRatio = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/CompModule/moduleSingleRowHighAspectRatio", "0.75"));
        backGroundCorner = ConfigureUtils.getMultiValue(module_data, "attrs/CompModule/backGroundCorner", "0");
        backGroundColor = ConfigureUtils.getMultiValue(module_data, "attrs/CompModule/backGroundColor", "#ffffffff");
        backGroundCornerRadiu = ConfigureUtils.getMultiNum(module_data, "attrs/CompModule/backGroundCornerRadiu", 4);
        horizontalMargin = ConfigureUtils.getMultiNum(module_data, "attrs/CompModule/horizontalMargin", 0);
        columnNum = ConfigureUtils.getMultiNum(module_data, "attrs/CompModule/moduleCount", 4);
        bottomVerticalpadding = ConfigureUtils.getMultiNum(module_data, "attrs/CompModule/bottomVerticalpadding", 5);
        // When ConvertUtils.toBoolean(moduleImageType) is false, a configured padding of 0 becomes
        // 5; when it is true, 0 is kept.
        if (!ConvertUtils.toBoolean(moduleImageType)) {
            bottomVerticalpadding = bottomVerticalpadding == 0 ? 5 : bottomVerticalpadding;
        }
        // Same rule as the bottom padding: 0 is replaced by 5 only when the image type reads as
        // false.
        topVerticalpadding = ConfigureUtils.getMultiNum(module_data, "attrs/CompModule/topVerticalpadding", 5);
        if (!ConvertUtils.toBoolean(moduleImageType)) {
            topVerticalpadding = topVerticalpadding != 0 ? topVerticalpadding : 5;
        }

        bottomVerticalMargin = ConfigureUtils.getMultiNum(module_data, "attrs/CompModule/bottomVerticalMargin", 0);
        topVerticalMargin = ConfigureUtils.getMultiNum(module_data, "attrs/CompModule/topVerticalMargin", 0);

        // Colors the whole module view from attrs/listBackground; the grid container gets its own
        // background later in setListDataToView.
        setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffffff"));
    }

    /**
     * 初始化View
     *
     * @param context
     */
    private void initView(Context context) {

        // Inflated without a parent and then attached with addView.
        View view = LayoutInflater.from(context).inflate(R.layout.card_item_view, null);
        gridView = view.findViewById(R.id.grid_view);
        grid_view_ll = view.findViewById(R.id.grid_view_ll);
        addView(view);
        // The cast requires grid_view_ll to have LinearLayout params in card_item_view; any other
        // type throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) grid_view_ll.getLayoutParams();
        // Horizontal margins go through Util.dip2px, the vertical ones through Util.toDip.
        params.setMargins(Util.dip2px(horizontalMargin), Util.toDip(topVerticalMargin),
                Util.dip2px(horizontalMargin), Util.toDip(bottomVerticalMargin));
        grid_view_ll.setPadding(0, Util.toDip(topVerticalpadding), 0, bottomVerticalpadding);
        grid_view_ll.setLayoutParams(params);
    }

    /**
     * 模块样式
     * 加载数据
     *
     * @param list               数据
     * @param navigationlistener 数据显示结果回调
     */
    @Override
    public void initData(final List<NewsBean> list, final INavigatorListener navigationlistener) {
        // A non-empty list supplied by the caller skips the remote fetch.
        if (list != null && list.size() > 0) {
            setListDataToView(list, navigationlistener);
        } else {
            // Fetches items for the "/CompModule" path of the module configuration; both callbacks
            // post to the UI thread because they update views.
            NavigatorUtil.getNavigatorData(context, module_data, null, "/CompModule", new NavigatorListener() {

                @Override
                public void success(final NavBean mNavBean, final String indexString) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null bean or empty nav_urls is handled like a failure, so the
                            // listener still receives false.
                            if (mNavBean == null || mNavBean.getNav_urls() == null || mNavBean.getNav_urls().size() <= 0) {
                                setListDataToView(null, navigationlistener);
                            } else {
                                setListDataToView(mNavBean.getNav_urls(), navigationlistener);
                            }
                        }
                    });
                }

                @Override
                public void error() {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On error the listener is told there is nothing to show.
                            setListDataToView(null, navigationlistener);
                        }
                    });
                }
            });
        }

    }

    /**
     * 显示数据
     *
     * @param datas
     * @param navigationlistener
     */
    private void setListDataToView(List datas, INavigatorListener navigationlistener) {

        // The listener first learns whether the module has content, true only for a non-empty
        // list; with empty data the method returns without touching the grid, leaving any earlier
        // list and adapter in place.
        navigationlistener.handleCompModuleView(datas == null || datas.size() == 0 ? false : true);
        if (datas == null || datas.size() == 0) {
            return;
        }
        this.list = datas;
        if (list != null && list.size() > 0) {
            gridView.setNumColumns(columnNum);
            // Rows round up: 7 items in 4 columns give 7 % 4 = 3, so 7 / 4 + 1 = 2 rows, while 8
            // items give exactly 2.
            int rownum = list.size() % columnNum == 0 ? (list.size() / columnNum) : (list.size() / columnNum + 1);
            // Divides the screen width less both horizontal margins by the column count, e.g.
            // (1080 − 0) / 4 = 270 px.
            item_width = (Variable.WIDTH - Util.dip2px(horizontalMargin) * 2) / columnNum;
            item_hight = (int) (moduleSingleRowHighAspectRatio * item_width);
            // Width -1 is MATCH_PARENT; the height adds all row heights, the bottom padding and
            // one 7.5 dip gap between each pair of rows, e.g. 2 rows of 202 px plus one gap.
            LinearLayout.LayoutParams rparams = new LinearLayout.LayoutParams(-1, item_hight * rownum + Util.toDip(bottomVerticalpadding) + ((rownum - 1) * Util.dip2px(7.5f)));
            gridView.setLayoutParams(rparams);
            if (ConvertUtils.toBoolean(backGroundCorner)) {
                // Rounded shape with white fill and a 1 dip stroke, its radius taken from
                // backGroundCornerRadiu.
                grid_view_ll.setBackground(ShapeUtil.getDrawable(Util.dip2px(backGroundCornerRadiu), Color.WHITE, Util.dip2px(1.0f), 0x59CAC9C9));
            } else {
                grid_view_ll.setBackgroundColor(Color.parseColor(backGroundColor));
            }
            // Keep equal to the 7.5 dip gap counted in the height above, since the grid's fixed
            // height assumes it.
            gridView.setVerticalSpacing(Util.dip2px(7.5f));
            setData();
        }


    }


    private void setData() {
        if (list != null && list.size() > 0) {
            // A new adapter is built on each call; it reads the current list and cell sizes
            // through the enclosing instance.
            GridAdapter adapter = new GridAdapter();
            gridView.setAdapter(adapter);
        }
    }


    /**
     * Inner class so it can read list, item_width, item_hight, moduleImageType, sign and columnId
     * from the enclosing module.
     */
    class GridAdapter extends BaseAdapter {

        /**
         * Reused across getView calls as a temporary handle on the current image's layout params.
         */
        RelativeLayout.LayoutParams imgLp;

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // New cells inflate card_grid_item and keep their ImageView in a ViewHolder tag;
            // recycled cells take it back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.card_grid_item, null);
                holder.img = (ImageView) convertView.findViewById(R.id.card_item_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Object bean = list.get(position);
            // Every cell, new or recycled, is resized to the computed cell size and centered on
            // each bind.
            imgLp = (RelativeLayout.LayoutParams) holder.img.getLayoutParams();
            imgLp.width = item_width;
            imgLp.height = item_hight;
            imgLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.img.setLayoutParams(imgLp);
            // True crops the image to fill the cell; false fits the whole image inside it.
            if (ConvertUtils.toBoolean(moduleImageType)) {
                holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                holder.img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            convertView.setPadding(0, 0, 0, 0);
            String imgthumb = null;

            // The URL comes from NewsBean.getImgUrl or a NavChildBean's normal_pic; any other
            // type, or a missing or empty URL, falls back to default_logo_50.
            if (bean instanceof NewsBean) {
                imgthumb = ((NewsBean) bean).getImgUrl();
            } else if (bean instanceof NavChildBean) {
                if (((NavChildBean) bean).getNormal_pic() != null)
                    imgthumb = ((NavChildBean) bean).getNormal_pic().getUrl();
            }
            if (!TextUtils.isEmpty(imgthumb)) {
                CompModuleUtil.loadThemeImage(context, sign, columnId, holder.img, position, imgthumb);
            } else {
                CompModuleUtil.loadThemeImage(context, sign, columnId, holder.img, position, R.drawable.default_logo_50);
            }
            // The bean is captured per cell: a NewsBean opens a route built by Go2Util.join from
            // its module id with id, title and content_fromid, plus its outlink; a NavChildBean
            // opens its url; other types do nothing on tap.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bean instanceof NewsBean) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("id", ((NewsBean) bean).getId());
                        map.put("title", ((NewsBean) bean).getTitle());
                        map.put("content_fromid", ((NewsBean) bean).getContent_fromid());

                        Go2Util.goTo(context, Go2Util.join(((NewsBean) bean).getModule_id(), "", map), ((NewsBean) bean).getOutlink(), "", null);
                    } else if (bean instanceof NavChildBean) {
                        Go2Util.goTo(context, "", ((NavChildBean) bean).getUrl(), "", null);
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches the cell's ImageView so recycled cells skip findViewById.
         */
        class ViewHolder {
            ImageView img;
        }
    }
}
