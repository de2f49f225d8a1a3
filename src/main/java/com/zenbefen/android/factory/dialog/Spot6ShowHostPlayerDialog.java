/*
 * A full-screen transparent overlay for playing a recorded stream. It shows the anchor's avatar
 * and name, a play/pause button, a seek bar and a remaining-time label. Playback itself is left to
 * the hosting ModSpotLivePlayActivity and the TencentLivePlayer. The views are bound in onCreate,
 * so setRecordData, setMax, setProgress and setTimeProgress may only be called once the dialog has
 * been created. Seek bar changes go straight to the activity, which is registered as the bar's
 * listener. Both the close button and the back key release the player, dismiss the dialog and
 * finish the activity.
 */
package com.zenbefen.android.factory.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbefen.android.factory.ModSpotLivePlayActivity;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePlayer;
import com.zenbefen.android.factory.modspotstyle6.R;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.ResourceUtils;

public class Spot6ShowHostPlayerDialog extends Dialog implements View.OnClickListener {

    protected Context mContext;

    private ModSpotLivePlayActivity modSpotLivePlayActivity;

    protected View view_root;
    protected View view_parent;
    protected View view_live;
    private LinearLayout view_control_layout;
    public ImageView tv_control;
    public TextView tv_live_type;

    private SeekBar sb_control;
    private TencentLivePlayer tencentLivePlayer;
    protected ImageView iv_live_close;

    protected RoundImageView iv_anchor_avatar;

    public TextView tv_anchor_name, live_view_times;
    public TextView tv_live_earnings, tv_anchor_person_num;

    private SpotBean mLiveRecordBean;
    public View paly_tag;

    public Spot6ShowHostPlayerDialog(Context context, ModSpotLivePlayActivity modSpotLivePlayActivity, TencentLivePlayer tencentLivePlayer, SpotBean liveRecordBean) {
        super(context, R.style.Dialog_Fullscreen_Transparent);
        this.mContext = context;
        this.modSpotLivePlayActivity = modSpotLivePlayActivity;
        this.tencentLivePlayer = tencentLivePlayer;
        mLiveRecordBean = liveRecordBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spot_tx_live_view_play_popupwindow);
        // Default cancelling is turned off, so the back key is handled only by onKeyDown below,
        // which also tears down the player and the activity.
        setCancelable(false);
        init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // This handles back the same way as the close button: release the player if there is
            // one, dismiss, then finish the hosting activity.
            case KeyEvent.KEYCODE_BACK:
                if (tencentLivePlayer != null) {
                    tencentLivePlayer.releasePlay();
                }
                this.dismiss();
                modSpotLivePlayActivity.finish();
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void init() {
        initView();
        initListener();
    }

    private void initView() {
        view_root = findViewById(R.id.play_view_parent);
        iv_live_close = (ImageView) view_root.findViewById(R.id.iv_live_close);
        // This looks up the same id as view_root, and View.findViewById returns the view itself
        // when the id matches. Both fields therefore refer to one view.
        view_parent = view_root.findViewById(R.id.play_view_parent);
        view_live = view_root.findViewById(R.id.view_live);
        iv_live_close.setVisibility(View.VISIBLE);
        live_view_times = (TextView) view_root.findViewById(R.id.live_view_times);
        iv_anchor_avatar = (RoundImageView) view_root.findViewById(R.id.iv_anchor_avatar);
        tv_anchor_name = (TextView) view_root.findViewById(R.id.tv_anchor_name);

        paly_tag = view_root.findViewById(R.id.paly_tag);
        tv_live_type = (TextView) view_root.findViewById(R.id.tv_live_type);
        tv_live_earnings = (TextView) view_root.findViewById(R.id.tv_live_earnings);
        tv_anchor_person_num = (TextView) view_root.findViewById(R.id.tv_live_person_num);

        // When a record bean is given, the tag switches to the recorded style: a gray background,
        // the "record" label, and the earnings text shown.
        if (mLiveRecordBean != null) {
            paly_tag.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.spot_tx_review_oavl_gray));
            tv_live_type.setText(ResourceUtils.getString(R.string.live_type_record));
            tv_live_earnings.setVisibility(View.VISIBLE);
        }

        view_control_layout = (LinearLayout) view_root.findViewById(R.id.live_view_control_layout);

        tv_control = (ImageView) view_root.findViewById(R.id.live_view_tv_control);
        sb_control = (SeekBar) view_root.findViewById(R.id.live_view_sb_control);

        // The tag mirrors the icon. true goes with the play image and false with the pause image,
        // and onClick keeps the two in step.
        tv_control.setTag(true);
        ThemeUtil.setImageResource(tv_control, R.drawable.spot_tx_live_player_play);
    }

    private void initListener() {

        view_root.setOnClickListener(this);
        iv_live_close.setOnClickListener(this);
        view_parent.setOnClickListener(this);
        tv_control.setOnClickListener(this);
        sb_control.setOnSeekBarChangeListener(modSpotLivePlayActivity);
        iv_anchor_avatar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the close button and the play/pause button act on a click. Clicks on the root view
        // or the avatar match neither id and do nothing.
        if (v.getId() == iv_live_close.getId()) {
            if (tencentLivePlayer != null) {
                tencentLivePlayer.releasePlay();
            }
            this.dismiss();
            modSpotLivePlayActivity.finish();
        } else if (v.getId() == tv_control.getId()) {
            // If playback has not ended, changePlayStatus toggles it, and its result picks the
            // icon: true shows play and false shows pause. If playback has ended, the flag is
            // cleared and playback restarts from startPlay.
            if (!modSpotLivePlayActivity.getPlayIsEnd()) {
                if (modSpotLivePlayActivity.changePlayStatus()) {
                    tv_control.setTag(true);
                    ThemeUtil.setImageResource(tv_control, R.drawable.spot_tx_live_player_play);
                } else {
                    tv_control.setTag(false);
                    ThemeUtil.setImageResource(tv_control, R.drawable.spot_tx_live_player_pause);
                }
            } else {
                modSpotLivePlayActivity.setPlayIsEnd(false);
                tv_control.setTag(true);
                ThemeUtil.setImageResource(tv_control, R.drawable.spot_tx_live_player_play);
                modSpotLivePlayActivity.startPlay();
            }
        }
    }

    public void startRecord() {
        setRecordData();
    }

    public void setRecordData() {
        // mLiveRecordBean must be non-null here. The avatar is loaded at 32dp by 32dp with a
        // default anchor icon as placeholder, and it is skipped when the bean has no avatar.
        if (null != mLiveRecordBean.getAvatar()) {
            ImageLoaderUtil.loadingImg(mContext, mLiveRecordBean.getAvatar().getUrl(), iv_anchor_avatar, R.drawable.spot_tx_icon_anchor_40, Util.dip2px(32), Util.dip2px(32));
        }
        tv_anchor_name.setText(mLiveRecordBean.getUsername());
    }

    /**
     * The caller chooses the units. setProgress must use the same units as the value given here.
     */
    public void setMax(int total) {
        sb_control.setMax(total);
    }

    public void setProgress(int progress) {
        sb_control.setProgress(progress);
    }

    /**
     * This shows the remaining time rather than the elapsed time, with total and current in
     * seconds. For example, total 125 and current 30 leave 95, shown as "01:35". Minutes are not
     * capped at 59, so 3700 shows "61:40". If current has passed total, "00:00" is shown.
     */
    public void setTimeProgress(int total, int current) {
        int remainTime = total - current;
        if (remainTime >= 0) {
            int minutes = remainTime / 60;
            int seconds = remainTime % 60;
            String formatTime = String.format("%02d:%02d", minutes, seconds);
            live_view_times.setText(formatTime);
        } else {
            live_view_times.setText("00:00");
        }
    }
}
