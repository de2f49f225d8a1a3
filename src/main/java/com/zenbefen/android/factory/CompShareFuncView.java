/*
 * Shows the function items in a horizontal RecyclerView whose adapter reads this view's fields
 * directly. setData stores the icons, the bundle and the item list and installs a fresh adapter;
 * the setIconSize overloads change the sizing fields and rebind. A tap goes to onFuncClick, which
 * hands Font to the listener when one is set. Otherwise onFuncClick runs the function with the
 * shared bundle, then flips the night-mode or collect flag kept in that bundle and reports the new
 * state. refresh and the animation do nothing until setData has installed an adapter.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.utils.func.Font;
import com.zenbefen.android.factory.utils.func.NightMode;
import com.zenbefen.android.factory.utils.func.ShareCollection;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The row of functions under the share platforms of the share panel: collect, night mode, font
 * size, report, copy link and the like. A tap runs the function with the share bundle; for
 * collect, night mode and font the panel's activity is told too (IShareFuncCallBack).
 */
public class CompShareFuncView extends LinearLayout {

    /** What the share panel's activity does after some functions. */
    public interface IShareFuncCallBack {
        /** Collect was tapped; isCollect is whether the content is collected now. */
        void collectNext(boolean isCollect);

        /** Night mode was tapped; isNight is whether night mode is on now. */
        void nightModeNext(boolean isNight);

        /** Font was tapped: the activity shows its font choice. */
        void fontNext(IShare iShare);
    }

    private final RecyclerView mRecyclerView;
    private HashMap<String, Integer> mIconRes;
    /**
     * The one bundle passed to every send; taps change it in place, so a caller that passed its
     * own bundle sees the flipped states.
     */
    private Bundle mParams;
    private ArrayList<IShare> mFuncPlats;
    private IShareFuncCallBack mFuncListener;

    /**
     * For these sizing fields 0 means the default: itemWidth 0 is a quarter of Variable.WIDTH,
     * iconWidth 0 wraps the icon, and a fontSize or fontTextColor of 0 leaves the label's size or
     * grey color as it is.
     */
    private int itemWidth;
    private int iconWidth;
    private int fontSize;
    private int fontTextColor;
    private int itemPadding;
    private int itemTopPadding;

    public CompShareFuncView(Context context) {
        this(context, null);
    }

    public CompShareFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param iconRes   the icon of each function by its sign
     * @param params    the share bundle; it also holds "news_change_nightmode" and
     *                  "share_collect_state" ("1" collected), which the taps keep up to date
     * @param funcPlats the functions, in the order shown
     */
    public void setData(HashMap<String, Integer> iconRes, Bundle params, ArrayList<IShare> funcPlats) {
        this.mIconRes = iconRes;
        // A null bundle becomes an empty one, so both flags then start as off and not collected.
        this.mParams = params != null ? params : new Bundle();
        this.mFuncPlats = funcPlats;
        // Every call installs a new adapter over the current fields.
        mRecyclerView.setAdapter(new FuncAdapter());
    }

    public void setFuncListener(IShareFuncCallBack listener) {
        this.mFuncListener = listener;
    }

    /**
     * This overload leaves itemWidth, fontTextColor and itemTopPadding as they were.
     */
    public void setIconSize(int iconWidth, int fontSize, int itemPadding) {
        this.iconWidth = iconWidth;
        this.fontSize = fontSize;
        this.itemPadding = itemPadding;
        refresh();
    }

    public void setIconSize(int itemWidth, int iconWidth, int fontSize, int fontTextColor, int itemPadding,
                            int itemTopPadding) {
        this.itemWidth = itemWidth;
        this.iconWidth = iconWidth;
        this.fontSize = fontSize;
        this.fontTextColor = fontTextColor;
        this.itemPadding = itemPadding;
        this.itemTopPadding = itemTopPadding;
        refresh();
    }

    /** Lets the items rise into place one after the other. */
    public void setAnimationToRecycleview(Context context) {
        if (mRecyclerView.getAdapter() == null) {
            return;
        }
        AnimationSet set = new AnimationSet(true);
        // Each item moves up from one own height below its place while fading in, over 300 ms.
        TranslateAnimation rise = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        set.addAnimation(rise);
        set.addAnimation(new AlphaAnimation(0, 1));
        set.setDuration(300);
        // Each item starts 0.15 of the duration, 45 ms, after the one before it.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.15f);
        mRecyclerView.setLayoutAnimation(controller);
        // Rebinds the items so that the scheduled layout animation plays on the next layout.
        mRecyclerView.getAdapter().notifyDataSetChanged();
        mRecyclerView.scheduleLayoutAnimation();
    }

    private void refresh() {
        if (mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void onFuncClick(IShare iShare) {
        // Without a listener, Font falls through and is sent like any other function.
        if (iShare instanceof Font && mFuncListener != null) {
            mFuncListener.fontNext(iShare);
            return;
        }
        // send runs before the flags flip, so it sees the state from before the tap.
        iShare.send(mParams);
        if (iShare instanceof NightMode) {
            // An absent key reads as false, so the first tap turns night mode on and the next tap
            // turns it off.
            boolean isNight = !mParams.getBoolean("news_change_nightmode", false);
            mParams.putBoolean("news_change_nightmode", isNight);
            if (mFuncListener != null) {
                mFuncListener.nightModeNext(isNight);
            }
        } else if (iShare instanceof ShareCollection) {
            // Only "1" counts as collected; an absent or other value is not, so a tap then stores
            // "1", and a tap from "1" stores "0".
            boolean isCollect = !"1".equals(mParams.getString("share_collect_state"));
            mParams.putString("share_collect_state", isCollect ? "1" : "0");
            if (mFuncListener != null) {
                mFuncListener.collectNext(isCollect);
            }
        }
    }

    private class FuncAdapter extends RecyclerView.Adapter<FuncAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final ImageView icon;
            final TextView name;

            Holder(LinearLayout item, ImageView icon, TextView name) {
                super(item);
                this.icon = icon;
                this.name = name;
            }
        }

        @Override
        public int getItemCount() {
            return mFuncPlats == null ? 0 : mFuncPlats.size();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            // With no itemWidth, four items fill Variable.WIDTH; for example, 1080 gives 270 px
            // per item.
            item.setLayoutParams(new RecyclerView.LayoutParams(itemWidth == 0 ? Variable.WIDTH / 4 : itemWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            item.addView(icon);
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setSingleLine(true);
            // Grey unless bind applies fontTextColor.
            name.setTextColor(0xFF666666);
            item.addView(name);
            return new Holder(item, icon, name);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final IShare iShare = mFuncPlats.get(position);
            holder.icon.setImageResource(iShare.getIcon(mIconRes));
            // The function name is shown when it is set; otherwise the plain name is shown.
            holder.name.setText(TextUtils.isEmpty(iShare.getFuncName()) ? iShare.getName() : iShare.getFuncName());
            int size = iconWidth > 0 ? iconWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
            LayoutParams iconParams = new LayoutParams(size, size);
            // itemPadding goes on both sides of the icon, and itemTopPadding above the icon and
            // again below the name.
            iconParams.setMargins(itemPadding, itemTopPadding, itemPadding, 0);
            holder.icon.setLayoutParams(iconParams);
            LayoutParams nameParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            nameParams.setMargins(0, 0, 0, itemTopPadding);
            holder.name.setLayoutParams(nameParams);
            if (fontSize != 0) {
                holder.name.setTextSize(fontSize);
            }
            if (fontTextColor != 0) {
                holder.name.setTextColor(fontTextColor);
            }
            // The listener is set on every bind, so a recycled row runs the function of its
            // current position.
            holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    onFuncClick(iShare);
                }
            });
        }
    }
}
