/*
 * Records, lists and deletes the user's anchor-show watch history through ExtendDBManager, passing
 * it where-clause JSON built with that class's helper methods. addNetHistory turns an
 * AnchorShowBean into a record tagged with type_uniqueid "anchor_show_history" plus user, device
 * and watch time, then writes it with manager.update. queryNetHistory fetches pages sorted by
 * watch_time descending, and parseHistoryList turns such a page back into beans. Every where
 * clause is rebuilt from Variable's login token, user ID and device token at call time, so logging
 * in or out between calls changes which records match. Results go to an
 * AnchorShowHistoryDataListener, whose callbacks are skipped when it is null.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.util.extend.ExtendDBManager;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @package: com.zenbefen.android.factory.util
 * @description: 数据请求
 */
public class AnchorShowHistoryUtil {

    /**
     * A single manager instance serves every static method in this class.
     */
    private static ExtendDBManager manager = new ExtendDBManager();

    public static void addNetHistory(AnchorShowBean anchorShowBean, final AnchorShowHistoryDataListener dataListener) {
        // A null bean is reported as an error and nothing is written.
        if (anchorShowBean == null) {
            if (dataListener != null) {
                dataListener.errorResponse("数据格式有误");
            }
            return;
        }
        // The top-level fields activity_id, user_id, device and type_uniqueid are the keys that
        // the where-clause builders below filter on, so renaming one here needs the matching
        // change there.
        JSONObject object = new JSONObject();
        try {
            object.put("activity_id", anchorShowBean.getId());
            if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                // A real user_id is stored only when the user is logged in; anonymous records
                // carry an empty user_id, and the where clauses below rely on that split.
                object.put("user_id", Variable.SETTING_USER_ID);
            } else {
                object.put("user_id", "");
            }
            object.put("device", Variable.DEVICE_TOKEN);
            object.put("type_uniqueid", "anchor_show_history");
            // watch_time holds epoch milliseconds and is the field getSortWhereJson orders by,
            // descending, so the latest viewing comes first.
            object.put("watch_time", System.currentTimeMillis());
            JSONObject content = new JSONObject();
            content.put("id", anchorShowBean.getId());
            content.put("title", anchorShowBean.getTitle());
            content.put("brief", anchorShowBean.getBrief());
            // The picture URL is nested under "host", the shape that parseHistoryList hands to
            // IndexPicBean.parse; when there is no picture the key is left out.
            if (!Util.isEmpty(anchorShowBean.getIndexpic())) {
                JSONObject newsObj = new JSONObject();
                newsObj.put("host", anchorShowBean.getIndexpic());
                content.put("indexpic", newsObj);
            }
            content.put("watch_num", anchorShowBean.getWatch_num());
            content.put("status", anchorShowBean.getStatus());
            content.put("status_text", anchorShowBean.getStatus_text());
            content.put("time_status", anchorShowBean.getTime_status());
            content.put("time_status_text", anchorShowBean.getTime_status_text());
            content.put("create_time", anchorShowBean.getCreate_time());
            content.put("chatroom_id", anchorShowBean.getChatroom_id());
            content.put("user_id", anchorShowBean.getUser_id());
            content.put("sort_id", anchorShowBean.getSort_id());
            content.put("sort_name", anchorShowBean.getSort_name());
            content.put("start_time", anchorShowBean.getStart_time());
            content.put("anchor_id", anchorShowBean.getAnchorId());
            JSONObject anchorInfo = new JSONObject();
            anchorInfo.put("anchor_username", anchorShowBean.getAnchorName());
            // The avatar is nested the same way, under "host"; parseHistoryList later joins host,
            // dir, filepath and filename, and only host is written here.
            if (!Util.isEmpty(anchorShowBean.getAnchorAvatar())) {
                JSONObject avatarObj = new JSONObject();
                avatarObj.put("host", anchorShowBean.getAnchorAvatar());
                anchorInfo.put("anchor_avatar", avatarObj);
            }
            content.put("anchor_info", anchorInfo);
            content.put("live_notice_show", anchorShowBean.getLive_notice_show());
            content.put("live_notice_type", anchorShowBean.getLive_notice_type());
            content.put("is_recommend", anchorShowBean.getIs_recommend());
            object.put("content_data", content);
        } catch (JSONException e) {
            // On a JSON error the stack trace is logged and execution continues to the update with
            // whatever fields were set before the error.
            e.printStackTrace();
        }
        // The where clause matches on user, device, activity ID and type, the same values written
        // into the record above.
        manager.update(object.toString(), getUpdateWhereJson(anchorShowBean.getId()),
            new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String s) {
                    if (dataListener != null) {
                        dataListener.successResponse(s);
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String s) {
                    if (dataListener != null) {
                        dataListener.errorResponse(s);
                    }
                }
            });
    }

    public static void removeNetHistory(ArrayList<String> deletes, final AnchorShowHistoryDataListener dataListener) {
        // A null list is reported as success with a null response and no delete is sent. An empty
        // list is not caught here: it reaches manager.delete with the null clause that
        // getDeleteWhereJson returns.
        if (deletes == null) {
            if (dataListener != null) {
                dataListener.successResponse(null);
            }
            return;
        }
        manager.delete(getDeleteWhereJson(deletes), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                if (dataListener != null) {
                    dataListener.successResponse(s);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                if (dataListener != null) {
                    dataListener.errorResponse(s);
                }
            }
        });
    }

    public static void queryNetHistory(int offset, int count, final AnchorShowHistoryDataListener dataListener) {
        // offset and count go straight to manager.show for paging, and the response string is
        // passed on unparsed.
        manager.show(offset, count, getShowWhereJson(), getSortWhereJson(), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                if (dataListener != null) {
                    dataListener.successResponse(s);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                if (dataListener != null) {
                    dataListener.errorResponse(s);
                }
            }
        });
    }

    public static void removeAllNetHistory(final AnchorShowHistoryDataListener dataListener) {
        // This uses the same clause as queryNetHistory, so it deletes, across all activities,
        // exactly the records that a query would list in the current login state.
        manager.delete(getShowWhereJson(), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                if (dataListener != null) {
                    dataListener.successResponse(s);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                if (dataListener != null) {
                    dataListener.errorResponse(s);
                }
            }
        });
    }

    /**
     * 解析直播秀观看历史数据
     *
     * @param data 网络请求关联数据
     * @return 返回的直播秀列表
     */
    public static ArrayList<AnchorShowBean> parseHistoryList(String data) {
        // Empty input gives null, but invalid JSON or a missing "data" array gives an empty list,
        // so callers must handle both.
        if (Util.isEmpty(data)) {
            return null;
        }
        ArrayList<AnchorShowBean> list = new ArrayList<>();
        try {
            JSONObject node = new JSONObject(data);
            JSONArray array = node.optJSONArray("data");
            // Records are deduplicated by activity_id and only the first record for each ID is
            // kept; on a page fetched newest first, that is the latest viewing.
            HashSet<String> idArray = new HashSet<>();
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject extend = array.optJSONObject(i);
                    JSONObject extendNode = extend.optJSONObject("extends");
                    if (extendNode != null) {
                        String activityId = extendNode.optString("activity_id");
                        // The ID is added to the set before the content check, so a first record
                        // with no content_data still blocks later records that carry the same ID.
                        if (!idArray.contains(activityId)) {
                            idArray.add(activityId);
                        } else {
                            continue;
                        }
                        JSONObject contentData = extendNode.optJSONObject("content_data");
                        // Records with an empty activity_id or without content_data produce no
                        // bean.
                        if (!Util.isEmpty(activityId) && contentData != null) {
                            AnchorShowBean actBean = new AnchorShowBean();
                            actBean.setId(JsonUtil.parseJsonBykey(contentData, "id"));
                            actBean.setTitle(JsonUtil.parseJsonBykey(contentData, "title"));
                            IndexPicBean indexPicBean = IndexPicBean.parse(contentData.optJSONObject("indexpic"));
                            if (indexPicBean != null) {
                                actBean.setIndexpic(indexPicBean.getUrl());
                            }
                            actBean.setWatch_num(JsonUtil.parseJsonBykey(contentData, "watch_num"));
                            actBean.setSort_id(JsonUtil.parseJsonBykey(contentData, "sort_id"));
                            actBean.setSort_name(JsonUtil.parseJsonBykey(contentData, "sort_name"));
                            actBean.setStart_time(JsonUtil.parseJsonBykey(contentData, "start_time"));
                            // status and time_status go through the int parser, while the other
                            // fields are read as strings.
                            actBean.setStatus(JsonUtil.parseIntJsonBykey(contentData, "status"));
                            actBean.setStatus_text(JsonUtil.parseJsonBykey(contentData, "status_text"));
                            actBean.setTime_status(JsonUtil.parseIntJsonBykey(contentData, "time_status"));
                            actBean.setTime_status_text(JsonUtil.parseJsonBykey(contentData, "time_status_text"));
                            actBean.setAnchorId(JsonUtil.parseJsonBykey(contentData, "anchor_id"));
                            JSONObject anchor_info = contentData.optJSONObject("anchor_info");
                            if (anchor_info != null) {
                                actBean.setAnchorName(JsonUtil.parseJsonBykey(anchor_info, "anchor_username"));
                                if (!Util.isEmpty(JsonUtil.parseJsonBykey(anchor_info, "anchor_avatar"))) {
                                    // getJSONObject throws when anchor_avatar is present but is
                                    // not an object. The catch sits outside the loop, so the
                                    // method then returns only the beans parsed before that
                                    // record.
                                    JSONObject avatar = anchor_info.getJSONObject("anchor_avatar");
                                    if (avatar != null) {
                                        // The avatar URL is the concatenation of host, dir,
                                        // filepath and filename, in that order.
                                        actBean.setAnchorAvatar(JsonUtil.parseJsonBykey(avatar, "host") +
                                            JsonUtil.parseJsonBykey(avatar, "dir") +
                                            JsonUtil.parseJsonBykey(avatar, "filepath") +
                                            JsonUtil.parseJsonBykey(avatar, "filename"));
                                    }
                                }
                            }
                            list.add(actBean);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    private static String getUpdateWhereJson(String id) {
        // Logged out, the clause matches on an empty user_id, which mirrors what addNetHistory
        // stores for an anonymous user.
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            return ExtendDBManager.getWhereAndJson(
                ExtendDBManager.getParamJson("user_id", Variable.SETTING_USER_ID),
                ExtendDBManager.getParamJson("device", Variable.DEVICE_TOKEN),
                ExtendDBManager.getParamJson("activity_id", id),
                ExtendDBManager.getParamJson("type_uniqueid", "anchor_show_history"));
        } else {
            return ExtendDBManager.getWhereAndJson(
                ExtendDBManager.getParamJson("user_id", ""),
                ExtendDBManager.getParamJson("device", Variable.DEVICE_TOKEN),
                ExtendDBManager.getParamJson("activity_id", id),
                ExtendDBManager.getParamJson("type_uniqueid", "anchor_show_history"));
        }
    }

    private static String getShowWhereJson() {
        // Logged in, the clause matches this user's records from any device, or the anonymous
        // records made on this device. Either way it is limited to the history type, so history
        // watched on this device before logging in is still listed.
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            return ExtendDBManager.getWhereAndJson(
                ExtendDBManager.getWhereOrJson(
                    ExtendDBManager.getParamJson("user_id", Variable.SETTING_USER_ID),
                    ExtendDBManager.getWhereAndJson(
                        ExtendDBManager.getParamJson("device", Variable.DEVICE_TOKEN),
                        ExtendDBManager.getParamJson("user_id", ""))),
                ExtendDBManager.getParamJson("type_uniqueid", "anchor_show_history"));
        } else {
            // Logged out, only this device's anonymous records match.
            return ExtendDBManager.getWhereAndJson(
                ExtendDBManager.getParamJson("device", Variable.DEVICE_TOKEN),
                ExtendDBManager.getParamJson("user_id", ""),
                ExtendDBManager.getParamJson("type_uniqueid", "anchor_show_history"));
        }
    }

    private static String getDeleteWhereJson(ArrayList<String> deletes) {
        // The clause uses the same user and device scoping as getShowWhereJson, plus an IN filter
        // on activity_id; a null or empty list gives null.
        if (deletes != null && deletes.size() > 0) {
            String in = ExtendDBManager.getWhereInJson("activity_id", deletes);
            if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                return ExtendDBManager.getWhereAndJson(
                    ExtendDBManager.getWhereOrJson(
                        ExtendDBManager.getParamJson("user_id", Variable.SETTING_USER_ID),
                        ExtendDBManager.getWhereAndJson(
                            ExtendDBManager.getParamJson("user_id", ""),
                            ExtendDBManager.getParamJson("device", Variable.DEVICE_TOKEN))),
                    ExtendDBManager.getParamJson("type_uniqueid", "anchor_show_history"),
                    in);
            } else {
                return ExtendDBManager.getWhereAndJson(
                    ExtendDBManager.getParamJson("user_id", ""),
                    ExtendDBManager.getParamJson("device", Variable.DEVICE_TOKEN),
                    ExtendDBManager.getParamJson("type_uniqueid", "anchor_show_history"),
                    in);
            }
        }
        return null;
    }

    public static String getSortWhereJson() {
        // The sort is on the nested extends.watch_time field, descending, and is returned as a
        // literal JSON string.
        return "{\"extends.watch_time\":\"" + "desc" + "\"}";
    }

    /**
     * successResponse receives null when removeNetHistory is given a null list.
     */
    public interface AnchorShowHistoryDataListener {

        void successResponse(String response);

        void errorResponse(String msg);
    }
}
