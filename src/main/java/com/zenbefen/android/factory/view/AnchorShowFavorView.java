/*
 * Wraps an AnchorShowFavorLayout in an inflated layout and forwards like requests to it. Each
 * constructor runs the base class's init, which inflates the layout and finds the favor layout
 * before addHeart can be called. The other hooks are left empty.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.modanchorshowbase.R;

/**
 * 点赞 控制view
 */

public class AnchorShowFavorView extends AnchorShowBaseView {
    private RelativeLayout view_favor_widgets;
    private AnchorShowFavorLayout live_fl_live_favor;

    public AnchorShowFavorView(Context context) {
        super(context);
        init();
    }

    public AnchorShowFavorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public AnchorShowFavorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    @Override
    protected int setContentView() {
        return R.layout.anchor_favor_view_layout;
    }

    @Override
    protected void initFirst() {

    }

    @Override
    protected void initView() {
        // The cast requires the layout's live_fl_live_favor element to be an
        // AnchorShowFavorLayout.
        view_favor_widgets = (RelativeLayout) root_view.findViewById(R.id.view_favor_widgets);
        live_fl_live_favor = (AnchorShowFavorLayout) root_view.findViewById(R.id.live_fl_live_favor);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initOther() {

    }

    /**
     * Each call adds exactly one heart through addHeart.
     */
    public void sendLike() {
        addHeart();
    }

    public void addHeart() {
        live_fl_live_favor.addHeart();
    }


}
