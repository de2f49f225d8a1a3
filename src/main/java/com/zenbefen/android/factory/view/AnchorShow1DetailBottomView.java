/*
 * Builds the bottom bar of a live-show detail screen: an inflated layout with a chat entry, gift
 * and heart counter, plus a row of five icon buttons created in code. Every click is forwarded as
 * one of the BOTTOM_ACTION_* codes to a single OnBottomViewListener, so that listener must be set
 * before the user can tap. Call order matters: setNewLiveDelivery picks the icon set and the flag
 * that setIsAnchor reads to arrange the row, and setTimeStatus only takes effect at the next
 * checkMenuState pass. checkMenuState shows or hides the chat entry and the row, while
 * checkSilenceState fetches the mute state and switches the chat entry between its two modes.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;

/**
 * Extends FrameLayout only to hold the inflated layout as its single child.
 */
public class AnchorShow1DetailBottomView extends FrameLayout {

    /**
     * Codes passed to OnBottomViewListener.onBottomView; BOTTOM_ACTION_CHAT is sent from the chat
     * entry by both initListener and allowWords.
     */
    public static final int BOTTOM_ACTION_CHAT = 0;
    public static final int BOTTOM_ACTION_SHOW_CHAT = 1;
    public static final int BOTTOM_ACTION_SHARE = 2;
    public static final int BOTTOM_ACTION_UPDATE = 3;
    public static final int BOTTOM_ACTION_ANCHOR_ACTION = 4;
    public static final int BOTTOM_ACTION_GIFT = 5;
    public static final int BOTTOM_ACTION_SHOW_MENU = 6;

    protected View root_view;
    protected Context mContext;
    private TextView anchorshow1_detail_chat;
    private ImageView anchorshow1_detail_gift;
    private ImageView anchorshow1_detail_heart;
    /**
     * The five menu icons are built by getImageView and are attached to menuRoot only by
     * setIsAnchor, so they are not on screen before it runs.
     */
    private ImageView menuClear;
    public ImageView menuHostFunc;
    public ImageView menuMore;
    private ImageView menuShare;
    private ImageView menuRefresh;
    private View giftRoot;
    private LinearLayout menuRoot;
    private TextView tvHeartNum;
    public OnBottomViewListener bottomViewListener;
    /**
     * Marker put by setIsAnchor on the one menu icon that checkMenuState keeps visible while the
     * row is hidden.
     */
    public final String ignoreTag = "ignore";

    /**
     * True while the chat entry shows the muted text and ignores taps.
     */
    private boolean silenceState;
    public boolean isAnchor = false;
    public boolean isAllowReward = false;
    /**
     * Starts at -1, so checkMenuState does not hide the refresh icon until setTimeStatus(2) is
     * called.
     */
    private int timeStatus = -1;
    /**
     * Read by setIsAnchor to choose the row arrangement, so setNewLiveDelivery must be called
     * before setIsAnchor.
     */
    private boolean newLiveDelivery = false;

    public void setOnBottomViewListener(OnBottomViewListener listener) {
        this.bottomViewListener = listener;
    }

    public View getHostMenu() {
        return menuHostFunc;
    }

    public View getMenuMore() {
        return menuMore;
    }

    public interface OnBottomViewListener {
        void onBottomView(int action);
    }


    public AnchorShow1DetailBottomView(Context context) {
        this(context, null);
    }

    public AnchorShow1DetailBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorShow1DetailBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();

    }

    protected void init() {
        // Inflated without a parent, so the layout root's own size attributes are dropped and
        // addView gives it FrameLayout's default match-parent params.
        root_view = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_detail_video_bottomview, null);
        addView(root_view);
        // initView must run first because initListener attaches listeners to the views it looks up
        // and creates.
        initView();
        initListener();

    }


    private void initView() {
        anchorshow1_detail_chat = root_view.findViewById(R.id.anchorshow1_detail_chat);
        anchorshow1_detail_gift = root_view.findViewById(R.id.anchorshow1_detail_gift);
        anchorshow1_detail_heart = root_view.findViewById(R.id.anchorshow1_detail_heart);
        tvHeartNum = root_view.findViewById(R.id.anchorshow1_detail_heart_num);
        giftRoot = root_view.findViewById(R.id.anchorshow1_gif_enter_root);
        menuRoot = root_view.findViewById(R.id.anchorshow1_menu_root);
        // INVISIBLE keeps the gift area's space reserved until setIsAnchor sets it VISIBLE or
        // GONE.
        giftRoot.setVisibility(View.INVISIBLE);
        menuClear = getImageView();
        menuHostFunc = getImageView();
        menuMore = getImageView();
        menuShare = getImageView();
        menuRefresh = getImageView();
    }

    /**
     * Each call returns a new 34 dp square icon with an 11 dp end margin; LinearLayout params are
     * used because the icons are added to the menuRoot LinearLayout.
     */
    private ImageView getImageView() {
        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(34), SizeUtils.dp2px(34));
        layoutParams.setMarginEnd(SizeUtils.dp2px(11));
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }


    /**
     * Each listener calls bottomViewListener directly with its action code, so a tap before
     * setOnBottomViewListener has no listener to reach.
     */
    private void initListener() {
        anchorshow1_detail_chat.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                bottomViewListener.onBottomView(BOTTOM_ACTION_CHAT);
            }
        });
        menuClear.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                bottomViewListener.onBottomView(BOTTOM_ACTION_SHOW_CHAT);
            }
        });
        menuShare.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                bottomViewListener.onBottomView(BOTTOM_ACTION_SHARE);
            }
        });
        anchorshow1_detail_gift.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                bottomViewListener.onBottomView(BOTTOM_ACTION_GIFT);
            }
        });
        menuRefresh.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                bottomViewListener.onBottomView(BOTTOM_ACTION_UPDATE);
            }
        });
        menuHostFunc.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                bottomViewListener.onBottomView(BOTTOM_ACTION_ANCHOR_ACTION);
            }
        });
        menuMore.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                bottomViewListener.onBottomView(BOTTOM_ACTION_SHOW_MENU);
            }
        });
    }

    /**
     * Stores the flag that checkMenuState reapplies, so the gift button's VISIBLE or GONE state
     * survives every later menu toggle.
     */
    public void setIsAllowReward(boolean isAllowReward) {
        this.isAllowReward = isAllowReward;
        if (isAllowReward) {
            Util.setVisibility(anchorshow1_detail_gift, VISIBLE);
        } else {
            Util.setVisibility(anchorshow1_detail_gift, GONE);
        }
    }

    /**
     * Switches all six image views between two icon sets; menuMore gets the same drawable in both.
     * Clearing menuClear's selected state makes its selector start in the unselected look.
     */
    public void setNewLiveDelivery(boolean newLiveDelivery) {
        this.newLiveDelivery = newLiveDelivery;
        ThemeUtil.setImageResource(menuMore, R.drawable.ach1_live_more);
        if (newLiveDelivery) {
            ThemeUtil.setImageResource(menuHostFunc, R.drawable.ach1_live_menu);
            ThemeUtil.setImageResource(menuClear, R.drawable.ach1_live_clear_selector);
            ThemeUtil.setImageResource(menuShare, R.drawable.ach1_live_share);
            ThemeUtil.setImageResource(menuRefresh, R.drawable.ach1_live_refresh);
            ThemeUtil.setImageResource(anchorshow1_detail_gift, R.drawable.ach1_live_gift_enter);
            ThemeUtil.setImageResource(anchorshow1_detail_heart, R.drawable.ach1_live_heart);
        } else {
            ThemeUtil.setImageResource(menuHostFunc, R.drawable.anchorshow1_detail_anchor_action);
            ThemeUtil.setImageResource(menuClear, R.drawable.anchorshow1_video_chat_selector);
            ThemeUtil.setImageResource(menuShare, R.drawable.anchorshow1_share_icon);
            ThemeUtil.setImageResource(menuRefresh, R.drawable.anchorshow1_icon_update);
            ThemeUtil.setImageResource(anchorshow1_detail_gift, R.drawable.anchorshow1_detail_footer_gift);
            ThemeUtil.setImageResource(anchorshow1_detail_heart, R.drawable.anchorshow1_heart_icon);
        }
        menuClear.setSelected(false);
    }

    /**
     * Returns this for chaining; the new value is used only by the next checkMenuState, reached
     * through updateView, setIsAnchor or showOrHideChatView.
     */
    public AnchorShow1DetailBottomView setTimeStatus(int timeStatus) {
        this.timeStatus = timeStatus;
        return this;
    }

    public void updateView() {
        checkMenuState(true);
    }

    /**
     * Rebuilds the row from scratch; removeAllViews is needed because adding an icon that still
     * has a parent throws IllegalStateException. New style: the anchor gets host, clear and share
     * with the gift area gone, and a viewer gets refresh and more. Classic style: clear comes
     * first, then share and host for the anchor or refresh and share for a viewer.
     */
    public void setIsAnchor(boolean isAnchor) {
        this.isAnchor = isAnchor;
        menuRoot.removeAllViews();
        if (newLiveDelivery) {
            if (isAnchor) {
                menuRoot.addView(menuHostFunc);
                // Tags are never removed here, so an icon tagged in one call stays exempt from
                // hiding in later calls.
                menuClear.setTag(ignoreTag);
                menuRoot.addView(menuClear);
                menuRoot.addView(menuShare);
                giftRoot.setVisibility(View.GONE);
            } else {
                menuRoot.addView(menuRefresh);
                menuMore.setTag(ignoreTag);
                menuRoot.addView(menuMore);
                giftRoot.setVisibility(View.VISIBLE);
            }
        } else {
            giftRoot.setVisibility(View.VISIBLE);
            menuClear.setTag(ignoreTag);
            menuRoot.addView(menuClear);
            if (isAnchor) {
                menuRoot.addView(menuShare);
                menuRoot.addView(menuHostFunc);
            } else {
                menuRoot.addView(menuRefresh);
                menuRoot.addView(menuShare);
            }
        }

        // Reapplies the reward state and shows the full row, since the icons were just re-added.
        setIsAllowReward(isAllowReward);
        checkMenuState(true);
    }

    /**
     * Hidden for 0 or negative counts. Below 10000 the plain number is shown; for 25000, integer
     * division gives 2, which is formatted into the anchor_heart_count string.
     */
    public void setHeartNum(int number) {
        String text = String.valueOf(number);
        Util.setVisibility(tvHeartNum, number > 0 ? VISIBLE : GONE);
        if (number >= 10000) {
            text = String.format(mContext.getString(R.string.anchor_heart_count), number / 10000);
        }
        Util.setText(tvHeartNum, text);
    }

    /**
     * With show true, the chat entry and all icons become visible and menuClear is unselected;
     * with false, the chat entry and untagged icons become INVISIBLE and menuClear is selected.
     * The ImageView cast relies on menuRoot holding only the icons added by setIsAnchor.
     */
    private void checkMenuState(boolean show) {
        anchorshow1_detail_chat.setVisibility(show ? VISIBLE : INVISIBLE);
        menuClear.setSelected(!show);

        // views tagged with ignoreTag stay visible regardless of the menu state
        for (int i = 0; i < menuRoot.getChildCount(); i++) {
            ImageView imageView = (ImageView) menuRoot.getChildAt(i);
            if (!TextUtils.equals(ignoreTag, (String) imageView.getTag())) {
                imageView.setVisibility(show ? VISIBLE : INVISIBLE);
            } else {
                imageView.setVisibility(VISIBLE);
            }
        }
        // Runs after the loop, which sets every child VISIBLE or INVISIBLE, so a viewer's refresh
        // button stays hidden when it is in menuRoot.
        if (!isAnchor && timeStatus == 2) {
            Util.setVisibility(menuRefresh, GONE);
        }
        if (isAllowReward) {
            Util.setVisibility(anchorshow1_detail_gift, VISIBLE);
        } else {
            Util.setVisibility(anchorshow1_detail_gift, GONE);
        }
    }

    /**
     * clear true hides the chat entry and the untagged icons; false shows them.
     */
    public void showOrHideChatView(boolean clear) {
        checkMenuState(!clear);
    }

    /**
     * 检查禁言状态
     */
    public void checkSilenceState(String api) {
        // Only a response that passes isValidData is parsed; on error or invalid data the chat
        // entry is left in its current mode.
        DataRequestUtil.getInstance(mContext).request(api, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                if (ValidateHelper.isValidData(mContext, s, false)) {
                    String silence = AnchorShowJsonUtil.parseSilenceState(s);
                    silenceState = ConvertUtils.toBoolean(silence);
                    if (silenceState) {
                        forbiddenWords();
                    } else {
                        allowWords();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {

            }
        });
    }

    /**
     * Replaces the chat entry's listener with a no-op, so taps do nothing until allowWords
     * installs a working one again.
     */
    public void forbiddenWords() {
        silenceState = true;
        anchorshow1_detail_chat.setText("禁言中...");
        anchorshow1_detail_chat.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
            }
        });
    }

    /**
     * Restores the same chat action that initListener first installed.
     */
    public void allowWords() {
        silenceState = false;
        anchorshow1_detail_chat.setText("说点什么...");
        anchorshow1_detail_chat.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                bottomViewListener.onBottomView(BOTTOM_ACTION_CHAT);
            }
        });
    }
}
