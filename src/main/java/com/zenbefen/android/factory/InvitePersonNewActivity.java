/*
 * A variant of the invite-code page that can also be entered with a skip option and can hand
 * control back to a login flow. In onCreate it registers this activity with EventUtil, and it
 * unregisters in onDestroy. The confirm button starts out visible and dimmed, and a text watcher
 * swaps its background as the field changes. On creation it fetches any already-bound code and the
 * rule HTML; confirm sends the typed code with the commit_code action. When the bundle flag
 * skip_invitationcode is true, a skip menu appears, and skipping, or committing in several
 * outcomes, goes on to goLogin, which may post a login-success event.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.DialogUtil;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.constants.CompLoginConstant;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvitePersonNewActivity extends BaseSimpleActivity {
	private EditText userTel;
	private WebView invate_plan;// 邀请内容
	private Button okBtn;
	private String content = "";
	public LinearLayout mBackLayout;
	public LinearLayout mInvateLayout;
    String hintTel = "";
    /**
     * Read from the bundle in initActionBar; it decides whether the skip menu exists and whether
     * commit outcomes call goLogin.
     */
    private boolean show_skip = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		setContentView(R.layout.usercenter0_setting_invite2_person);
	    hintTel = ConfigureUtils.getMultiValue(module_data, "attrs/inviterText", getResources().getString(R.string.user_input_invitation));
		// Paired with the unregister in onDestroy.
		EventUtil.getInstance().register(this);
		userTel = (EditText) findViewById(R.id.user_tel);
		okBtn = (Button) findViewById(R.id.edit_ok_recom_btn);
		okBtn.setBackgroundDrawable(getGradientDrawable());
		// Alpha 153 out of 255 is about 60% opacity, the dimmed look also used for a blank field.
		okBtn.getBackground().setAlpha(153);
		okBtn.setVisibility(View.VISIBLE);
		userTel.setHint(hintTel);

		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(!Util.isConnected()){
					showToast(R.string.no_connection,100);
					return;
				}
				content = userTel.getText().toString();
				if(!TextUtils.isEmpty(content)){
					sendInvitePersonAction();
				}else{
					CustomToast.showToast(mContext, getResources().getString(R.string.user_empty_invitation));
				}
			}
		});
		mBackLayout = (LinearLayout) findViewById(R.id.layout_back);
		mBackLayout.setBackgroundColor(ModuleData.getGlobalBackground());
		mInvateLayout = (LinearLayout) findViewById(R.id.invate_ll);
		invate_plan = (WebView) findViewById(R.id.invate_plan);
		invate_plan.getSettings().setSavePassword(false);

		invate_plan.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager imm = ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE));
				return !imm.isActive();
			}
		});
		// The watcher is attached before the fetch, so the setText done when a bound code arrives
		// also passes through it.
		setLisenter();
		getInvitePersionAction();
		getInvatePlan();
	}

	/**
	 * A 5 dp radius converted to pixels by Util.dip2px.
	 */
	private	int corner = Util.dip2px(5);
	/**
	 * GradientDrawable takes eight values, an x and y radius for each of the four corners; all
	 * eight are the same here.
	 */
	private	float[] ALLCorner = new float[]{corner, corner, corner, corner, corner, corner, corner, corner};
	/**
	 * A new drawable is built on each call, so an alpha set on an earlier one does not carry over.
	 */
	public GradientDrawable getGradientDrawable() {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setCornerRadii(ALLCorner);
		drawable.setColor((ModuleData.getButtonBgColor(module_data)));
		return drawable;
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle(getResources().getString(R.string.setting_yaoqingpeople));
		// Defaults to false when the bundle has no such key.
		show_skip = bundle.getBoolean("skip_invitationcode",false);
		if(show_skip){
			TextView mSkipBtn = Util.getNewTextView(mContext);
			mSkipBtn.setText(getResources().getString(R.string.user_skip));
			mSkipBtn.setGravity(Gravity.CENTER_VERTICAL);
			mSkipBtn.setPadding(0,0, Util.toDip(10),0);
			mSkipBtn.setTextColor(ModuleData.getNavBarTitleColor(module_data));
			// Id 1002 is matched in onMenuClick.
			actionBar.addMenu(1002,mSkipBtn,false);
		}
	}


    @Override
    public void onMenuClick(int menuItemId, View v) {
        super.onMenuClick(menuItemId, v);
        // Skip closes the page; when the login flow wants a callback, a login-success event is
        // posted first, and CompLoginConstant is cleared in both branches.
        if(menuItemId==1002){
            finish();
			if (LoginUtil.getInstance(mContext).needCallback()) {
				LoginUtil.getInstance(mContext).post(new LoginEvent(getResources().getString(R.string.user_login_success), LoginEvent.LOGIN_STATE.LOGIN_SUCCESS));
				CompLoginConstant.clearAll();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			} else {
				CompLoginConstant.clearAll();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
        }
    }

	private void getInvatePlan() {
		String url;
		url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/invite_url");
		if (!Util.isConnected()) {
			showToast(R.string.no_connection, 100);
			return;
		}
		mInvateLayout.setVisibility(View.GONE);
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				String content = "";
				try {
					JSONArray contents = new JSONArray(response);
					JSONObject obj = contents.getJSONObject(0);
					content = JsonUtil.parseJsonBykey(obj, "content");
					if (!TextUtils.isEmpty(content)) {
						String HEAD = "<style>*{background: none;} body, body.small{margin:0;padding-top:23px; padding-left:18px; padding-right:18px; font-size:16px; line-height:1.5;word-wrap:break-word;word-break:break-all;}body.middle{font-size:26px;}body.big{font-size:38px;}p{padding:0;margin:0px; line-height:1.8;color:#5a5a5a}</style>";
						content = HEAD + content;
						invate_plan.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
						mInvateLayout.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {

				}
			}

		}, null);
	}

	private void setLisenter() {
		userTel.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Non-blank text gets a fresh full-opacity drawable; empty or whitespace-only
				// text, such as "  ", gets a fresh drawable dimmed to 153.
				if (s.length() != 0 && !s.toString().trim().equals("")) {
					okBtn.setBackgroundDrawable(getGradientDrawable());
				} else {
					okBtn.setBackgroundDrawable(getGradientDrawable());
					okBtn.getBackground().setAlpha(153);
				}

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@SuppressWarnings("deprecation")
	private void getInvitePersionAction() {
		String site_flag = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/invite_site_flag", "");
		Map<String, String> param = new HashMap<String, String>();
		if (!TextUtils.isEmpty(site_flag)) {
			param.put("site_flag", site_flag);
		}
		String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/inviterUserUpdateUrl", param);
		url += "&a=completed_qrcode";
        DialogUtil.showProgress(mContext, getString(R.string.user_getinvitecode), false);
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				DialogUtil.dismissProgress();
				// This local shadows the content field, so the field that sendInvitePersonAction
				// sends is not changed here.
				String content = "";
				try {
					// Only a single JSON object with invite_code is read; an array reply throws,
					// is logged, and leaves the button visible.
					JSONObject object = new JSONObject(response);
					content = JsonUtil.parseJsonBykey(object, "invite_code");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!TextUtils.isEmpty(content)) {
					// With a bound code the button is hidden and the field locked.
					okBtn.setVisibility(View.GONE);
					userTel.setText(getResources().getString(R.string.user_you_invite_code) + content);
					userTel.setEnabled(false);
				} else {
					okBtn.setVisibility(View.VISIBLE);
				}
			}

		}, new HGLNet.ErrorResponseListener() {

			@Override
			public void errorResponse(String error) {
				DialogUtil.dismissProgress();
				okBtn.setVisibility(View.VISIBLE);
			}
		});
	}

	private void sendInvitePersonAction() {
		String site_flag = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/invite_site_flag", "");
		Map<String, String> param = new HashMap<String, String>();
		// The typed code is sent as the invite_code parameter.
		param.put("invite_code", content);
		if (!TextUtils.isEmpty(site_flag)) {
			param.put("site_flag", site_flag);
		}
		String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/inviterUserUpdateUrl", param);
		url += "&a=commit_code";
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				if (ValidateHelper.isHogeValidData(mContext, response)) {
					try {
						String copywriting = JsonUtil.parseJsonBykey(new JSONObject(response), "copywriting");
						if (!TextUtils.isEmpty(copywriting)) {
							showToast(copywriting, 0);
						} else {
							showToast(R.string.user_setting_success, 0);
						}
						// Subscribers of EventUtil receive the committed code under the
						// "InviteNum" key with this module's sign.
						EventUtil.getInstance().post(new EventBean(sign, "InviteNum", content));
						finish();
						// The page is closed first; the login continuation runs only in the skip
						// flow.
						if(show_skip){
							goLogin();
						}
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					// An invalid reply closes the page only in the skip flow; otherwise the page
					// stays open for another try.
					if(show_skip){
						finish();
						goLogin();
					}
				}
			}

		}, new HGLNet.ErrorResponseListener() {

			@Override
			public void errorResponse(String arg0) {
				// A request error closes the page, and in the skip flow the login continuation
				// still runs.
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				if (show_skip) {
					goLogin();
				}
			}
		});
	}
	public void goLogin() {
		// Does nothing unless both Variable.HAS_INVITATIONCODE and show_skip are true.
		if(Variable.HAS_INVITATIONCODE && show_skip){
			if (LoginUtil.getInstance(mContext).needCallback()) {
				LoginUtil.getInstance(mContext).post(new LoginEvent(getResources().getString(R.string.user_login_success), LoginEvent.LOGIN_STATE.LOGIN_SUCCESS));
				CompLoginConstant.clearAll();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			} else {
				CompLoginConstant.clearAll();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy, ending the subscription started in onCreate.
		EventUtil.getInstance().unregister(this);

	}
}
