/*
 * Keeps a local FinalDb record of which content items a user has liked or collected, keyed by id
 * and module_id, and sends statistics reports when a like is recorded. The like write paths delete
 * any existing row for the pair before saving a new one, so they replace rather than add. The
 * lookup methods read only the first matching row and catch exceptions, answering false, null or a
 * blank bean instead. Favourites are kept apart as FavorBean rows keyed by member, module and
 * content id. A config flag, loaded lazily, decides whether the first onPraiseAction overload also
 * calls a remote praise endpoint.
 */
package com.zenbefen.android.factory.util.praise;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.statistics.util.EventTrackNameUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class CommomLocalPraiseUtil {

	/**
	 * Holds the "attrs/praiseNeedRequest" config string once it has been read, so later likes
	 * reuse it; the fallback is "0" when the config has no value.
	 */
	private static String praiseNeedRequest;

	private static void getPraiseNeedRequest() {
		praiseNeedRequest = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/praiseNeedRequest", "0");
	}

	/**
	 * 设置点赞
	 */
	public static void onPraiseAction(Context mContext, FinalDb fdb, CloudStatisticsShareBean statisticsShareBean, EventTrackNameUtil.EventTrackPageTag pageTag) {
		DBPraiseBean bean = new DBPraiseBean();
		// The caller must pass a non-null statisticsShareBean: this check only guards the setter,
		// and the lines below read the bean directly.
		if (statisticsShareBean != null) {
			// Overwrites content_type on the caller's own bean; onStatiticsAction reads this field
			// later to choose which parameter builder to use.
			statisticsShareBean.setContent_type(String.valueOf(StatsContentType.content));
		}

		bean.setId(statisticsShareBean.getId());
		bean.setModule_id(statisticsShareBean.getModule_id());
		bean.setPraiseNum(statisticsShareBean.getPraise_num());
		// Deleting every row with this id and module_id before saving turns the save into a
		// replace, so a repeated like does not pile up rows for the same item.
		String where[] = {"id", "module_id"};
		String value[] = {statisticsShareBean.getId(), statisticsShareBean.getModule_id()};
		fdb.deleteByWhere(DBPraiseBean.class, where, value);
		fdb.save(bean);
		onStatiticsAction(mContext, statisticsShareBean, String.valueOf(StatsEventType.like), pageTag);

//统计新的点赞
        HashMap<String, Object> statisticsMap = new HashMap<>();
		// Sends a second, separate report to the "WuHuStatistics" platform, with the member id and
		// the current time formatted to the second.
		statisticsMap.put("type", "0");
		statisticsMap.put("newsId", statisticsShareBean.getId());
		statisticsMap.put("memberId", Variable.SETTING_USER_ID);
		statisticsMap.put("createTime", DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm:ss"));
		statisticsMap.put("openStatus", "1");
		HGLNewsReport.sendNewsReportByPlat(statisticsMap, "WuHuStatistics");
		// 需要请求点赞的接口
		if (TextUtils.isEmpty(praiseNeedRequest)) {
			getPraiseNeedRequest();
		}
		if (ConvertUtils.toBoolean(praiseNeedRequest)) {
			String docUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/newPraise");
			// The parameters are joined into the URL as plain strings, so each getter's value goes
			// in exactly as returned, including null, which becomes the text "null".
			String requestUrl = docUrl + "&appid=" + Variable.APP_ID + "&appkey =" + Variable.APP_KEY + "&bundle_id=" + statisticsShareBean.getBundle_id() + "&module_id="
					+ statisticsShareBean.getModule_id() + "&column_id=" + statisticsShareBean.getColumn_id() + "&content_fromid="
					+ statisticsShareBean.getContent_fromid() + "&access_token=" + Variable.SETTING_USER_TOKEN;

			// The reply is only logged. The local row is already saved above, so a failed request
			// leaves the item marked as liked on this device.
			DataRequestUtil.getInstance(mContext).request(requestUrl, new HGLNet.SuccessResponseListener() {

				@Override
				public void successResponse(String response) {

					LogUtil.d("", response);
				}
			}, new HGLNet.ErrorResponseListener() {

				@Override
				public void errorResponse(String error) {

					LogUtil.d("", error);
				}
			});
		}

	}

	/**
	 * Does the same replace-and-report as the first overload but also stores the collect flag. It
	 * sends no "WuHuStatistics" report and makes no remote request.
	 */
	public static void onPraiseAction(Context mContext, FinalDb fdb, CloudStatisticsShareBean statisticsShareBean, EventTrackNameUtil.EventTrackPageTag head, boolean isCollected) {
		DBPraiseBean bean = new DBPraiseBean();
		if (statisticsShareBean != null) {
			statisticsShareBean.setContent_type(String.valueOf(StatsContentType.content));
		}

		bean.setId(statisticsShareBean.getId());
		bean.setModule_id(statisticsShareBean.getModule_id());
		bean.setPraiseNum(statisticsShareBean.getPraise_num());
		bean.setCollect(isCollected);
		String where[] = {"id", "module_id"};
		String value[] = {statisticsShareBean.getId(), statisticsShareBean.getModule_id()};
		fdb.deleteByWhere(DBPraiseBean.class, where, value);
		fdb.save(bean);
		onStatiticsAction(mContext, statisticsShareBean, String.valueOf(StatsEventType.like), head);
	}

	public static void onPraiseAction(Context mContext, FinalDb fdb, CloudStatisticsShareBean statisticsShareBean, EventTrackNameUtil.EventTrackPageTag head, boolean isCollected, boolean isPraise) {
		// Any exception here, a null statisticsShareBean among them, is caught and logged, so the
		// caller never sees a failure.
		try {
			DBPraiseBean bean = new DBPraiseBean();
			if (statisticsShareBean != null) {
				statisticsShareBean.setContent_type(String.valueOf(StatsContentType.content));
			}

			bean.setId(statisticsShareBean.getId());
			bean.setModule_id(statisticsShareBean.getModule_id());
			bean.setPraiseNum(statisticsShareBean.getPraise_num());
			bean.setPraise(isPraise);
			bean.setCollect(isCollected);
			String where[] = {"id", "module_id"};
			String value[] = {statisticsShareBean.getId(), statisticsShareBean.getModule_id()};
			fdb.deleteByWhere(DBPraiseBean.class, where, value);
			fdb.save(bean);
			onStatiticsAction(mContext, statisticsShareBean, String.valueOf(StatsEventType.like), head);
		} catch (Exception e) {
			LogUtil.e("hoge", "onPraiseAction" + e.toString());
		}
	}

	public static void onPraiseAction(Context context, FinalDb fdb, CloudStatisticsShareBean statisticsShareBean) {
		// Passes a null page tag, which reaches the statistics parameter builders unchanged.
		onPraiseAction(context, fdb, statisticsShareBean, null);
	}

	public static void onPraiseAction(Context context, FinalDb fdb, CloudStatisticsShareBean statisticsShareBean, boolean isCollected) {
		// Calls the collect-flag overload with no page tag, so no remote praise request is made.
		onPraiseAction(context, fdb, statisticsShareBean, null, isCollected);
	}

	/**
	 * Replaces the row the same way the like paths do but reports nothing. The praise flag is not
	 * set here, so the new row keeps DBPraiseBean's default for it.
	 */
	public static void onCollectedAction(Context mContext, FinalDb fdb, CloudStatisticsShareBean statisticsShareBean, boolean isCollected) {
		DBPraiseBean bean = new DBPraiseBean();
		if (statisticsShareBean != null) {
			statisticsShareBean.setContent_type(String.valueOf(StatsContentType.content));
		}

		bean.setId(statisticsShareBean.getId());
		bean.setModule_id(statisticsShareBean.getModule_id());
		bean.setPraiseNum(statisticsShareBean.getPraise_num());
		bean.setCollect(isCollected);
		String where[] = {"id", "module_id"};
		String value[] = {statisticsShareBean.getId(), statisticsShareBean.getModule_id()};
		fdb.deleteByWhere(DBPraiseBean.class, where, value);
		fdb.save(bean);
	}

	public static void onCollectedActionDefault(FinalDb fdb, FavorBean favorBean, boolean isCollect) {
		// The member id is set before either branch, so both the delete key and the saved row use
		// the current favourite member id.
		favorBean.setMember_id(MemberManager.getCurrentUserMemberIdForFavor());
		if (!isCollect) {
			// Removing a favourite matches on member, module and content together. Adding one only
			// saves and does not delete an earlier row first.
			String where2[] = {"member_id", "module_id", "content_id"};
			String value2[] = {favorBean.getMember_id(), favorBean.getModule_id(), favorBean.getContent_id()};
			fdb.deleteByWhere(FavorBean.class, where2, value2);
		} else
			fdb.save(favorBean);
		LogUtil.e("hoge", favorBean.toString());
	}

	public static void onPraiseAction(Context mContext, FinalDb fdb, DBPraiseBean dbBean, CloudStatisticsShareBean statisticsShareBean) {
		if (dbBean == null) {
			return;
		}
		// Unlike the other overloads, this one updates a row that already exists instead of
		// deleting and re-saving it.
		if (checkPraise(fdb, dbBean.getId(), dbBean.getModule_id()) != null) {
			fdb.update(dbBean);
		} else {
			fdb.save(dbBean);
		}
		if (statisticsShareBean != null) {
			// A like event is reported only when the record's type is 0 and a share bean is given;
			// this path sends no page tag.
			if (dbBean.getType() == 0) {
				onStatiticsAction(mContext, statisticsShareBean, String.valueOf(StatsEventType.like));
			}
		}
	}

	private static void onStatiticsAction(Context mContext, CloudStatisticsShareBean statisticsShareBean, String op_type, EventTrackNameUtil.EventTrackPageTag pageTag) {
		if (statisticsShareBean != null) {
			// Beans whose content_type is "default" use the default-content parameters and all
			// others use the content parameters. The like paths above set content_type to
			// StatsContentType.content first.
			if (TextUtils.equals("default", statisticsShareBean.getContent_type())) {
				HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getDefaultContentParams(mContext, statisticsShareBean, op_type, pageTag));
			} else {
				HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, statisticsShareBean, op_type, pageTag));
			}

		}
	}

	private static void onStatiticsAction(Context context, CloudStatisticsShareBean statisticsShareBean, String op_type) {
		onStatiticsAction(context, statisticsShareBean, op_type, null);
	}

	/**
	 * 取消点赞
	 */
	public static void canclePraiseAction(FinalDb fdb, String id, String module_id) {
		// Cancelling removes the whole row, so any collect flag stored with it is lost too.
		String where[] = {"id", "module_id"};
		String value[] = {id, module_id};
		fdb.deleteByWhere(DBPraiseBean.class, where, value);
	}

	/**
	 * 判断是否已经点过赞
	 */
	public static boolean isPraise(FinalDb fdb, String id, String module_id) {
		boolean isPraise = false;
		try {
			String where[] = {"id", "module_id"};
			String value[] = {id, module_id};
			List<DBPraiseBean> list = fdb.findAllByWhere(DBPraiseBean.class, where, value);
			if (list != null && list.size() > 0) {
				isPraise = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isPraise;
	}

	public static boolean isPraiseDefault(FinalDb fdb, String id, String module_id) {
		boolean isPraise = false;
		try {
			String where[] = {"id", "module_id"};
			String value[] = {id, module_id};
			List<DBPraiseBean> list = fdb.findAllByWhere(DBPraiseBean.class, where, value);
			if (list != null && list.size() > 0) {
				// Only a positive stored count counts as liked. For example, "3" gives true and
				// "0" gives false, while a null or non-numeric count throws, is caught, and gives
				// false.
				if (Integer.parseInt(list.get(0).getPraiseNum()) > 0) {
					isPraise = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isPraise;
	}
    /**
     * Returns the collect flag of the first matching row, or false when there is no row or the
     * query fails.
     */
    public static boolean isCollected(FinalDb fdb, String id, String module_id) {
        boolean isCollected = false;
        try {
            String where[] = { "id", "module_id" };
            String value[] = { id, module_id };
            List<DBPraiseBean> list = fdb.findAllByWhere(DBPraiseBean.class, where, value);
            if (list != null && list.size() > 0) {
               return  list.get(0).isCollect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isCollected;
    }
	/**
	 * Returns null when nothing matches; onPraiseAction relies on that null to choose save over
	 * update.
	 */
	public static DBPraiseBean checkPraise(FinalDb fdb, String id, String module_id) {
		try {
			String where[] = {"id", "module_id"};
			String value[] = {id, module_id};
			List<DBPraiseBean> list = fdb.findAllByWhere(DBPraiseBean.class, where, value);
			if (list != null && list.size() > 0) {
				return list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same lookup as checkPraise, but a miss gives a new empty bean rather than null, so callers
	 * can read it without a null check.
	 */
	public static DBPraiseBean checkPraiseRecordDefault(FinalDb fdb, String id, String module_id) {
		try {
			String where[] = {"id", "module_id"};
			String value[] = {id, module_id};
			List<DBPraiseBean> list = fdb.findAllByWhere(DBPraiseBean.class, where, value);
			if (list != null && list.size() > 0) {
				return list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new DBPraiseBean();
	}

	public static FavorBean checkLocalRecordDefault(FinalDb fdb, String id, String module_id) {
		// With no user token the database is not queried at all, and the method goes straight to
		// building a fresh bean.
		if (!Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
			try {
				String where[] = {"member_id", "content_id", "module_id"};
				String value[] = {MemberManager.getCurrentUserMemberIdForFavor(), id, module_id};
				List<FavorBean> list = fdb.findAllByWhere(FavorBean.class, where, value);
				if (list != null && list.size() > 0) {
					return list.get(0);
				}
			} catch (Exception e) {
				LogUtil.e("hoge", e.toString());

				e.printStackTrace();
			}
		}
		// The fallback bean already carries the content id, module id and current member id, so it
		// can be passed to onCollectedActionDefault as it is.
		FavorBean bean = new FavorBean();
		bean.setContent_id(id);
		bean.setModule_id(module_id);
		bean.setMember_id(MemberManager.getCurrentUserMemberIdForFavor());
		return bean;
	}

	/**
	 * Loads every row whose id is not 0 and wraps them as {"praiseNum": [...]}. If the query
	 * throws, the starting empty list gives {"praiseNum": []}.
	 */
	public static String checkPraise(FinalDb fdb) {
		List<DBPraiseBean> dataList = new ArrayList<>();
		try {
			dataList = fdb.findAllByWhere(DBPraiseBean.class, "id!=0");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "{\"praiseNum\": " + JSONArray.toJSONString(dataList) + "}";
	}
}
