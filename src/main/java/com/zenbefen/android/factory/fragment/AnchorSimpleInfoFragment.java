/*
 * Bottom sheet showing an anchor's profile card with a follow toggle and links to the anchor's
 * center page. onCreate reads the module sign, derives the module and API maps, the anchor id and
 * a passed-in user detail. onViewCreated paints the passed-in detail first, then loadUserData
 * fetches fresh detail and repaints the card. The follow button requires login and calls the care
 * or cancelCare API; on success dataResponse flips isFollowed, adjusts the fan count locally and
 * posts a follow event.
 */
package com.zenbefen.android.factory.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BottomFragment;
import com.zenbefen.android.factory.bean.AnchorShowUserDetail;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.AnchorShow1GotoUtil;
import com.zenbefen.android.factory.util.AnchorShowDataUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Map;

public class AnchorSimpleInfoFragment extends BottomFragment {

	private Context mContext;
	private String sign;
	/**
	 * Stays null when sign is empty or has no module data; the request URLs are built from it.
	 */
	private Map<String, String> api_data;
	private Map<String, String> module_data;
	private String oriAnchorId;
	/**
	 * Detail passed in through arguments, shown until network data arrives and used again whenever
	 * that data is missing.
	 */
	private AnchorShowUserDetail userOriInfo;
	/**
	 * Network detail. Follow actions and fan-count changes only work once it is set.
	 */
	private AnchorShowUserDetail userDetail;
	/**
	 * Set from is_care in showData2View and flipped after each successful follow request.
	 */
	private boolean isFollowed = false;

	private CircleImageView ivUserAvatar;
	private TextView tvUserName;
	private TextView tvUserBrief;
	private TextView tvFansNum;
	private TextView tvFollowNum;
	private TextView tvCost;
	private TextView tvPageAction;
	private TextView tvFollowAction;
	private ImageView ivAnchorLevel;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		if (getArguments() != null) {
			sign = getArguments().getString("sign");
			if(!TextUtils.isEmpty(sign)){
				module_data = ConfigureUtils.getModuleData(sign);
				// The module's "api" entry is converted into the map that getUrl reads endpoint
				// URLs from.
				api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")):null;
			}
			oriAnchorId = getArguments().getString("anchorID");
			userOriInfo = (AnchorShowUserDetail) getArguments().getSerializable("userInfo");
		}

	}

	@Override
	public int getLayoutRes() {
		return R.layout.anchorshow1_user_simple_layout;
	}

	@Override
	public void bindView(View v) {
		initView(v);
		initListener();
		setCancelOutside(true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Paints the passed-in detail at once so the card is not blank while the request runs.
		showNetData(false);
		loadUserData();

	}

	private void loadUserData() {
		// Without passed-in detail no request is made, so userDetail stays null and the follow
		// button does nothing.
		if(userOriInfo == null){
			return;
		}
		String url = ConfigureUtils.getUrl(api_data, "AnchorInfo") + "&anchor_id=" + oriAnchorId;
		AnchorShowDataUtil.loadUserDetail(mContext, url, new AnchorShowDataUtil.OnDataResponse() {
			@Override
			public void onResponse(Object data) {
				// Any other response type falls back to the passed-in detail.
				if (data instanceof AnchorShowUserDetail) {
					userDetail = (AnchorShowUserDetail) data;
					showNetData(true);
				} else {
					showNetData(false);
				}
			}

			@Override
			public void onEmpty() {
				showNetData(false);

			}

			@Override
			public void onFail(int code, String msg) {
				showNetData(false);
				// When offline, a generic connection message is shown; otherwise the server's
				// message is shown.
				if (!Util.isConnected()) {
					ToastUtil.showToast(mContext, R.string.error_connection);
				} else {
					ToastUtil.showToast(mContext, msg);
				}
			}
		});

	}

	private void showNetData(boolean isNetData) {
		// Network data wins only when it was loaded; otherwise the passed-in detail is shown, and
		// if both are null the views keep their layout defaults.
		if (isNetData && userDetail != null) {
			showData2View(userDetail);
		}else{
			if(userOriInfo != null){
				showData2View(userOriInfo);
			}
		}
	}

	private void showData2View(AnchorShowUserDetail data) {
		tvUserName.setText(data.getUser_name());
		if (data != null && !TextUtils.isEmpty(data.getAnchor_brief())) {
			tvUserBrief.setText(data.getAnchor_brief());
		}
		ImageLoaderUtil.loadingImg(mContext, data.getAvatar(), ivUserAvatar,R.drawable.anchorshow1_header_icon);
		tvFansNum.setText(data.getFans_num());
		tvFollowNum.setText(data.getCare_num());
		tvCost.setText(data.getReward_num());
		if (TextUtils.isEmpty(data.getAnchorLevelIconUrl())) {
			Util.setVisibility(ivAnchorLevel, View.GONE);
		} else {
			Util.setVisibility(ivAnchorLevel, View.VISIBLE);
			ImageLoaderUtil.loadingImg(mContext, data.getAnchorLevelIconUrl(), ivAnchorLevel);
		}

		// Only is_care equal to 1 counts as followed; any other value shows the follow label.
		isFollowed = (data.getIs_care() == 1);

		updateFollowState();

	}

	private void initView(View view) {
		ivUserAvatar = (CircleImageView) view.findViewById(R.id.user_info_avatar);
		tvUserName = (TextView) view.findViewById(R.id.user_info_name);
		tvUserBrief = (TextView) view.findViewById(R.id.user_info_brief);
		tvFansNum = (TextView) view.findViewById(R.id.user_info_fans);
		tvFollowNum = (TextView) view.findViewById(R.id.user_info_follow);
		tvCost = (TextView) view.findViewById(R.id.user_info_cost);
		tvPageAction = (TextView) view.findViewById(R.id.user_info_page_action);
		tvFollowAction = (TextView) view.findViewById(R.id.user_info_follow_action);
		ivAnchorLevel = (ImageView) view.findViewById(R.id.user_info_anchor_level);

	}

	private void updateFollowState() {
		tvFollowAction.setText(isFollowed ? mContext.getString(R.string.anchorshow1_fans_followed) : mContext.getString(R.string.anchorshow1_fans_follow));
		// Re-reads the fan count so the local change made after a follow request is displayed.
		if (userDetail != null) {
			tvFansNum.setText(userDetail.getFans_num());
		}
	}

	private void followAction() {
		// isFollowed picks the endpoint: followed anchors get cancelCare, others get care.
		if (userDetail != null) {
			if (isFollowed) {
				String url = ConfigureUtils.getUrl(api_data, "anchor_cancelCare") + "&anchor_id=" + oriAnchorId;
				AnchorShowDataUtil.userFollowAction(mContext, url, dataResponse);
			} else {
				String url = ConfigureUtils.getUrl(api_data, "anchor_care") + "&anchor_id=" + oriAnchorId;
				AnchorShowDataUtil.userFollowAction(mContext, url, dataResponse);
			}
		}
	}

	private void initListener() {
		tvPageAction.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				AnchorShow1GotoUtil.goToAnchorCenter(mContext, sign, oriAnchorId);
				dismiss();
			}
		});

		tvFollowAction.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				// A logged-out user is sent to login first, and followAction runs on login success
				// with whatever isFollowed holds at that moment.
				if(!MemberManager.isUserLogin()){
					LoginUtil.getInstance(mContext).goLogin(sign, AnchorSimpleInfoFragment.this.getClass().getName(), new ILoginListener() {
						@Override
						public void onLoginSuccess(Context mContext) {
							followAction();
						}
					});
				}else{
					followAction();
				}
			}
		});
		ivUserAvatar.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				AnchorShow1GotoUtil.goToAnchorCenter(mContext, sign, oriAnchorId);
				dismiss();
			}
		});
	}

	private AnchorShowDataUtil.OnDataResponse dataResponse = new AnchorShowDataUtil.OnDataResponse() {
		@Override
		public void onResponse(Object data) {
			// isFollowed still holds the pre-request state here, so a followed anchor with "120"
			// fans becomes "119" after the cancel call.
			int fansNum = ConvertUtils.toInt(userDetail.getFans_num());
			if (isFollowed) {
				ToastUtil.showToast(mContext, "取消关注");
				userDetail.setFans_num(String.valueOf(fansNum - 1));
			}else{
				ToastUtil.showToast(mContext, "关注成功");
				userDetail.setFans_num(String.valueOf(fansNum + 1));
			}
			isFollowed = !isFollowed;
			updateFollowState();
			// Posts the new follow state; the list fragment refreshes when it sees this event.
			EventUtil.getInstance().post("event_follow_anchor", isFollowed);
		}

		// An empty response leaves the follow state and fan count unchanged.
		@Override
		public void onEmpty() {

		}

		@Override
		public void onFail(int code, String msg) {
			// On failure only the message is shown; the follow state stays as it was.
			ToastUtil.showToast(mContext, msg);

		}
	};
}
