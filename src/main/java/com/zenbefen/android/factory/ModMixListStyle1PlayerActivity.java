/*
 * Plays a live stream and lets a logged-in user with a bound mobile number file a report about it.
 * The launch bundle supplies a url, a title and an ip. The url returns JSON with an m3u8 address,
 * and the ip goes into the report request. onCreate builds the standard player at 16:9 in
 * portrait, adds it to the container, then starts the stream lookup and wires the report button.
 * The player follows the activity's resume, pause and stop. The VideoPlayListener callbacks have
 * empty bodies.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.facroty.mixliststyle1.R;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ModMixListStyle1PlayerActivity extends BaseSimpleActivity implements VideoPlayListener {

    private VideoPlayerBase mVideoViewLayout;
    private String title;
    private String url;
    /**
     * These fields start at 4:3, but onCreate sets them to 16:9 before the player is sized from
     * them.
     */
    private int ratioWidth = 4;
    private int ratioHeight = 3;
    private LinearLayout container;
    private List<PlayBean> playBeans = new ArrayList<>();
    private TextView jubaoTv;
    /**
     * Address sent as event_ip in the report request.
     */
    private String ip;
    private PlayBean playBean;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This url is the address that initDate requests. The playable stream address comes from
        // the "m3u8" field of its response.
        url = bundle.getString("url");
        title = bundle.getString("title");
        ip=bundle.getString("ip");
        ratioWidth = 16;
        ratioHeight = 9;
        View contentView = LayoutInflater.from(this).inflate(R.layout.mix1_list_style_plyer, null);
        container = (LinearLayout) contentView.findViewById(R.id.container);
        setContentView(contentView, true);
        actionBar.setTitle("监控");
        mVideoViewLayout = VideoPlayer.getVideoPlayerStandard(mContext);
        // Sizes the player from the 16:9 ratio and the screen width in Variable.WIDTH. It then
        // marks the player as live and lays it out for portrait.
        mVideoViewLayout.setVideoLayoutBaseData(sign,module_data, ratioWidth,
                ratioHeight, Variable.WIDTH).setLive(true).onOrientationPortrait();
        // Hides the player's own top back control.
        mVideoViewLayout.setShowTopBack(false);
        container.addView(mVideoViewLayout);
        TextView title_tv = (TextView) contentView.findViewById(R.id.play_vod_title);
        title_tv.setText(title);
        jubaoTv = contentView.findViewById(R.id.play_vod_jubao);
        // The stream lookup and the report button are independent. The request starts first, and
        // the button is wired while that request is in flight.
        initDate();
        initEvent();
    }
    private void initEvent() {
        jubaoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order. Without a token the user is sent to login and nothing
                // else happens. With a token but no bound mobile, a toast asks them to bind one.
                // Only when both are present is the report sent, with the mobile number.
                if(TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){
                    Go2Util.goLoginActivity(mContext,sign);
                    return;
                }
                if(!TextUtils.isEmpty(Variable.SETTING_USER_MOBILE)){
                    jubaoEvent(Variable.SETTING_USER_MOBILE);
                }else{
                    ToastUtil.showToast(mContext,"请绑定手机号!");
                }
            }
        });

    }
    private void jubaoEvent(String phone) {
        // The report request carries the stream's ip as event_ip and the user's mobile number as
        // create_stb_mac.
        String url="https://report.example/MassIncidentReport/addMoreAppEvent?event_ip="+ip+"&create_stb_mac="+phone;
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject object=new JSONObject(response);
                    String code=object.optString("code");
                    String msg=object.optString("desc");
                    // Only a code equal to "100007" shows the success toast. Any other value shows
                    // the failure toast, including the empty string that optString returns when
                    // "code" is missing. A body that fails to parse is printed and shows no toast,
                    // and network errors are only logged.
                    if(code.equals("100007")){
                        ToastUtil.showToast(mContext,"举报成功!");
                    }else{
                        ToastUtil.showToast(mContext,"举报失败!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(final String error) {
                LogUtil.d(error);
            }
        });

    }

    private void initDate() {
        // A fresh bean is created on each call. The player receives it only after a response
        // parses.
        playBean=new PlayBean();
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject object=new JSONObject(response);
                    // optString yields an empty string when "m3u8" is missing, and the bean is
                    // still marked playable and live.
                    String  m3u8=object.optString("m3u8");
                    playBean.setM3u8(m3u8);
                    playBean.setCanplay(true);
                    playBean.setLive(true);
                    // Handing the filled bean to the player is the point at which playback can
                    // begin. Until then the player has no stream.
                    mVideoViewLayout.setPlayBean(playBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(final String error) {
                LogUtil.d(error);
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity's resume to the player. The same is done for pause and stop, but
        // onStart forwards nothing.
        mVideoViewLayout.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoViewLayout.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        mVideoViewLayout.onStop();
    }

    @Override
    public void loadVideoUrl(String url) {

    }
    @Override
    public void comment() {

    }

    @Override
    public void share() {

    }

    @Override
    public void fullScreen() {

    }

    @Override
    public void back() {

    }

}
