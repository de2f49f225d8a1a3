/*
 * Lets a user bind an inviter's code and shows the invitation rules in a web view. On creation it
 * asks the server, with the completed_qrcode action, whether a code is already bound. If one comes
 * back, the field shows it and is disabled; otherwise the confirm button is revealed. A second
 * request loads the rule HTML, adds a style block in front of it, and shows its container only
 * when the content is non-empty. Confirm checks the network and the text, reports the click, then
 * sends the code with the commit_code action and closes the page on a valid reply.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.util.EventTrackNameUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvitePersonActivity extends BaseSimpleActivity{

	/**
	 * Input for the code; once a bound code is found it holds the label plus that code and is
	 * disabled.
	 */
	private EditText userTel;
	private WebView invate_plan;// 邀请内容
	private Button okBtn;
	/**
	 * Text read from userTel at click time; sendInvitePersonAction sends it as the spreadcode
	 * parameter.
	 */
	private String content = "";
	public LinearLayout mBackLayout; 
	public LinearLayout mInvateLayout;
    /**
     * Hint text from the module's attrs/inviterText, falling back to the string resource.
     */
    String hintTel = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		setContentView(R.layout.usercenter0_setting_invite_person);
	    hintTel = ConfigureUtils.getMultiValue(module_data, "attrs/inviterText", getResources().getString(R.string.user_input_invitation));
		userTel = (EditText) findViewById(R.id.user_tel);
		okBtn = (Button) findViewById(R.id.edit_ok_recom_btn);
		// The background is a selector built from a fixed grey and the module's button color.
		okBtn.setBackgroundDrawable(ThemeUtil.getButtonSelector(new ColorDrawable(Color.parseColor("#dddddd")),new ColorDrawable((ModuleData.getButtonBgColor(module_data)))));
		userTel.setHint(hintTel);
		// The callbacks of this request touch userTel and okBtn, both of which are bound just
		// above.
		getInvitePersionAction();
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The offline check runs first, so no report and no request go out without a
				// connection.
				if(!Util.isConnected()){
					showToast(R.string.no_connection,100);
					return;
				}
				content = userTel.getText().toString();
				// Only an empty string is refused here; text of spaces passes and is sent as
				// typed.
				if(!TextUtils.isEmpty(content)){
					// The report is sent before the request, so it is recorded even if the commit
					// later fails.
					reportConfirmClick();
					sendInvitePersonAction();
				} else {
					CustomToast.showToast(mContext, getResources().getString(R.string.user_empty_invitation));
				}
			}
		});
		mBackLayout = (LinearLayout) findViewById(R.id.layout_back);
		mBackLayout.setBackgroundColor(ModuleData.getGlobalBackground());
		mInvateLayout = (LinearLayout) findViewById(R.id.invate_ll);
		invate_plan = (WebView) findViewById(R.id.invate_plan);
		invate_plan.getSettings().setSavePassword(false);

		// Returns true, consuming the touch, while the input method reports active; otherwise the
		// web view handles the touch.
		invate_plan.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager imm = ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE));
				return !imm.isActive();
			}

		});
		// Runs last because it needs mInvateLayout and invate_plan, which are bound just above.
		getInvatePlan();
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle(getResources().getString(R.string.setting_yaoqingpeople));
	}

	private void getInvatePlan() {
		String url;
		url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/invite_url");
		if(!Util.isConnected()){
			showToast(R.string.no_connection,100);
			return;
		}
		// The container stays hidden unless a non-empty content arrives, so a failed or empty
		// reply leaves no blank area.
		mInvateLayout.setVisibility(View.GONE);
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				String content = "";
				try {
					// Expects an array and reads "content" from its first element; an empty array
					// or non-array reply throws, is caught, and leaves the container hidden.
					JSONArray contents = new JSONArray(response);
					JSONObject obj = contents.getJSONObject(0);
					content = JsonUtil.parseJsonBykey(obj, "content");
					if (!TextUtils.isEmpty(content)) {
						// Sets zero body margin, fixed side and top padding, font sizes for the
						// small, middle and big body classes, and grey paragraph text.
						String HEAD = "<style>*{background: none;} body, body.small{margin:0;padding-top:23px; padding-left:18px; padding-right:18px; font-size:16px; line-height:1.5;word-wrap:break-word;word-break:break-all;}body.middle{font-size:26px;}body.big{font-size:38px;}p{padding:0;margin:0px; line-height:1.8;color:#5a5a5a}</style>";
						content = HEAD + content;
						// Null base URL; the HTML string itself is loaded as UTF-8 text/html.
						invate_plan.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
						mInvateLayout.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {

				}
			}

		}, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

    private void getInvitePersionAction(){
    	// site_flag comes from the global config and is added as a parameter only when non-empty.
    	String site_flag = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/invite_site_flag", "");
		Map<String, String> param = new HashMap<String, String>();
		if (!TextUtils.isEmpty(site_flag)) {
			param.put("site_flag", site_flag);
		}
		String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/inviterUserUpdateUrl",param);
		// The action is appended with '&', as a further query parameter after whatever getUrl
		// built.
		url += "&a=completed_qrcode";
        // The progress dialog opened here is dismissed in both the success and error callbacks.
        DialogUtil.showProgress(mContext, getString(R.string.user_getinvitecode), false);
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				DialogUtil.dismissProgress();
				String code = "";
				if (!TextUtils.isEmpty(response)) {
					try {
						JSONObject object = null;
						// Two reply shapes are accepted: an array, whose first element's "data"
						// object is used, or a plain object; any other text leaves object null and
						// code empty.
						if (response.startsWith("[")) {
		                   JSONArray array = new JSONArray(response);
		                   object = array.getJSONObject(0).getJSONObject("data");
						}else if(response.startsWith("{")){
		                   object = new JSONObject(response);
						}
						if (object != null) {
							// spreadcode is preferred and invite_code is the fallback, so
							// {"invite_code":"AB12"} yields code "AB12".
							code = JsonUtil.parseJsonBykey(object, "spreadcode");
							if (TextUtils.isEmpty(code))
								code = JsonUtil.parseJsonBykey(object, "invite_code");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// A found code locks the field; no code, or a request error, reveals the confirm
				// button instead.
				if (!TextUtils.isEmpty(code)) {
					userTel.setText(getResources().getString(R.string.user_you_invite_code) + code);
					userTel.setEnabled(false);
				} else {
					okBtn.setVisibility(View.VISIBLE);
				}
			}

		},new HGLNet.ErrorResponseListener() {
			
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
		param.put("spreadcode", content);
		if (!TextUtils.isEmpty(site_flag)) {
			param.put("site_flag", site_flag);
		}
		String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/inviterUserUpdateUrl",param);
		url += "&a=commit_code";
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
					@Override
					public void successResponse(String response) {
						// An invalid reply does nothing further here, so the page stays open.
						if(ValidateHelper.isHogeValidData(mContext, response)){
						       try {
									// A reply that is not a JSON object throws JSONException,
									// which is only logged, and the page stays open.
									String copywriting = JsonUtil.parseJsonBykey(new JSONObject(response), "copywriting");
									if (!TextUtils.isEmpty(copywriting)) {
										showToast(copywriting,0);
									}else{
										showToast(R.string.user_set_success, 0);
									}
									finish();
									overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
								} catch (JSONException e) {
									e.printStackTrace();
								}
						}
					}

				}, new HGLNet.ErrorResponseListener() {

					@Override
					public void errorResponse(String arg0) {
						// A failed request closes the page with no message.
						finish();
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
					}
				});
	}

    @Override
    protected HashMap<String, Object> getPageStartParams() {
        HashMap<String, Object> result =new HashMap<>();
        result.put("module_id", ConfigureUtils.getMultiValue(module_data, "module_id",""));
        result.put("data_module_sign", sign);
        result.put("event_page_tag", getEventTrackingPageTag());
        return result;
    }

    @Override
    protected EventTrackNameUtil.EventTrackPageTag getEventTrackingPageTag() {
        return EventTrackNameUtil.EventTrackPageTag.invitationCode;
    }

    //系统内部统计邀请码确定点击
    private void reportConfirmClick(){
        HashMap<String, Object> map =new HashMap<>();
        map.put("module_id", ConfigureUtils.getMultiValue(module_data, "module_id",""));
        map.put("data_module_sign", sign);
        map.put("event_page_tag", getEventTrackingPageTag());
        map.put("op_type", EventTrackNameUtil.EventTrackOpType.confirmClick);
        // data_title carries the entered text, or an empty string when the field has no Editable.
        if(userTel!=null){
            Editable editable = userTel.getText();
            map.put("data_title",editable!=null?editable.toString():"");
        }
        HGLNewsReport.sendNewsReportWithDict(map);
    }
}
