/*
 * Template base for inflated views: a subclass supplies a layout id and hook methods, and init
 * runs them in a fixed order. The constructor casts the context to Activity, so these views need
 * an Activity context or construction throws ClassCastException.
 */
package com.zenbefen.android.factory.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public abstract class AnchorShowBaseView extends FrameLayout implements View.OnClickListener {

    protected Context mContext;
    protected Activity mActivity;
    protected View root_view;

    public AnchorShowBaseView(Context context) {
        this(context, null);
    }

    public AnchorShowBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorShowBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mActivity = (Activity) context;
    }

    /**
     * Subclass constructors must call this. Hooks run in this order: initFirst, inflate, initView,
     * addView, then initData, initListener and initOther; initView sees root_view before it is
     * attached.
     */
    protected void init() {
        initFirst();
        root_view = LayoutInflater.from(mContext).inflate(setContentView(), null);
        initView();
        addView(root_view);
        initData();
        initListener();
        initOther();
    }


    protected abstract int setContentView();

    protected abstract void initFirst();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void initOther();

    /**
     * Empty default, so subclasses can pass this as a click listener and override only when they
     * need to.
     */
    @Override
    public void onClick(View v) {

    }
}
