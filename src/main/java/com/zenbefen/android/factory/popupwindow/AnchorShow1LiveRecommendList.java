/*
 * A full-width bottom popup that hosts a web component for a recommendation page. The component is
 * created and added on the first initData call and reused after that. Its page callbacks keep
 * pageFinished up to date, and scrollTop relies on that flag. The host forwards its onResume,
 * onPause and onDestroy calls here. While showing, onPause switches off the slide animation, and
 * onResume restores it 200 ms later.
 */
package com.zenbefen.android.factory.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.web.CompWebBase;
import com.zenbefen.android.factory.views.comp.web.ICompWebCallBack;
import com.zenbefen.android.factory.views.comp.web.ICompWebCallBackSimple;

public class AnchorShow1LiveRecommendList extends PopupWindow {

    private Context mContext;
    private Activity activity;
    private String sign;

    private RelativeLayout root;
    private CompWebBase webBase;

    /**
     * Set false by onPageStarted and true by onPageFinished. It starts false, so scrollTop does
     * nothing before the first page has loaded.
     */
    private boolean pageFinished = false;
    private ICompWebCallBack callBack = new ICompWebCallBackSimple() {
        @Override
        public void onPageStarted(String url) {
            super.onPageStarted(url);
            pageFinished = false;
        }

        @Override
        public void onPageFinished(String url) {
            pageFinished = true;
        }
    };

    public AnchorShow1LiveRecommendList(Activity activity, String sign) {
        // The activity's base context is used for inflating, resources and the handler. The
        // activity itself is only passed to the web component in setAttr.
        super(activity.getBaseContext());
        this.mContext = activity.getBaseContext();
        this.activity = activity;
        this.sign = sign;

        View rootView = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_live_style3_list, null);

        root = rootView.findViewById(R.id.recommend_root);

        setContentView(rootView);
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setAnimationStyle(R.style.ach1_anim_bottom_pop);
    }

    public void onResume() {
        if (webBase != null) {
            webBase.onResume();
        }
        // Posted on every resume, showing or not; update() applies the restored bottom animation
        // style to the popup.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                setAnimationStyle(R.style.ach1_anim_bottom_pop);
                update();
            }
        }, 200);
    }

    public void onPause() {
        if (webBase != null) {
            webBase.onPause();
        }
        if (isShowing()) {
            // Style 0 drops the slide animation for the showing popup until onResume puts it back.
            setAnimationStyle(0);
            update();
        }
    }

    public void onDestroy() {
        if (webBase != null) {
            webBase.onDestroy();
        }
    }

    /**
     * Only the first call uses recomendUrl; later calls ignore the argument and just call showData
     * on the existing component.
     */
    public void initData(String recomendUrl) {
        if (webBase == null) {
            webBase = CompUtil.getX5WebView(mContext);

            root.addView(webBase);
            webBase.setAttr(activity, sign, null);
            webBase.setData(recomendUrl);
            webBase.setCallBack(callBack);
            webBase.init();
        }
        webBase.showData();
    }

    public void reload() {
        // Needs initData to have run first, since webBase is null until then.
        webBase.reload();
    }

    public void scrollTop() {
        if (pageFinished) {
            webBase.scrollTo(0, 0);
        }
    }
}
