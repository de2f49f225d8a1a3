/*
 * Turns endpoint key names into request URLs for the subscription feature. Each getter passes its
 * key to ConfigureUtils.getUrl along with the caller's api map, and the overloads also pass a
 * params map. Most getters are one-line lookups paired with the constant declared beside them, and
 * some constants have no getter in this class. getUpdateNumData is the only method with branching.
 * It reads the stored harvest_time, requests the update-count URL with it, and tells an
 * UpdateNumListener whether the returned total is positive.
 */
package com.zenbefen.android.factory.constants;

import android.content.Context;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.Map;

import org.json.JSONObject;

public class ModHarvestApi {

	/**
	 * The UNION_ keys are not final, so assigning one changes the key for every later reader in
	 * the process. A lookup uses the literal exactly as written, including the hyphens in
	 * UNION_MEMBER_DETAIL.
	 */
	public static String UNION_APPLIED_LIST = "apply_subscribe_list";
	public static String UNION_APPLY_HISTORY = "apply_subscribe_history";
	public static String UNION_HOST_LIST = "commerce_directory_list";
	public static String UNION_APPLY_MEMBER = "apply_residency_member";
	public static String UNION_APPLY_MEMBER_EDIT = "apply_residency_member_edit";
	public static String UNION_MEMBER_LIST = "commerce_residency_member";
	public static String UNION_MEMBER_DETAIL = "residency-member-detail";
	public static String UNION_APPLY_POSITION = "apply_position";
	public static String UNION_APPLY_DUTIES = "apply_duties";

	/**
	 * Each one-argument getter returns whatever getUrl builds for its key from api. The keys are
	 * compile-time string constants, so declaring them after the getter that uses them has no
	 * effect on the value read.
	 */
	public static String getSubscribe(Map<String, String> api) {
		return ConfigureUtils.getUrl(api, HAR_SUBSCRIBE);
	}
	final public static String HAR_SUBSCRIBE = "har_subscribe";
	public static String getSubscribeList(Map<String, String> api) {
		return ConfigureUtils.getUrl(api, HAR_SUBSCRIBE_LIST);
	}
	final public static String HAR_SUBSCRIBE_LIST = "har_subscribe_list";

	public static String getContentList(Map<String, String> api) {
		return ConfigureUtils.getUrl(api, HAR_CONTENT_LIST);
	}

	final public static String HAR_CONTENT_LIST = "har_content_list";

	public static String getMySubscribeColumn(Map<String, String> api) {
		return ConfigureUtils.getUrl(api, HAR_MYSUBSCRIBECOLUMN);
	}

	final public static String HAR_MYSUBSCRIBECOLUMN = "har_getmysubscribecolumn";

	public static String getSubscribeToplist(Map<String, String> api) {
		return ConfigureUtils.getUrl(api, HAR_SUBSCRIBE_TOPLIST);
	}

	final public static String HAR_SUBSCRIBE_TOPLIST = "har_subscribe_toplist";

	public static String getNewsList(Map<String, String> api) {
		return ConfigureUtils.getUrl(api, HAR_NEWS_LIST);
	}

	final public static String HAR_NEWS_LIST = "har_news_list";
	/**
	 * HAR_NEWS_LIST_HOT has no getter here, unlike HAR_NEWS_LIST above it.
	 */
	final public static String HAR_NEWS_LIST_HOT = "har_news_list_hot";

	public static String getNewsMap(Map<String, String> api) {
		return ConfigureUtils.getUrl(api, HAR_NEWS_MAP);
	}
	final public static String HAR_NEWS_MAP = "har_newsMap";

	public static String getHarMySubscribe(Map<String, String> api) {
		return ConfigureUtils.getUrl(api, HAR_MY_SUBSCRIBE);
	}
	/**
	 * Overloads that take params hand that map to getUrl as a third argument for the same key. The
	 * one-argument form passes no such map.
	 */
	public static String getHarMySubscribe(Map<String, String> api,Map<String,String> params) {
		return ConfigureUtils.getUrl(api, HAR_MY_SUBSCRIBE,params);
	}

	final public static String HAR_MY_SUBSCRIBE = "har_mySubscribe";

	public static String getToSubscribe(Map<String, String> api) {
		return ConfigureUtils.getUrl(api, HAR_TO_SUBSCRIBE);
	}

	final public static String HAR_TO_SUBSCRIBE = "har_to_subscribe";

	public static String getProvinceDetail(Map<String, String> api) {
		return ConfigureUtils.getUrl(api, HAR_PROVINCE_DETAIL);
	}
	final public static String HAR_PROVINCE_DETAIL = "har_province_detail";

	public static String getProvinceList(Map<String, String> api) {
		return ConfigureUtils.getUrl(api, HAR_GET_PROVINCE_LIST);
	}
	final public static String HAR_GET_PROVINCE_LIST = "har_getProvince_list";

	public static String getFocusProvince(Map<String, String> api) {
		return ConfigureUtils.getUrl(api, HAR_FOCUS_PROVINCE);
	}
	final public static String HAR_FOCUS_PROVINCE = "har_focusProvince";

	/**
	 * GET_SECOND_SUBSCRIBE holds the camelCase literal getSecondSubscribe, and the api map is
	 * searched with that exact spelling.
	 */
	public static String getSecondSubscribe(Map<String, String> api) {
		return ConfigureUtils.getUrl(api, GET_SECOND_SUBSCRIBE);
	}

	public static String getSubscribeColumn(Map<String, String> api) {
		return ConfigureUtils.getUrl(api, HAR_SUBSCRIBE_COLUMN);
	}

	public static String getDetailShareCard(Map<String, String> api) {
		return ConfigureUtils.getUrl(api, DETAIL_SHARE_CARD);
	}

	public static String getDetailUrl(Map<String, String> api) {
		return ConfigureUtils.getUrl(api, DETAIL_URL);
	}


	/**
	 * Same literal as PUBLISH_DETAIL_URL in NewDetailApi, so both select the same api entry.
	 */
	final public static String DETAIL_URL = "detail_url";

	final public static String COLUMN_SUBSCRIBE_SORT_LIST = "subscribe_sort_list";

	final public static String DETAIL_SHARE_CARD = "subscribe_detail_share_card";
	final public static String GET_SECOND_SUBSCRIBE = "getSecondSubscribe";
	final public static String HAR_QRCODE = "har_qrcode";

	final public static String JOIN_SUBSCRIBE_MEMBER = "join_subscribe_member";

	final public static String HAR_SUBSCRIBE_COLUMN = "har_subscribe_column";
	public static final String MY_SUBSCRIBED_LIST = "my_subscribed_list";
	final public static String MY_SUBSCRIBE_CONTENT = "my_subscribe_content";
	public static final String ORDER_LIST = "orderList";

	public static String getHarQrcode(Map<String, String> api) {
		return ConfigureUtils.getUrl(api, HAR_QRCODE);
	}
	final public static String RECOMMEND_SUBSCRIBE_LIST = "get_recommend_subscribe_list";
	final public static String REMOVE_MY_FRIENDS = "removeMyFriends";

	final public static String SUBSCRIBE_UPDATE_NUM = "subscribeUpdateNum";

	final public static String MY_SUBSCRIBE_FRIENDS = "my_subscribe_friends";

	final public static String SUBSCRIBE_DETAIL_MODULE_LIST = "subscribe_detail_module_list";
	/**
	 * The lookup uses the literal cancle_subscribe_forum, not the field name.
	 */
	public static final String CANCEL_SUBSCRIBE_FORUM = "cancle_subscribe_forum";
	public static final String SUBSCRIBE_APPS_LIST = "subscribe_apps_list";

	public static final String HARVEST_SEARCH = "harvest_search";

	public static final String SUBSCRIBE_MEMBER_LIST = "subscribe_member_list";
	public static final String SUBSCRIBE_NEW_CONTENT_LIST = "get_subscribe_new_content_list";

    // 专区
	public static String getSubscribeIndex(Map<String, String> api) {
		return ConfigureUtils.getUrl(api, SUBSCRIBE_INDEX);
	}
	public static String getSubscribeIndex(Map<String, String> api,Map<String,String> params) {
		return ConfigureUtils.getUrl(api, SUBSCRIBE_INDEX,params);
	}
	final public static String SUBSCRIBE_INDEX = "subscribe_index";

	public static String getSubscribeAppsList(Map<String, String> api) {
		return ConfigureUtils.getUrl(api, SUBSCRIBE_APPS_LIST);
	}

	public static String getContents(Map<String, String> api) {
		return ConfigureUtils.getUrl(api, CONTENTS);
	}
	final public static String CONTENTS = "contents";

	public static String getContents(Map<String, String> api,Map<String,String> params) {
		return ConfigureUtils.getUrl(api, CONTENTS,params);
	}

	public static String getSubscribeHotContentList(Map<String, String> api) {
		return ConfigureUtils.getUrl(api, SUBSCRIBE_HOT_CONTENT_LIST);
	}
	public static String getSubscribeHotContentList(Map<String, String> api,Map<String,String> params) {
		return ConfigureUtils.getUrl(api, SUBSCRIBE_HOT_CONTENT_LIST,params);
	}
	final public static String SUBSCRIBE_HOT_CONTENT_LIST = "get_subscribe_hot_content_list";

	public static String getSubscribeHotSlidePics(Map<String, String> api) {
		return ConfigureUtils.getUrl(api, SUBSCRIBE_HOT_SLIDE_PICS);
	}
	final public static String SUBSCRIBE_HOT_SLIDE_PICS = "get_subscribe_hot_slide_pics";

	public final static String SUBSCRIBE_SORT_LIST = "get_subscribe_sort_list";

	public static String getSubscribeSortList(Map<String, String> api) {
		return ConfigureUtils.getUrl(api, SUBSCRIBE_SORT_LIST);
	}

	public static String getRecommend(Map<String, String> api) {
		return ConfigureUtils.getUrl(api, RECOMMEND);
	}
	public static String getRecommend(Map<String, String> api,Map<String,String> params) {
		return ConfigureUtils.getUrl(api, RECOMMEND,params);
	}
	final public static String RECOMMEND = "recommend";

	public static String getJoinSubscribeMember(Map<String, String> api){
		return ConfigureUtils.getUrl(api,JOIN_SUBSCRIBE_MEMBER);
	}

	/**
	 * MY_SUBSCRIBE (mySubscribe) is a different key from HAR_MY_SUBSCRIBE (har_mySubscribe), so
	 * getMySubscribe and getHarMySubscribe can return different URLs.
	 */
	final public static String MY_SUBSCRIBE = "mySubscribe";
	public static String getMySubscribe(Map<String, String> api,Map<String,String> params) {
		return ConfigureUtils.getUrl(api, MY_SUBSCRIBE,params);
	}

	public static String getMySubscribeContent(Map<String, String> api,Map<String,String> params) {
		return ConfigureUtils.getUrl(api, MY_SUBSCRIBE_CONTENT,params);
	}

	public static String getRecommendSubscribeList(Map<String, String> api) {
		return ConfigureUtils.getUrl(api, RECOMMEND_SUBSCRIBE_LIST);
	}

	/**
	 * hashMap plays the same role as params in the other overloads and is forwarded unchanged.
	 */
	public static String getSubscribeChildColumns(Map<String, String> api, Map<String, String> hashMap) {
		return ConfigureUtils.getUrl(api,SUBSCRIBE_CHILD_COLUMNS,hashMap);
	}
	final public static String SUBSCRIBE_CHILD_COLUMNS = "get_subscribe_child_columns";

	public static String getSubscribeUpdateNum(Map<String, String> api){
		return ConfigureUtils.getUrl(api,SUBSCRIBE_UPDATE_NUM);
	}

	public static String getMySubscribedList(Map<String, String> api, Map<String, String> hashMap) {
		return ConfigureUtils.getUrl(api,MY_SUBSCRIBED_LIST,hashMap);
	}

	public static String getOrderList(Map<String, String> api, Map<String, String> hashMap) {
		return ConfigureUtils.getUrl(api,ORDER_LIST,hashMap);
	}

	public static String getHarvestSearch(Map<String, String> api) {
		return ConfigureUtils.getUrl(api,HARVEST_SEARCH);
	}

	public static String getRemoveMyFriends(Map<String, String> api, Map<String, String> hashMap) {
		return ConfigureUtils.getUrl(api,REMOVE_MY_FRIENDS,hashMap);
	}

	public static String getSubscribeContents(Map<String, String> api, Map<String, String> hashMap) {
		return ConfigureUtils.getUrl(api,SUBSCRIBE_CONTENTS,hashMap);
	}

	public static String getSubscribeDetail(Map<String, String> api, Map<String, String> hashMap) {
		return ConfigureUtils.getUrl(api,SUBSCRIBE_DETAIL,hashMap);
	}

	final public static String SUBSCRIBE_FORUM = "subscribe_forum";

	public static String getSubscribeFidList(Map<String, String> api) {
		return ConfigureUtils.getUrl(api,SUBSCRIBE_FID_LIST);
	}

	public static String getSubscribeCidList(Map<String, String> api, Map<String, String> hashMap) {
		return ConfigureUtils.getUrl(api,SUBSCRIBE_CID_LIST,hashMap);
	}

	/**
	 * These four keys are private, so other classes reach them only through the getters above.
	 * Every one of those getters except getSubscribeFidList also takes a params map.
	 */
	private final static String SUBSCRIBE_CONTENTS = "subscribe_contents";
	private final static String SUBSCRIBE_DETAIL = "subscribe_detail";
	private final static String SUBSCRIBE_FID_LIST = "subscribe_fid_list";
	private final static String SUBSCRIBE_CID_LIST = "subscribe_cid_list";


	/**
	 * For a response that passes validation and parses, getUpdateNumData calls exactly one of
	 * these: success when data.total is above zero, dismiss otherwise. A failed request, invalid
	 * data or a parse error calls neither, so a caller that acts only on these callbacks keeps its
	 * previous state in those cases.
	 */
	public interface UpdateNumListener{
		void success();
		void dismiss();
	}

	public static void getUpdateNumData(final Context mContex, Map<String, String> api, SharedPreferenceService mSharedPreferenceService, final UpdateNumListener listener){
		// harvest_time defaults to empty, so with nothing stored the request carries last_time
		// with an empty value. This method reads the stored time but never writes it.
		String lastTime = mSharedPreferenceService.get("harvest_time", "");
		// The parameter is joined with '&', so the result is a well-formed query only when the
		// configured URL already contains '?'.
		String updateNumUrl = getSubscribeUpdateNum(api) + "&last_time="+lastTime;
		// The request is built with the application instance; mContex is used only for response
		// validation. No error listener is passed.
		DataRequestUtil.getInstance(BaseApplication.getInstance()).request(updateNumUrl, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String s) {
				// An invalid response returns before any parsing, so neither callback fires.
				if(!ValidateHelper.isHogeValidData(mContex,s,false)){
					return;
				}
				try {
					JSONObject object_data = new JSONObject(s);
					// getJSONObject throws when data is missing or is not an object. The catch
					// below absorbs that, and no callback fires.
					object_data = object_data.getJSONObject("data");
					if (object_data != null) {
						// optInt gives 0 for a missing or unparsable total, which leads to
						// dismiss. For example, total 3 calls success, while total 0 or no total
						// calls dismiss.
						int total = object_data.optInt("total");
						if (total > 0) {
							// The listener may be null; both branches check it before calling.
							if(listener != null){
								listener.success();
							}
						}else{
							if(listener != null){
								listener.dismiss();
							}
						}
					}
				} catch (Exception e) {
					// Exceptions are only printed; nothing is rethrown or passed to the listener.
					e.printStackTrace();
				}
			}
		},null);
	}


	/**
	 * The lower-case keys below are looked up the same way. hoolo_subscribe_sort_list,
	 * subscribe_app and subscribe_ranking are not final and can be reassigned at run time.
	 */
	public static final String filter_harvest = "filter_harvest";
	public static final String filter_classify_list = "filter_classify_list";
	public static final String filter_area_list = "filter_area_list";
	public static final String sort = "sort";
	public static String hoolo_subscribe_sort_list = "hoolo_subscribe_sort_list";
	public static final String harvest_news_search = "harvest_news_search";

	/**
	 * Like the other one-argument getters, this passes no params map.
	 */
	public static String getHarvestNewsSearch(Map<String, String> api) {
		return ConfigureUtils.getUrl(api, harvest_news_search);
	}

	public static String subscribe_app="subscribe_app";

	public static String subscribe_ranking="subscribe_ranking";
}
