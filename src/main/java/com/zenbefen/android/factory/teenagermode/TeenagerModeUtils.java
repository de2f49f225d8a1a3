package com.zenbefen.android.factory.teenagermode;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenbefen.android.factory.LockScreenActivity;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Calendar;

/**
 * Teenager mode of a member: when the member turned it on, the app locks (LockScreenActivity,
 * the mode's password opens it) at night, from 22:00 to 6:00. While locked, other pages can't be
 * opened (isLockScreenStatus).
 */
public class TeenagerModeUtils {

    /** Whether the lock screen is up; links are ignored meanwhile. */
    public static boolean isLockScreenStatus = false;

    private static final String STATUS_ON = "1";
    private static final int NIGHT_START_HOUR = 22;
    private static final int NIGHT_END_HOUR = 6;

    /**
     * Asks the server whether the logged-in member has teenager mode on
     * ("userInfo/loadTeenagerMode", {"teenager_model_status": "1"} when on) and locks the app if
     * it is night.
     */
    public static void checkTeenagerMode(final Context context) {
        if (!MemberManager.isUserLogin()) {
            return;
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/loadTeenagerMode");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (isModeOn(response) && isNight()) {
                    Intent intent = new Intent(context, LockScreenActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        }, null);
    }

    /** The member closed teenager mode with its password: the app is free again. */
    public static void closeTeenagerMode(Context context) {
        isLockScreenStatus = false;
    }

    private static boolean isModeOn(String response) {
        try {
            String text = response.trim();
            JSONObject object = text.startsWith("[") ? new JSONArray(text).optJSONObject(0) : new JSONObject(text);
            return object != null && STATUS_ON.equals(object.optString("teenager_model_status"));
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isNight() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= NIGHT_START_HOUR || hour < NIGHT_END_HOUR;
    }
}
