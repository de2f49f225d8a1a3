/*
 * Declares configuration paths for the gold mall module and resolves its currency unit label,
 * caching the first result in a static field.
 */
package com.zenbefen.android.factory.constants;

import android.text.TextUtils;

import com.zenbefen.android.factory.modgoldmallstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;

import java.util.Map;

public class ModGoldMallModuleData extends ModuleData {

    //开关
    public static final String showAllContent = "attrs/showAllContent";
    public static final String navBarRightBtn = "attrs/navBarRightBtn";

    //比例
    public static final String goodsExchangeLeftPicRatio = "attrs/goodsExchangeLeftPicRatio";

    public static final String myMallLink = "attrs/myMallLink";

    public static final String goldDetailLink = "attrs/goldDetailLink";

    public static String myMallModuleName = "attrs/myMallModuleName";

    private static  String goldMallCurrency;
    private static final String goldMallCurrencyUnit = "attrs/goldMallCurrencyUnit";

    public static String getGoldMallCurrencyUnit(Map<String, String> module_data){
        // The cache is filled on the first call that finds it null or empty, so later calls return
        // that value whatever module_data they pass. The modgoldmall_score string is given to
        // getMultiValue as the default. If the stored result is empty, the next call looks it up
        // again.
        if (TextUtils.isEmpty(goldMallCurrency)){
            goldMallCurrency =
                    ConfigureUtils.getMultiValue(module_data, goldMallCurrencyUnit, Util.getString(R.string.modgoldmall_score));
        }
        return goldMallCurrency;
    }

}
