/*
 * Builds a horizontal bottom bar entirely in code and passes each tap to the inherited
 * MixBottomLayoutListener. The constructor adds the comment box, the icon-and-count items, the
 * hidden save icon and the danmu toggle, and only then calls initView, setListeners and
 * changeStyle(false). setCallBackListener wires the taps, and the setters update counts and icons
 * afterwards. changeStyle can be called again at any time to switch between day and night colors.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.util.SizeUtils;

/**
 * Bottom bar of the news and photo detail pages, style 2: a "write a comment" box, the comment
 * count (opens the comment list), praise, favorite and share, plus a save button for photo sets
 * and the danmu switch. Built in code; placed in a layout with the id detail_bottom_layout.
 */
public class NewsDetailBottomStyle2 extends NewsDetailBottomBaseView {

    /**
     * Day color of the comment box text and both counts; changeStyle(true) replaces it with
     * NIGHT_TEXT_COLOR.
     */
    private static final int TEXT_COLOR = Color.parseColor("#666666");
    private static final int NIGHT_TEXT_COLOR = Color.parseColor("#999999");

    private final TextView commentBox;
    private final TextView commentNumTv;
    private final TextView likeNumTv;
    private final ImageView likeIv;
    private final ImageView favorIv;
    private final ImageView shareIv;
    private final ImageView downloadIv;
    /**
     * Kept as a field so changeStyle can recolor the rounded box background in place instead of
     * building a new drawable.
     */
    private final GradientDrawable commentBoxBg = new GradientDrawable();

    public NewsDetailBottomStyle2(Context context) {
        this(context, null);
    }

    public NewsDetailBottomStyle2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = SizeUtils.dp2px(12);
        setPadding(padding, SizeUtils.dp2px(6), padding, SizeUtils.dp2px(6));

        commentBox = new TextView(context);
        commentBox.setText("写评论...");
        commentBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        commentBox.setGravity(Gravity.CENTER_VERTICAL);
        commentBox.setPadding(padding, 0, padding, 0);
        commentBoxBg.setCornerRadius(SizeUtils.dp2px(16));
        commentBox.setBackground(commentBoxBg);
        // Width 0 with weight 1 makes the box take whatever width is left after the fixed items
        // and the toggle.
        addView(commentBox, new LayoutParams(0, SizeUtils.dp2px(32), 1f));

        // The chat icon is not kept in a field; taps on it reach goCommentList through its
        // wrapper, which commentNumTv.getParent() finds.
        ImageView commentIv = icon(android.R.drawable.sym_action_chat);
        commentNumTv = countText();
        addItem(commentIv, commentNumTv);

        likeIv = icon(android.R.drawable.star_off);
        likeNumTv = countText();
        addItem(likeIv, likeNumTv);

        favorIv = icon(android.R.drawable.btn_star_big_off);
        addItem(favorIv, null);
        shareIv = icon(android.R.drawable.ic_menu_share);
        addItem(shareIv, null);
        downloadIv = icon(android.R.drawable.ic_menu_save);
        addItem(downloadIv, null);
        // Hidden until setIsPhoto(true); its wrapper stays in the row with its 14dp left margin,
        // so a small gap remains before the toggle.
        downloadIv.setVisibility(GONE);

        // The toggle gets the fixed id R.id.danmu_toggle so other code can look it up by id, and
        // it starts checked.
        RadioButton danmuToggle = new RadioButton(context);
        danmuToggle.setId(R.id.danmu_toggle);
        danmuToggle.setText("弹");
        danmuToggle.setChecked(true);
        addView(danmuToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Called only after every child has been added, so code that looks the children up finds
        // them; changeStyle(false) then applies the day palette.
        initView(this);
        setListeners();
        changeStyle(false);
    }

    private ImageView icon(int resId) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(resId);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return view;
    }

    private TextView countText() {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        view.setTextColor(TEXT_COLOR);
        return view;
    }

    /**
     * Wraps an icon and an optional count in a horizontal LinearLayout with a 14dp left margin.
     * The icon is forced to 24dp square, and FIT_CENTER scales the drawable into it. A null
     * countView leaves only the icon.
     */
    private void addItem(ImageView iconView, TextView countView) {
        LinearLayout item = new LinearLayout(getContext());
        item.setGravity(Gravity.CENTER_VERTICAL);
        int size = SizeUtils.dp2px(24);
        item.addView(iconView, new LayoutParams(size, size));
        if (countView != null) {
            item.addView(countView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = SizeUtils.dp2px(14);
        addView(item, params);
    }

    @Override
    public void setCallBackListener(MixBottomLayoutListener listener) {
        // Each click reads this.listener at tap time, so a null listener makes taps do nothing.
        // Every call attaches fresh click listeners, replacing the earlier ones.
        this.listener = listener;
        commentBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NewsDetailBottomStyle2.this.listener != null) {
                    NewsDetailBottomStyle2.this.listener.onCommentAction();
                }
            }
        });
        ((View) commentNumTv.getParent()).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NewsDetailBottomStyle2.this.listener != null) {
                    // Fires for taps anywhere on the wrapper found through
                    // commentNumTv.getParent(), on the chat icon or the number alike, while the
                    // box opens a new comment instead.
                    NewsDetailBottomStyle2.this.listener.goCommentList();
                }
            }
        });
        ((View) likeIv.getParent()).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NewsDetailBottomStyle2.this.listener != null) {
                    NewsDetailBottomStyle2.this.listener.onSupportAction();
                }
            }
        });
        favorIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NewsDetailBottomStyle2.this.listener != null) {
                    NewsDetailBottomStyle2.this.listener.onFaverAction();
                }
            }
        });
        shareIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NewsDetailBottomStyle2.this.listener != null) {
                    NewsDetailBottomStyle2.this.listener.onShareAction();
                }
            }
        });
        // Attached even while hidden; a GONE view gets no taps, so this only fires once
        // setIsPhoto(true) has shown it.
        downloadIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NewsDetailBottomStyle2.this.listener != null) {
                    NewsDetailBottomStyle2.this.listener.onDownloadPicAction();
                }
            }
        });
    }

    @Override
    public void changeStyle(boolean isNightMode) {
        // Only backgrounds and text colors change; the icons keep the same drawables in both
        // modes.
        setBackgroundColor(isNightMode ? Color.parseColor("#222222") : Color.WHITE);
        commentBoxBg.setColor(isNightMode ? Color.parseColor("#333333") : Color.parseColor("#f2f2f2"));
        int textColor = isNightMode ? NIGHT_TEXT_COLOR : TEXT_COLOR;
        commentBox.setTextColor(textColor);
        commentNumTv.setTextColor(textColor);
        likeNumTv.setTextColor(textColor);
    }

    @Override
    public void setCommentNum(String commentNum) {
        // Null, empty and exactly "0" all show a blank label: "0" shows nothing and "12" shows
        // "12", while other strings such as "00" are shown as given.
        boolean none = TextUtils.isEmpty(commentNum) || "0".equals(commentNum);
        commentNumTv.setText(none ? "" : commentNum);
    }

    @Override
    public void setLikeNum(String num, boolean isSupport) {
        // Same blank rule as setCommentNum; the star icon is swapped separately from the count,
        // based on isSupport.
        boolean none = TextUtils.isEmpty(num) || "0".equals(num);
        likeNumTv.setText(none ? "" : num);
        likeIv.setImageResource(isSupport ? android.R.drawable.star_on : android.R.drawable.star_off);
    }

    /**
     * Shows whether the page is in the user's favorites.
     */
    public void favorCallBack(boolean isFavor) {
        // Sets both the selected state and the drawable, so code reading isSelected() through
        // getFavor() sees the same state the icon shows.
        favorIv.setSelected(isFavor);
        favorIv.setImageResource(isFavor ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    /**
     * A photo set also offers to save the current picture.
     */
    public void setIsPhoto(boolean isPhoto) {
        downloadIv.setVisibility(isPhoto ? VISIBLE : GONE);
    }

    @Override
    public ImageView getFavor() {
        return favorIv;
    }

    @Override
    public ImageView getLike() {
        // getLike and getSupportIv return the same star view, so changes made through either one
        // affect a single view.
        return likeIv;
    }

    @Override
    public ImageView getSupportIv() {
        return likeIv;
    }

    @Override
    public TextView getSupportTv() {
        return likeNumTv;
    }

    @Override
    public TextView getCommentNumView() {
        return commentNumTv;
    }
}
