/*
 * RecyclerView that sets a vertical LinearLayoutManager when constructed and relays each row's
 * attach and detach to one optional listener. The relay is registered once, in the constructor,
 * and reads the field on every event. So the listener can be set, replaced or cleared with null at
 * any time.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerChildAttachedListener;

/**
 * RecyclerView with a vertical linear layout by default that passes row attach and detach
 * events to one RecyclerChildAttachedListener.
 */
public class CCRecyclerView extends RecyclerView {

    private RecyclerChildAttachedListener childAttachedListener;

    public CCRecyclerView(Context context) {
        this(context, null);
    }

    public CCRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs after the superclass constructor, so it replaces any layout manager named in
        // the XML attributes. A later setLayoutManager call replaces it in turn.
        setLayoutManager(new LinearLayoutManager(context));
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (childAttachedListener != null) {
                    childAttachedListener.onChildViewAttachedToWindow(view);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (childAttachedListener != null) {
                    childAttachedListener.onChildViewDetachedFromWindow(view);
                }
            }
        });
    }

    public void setChildAttachedListener(RecyclerChildAttachedListener listener) {
        this.childAttachedListener = listener;
    }
}
