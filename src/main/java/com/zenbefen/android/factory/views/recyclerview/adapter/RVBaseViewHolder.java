/*
 * Gives each RecyclerView row a cache of its child views keyed by id, so findViewById runs at most
 * once for each id that is found while the holder lives. Every setter goes through retrieveView
 * and does nothing when the id is not under itemView, so a missing view never throws. The image
 * setters pass the found view and the row's context on to ImageLoaderUtil.
 */
package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/**
 * ViewHolder that finds child views by id once and keeps them, with small helpers to fill them.
 */
public class RVBaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Only views that were found are stored, so an id that is missing is searched again on every
     * call.
     */
    private final SparseArray<View> views = new SparseArray<>();

    /**
     * The row view, the same as ViewHolder's; some holders set it again in their constructors.
     */
    public View itemView;

    public RVBaseViewHolder(View itemView) {
        super(itemView);
        // retrieveView searches from this field, so a subclass that sets it again changes where
        // later lookups look; views already cached stay as they are.
        this.itemView = itemView;
    }

    /**
     * Position of this row in the adapter, for callers written against newer RecyclerView
     * versions.
     */
    public int getAbsoluteAdapterPosition() {
        // Can be NO_POSITION, for example while the holder is not bound to an item.
        return getAdapterPosition();
    }

    /**
     * Returns the child view with the given id, looked up on first use and cached after that.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T retrieveView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        // Unchecked cast: a wrong T fails with ClassCastException at the caller's assignment, not
        // here, and a missing view comes back as null.
        return (T) view;
    }

    public void setTextView(int viewId, CharSequence text) {
        TextView textView = retrieveView(viewId);
        if (textView != null) {
            // Null text becomes empty, so a recycled row doesn't keep the text of the item it
            // showed before.
            textView.setText(text == null ? "" : text);
        }
    }

    public void setTextView(int viewId, CharSequence text, int textColor) {
        // Goes through the one-argument setter first so that null still becomes empty; the second
        // lookup is served from the cache.
        setTextView(viewId, text);
        TextView textView = retrieveView(viewId);
        if (textView != null) {
            textView.setTextColor(textColor);
        }
    }

    public void setImageView(int viewId, String url, int width, int height) {
        ImageView imageView = retrieveView(viewId);
        if (imageView != null) {
            ImageLoaderUtil.loadingImg(itemView.getContext(), url, imageView, width, height);
        }
    }

    /**
     * Loads the picture at url, showing placeholderRes until it is there.
     */
    public void setImageView(int viewId, String url, int width, int height, int placeholderRes) {
        ImageView imageView = retrieveView(viewId);
        if (imageView != null) {
            ImageLoaderUtil.loadingImg(itemView.getContext(), url, imageView, placeholderRes, width, height);
        }
    }

    public void setImageResource(int viewId, int resId) {
        ImageView imageView = retrieveView(viewId);
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    public void setBackgroundDrawable(int viewId, int resId) {
        View view = retrieveView(viewId);
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = retrieveView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Kept under its old spelling for the callers; same as setVisibility(int, boolean).
     */
    public void setVisibiity(int viewId, boolean visible) {
        setVisibility(viewId, visible);
    }

    public void setVisibility(int viewId, boolean visible) {
        // false maps to GONE, not INVISIBLE, so the hidden view takes no space.
        setVisibility(viewId, visible ? View.VISIBLE : View.GONE);
    }

    public void setVisibility(int viewId, int visibility) {
        View view = retrieveView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
