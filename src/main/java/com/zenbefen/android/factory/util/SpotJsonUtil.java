/*
 * Turns JSON text about spots, live streams, gifts, comments, television channels, subscriptions
 * and permissions into the app's bean classes. It also has a small rounded-drawable builder and a
 * local favourite lookup. Each parser reads its own input with org.json and pulls fields through
 * JsonUtil.parseJsonBykey. Before fetching a nested value as an object or array, it checks that
 * the value's string form is non-empty. Image references come as objects split into host, dir,
 * filepath and filename, which are joined into one URL, mostly in parseImages. Most failures are
 * caught inside each method, so callers get null, an empty list or a partly filled result rather
 * than an exception.
 */
package com.zenbefen.android.factory.util;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.IpAddressBean;
import com.zenbefen.android.factory.bean.ShareBean;
import com.zenbefen.android.factory.bean.Spot4LiveMessageBean;
import com.zenbefen.android.factory.bean.SpotAnnounceBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotBriefMaterial;
import com.zenbefen.android.factory.bean.SpotCheckPayBean;
import com.zenbefen.android.factory.bean.SpotDataBean;
import com.zenbefen.android.factory.bean.SpotGiftContentBean;
import com.zenbefen.android.factory.bean.SpotHeaderBean;
import com.zenbefen.android.factory.bean.SpotHintBean;
import com.zenbefen.android.factory.bean.SpotLiveBean;
import com.zenbefen.android.factory.bean.SpotLiveInfo;
import com.zenbefen.android.factory.bean.SpotLivePath;
import com.zenbefen.android.factory.bean.SpotMemberInfoBean;
import com.zenbefen.android.factory.bean.SpotMenuBean;
import com.zenbefen.android.factory.bean.SpotShakeBean;
import com.zenbefen.android.factory.bean.SpotShakePrize;
import com.zenbefen.android.factory.bean.SpotSubscribeBean;
import com.zenbefen.android.factory.bean.SpotTelevisionBean;
import com.zenbefen.android.factory.bean.SpotTypeBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SpotJsonUtil {

	/**
	 * Parses an array of full spot records, passing each object to getSpotDetail. It returns null,
	 * not an empty list, when the text is not a JSON array or the array is empty. If getJSONObject
	 * throws partway through, the catch returns the beans collected before that element.
	 */
	public static ArrayList<SpotBean> getSpotDetailList(String spotdataString) {
		ArrayList<SpotBean> spotBeans = null;
		try {
			JSONArray array = new JSONArray(spotdataString);
			if (array != null && array.length() > 0) {
				spotBeans = new ArrayList<SpotBean>();
				for (int i = 0, m = array.length(); i < m; i++) {
					JSONObject obj = array.getJSONObject(i);
					if (obj != null) {
						// Passing true lets each top-level item also parse its ranking_reply
						// children; those children are parsed with false, so nesting stops at one
						// level.
						SpotBean bean = getSpotDetail(obj, true);

						if (bean != null)
							spotBeans.add(bean);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return spotBeans;
	}

	/**
	 * 点位详情
	 * 
	 * @param obj
	 * @return
	 */
	public static SpotBean getSpotDetail(JSONObject obj, boolean isRanking) {
		// Returns null only for a null object. Otherwise a bean comes back even if some fields
		// fail. Each optional nested block (share, menu, images, materials, subscribe,
		// brief_material) has its own try, so a malformed block leaves only its own field unset
		// while the rest still parse.
		if (obj == null)
			return null;
		SpotBean spotBean = null;
		try {
			// The bean is created before any field is read, so an exception among the flat fields
			// below still returns the partly filled bean through the outer catch.
			spotBean = new SpotBean();
			spotBean.setStatus(JsonUtil.parseJsonBykey(obj, "status"));
			spotBean.setStatus_colour(JsonUtil.parseJsonBykey(obj,
					"status_colour"));
			spotBean.setIs_reporter(JsonUtil
					.parseJsonBykey(obj, "is_reporter"));
			spotBean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
			spotBean.setThread_outlink(JsonUtil.parseJsonBykey(obj,
					"thread_outlink"));
			spotBean.setClickCount(JsonUtil.parseJsonBykey(obj, "click_num"));
			spotBean.setStatus_text(JsonUtil.parseJsonBykey(obj, "status_text"));
			spotBean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
			spotBean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
			spotBean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
			spotBean.setId(JsonUtil.parseJsonBykey(obj, "id"));
			spotBean.setSid(JsonUtil.parseJsonBykey(obj, "sid"));
			spotBean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
			spotBean.setTop(JsonUtil.parseJsonBykey(obj, "top"));
			spotBean.setTopic_prefix(JsonUtil.parseJsonBykey(obj, "topic_prefix"));
			spotBean.setDingCount(JsonUtil.parseJsonBykey(obj, "ding"));
			spotBean.setTotal(JsonUtil.parseJsonBykey(obj, "total"));
			spotBean.setForwardCount(JsonUtil.parseJsonBykey(obj, "forward"));
			spotBean.setCommentCount(JsonUtil.parseJsonBykey(obj, "comment"));
			spotBean.setUsername(JsonUtil.parseJsonBykey(obj, "user_name"));
			spotBean.setShare_display_host_name(JsonUtil.parseJsonBykey(obj, "share_display_host_name"));
			spotBean.setUser_id(JsonUtil.parseJsonBykey(obj, "user_id"));
			spotBean.setClickCount(JsonUtil.parseJsonBykey(obj, "click_num"));
			spotBean.setFormat_create_time(JsonUtil.parseJsonBykey(obj,"format_create_time"));
			spotBean.setCreate_time_format(JsonUtil.parseJsonBykey(obj,"create_time_format"));
			spotBean.setShare_url(JsonUtil.parseJsonBykey(obj, "share_url"));
			spotBean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));

			// 时间状态
			spotBean.setTime_status(JsonUtil.parseIntJsonBykey(obj,
					"time_status"));
			spotBean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
			spotBean.setIsAudio(JsonUtil.parseJsonBykey(obj, "is_audio"));

			spotBean.setIs_wallet(JsonUtil.parseJsonBykey(obj, "is_wallet"));
			spotBean.setMulti_poster_img(JsonUtil.parseJsonBykey(obj, "multi_poster_img"));
			spotBean.setPoster_img(JsonUtil.parseJsonBykey(obj, "poster_img"));
			
			// The "_extend.share.url" path is read with optJSONObject, so a missing or non-object
			// level is skipped without an exception. This is separate from the "share" block that
			// follows.
			JSONObject extendObj = obj.optJSONObject("_extend");
			if (extendObj != null) {
				JSONObject shareJsonObj = extendObj.optJSONObject("share");
				if (shareJsonObj != null) {
					spotBean.setExtend_share_url(JsonUtil.parseJsonBykey(shareJsonObj, "url"));
				}
			}

			// 分享模块数据
			try {
				// The string form of "share" serves as the presence test. getJSONObject then
				// throws if the value is a string or array; the inner catch handles it and no
				// ShareBean is attached.
				if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "share"))) {
					JSONObject shareBeanObj = obj.getJSONObject("share");
					if (shareBeanObj != null) {
						ShareBean bean = new ShareBean();
						bean.setTitle(JsonUtil.parseJsonBykey(shareBeanObj,
								"title"));// 标题
						bean.setSmallprogram_pic(JsonUtil.parseJsonBykey(shareBeanObj,
								"smallprogram_pic"));// 卡片
						bean.setBrief(JsonUtil.parseJsonBykey(shareBeanObj,
								"brief"));// 描述
						bean.setContent_url(JsonUtil.parseJsonBykey(shareBeanObj,
								"link"));// Url

						// The share thumbnail is four parts joined in fixed order. For example,
						// host "h/", dir "d/", filepath "p/" and filename "f.jpg" give
						// "h/d/p/f.jpg". No separator is added, so each part must carry its own
						// slashes.
						if (!Util.isEmpty(JsonUtil.parseJsonBykey(shareBeanObj, "indexpic"))) {
							JSONObject indexPicBean = shareBeanObj
									.getJSONObject("indexpic");
							String imgUrl = JsonUtil.parseJsonBykey(indexPicBean, "host")
									+ JsonUtil.parseJsonBykey(indexPicBean, "dir")
									+ JsonUtil.parseJsonBykey(indexPicBean, "filepath")
									+ JsonUtil.parseJsonBykey(indexPicBean, "filename");
							bean.setIndexpic(imgUrl);
						}

						// The "smallProgram" object supplies the mini program user name and path
						// stored on the ShareBean.
						if (!Util.isEmpty(JsonUtil.parseJsonBykey(shareBeanObj, "smallProgram"))) {
							JSONObject sProgramBean = shareBeanObj
									.getJSONObject("smallProgram");
							bean.setMiniprogram_username(JsonUtil.parseJsonBykey(sProgramBean, "userName"));
							bean.setMiniprogram_path(JsonUtil.parseJsonBykey(sProgramBean, "path"));
						}

						spotBean.setShareBean(bean);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Depends on time_status having been set above. When it is 0, start_time is read as an
			// int and 5 is added: "100" becomes "105". A non-numeric value falls back to 0 through
			// toInt and becomes "5". Any other status stores the raw string unchanged.
			String sst = JsonUtil.parseJsonBykey(obj, "start_time");
			if (spotBean.getTime_status() == 0) {
				// 即将开始
				spotBean.setStart_time(String.valueOf(ConvertUtils.toInt(sst,0)+5));
			}else
			spotBean.setStart_time(sst);
			spotBean.setStart_time_show(JsonUtil.parseJsonBykey(obj, "start_time_show"));
			spotBean.setEnd_time(JsonUtil.parseJsonBykey(obj, "end_time"));
			spotBean.setDistance(JsonUtil.parseJsonBykey(obj, "distanc"));
			
			//评论-打赏
			spotBean.setIs_comment(JsonUtil.parseJsonBykey(obj, "is_comment"));
			spotBean.setIs_reward(JsonUtil.parseJsonBykey(obj, "is_reward"));
			
			spotBean.setStyle(JsonUtil.parseJsonBykey(obj, "style"));
			
			spotBean.setTopic_title(JsonUtil.parseJsonBykey(obj, "topic_title"));//话题
			
			spotBean.setIs_open_remind(JsonUtil.parseIntJsonBykey(obj,"is_open_remind"));
			spotBean.setUpdate_time(JsonUtil.parseJsonBykey(obj,"update_time"));
			spotBean.setCreate_user(JsonUtil.parseJsonBykey(obj,"create_user"));
			spotBean.setConfiglink(JsonUtil.parseJsonBykey(obj,"configlink"));
			// Read with optJSONObject, so a string or missing configlinkpic is ignored.
			// JsonUtil.getIndexPic converts the object into the picture value.
			JSONObject configlinkpic = obj.optJSONObject("configlinkpic");
			if (configlinkpic != null) {
				spotBean.setConfiglinkpic(JsonUtil.getIndexPic(configlinkpic));
			}
			
			// 热门评论
			if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "reply_id")))
				spotBean.setReply_id(JsonUtil.parseJsonBykey(obj, "reply_id"));// 热门评论的评论ID
			if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "reply_user_id")))
				spotBean.setReply_user_id(JsonUtil.parseJsonBykey(obj,"reply_user_id"));// 热门评论的用户id
			if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "reply_user_name")))
				spotBean.setReply_user_name(JsonUtil.parseJsonBykey(obj,"reply_user_name"));// 热门评论的用户昵称
			if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "reply_create_time")))
				spotBean.setReply_create_time(JsonUtil.parseJsonBykey(obj,"reply_create_time"));// 热门评论的时间
			if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "reply_content")))
				spotBean.setReply_content(JsonUtil.parseJsonBykey(obj,"reply_content"));// 热门评论的内容
			if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "reply_goods_id")))
				spotBean.setReply_goods_id(JsonUtil.parseJsonBykey(obj,"reply_goods_id"));// 热门评论,礼物ID
			if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "reply_goods_num")))
				spotBean.setReply_goods_num(JsonUtil.parseJsonBykey(obj,"reply_goods_num"));// 热门评论,礼物数量
			try {
				// reply_goods_img must be an object; any other form makes getJSONObject throw,
				// which the catch handles, leaving the gift image unset.
				if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "reply_goods_img"))) {
					JSONObject replyGoodsImgObj = obj.getJSONObject("reply_goods_img");
					if (replyGoodsImgObj != null) {
						spotBean.setReply_goods_img(parseImages(replyGoodsImgObj));// 热门评论,礼物图片
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			//菜单配置
			try {
				// The "extend" key (no underscore) carries the menu settings. A SpotMenuBean is
				// attached whenever "extend" is present, even if neither settings block exists; in
				// that case it keeps its constructor defaults.
				if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "extend"))) {
					JSONObject extendObj1 = obj.getJSONObject("extend");
					SpotMenuBean menuBean = new SpotMenuBean();
					
					if (!Util.isEmpty(JsonUtil.parseJsonBykey(extendObj1,
							"thread_settings"))) {
						JSONObject menuObj = extendObj1
								.getJSONObject("thread_settings");
						menuBean.setLive_menu(JsonUtil.parseJsonBykey(menuObj,
								"name"));// 菜单
						// The flag is true only for the exact string "1". Values such as "0",
						// "true" or an empty value all give false.
						menuBean.setLive_open(TextUtils.equals("1",
								JsonUtil.parseJsonBykey(menuObj, "is_on")));// 菜单开启
					}

					if (!Util.isEmpty(JsonUtil.parseJsonBykey(extendObj1,
							"chat_settings"))) {
						JSONObject menuChatObj = extendObj1
								.getJSONObject("chat_settings");
						menuBean.setChat_menu(JsonUtil.parseJsonBykey(
								menuChatObj, "name"));// 菜单
						menuBean.setChat_open(TextUtils.equals("1",
								JsonUtil.parseJsonBykey(menuChatObj, "is_on")));// 菜单开启
					}

					spotBean.setMenuBean(menuBean);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// indexpic, avatar and privilege each have their own try, so a non-object value
				// for one of them affects only that field.
				if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "indexpic"))) {
					JSONObject indexpicObj = obj.getJSONObject("indexpic");
					if (indexpicObj != null) {
						spotBean.setIndexPic(parseImages(indexpicObj));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "avatar"))) {
					JSONObject attatral = obj.getJSONObject("avatar");
					if (attatral != null) {
						spotBean.setAvatar(parseImages(attatral));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "privilege"))) {
					JSONObject privilege = obj.getJSONObject("privilege");
					if (privilege != null) {
						spotBean.setTuwenol_manage(JsonUtil.parseJsonBykey(privilege, "tuwenol_manage"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// The key is spelled "materail" here, as the input carries it. Each element
				// becomes an ImageData. Its URL comes from a nested "uri" object when present,
				// otherwise from the element's own host parts.
				if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "materail"))) {
					JSONArray imagesArray = obj.getJSONArray("materail");
					if (imagesArray != null && imagesArray.length() > 0) {
						ArrayList<ImageData> materials = new ArrayList<ImageData>();
						ArrayList<String> imgPics = new ArrayList<String>();

						for (int i = 0, m = imagesArray.length(); i < m; i++) {
							JSONObject obj1 = imagesArray.getJSONObject(i);
							if (obj1 != null) {
								ImageData data = new ImageData();
								if (!Util.isEmpty(JsonUtil.parseJsonBykey(
										obj1, "uri"))) {
									JSONObject host = obj1.getJSONObject("uri");
									if (host != null) {
										String url = new StringBuilder()
												.append(JsonUtil
														.parseJsonBykey(host,
																"host"))
												.append(JsonUtil
														.parseJsonBykey(host,
																"dir"))
												.append(JsonUtil
														.parseJsonBykey(host,
																"filepath"))
												.append(JsonUtil
														.parseJsonBykey(host,
																"filename"))
												.toString();
										data.setUrl(url);
									}
								} else {
									if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj1, "host"))) {
										String url = JsonUtil.parseJsonBykey(obj1, "host")
												+ JsonUtil.parseJsonBykey(obj1, "dir")
												+ JsonUtil.parseJsonBykey(obj1, "filepath")
												+ JsonUtil.parseJsonBykey(obj1, "filename");
										data.setUrl(url);
									}
								}
								data.setContent(JsonUtil.parseJsonBykey(obj1,"m3u8"));
								String type = JsonUtil.parseJsonBykey(obj1,
										"type");
								data.setTitle(type);

								// 文章aid
								String aid = JsonUtil.parseJsonBykey(obj1, "aid");
								data.setAid(aid);

								// 文章跳转链接aid_link
								String aid_link = JsonUtil.parseJsonBykey(obj1,"aid_link");
								data.setAid_link(aid_link);

								// Only elements whose type is exactly "image" add to imgPics. That
								// URL is built from the element's top-level host parts even when
								// data's URL came from a nested uri.
								if (!TextUtils.isEmpty(type)
										&& TextUtils.equals(type, "image")) {
									imgPics.add(JsonUtil
											.parseJsonBykey(obj1, "host")
											+ JsonUtil.parseJsonBykey(obj1,
													"dir")
											+ JsonUtil.parseJsonBykey(obj1,
													"filepath")
											+ JsonUtil.parseJsonBykey(obj1,
													"filename"));
								}
								// Height and width are set only when their keys exist. A
								// conversion that throws sets 0 instead, so one bad size does not
								// drop the material.
								try {
									if (obj1.has("imgheight")) {
										data.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(obj1, "imgheight")));
									}
								} catch (Exception e) {
									data.setHeight(0);
								}
								try {
									if (obj1.has("imgwidth")) {
										data.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(obj1, "imgwidth")));
									}
								} catch (Exception e) {
									data.setWidth(0);
								}
								// getJSONObject throws when "extend" is absent; the empty catch
								// just skips the duration, bundle, module and link fields for that
								// material.
								try {
									JSONObject materialExtendObj = obj1.getJSONObject("extend");
									if (materialExtendObj != null) {
										data.setDuration(JsonUtil.parseJsonBykey(materialExtendObj, "duration"));
										data.setBundle_id(JsonUtil.parseJsonBykey(materialExtendObj, "bundle_id"));
										data.setModule_id(JsonUtil.parseJsonBykey(materialExtendObj, "module_id"));
										data.setOutLink(JsonUtil.parseJsonBykey(materialExtendObj, "href"));
									}
								} catch (Exception e) {
								}
								materials.add(data);
							}
						}
						// The same materials list is stored as both material and picList, so the
						// two views share one list instance.
						spotBean.setPicsUrlList(imgPics);
						spotBean.setMaterial(materials);
						spotBean.setPicList(materials);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The presence test uses the string form of live_info, while parseLiveInfos re-reads
			// it as an array. The infos are attached only when at least one entry survived.
			String live = JsonUtil.parseJsonBykey(obj, "live_info");
			if (!TextUtils.isEmpty(live)) {
				ArrayList<SpotLiveInfo> infos = parseLiveInfos(obj);
				if (infos != null && infos.size() > 0) {
					spotBean.setSpot_live_infos(infos);
				}
			}
			
			// The share map is built by JsonUtil.getShareMap from the whole spot object,
			// independent of the ShareBean parsed above.
			spotBean.setShareMap(JsonUtil.getShareMap(obj));
			
			if (isRanking) {
				try {
					// optJSONArray gives null for a missing or non-array value, leaving
					// ranking_reply unset. An empty array still sets an empty list.
					JSONArray replyArray = obj.optJSONArray("ranking_reply");
					if (replyArray != null) {
						ArrayList<SpotBean> tempAry = new ArrayList<SpotBean>();
						for (int i = 0, m = replyArray.length(); i < m; i++) {
							JSONObject itemObj = replyArray.getJSONObject(i);
							if (itemObj != null) {
								SpotBean tempBean = getSpotDetail(itemObj, false);
								if (tempBean != null) {
									tempAry.add(tempBean);
								}
							}
						}
						spotBean.setRanking_reply(tempAry);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			try {

				// A present subscribe object is parsed in full. When the value is empty, a default
				// subscription is attached instead, so callers of a detail bean find a
				// subscription object in both cases.
				if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "subscribe"))) {
					JSONObject subscribeObj = obj.getJSONObject("subscribe");
					if (subscribeObj != null) {
						SpotSubscribeBean sub = new SpotSubscribeBean();
						
						sub.setSite_id(JsonUtil.parseJsonBykey(subscribeObj,"site_id"));
						sub.setName(JsonUtil.parseJsonBykey(subscribeObj,"name"));
						sub.setIs_subscribe(JsonUtil.parseJsonBykey(subscribeObj,"is_subscribe"));

						if (!Util.isEmpty(JsonUtil.parseJsonBykey(subscribeObj, "indexpic"))) {
							JSONObject indexpicObj = subscribeObj.getJSONObject("indexpic");
							if (indexpicObj != null) {
								String url = JsonUtil.parseJsonBykey(indexpicObj,"host")
												+ JsonUtil.parseJsonBykey(indexpicObj,"dir")
												+ JsonUtil.parseJsonBykey(indexpicObj,"filepath")
												+ JsonUtil.parseJsonBykey(indexpicObj,"filename");

								sub.setIndexpic(url);
							}
						}
						spotBean.setSubscribe(sub);
					}
				} else {
					// 默认未订阅
					SpotSubscribeBean sub = new SpotSubscribeBean();
					// The default subscription marks the spot as not subscribed ("0") and takes
					// its name from the spot's user_name.
					sub.setIs_subscribe("0");
					sub.setName(JsonUtil.parseJsonBykey(obj, "user_name"));
					spotBean.setSubscribe(sub);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				// Each brief_material element keeps id, type, link, time and site, plus an
				// optional uri image. A non-object element makes getJSONObject throw into the
				// outer catch, which drops the whole brief list for this spot.
				if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "brief_material"))) {
					JSONArray materialArray = obj.getJSONArray("brief_material");
					if (materialArray != null && materialArray.length() > 0) {
						ArrayList<SpotBriefMaterial> briefArray = new ArrayList<SpotBriefMaterial>();
						
						for (int i = 0, length = materialArray.length(); i < length; i++) {
							SpotBriefMaterial temp = new SpotBriefMaterial();
							JSONObject itemMObj = materialArray.getJSONObject(i);
							
							temp.setId(JsonUtil.parseJsonBykey(itemMObj, "id"));
							temp.setType(JsonUtil.parseJsonBykey(itemMObj, "type"));
							temp.setAid_link(JsonUtil.parseJsonBykey(itemMObj, "aid_link"));
							temp.setCreate_time(JsonUtil.parseJsonBykey(itemMObj, "create_time"));
							temp.setSite_id(JsonUtil.parseJsonBykey(itemMObj, "site_id"));
							try {
								if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(itemMObj, "uri"))) {
									JSONObject uriObj = itemMObj.getJSONObject("uri");
									if (uriObj != null) {
										temp.setUri(parseImages(uriObj));
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							briefArray.add(temp);
						}
						
						spotBean.setSport_brief_material(briefArray);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			// Returns the partly filled bean rather than null, so a failure after the bean was
			// created still gives the caller the fields read before it.
			e.printStackTrace();
		}
		return spotBean;
	}

	/**
	 * 解析直播信息
	 * @param obj
	 * @return
	 */
	public static ArrayList<SpotLiveInfo> parseLiveInfos(JSONObject obj) {

		// Returns null when live_info is missing, not an array or empty. Otherwise it returns only
		// entries that carry an id or a url, in input order.
		ArrayList<SpotLiveInfo> spotLiveInfos = null;

		JSONArray liveInfoArray = obj.optJSONArray("live_info");

		if (liveInfoArray != null && liveInfoArray.length() > 0) {
			spotLiveInfos = new ArrayList<SpotLiveInfo>();

			for (int iii = 0, len = liveInfoArray.length(); iii < len; iii++) {
				SpotLiveInfo spotLiveInfo = new SpotLiveInfo();
				JSONObject itemObj = liveInfoArray.optJSONObject(iii);

				String playUrl = JsonUtil.parseJsonBykey(itemObj, "url");

				String id = JsonUtil.parseJsonBykey(itemObj, "id");
				
				// An entry is kept if either id or url is non-empty. An entry with only a url is
				// kept; one with neither is dropped.
				if (!TextUtils.isEmpty(id) || !TextUtils.isEmpty(playUrl)) {
					spotLiveInfo.setId(id);
					
					spotLiveInfo.setUrl(playUrl);
					
					spotLiveInfo.setName(JsonUtil.parseJsonBykey(itemObj, "name"));
					
					spotLiveInfo.setVideoId(JsonUtil.parseJsonBykey(itemObj, "video_id"));
					
					spotLiveInfo.setPush_stream(JsonUtil.parseJsonBykey(itemObj, "push_stream"));		
					
					spotLiveInfo.setType(JsonUtil.parseJsonBykey(itemObj, "type"));
					
					spotLiveInfo.setShare_url(JsonUtil.parseJsonBykey(itemObj, "share_url"));
					
					spotLiveInfo.setIsAudio(JsonUtil.parseJsonBykey(itemObj, "is_audio"));
					
					spotLiveInfo.setAnchor_id(JsonUtil.parseJsonBykey(itemObj, "anchor_id"));
					
					spotLiveInfo.setIs_svideo(JsonUtil.parseJsonBykey(itemObj, "is_svideo"));
					
					String play_streamString = JsonUtil.parseJsonBykey(itemObj, "play_stream");

					if (!Util.isEmpty(play_streamString)) {

						// play_stream is either an object holding rtmp, hls and flv addresses or a
						// plain string. A leading "{" chooses the object form.
						if (play_streamString.startsWith("{")) {
							// 播放流
							try {
								JSONObject play_streamObj = itemObj.getJSONObject("play_stream");
								if (play_streamObj != null) {
									SpotLivePath play_stream = new SpotLivePath();
									play_stream.setRtmp(JsonUtil.parseJsonBykey(play_streamObj, "rtmp"));
									play_stream.setHls(JsonUtil.parseJsonBykey(play_streamObj, "hls"));
									play_stream.setFlv(JsonUtil.parseJsonBykey(play_streamObj, "flv"));
									spotLiveInfo.setPlay_stream(play_stream);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							// The plain-string form goes to playUrl and leaves play_stream unset,
							// so consumers must check both.
							spotLiveInfo.setPlayUrl(play_streamString);
						}
					}
					
					// 创建者头像
					try {
						if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(itemObj, "anchor_avatar"))) {
							JSONObject anchor_avatarObj = itemObj.getJSONObject("anchor_avatar");
							if (anchor_avatarObj != null) {
								spotLiveInfo.setAnchor_avatar(parseImages(anchor_avatarObj));
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// 宽高比 默认4:3
					int width5 = 4;
					int height5 = 3;
					try {
						String aspect = JsonUtil.parseJsonBykey(itemObj, "aspect");
						String[] ratios = aspect.split(":");
						int width = Integer.parseInt(ratios[0]);
						int height = Integer.parseInt(ratios[1]);
						if (width > 0 && height > 0) {
							width5 = width;
							height5 = height;
						}
					} catch (Exception e) {
					}
					spotLiveInfo.setRatioWidth(width5);
					spotLiveInfo.setRatioHeight(height5);// 宽高比
					
					// Only the first snap element's uri becomes the cover. A missing snap array or
					// uri throws, and the empty catch leaves indexPic unset.
					try {
						if (itemObj.getJSONArray("snap") != null) {
							JSONObject jsonObject = itemObj.getJSONArray("snap").getJSONObject(0);
							if (jsonObject.getJSONObject("uri") != null) {
								spotLiveInfo.setIndexPic(parseImages(jsonObject.getJSONObject("uri")));// 封面
							}
						}
					} catch (Exception e) {
					}

					spotLiveInfos.add(spotLiveInfo);
				}
			}
		}


		return spotLiveInfos;

	}

	/**
	 * The message is wrapped three times: the outer object has a "text" string holding JSON, and
	 * that JSON's "websocket_text" is yet another JSON string. The result holds at most one bean
	 * and is empty when any layer is missing or invalid.
	 */
	public static ArrayList<Spot4LiveMessageBean> getSpotWebSocketList(String text) {
		ArrayList<Spot4LiveMessageBean> spot4LiveBeans = new ArrayList<Spot4LiveMessageBean>();

		try {
			JSONObject tObj = new JSONObject(text);
			String textString = tObj.optString("text");

			if (!TextUtils.isEmpty(textString)) {
				JSONObject obj = new JSONObject(textString);
				if (obj.has("websocket_text")) {
					JSONObject wObj = new JSONObject(obj.optString("websocket_text"));
					Spot4LiveMessageBean bean = new Spot4LiveMessageBean();
					bean.setId(JsonUtil.parseJsonBykey(wObj, "id"));
					bean.setContent(JsonUtil.parseJsonBykey(wObj, "content"));
					bean.setType(JsonUtil.parseJsonBykey(wObj, "type"));
					bean.setUser_id(JsonUtil.parseJsonBykey(wObj, "user_id"));
					bean.setUser_name(JsonUtil.parseJsonBykey(wObj, "user_name"));
					bean.setCreate_time(JsonUtil.parseJsonBykey(wObj, "create_time"));
					bean.setGoods_id(JsonUtil.parseJsonBykey(wObj, "goods_id"));
					try {
						if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(wObj, "avatar"))) {
							JSONObject attatral = wObj.getJSONObject("avatar");
							if (attatral != null) {
								bean.setAvatar(parseImages(attatral));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					spot4LiveBeans.add(bean);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return spot4LiveBeans;
	}

	/**
	 * Parses a message or comment array into a list that is never null. A JSONException while
	 * reading an element ends the loop, and the items parsed before it are returned.
	 */
	public static ArrayList<Spot4LiveMessageBean> getSpot4DetailList(String spotdataString) {
		ArrayList<Spot4LiveMessageBean> spotBeans = new ArrayList<Spot4LiveMessageBean>();
		try {
			JSONArray array = new JSONArray(spotdataString);
			for (int i = 0, m = array.length(); i < m; i++) {
				Spot4LiveMessageBean bean = new Spot4LiveMessageBean();
				JSONObject obj = array.getJSONObject(i);
				bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
				bean.setTid(JsonUtil.parseJsonBykey(obj, "tid"));
				bean.setThid(JsonUtil.parseJsonBykey(obj, "thid"));
				bean.setType(JsonUtil.parseJsonBykey(obj, "type"));
				bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
				bean.setStatus(JsonUtil.parseJsonBykey(obj, "status"));
				bean.setUser_id(JsonUtil.parseJsonBykey(obj, "user_id"));
				bean.setUser_name(JsonUtil.parseJsonBykey(obj, "user_name"));
				bean.setIs_top(JsonUtil.parseJsonBykey(obj, "is_top"));
				bean.setTag_id(JsonUtil.parseJsonBykey(obj, "tag_id"));
				bean.setIs_flag(JsonUtil.parseJsonBykey(obj, "is_flag"));
				bean.setIs_rank(JsonUtil.parseJsonBykey(obj, "is_rank"));

				// Reply and gift fields are copied only when non-empty, leaving the bean's
				// defaults in place otherwise.
				if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "reply_id")))
					bean.setReply_id(JsonUtil.parseJsonBykey(obj, "reply_id"));// 回复评论ID
				if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "reply_user_id")))
					bean.setReply_user_id(JsonUtil.parseJsonBykey(obj, "reply_user_id"));// 回复评论的用户id
				if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "reply_user_name")))
					bean.setReply_user_name(JsonUtil.parseJsonBykey(obj, "reply_user_name"));// 回复评论的用户昵称
				// reply_avatar is stored as a plain joined URL string, not an ImageData, unlike
				// avatar below. A failure inside leaves it unset.
				if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "reply_avatar"))) {
					try {
						JSONObject attatral = obj.getJSONObject("reply_avatar");
						String url = new StringBuilder()
								.append(JsonUtil.parseJsonBykey(attatral,"host"))
								.append(JsonUtil.parseJsonBykey(attatral,"dir"))
								.append(JsonUtil.parseJsonBykey(attatral,"filepath"))
								.append(JsonUtil.parseJsonBykey(attatral,"filename")).toString();
						bean.setReply_user_avatar(url);// 回复评论用户头像
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				bean.setBelong_to(JsonUtil.parseJsonBykey(obj, "belong_to"));
				bean.setIp(JsonUtil.parseJsonBykey(obj, "ip"));
				bean.setBaidu_longitude(JsonUtil.parseJsonBykey(obj, "baidu_longitude"));
				bean.setBaidu_latitude(JsonUtil.parseJsonBykey(obj, "baidu_latitude"));
				bean.setAddress(JsonUtil.parseJsonBykey(obj, "address"));
				bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
				bean.setIs_admin(JsonUtil.parseJsonBykey(obj, "is_admin"));
				bean.setZan(JsonUtil.parseJsonBykey(obj, "zan"));
				bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
				
				if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "goods_id")))
					bean.setGoods_id(JsonUtil.parseJsonBykey(obj, "goods_id"));// 礼物ID
				if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "goods_num")))
					bean.setGoods_num(JsonUtil.parseJsonBykey(obj, "goods_num"));// 礼物数量
				if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "goods_value")))
					bean.setGoods_value(JsonUtil.parseJsonBykey(obj, "goods_value"));// 礼物总价
				
				if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "maryane_total")))
					bean.setMaryane_total(JsonUtil.parseJsonBykey(obj, "maryane_total"));// 星钻总价
				
				
				if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "goods_title")))
					bean.setGoods_title(JsonUtil.parseJsonBykey(obj, "goods_title"));// 礼物标题
				
				
				if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "topic_title")))
					bean.setTopic_title(JsonUtil.parseJsonBykey(obj, "topic_title"));// 主题标题

				if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "reply_create_time")))
					bean.setReply_create_time(JsonUtil.parseJsonBykey(obj, "reply_create_time"));// 回复评论时间
				if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "reply_content")))
					bean.setReply_content(JsonUtil.parseJsonBykey(obj, "reply_content"));// 回复评论内容
				if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "reply_goods_id")))
					bean.setReply_goods_id(JsonUtil.parseJsonBykey(obj, "reply_goods_id"));// 回复礼物ID
				if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "reply_goods_num")))
					bean.setReply_goods_num(JsonUtil.parseJsonBykey(obj, "reply_goods_num"));// 回复礼物数量

				if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "topic_prefix")))
					bean.setTopic_prefix(JsonUtil.parseJsonBykey(obj, "topic_prefix")); // topic_prefix
				if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "status_text")))
					bean.setStatus_text(JsonUtil.parseJsonBykey(obj, "status_text"));
				if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "create_time_format")))
					bean.setCreate_time_format(JsonUtil.parseJsonBykey(obj,"create_time_format"));// 时间
				if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "is_reporter"))) {
					bean.setIs_reporter(Integer.parseInt(JsonUtil.parseJsonBykey(obj, "is_reporter")));
				}

				// ip_position is stored as a JSON string and is parsed only when the text contains
				// "pro". If that text is not valid JSON, new JSONObject throws into the outer
				// catch, ending the whole list at this element.
				String ip_position = JsonUtil.parseJsonBykey(obj, "ip_position");

				if (!TextUtils.isEmpty(ip_position) && ip_position.contains("pro")) {
					JSONObject ip_position1 = new JSONObject(ip_position);
					IpAddressBean address = new IpAddressBean();
					address.setIp(JsonUtil.parseJsonBykey(ip_position1, "ip"));
					address.setPro(JsonUtil.parseJsonBykey(ip_position1, "pro"));
					address.setCity(JsonUtil.parseJsonBykey(ip_position1, "city"));
					bean.setIpAddress(address);
				}

				// Gift image, topic cover, reply gift image and avatar each sit in their own try,
				// so a non-object value skips only that field.
				try {
					if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "goods_img"))) {
						JSONObject goods_img = obj.getJSONObject("goods_img");
						if (goods_img != null) {
							bean.setGoods_img(parseImages(goods_img));// 礼物图片
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "topic_indexpic"))) {
						JSONObject topic_indexpic = obj.getJSONObject("topic_indexpic");
						if (topic_indexpic != null) {
							bean.setTopic_indexpic(parseImages(topic_indexpic));// 主题封面

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "reply_goods_img"))) {
						JSONObject reply_goods_img = obj.getJSONObject("reply_goods_img");
						if (reply_goods_img != null) {
							bean.setReply_goods_img(parseImages(reply_goods_img));// 回复礼物图片
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "avatar"))) {
						JSONObject attatral = obj.getJSONObject("avatar");
						if (attatral != null) {
							bean.setAvatar(parseImages(attatral));// 用户头像
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				spotBeans.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return spotBeans;
	}

	public static SpotGiftContentBean getPlusSpotLiveSendGiftData(String response) {
		// Returns null for empty input or when the response is not a JSON object; otherwise a bean
		// with whatever fields were read.
		if (Util.isEmpty(response)) {
			return null;
		}

		SpotGiftContentBean bean = null;
		try {
			JSONObject obj = new JSONObject(response);
			bean = new SpotGiftContentBean();
			// The id falls back to "tid" when "id" is empty.
			String goodsID = JsonUtil.parseJsonBykey(obj, "id");
			if (!TextUtils.isEmpty(goodsID)) {
				bean.setId(goodsID);
			} else {
				bean.setId(JsonUtil.parseJsonBykey(obj, "tid"));
			}
			bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
			bean.setGoods_id(JsonUtil.parseJsonBykey(obj, "goods_id"));// 礼物ID
			bean.setGoods_title(JsonUtil.parseJsonBykey(obj, "goods_title"));// 礼物标题
			bean.setGoods_value(JsonUtil.parseJsonBykey(obj, "goods_value"));// 礼物价格
			bean.setSend_user_name(JsonUtil.parseJsonBykey(obj, "user_name"));// 发送用户名称

			// Here avatar is read as a plain URL string and wrapped in an ImageData, unlike the
			// list parsers that read avatar as an image object.
			ImageData avatarImg = new ImageData();
			avatarImg.setUrl(JsonUtil.parseJsonBykey(obj, "avatar"));// 发送用户头像
			bean.setSend_user_img(avatarImg);

			bean.setSend_goods_num(JsonUtil.parseJsonBykey(obj, "goods_num"));// 礼物数量
			bean.setGoods_img(JsonUtil.parseJsonBykey(obj, "goods_img"));// 礼物图片

			try {
				// The sender's id comes from the nested memberinfo.member_id. It is set only when
				// memberinfo is present and is an object.
				if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "memberinfo"))) {
					JSONObject userObj = obj.getJSONObject("memberinfo");
					bean.setSend_user_id(JsonUtil.parseJsonBykey(userObj, "member_id"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return bean;

	}

	public static ArrayList<SpotGiftContentBean> getSpotLiveGiftLists(String response) {
		// Parses a gift list; the list is never null and keeps items read before any
		// JSONException. For an object goods_img, the stored image is its medium_image value.
		ArrayList<SpotGiftContentBean> giftLists = new ArrayList<SpotGiftContentBean>();
		try {
			JSONArray array = new JSONArray(response);
			for (int i = 0, m = array.length(); i < m; i++) {
				SpotGiftContentBean bean = new SpotGiftContentBean();
				JSONObject obj = array.getJSONObject(i);
				bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
				bean.setTid(JsonUtil.parseJsonBykey(obj, "tid"));
				bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
				bean.setGoods_id(JsonUtil.parseJsonBykey(obj, "goods_id"));// 礼物ID
				bean.setGoods_title(JsonUtil.parseJsonBykey(obj, "goods_title"));// 礼物标题
				bean.setGoods_value(JsonUtil.parseJsonBykey(obj, "goods_value"));// 礼物价格
				bean.setSend_user_id(JsonUtil.parseJsonBykey(obj, "user_id"));// 发送用户id
				bean.setSend_user_name(JsonUtil.parseJsonBykey(obj, "user_name"));// 发送用户名称
				bean.setSend_goods_num(JsonUtil.parseJsonBykey(obj, "goods_num"));// 礼物数量

				try {
					if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "goods_img"))) {
						JSONObject goods_imgobObj = obj.getJSONObject("goods_img");
						if (goods_imgobObj == null) {
							bean.setGoods_img(JsonUtil.parseJsonBykey(obj, "goods_img"));// 礼物图片
						} else {
							bean.setGoods_img(JsonUtil.parseJsonBykey(goods_imgobObj, "medium_image"));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "avatar"))) {
						JSONObject attatral = obj.getJSONObject("avatar");
						if (attatral != null) {
							bean.setSend_user_img(parseImages(attatral));// 发送用户头像
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				giftLists.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return giftLists;
	}

	/**
	 * 举报列表详情
	 * 
	 * @param spotdataString
	 * @return
	 */
	public static ArrayList<SpotBean> getReportDetailList(String spotdataString) {
		// Parses reported spots into a list that is never null. The "material" key (not
		// "materail") yields three lists: every item as material, the URLs of image items, and
		// image-only ImageData with sizes as picList.
		ArrayList<SpotBean> spotBeans = new ArrayList<SpotBean>();
		try {
			JSONArray array = new JSONArray(spotdataString);
			for (int i = 0, m = array.length(); i < m; i++) {
				SpotBean bean = new SpotBean();
				JSONObject obj = array.getJSONObject(i);

				bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
				bean.setStatus(JsonUtil.parseJsonBykey(obj, "status"));
				bean.setIs_reporter(JsonUtil.parseJsonBykey(obj, "is_reporter"));
				bean.setStatus_colour(JsonUtil.parseJsonBykey(obj, "status_colour"));
				bean.setStatus_text(JsonUtil.parseJsonBykey(obj, "status_text"));
				bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
				bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
				bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
				bean.setTopic_prefix(JsonUtil.parseJsonBykey(obj, "topic_prefix"));
				bean.setDingCount(JsonUtil.parseJsonBykey(obj, "ding"));
				bean.setForwardCount(JsonUtil.parseJsonBykey(obj, "forward"));
				bean.setCommentCount(JsonUtil.parseJsonBykey(obj, "comment"));
				bean.setUsername(JsonUtil.parseJsonBykey(obj, "user_name"));
				bean.setUser_id(JsonUtil.parseJsonBykey(obj, "user_id"));
				bean.setFormat_create_time(JsonUtil.parseJsonBykey(obj,	"format_create_time"));
				bean.setCreate_time_format(JsonUtil.parseJsonBykey(obj,"create_time_format"));
				bean.setShare_url(JsonUtil.parseJsonBykey(obj, "share_url"));
				bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
				bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));// 添加时间

				try {
					if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "indexpic"))) {
						JSONObject attatral = obj.getJSONObject("indexpic");
						if (attatral != null) {
							bean.setIndexPic(parseImages(attatral));// 主题封面
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "avatar"))) {
						JSONObject attatral = obj.getJSONObject("avatar");
						if (attatral != null) {
							bean.setAvatar(parseImages(attatral));// 用户头像
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "material"))) {
						JSONArray imagesArray = obj.getJSONArray("material");
						if (imagesArray != null) {
							ArrayList<ImageData> materials1 = new ArrayList<ImageData>();
							ArrayList<String> imgPics1 = new ArrayList<String>();
							ArrayList<ImageData> imgArray = new ArrayList<ImageData>();
							for (int j = 0, e = imagesArray.length(); j < e; j++) {
								JSONObject obj1 = imagesArray.getJSONObject(j);
								ImageData data = new ImageData();
								// A nested uri object is preferred for the URL; otherwise the
								// element's own host parts are used when host is non-empty.
								if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj1, "uri"))) {
									JSONObject host = obj1.getJSONObject("uri");
									if (host != null) {
										String url = new StringBuilder().append(JsonUtil.parseJsonBykey(host, "host"))
												.append(JsonUtil.parseJsonBykey(host, "dir"))
												.append(JsonUtil.parseJsonBykey(host, "filepath"))
												.append(JsonUtil.parseJsonBykey(host, "filename")).toString();
										data.setUrl(url);
									}
								} else {
									if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj1, "host"))) {
										String url = JsonUtil.parseJsonBykey(obj1, "host")
												+ JsonUtil.parseJsonBykey(obj1, "dir")
												+ JsonUtil.parseJsonBykey(obj1, "filepath")
												+ JsonUtil.parseJsonBykey(obj1, "filename");
										data.setUrl(url);
									}
								}
								
								data.setContent(JsonUtil.parseJsonBykey(obj1,"m3u8"));

								String type = JsonUtil.parseJsonBykey(obj1, "type");
								data.setType(type);
								String aid = JsonUtil.parseJsonBykey(obj1, "aid");
								data.setAid(aid);
								// 文章跳转链接aid_link
								String aid_link = JsonUtil.parseJsonBykey(obj1,"aid_link");
								data.setAid_link(aid_link);

								data.setTitle(type);
								if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "image")) {
									imgPics1.add(JsonUtil.parseJsonBykey(obj1, "host")
											+ JsonUtil.parseJsonBykey(obj1, "dir")
											+ JsonUtil.parseJsonBykey(obj1, "filepath")
											+ JsonUtil.parseJsonBykey(obj1, "filename"));

									// Image items also get a separate ImageData carrying size and
									// aid_link. toInt with default 0 means a missing or bad size
									// becomes 0 rather than failing.
									ImageData img = new ImageData();
									img.setUrl(JsonUtil.parseJsonBykey(obj1, "host")
											+ JsonUtil.parseJsonBykey(obj1, "dir")
											+ JsonUtil.parseJsonBykey(obj1, "filepath")
											+ JsonUtil.parseJsonBykey(obj1, "filename"));
									// 宽高
									img.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(obj1, "imgwidth"), 0));
									img.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(obj1, "imgheight"), 0));
									img.setAid_link(aid_link);// 跳转链接
									imgArray.add(img);
								}
								// getJSONObject throws when "extend" is absent; the empty catch
								// keeps the material without duration, bundle, module and link.
								try {
									JSONObject extendObj = obj1.getJSONObject("extend");
									if (extendObj != null) {
										data.setDuration(JsonUtil.parseJsonBykey(extendObj, "duration"));
										data.setBundle_id(JsonUtil.parseJsonBykey(extendObj, "bundle_id"));
										data.setModule_id(JsonUtil.parseJsonBykey(extendObj, "module_id"));
										data.setOutLink(JsonUtil.parseJsonBykey(extendObj, "href"));
									}
								} catch (Exception e1) {
								}
								materials1.add(data);
							}
							bean.setPicList(imgArray);
							bean.setPicsUrlList(imgPics1);
							bean.setMaterial(materials1);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The share map is filled even when the material block failed, since it sits after
				// that block's catch.
				bean.setShareMap(JsonUtil.getShareMap(obj));
				spotBeans.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return spotBeans;
	}

	/**
	 * @param spotdataString
	 * @return
	 */
	public static SpotBean getSpotInteractBean(String spotdataString) {
		// The bean returned is never null. Its ding, forward and comment counts come from the
		// first array element only, and an empty or invalid array leaves the constructor defaults.
		SpotBean spotBean = new SpotBean();
		try {
			JSONArray tempArray = new JSONArray(spotdataString);
			if (tempArray.length() > 0) {
				JSONObject itemObject = new JSONArray(spotdataString).getJSONObject(0);
				spotBean.setDingCount(JsonUtil.parseJsonBykey(itemObject, "ding"));
				spotBean.setForwardCount(JsonUtil.parseJsonBykey(itemObject, "forward"));
				spotBean.setCommentCount(JsonUtil.parseJsonBykey(itemObject, "comment"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return spotBean;
	}

	/**
	 * 从接口返回数据中解析spotlist
	 * 
	 * @param spotdata
	 * @param style
	 *            时间状态 0,即将开始 1,正在进行 2,已经结束
	 * @return
	 */
	public static ArrayList<SpotBean> getSpotList(String spotdata, int style) {
		// The style picks which section to parse: 0 reads "starting", 1 "playing", 2 "ending". Any
		// other style, or empty input, gives an empty list. For example, style 2 with an "ending"
		// array parses that array alone.
		ArrayList<SpotBean> spotBeans = null;
		try {
			spotBeans = new ArrayList<SpotBean>();
			if (!Util.isEmpty(spotdata)) {
				JSONObject dataObj = new JSONObject(spotdata);
				if (style == 0) {
					String startString = JsonUtil.parseJsonBykey(dataObj, "starting");
					if (!Util.isEmpty(startString)) {
						spotBeans = getSpotList(startString);
					}
				} else if (style == 1) {
					String startString = JsonUtil.parseJsonBykey(dataObj, "playing");
					if (!Util.isEmpty(startString)) {
						spotBeans = getSpotList(startString);
					}
				} else if (style == 2) {
					String startString = JsonUtil.parseJsonBykey(dataObj, "ending");
					if (!Util.isEmpty(startString)) {
						spotBeans = getSpotList(startString);
					}
				}
			}

			// Each item's own time_status is overwritten with the section's style, so the section
			// key decides the status, not the item's field.
			if (spotBeans != null && spotBeans.size() > 0) {
				for (SpotBean bean : spotBeans) {
					bean.setTime_status(style);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return spotBeans;
	}

	/**
	 * Parses list items for spot lists into a list that is never null. An exception in the outer
	 * flow returns the items already added.
	 */
	public static ArrayList<SpotBean> getSpotList(String spotdataString) {
		ArrayList<SpotBean> spotBeans = new ArrayList<SpotBean>();
		try {
			JSONArray array = new JSONArray(spotdataString);
			for (int i = 0, m = array.length(); i < m; i++) {
				SpotBean bean = new SpotBean();
				JSONObject obj = array.getJSONObject(i);
				bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
				bean.setIs_reporter(JsonUtil.parseJsonBykey(obj,"is_reporter"));
				bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
				bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
				bean.setClickCount(JsonUtil.parseJsonBykey(obj, "click_num"));
				// An empty outlink falls back to configlink, so either field can supply the jump
				// link.
				String outlink = JsonUtil.parseJsonBykey(obj, "outlink");
				if (Util.isEmpty(outlink)) {
					outlink = JsonUtil.parseJsonBykey(obj, "configlink");
				}
				
				bean.setOutlink(outlink);
				bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
				bean.setLatitude(JsonUtil.parseJsonBykey(obj, "lat"));
				bean.setLongitude(JsonUtil.parseJsonBykey(obj, "lon"));
				bean.setStatus(JsonUtil.parseJsonBykey(obj, "status"));
				// Stamps each bean with the current value of Variable.SETTING_USER_ID at parse
				// time; later changes to that variable do not reach these beans.
				bean.setLogin_user_id(Variable.SETTING_USER_ID);

				bean.setStatus_colour(JsonUtil.parseJsonBykey(obj,"status_colour"));
				bean.setStatus_text(JsonUtil.parseJsonBykey(obj, "status_text"));
				bean.setCommentCount(JsonUtil.parseJsonBykey(obj, "comment"));
				bean.setUpdateCount(JsonUtil.parseJsonBykey(obj, "total"));
				bean.setDistance(JsonUtil.parseJsonBykey(obj, "distanc"));
				bean.setDingCount(JsonUtil.parseJsonBykey(obj, "ding"));
				bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
				bean.setUsername(JsonUtil.parseJsonBykey(obj, "user_name"));
				bean.setContent(JsonUtil.parseJsonBykey(obj, "brief"));
				// 直播字段
				bean.setLive_type_zh(JsonUtil.parseJsonBykey(obj,"live_type_zh"));
				bean.setStart_time(JsonUtil.parseJsonBykey(obj, "start_time"));
				bean.setStart_time_show(JsonUtil.parseJsonBykey(obj, "start_time_show"));
				bean.setEnd_time(JsonUtil.parseJsonBykey(obj, "end_time"));
				bean.setIs_comment(JsonUtil.parseJsonBykey(obj, "is_comment"));
				bean.setIs_reward(JsonUtil.parseJsonBykey(obj, "is_reward"));
				bean.setTime_status(JsonUtil.parseIntJsonBykey(obj,	"time_status"));
				bean.setStyle(JsonUtil.parseJsonBykey(obj, "style"));
				bean.setLive_type(JsonUtil.parseJsonBykey(obj, "live_type"));
				bean.setIs_device(JsonUtil.parseJsonBykey(obj, "is_device"));
				bean.setIs_open_remind(JsonUtil.parseIntJsonBykey(obj,"is_open_remind"));
				bean.setType(JsonUtil.parseIntJsonBykey(obj, "type"));
				bean.setFormat_create_time(JsonUtil.parseJsonBykey(obj,"format_create_time"));
				bean.setContent_fromid(JsonUtil.parseJsonBykey(obj,"content_fromid"));
				bean.setShare_url(JsonUtil.parseJsonBykey(obj, "share_url"));
				bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
				
				bean.setTimeStatusText(JsonUtil.parseJsonBykey(obj, "time_status_text"));

				ArrayList<ImageData> therePics = new ArrayList<ImageData>();
				ImageData imgpic = bean.getIndexPic();
				if (imgpic != null) {
					imgpic.setTitle("image");
					therePics.add(imgpic);
					bean.setPicList(therePics);
				}
				
				// report_create_time starts as the spot's own create_time. The latest block below
				// overwrites it with the newest update's time.
				bean.setReport_create_time(JsonUtil.parseJsonBykey(obj, "create_time"));
				
				
				
				try {
					String avatar = JsonUtil.parseJsonBykey(obj, "avatar");
					// avatar is treated as an image object only when its string form starts with
					// "{"; any other form is ignored.
					if (!TextUtils.isEmpty(avatar) && avatar.startsWith("{")) {
						JSONObject attatral = obj.getJSONObject("avatar");
						if (attatral != null) {
							bean.setAvatar(parseImages(attatral));// 用户头像
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj,"indexpic"))) {
						// JSONTokener.nextValue peeks at the value's type. An object goes through
						// parseImages, while any other value is kept as a bare URL with width and
						// height 0.
						if (new JSONTokener(JsonUtil.parseJsonBykey(obj,"indexpic")).nextValue() instanceof JSONObject) {// 如果是对象
							JSONObject attatral = obj.getJSONObject("indexpic");
							if (attatral != null) {
								bean.setIndexPic(parseImages(attatral));// 封面
							}
						} else {
							ImageData indexPic = new ImageData();
							indexPic.setUrl(JsonUtil.parseJsonBykey(obj,	"indexpic"));
							indexPic.setHeight(0);
							indexPic.setWidth(0);
							bean.setIndexPic(indexPic);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj,	"privilege"))) {
						JSONObject privilege = obj.getJSONObject("privilege");
						if (privilege != null) {
							bean.setTuwenol_manage(JsonUtil.parseJsonBykey(privilege, "tuwenol_manage"));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				try {
					// When latest holds entries, the first one replaces content (which started as
					// brief) and report_create_time, and supplies the latest poster's name and
					// avatar.
					if (obj.has("latest") && !Util.isEmpty(JsonUtil.parseJsonBykey(obj, "latest"))) {
						JSONArray latestArray = obj.getJSONArray("latest");
						if (latestArray != null && latestArray.length() > 0) {
							JSONObject latestObj = latestArray.getJSONObject(0);
							bean.setContent(JsonUtil.parseJsonBykey(latestObj, "content"));
							bean.setReport_create_time(JsonUtil.parseJsonBykey(latestObj, "create_time"));
							bean.setLatest_user_name(JsonUtil.parseJsonBykey(latestObj, "user_name"));
							try {
								if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(latestObj, "avatar"))) {
									JSONObject avatarUrl = latestObj.getJSONObject("avatar");
									if (avatarUrl != null) {
										bean.setLatest_avatar(parseImages(avatarUrl));
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							
							if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(latestObj, "material"))) {
								JSONArray imagesArray = latestObj.getJSONArray("material");
								if (imagesArray != null) {
									ArrayList<ImageData> materials = new ArrayList<ImageData>();
									for (int j = 0, e = imagesArray.length(); j < e; j++) {
										JSONObject obj1 = imagesArray.getJSONObject(j);
										ImageData data = new ImageData();
										if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj1, "host"))) {
											data.setUrl(new StringBuilder().append(JsonUtil.parseJsonBykey(obj1, "host"))
															.append(JsonUtil.parseJsonBykey(obj1, "dir"))
															.append(JsonUtil.parseJsonBykey(obj1, "filepath"))
															.append(JsonUtil.parseJsonBykey(obj1, "filename"))
															.toString());
										}
										// Video and audio items become videoPic with their m3u8 as
										// content; if several appear, the last one wins. All other
										// items go into picList in order.
										data.setTitle(JsonUtil.parseJsonBykey(obj1, "type"));
										if (TextUtils.equals(	JsonUtil.parseJsonBykey(obj1, "type"),"video")
												|| TextUtils.equals(JsonUtil.parseJsonBykey(obj1, "type"),"audio")) {
											data.setContent(JsonUtil.parseJsonBykey(obj1,"m3u8"));
											bean.setVideoPic(data);
										} else {
											materials.add(data);
										}
									}
									bean.setPicList(materials);
								}
							}
						}
					} else {
						// Without latest, picList becomes a single-entry list holding the parsed
						// indexPic titled "image", when one exists.
						ArrayList<ImageData> therePics1 = new ArrayList<ImageData>();
						ImageData imgpic1 = bean.getIndexPic();
						if (imgpic1 != null) {
							imgpic1.setTitle("image");
							therePics1.add(imgpic1);
							bean.setPicList(therePics1);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// live_type is stored both as live_type above and here as is_live_detail.
				bean.setIs_live_detail(JsonUtil.parseJsonBykey(obj, "live_type"));
				bean.setHarvest_name(JsonUtil.parseJsonBykey(obj, "harvest_name"));
				bean.setHarvest_brief(JsonUtil.parseJsonBykey(obj, "harvest_brief"));
				
				try {
					if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "harvest_indexpic"))) {
						JSONObject indexpicObj = obj.getJSONObject("harvest_indexpic");
						if (indexpicObj != null) {
							bean.setHarvest_indexpic(parseImages(indexpicObj));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				

				try {

					// Unlike getSpotDetail, a missing subscribe leaves the subscription unset
					// instead of attaching a default.
					if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "subscribe"))) {
						JSONObject subscribeObj = obj.getJSONObject("subscribe");
						if (subscribeObj != null) {
							SpotSubscribeBean sub = new SpotSubscribeBean();
							
							sub.setSite_id(JsonUtil.parseJsonBykey(subscribeObj,"site_id"));
							sub.setName(JsonUtil.parseJsonBykey(subscribeObj,"name"));
							sub.setIs_subscribe(JsonUtil.parseJsonBykey(subscribeObj,"is_subscribe"));
	
							if (!Util.isEmpty(JsonUtil.parseJsonBykey(subscribeObj, "indexpic"))) {
								JSONObject indexpicObj = subscribeObj.getJSONObject("indexpic");
								if (indexpicObj != null) {
									String url = JsonUtil.parseJsonBykey(indexpicObj,"host")
													+ JsonUtil.parseJsonBykey(indexpicObj,"dir")
													+ JsonUtil.parseJsonBykey(indexpicObj,"filepath")
													+ JsonUtil.parseJsonBykey(indexpicObj,"filename");
	
									sub.setIndexpic(url);
								}
							}
							bean.setSubscribe(sub);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
				spotBeans.add(bean);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return spotBeans;
	}

	public static boolean isFavor(FinalDb fdb, String id) {

		// Looks up stored SpotBean rows whose "id" column equals the given id through
		// FinalDb.findAllByWhere. It returns true when any row matches and false when none match
		// or the query throws.
		try {
			String[] ids = new String[] { "id" };
			String[] values = new String[] { id };

			List<SpotBean> beans = fdb.findAllByWhere(SpotBean.class, ids,
					values);
			if (beans != null && beans.size() > 0) {
				return true;
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Follows getSpotList(String) but takes time_status from the type argument. It does not fall
	 * back from outlink to configlink, reads indexpic only as an object, and skips the share_url,
	 * content_url and time-status text fields.
	 */
	public static ArrayList<SpotBean> getSpotListWithType(String spotdataString, int type) {
		ArrayList<SpotBean> spotBeans = new ArrayList<SpotBean>();
		try {
			JSONArray array = new JSONArray(spotdataString);
			for (int i = 0, m = array.length(); i < m; i++) {
				SpotBean bean = new SpotBean();
				JSONObject obj = array.getJSONObject(i);
				bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
				
				bean.setIs_reporter(JsonUtil.parseJsonBykey(obj,"is_reporter"));
				bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
				bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
				bean.setClickCount(JsonUtil.parseJsonBykey(obj, "click_num"));
				bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
				bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
				bean.setLatitude(JsonUtil.parseJsonBykey(obj, "lat"));
				bean.setLongitude(JsonUtil.parseJsonBykey(obj, "lon"));
				bean.setStatus(JsonUtil.parseJsonBykey(obj, "status"));

				bean.setStatus_colour(JsonUtil.parseJsonBykey(obj,"status_colour"));
				bean.setStatus_text(JsonUtil.parseJsonBykey(obj, "status_text"));
				bean.setCommentCount(JsonUtil.parseJsonBykey(obj, "comment"));
				bean.setUpdateCount(JsonUtil.parseJsonBykey(obj, "total"));
				bean.setDistance(JsonUtil.parseJsonBykey(obj, "distanc"));
				bean.setDingCount(JsonUtil.parseJsonBykey(obj, "ding"));
				bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
				bean.setUsername(JsonUtil.parseJsonBykey(obj, "user_name"));
				bean.setContent(JsonUtil.parseJsonBykey(obj, "brief"));
				// 直播字段
				bean.setLive_type_zh(JsonUtil.parseJsonBykey(obj,"live_type_zh"));
				bean.setStart_time(JsonUtil.parseJsonBykey(obj, "start_time"));
				bean.setStart_time_show(JsonUtil.parseJsonBykey(obj, "start_time_show"));
				bean.setEnd_time(JsonUtil.parseJsonBykey(obj, "end_time"));
				bean.setIs_comment(JsonUtil.parseJsonBykey(obj, "is_comment"));
				bean.setIs_reward(JsonUtil.parseJsonBykey(obj, "is_reward"));
				bean.setTime_status(type);
				bean.setStyle(JsonUtil.parseJsonBykey(obj, "style"));
				bean.setLive_type(JsonUtil.parseJsonBykey(obj, "live_type"));
				bean.setIs_device(JsonUtil.parseJsonBykey(obj, "is_device"));
				bean.setIs_open_remind(JsonUtil.parseIntJsonBykey(obj,"is_open_remind"));
				bean.setType(JsonUtil.parseIntJsonBykey(obj, "type"));
				bean.setFormat_create_time(JsonUtil.parseJsonBykey(obj,"format_create_time"));
				bean.setContent_fromid(JsonUtil.parseJsonBykey(obj,"content_fromid"));

				ArrayList<ImageData> therePics = new ArrayList<ImageData>();
				ImageData imgpic = bean.getIndexPic();
				if (imgpic != null) {
					imgpic.setTitle("image");
					therePics.add(imgpic);
					bean.setPicList(therePics);
				}
				
				bean.setReport_create_time(JsonUtil.parseJsonBykey(obj, "create_time"));
				
				
				
				try {
					String avatar = JsonUtil.parseJsonBykey(obj, "avatar");
					if (!TextUtils.isEmpty(avatar) && avatar.startsWith("{")) {
						JSONObject attatral = obj.getJSONObject("avatar");
						if (attatral != null) {
							bean.setAvatar(parseImages(attatral));// 用户头像
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj,"indexpic"))) {
						JSONObject attatral = obj.getJSONObject("indexpic");
						if (attatral != null) {
							bean.setIndexPic(parseImages(attatral));// 封面
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj,	"privilege"))) {
						JSONObject privilege = obj.getJSONObject("privilege");
						if (privilege != null) {
							bean.setTuwenol_manage(JsonUtil.parseJsonBykey(privilege, "tuwenol_manage"));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				try {
					// latest[0] replaces content, report time and latest poster, and its media
					// split into videoPic and picList as in getSpotList. Without latest, picList
					// holds just the indexPic.
					if (obj.has("latest") && !Util.isEmpty(JsonUtil.parseJsonBykey(obj, "latest"))) {
						JSONArray latestArray = obj.getJSONArray("latest");
						if (latestArray != null && latestArray.length() > 0) {
							JSONObject latestObj = latestArray.getJSONObject(0);
							bean.setContent(JsonUtil.parseJsonBykey(latestObj, "content"));
							bean.setReport_create_time(JsonUtil.parseJsonBykey(latestObj, "create_time"));
							bean.setLatest_user_name(JsonUtil.parseJsonBykey(latestObj, "user_name"));
							try {
								if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(latestObj, "avatar"))) {
									JSONObject avatarUrl = latestObj.getJSONObject("avatar");
									if (avatarUrl != null) {
										bean.setLatest_avatar(parseImages(avatarUrl));
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							
							if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(latestObj, "material"))) {
								JSONArray imagesArray = latestObj.getJSONArray("material");
								if (imagesArray != null) {
									ArrayList<ImageData> materials = new ArrayList<ImageData>();
									for (int j = 0, e = imagesArray.length(); j < e; j++) {
										JSONObject obj1 = imagesArray.getJSONObject(j);
										ImageData data = new ImageData();
										if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj1, "host"))) {
											data.setUrl(new StringBuilder().append(JsonUtil.parseJsonBykey(obj1, "host"))
															.append(JsonUtil.parseJsonBykey(obj1, "dir"))
															.append(JsonUtil.parseJsonBykey(obj1, "filepath"))
															.append(JsonUtil.parseJsonBykey(obj1, "filename"))
															.toString());
										}
										data.setTitle(JsonUtil.parseJsonBykey(obj1, "type"));
										if (TextUtils.equals(	JsonUtil.parseJsonBykey(obj1, "type"),"video")
												|| TextUtils.equals(JsonUtil.parseJsonBykey(obj1, "type"),"audio")) {
											data.setContent(JsonUtil.parseJsonBykey(obj1,"m3u8"));
											bean.setVideoPic(data);
										} else {
											materials.add(data);
										}
									}
									bean.setPicList(materials);
								}
							}
						}
					} else {
						ArrayList<ImageData> therePics1 = new ArrayList<ImageData>();
						ImageData imgpic1 = bean.getIndexPic();
						if (imgpic1 != null) {
							imgpic1.setTitle("image");
							therePics1.add(imgpic1);
							bean.setPicList(therePics1);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				bean.setIs_live_detail(JsonUtil.parseJsonBykey(obj, "live_type"));
				bean.setHarvest_name(JsonUtil.parseJsonBykey(obj, "harvest_name"));
				bean.setHarvest_brief(JsonUtil.parseJsonBykey(obj, "harvest_brief"));
				
				try {
					if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "harvest_indexpic"))) {
						JSONObject indexpicObj = obj.getJSONObject("harvest_indexpic");
						if (indexpicObj != null) {
							bean.setHarvest_indexpic(parseImages(indexpicObj));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				

				try {

					if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "subscribe"))) {
						JSONObject subscribeObj = obj.getJSONObject("subscribe");
						if (subscribeObj != null) {
							SpotSubscribeBean sub = new SpotSubscribeBean();
							
							sub.setSite_id(JsonUtil.parseJsonBykey(subscribeObj,"site_id"));
							sub.setName(JsonUtil.parseJsonBykey(subscribeObj,"name"));
							sub.setIs_subscribe(JsonUtil.parseJsonBykey(subscribeObj,"is_subscribe"));
	
							if (!Util.isEmpty(JsonUtil.parseJsonBykey(subscribeObj, "indexpic"))) {
								JSONObject indexpicObj = subscribeObj.getJSONObject("indexpic");
								if (indexpicObj != null) {
									String url = JsonUtil.parseJsonBykey(indexpicObj,"host")
													+ JsonUtil.parseJsonBykey(indexpicObj,"dir")
													+ JsonUtil.parseJsonBykey(indexpicObj,"filepath")
													+ JsonUtil.parseJsonBykey(indexpicObj,"filename");
	
									sub.setIndexpic(url);
								}
							}
							bean.setSubscribe(sub);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
				spotBeans.add(bean);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return spotBeans;

	}

	/**
	 * 我关注的点位列表
	 * 
	 * @param spotdataString
	 * @return
	 */
	public static ArrayList<SpotBean> getSpotFollowingList(String spotdataString) {
		// Parses followed spots into a list that is never null. total is copied to both
		// updateCount and total.
		ArrayList<SpotBean> spotBeans = new ArrayList<SpotBean>();
		try {
			JSONArray array = new JSONArray(spotdataString);
			for (int i = 0, m = array.length(); i < m; i++) {
				SpotBean bean = new SpotBean();
				JSONObject obj = array.getJSONObject(i);
				bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
				bean.setIs_reporter(JsonUtil.parseJsonBykey(obj,"is_reporter"));
				bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
				bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
				bean.setLatitude(JsonUtil.parseJsonBykey(obj, "lat"));
				bean.setLongitude(JsonUtil.parseJsonBykey(obj, "lon"));
				bean.setStatus(JsonUtil.parseJsonBykey(obj, "status"));

				bean.setStatus_colour(JsonUtil.parseJsonBykey(obj,"status_colour"));
				bean.setStatus_text(JsonUtil.parseJsonBykey(obj, "status_text"));
				bean.setCommentCount(JsonUtil.parseJsonBykey(obj, "comment"));
				bean.setUpdateCount(JsonUtil.parseJsonBykey(obj, "total"));
				bean.setTotal(JsonUtil.parseJsonBykey(obj, "total"));
				bean.setDistance(JsonUtil.parseJsonBykey(obj, "distanc"));
				bean.setDingCount(JsonUtil.parseJsonBykey(obj, "ding"));
				bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));


				try {
					if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj,"indexpic"))) {
						JSONObject attatral = obj.getJSONObject("indexpic");
						if (attatral != null) {
							bean.setIndexPic(parseImages(attatral));// 封面
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				try {
					if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj,	"privilege"))) {
						JSONObject privilege = obj.getJSONObject("privilege");
						if (privilege != null) {
							bean.setTuwenol_manage(JsonUtil.parseJsonBykey(privilege, "tuwenol_manage"));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// An empty latest means no update has been posted yet. The spot's own title
				// becomes the content, its creator's avatar the avatar, and its cover the only
				// picture.
				if (TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "latest"))) { //从未参与过
					bean.setUsername(JsonUtil.parseJsonBykey(obj, "user_name"));
					bean.setContent(JsonUtil.parseJsonBykey(obj, "title"));
					
					bean.setReport_create_time(JsonUtil.parseJsonBykey(obj, "create_time"));
					
					try {
						if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj,"avatar"))) {
							JSONObject attatral = obj.getJSONObject("avatar");
							if (attatral != null) {
								bean.setAvatar(parseImages(attatral));// 用户头像
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					ArrayList<ImageData> therePics1 = new ArrayList<ImageData>();
					ImageData imgpic1 = bean.getIndexPic();
					if (imgpic1 != null) {
						imgpic1.setTitle("image");
						therePics1.add(imgpic1);
						bean.setPicList(therePics1);
					}
					
				} else {
					try {
						// Otherwise the first latest entry supplies content, time, avatar and
						// media. The username is replaced only when that entry's user_name is
						// non-empty.
						JSONArray latestArray = obj.getJSONArray("latest");
						if (latestArray != null && latestArray.length() > 0) {
							JSONObject latestObj = latestArray.getJSONObject(0);
							bean.setContent(JsonUtil.parseJsonBykey(latestObj, "content"));
							if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(latestObj, "user_name")))
								bean.setUsername(JsonUtil.parseJsonBykey(latestObj, "user_name"));
							bean.setReport_create_time(JsonUtil.parseJsonBykey(latestObj, "create_time"));

							try {
								if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(latestObj, "avatar"))) {
									JSONObject attatral = latestObj.getJSONObject("avatar");
									if (attatral != null) {
										bean.setAvatar(parseImages(attatral));// 用户头像
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(latestObj, "material"))) {
									JSONArray imagesArray = latestObj.getJSONArray("material");
									if (imagesArray != null) {
										ArrayList<ImageData> materials = new ArrayList<ImageData>();
										for (int j = 0, e = imagesArray.length(); j < e; j++) {
											JSONObject obj1 = imagesArray.getJSONObject(j);
											ImageData data = new ImageData();

											if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj1,"host"))) {
												data.setUrl(new StringBuilder()
																.append(JsonUtil.parseJsonBykey(obj1,"host"))
																.append(JsonUtil.parseJsonBykey(obj1,"dir"))
																.append(JsonUtil.parseJsonBykey(obj1,"filepath"))
																.append(JsonUtil.parseJsonBykey(obj1,"filename"))
																.toString());
											}
											data.setTitle(JsonUtil.parseJsonBykey(obj1,"type"));
											// Video and audio media become videoPic (the last one
											// wins); other media fill picList.
											if (TextUtils.equals(JsonUtil.parseJsonBykey(obj1,"type"), "video")
													|| TextUtils.equals(JsonUtil.parseJsonBykey(obj1, "type"),"audio")) {
												data.setContent(JsonUtil.parseJsonBykey(obj1,"m3u8"));
												bean.setVideoPic(data);
											} else {
												materials.add(data);
											}
										}
										bean.setPicList(materials);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				try {
					// is_live_detail is set only when live_type exists, leaving the bean's default
					// otherwise.
					if (obj.has("live_type")) {
						bean.setIs_live_detail(JsonUtil.parseJsonBykey(obj, "live_type"));
					}

				} catch (Exception e) {
				}
				
				spotBeans.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return spotBeans;
	}

	public static ArrayList<SpotHeaderBean> getSpotHeaderList(String spotdataString) {
		// Parses category nodes (parent id, child and parent lists, depth, last-node flag) as
		// strings. Each field is copied without interpretation.
		ArrayList<SpotHeaderBean> spotBeans = new ArrayList<SpotHeaderBean>();
		try {
			JSONArray array = new JSONArray(spotdataString);
			for (int i = 0, m = array.length(); i < m; i++) {
				SpotHeaderBean bean = new SpotHeaderBean();
				JSONObject obj = array.getJSONObject(i);
				bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
				bean.setFid(JsonUtil.parseJsonBykey(obj, "fid"));
				bean.setChilds(JsonUtil.parseJsonBykey(obj, "childs"));
				bean.setParents(JsonUtil.parseJsonBykey(obj, "parents"));
				bean.setDepath(JsonUtil.parseJsonBykey(obj, "depath"));
				bean.setIs_last(JsonUtil.parseJsonBykey(obj, "is_last"));
				bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
				spotBeans.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return spotBeans;
	}

	private static ImageData parseImages(JSONObject attObj) {
		// Joins host, dir, filepath and filename into the URL with no separator added. Height and
		// width are converted only when their keys exist, with 0 when conversion throws.
		// medium_image is copied when present; absent keys leave the ImageData defaults.
		ImageData attData = new ImageData();

		String url =  JsonUtil.parseJsonBykey(attObj,"host")
				+ JsonUtil.parseJsonBykey(attObj,"dir")
				+ JsonUtil.parseJsonBykey(attObj,"filepath")
				+ JsonUtil.parseJsonBykey(attObj,"filename");

		attData.setUrl(url);
		try {
			if (attObj.has("imgheight")) {
				attData.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(attObj, "imgheight")));
			}
		} catch (Exception e) {
			attData.setHeight(0);
		}

		try {
			if (attObj.has("imgwidth")) {
				attData.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(attObj, "imgwidth")));
			}
		} catch (Exception e) {
			attData.setWidth(0);
		}

		try {
			if (attObj.has("medium_image")) {
				attData.setMedium_image(JsonUtil.parseJsonBykey(attObj,	"medium_image"));
			}
		} catch (Exception e) {
			attData.setHeight(0);
		}

		return attData;
	}

	public static ArrayList<SpotBean> getHotSpotData(String spotdataString) {
		// Parses hot updates into a list that is never null. topic_indexpic becomes indexPic, and
		// the "materail" array is split into media.
		ArrayList<SpotBean> spotBeans = new ArrayList<SpotBean>();
		try {
			JSONArray array = new JSONArray(spotdataString);
			for (int i = 0, m = array.length(); i < m; i++) {
				SpotBean bean = new SpotBean();
				JSONObject obj = array.getJSONObject(i);
				bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
				bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
				bean.setStatus(JsonUtil.parseJsonBykey(obj, "status"));
				bean.setStatus_text(JsonUtil.parseJsonBykey(obj, "status_text"));
				bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
				bean.setTopic_title(JsonUtil.parseJsonBykey(obj, "topic_title"));
				bean.setTopic_prefix(JsonUtil.parseJsonBykey(obj,"topic_prefix"));
				bean.setTid(JsonUtil.parseJsonBykey(obj, "tid"));
				bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
				bean.setAid(JsonUtil.parseJsonBykey(obj, "aid"));
				bean.setSid(JsonUtil.parseJsonBykey(obj, "sid"));
				bean.setComment(JsonUtil.parseJsonBykey(obj, "comment"));
				bean.setTotal(JsonUtil.parseJsonBykey(obj, "total"));
				bean.setFavorite(JsonUtil.parseJsonBykey(obj, "favorite"));
				bean.setDingCount(JsonUtil.parseJsonBykey(obj, "ding"));
				bean.setForwardCount(JsonUtil.parseJsonBykey(obj, "forward"));
				bean.setUser_id(JsonUtil.parseJsonBykey(obj, "user_id"));
				bean.setUsername(JsonUtil.parseJsonBykey(obj, "user_name"));
				// The "format_create_time" value is stored in the create_time_format field.
				bean.setCreate_time_format(JsonUtil.parseJsonBykey(obj,"format_create_time"));

				try {
					if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj,
							"topic_indexpic"))) {
						JSONObject attatral = obj
								.getJSONObject("topic_indexpic");
						if (attatral != null) {
							bean.setIndexPic(parseImages(attatral));// 主题封面
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj,
							"materail"))) {
						JSONArray imagesArray = obj.getJSONArray("materail");
						if (imagesArray != null) {

							ArrayList<ImageData> materials = new ArrayList<ImageData>();
							for (int j = 0, e = imagesArray.length(); j < e; j++) {
								JSONObject obj1 = imagesArray.getJSONObject(j);
								ImageData data = new ImageData();

								if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(
										obj1, "host"))) {
									data.setUrl(new StringBuilder()
											.append(JsonUtil.parseJsonBykey(
													obj1, "host"))
											.append(JsonUtil.parseJsonBykey(
													obj1, "dir"))
											.append(JsonUtil.parseJsonBykey(
													obj1, "filepath"))
											.append(JsonUtil.parseJsonBykey(
													obj1, "filename")).toString());
								}
								// A non-empty imgwidth means both width and height are parsed with
								// Integer.parseInt. A failure in either drops the rest of this
								// item's material list through the block's catch.
								if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(
										obj1, "imgwidth"))) {// 宽度
									data.setWidth(Integer.parseInt(JsonUtil
											.parseJsonBykey(obj1, "imgwidth")));// 宽度

									data.setHeight(Integer.parseInt(JsonUtil
											.parseJsonBykey(obj1, "imgheight")));// 高度
								}
								data.setTitle(JsonUtil.parseJsonBykey(obj1, "type"));
								// Video and audio items become videoPic, with duration stored for
								// audio only; if several appear, the last one wins.
								if (TextUtils.equals(JsonUtil.parseJsonBykey(
										obj1, "type"), "video")
										|| TextUtils.equals(JsonUtil
												.parseJsonBykey(obj1, "type"),
												"audio")) {// 视频文件
									data.setContent(JsonUtil.parseJsonBykey(obj1,"m3u8"));
									if (TextUtils.equals(JsonUtil.parseJsonBykey(obj1, "type"), "audio")) {
										data.setDuration(JsonUtil.parseJsonBykey(obj1, "duration"));
									}
									bean.setVideoPic(data);
								} else {
									data.setTitle(JsonUtil.parseJsonBykey(obj1,"type"));
									materials.add(data);
								}
							}
							bean.setMaterial(materials);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				spotBeans.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return spotBeans;
	}

	/**
	 * 我参与的点位列表
	 * 
	 * @param spotdataString
	 *            点位 details列表
	 */
	public static ArrayList<SpotDataBean> getSpotListData(String spotdataString) {
		// Parses participated spots into SpotDataBean items with counters, user fields and an
		// optional avatar. The list is never null.
		ArrayList<SpotDataBean> spotBeans = new ArrayList<SpotDataBean>();
		try {
			JSONArray array = new JSONArray(spotdataString);
			for (int i = 0, m = array.length(); i < m; i++) {
				SpotDataBean bean = new SpotDataBean();
				JSONObject obj = array.getJSONObject(i);
				bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
				bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
				bean.setOrder_id(JsonUtil.parseJsonBykey(obj, "order_id"));
				bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
				bean.setAid(JsonUtil.parseJsonBykey(obj, "aid"));
				bean.setSid(JsonUtil.parseJsonBykey(obj, "sid"));
				bean.setStatus(JsonUtil.parseJsonBykey(obj, "status"));
				bean.setComment(JsonUtil.parseJsonBykey(obj, "comment"));
				bean.setTotal(JsonUtil.parseJsonBykey(obj, "total"));
				bean.setFavorite(JsonUtil.parseJsonBykey(obj, "favorite"));
				bean.setDing(JsonUtil.parseJsonBykey(obj, "ding"));
				bean.setForward(JsonUtil.parseJsonBykey(obj, "forward"));
				bean.setUser_id(JsonUtil.parseJsonBykey(obj, "user_id"));
				bean.setUser_name(JsonUtil.parseJsonBykey(obj, "user_name"));
				bean.setDistanc(JsonUtil.parseJsonBykey(obj, "distanc"));
				try {
					if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj,
							"avatar"))) {
						JSONObject attatral = obj.getJSONObject("avatar");
						if (attatral != null) {
							bean.setAvatar(parseImages(attatral));// 用户头像
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj,
							"latest"))) {

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				spotBeans.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return spotBeans;
	}

	public static List<SpotMemberInfoBean> getMemberInfo(
			String spotdataString) {
		// Reads topic, thread and comment counters plus the reporter flag, then optional
		// member_info fields (avatar, digital, groupname, nick_name). A failure inside member_info
		// keeps the counters already set.
		ArrayList<SpotMemberInfoBean> spotBeans = new ArrayList<SpotMemberInfoBean>();
		try {
			JSONArray array = new JSONArray(spotdataString);
			for (int i = 0, m = array.length(); i < m; i++) {
				SpotMemberInfoBean bean = new SpotMemberInfoBean();
				JSONObject obj = array.getJSONObject(i);
				bean.setTopic_num(JsonUtil.parseJsonBykey(obj, "topic_num"));
				bean.setThread_num(JsonUtil.parseJsonBykey(obj, "thread_num"));
				bean.setComment_num(JsonUtil
						.parseJsonBykey(obj, "comment_num"));
				bean.setIs_reporter(JsonUtil.parseJsonBykey(obj,"is_reporter"));
				if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "member_info"))) {
					try {
						JSONObject member_info = obj
								.getJSONObject("member_info");
						if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(
								member_info, "avatar"))) {
							JSONObject attatral = member_info
									.getJSONObject("avatar");
							if (attatral != null) {
								bean.setAvatar(parseImages(attatral));// 用户头像
							}
						}

						bean.setDigital(JsonUtil.parseJsonBykey(member_info,"digital"));
						bean.setGroupname(JsonUtil.parseJsonBykey(member_info,"groupname"));
						bean.setNick_name(JsonUtil.parseJsonBykey(member_info,"nick_name"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				spotBeans.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return spotBeans;
	}

	public static Map<String, String> getNoticeStateData(
			String spotdataString) {
		// Maps topic_id to num. A repeated topic_id keeps the later entry's num. A failing element
		// stops the loop, and the map returns with the entries read before it.
		Map<String, String> data = new HashMap<String, String>();
		try {
			JSONArray array = new JSONArray(spotdataString);
			for (int i = 0, m = array.length(); i < m; i++) {
				JSONObject obj = array.getJSONObject(i);
				data.put(JsonUtil.parseJsonBykey(obj, "topic_id"),
						JsonUtil.parseJsonBykey(obj, "num"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	// //////////////////////// 精简数据 ///////////////////////////////
	public static List<SpotDataBean> getReportReason(String spotJsonString) {
		// The "reason" value is re-parsed as an array; reason_id goes to id and the reason text to
		// content. Invalid input gives an empty list.
		List<SpotDataBean> spotBeans = new ArrayList<SpotDataBean>();
		try {
			JSONObject object = new JSONObject(spotJsonString);
			if (JsonUtil.parseJsonBykey(object, "reason") != null) {
				JSONArray array = new JSONArray(JsonUtil.parseJsonBykey(object,"reason"));
				for (int i = 0, m = array.length(); i < m; i++) {
					SpotDataBean spotBean = new SpotDataBean();
					JSONObject obj = array.getJSONObject(i);
					spotBean.setId(JsonUtil.parseJsonBykey(obj, "reason_id"));
					spotBean.setContent(JsonUtil.parseJsonBykey(obj, "reason"));
					spotBeans.add(spotBean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return spotBeans;
	}

	public static ArrayList<SpotLiveBean> getLiveSpotList(String spotdataString) {
		// In this list, total is taken from click_num and create_time from start_time. The cover
		// is stored as a joined URL string rather than an ImageData.
		ArrayList<SpotLiveBean> spotBeans = new ArrayList<SpotLiveBean>();
		try {
			JSONArray array = new JSONArray(spotdataString);
			for (int i = 0, m = array.length(); i < m; i++) {
				SpotLiveBean bean = new SpotLiveBean();
				JSONObject obj = array.getJSONObject(i);
				bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
				bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
				bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
				bean.setStatus(JsonUtil.parseJsonBykey(obj, "status"));
				bean.setTotal(JsonUtil.parseJsonBykey(obj, "click_num"));
				bean.setLive_type_zh(JsonUtil.parseJsonBykey(obj,"live_type_zh"));
				bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "start_time"));
				bean.setSort_name(JsonUtil.parseJsonBykey(obj, "sort_name"));
				bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
				bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
				bean.setLive_type(JsonUtil.parseJsonBykey(obj, "live_type"));
				bean.setColumn_name(JsonUtil.parseJsonBykey(obj,"column_name"));
				
				bean.setHeart_num(JsonUtil.parseJsonBykey(obj, "heart_num"));//热度值
				try {
					if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj,
							"indexpic"))) {
						JSONObject attatral = obj.getJSONObject("indexpic");
						if (attatral != null) {
							String imgUrl = JsonUtil.parseJsonBykey(attatral,"host")
									+ JsonUtil.parseJsonBykey(attatral,	"dir")
									+ JsonUtil.parseJsonBykey(attatral, "filepath")
									+ JsonUtil.parseJsonBykey(attatral,	"filename");
							bean.setIndexPic(imgUrl);// 主题封面
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				spotBeans.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return spotBeans;
	}

	public static ArrayList getSpotMixList(String dataJson) {
		// Probes keys "list0" to "list(n-1)", where n is the object's total key count. For
		// {"list0":[..],"list1":[..],"title":"x"}, n is 3, so list2 is also probed, finds nothing
		// and is skipped. Only non-empty groups are added, so result positions need not match key
		// numbers.
		ArrayList spotMixList = new ArrayList();
		try {
			JSONObject jsonObj = new JSONObject(dataJson);
			int objLength = jsonObj.length();
			for (int i = 0; i < objLength; i++) {
				ArrayList<SpotLiveBean> lives = getLiveSpotList(JsonUtil
						.parseJsonBykey(jsonObj, "list" + i));
				if (lives != null && lives.size() > 0) {
					spotMixList.add(lives);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return spotMixList;
	}

	public static GradientDrawable getGradientDrawable(int color, int r) {
		// GradientDrawable.setCornerRadii takes eight values, an x and a y radius for each corner.
		// Repeating r gives four equal round corners: r = 8 yields eight 8f entries.
		GradientDrawable mGroupDrawable = new GradientDrawable();
		mGroupDrawable.setColor(color);
		float rr = r;
		float[] btnRadius = new float[] { rr, rr, rr, rr, rr, rr, rr, rr };
		mGroupDrawable.setCornerRadii(btnRadius);
		return mGroupDrawable;
	}
	
	public static ArrayList<SpotShakePrize> getSpotPrizeList(String jsonString) {
	    // Parses prize items into a list that is never null. The tip uses
	    // JsonUtil.parseExtensionValueJson, start_tip comes from "sense_tip", and the icon is the
	    // joined sense_icon URL. An outer failure returns the prizes read so far.
	    ArrayList<SpotShakePrize> spotBeans = new ArrayList<SpotShakePrize>();
	    try {
            JSONArray jsonArray = new JSONArray(jsonString);
            if (jsonArray != null) {
                for (int i = 0, length = jsonArray.length(); i < length; i++) {
                    JSONObject itemObj = jsonArray.getJSONObject(i);
                    SpotShakePrize bean = new SpotShakePrize();
                    bean.setTip(JsonUtil.parseExtensionValueJson(itemObj, "tip"));
                    bean.setStart_tip(JsonUtil.parseJsonBykey(itemObj, "sense_tip"));
                    bean.setWin_text(JsonUtil.parseJsonBykey(itemObj,"win_text"));
                    bean.setWin_url(JsonUtil.parseJsonBykey(itemObj,"win_url"));
                    try {
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(itemObj,"sense_icon"))) {
                            JSONObject attatral = itemObj.getJSONObject("sense_icon");
                            if (attatral != null) {
                                String imgUrl = JsonUtil.parseJsonBykey(attatral,"host")
                                        + JsonUtil.parseJsonBykey(attatral, "dir")
                                        + JsonUtil.parseJsonBykey(attatral, "filepath")
                                        + JsonUtil.parseJsonBykey(attatral, "filename");
                                bean.setIcon(imgUrl);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    spotBeans.add(bean);
                }

            }
        } catch (Exception e) {

        }

	    return spotBeans;

	}

	/**
	 * 摇一摇数据
	 * 
	 * @return
	 */
	public static SpotShakeBean getSpotShakeBean(String dataJson) {
		// Returns null when the text is not a JSON object or tw_config is empty. When tw_config
		// exists but is not an object, the bean is already created when getJSONObject throws, so
		// an empty bean comes back.
		SpotShakeBean bean = null;
		try {
			JSONObject object = new JSONObject(dataJson);
			if (Util.isEmpty(JsonUtil.parseJsonBykey(object, "tw_config"))) {
				return null;
			}
			bean = new SpotShakeBean();
			JSONObject obj = object.getJSONObject("tw_config");
			bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
			bean.setImage(JsonUtil.parseJsonBykey(obj, "image"));
			bean.setLink(JsonUtil.parseJsonBykey(obj, "link"));
			bean.setTime_out(JsonUtil.parseJsonBykey(obj, "time_out"));
			bean.setAction(JsonUtil.parseJsonBykey(obj, "action"));
			bean.setActivity_id(JsonUtil.parseJsonBykey(obj, "activity_id"));
			bean.setSort_id(JsonUtil.parseJsonBykey(obj, "sort_id"));
		} catch (Exception e) {

		}
		return bean;
	}
	
	public static ArrayList<SpotTypeBean> getSpotSortList(String data) {
	    // Each element has its own try, so a non-object element is skipped and the loop goes on.
	    // Invalid outer text gives an empty list.
	    ArrayList<SpotTypeBean> typeBeans = new ArrayList<SpotTypeBean>();
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0, m = array.length(); i < m; i++) {
                try {
                    JSONObject obj = array.getJSONObject(i);
                    SpotTypeBean bean = new SpotTypeBean();
                    bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                    bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                    bean.setFid(JsonUtil.parseJsonBykey(obj, "fid"));
                    bean.setChilds(JsonUtil.parseJsonBykey(obj, "childs"));
                    bean.setParents(JsonUtil.parseJsonBykey(obj, "parents"));
                    bean.setDepath(JsonUtil.parseJsonBykey(obj, "depath"));
                    bean.setIs_last(JsonUtil.parseJsonBykey(obj, "is_last"));
                    typeBeans.add(bean);
                } catch (Exception e) {
                }
            }


        } catch (Exception e) {
        }
        return typeBeans;
	}

	/**
	 * 点位分类接口数据
	 * @param data
	 * @return
     */
	public static ArrayList<SpotTypeBean> getSpot8SortList(String data) {
		// style is the "type" value parsed as an int. A non-numeric type throws into the per-item
		// catch and drops only that item.
		ArrayList<SpotTypeBean> typeBeans = new ArrayList<SpotTypeBean>();
		try {
			JSONArray array = new JSONArray(data);
			for (int i = 0, m = array.length(); i < m; i++) {
				try {
					JSONObject obj = array.getJSONObject(i);
					SpotTypeBean bean = new SpotTypeBean();
					bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
					bean.setStyle(Integer.parseInt(JsonUtil.parseJsonBykey(obj, "type")));
					typeBeans.add(bean);
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}
		return typeBeans;
	}

	
	public static ArrayList<SpotTypeBean> getPusherTypeList(String json) {
		// Reads "data" as a string and re-parses it as an array of id and name pairs. A missing
		// data key or invalid JSON gives an empty list.
		ArrayList<SpotTypeBean> spotTypeBeans = new ArrayList<SpotTypeBean>();
		try {
			JSONObject object = new JSONObject(json);
			if (object.has("data")) {
				String dataString = JsonUtil.parseJsonBykey(object, "data");
				 if (!Util.isEmpty(dataString)) {
					JSONArray array = new JSONArray(dataString);
					for (int i = 0, m = array.length(); i < m; i++) {
						try {
							JSONObject obj = array.getJSONObject(i);
							SpotTypeBean bean = new SpotTypeBean();
							bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
							bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
							spotTypeBeans.add(bean);
						} catch (Exception e) {
						}
					}
				}
			}
		} catch (JSONException e) {
		}

		return spotTypeBeans;
	}
	
	public static ArrayList<SpotHintBean> getLiveHintList(String dataString) {
		// Each hint has its own try, so a bad element is skipped. All fields, including expiry and
		// duration, stay as strings.
		ArrayList<SpotHintBean> spotHintBeans = new ArrayList<SpotHintBean>();
		try {
			JSONArray array = new JSONArray(dataString);
			for (int i = 0, m = array.length(); i < m; i++) {
				try {
					JSONObject obj = array.getJSONObject(i);
					SpotHintBean bean = new SpotHintBean();
					bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
					bean.setTopic_id(JsonUtil.parseJsonBykey(obj, "topic_id"));

					bean.setUser_id(JsonUtil.parseJsonBykey(obj, "user_id"));

					bean.setUser_name(JsonUtil.parseJsonBykey(obj, "user_name"));

					bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));

					bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));

					bean.setExpire_time(JsonUtil.parseJsonBykey(obj, "expire_time"));

					bean.setDuration(JsonUtil.parseJsonBykey(obj, "duration"));

					bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));

					spotHintBeans.add(bean);
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {

		}
		return spotHintBeans;
	}

    /**
     * 判断用户是否有权限进行举报
     * @param response
     * @return
     */
    public static boolean isHasReportAuthority(String response) {
	    // True only when the first array element holds pid.tuwenol_thread.allow equal to "1". Any
	    // missing level, empty input or invalid JSON gives false.
	    if (Util.isEmpty(response)) {
            return false;
        }
        try {
            JSONArray tempJsonArray = new JSONArray(response);
            if (tempJsonArray.length() <= 0) {
                return false;
            }

            JSONObject tempObj = tempJsonArray.optJSONObject(0);
            if (tempObj != null && tempObj.has("pid")) {
                JSONObject pidObj = tempObj.optJSONObject("pid");
                if (pidObj != null && pidObj.has("tuwenol_thread")) {
                    JSONObject tuwenObj = pidObj.optJSONObject("tuwenol_thread");
                    if (tuwenObj != null) {

                        if (TextUtils.equals("1", tuwenObj.optString("allow"))){//1有权限
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }



        } catch (JSONException e) {
            e.printStackTrace();
        }


	    return false;
    }

    /**
     * 获取xin_number数量
     * @param result
     * @return
     */
    public static int getHeartNum(String result) {
        // Returns 0 unless ErrorText is exactly "SUCCESS". For
        // {"ErrorText":"SUCCESS","result":{"data":{"xin_number":"12"}}}, the count follows result,
        // data and xin_number to give 12.
        int num = 0;

        if (Util.isEmpty(result)) {
            return num;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (!JsonUtil.parseJsonBykey(jsonObject, "ErrorText").equals("SUCCESS")) {
                return num;
            }

            //获取数据
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "result"))) {
                JSONObject objectJSONObject = jsonObject.getJSONObject("result");
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(objectJSONObject, "data"))) {
                    JSONObject dataJSONObject = objectJSONObject.getJSONObject("data");
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(dataJSONObject, "xin_number"))) {
                        num = Integer.parseInt(JsonUtil.parseJsonBykey(dataJSONObject, "xin_number"));
                    }

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return num;
    }

	/**
	 * 新闻轮播
	 *
	 * @param response
	 * @return
	 */
	public static ArrayList<SpotBean> getNewsTurnList(String response) {
		// Returns null for an empty array or text that is not an array. Each carousel bean keeps
		// id, module_id, outlink, title and the joined cover URL.
		ArrayList<SpotBean> jsonArray = null;
		try {
			JSONArray jsonObject = new JSONArray(response);

			if (jsonObject.length() <= 0) {
				return null;
			}


			jsonArray = new ArrayList<SpotBean>();
			for (int i = 0, m = jsonObject.length(); i < m; i++) {
				JSONObject obj = jsonObject.getJSONObject(i);

				if (obj == null) {
					continue;
				}

				SpotBean bean = new SpotBean();
				bean.setId(JsonUtil.parseJsonBykey(obj, "id"));// 数据dataid
				bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
				bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
				bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
				try {
					if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "indexpic"))) {
						JSONObject indexPicObj = obj.getJSONObject("indexpic");
						if (indexPicObj != null) {
							String url = JsonUtil.parseJsonBykey(indexPicObj, "host")
									+ JsonUtil.parseJsonBykey(indexPicObj, "dir")
									+ JsonUtil.parseJsonBykey(indexPicObj, "filepath")
									+ JsonUtil.parseJsonBykey(indexPicObj, "filename");
							bean.setImgUrl(url);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				jsonArray.add(bean);
			}
		} catch (Exception e) {

		}

		return jsonArray;
	}

	/**
	 * 预告列表
	 * @param json
     * @return
     */
	public static ArrayList<SpotAnnounceBean> getAnnounceList(String json) {
		ArrayList<SpotAnnounceBean> jsonArray = null;
		try {

			JSONArray jsonObject;
			// The first parsed value decides the layout: an object must hold the items under
			// "list", while a bare array is used directly. Any other value, or an empty list,
			// returns null.
			Object object = new JSONTokener(json).nextValue();
			if (object instanceof JSONObject){//判断json中的第一个数据类型
			    JSONObject jsonobject = new JSONObject(json);
                jsonObject = jsonobject.getJSONArray("list");

            } else if (object instanceof JSONArray){
                jsonObject = new JSONArray(json);
            } else {
                return null;
            }

			if (jsonObject == null || jsonObject.length() <= 0) {
				return null;
			}


			jsonArray = new ArrayList<SpotAnnounceBean>();
			for (int i = 0, m = jsonObject.length(); i < m; i++) {
				JSONObject obj = jsonObject.getJSONObject(i);

				if (obj == null) {
					continue;
				}

				SpotAnnounceBean bean = new SpotAnnounceBean();
				bean.setId(JsonUtil.parseJsonBykey(obj, "id"));//预告id
				bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
				bean.setFormatStartTime(JsonUtil.parseJsonBykey(obj, "start_time_format"));
				bean.setStart_time(JsonUtil.parseJsonBykey(obj, "start_time"));
				bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));

				jsonArray.add(bean);
			}

		} catch (Exception e) {
		}

		return jsonArray;
	}

	/**
	 * 获取直播预告的时间
	 * @param json
     * @return
     */
	public static ArrayList<SpotAnnounceBean> getAnnounceTimeList(String json) {
		// Returns null for an empty or invalid array. Each item gives a count with its date and
		// date label.
		ArrayList<SpotAnnounceBean> jsonArray = null;
		try {
			JSONArray jsonObject = new JSONArray(json);
			if (jsonObject.length() <= 0) {
				return null;
			}


			jsonArray = new ArrayList<SpotAnnounceBean>();
			for (int i = 0, m = jsonObject.length(); i < m; i++) {
				JSONObject obj = jsonObject.getJSONObject(i);

				if (obj == null) {
					continue;
				}

				SpotAnnounceBean bean = new SpotAnnounceBean();
				bean.setTotal(JsonUtil.parseJsonBykey(obj, "total"));//数量
				bean.setDate(JsonUtil.parseJsonBykey(obj, "date"));
				bean.setDate_name(JsonUtil.parseJsonBykey(obj, "date_name"));

				jsonArray.add(bean);
			}
		} catch (Exception e) {

		}

		return jsonArray;
	}

    /**
     * 获取订阅的数据
     * @param json
     * @return
     */
    public static ArrayList<SpotSubscribeBean> getSubscribeList(String json) {
        // Returns null for an empty or invalid array. Each subscription keeps site id, name,
        // subscribed flag and joined cover URL.
        ArrayList<SpotSubscribeBean> jsonArray = null;
        try {
            JSONArray jsonObject = new JSONArray(json);

            if (jsonObject.length() <= 0) {
                return null;
            }


            jsonArray = new ArrayList<SpotSubscribeBean>();
            for (int i = 0, m = jsonObject.length(); i < m; i++) {
                JSONObject obj = jsonObject.getJSONObject(i);

                if (obj == null) {
                    continue;
                }

                SpotSubscribeBean bean = new SpotSubscribeBean();
                bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));
                bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                bean.setIs_subscribe(JsonUtil.parseJsonBykey(obj, "is_subscribe"));
                try {
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "indexpic"))) {
                        JSONObject indexpicObj = obj.getJSONObject("indexpic");
                        if (indexpicObj != null) {
                            String url = JsonUtil.parseJsonBykey(indexpicObj, "host")
                                    + JsonUtil.parseJsonBykey(indexpicObj, "dir")
                                    + JsonUtil.parseJsonBykey(indexpicObj, "filepath")
                                    + JsonUtil.parseJsonBykey(indexpicObj, "filename");
                            bean.setIndexpic(url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                jsonArray.add(bean);
            }


        } catch (Exception e) {

        }

        return jsonArray;
    }

    /**
     * 获取电视台直播的轮播数据
     * @param json
     * @return
     */
    public static ArrayList<SpotTelevisionBean> getTelevisionSlideList(String json) {
        // Returns null for an empty or invalid array. The cover failure for one item is caught
        // separately, so the item is still added.
        ArrayList<SpotTelevisionBean> jsonArray = null;
        try {
            JSONArray jsonObject = new JSONArray(json);

            if (jsonObject.length() <= 0) {
                return null;
            }


            jsonArray = new ArrayList<SpotTelevisionBean>();
            for (int i = 0, m = jsonObject.length(); i < m; i++) {
                JSONObject obj = jsonObject.getJSONObject(i);

                if (obj == null) {
                    continue;
                }

                SpotTelevisionBean bean = new SpotTelevisionBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                try {
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "indexpic"))) {
                        JSONObject indexpicObj = obj.getJSONObject("indexpic");
                        if (indexpicObj != null) {
                            String url = JsonUtil.parseJsonBykey(indexpicObj, "host")
                                    + JsonUtil.parseJsonBykey(indexpicObj, "dir")
                                    + JsonUtil.parseJsonBykey(indexpicObj, "filepath")
                                    + JsonUtil.parseJsonBykey(indexpicObj, "filename");
                            bean.setIndexpic(url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                jsonArray.add(bean);
            }


        } catch (Exception e) {

        }

        return jsonArray;
    }

    /**
     * 获取热门频道数据
     * @param json
     * @return
     */
    public static ArrayList<SpotTelevisionBean> getHotChannelsList(String json) {
        // Here the cover comes from the "snap" object instead of indexpic.
        ArrayList<SpotTelevisionBean> jsonArray = null;
        try {
            JSONArray jsonObject = new JSONArray(json);

            if (jsonObject.length() <= 0) {
                return null;
            }


            jsonArray = new ArrayList<SpotTelevisionBean>();
            for (int i = 0, m = jsonObject.length(); i < m; i++) {
                JSONObject obj = jsonObject.getJSONObject(i);

                if (obj == null) {
                    continue;
                }

                SpotTelevisionBean bean = new SpotTelevisionBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                try {
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "snap"))) {
                        JSONObject indexpicObj = obj.getJSONObject("snap");
                        if (indexpicObj != null) {
                            String url = JsonUtil.parseJsonBykey(indexpicObj, "host")
                                    + JsonUtil.parseJsonBykey(indexpicObj, "dir")
                                    + JsonUtil.parseJsonBykey(indexpicObj, "filepath")
                                    + JsonUtil.parseJsonBykey(indexpicObj, "filename");
                            bean.setIndexpic(url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                jsonArray.add(bean);
            }
        } catch (Exception e) {

        }
        return jsonArray;
    }

    /**
     * 获取电视台直播列表
     * @param json
     * @return
     */
    public static ArrayList<SpotTelevisionBean> getTelevisionList(String json) {
        ArrayList<SpotTelevisionBean> jsonArray = null;
        try {
            JSONArray jsonObject = new JSONArray(json);

            if (jsonObject.length() <= 0) {
                return null;
            }


            jsonArray = new ArrayList<SpotTelevisionBean>();
            for (int i = 0, m = jsonObject.length(); i < m; i++) {
                JSONObject obj = jsonObject.getJSONObject(i);

                if (obj == null) {
                    continue;
                }

                // getJSONArray throws when "data" is missing or not an array. The outer catch then
                // ends parsing and returns the groups built so far. Groups with an empty data
                // array are skipped.
                JSONArray dataArray = obj.getJSONArray("data");
                if (dataArray == null || dataArray.length() <= 0) {
                    continue;
                }

                SpotTelevisionBean bean = new SpotTelevisionBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                bean.setChildList(getSpotTelevisionChildList(dataArray));
                jsonArray.add(bean);
            }
        } catch (Exception e) {

        }
        return jsonArray;
    }

    /**
     * 获取电视台子数据
     * @param childData
     */
    public static ArrayList<SpotTelevisionBean> getSpotTelevisionChildList(JSONArray childData) throws JSONException {
        // Unlike the other parsers, this declares JSONException, so the caller handles a
        // non-object element or a non-object _extend. Only a bad indexpic is caught here.
        ArrayList<SpotTelevisionBean> beanList = new ArrayList<>();
        for (int j = 0; j < childData.length(); j++) {
            JSONObject childObj = childData.getJSONObject(j);

            if (childObj == null) {
                continue;
            }

            SpotTelevisionBean tempBean = new SpotTelevisionBean();

            tempBean.setId(JsonUtil.parseJsonBykey(childObj, "id"));
            tempBean.setTitle(JsonUtil.parseJsonBykey(childObj, "title"));
            tempBean.setBrief(JsonUtil.parseJsonBykey(childObj,"brief"));
            tempBean.setModule_id(JsonUtil.parseJsonBykey(childObj, "module_id"));
            tempBean.setPublish_time(JsonUtil.parseJsonBykey(childObj, "publish_time"));
            tempBean.setOutlink(JsonUtil.parseJsonBykey(childObj, "outlink"));
            // is_live and live_status are read as ints, while every other field stays a string.
            tempBean.setIs_live(JsonUtil.parseIntJsonBykey(childObj, "is_live"));
            tempBean.setLive_status(JsonUtil.parseIntJsonBykey(childObj, "live_status"));

            if (!Util.isEmpty(JsonUtil.parseJsonBykey(childObj, "_extend"))) {
                JSONObject extendObj = childObj.getJSONObject("_extend");
                tempBean.set_ext_tag_lt(JsonUtil.parseJsonBykey(extendObj, "_ext_tag_lt"));
            }
            try {
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(childObj, "indexpic"))) {
                    JSONObject indexpicObj = childObj.getJSONObject("indexpic");
                    if (indexpicObj != null) {
                        String url = JsonUtil.parseJsonBykey(indexpicObj, "host")
                                + JsonUtil.parseJsonBykey(indexpicObj, "dir")
                                + JsonUtil.parseJsonBykey(indexpicObj, "filepath")
                                + JsonUtil.parseJsonBykey(indexpicObj, "filename");

                        tempBean.setIndexpic(url);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            beanList.add(tempBean);
        }

        return beanList;
    }

    /**
     * 获取关联推荐的数据
     * @param json
     * @return
     */
    public static ArrayList<SpotTelevisionBean> getSpotRelatedList(String json) {
        // Returns null for an empty or invalid array. Items are parsed by the same child parser as
        // the television groups.
        ArrayList<SpotTelevisionBean> jsonArray = null;

        try {
            JSONArray jsonObject = new JSONArray(json);
            if (jsonObject.length() <= 0) {
                return null;
            }

            jsonArray = getSpotTelevisionChildList(jsonObject);


        } catch (Exception e) {

        }

        return jsonArray;
    }

    /**
     * 判断用户是否有权限进行直播操作,发起直播，查看回放，直播编辑操作
     *
     * @param response
     * @return
     */
    public static boolean isHasOperatePermission(String response) {
        // all_prms equal to "1" grants everything. Otherwise the check is a substring test on
        // prms: "a,hotlive-live-operate,b" passes, and so does any longer name containing that
        // text.
        try {
            if (Util.isEmpty(response)) {
                return false;
            }

            JSONObject jsonObject = new JSONObject(response);

            if (TextUtils.equals(JsonUtil.parseJsonBykey(jsonObject, "all_prms"),"1")){
                //全选1有权限
                return true;
            }

            String MODULE_ID = JsonUtil.parseJsonBykey(jsonObject, "prms");
            if (Util.isEmpty(MODULE_ID)) {
                return false;
            }

            if (MODULE_ID.contains("hotlive-live-operate")) {
                return true;
            } else {
                return false;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;

	}

    /**
     * 判断用户是否有权限进行直播电话，图文直播的发布
     * @param response
     * @return
     */
	public static boolean isHasReportPermission(String response) {
		// Uses the same rules as the operate check but looks for "hotlive-live-report" inside
		// prms.
		try {
			if (Util.isEmpty(response)) {
                return false;
            }

            JSONObject jsonObject = new JSONObject(response);

            if (TextUtils.equals(JsonUtil.parseJsonBykey(jsonObject, "all_prms"),"1")){
                //全选1有权限
                return true;
            }

            String MODULE_ID = JsonUtil.parseJsonBykey(jsonObject, "prms");
            if (Util.isEmpty(MODULE_ID)) {
                return false;
            }

            if (MODULE_ID.contains("hotlive-live-report")) {
                return true;
            } else {
                return false;
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
	}

    /**
     * 获取付费校验信息
     *
     * @param result
     * @return
     */
    public static SpotCheckPayBean getSpotCheckPayBean(String result) {
        // The bean is created before parsing, so the result is never null. Invalid input leaves
        // every field at its constructor default.
        SpotCheckPayBean bean = new SpotCheckPayBean();

        try {
            JSONObject jsonObject = new JSONObject(result);
            bean.setIspay(JsonUtil.parseJsonBykey(jsonObject, "ispay"));
            bean.setStream(JsonUtil.parseJsonBykey(jsonObject, "stream"));//直播流地址
            bean.setImage(JsonUtil.parseJsonBykey(jsonObject, "image"));//背景图
            bean.setButtntext(JsonUtil.parseJsonBykey(jsonObject, "buttntext"));//按钮文字
            bean.setBgcolor(JsonUtil.parseJsonBykey(jsonObject, "bgcolor"));//背景颜色
            bean.setMessage_title(JsonUtil.parseJsonBykey(jsonObject, "message_title"));//提示文字的标题
            bean.setMessage(JsonUtil.parseJsonBykey(jsonObject, "message"));//提示文字
            bean.setPayapi(JsonUtil.parseJsonBykey(jsonObject, "payapi"));//支付跳转地址

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bean;
    }

	/**
	 * 获取直播的热门点位
	 * @param jsonString
	 * @return
	 */

	public static ArrayList<SpotBean> getHotSpotList(String jsonString) {
		// indexpic is required: getJSONObject throws when it is missing or not an object. The
		// catch then ends the loop and returns the spots read so far. The spot's title comes from
		// "name".
		ArrayList<SpotBean> list= new ArrayList<>();
		try {

			JSONArray jsonArray = new JSONArray(jsonString);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				SpotBean bean = new SpotBean();
				JSONObject obj = jsonArray.getJSONObject(i);
				bean.setSite_id(JsonUtil.parseJsonBykey(obj, "site_id"));

				JSONObject pic = obj.getJSONObject("indexpic");
				if (pic != null) {
					bean.setIndexPic(parseImages(pic));// 主题封面
				}
				bean.setTitle(JsonUtil.parseJsonBykey(obj, "name"));
				list.add(bean);

			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return list;
	}
}
