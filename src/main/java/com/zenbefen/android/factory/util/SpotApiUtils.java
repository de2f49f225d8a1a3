/*
 * Keeps the gift currency type and the user's balance. initCurrenyType asks the server
 * asynchronously and stores a non-empty answer under SP_KEY. getCurrenyType reads that value back,
 * so until an answer arrives, or if none ever does, the type is credit. The balance itself lives
 * in the static Variable fields, which getCurrenyByType reads and updateCostByType overwrites.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.constants.UserInfoConstants;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SharedPreferenceService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The currency gifts are paid with in the lives: "gold" (金币, Variable.MEMBER_GOLD) or credit
 * (积分, Variable.GOLD_OR_JIFEN). The type comes from the userInfo/currency_type api and is kept
 * in the preferences.
 */
public class SpotApiUtils {

    public static final String TYPE_GOLD = "gold";
    public static final String TYPE_CREDIT = "credit";
    private static final String SP_KEY = "spot_currency_type";

    /**
     * Asks the server which currency is used and keeps the answer.
     */
    public static void initCurrenyType(final Context context) {
        // Without the loaded api map there is no url to ask, and the stored type stays as it is.
        if (ConfigureUtils.api_map == null) {
            return;
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, UserInfoConstants.CURRENCY_TYPE);
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                String type = parseType(response);
                // An empty parse result, for example from unparsable JSON, leaves the previous
                // type in place.
                if (!TextUtils.isEmpty(type)) {
                    SharedPreferenceService.getInstance(context).put(SP_KEY, type);
                }
            }
        }, null);
    }

    /**
     * The kept currency type; credit until the server said otherwise.
     */
    public static String getCurrenyType(Context context) {
        return SharedPreferenceService.getInstance(context).get(SP_KEY, TYPE_CREDIT);
    }

    /**
     * The user's balance in the currency, as text ("" when unknown).
     */
    public static String getCurrenyByType(String type) {
        // Any type other than "gold", including null, reads the credit balance.
        String balance = TYPE_GOLD.equals(type) ? Variable.MEMBER_GOLD : Variable.GOLD_OR_JIFEN;
        return balance == null ? "" : balance;
    }

    /**
     * Takes a paid gift's cost off the balance kept on the device.
     */
    public static void updateCostByType(String type, int cost) {
        // The balance never goes below 0: a balance of "30" and a cost of 10 leave "20", while a
        // cost of 50 leaves "0".
        int left = Math.max(0, ConvertUtils.toInt(getCurrenyByType(type)) - cost);
        if (TYPE_GOLD.equals(type)) {
            Variable.MEMBER_GOLD = String.valueOf(left);
        } else {
            Variable.GOLD_OR_JIFEN = String.valueOf(left);
        }
    }

    /**
     * The type of {"currency_type": ...} or {"type": ...} (also as first item of a list), or the
     * plain text answer.
     */
    private static String parseType(String response) {
        if (TextUtils.isEmpty(response)) {
            return "";
        }
        String text = response.trim();
        try {
            JSONObject obj = null;
            // An array uses its first element. Text that starts with neither a bracket nor a brace
            // is taken as the type itself.
            if (text.startsWith("[")) {
                obj = new JSONArray(text).optJSONObject(0);
            } else if (text.startsWith("{")) {
                obj = new JSONObject(text);
            }
            if (obj != null) {
                String type = obj.optString("currency_type");
                return TextUtils.isEmpty(type) ? obj.optString("type") : type;
            }
        } catch (Exception e) {
            return "";
        }
        // A quoted plain answer, such as "gold" with its quotes, becomes gold.
        return text.replace("\"", "");
    }
}
