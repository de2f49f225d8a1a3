/*
 * Keeps the browse history per owner on top of ExtendDBManager. update builds a record with id,
 * owner, device, type, time and content, and writes it over the same content's record for that
 * owner, so each content appears once. show, delete and deleteAll limit their conditions to the
 * owner and the browse_history type. With a user token the owner is SETTING_USER_ID; otherwise it
 * is the device with an empty user_id.
 */
package com.zenbefen.android.factory.util.extend;

import android.text.TextUtils;

import com.zenbefen.android.factory.util.json.GsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The user's browsing history, kept in the extend database: one record per content, holding the
 * content's JSON as content_data, and belonging to the user (or, before login, to the device).
 */
public class ExtendDBUtil {

    public interface ExtendDBListener {
        void successResponse(String response);

        void errorResponse(String msg);
    }

    /**
     * Stored as type_uniqueid and part of every condition, so other record types are never read or
     * deleted here.
     */
    private static final String TYPE = "browse_history";

    /**
     * A single shared manager, which holds no state.
     */
    private static final ExtendDBManager manager = new ExtendDBManager();

    public static void update(ExtendDBBean bean) {
        if (bean == null) {
            return;
        }
        update(GsonUtil.instance.toJson(bean), bean.getId());
    }

    /**
     * Records that content id (json, a JSON object) has just been seen.
     */
    public static void update(String json, String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        JSONObject record = new JSONObject();
        try {
            record.put("id", id);
            // Before login user_id is "", which ownerCondition pairs with the device token.
            record.put("user_id", isLoggedIn() ? Variable.SETTING_USER_ID : "");
            record.put("device", Variable.DEVICE_TOKEN);
            record.put("type_uniqueid", TYPE);
            // Milliseconds at call time, the value show sorts on, newest first.
            record.put("watch_time", System.currentTimeMillis());
            record.put("content_data", TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json));
        } catch (JSONException e) {
            // JSON in json that is not an object drops the whole update here, and no request is
            // sent.
            return;
        }
        // For user 7 and id 42 this gives
        // {"$and":[{"extends.user_id":"7"},{"extends.id":"42"},{"extends.type_uniqueid":"browse_history"}]}.
        // A repeat visit therefore overwrites that record's time and content instead of adding a
        // second one.
        String where = ExtendDBManager.getWhereAndJson(ownerCondition(),
                ExtendDBManager.getParamJson("id", id),
                ExtendDBManager.getParamJson("type_uniqueid", TYPE));
        // No listeners are passed, so the result of the write is not reported.
        manager.update(record.toString(), where, null, null);
    }

    /**
     * count records from offset, the newest first.
     */
    public static void show(int offset, int count, ExtendDBListener listener) {
        manager.show(offset, count, scope(), "{\"extends.watch_time\":\"desc\"}", success(listener), error(listener));
    }

    /** Deletes the records of the contents ids. */
    public static void delete(List<String> ids, ExtendDBListener listener) {
        if (ids == null || ids.isEmpty()) {
            if (listener != null) {
                // An empty list reports success at once with a null response and sends nothing,
                // instead of an empty $in condition.
                listener.successResponse(null);
            }
            return;
        }
        String where = ExtendDBManager.getWhereAndJson(scope(), ExtendDBManager.getWhereInJson("id", ids));
        manager.delete(where, success(listener), error(listener));
    }

    /** Deletes the whole history of the user (or device). */
    public static void deleteAll(ExtendDBListener listener) {
        // With only the scope as condition, every browse_history record of the owner goes.
        manager.delete(scope(), success(listener), error(listener));
    }

    private static boolean isLoggedIn() {
        // Login is judged by the token, while records are keyed by SETTING_USER_ID.
        return !TextUtils.isEmpty(Variable.SETTING_USER_TOKEN);
    }

    /** The user's records; before login, the device's records without a user. */
    private static String ownerCondition() {
        if (isLoggedIn()) {
            return ExtendDBManager.getParamJson("user_id", Variable.SETTING_USER_ID);
        }
        // Requiring an empty user_id leaves out records written on this device while a user was
        // logged in.
        return ExtendDBManager.getWhereAndJson(ExtendDBManager.getParamJson("user_id", ""),
                ExtendDBManager.getParamJson("device", Variable.DEVICE_TOKEN));
    }

    private static String scope() {
        return ExtendDBManager.getWhereAndJson(ownerCondition(), ExtendDBManager.getParamJson("type_uniqueid", TYPE));
    }

    /**
     * success and error wrap an optional listener, so callers may pass null.
     */
    private static HGLNet.SuccessResponseListener success(final ExtendDBListener listener) {
        return new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (listener != null) {
                    listener.successResponse(response);
                }
            }
        };
    }

    private static HGLNet.ErrorResponseListener error(final ExtendDBListener listener) {
        return new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String msg) {
                if (listener != null) {
                    listener.errorResponse(msg);
                }
            }
        };
    }
}
