/*
 * Bottom bar built entirely in code. A rounded comment box fills the free width, followed by the
 * comment icon with its count and the star, share and save icons at a fixed 24dp. Each tap is
 * forwarded to the MixFooterLayoutListener if one is set; taps before then are ignored. The page
 * picks which icons show through isShow, setFaverEnable and setShareEnable, and updates the count
 * with setCommentNum.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.util.SizeUtils;

/**
 * Footer of the detail pages of the mixed media modules: a "write a comment" box, the comment
 * count (opens the comment list), favorite, share and, when shown, save picture. Built in code;
 * the taps go to the MixFooterLayoutListener.
 */
public class MixFooterViewLayout extends LinearLayout {

    private final TextView commentBox;
    private final TextView commentNumView;
    private final ImageView faverView;
    private final ImageView shareView;
    private final ImageView downloadView;
    private MixFooterLayoutListener listener;

    public MixFooterViewLayout(Context context) {
        this(context, null);
    }

    public MixFooterViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = SizeUtils.dp2px(12);
        // 12dp left and right, 6dp top and bottom. The same 12dp is reused as the comment box's
        // inner side padding.
        setPadding(padding, SizeUtils.dp2px(6), padding, SizeUtils.dp2px(6));

        commentBox = new TextView(context);
        commentBox.setText("写评论...");
        commentBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        commentBox.setTextColor(Color.parseColor("#999999"));
        commentBox.setGravity(Gravity.CENTER_VERTICAL);
        commentBox.setPadding(padding, 0, padding, 0);
        GradientDrawable boxBackground = new GradientDrawable();
        boxBackground.setColor(Color.parseColor("#f2f2f2"));
        boxBackground.setCornerRadius(SizeUtils.dp2px(16));
        commentBox.setBackground(boxBackground);
        // Width 0 with weight 1 gives the box all the width the icons leave, at a fixed 32dp
        // height.
        addView(commentBox, new LayoutParams(0, SizeUtils.dp2px(32), 1f));

        // All icons are platform drawables from android.R.
        ImageView commentView = icon(android.R.drawable.sym_action_chat);
        commentNumView = new TextView(context);
        commentNumView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        commentNumView.setTextColor(Color.parseColor("#666666"));
        // The comment icon and the count share one container, so a tap on either opens the comment
        // list.
        LinearLayout commentItem = new LinearLayout(context);
        commentItem.setGravity(Gravity.CENTER_VERTICAL);
        commentItem.addView(commentView, iconParams());
        commentItem.addView(commentNumView);
        // commentItem is not an ImageView, so addItem gives it a wrap-content size rather than the
        // 24dp square.
        addItem(commentItem);

        faverView = icon(android.R.drawable.btn_star_big_off);
        addItem(faverView);
        shareView = icon(android.R.drawable.ic_menu_share);
        addItem(shareView);
        downloadView = icon(android.R.drawable.ic_menu_save);
        addItem(downloadView);
        // Starts hidden; only isShow("1") shows it.
        downloadView.setVisibility(GONE);

        // Each click reads the listener field at tap time, so the listener may be set or swapped
        // after construction.
        commentBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.comment();
                }
            }
        });
        commentItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.goCommentList();
                }
            }
        });
        faverView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.goFaver();
                }
            }
        });
        shareView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.share();
                }
            }
        });
        downloadView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.downloadPic();
                }
            }
        });
    }

    private ImageView icon(int resId) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(resId);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return view;
    }

    private LayoutParams iconParams() {
        int size = SizeUtils.dp2px(24);
        return new LayoutParams(size, size);
    }

    private void addItem(View item) {
        // Icons get the 24dp square and anything else wraps its content. Every item gets 14dp of
        // space on its left.
        LayoutParams params = item instanceof ImageView ? iconParams()
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = SizeUtils.dp2px(14);
        addView(item, params);
    }

    public void setMixFooterLayoutListener(MixFooterLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * "1" shows the button that saves the picture; any other value hides it.
     */
    public void isShow(String showDownload) {
        // "0", "" and null all hide it, since "1".equals never throws on null.
        downloadView.setVisibility("1".equals(showDownload) ? VISIBLE : GONE);
    }

    public void setFaverEnable(boolean enable) {
        // GONE rather than INVISIBLE, so the remaining icons close up the gap.
        faverView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setShareEnable(boolean enable) {
        shareView.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * Returns the star view itself for callers that change its image or state.
     */
    public ImageView getFaver() {
        return faverView;
    }

    public TextView getCommentNumView() {
        return commentNumView;
    }

    public void setCommentNum(int num) {
        // 12 shows "12". 0 or a negative count clears and hides the text, leaving only the icon.
        commentNumView.setText(num > 0 ? String.valueOf(num) : "");
        commentNumView.setVisibility(num > 0 ? VISIBLE : GONE);
    }

    public interface MixFooterLayoutListener {
        void comment();

        void goCommentList();

        void goFaver();

        void share();

        void downloadPic();
    }
}
