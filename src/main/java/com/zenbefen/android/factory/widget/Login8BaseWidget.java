/*
 * Base for a login form widget with two text inputs, a circular progress submit button, an
 * optional verification-code button with a 60-second countdown, and an optional agreement checkbox
 * with links to the user agreement and privacy policy pages. Callers run prepare to load module
 * colours and config, init to wire the agreement links and checkbox, then setListener, which
 * relies on the subclass having assigned the inputs, clear icons and button. Input text and
 * checkbox state are kept in fields and fed to checkButtonState, which enables or dims the
 * buttons. The button moves between normal, loading and message states through the setProgess*
 * methods, with loading blocking clicks. show and hide cross-fade widgets, and hiding clears the
 * form through reset. Subclasses supply btnClick and getVerify.
 */
package com.zenbefen.android.factory.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.BindPlatBean;
import com.zenbefen.android.factory.circular.CircularProgressButton;
import com.zenbefen.android.factory.circular.OnAnimationEndListener;
import com.zenbefen.android.factory.comploginstyle8.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.LoginBaseUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.util.Login8WidgetUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.KeyboardUtils;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.ShapeUtil;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

public abstract class Login8BaseWidget implements ILogin8Widget {

    protected Context mContext;
    protected Activity mActivity;
    protected View rootView;
    protected BindPlatBean platBean;
    /**
     * Target of the show and hide fades; it must be non-null before either runs, since both call
     * startAnimation on it.
     */
    protected View animView;
    /**
     * Handle to the countdown's fixed-rate task; released when the count reaches zero and in
     * reset.
     */
    protected ScheduledExecutorService scheduled;

    /**
     * Button label captured in setProgressButton and put back whenever the button leaves the
     * loading or message state.
     */
    protected String btnInitText = "";
    protected boolean init = false;
    /**
     * True from setProgessButtonLoading until the button returns to normal; while set, button
     * clicks are ignored and isAnimating reports true.
     */
    protected boolean loading = false;
    protected boolean isCardStyle = false;

    protected ImageView protocolChoose;
    protected Drawable protocolNoChooseBg, protocolChoosedBg;

    protected LinearLayout login_user_protocol_layout;
    protected TextView login_user_protocol_txt;
    protected TextView login_register_privacy_policy_txt;

    protected String sign;
    protected Bundle configBundle;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected Login8WidgetUtil widgetUtil;

    /**
     * Button and verify-text colour resolved in prepare; it must run before setProgressButton and
     * setListener use it.
     */
    protected int btnColor;
    protected int textBlack;
    protected Drawable btnBg;

    protected AlphaAnimation mShowAnimation;
    protected AlphaAnimation mHideAnimation;

    protected EditText input1, input2;
    protected ImageView input1Clear, input2Clear;
    protected boolean isAnimating = false;  //用于判断界面是否在动画过程中

    protected String input1Content = "";
    protected String input2Content = "";
    protected CircularProgressButton btn;
    protected TextView verifyTv;
    /**
     * Seconds left on the verification countdown; 60 means idle, and both 60 and 0 allow a new
     * code request. It is written from the pool thread and the UI thread.
     */
    protected int TIME = 60;

    public Login8BaseWidget(Context context, View rootView) {
        this.mContext = context;
        // The cast requires an Activity context; any other Context throws ClassCastException here.
        this.mActivity = (Activity) context;
        this.rootView = rootView;
    }

    @Override
    public void init() {
        login_user_protocol_layout = rootView.findViewById(R.id.login_register_user_protocal_layout);
        login_user_protocol_txt = rootView.findViewById(R.id.login_register_user_protocal_txt);
        login_register_privacy_policy_txt = rootView.findViewById(R.id.login_register_privacy_policy_txt);
        int main_color = Variable.MAIN_COLOR;
        // A MAIN_COLOR of -1 is replaced by a fixed fallback colour for the links and the checked
        // checkbox border.
        if (main_color == -1) {
            main_color = 0xff22ade6;
        }
        // Only the layout is null-checked; when it exists, both link TextViews are dereferenced
        // without checks.
        if (login_user_protocol_layout != null) {
            login_user_protocol_txt.setTextColor(main_color);
            login_user_protocol_txt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            login_register_privacy_policy_txt.setTextColor(main_color);
            login_register_privacy_policy_txt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

            login_user_protocol_txt.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ABOUT_TYPE", "0");
                    bundle.putString("about_title", "用户协议");
                    // The About page gets its title and a URL resolved from the api map, and the
                    // route is joined with this widget's sign.
                    bundle.putString("url", ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/aboutplant"));
                    Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", bundle);
                }
            });

            login_register_privacy_policy_txt.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ABOUT_TYPE", "0");
                    bundle.putString("about_title", "隐私政策");
                    bundle.putString("url", ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/aboutprivacy"));
                    Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", bundle);
                }
            });
        }
        protocolChoose = rootView.findViewById(R.id.login_register_user_protocal_choose);
        if (protocolChoose != null) {
            // Unchecked look is a 1dp grey border and checked is a 3dp border in the main colour,
            // both with 6dp corners and transparent fill; the view's selected flag holds the real
            // state.
            protocolNoChooseBg = ShapeUtil.getDrawable(Util.dip2px(6), Color.TRANSPARENT, Util.dip2px(1), 0xff808080);
            protocolChoosedBg = ShapeUtil.getDrawable(Util.dip2px(6), Color.TRANSPARENT, Util.dip2px(3), main_color);
            protocolChoose.setSelected(false);
            protocolChoose.setImageDrawable(protocolNoChooseBg);
        }
    }

    protected void showToast(String message){
        CustomToast.showToast(mContext, message);
    }

    @Override
    public void prepare(String sign, boolean isCardStyle) {
        this.sign = sign;
        this.isCardStyle = isCardStyle;
        // prepare must run before init's link handlers fire, since they read sign. api_data stays
        // null when the module has no data.
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = (module_data != null) ? ConfigureUtils.toMap(module_data.get("api")) : null;
        // Button colour comes from the module's button_backgroundcolor, else the global
        // colorScheme, else "#ffffff".
        btnColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff"));
        textBlack = ResourceUtils.getColor(R.color.login8_text_main);
        widgetUtil = Login8WidgetUtil.getInstance(mContext);
    }

    protected void setTextColor(TextView tv) {
        // Card style uses the button colour for text; otherwise the main text colour resource.
        if (this.isCardStyle) {
            tv.setTextColor(this.btnColor);
        } else {
            tv.setTextColor(this.textBlack);
        }
    }

    protected void setProgressButton(CircularProgressButton btn) {
        // Reads the label from the btn field rather than the parameter, so that field must already
        // be assigned.
        this.btnInitText = this.btn.getText().toString();
        this.btnBg = ShapeUtil.getDrawable(SizeUtils.dp2px(22), btnColor);
        btn.setBackgroundDrawable(btnBg);
        // Runs the enable check at once, so with both inputs empty the button starts disabled at
        // half alpha.
        checkButtonState();
    }

    protected void setProgessButtonCommon() {
        // Alpha 1.0 is the marker setEnableState leaves on an enabled button, so a button dimmed
        // for empty input or an unchecked agreement is not re-enabled here.
        if (btn.getAlpha() == 1.0f) {
            btn.setEnabled(true);
        }
        // While morphing into its progress shape, the button is reverted first; background, label
        // and the loading flag are restored only when the revert animation ends.
        if (btn.isAnimating()) {
            btn.revertAnimation(new OnAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    btn.setBackgroundDrawable(btnBg);
                    btn.setText(btnInitText);
                    loading = false;
                }
            });
        } else {
            btn.setText(btnInitText);
            loading = false;
        }
    }

    protected void setProgessButtonLoading() {
        loading = true;
        btn.startAnimation();
    }

    protected void setProgessButtonError(String errorMsg) {
        // An empty message just restores the button; otherwise the message is shown for 1.5
        // seconds through the success path with finish false.
        if (TextUtils.isEmpty(errorMsg)) {
            setProgessButtonCommon();
        } else {
            setProgressButtonSuccess(errorMsg, false);
        }
    }

    /**
     * With text, the button is disabled, reverted, shows msg, and after 1500 ms either posts
     * AUTHORITY_LOGIN_SUCCESS (finish true) or returns to normal. Does nothing if the activity is
     * finishing.
     */
    public void setProgressButtonSuccess(final String msg, final boolean finish) {
        if (mActivity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            setProgessButtonCommon();
            return;
        }

        // Posted to the UI thread, so callers on background threads may use this method.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btn.setEnabled(false);
                btn.revertAnimation(new OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        btn.setBackgroundDrawable(btnBg);
                        btn.setText(msg);
                        delayReset(finish);
                    }
                });
            }
        });
    }

    private void delayReset(final boolean finish) {
        ThreadPoolUtil.executeScheduledThread(new Runnable() {
            @Override
            public void run() {
                // loading is cleared on the pool thread before the UI work is posted, so clicks
                // are accepted again even when the activity is finishing.
                loading = false;
                if (!mActivity.isFinishing()) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (finish) {
                                postEvent("AUTHORITY_LOGIN_SUCCESS");
                            } else {
                                setProgessButtonCommon();
                            }
                        }
                    });
                }
            }
        }, 1500);
    }

    /**
     * isFirst true shows the text plainly with the open-eye icon; false masks it with the
     * closed-eye icon.
     */
    protected void setPasswordState(EditText editText, boolean isFirst, ImageView iv) {
        if (isFirst) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ThemeUtil.setImageResource(iv, R.drawable.login8_icon_pwd_open);
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ThemeUtil.setImageResource(iv, R.drawable.login8_icon_pwd_close);
        }
    }

    private void checkButtonState() {
        // The submit button needs both inputs non-empty and the agreement checked; with no
        // checkbox this branch never runs, so the button is not updated here.
        if (btn != null && protocolChoose!=null) {
            setEnableState(btn, !TextUtils.isEmpty(input1Content) &&  !TextUtils.isEmpty(input2Content) && protocolChoose.isSelected());
        }
        // With a checkbox, the verify button needs input1 and a check; without one, input1 alone.
        // setEnableState ignores a null verifyTv. Example: input1 "138", input2 "", checked gives
        // submit disabled at 0.5 alpha and verify enabled.
        if (verifyTv != null && input1Content!=null && protocolChoose!=null) {
            setEnableState(verifyTv, !TextUtils.isEmpty(input1Content) && protocolChoose.isSelected());
        } else if(input1Content!=null) {
            setEnableState(verifyTv, !TextUtils.isEmpty(input1Content));
        }
    }

    protected void setEnableState(View tv, boolean enable) {
        if (tv == null) {
            return;
        }
        tv.setEnabled(enable);
        // The 0.5 alpha also serves as the disabled marker read by setProgessButtonCommon.
        tv.setAlpha(enable ? 1.0f : 0.5f);
    }

    @Override
    public void setConfig(Bundle bundle) {
        this.configBundle = bundle;
    }

    @Override
    public void setListener() {
        // Disabling long-click blocks the copy and paste menu on both fields.
        input1.setLongClickable(false);
        input2.setLongClickable(false);

        input1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                input1TextChanged(input1.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        input2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                input2TextChanged(input2.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passes the window and whether the second field currently has any text.
                LoginBaseUtil.setWindowSecure(mActivity.getWindow(), s != null && s.length() > 0);
            }
        });

        btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The keyboard is hidden even when the click is then ignored because a request is
                // loading.
                KeyboardUtils.hideSoftInput((Activity) mContext);
                if (loading) {
                    return;
                }
                btnClick();
            }
        });

        input1Clear.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                input1.setText("");
            }
        });

        input2Clear.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                input2.setText("");
            }
        });

        if (verifyTv != null) {
            verifyTv.setTextColor(btnColor);
            verifyTv.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    KeyboardUtils.hideSoftInput(mActivity);
                    // A new code is requested only when the countdown is idle or finished; a tap
                    // at TIME 42 does nothing.
                    if (TIME == 0 || TIME == 60) {
                        getVerify();
                    }
                }
            });
        }

        if (protocolChoose != null) {
            protocolChoose.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // Toggles the selected flag and its drawable together, then rechecks both
                    // buttons, since each depends on the agreement state.
                    if (protocolChoose.isSelected()) {
                        protocolChoose.setSelected(false);
                        protocolChoose.setImageDrawable(protocolNoChooseBg);
                    } else {
                        protocolChoose.setSelected(true);
                        protocolChoose.setImageDrawable(protocolChoosedBg);
                    }
                    checkButtonState();
                }
            });
        }
    }

    protected void input1TextChanged(String txt) {
        input1Content = txt;
        input1Clear.setVisibility(TextUtils.isEmpty(txt) ? View.GONE : View.VISIBLE);

        checkButtonState();
    }

    protected void input2TextChanged(String txt) {
        input2Content = txt;
        input2Clear.setVisibility(TextUtils.isEmpty(txt) ? View.GONE : View.VISIBLE);

        checkButtonState();
    }

    @Override
    public synchronized void show(ILogin8Widget widget) {
        if (widget == null) {
            startShowAnim();
        } else {
            widget.hide(new OnAnimEndListener() {
                @Override
                public void onAnimEnd() {
                    startShowAnim();
                }
            });
        }
    }

    protected void startShowAnim() {
        rootView.setVisibility(View.VISIBLE);
        // If a show animation is still held, it is finished at once instead of starting a second
        // one.
        if (mShowAnimation != null) {
            showAnimEnd();
            return;
        }
        // 400 ms fade from transparent to opaque; fillAfter keeps the opaque end state until
        // clearAnimation.
        mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        mShowAnimation.setDuration(400);
        mShowAnimation.setFillAfter(true);
        mShowAnimation.setFillBefore(false);
        mShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showAnimEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        isAnimating = true;
        animView.startAnimation(mShowAnimation);
    }

    private void showAnimEnd() {
        // Dropping the animation lets the next startShowAnim build a new one.
        isAnimating = false;
        if (mShowAnimation != null) {
            mShowAnimation.cancel();
            mShowAnimation = null;
        }
        animView.clearAnimation();
        animView.invalidate();
    }

    @Override
    public synchronized void hide(final OnAnimEndListener endListener) {
        // If a hide is already held, its end handling runs at once with this listener instead of
        // starting another fade.
        if (mHideAnimation != null) {
            animEnd(endListener);
            return;
        }
        mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        mHideAnimation.setDuration(400);
        mHideAnimation.setFillAfter(true);
        mHideAnimation.setFillBefore(false);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animEnd(endListener);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        isAnimating = true;
        animView.startAnimation(mHideAnimation);
    }

    private void animEnd(OnAnimEndListener endListener) {
        // The widget is hidden and cleared before the listener runs, so the incoming widget fades
        // in over an already reset one; endListener must be non-null.
        reset();
        isAnimating = false;
        endListener.onAnimEnd();
        if (mHideAnimation != null) {
            mHideAnimation.cancel();
            mHideAnimation = null;
        }
        animView.clearAnimation();
        animView.invalidate();
    }

    protected void reset() {
        rootView.setVisibility(View.GONE);
        // Clearing the fields fires the text watchers, which hide the clear icons and dim the
        // buttons.
        input1.setText("");
        input2.setText("");
        setProgessButtonCommon();
        if (verifyTv != null) {
            // Stops any running countdown; setCode(0) restores the label and sets TIME back to 60,
            // then the verify button is disabled until input1 has text.
            ThreadPoolUtil.releaseThreadPool(scheduled);
            setCode(0);
            setEnableState(verifyTv, false);
        }
    }

    @Override
    public void destory() {
        btn.dispose();
    }

    @Override
    public boolean isAnimating() {
        // Reports busy while fading or while a request is loading.
        return isAnimating || loading;
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public View getAnimView() {
        return animView;
    }

    @Override
    public boolean userProtocolStatus() {
        // False when the layout has no agreement checkbox.
        return protocolChoose != null && protocolChoose.isSelected();
    }

    protected void postEvent(String action) {
        postEvent(action, null);
    }

    protected void postEvent(String action, Bundle bundle) {
        // Every event goes out on the "login" channel with the given action and optional bundle.
        EventUtil.getInstance().post("login", action, bundle);
    }

    public void countDown() {
        if (verifyTv == null || mActivity.isFinishing()) {
            return;
        }
        try {
            // The task runs at once and then every 1000 ms: the first tick gives 59, which
            // disables the verify button, and at 0 the pool is released and setCode(0) restores it
            // with TIME back to 60.
            TIME = 60;
            scheduled = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    TIME--;
                    if (TIME <= 0) {
                        TIME = 0;
                        ThreadPoolUtil.releaseThreadPool(scheduled);
                    }
                    setCode(TIME);
                }
            }, 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            // If scheduling throws, any task handle is released and the verify button is restored
            // at once.
            if (scheduled != null) {
                ThreadPoolUtil.releaseThreadPool(scheduled);
                scheduled = null;
            }
            setCode(0);
        }
    }

    private void setCode(final int code) {
        if (mActivity.isFinishing()) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Zero restores the request label, re-enables the button and resets TIME to 60 on
                // the UI thread.
                if (code == 0) {
                    verifyTv.setText(ResourceUtils.getString(R.string.login8_get_verify_code));
                    verifyTv.setEnabled(true);
                    TIME = 60;
                } else {
                    // 59 is the first tick, so the button is disabled only then; later ticks
                    // update the text alone.
                    if (code == 59) {
                        verifyTv.setEnabled(false);
                    }
                    // The retry string is formatted with the remaining seconds as text.
                    verifyTv.setText(String.format(ResourceUtils.getString(R.string.login8_get_verify_code_retry), String.valueOf(code)));
                }
            }
        });
    }


    /**
     * Submit hook, called only when the button is clicked and no request is loading; the base
     * version does nothing.
     */
    protected void btnClick() {

    }

    /**
     * Verification-code hook, called from the verify button only when the countdown is idle; the
     * base version does nothing.
     */
    protected void getVerify() {

    }
}
