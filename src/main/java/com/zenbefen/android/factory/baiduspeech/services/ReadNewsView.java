/*
 * Builds both window views in code when asked and keeps references to the parts that later change:
 * the covers, title, previous/play/next and download. Each button forwards to the IReadNewsAction
 * given to setOnClickAction, which is read at click time, so the action may be set before or after
 * the views are built; with no action set, a click does nothing. The update methods write only
 * into views already created, checking each for null, so calling them before initFloatView or
 * initSpreadView skips the missing views. Subclasses reuse cover, text and dp to build other
 * layouts.
 */
package com.zenbefen.android.factory.baiduspeech.services;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.baiduspeech.beans.NewsHistoryBean;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/**
 * The read-aloud window, built in code. Folded it is the article's round cover; unfolded a
 * dark panel at the bottom: cover and title, previous / pause-play / next, and settings,
 * download, fold and close.
 */
public class ReadNewsView implements IReadNewsView {

    protected final Context mContext;
    protected final float density;
    protected IReadNewsAction action;
    protected CircleImageView floatCover;
    protected CircleImageView spreadCover;
    protected TextView titleView;
    protected TextView preView;
    protected TextView playView;
    protected TextView nextView;
    protected TextView downloadView;

    public ReadNewsView(Context context) {
        mContext = context;
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Rounds to the nearest pixel. With density 2.75, dp(15) is 41.25, which becomes 41.
     */
    protected int dp(float value) {
        return Math.round(value * density);
    }

    @Override
    public View initFloatView() {
        floatCover = cover(48);
        return floatCover;
    }

    /**
     * Sets a square size in pixels, e.g. 48 dp at density 2 gives 96 by 96. These generic params
     * are converted by a LinearLayout parent when the cover is added to it.
     */
    protected CircleImageView cover(int sizeDp) {
        CircleImageView cover = new CircleImageView(mContext);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cover.setBorderWidth(dp(2));
        cover.setBorderColor(Color.WHITE);
        // A grey fill behind the image, visible while no cover has been loaded.
        cover.setBackgroundColor(0xFF666666);
        cover.setLayoutParams(new ViewGroup.LayoutParams(dp(sizeDp), dp(sizeDp)));
        return cover;
    }

    @Override
    public View initSpreadView() {
        LinearLayout panel = new LinearLayout(mContext);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(dp(15), dp(12), dp(15), dp(12));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xEE222222);
        // Radii go in x/y pairs per corner: top-left, top-right, bottom-right, bottom-left. Only
        // the top two corners are rounded, and the square bottom edge sits on the screen's bottom.
        bg.setCornerRadii(new float[]{dp(10), dp(10), dp(10), dp(10), 0, 0, 0, 0});
        panel.setBackground(bg);

        LinearLayout top = new LinearLayout(mContext);
        top.setGravity(Gravity.CENTER_VERTICAL);
        spreadCover = cover(44);
        top.addView(spreadCover);
        titleView = text(15, Color.WHITE);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 gives the title all the space right of the cover. A long title
        // therefore wraps to two lines and ends in an ellipsis instead of pushing the cover out.
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        tp.leftMargin = dp(10);
        top.addView(titleView, tp);
        panel.addView(top);

        LinearLayout controls = new LinearLayout(mContext);
        controls.setGravity(Gravity.CENTER);
        controls.setPadding(0, dp(12), 0, dp(8));
        preView = button("上一篇", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action != null) {
                    action.onBackAction();
                }
            }
        });
        playView = button("暂停", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action != null) {
                    action.onPlayAction();
                }
            }
        });
        // 17 sp, against the 14 sp every other button gets from button().
        playView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        nextView = button("下一篇", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action != null) {
                    action.onNextAction();
                }
            }
        });
        // Equal weights split the row into three equal columns. Because previous and next are
        // hidden with INVISIBLE, their space is kept and play stays in the middle.
        controls.addView(preView, weight());
        controls.addView(playView, weight());
        controls.addView(nextView, weight());
        panel.addView(controls);

        LinearLayout menu = new LinearLayout(mContext);
        menu.setGravity(Gravity.CENTER);
        menu.addView(button("设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action != null) {
                    action.onSettingAction();
                }
            }
        }), weight());
        downloadView = button("下载", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action != null) {
                    action.onDownLoadAction();
                }
            }
        });
        menu.addView(downloadView, weight());
        menu.addView(button("收起", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action != null) {
                    action.onCloseSpread();
                }
            }
        }), weight());
        menu.addView(button("关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action != null) {
                    action.onStopAction();
                }
            }
        }), weight());
        panel.addView(menu);
        return panel;
    }

    /**
     * A new params object on every call, so no two children share one LayoutParams instance.
     */
    private LinearLayout.LayoutParams weight() {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
    }

    protected TextView text(int sp, int color) {
        TextView t = new TextView(mContext);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        t.setTextColor(color);
        return t;
    }

    /**
     * A light grey, centred 14 sp label with 8 dp of padding above and below, which enlarges the
     * touch area.
     */
    private TextView button(String label, View.OnClickListener listener) {
        TextView b = text(14, 0xFFDDDDDD);
        b.setText(label);
        b.setGravity(Gravity.CENTER);
        b.setPadding(0, dp(8), 0, dp(8));
        b.setOnClickListener(listener);
        return b;
    }

    @Override
    public void setOnClickAction(IReadNewsAction action) {
        this.action = action;
    }

    @Override
    public void hideLastNextAction(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
        if (preView != null) {
            preView.setVisibility(View.INVISIBLE);
        }
        if (nextView != null) {
            nextView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void updateByData(NewsHistoryBean bean, String filePath, String fileName) {
        if (bean == null) {
            return;
        }
        if (titleView != null) {
            titleView.setText(bean.getTitle());
        }
        if (preView != null) {
            preView.setVisibility(View.VISIBLE);
        }
        if (nextView != null) {
            nextView.setVisibility(View.VISIBLE);
        }
        if (floatCover != null) {
            ImageLoaderUtil.loadingImg(mContext, bean.getIndexPic(), floatCover, dp(48), dp(48));
        }
        if (spreadCover != null) {
            ImageLoaderUtil.loadingImg(mContext, bean.getIndexPic(), spreadCover, dp(44), dp(44));
        }
        if (downloadView != null) {
            downloadView.setText("下载");
        }
    }

    @Override
    public void updatePlayState(int state) {
        if (playView != null) {
            // Any state other than 0 shows the play label, not only 1.
            playView.setText(state == 0 ? "暂停" : "播放");
        }
    }

    @Override
    public View getNextIcon() {
        return nextView;
    }

    @Override
    public View getPreIcon() {
        return preView;
    }

    @Override
    public View getPlayIcon() {
        return playView;
    }

    @Override
    public void setDownloadMenu(boolean show) {
        if (downloadView != null) {
            // GONE removes the download column, so the other three menu buttons share the row.
            downloadView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void updateDownloadState(boolean done) {
        if (downloadView != null) {
            // Only the text changes. The button stays clickable in both states, so further taps
            // still reach onDownLoadAction.
            downloadView.setText(done ? "已下载" : "下载中");
        }
    }
}
