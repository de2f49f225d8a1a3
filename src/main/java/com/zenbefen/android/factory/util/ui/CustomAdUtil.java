/*
 * Fetches a module's own window ads and shows the popup kind in a dialog. getAdBean requests the
 * ad address through DataRequestUtil, and parseAd, with first and getMaterial, turns the JSON for
 * the asked position into a CustomAdBean that reaches the listener only when one is found.
 * showPopupAd builds its layout in code: a picture sized to a share of the screen width, with a
 * round close button under it, both inside a CustomDialog. Request failures and unparsable answers
 * are silent: no error listener is passed and next is simply not called.
 */
package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's own (custom) window ads of a module: a popup ad and a floating ad.
 */
public class CustomAdUtil {

    /**
     * Asks adUrl for the ads and gives the one of position type (2 popup, 3 floating) to next as
     * a CustomAdBean; nothing is given when there is none. The answer holds the ads by position,
     * {"2": ad, "3": ad}, an ad being an object or the first of a list.
     */
    public static void getAdBean(String adUrl, final int type, final DoNextListener next) {
        // An empty address or no listener sends no request at all.
        if (TextUtils.isEmpty(adUrl) || next == null) {
            return;
        }
        // The request uses the application instance, so it needs no context from the caller.
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(adUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                CustomAdBean bean = parseAd(response, type);
                if (bean != null) {
                    next.doNext(bean);
                }
            }
        }, null);
    }

    /**
     * Shows the popup ad picture material over the page. A tap runs clickListener and opens
     * outlink; the close button under the picture just closes it.
     *
     * @param adType "1" for a card of three quarters of the screen width, any other for a wider
     *               one
     */
    public static void showPopupAd(final Activity activity, String adType, String material, final String outlink,
                                   final OnClickEffectiveListener clickListener) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(material)) {
            return;
        }
        // E.g. on a 1080-pixel-wide screen, type "1" gives 810 px and any other type 972 px.
        float widthShare = TextUtils.equals("1", adType) ? 0.75f : 0.9f;
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * widthShare);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView picture = new ImageView(activity);
        // With adjustViewBounds and a wrap_content height, the picture's height follows its aspect
        // ratio at the fixed width.
        picture.setAdjustViewBounds(true);
        picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(picture, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextSize(24);
        close.setTextColor(Color.WHITE);
        close.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // A 1 dp white circle outline around the × glyph.
        circle.setStroke(dp(activity, 1), Color.WHITE);
        close.setBackground(circle);
        // A 36 dp square button placed 20 dp below the picture.
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(dp(activity, 36), dp(activity, 36));
        closeParams.topMargin = dp(activity, 20);
        root.addView(close, closeParams);

        final CustomDialog dialog = new CustomDialog(activity, root);
        picture.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Dismissed first, so the dialog does not stay open behind whatever the link
                // opens.
                dialog.dismiss();
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
                if (!TextUtils.isEmpty(outlink)) {
                    Go2Util.goTo(activity, "", outlink, "", null);
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ImageLoaderUtil.loadingImg(activity, material, picture, 0);
        dialog.showOfTypeTwoView();
    }

    /**
     * The key is the position number as text; e.g. type 2 reads the field "2" of the answer.
     */
    private static CustomAdBean parseAd(String response, int type) {
        try {
            JSONObject root = new JSONObject(response);
            Object ad = root.opt(String.valueOf(type));
            // A list counts by its first object only; an empty list or a first entry that is not
            // an object gives null, and so no ad.
            if (ad instanceof JSONArray) {
                ad = ((JSONArray) ad).optJSONObject(0);
            }
            // Anything else under the key, or no key at all, means there is no ad of this type.
            if (!(ad instanceof JSONObject)) {
                return null;
            }
            JSONObject adObject = (JSONObject) ad;
            CustomAdBean bean = new CustomAdBean();
            // The id and the link each accept two field names, and the first non-empty one wins;
            // e.g. {"id":"7"} gives ad_id "7".
            bean.setAd_id(first(adObject, "ad_id", "id"));
            // optString gives "" for a missing title, so no field of the bean is ever null.
            bean.setAd_title(adObject.optString("title"));
            bean.setAd_outlink(first(adObject, "link", "outlink"));
            bean.setAd_material(getMaterial(adObject));
            return bean;
        } catch (JSONException e) {
            return null;
        }
    }

    /** The picture: "material" as an address, or its host + dir + filepath + filename. */
    private static String getMaterial(JSONObject ad) {
        // material may be a plain string or an object holding the address in parts.
        JSONObject material = ad.optJSONObject("material");
        if (material == null) {
            return ad.optString("material");
        }
        // The parts are joined with no separator, so each must carry its own slashes; a missing
        // part adds "".
        return material.optString("host") + material.optString("dir") + material.optString("filepath")
                + material.optString("filename");
    }

    private static String first(JSONObject object, String key, String otherKey) {
        String value = object.optString(key);
        // otherKey is used only when key is missing or empty; when both are, the result is "".
        return TextUtils.isEmpty(value) ? object.optString(otherKey) : value;
    }

    /**
     * Converts dp to pixels for this screen's density, truncated; e.g. 36 dp at density 3 is 108
     * px.
     */
    private static int dp(Activity activity, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
