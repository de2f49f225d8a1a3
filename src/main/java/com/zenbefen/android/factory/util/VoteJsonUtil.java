/*
 * Turns JSON array text into vote beans: a list of vote categories, a list of vote summaries, and
 * one full vote with its options, media, share data and totals. Each public method parses the text
 * with org.json and copies fields one key at a time through JsonUtil.parseJsonBykey, and parse
 * hands each option object to parseOptionsBean. Image URLs are built throughout by joining host,
 * dir, filepath and filename. Optional sections sit in their own try blocks, so a bad section
 * leaves only its own fields unset while the rest of the bean is still filled.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ShareBean;
import com.zenbefen.android.factory.bean.VoteBean;
import com.zenbefen.android.factory.bean.VoteOptionsBean;
import com.zenbefen.android.factory.bean.VoteSortBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoteJsonUtil {

	/**
	 * Builds one category bean per array entry that is a JSON object, copying id, name as the
	 * text, and indexpic. Entries that are not objects are skipped, and a text that is not a JSON
	 * array throws JSONException to the caller.
	 */
	public static ArrayList<VoteSortBean> getVoteSortList(String json)throws Exception{

		try {
			ArrayList<VoteSortBean> list = new ArrayList<>();
			VoteSortBean bean = null;

			JSONArray mJsonObject = new JSONArray(json);
			int length = mJsonObject.length();
			for (int i = 0; i < length; i++) {
				bean = new VoteSortBean();
				// fails on a null entry before the object lookup
				mJsonObject.getString(i);
				JSONObject object = mJsonObject.optJSONObject(i);
				if(object != null){
						bean.setId(JsonUtil.parseJsonBykey(object, "id"));
						bean.setText(JsonUtil.parseJsonBykey(object, "name"));
						bean.setIndexpic(JsonUtil.parseJsonBykey(object, "indexpic"));
						list.add(bean);

				}
			}
			return list;
		}catch (Exception e){
			// Rethrows the original exception unchanged, so the caller gets no partial list when
			// any step fails.
			throw e;
		}
	}

	/**
	 * Builds one summary bean per array entry, with id, title, description, status, login flag,
	 * url and a picture URL. Unlike getVoteSortList, every entry must be a JSON object:
	 * getJSONObject throws otherwise, and the whole call fails with no partial list.
	 */
	public static ArrayList<VoteBean> getVoteList(String json) throws Exception {
		try {
			ArrayList<VoteBean> list = new ArrayList<>();
			VoteBean bean = null;

			JSONArray mJsonObject = new JSONArray(json);
			int length = mJsonObject.length();
			for (int i = 0; i < length; i++) {
				bean = new VoteBean();
				JSONObject object = mJsonObject.getJSONObject(i);
				bean.setId(JsonUtil.parseJsonBykey(object, "id"));
				bean.setTitle(JsonUtil.parseJsonBykey(object,"title"));
				bean.setDescribes(JsonUtil.parseJsonBykey(object,"describes"));
				bean.setStatus_flag(JsonUtil.parseJsonBykey(object,"status_flag"));
				bean.setStatus_text(JsonUtil.parseJsonBykey(object,"status_text"));
				bean.setIsLogin(JsonUtil.parseJsonBykey(object,"is_user_login"));
				bean.setUrl(JsonUtil.parseJsonBykey(object, "url"));
				// Picture errors are caught here, so a missing or malformed pictures_info leaves
				// picUrl unset but still keeps the bean in the list.
				try {
					if (!Util.isEmpty(JsonUtil.parseJsonBykey(object,"pictures_info"))) {
						JSONObject mImgObject = object.getJSONObject("pictures_info");
						if (mImgObject != null) {
							// Joins the four parts with no separator, e.g. host "a/", dir "b/",
							// filepath "c/" and filename "d.jpg" give "a/b/c/d.jpg"; a missing
							// part throws and is caught below.
							String mUrl = mImgObject.getString("host") + mImgObject.getString("dir") + mImgObject.getString("filepath") + mImgObject.getString("filename");
							bean.setPicUrl(mUrl);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				list.add(bean);
			}
			return list;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Parses a full vote from the first object of a JSON array and ignores any later entries. If
	 * the text is not an array, the array is empty, or its first entry is not an object, the
	 * JSONException is caught at the end and an empty bean is returned, not null. A non-numeric
	 * max_option or min_option throws NumberFormatException, which that catch does not handle, so
	 * it leaves the method.
	 */
	public static VoteBean parse(String json){

		VoteBean bean = new VoteBean();
		JSONObject mJsonObject = null;

		try {
			JSONArray mArray = new JSONArray(json);
			mJsonObject = mArray.getJSONObject(0);
			if (mJsonObject == null) {
				return null;
			}

			bean.setId(JsonUtil.parseJsonBykey(mJsonObject,"id"));
			bean.setTitle(JsonUtil.parseJsonBykey(mJsonObject,"title"));
			bean.setContent_url(JsonUtil.parseJsonBykey(mJsonObject,"content_url"));
			bean.setDescribes(JsonUtil.parseJsonBykey(mJsonObject,"describes"));
			bean.setIsUserLogin(JsonUtil.parseJsonBykey(mJsonObject,"is_user_login"));
			bean.setIsVerifyCode(JsonUtil.parseJsonBykey(mJsonObject,"is_verify_code"));
			bean.setStatus_flag(JsonUtil.parseJsonBykey(mJsonObject,"status_flag"));
			bean.setStatus_text(JsonUtil.parseJsonBykey(mJsonObject,"status_text"));
			// An empty max_option or min_option defaults to 1; a non-empty value must be a plain
			// integer for Integer.parseInt to accept it.
			bean.setMax_option(Integer.parseInt(Util.isEmpty(JsonUtil.parseJsonBykey(mJsonObject,"max_option")) ? "1" :JsonUtil.parseJsonBykey(mJsonObject,"max_option")));
			bean.setMin_option(Integer.parseInt(Util.isEmpty(JsonUtil.parseJsonBykey(mJsonObject,"min_option")) ? "1" :JsonUtil.parseJsonBykey(mJsonObject,"min_option")));
			bean.setCreate_time(JsonUtil.parseJsonBykey(mJsonObject,"create_time"));
			bean.setOptionType(JsonUtil.parseJsonBykey(mJsonObject,"option_type"));

			bean.setPreson_count(JsonUtil.parseJsonBykey(mJsonObject,"person_total"));
			bean.setIs_next_page(JsonUtil.parseJsonBykey(mJsonObject,"is_next_page"));
			bean.setVerify_type(JsonUtil.parseJsonBykey(mJsonObject,"verify_type"));

			bean.setCopywriting_credit(JsonUtil.parseJsonBykey(mJsonObject,"copywriting_credit"));

			// Same four-part URL join as in getVoteList, stored as the index picture; a missing
			// part leaves it unset.
			try {
				if (!Util.isEmpty(JsonUtil.parseJsonBykey(mJsonObject,"pictures_info"))) {
					JSONObject mImgObject = mJsonObject.getJSONObject("pictures_info");
					if (mImgObject != null) {
						bean.setIndexPic(mImgObject.getString("host") + mImgObject.getString("dir") +
								mImgObject.getString("filepath") + mImgObject.getString("filename"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			//other_info
			try {
				if(mJsonObject.has("other_info")) {
					if (!Util.isEmpty(JsonUtil.parseJsonBykey(mJsonObject, "other_info"))) {
						JSONObject other_info = mJsonObject.getJSONObject("other_info");
						if (other_info != null) {
							try {
								JSONArray mArrayImgs = other_info.getJSONArray("pictures");
								if (mArrayImgs != null) {
									// Keeps one URL per picture object, in array order. A
									// non-object entry throws and drops the whole picture list,
									// because setPicArr is reached only after the loop.
									List<String> mPicsList = new ArrayList<>();
									int length = mArrayImgs.length();
									for (int i = 0; i < length; i++) {
										JSONObject mImgsObject = mArrayImgs.getJSONObject(i);
										StringBuilder stringBuilder = new StringBuilder();
										stringBuilder.append(JsonUtil.parseJsonBykey(mImgsObject, "host"))
												.append(JsonUtil.parseJsonBykey(mImgsObject, "dir"))
												.append(JsonUtil.parseJsonBykey(mImgsObject, "filepath"))
												.append(JsonUtil.parseJsonBykey(mImgsObject, "filename"));
										mPicsList.add(stringBuilder.toString());
									}
									bean.setPicArr(mPicsList);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								JSONArray array = other_info.getJSONArray("videos");
								JSONObject object = array.getJSONObject(0);
								if (object != null) {
									bean.setVideoImg(JsonUtil.parseJsonBykey(object,"img_info"));
									bean.setVideoUrl(JsonUtil.parseJsonBykey(object,"url"));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								JSONArray array = other_info.getJSONArray("audios");
								JSONObject object = array.getJSONObject(0);
								if (object != null) {
									bean.setAudioUrl(JsonUtil.parseJsonBykey(object,"url"));
									bean.setDuration(JsonUtil.parseJsonBykey(object,"duration"));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								JSONArray array = other_info.getJSONArray("publishcontents");
								JSONObject object = array.getJSONObject(0);
								if (object != null) {
									bean.setP_brief(JsonUtil.parseJsonBykey(object,"brief"));
									bean.setP_title(JsonUtil.parseJsonBykey(object,"title"));
									bean.setP_content_fromid(JsonUtil.parseJsonBykey(object,"content_fromid"));
									bean.setP_id(JsonUtil.parseJsonBykey(object,"id"));
									bean.setP_module(JsonUtil.parseJsonBykey(object,"module_id"));
									bean.setP_imgInfo(JsonUtil.parseJsonBykey(object,"img_info"));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			//普通标题
			List<VoteOptionsBean> mBeans = new ArrayList<VoteOptionsBean>();
			// Running sum of the option totals, used only when question_total_ini cannot be
			// parsed.
			int mTotal = 0;
			if (mJsonObject.has("option_title") && mJsonObject.optJSONArray("option_title") != null) {
				JSONArray mArray2 = mJsonObject.getJSONArray("option_title");
				if (mArray2 != null) {
					VoteOptionsBean mOptionsBean = null;
					int length = mArray2.length();
					for (int i = 0; i < length; i++) {
						// A non-object entry gives null through optJSONObject and
						// parseOptionsBean, so it is skipped and adds nothing to the sum.
						mOptionsBean = parseOptionsBean(mArray2.optJSONObject(i));
						if (mOptionsBean != null) {
							mTotal = mTotal + mOptionsBean.getTotal();
							mBeans.add(mOptionsBean);
						}
					}
					bean.setOptionsBean(mBeans);

					// question_total_ini wins when it parses as an int; otherwise the summed
					// totals are used. For example, option totals 3 and 5 with a blank
					// question_total_ini give a total of 8.
					try {
						int total = Integer.parseInt(JsonUtil.parseJsonBykey(mJsonObject, "question_total_ini"));
						bean.setTotal(total);
					} catch (NumberFormatException e) {
						e.printStackTrace();
						bean.setTotal(mTotal);
					}
				}
			}
			// options fills the result list apart from option_title, and its totals add nothing to
			// the vote total.
			if (mJsonObject.has("options") && mJsonObject.optJSONArray("options")!= null) {
				List<VoteOptionsBean> mResultBeans = new ArrayList<VoteOptionsBean>();
				JSONArray mArray1 = mJsonObject.getJSONArray("options");
				if (mArray1 != null) {
					VoteOptionsBean mOptionsBean = null;
					int length = mArray1.length();
					for (int i = 0; i < length; i++) {
						mOptionsBean = parseOptionsBean(mArray1.optJSONObject(i));
						if (mOptionsBean != null) {
							mResultBeans.add(mOptionsBean);
						}
					}
					bean.setResultOptions(mResultBeans);
				}

			}


			//分享
			try {
				// setShareBean comes last, so any failure before it, such as a malformed indexpic
				// or smallProgram, leaves the vote with no share bean at all.
				if (!Util.isEmpty(JsonUtil.parseJsonBykey(mJsonObject,"share"))) {
					JSONObject mShareObject = mJsonObject.getJSONObject("share");
					if (mShareObject != null) {
						ShareBean shareBean = new ShareBean();
						shareBean.setTitle(JsonUtil.parseJsonBykey(mShareObject,"title"));
						shareBean.setSmallprogram_pic(JsonUtil.parseJsonBykey(mShareObject,"smallprogram_pic"));
						shareBean.setBrief(JsonUtil.parseJsonBykey(mShareObject,"brief"));
						shareBean.setContent_url(JsonUtil.parseJsonBykey(mShareObject,"link"));
						if (!Util.isEmpty(JsonUtil.parseJsonBykey(mShareObject,"indexpic"))) {
							JSONObject mImgObject = mShareObject.getJSONObject("indexpic");
							if (mImgObject != null) {
								shareBean.setIndexpic(JsonUtil.parseJsonBykey(mImgObject,"host") + JsonUtil.parseJsonBykey(mImgObject,"dir") +
										JsonUtil.parseJsonBykey(mImgObject,"filepath") + JsonUtil.parseJsonBykey(mImgObject,"filename"));
							}
						}
						// smallProgram supplies the mini program user name and path for sharing.
						if (!Util.isEmpty(JsonUtil.parseJsonBykey(mShareObject,"smallProgram"))) {
							JSONObject object = mShareObject.getJSONObject("smallProgram");
							shareBean.setMiniprogram_username(JsonUtil.parseJsonBykey(object,"userName"));
							shareBean.setMiniprogram_path(JsonUtil.parseJsonBykey(object,"path"));
						}
						bean.setShareBean(shareBean);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bean;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Builds an option bean from one option object, or returns null for a null object so that
	 * callers can skip it. The picture URL, the other_info media and the ini_single total are each
	 * optional and guarded, so a bad section leaves only its own fields unset.
	 */
	private static VoteOptionsBean parseOptionsBean(JSONObject json) {

		if (json == null) return null;

		VoteOptionsBean bean = new VoteOptionsBean();

		bean.setId(JsonUtil.parseJsonBykey(json,"id"));
		bean.setTitle(JsonUtil.parseJsonBykey(json,"title"));
		bean.setDescribes(JsonUtil.parseJsonBykey(json,"describes"));
		try {
			if (!Util.isEmpty(JsonUtil.parseJsonBykey(json,"pictures_info"))) {
				JSONObject mImgObject = json.getJSONObject("pictures_info");
				if (mImgObject != null) {
					StringBuilder builder = new StringBuilder();
					builder.append(mImgObject.getString("host"))
							.append(mImgObject.getString("dir"))
							.append(mImgObject.getString("filepath"))
							.append(mImgObject.getString("filename"));
					bean.setPictureInfo(builder.toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Unlike parse, each media key here is checked with has and for emptiness before it is
			// read, so absent keys are skipped without an exception.
			if(json.has("other_info")){
				if(!Util.isEmpty(JsonUtil.parseJsonBykey(json,"other_info"))){
					JSONObject other_info = json.getJSONObject("other_info");
					if(other_info!=null){
						try {
							if(other_info.has("pictures")){
								if(!Util.isEmpty(JsonUtil.parseJsonBykey(other_info,"pictures"))){
									JSONArray mArrayImgs = other_info.getJSONArray("pictures");
									if (mArrayImgs != null) {
										List<String> mPicsList = new ArrayList<String>();
										int length = mArrayImgs.length();
										for (int i = 0; i < length; i++) {
											JSONObject mImgsObject = mArrayImgs.getJSONObject(i);
											StringBuilder stringBuilder = new StringBuilder();
											stringBuilder.append(JsonUtil.parseJsonBykey(mImgsObject, "host"))
													.append(JsonUtil.parseJsonBykey(mImgsObject, "dir"))
													.append(JsonUtil.parseJsonBykey(mImgsObject, "filepath"))
													.append(JsonUtil.parseJsonBykey(mImgsObject, "filename"));
											mPicsList.add(stringBuilder.toString());
										}
										bean.setPicArr(mPicsList);
									}
								}
							}
						}catch (Exception e){
							e.printStackTrace();
						}

						try {
							if(other_info.has("videos")){
								if(!Util.isEmpty(JsonUtil.parseJsonBykey(other_info,"videos"))){
									JSONArray array = other_info.getJSONArray("videos");
									JSONObject object = array.getJSONObject(0);
									if(object!=null){
										bean.setVideoImg(JsonUtil.parseJsonBykey(object,"img_info"));
										bean.setVideoUrl(JsonUtil.parseJsonBykey(object,"url"));
									}
								}

							}
						}catch (Exception e){
							e.printStackTrace();
						}

						try {
							if(other_info.has("audios")){
								if(!Util.isEmpty(JsonUtil.parseJsonBykey(other_info,"audios"))){
									JSONArray array = other_info.getJSONArray("audios");
									JSONObject object = array.getJSONObject(0);
									if(object!=null){
										bean.setAudioUrl(JsonUtil.parseJsonBykey(object,"url"));
										bean.setDuration(JsonUtil.parseJsonBykey(object,"duration"));
									}
								}
							}
						}catch (Exception e){
							e.printStackTrace();
						}

						try {
							if(other_info.has("publishcontents")){
								if(!Util.isEmpty(JsonUtil.parseJsonBykey(other_info,"publishcontents"))){
									JSONArray array = other_info.getJSONArray("publishcontents");
									JSONObject object = array.getJSONObject(0);
									if(object!=null){
										bean.setP_brief(JsonUtil.parseJsonBykey(object,"brief"));
										bean.setP_title(JsonUtil.parseJsonBykey(object,"title"));
										bean.setP_content_fromid(JsonUtil.parseJsonBykey(object,"content_fromid"));
										bean.setP_id(JsonUtil.parseJsonBykey(object,"id"));
										bean.setP_module(JsonUtil.parseJsonBykey(object,"module_id"));
										bean.setP_imgInfo(JsonUtil.parseJsonBykey(object,"img_info"));
									}
								}
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}


		// The total is set only when ini_single is non-empty; otherwise getTotal gives whatever
		// VoteOptionsBean holds by default, and that value feeds the sum in parse.
		String ini_single = JsonUtil.parseJsonBykey(json,"ini_single");
		if (!TextUtils.isEmpty(ini_single)) {
			bean.setTotal(ConvertUtils.toInt(ini_single));
		}
         return bean;
	}

}
