/*
 * Builds the list of shortcut modules and the grid popup that shows them. getShortCutData reads
 * the module list JSON from ConfigureUtils.config_map. It falls back to ConfigureUtils.mAppList
 * when that list is absent, unparsable or empty, and calls the listener directly with the result.
 * getShortCutView returns a ShortCutGridView whose column count depends on the style; a caller
 * fills it with setShortMouleList and then shows it with showPopwindow. The grid's adapter and its
 * click listener read the same modules list, so a tapped position always refers to the module that
 * cell was drawn from.
 */
package com.zenbefen.android.factory.views.func;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The shortcut button of the action bar (attrs/navBarShortCut): the modules it offers and the
 * popup of the styles other than "0" (none) and "1" (the list popup of BaseSimpleFragment).
 */
public class ShortCutUtil {

    /**
     * The shortcut modules are all modules of the app's module list (main.json "module_list"),
     * not only the ones that fit into the tab bar. The listener gets an ArrayList<ModuleBean>,
     * empty when the list cannot be read.
     */
    public static void getShortCutData(Context context, IShortCutListener listener) {
        ArrayList<ModuleBean> modules = new ArrayList<>();
        // A null config_map counts the same as a missing entry, so the fallback below is used.
        String moduleList = ConfigureUtils.config_map == null ? null : ConfigureUtils.config_map.get("module_list");
        List<ModuleBean> parsed = null;
        if (!TextUtils.isEmpty(moduleList)) {
            try {
                // Every exception from parsing is caught and treated like a missing list, not only
                // malformed JSON.
                parsed = JsonUtil.parseModuleList(new JSONArray(moduleList));
            } catch (Exception e) {
                parsed = null;
            }
        }
        // An empty parsed list falls back the same way as a null one, so the shortcut list is
        // filled from the app list whenever the configured list yields nothing.
        if (parsed != null && parsed.size() > 0) {
            modules.addAll(parsed);
        } else {
            modules.addAll(ConfigureUtils.mAppList);
        }
        if (listener != null) {
            // The listener runs on the caller's thread before this method returns; nothing is
            // loaded in the background.
            listener.next(modules);
        }
    }

    /**
     * Style "2" shows the modules in three columns, every other style in four.
     */
    public static IShortCutView getShortCutView(Context context, String shortCutStyle) {
        // A null style, or any value other than "2", gives four columns; TextUtils.equals accepts
        // null.
        int columns = TextUtils.equals("2", shortCutStyle) ? 3 : 4;
        return new ShortCutGridView(context, columns);
    }

    /**
     * A grid of module icons and names in a popup dropped below the shortcut button. A tap on a
     * module opens it and closes the popup; a tap outside the grid closes it too.
     */
    private static class ShortCutGridView implements IShortCutView {

        private final Context mContext;
        /**
         * The popup's own copy of the modules, replaced as a whole by setShortMouleList and read
         * by both the adapter and the item click listener.
         */
        private final List<ModuleBean> modules = new ArrayList<>();
        private final PopupWindow popupWindow;
        private final GridAdapter adapter = new GridAdapter();

        ShortCutGridView(Context context, int columns) {
            this.mContext = context;
            GridView gridView = new GridView(context);
            gridView.setNumColumns(columns);
            gridView.setBackgroundColor(Color.WHITE);
            // A transparent selector hides the default pressed highlight on grid cells.
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            // Spacing and padding are in dp, converted for the screen density: 10 dp on a density
            // of 3.0 becomes 30 px.
            gridView.setVerticalSpacing(dp(10));
            gridView.setPadding(0, dp(15), 0, dp(15));
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes modules directly; this holds because getCount and
                    // getView read the same list.
                    ModuleBean bean = modules.get(position);
                    // Opens the module through Go2Util by its module id and URL, then closes the
                    // popup.
                    Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", null), bean.getUrl(), "", null);
                    dismissPopWindow();
                }
            });

            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            // This semi-transparent black layer covers the screen below the grid, and its click
            // listener makes a tap outside the grid dismiss the popup.
            content.setBackgroundColor(0x66000000);
            content.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopWindow();
                }
            });

            // Full-screen and focusable; the transparent background drawable, together with
            // setOutsideTouchable, lets touches outside the window close it.
            popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
        }

        @Override
        public void setShortMouleList(ArrayList<ModuleBean> list) {
            // A null list leaves the grid empty; notifyDataSetChanged then redraws the cells from
            // the new contents.
            modules.clear();
            if (list != null) {
                modules.addAll(list);
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void showPopwindow(ImageView anchor) {
            // With no anchor, or when the popup is already open, nothing happens, so repeated taps
            // don't show it twice.
            if (anchor == null || popupWindow.isShowing()) {
                return;
            }
            popupWindow.showAsDropDown(anchor);
        }

        @Override
        public boolean isShowing() {
            return popupWindow.isShowing();
        }

        @Override
        public void dismissPopWindow() {
            // Calling this while the popup is hidden does nothing.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }

        private int dp(float value) {
            // The result is truncated to an int: 40 dp at a density of 2.75 is 110 px.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    mContext.getResources().getDisplayMetrics());
        }

        private class GridAdapter extends BaseAdapter {

            @Override
            public int getCount() {
                return modules.size();
            }

            @Override
            public Object getItem(int position) {
                return modules.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout cell;
                ImageView icon;
                TextView name;
                // A new cell is built only when there is nothing to recycle; the else branch
                // relies on the icon being child 0 and the name child 1, the order they are added
                // here.
                if (convertView == null) {
                    cell = new LinearLayout(mContext);
                    cell.setOrientation(LinearLayout.VERTICAL);
                    cell.setGravity(Gravity.CENTER_HORIZONTAL);
                    // AbsListView.LayoutParams is used because the cell's parent is the GridView.
                    cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    icon = new ImageView(mContext);
                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    cell.addView(icon, new LinearLayout.LayoutParams(dp(40), dp(40)));
                    name = new TextView(mContext);
                    name.setTextSize(13);
                    name.setTextColor(0xFF333333);
                    name.setSingleLine(true);
                    name.setEllipsize(TextUtils.TruncateAt.END);
                    name.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.topMargin = dp(6);
                    cell.addView(name, lp);
                } else {
                    cell = (LinearLayout) convertView;
                    icon = (ImageView) cell.getChildAt(0);
                    name = (TextView) cell.getChildAt(1);
                }
                ModuleBean bean = modules.get(position);
                name.setText(bean.getName());
                // Cleared first so a recycled cell never shows the previous module's icon while
                // loading, or when this module has no picture.
                icon.setImageDrawable(null);
                if (bean.getNormal_pic() != null) {
                    ImageLoaderUtil.loadingImg(mContext, bean.getNormal_pic().getUrl(), icon,
                            ImageLoaderUtil.loading_50);
                }
                return cell;
            }
        }
    }
}
