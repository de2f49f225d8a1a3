/*
 * Extends the bridge web view with two listeners: scroll changes are passed on as vertical
 * positions, and every text selection menu is started with its callback wrapped in CopyWatcher.
 * CopyWatcher hands each call to the original callback unchanged and only notices a tap on the
 * copy item, calling onCopy first.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;

/**
 * Bridge web view of the news detail pages that reports its vertical scrolling, and tells when
 * the user copies selected text.
 */
public class ObservableX5WebView extends SimpleBridgeWebView {

    private OnScrollChangedListener onScrollChangedListener;
    private OnActionModeSelectListener onActionModeSelectListener;

    public ObservableX5WebView(Context context) {
        super(context);
    }

    public ObservableX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    public void setOnActionModeSelectListener(OnActionModeSelectListener listener) {
        this.onActionModeSelectListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Same vertical-only scroll report as in ObservableWebView, made after the superclass has
        // handled the scroll.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(t, oldt);
        }
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        // Both startActionMode overloads wrap the callback, so selection menus get copy detection
        // whichever overload the system calls.
        return super.startActionMode(new CopyWatcher(callback));
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        return super.startActionMode(new CopyWatcher(callback), type);
    }

    /**
     * Passes everything to the selection menu's own callback and notes a tap on copy.
     */
    private class CopyWatcher extends ActionMode.Callback2 {

        /**
         * CopyWatcher extends Callback2 so a floating menu can still ask where the selection is; a
         * plain Callback has no onGetContentRect.
         */
        private final ActionMode.Callback callback;

        CopyWatcher(ActionMode.Callback callback) {
            this.callback = callback;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return callback.onCreateActionMode(mode, menu);
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return callback.onPrepareActionMode(mode, menu);
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Checked before delegating, so onCopy runs before the original callback handles the
            // copy; the result returned is still the original callback's.
            if (item.getItemId() == android.R.id.copy && onActionModeSelectListener != null) {
                onActionModeSelectListener.onCopy();
            }
            return callback.onActionItemClicked(mode, item);
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            callback.onDestroyActionMode(mode);
        }

        @Override
        public void onGetContentRect(ActionMode mode, android.view.View view, android.graphics.Rect outRect) {
            // A wrapped Callback2 keeps positioning its own menu; otherwise Callback2's default
            // reports the whole view as the content rectangle.
            if (callback instanceof ActionMode.Callback2) {
                ((ActionMode.Callback2) callback).onGetContentRect(mode, view, outRect);
            } else {
                super.onGetContentRect(mode, view, outRect);
            }
        }
    }

    public interface OnScrollChangedListener {
        /**
         * @param t    the new vertical scroll position
         * @param oldt the previous one
         */
        void onScrollChanged(int t, int oldt);
    }

    /**
     * Called with no arguments, so the listener learns that copy was tapped but not which text was
     * copied.
     */
    public interface OnActionModeSelectListener {
        void onCopy();
    }
}
