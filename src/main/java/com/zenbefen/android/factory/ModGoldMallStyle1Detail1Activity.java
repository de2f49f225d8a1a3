/*
 * Shows one goods item and runs its exchange. onCreate reads the goods id, loads the detail and
 * fills the views, keeping the parsed bean in goodsInfoBean for the later steps. A tap on the
 * exchange button runs a chain of requests, each started from the success of the one before: log
 * in if needed, then compare the member's credits with the cost, then find the default address,
 * then post the exchange and open the order detail. Any failed request ends the chain with a
 * toast, and nothing is retried.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.GoldMallAddressBean;
import com.zenbefen.android.factory.bean.GoodsInfoBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.constants.ModGoldMallModuleData;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.modgoldmallstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModGoldMallDataUtil;
import com.zenbefen.android.factory.util.ModGoldMallUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 金币商城  商品详情 (bundle "id", from the home's goods and the order detail): the goods' picture,
 * title, cost and brief (api jfmallsc_apijfmall_goods_detail). 立即兑换 checks the member's credits,
 * takes the default receiving address (the address list opens when there is none), makes the order
 * (api jfmallsc_apijfmall_exchange) and opens ModGoldMallStyle1OrderDetail with its orderID.
 */
public class ModGoldMallStyle1Detail1Activity extends BaseSimpleActivity {

    /**
     * Sent as the "id" query of the detail api; the exchange uses the id from the loaded bean
     * instead.
     */
    private String id;
    /**
     * Null until the detail reply parses, and stays null when it does not; setGoodsData,
     * checkCredits and exchange all read it.
     */
    private GoodsInfoBean goodsInfoBean;
    //商城货币单位
    private String goldMallCurrencyUnit;

    private LinearLayout mGoldmallstyle1_detail;
    private ImageView mGoldmallstyle1_detail_img; //商品图片
    private TextView mGoldmallstyle1_detail_title; //商品名
    private TextView mGoldmallstyle1_detail_cost; //兑换所需金币数（加价）
    private TextView mGoldmallstyle1_detail_brief; //商品简介
    private TextView mGoldmallstyle1_detail_exchange; //立即兑换

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mod_gold_mall_style1_detail1);
        initBaseViews();
        id = bundle.getString("id");
        goldMallCurrencyUnit = ModGoldMallModuleData.getGoldMallCurrencyUnit(module_data);
        initView();
        getDataFromNet();
    }

    private void initView() {
        mGoldmallstyle1_detail = (LinearLayout) findViewById(R.id.goldmallstyle1_detail);
        mGoldmallstyle1_detail_img = (ImageView) findViewById(R.id.goldmallstyle1_detail_img);
        mGoldmallstyle1_detail_title = (TextView) findViewById(R.id.goldmallstyle1_detail_title);
        mGoldmallstyle1_detail_cost = (TextView) findViewById(R.id.goldmallstyle1_detail_cost);
        mGoldmallstyle1_detail_brief = (TextView) findViewById(R.id.goldmallstyle1_detail_brief);
        mGoldmallstyle1_detail_exchange = (TextView) findViewById(R.id.goldmallstyle1_detail_exchange);
        mGoldmallstyle1_detail_exchange.setBackgroundColor(ConfigureUtils.getNavbarBackgroundColor(module_data));
        mGoldmallstyle1_detail_exchange.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (MemberManager.isUserLogin()) {
                    checkCredits();
                } else {
                    // A logged-out user logs in first, and the credit check runs on success, so
                    // one tap still leads on to the exchange.
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {
                            checkCredits();
                        }
                    });
                }
            }
        });
        actionBar.setTitle(Util.getString(R.string.goldmall1_txt_goods_detail));
    }

    /**
     * 获取商品详情
     */
    private void getDataFromNet() {
        // The loading view shows while the content is hidden; both result paths below hide the
        // loading view again.
        mRequestLayout.setVisibility(View.VISIBLE);
        mGoldmallstyle1_detail.setVisibility(View.GONE);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        ModGoldMallDataUtil.getDataFromNet(this, ConfigureUtils.getUrl(api_data, "jfmallsc_apijfmall_goods_detail", params), new ModGoldMallDataUtil.GoldMallListener() {
            @Override
            public void success(String json) {
                mRequestLayout.setVisibility(View.GONE);
                // A reply that fails validation and one that gives no bean both end on the failure
                // layout.
                goodsInfoBean = ValidateHelper.isValidData(mContext, json) ? JsonUtil.getJsonBean(json, GoodsInfoBean.class) : null;
                if (goodsInfoBean == null) {
                    mLoadingFailureLayout.setVisibility(View.VISIBLE);
                    return;
                }
                mGoldmallstyle1_detail.setVisibility(View.VISIBLE);
                // The raw json goes along because the brief is read straight from it rather than
                // from the bean.
                setGoodsData(json);
            }

            @Override
            public void error() {
                mRequestLayout.setVisibility(View.GONE);
                mLoadingFailureLayout.setVisibility(View.VISIBLE);
                CustomToast.showToast(mContext, Util.getString(R.string.goldmall1_netfailure), 0);
            }
        });
    }

    private void setGoodsData(String json) {
        // The picture stands at the left, its height a ratio of its width (attrs/goodsExchangeLeftPicRatio).
        int width = (int) (Variable.WIDTH * 0.35);
        // With Variable.WIDTH 1080 the width is 378; with the default ratio 0.75 the height is 378
        // × 0.75 = 283.5, cut to 283.
        int height = (int) (width * ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, ModGoldMallModuleData.goodsExchangeLeftPicRatio, "0.75"), 0.75f));
        mGoldmallstyle1_detail_img.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        // The view is sized even when there is no picture, so the layout does not shift.
        if (goodsInfoBean.getIndexpic() != null) {
            ModGoldMallUtil.loadImage(mContext, goodsInfoBean.getIndexpic().getPicData(), mGoldmallstyle1_detail_img, width, height, 0);
        }
        mGoldmallstyle1_detail_title.setText(goodsInfoBean.getTitle());
        // For cost "500" and price "9.9" the text is 500 plus the unit, then " +9.9" plus the yuan
        // word; with no price only the credits show.
        String cost = goodsInfoBean.getCost() + goldMallCurrencyUnit;
        if (!ModGoldMallUtil.isEmpty(goodsInfoBean.getPrice())) {
            cost += " +" + goodsInfoBean.getPrice() + Util.getString(R.string.goldmall1_txt_yuan);
        }
        mGoldmallstyle1_detail_cost.setText(cost);
        // If the json cannot be parsed the brief stays empty, while the title, cost and picture
        // are already set.
        try {
            mGoldmallstyle1_detail_brief.setText(JsonUtil.parseJsonBykey(new JSONObject(json), "brief"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 积分不足时不兑换
     */
    private void checkCredits() {
        MemberManager.getUserInfo(mContext, new LoadUserInfoListener() {
            @Override
            public void success(UserBean userBean) {
                // Only credit1 is compared with the cost, as ints: credit "300" against cost "500"
                // shows the tip, and an equal or higher credit goes on; the cash price is not
                // checked here.
                if (ConvertUtils.toInt(userBean.getCredit1()) < ConvertUtils.toInt(goodsInfoBean.getCost())) {
                    CustomToast.showToast(mContext, goldMallCurrencyUnit + Util.getString(R.string.goldmall1_tip_not_enough), 0);
                } else {
                    getDefaultAddress();
                }
            }

            @Override
            public void error() {
                CustomToast.showToast(mContext, Util.getString(R.string.goldmall1_netfailure), 0);
            }
        });
    }

    /**
     * 取默认收货地址，没有时打开收货地址列表
     */
    private void getDefaultAddress() {
        ModGoldMallDataUtil.getDataFromNet(mContext, ConfigureUtils.getUrl(api_data, "jfmallsc_apijfmall_contact_list"), new ModGoldMallDataUtil.GoldMallListener() {
            @Override
            public void success(String json) {
                // A reply that fails validation is handled the same way as a list with no default
                // address.
                ArrayList<GoldMallAddressBean> addresses = ValidateHelper.isValidData(mContext, json, false)
                        ? JsonUtil.getJsonList(json, GoldMallAddressBean.class) : null;
                if (addresses != null) {
                    for (GoldMallAddressBean address : addresses) {
                        // The first address marked "1" is used; any address after it is never
                        // looked at.
                        if ("1".equals(address.getIs_default())) {
                            exchange(address);
                            return;
                        }
                    }
                }
                // With no default address the user is sent to the address list, and the exchange
                // does not resume; after choosing a default the user has to tap exchange again.
                CustomToast.showToast(mContext, Util.getString(R.string.goldmall1_tip_set_address), 0);
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModGoldMallStyle1AddressManage", null), "", "", null);
            }

            @Override
            public void error() {
                CustomToast.showToast(mContext, Util.getString(R.string.goldmall1_netfailure), 0);
            }
        });
    }

    /**
     * 兑换：下单后打开订单详情
     */
    private void exchange(GoldMallAddressBean address) {
        // The goods id comes from the loaded bean and contact_id from the chosen address.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", goodsInfoBean.getId());
        params.put("contact_id", address.getId());
        ModGoldMallDataUtil.postDataNet(mContext, ConfigureUtils.getUrl(api_data, "jfmallsc_apijfmall_exchange"), params, new ModGoldMallDataUtil.GoldMallListener() {
            @Override
            public void success(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String error = JsonUtil.parseJsonBykey(jsonObject, "ErrorText");
                    // A non-empty ErrorText from the server stops here, and the order detail opens
                    // only without one.
                    if (!ModGoldMallUtil.isEmpty(error)) {
                        CustomToast.showToast(mContext, error, 0);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // The reply's orderNumber is handed to the order detail as its "orderID".
                    bundle.putString("orderID", JsonUtil.parseJsonBykey(jsonObject, "orderNumber"));
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ModGoldMallStyle1OrderDetail", null), "", "", bundle);
                } catch (JSONException e) {
                    // A reply that cannot be parsed shows nothing to the user.
                    e.printStackTrace();
                }
            }

            @Override
            public void error() {
                CustomToast.showToast(mContext, Util.getString(R.string.goldmall1_netfailure), 0);
            }
        });
    }
}
