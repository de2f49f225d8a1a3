/*
 * Runs one screen that handles mobile or email registration, login by SMS code, and binding or
 * replacing a mobile number or email, chosen by opration_type from the launch bundle. onCreate and
 * onNewIntent read that bundle, then call initView (changeRegisterType shows the fields for the
 * mode and hands them to loginUtil) and setListener. The next button goes through oprationNextStep
 * to one action per mode. Each action checks the input, then calls MobileLoginUtil with a callback
 * that opens the next page, sets a result or stores a value. When the config enables real-name
 * info, two mutually exclusive id-card type toggles and an input dialog supply extra data to
 * bindByMobile.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.henley.safekeyboard.KeyboardEditTextTouchListener;
import com.henley.safekeyboard.SafeKeyboard;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.GraphCodeBean;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.TemplateConstants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.LoginConstant;
import com.zenbefen.android.factory.util.MobileLoginUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.ConvertUtils;

public class RegisterBaseActivity extends BaseSimpleActivity{
	private boolean open_user_real_name_Info;//是否开启用户实名信息 默认false
	/**
	 * isSelectIdCard and isSelectForeverIdCard are kept mutually exclusive by the two select
	 * listeners, so at most one is true; bindByMobile maps them to id type "1" or "2".
	 */
	private boolean isSelectIdCard;
	private boolean isSelectForeverIdCard;
	private LinearLayout ll_id_card_select;
	private LinearLayout ll_id_card;
	private ImageView iv_id_card_select;
	private TextView tv_id_card_select;
	private ImageView iv_forever_id_select;
	private TextView tv_forever_id_select;
	private TextView tv_id_card;
	
	protected View register_base_line0;
	protected View register_base_line1;
	protected View register_base_line2;
	public LinearLayout register_root;
	public LinearLayout register_edit_mobile_layout;
	public EditText user_name_et;
	public TextView user_send_code;
	public EditText user_code_et;
	private LinearLayout register_edit_email_layout;
	private EditText email_et;
	public Button register_next_btn;
	private TextView login_info;
	private TextView register_by_email;
	/**
	 * Modes named in the switch comments are 1 mobile register, 2 email register, 3 quick login, 4
	 * bind mobile, 5 bind email, 9 replace mobile and 10 replace email. It defaults to 1 when the
	 * bundle has no value; any other value makes changeRegisterType and oprationNextStep do
	 * nothing.
	 */
	private int opration_type = 1;
	private MobileLoginUtil loginUtil;

	/**
	 * When true in mode 1, the image-code row is shown and the send-code click refuses to send
	 * while the image-code field is empty.
	 */
	private boolean is_register_verifycode;
	private LinearLayout tel_confirm_graph_code_layout;
	private EditText tel_confirm_graph_code_et;
	private ImageView tel_confirm_graph_img;
	private View tel_confirm_graph_view;
	/**
	 * Holds the latest image code loaded by getIndentifyImg; its session id is sent with the typed
	 * code to sendMobileCode2, and an empty string is sent if none has loaded yet.
	 */
	private GraphCodeBean graphCodeBean;
	private boolean isShowSpecialTips;
	
	/**
	 * Toggles the fixed-term id option: selecting it clears the other flag and swaps both icons,
	 * while deselecting only resets its own icon. Example: with both flags false, a tap sets
	 * isSelectIdCard true and shows ll_id_card; a second tap clears it and hides the row again.
	 */
	OnClickEffectiveListener onIdCardSelectListener = new OnClickEffectiveListener() {
		@Override
		public void onClickEffective(View v) {
			// These views are assigned only in initIdCardView when real-name info is on, so the
			// click does nothing if they were never looked up.
			if(iv_id_card_select!=null&&tv_id_card_select!=null){
				isSelectIdCard = !isSelectIdCard;
				if(isSelectIdCard) {
					isSelectForeverIdCard = false;
					ImageLoaderUtil.loadingImg(mContext,R.drawable.icon_circle_selected,iv_id_card_select,R.drawable.default_logo_50);
					ImageLoaderUtil.loadingImg(mContext,R.drawable.icon_circle_select,iv_forever_id_select,R.drawable.default_logo_50);
				}else {
					ImageLoaderUtil.loadingImg(mContext,R.drawable.icon_circle_select,iv_id_card_select,R.drawable.default_logo_50);
				}
				Util.setVisibility(ll_id_card,isSelectIdCard || isSelectForeverIdCard);
			}
		}
	};
	
	/**
	 * Mirror of onIdCardSelectListener for the permanent-id option, clearing isSelectIdCard when
	 * this one is selected.
	 */
	OnClickEffectiveListener onForeverIdCardSelectListener = new OnClickEffectiveListener() {
		@Override
		public void onClickEffective(View v) {
			if(iv_forever_id_select != null || tv_forever_id_select!=null){
				isSelectForeverIdCard = !isSelectForeverIdCard;
				if(isSelectForeverIdCard){
					isSelectIdCard = false;
					ImageLoaderUtil.loadingImg(mContext,R.drawable.icon_circle_selected,iv_forever_id_select,R.drawable.default_logo_50);
					ImageLoaderUtil.loadingImg(mContext,R.drawable.icon_circle_select,iv_id_card_select,R.drawable.default_logo_50);
				}else {
					ImageLoaderUtil.loadingImg(mContext,R.drawable.icon_circle_select,iv_forever_id_select,R.drawable.default_logo_50);
				}
				Util.setVisibility(ll_id_card,isSelectIdCard || isSelectForeverIdCard);
			}
		}
	};
	
	/**
	 * Must run after setContentView and before initView and setListener, because both of those
	 * dereference the fields assigned here.
	 */
	private void assignViews() {
		register_root = (LinearLayout) findViewById(R.id.register_root);
		register_edit_mobile_layout = (LinearLayout) findViewById(R.id.register_edit_mobile_layout);
		user_name_et = (EditText) findViewById(R.id.user_name_et);
		user_send_code = (TextView) findViewById(R.id.user_send_code);
		user_code_et = (EditText) findViewById(R.id.user_code_et);
		register_edit_email_layout = (LinearLayout) findViewById(R.id.register_edit_email_layout);
		email_et = (EditText) findViewById(R.id.email_et);

		register_next_btn = (Button) findViewById(R.id.register_next_btn);
		login_info = (TextView) findViewById(R.id.login_info);
		register_by_email = (TextView) findViewById(R.id.register_by_email);

		tel_confirm_graph_code_layout = (LinearLayout) findViewById(R.id.tel_confirm_graph_code_layout);
		tel_confirm_graph_code_et = (EditText) findViewById(R.id.tel_confirm_graph_code_et);
		tel_confirm_graph_img = (ImageView) findViewById(R.id.tel_confirm_graph_img);
		tel_confirm_graph_view = findViewById(R.id.tel_confirm_graph_view);
		
		register_base_line0 = findViewById(R.id.register_base_line0);
		register_base_line1 = findViewById(R.id.register_base_line1);
		register_base_line2 = findViewById(R.id.register_base_line2);
		
		initIdCardView();

	}
	
	/**
	 * The config value defaults to "0", which gives false; in that case the method returns early
	 * and every id-card field stays null, which bindByMobile allows for through its
	 * open_user_real_name_Info and null checks.
	 */
	private void initIdCardView() {
		open_user_real_name_Info = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, TemplateConstants.open_user_real_name_Info, "0"),false);
		if(!open_user_real_name_Info) return;
		ll_id_card_select = findViewById(R.id.ll_id_card_select);
		Util.setVisibility(ll_id_card_select,true);
		iv_id_card_select = findViewById(R.id.iv_id_card_select);
		tv_id_card_select = findViewById(R.id.tv_id_card_select);
		iv_forever_id_select = findViewById(R.id.iv_forever_id_select);
		tv_forever_id_select = findViewById(R.id.tv_forever_id_select);
		
		ll_id_card = findViewById(R.id.ll_id_card);
		tv_id_card = findViewById(R.id.tv_id_card);
		
		iv_id_card_select.setOnClickListener(onIdCardSelectListener);
		tv_id_card_select.setOnClickListener(onIdCardSelectListener);
		iv_forever_id_select.setOnClickListener(onForeverIdCardSelectListener);
		tv_forever_id_select.setOnClickListener(onForeverIdCardSelectListener);
		ll_id_card.setOnClickListener(new OnClickEffectiveListener() {
			
			@Override
			public void onClickEffective(View v) {
				// Opens a number input dialog. OK writes any non-blank text into tv_id_card and
				// clears its hint, and blank input keeps the old value. Before the dialog shows,
				// its field is filled with the current number and the cursor is moved to the end,
				// or the hint is set if no number exists yet.
				MMAlert.showInputDialog(mContext,getResources().getString(R.string.setting_id_card_number),Color.parseColor("#007aff"),
						true,new MMAlert.OnDialogClick() {
							@Override
							public void onOkListener(String content) {
								if(!TextUtils.isEmpty(content.trim()) && tv_id_card != null){
									tv_id_card.setHint("");
									Util.setText(tv_id_card, content);
								}
							}

							@Override
							public void onClickPreListener(EditText edit_mobile) {
								if(tv_id_card != null && !TextUtils.isEmpty(tv_id_card.getText().toString().trim())){
									String content = tv_id_card.getText().toString().trim();
									tv_id_card.setHint("");
									edit_mobile.setText(content);
									edit_mobile.setSelection(content.length());
								}else{
									edit_mobile.setHint(getResources().getString(R.string.setting_id_card_number));
								}
							}

							@Override
							public void onCancelListener(EditText edit_mobile) {
							}
						});
				// Schedules the soft-keyboard toggle 100 ms later through mHandler, so it runs
				// after the dialog has been requested.
				showWindowSoft();
			}
		});
	}
	
	private void showWindowSoft() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput flips the current state: it shows the input method if it is
				// hidden and hides it if it is shown.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 100);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		mContext = this;
		// Adds this instance to the shared LoginConstant.login_activities list each time the
		// activity is created.
		LoginConstant.login_activities.add(this);
		setContentView(R.layout.login0_register_base_layout);

		// Created before initView, which uses loginUtil for the button state, the field listeners
		// and the send-code stroke.
		loginUtil = MobileLoginUtil.getInstance(mActivity, fdb, 1);

		assignViews();
		// bundle is an inherited field. Missing keys fall back to mode 1 and false flags. These
		// values are read before initView because changeRegisterType branches on them.
		if (bundle != null) {
			opration_type = bundle.getInt("opration_type", 1);
			isShowSpecialTips = bundle.getBoolean(Constants.IS_SHOW_SPECIAL_TIPS,false);
			is_register_verifycode = bundle.getBoolean("is_register_verifycode",false);
		}

		initView();
		setListener();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent's "extra" bundle replaces the old one. If it is absent, the previous mode
		// and flags are kept, and the views and listeners are set up again with them.
		bundle = intent.getBundleExtra("extra");
		if (bundle != null) {
			opration_type = bundle.getInt("opration_type", 1);
			isShowSpecialTips = bundle.getBoolean(Constants.IS_SHOW_SPECIAL_TIPS,false);
			is_register_verifycode = bundle.getBoolean("is_register_verifycode",false);
		}

		initView();
		setListener();
	}

	private void initView() {
		changeRegisterType();
		// Config colour with a white fallback, used for the send-code stroke and text and for the
		// agreement link.
		final int main_color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff");
		// The button starts disabled here; changeRegisterType then passes it and the required
		// fields to loginUtil.listenEditView.
		loginUtil.enableButton(register_next_btn, false);

		loginUtil.setStrokeBg(user_send_code, main_color);
		user_send_code.setTextColor(main_color);
		login_info.setText(getString(R.string.quick_login_tip));
		String title = mContext.getString(R.string.user_agreement);
		// The whole agreement string becomes one span drawn in main_color without underline. Its
		// onClick is empty, and the transparent highlight hides the pressed-state tint.
		SpannableString spannableString = new SpannableString(title);
		ClickableSpan clickableSpan = new ClickableSpan() {

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(main_color);
				ds.setUnderlineText(false);// 去掉下划线
			}

			@Override
			public void onClick(View widget) {
			}
		};
		spannableString.setSpan(clickableSpan, 0, title.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		login_info.setHighlightColor(Color.TRANSPARENT);
		login_info.append(spannableString);
		// LinkMovementMethod is what delivers taps to the ClickableSpan; without it the span is
		// drawn but never receives clicks.
		login_info.setMovementMethod(LinkMovementMethod.getInstance());
		initSafeKeyBoard();
	}


	/**
	 * Builds one in-app keyboard shared by the SMS-code and image-code fields, with a fixed
	 * (non-random) key layout and lowercase as the start state. Each field's focus listener shows
	 * the keyboard when it gains focus and hides it when it loses focus.
	 */
	private void initSafeKeyBoard() {
		KeyboardView keyboardView = findViewById(R.id.keyboardview);
		final SafeKeyboard safeKeyboard = SafeKeyboard.newBuilder(this)
				.setRandom(false)  //是否随机
				.setUpperLetter(false)//是否默认大写  默认是大写
				.setEditText(user_code_et)  // 设置你需要的EditText
				.setEditText(tel_confirm_graph_code_et)  // 设置你需要的EditText
				.setKeyboardView(keyboardView)
				.setKeyboardType(1)
				.setKeyboardState(2)
				.build();
		user_code_et.setOnTouchListener(new KeyboardEditTextTouchListener(safeKeyboard, 1));
		tel_confirm_graph_code_et.setOnTouchListener(new KeyboardEditTextTouchListener(safeKeyboard, 5));

		user_code_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					safeKeyboard.show();
				} else {
					safeKeyboard.hide();
				}
			}
		});


		tel_confirm_graph_code_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					safeKeyboard.show();
				} else {
					safeKeyboard.hide();
				}
			}
		});
	}

	/**
	 * For each mode, sets the action bar title, field visibility, button text and input type, and
	 * registers the fields that gate the next button. Only modes 1 and 2 hide the opposite layout;
	 * the other modes just make their own layout visible.
	 */
	public void changeRegisterType() {
		switch (opration_type) {
		case 1:// 注册
			actionBar.setTitle(mContext.getString(R.string.user_register));
			Util.setVisibility(register_by_email, View.GONE);
			Util.setVisibility(register_edit_email_layout, View.GONE);
			Util.setVisibility(register_edit_mobile_layout, View.VISIBLE);
			register_by_email.setText(mContext.getString(R.string.user_register_by_email));
			user_name_et.setInputType(InputType.TYPE_CLASS_NUMBER);
			loginUtil.listenEditView(register_next_btn, user_name_et,
					user_code_et);
			// With the image code enabled, a first image is requested and the row and its divider
			// are shown; tapping the image requests a new one.
			if(is_register_verifycode){
				getIndentifyImg();
				Util.setVisibility(tel_confirm_graph_code_layout, View.VISIBLE);
				Util.setVisibility(tel_confirm_graph_view, View.VISIBLE);
			}
			break;
		case 2:// 邮箱注册
			actionBar.setTitle(mContext.getString(R.string.user_register));
			Util.setVisibility(register_by_email, View.VISIBLE);
			Util.setVisibility(register_edit_email_layout, View.VISIBLE);
			Util.setVisibility(register_edit_mobile_layout, View.GONE);
			register_by_email.setText(mContext.getString(R.string.user_register_by_mobile));
			register_next_btn.setText(mContext.getString(R.string.user_next_step));
			loginUtil.listenEditView(register_next_btn, email_et);
			break;
		case 3:// 快速登录
			actionBar.setTitle(mContext.getString(R.string.user_login_by_msg));
			Util.setVisibility(register_edit_mobile_layout, View.VISIBLE);
			register_next_btn.setText(mContext.getString(R.string.user_confirm_and_login));
			Util.setVisibility(login_info, View.VISIBLE);
			user_name_et.setInputType(InputType.TYPE_CLASS_NUMBER);
			loginUtil.listenEditView(register_next_btn, user_name_et,user_code_et);
			break;
		case 4:
			actionBar.setTitle(mContext.getString(R.string.user_bind_mobile));
			Util.setVisibility(register_edit_mobile_layout, View.VISIBLE);
			register_next_btn.setText(mContext.getString(R.string.user_confirm_bind));// 绑定手机
			user_name_et.setInputType(InputType.TYPE_CLASS_NUMBER);
			loginUtil.listenEditView(register_next_btn, user_name_et,user_code_et);
			break;
		case 9:// 重置手机号
			actionBar.setTitle(mContext.getString(R.string.user_update_mobile));
			Util.setVisibility(register_edit_mobile_layout, View.VISIBLE);
			register_next_btn.setText(mContext.getString(R.string.user_confrim_update));// 重置手机
			// Mode 9 reuses the mobile fields and changes only the hint, so the user enters the
			// new number.
			user_name_et.setHint(mContext.getString(R.string.user_input_new_mobile));
			user_name_et.setInputType(InputType.TYPE_CLASS_NUMBER);
			loginUtil.listenEditView(register_next_btn, user_name_et,user_code_et);
			break;
		case 10:// 重置邮箱
			actionBar.setTitle(mContext.getString(R.string.user_update_email));
			Util.setVisibility(register_edit_email_layout, View.VISIBLE);
			register_next_btn.setText(mContext.getString(R.string.user_next_step));
			email_et.setHint(mContext.getString(R.string.user_input_new_email));
			loginUtil.listenEditView(register_next_btn, email_et);
			break;
		case 5:
			actionBar.setTitle(mContext.getString(R.string.user_bind_email));
			Util.setVisibility(register_edit_email_layout, View.VISIBLE);
			register_next_btn.setText(mContext.getString(R.string.user_next_step));
			email_et.setHint(mContext.getString(R.string.user_input_email));
			loginUtil.listenEditView(register_next_btn, email_et);
			break;
		}
	}

	private void setListener() {
		register_next_btn.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View view) {
				oprationNextStep();
			}
		});

		register_by_email.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View view) {
				// Switches between the two registration modes: 1 goes to 2, and any other value,
				// such as 2 or 3, goes to 1. The layout is then rebuilt for the new mode.
				opration_type = opration_type == 1 ? 2 : 1;
				changeRegisterType();
			}
		});

		// 获取验证码
		user_send_code.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View view) {
				// The number is validated before any request. Mode 3 sends the code directly and
				// goes back when the callback gets null. The other modes first call checkBind.
				final String mobile = user_name_et.getText().toString();
				if(!loginUtil.judgeMobile(mobile))
					return ;
				if(opration_type == 3){
					loginUtil.sendMobileCode(mobile, opration_type,null,new MobileLoginUtil.IMobileLogin() {
						@Override
						public void callBack(Object object) {
							if(object == null){
								goBack();
							}
						}
					},user_send_code);
					return;
				}
				loginUtil.checkBind(mobile, null, new MobileLoginUtil.IMobileLogin() {
					@Override
					public void callBack(Object object) {
						// "0" leads to sending the code; any other result is handled as a number
						// already in use. Mode 4 then shows a toast (a special wording when
						// isShowSpecialTips is set) and stays on the screen, while the other modes
						// show a toast and go back.
						if(TextUtils.equals("0",object.toString())){
							// When image codes are required, an empty image-code field stops the
							// request with a toast before anything is sent.
							if(is_register_verifycode && TextUtils.isEmpty(tel_confirm_graph_code_et.getText().toString())){
								showToast(R.string.user_grahp_code_title, 0);
								return;
							}
							loginUtil.sendMobileCode2(mobile, opration_type,null,new MobileLoginUtil.IMobileLogin() {
								@Override
								public void callBack(Object object) {
								}
							},user_send_code, graphCodeBean != null?graphCodeBean.getSession_id():"",tel_confirm_graph_code_et.getText().toString());
						}else{
							if(opration_type == 4){
								if(isShowSpecialTips){
									showToast(R.string.user_mobile_bind_by_other_xx, 0);
								}else {
									showToast(R.string.user_mobile_bind_by_other, 0);
								}
								return;
							}
							showToast(R.string.user_mobile_registed_and_login, 0);
							goBack();
						}
					}
				});
			}
		});

		tel_confirm_graph_img.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View view) {
				getIndentifyImg();
			}
		});
	}

	/**
	 * Dispatches the next-button click to the action for the current mode; a mode without a case
	 * does nothing.
	 */
	private void oprationNextStep() {
		switch (opration_type) {
		case 1:// 手机注册
			registerByMobile();
			break;
		case 2:// 邮箱注册
			registerByEmail();
			break;
		case 3:// 快速登录
			loginByMobile();
			break;
		case 4: //绑定手机
			bindByMobile();
			break;
		case 10:// 重置邮箱
			resetByEmail();
			break;
		case 5:// 绑定邮箱
			bindByEmail();
			break;
		case 9:
			resetByMobile();
			break;
		}
	}
	
	/**
	 * valideJudge checks the number and code together; onRegisterAction then validates the code
	 * and moves on to the password page.
	 */
	public void registerByMobile() {
		final String tel = user_name_et.getText().toString();
		String verifyCode = user_code_et.getText().toString();
		if (!loginUtil.valideJudge(tel,verifyCode))
			return;
		onRegisterAction(tel, verifyCode);
	}
	
	/**
	 * After checkBind returns "0", sends the email code and opens the confirmation page with the
	 * email and mode 2. Any other result shows an already-registered toast and goes back.
	 */
	public void registerByEmail(){
		final String email = email_et.getText().toString();
		if (!loginUtil.judgeEmail(email))
			return;
		
		 loginUtil.checkBind(null,email,new MobileLoginUtil.IMobileLogin() {
			@Override
			public void callBack(Object result) {
				 if("0".equals((String) result)){
					 loginUtil.sendEmailCode(email, opration_type,false, null,null);			 
					 Bundle bundle = new Bundle();
					 bundle.putString("email", email);
					 bundle.putInt("opration_type", 2);
					 Go2Util.goTo(mContext, Go2Util.join(sign, "EmailConfirmStyle1",
								null), null, null, bundle);
				 }else {
					 showToast(R.string.user_email_registed_and_login, 0);
					 goBack();
				 }
			}
		});
	}
	
	/**
	 * Validates the code through loginUtil and, in its callback, logs in with the same number and
	 * code.
	 */
	public void loginByMobile() {
		final String tel = user_name_et.getText().toString();
		final String verifyCode = user_code_et.getText().toString();
		if (!loginUtil.valideJudge(tel,verifyCode))
			return;
		checkVerifyCode(tel, verifyCode);//验证后直接登录
	}
	
	/**
	 * The extended bind call is used only when real-name info is on, a type is selected and a
	 * non-blank number is entered. Example: isSelectForeverIdCard true gives idType "2". Otherwise
	 * the plain bind is used. Both paths set RESULT_OK in the callback without finishing here.
	 */
	public void bindByMobile(){
		final String mobile = user_name_et.getText().toString();
		final String verifyCode = user_code_et.getText().toString();
		if (!loginUtil.valideJudge(mobile,verifyCode))
			return;

		if(open_user_real_name_Info && (isSelectIdCard || isSelectForeverIdCard) &&
				tv_id_card != null && !TextUtils.isEmpty(tv_id_card.getText().toString().trim())){
			String idType = isSelectIdCard?"1":"2";
			String idCardNum = tv_id_card.getText().toString().trim();
			loginUtil.onBindAction(mobile,"shouji", null,null,verifyCode,idType,idCardNum,new MobileLoginUtil.IMobileLogin() {
				@Override
				public void callBack(Object result) {
					setResult(RESULT_OK);
				}
			} ,true,null);
		}else {
			loginUtil.onBindAction(mobile, "shouji", verifyCode, new MobileLoginUtil.IMobileLogin() {

				@Override
				public void callBack(Object result) {
					setResult(RESULT_OK);
				}
			});
		}
	}
	
	/**
	 * Works like registerByEmail but passes mode 5, and when the email is already bound it only
	 * shows a toast and stays on the screen.
	 */
	public void bindByEmail(){
		final String email = email_et.getText().toString();
		if (!loginUtil.judgeEmail(email))
			return;
		loginUtil.checkBind(null, email, new MobileLoginUtil.IMobileLogin() {
			@Override
			public void callBack(Object result) {
				if("0".equals((String) result)){
					loginUtil.sendEmailCode(email, opration_type,false, null,null);	
					Bundle bundle = new Bundle();
					 bundle.putString("email", email);
					 bundle.putInt("opration_type", 5);
					 Go2Util.goTo(mContext, Go2Util.join(sign, "EmailConfirmStyle1",
								null), null, null, bundle);
				}else {
					showToast(R.string.user_email_binded, 0);
				}
			}
		});
	}

	/**
	 * After the rebind callback, the new number is stored in Variable.SETTING_USER_MOBILE.
	 */
	public void resetByMobile() {
		final String mobile = user_name_et.getText().toString();
		final String verifyCode = user_code_et.getText().toString();
		if(!loginUtil.valideJudge(mobile, verifyCode))
			return ;
		loginUtil.onMobileRebindAction(mobile, verifyCode, new MobileLoginUtil.IMobileLogin() {

			@Override
			public void callBack(Object result) {
				Variable.SETTING_USER_MOBILE = mobile;
			}
		});
	}

	/**
	 * Unlike the other email modes, this does not call checkBind: it sends the code and opens the
	 * confirmation page with mode 10 straight away.
	 */
	public void resetByEmail() {
		final String email = email_et.getText().toString();
		if (!loginUtil.judgeEmail(email))
			return;
		loginUtil.sendEmailCode(email, opration_type,false, null,null);
		Bundle bundle = new Bundle();
		 bundle.putString("email", email);
		 bundle.putInt("opration_type", 10);
		 Go2Util.goTo(mContext, Go2Util.join(sign, "EmailConfirmStyle1",
					null), null, null, bundle);
	}

	/**
	 * The back key goes through goBack so the forced-bind prompt also applies there; returning
	 * true consumes the event.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * The code is validated using the current opration_type. The callback then opens the password
	 * setting page with the number, the code and mode 1.
	 */
	private void onRegisterAction(final String mobile, final String code) {
		loginUtil.onValidateCodeAction(mobile, null, code, opration_type,
				new MobileLoginUtil.IMobileLogin() {
					@Override
					public void callBack(Object result) {
						 Bundle bundle = new Bundle();
						 bundle.putString("mobile", mobile);
						 bundle.putString("code", code);
						 bundle.putInt("opration_type", 1);
						 Go2Util.goTo(mContext, Go2Util.join(sign, "PasswordSettingDefault",
								null), null, null, bundle);
					}
				});
	}
	
	/**
	 * Same flow as the two-argument overload, but the password is also put in the bundle for the
	 * password page.
	 */
	private void onRegisterAction(final String mobile, final String pwd,
			final String code) {
		loginUtil.onValidateCodeAction(mobile, null, code, opration_type,
				new MobileLoginUtil.IMobileLogin() {
					@Override
					public void callBack(Object result) {
						 Bundle bundle = new Bundle();
						 bundle.putString("mobile", mobile);
						 bundle.putString("code", code);
						 bundle.putString("password", pwd);
						 bundle.putInt("opration_type", 1);
						 Go2Util.goTo(mContext, Go2Util.join(sign, "PasswordSettingDefault",
								null), null, null, bundle);
					}
				});
	}

	/**
	 * Validating the code comes first; the login call is made only from that callback.
	 */
	private void checkVerifyCode(final String mobile,final String verifyCode) {
		loginUtil.onValidateCodeAction(mobile, null, verifyCode, opration_type,
				new MobileLoginUtil.IMobileLogin() {
					@Override
					public void callBack(Object result) {
						loginUtil.onLoginAction(mobile, verifyCode);
					}
				});
	}
	
	/**
	 *  获取图形验证码
	 */
	private void getIndentifyImg() {
		// graphCodeBean is replaced only when the result is non-null. The image is loaded at 60 by
		// 30 dip only when the image URL is non-empty; otherwise the old image stays.
		loginUtil.getIndentifyImg(new MobileLoginUtil.IMobileLogin() {
			@Override
			public void callBack(Object object) {
				if (object != null) {
					graphCodeBean = (GraphCodeBean) object;
					if(graphCodeBean != null && !TextUtils.isEmpty(graphCodeBean.getImg())) {
						ImageLoaderUtil.loadingImg(mContext, graphCodeBean.getImg(),
								tel_confirm_graph_img,Util.toDip(60),Util.toDip(30));
					}
				}
			}
		});
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();	
		// Releases loginUtil after the base class has torn down.
		loginUtil.destory();
	}
	
	@Override
	public void goBack()
	{
		// Forced binding applies when the mobile is not bound, IS_FORCE_MOBILE_BIND is non-empty
		// and not "0", and the mode is 4. Example: IS_FORCE_MOBILE_BIND "1", IS_BIND_MOBILE false
		// and mode 4 show the dialog; the same values in mode 1 simply finish. In the dialog, OK
		// does nothing so the user stays, and cancel logs out and finishes.
		if(!Variable.IS_BIND_MOBILE&&
				!TextUtils.equals("0",Variable.IS_FORCE_MOBILE_BIND)&&
				!TextUtils.isEmpty(Variable.IS_FORCE_MOBILE_BIND)&&
				opration_type == 4){//强制绑定手机
			MMAlert.showAlert(mContext, null, mContext.getString(R.string.user_bind_dialog_title),
					mContext.getString(R.string.user_tips), mContext.getString(R.string.user_goto_bind),
					mContext.getString(R.string.cancle),new MMAlert.OnDialogClick() {
						@Override
						public void onClickPreListener(EditText edit_mobile) {
						}
						@Override
						public void onOkListener(String content) {
						}
						@Override
						public void onCancelListener(EditText edit_mobile) {
							Util.loginOut(mContext);
							finish();
						}
					}, true);
		}
		else{
			this.finish();
			// Called right after finish so the slide animation applies to this exit.
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}
}
