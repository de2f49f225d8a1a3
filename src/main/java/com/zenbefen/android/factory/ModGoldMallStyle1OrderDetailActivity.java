/*
 * Shows the details of one gold mall order. onCreate reads the order number from the launch
 * bundle, binds the views, then requests the order detail endpoint. The success callback parses
 * the JSON into jsonOrderDetailsBean; setOrderData fills the views from it, and initListView
 * builds the exchange-code list. While the request runs, the request layout is shown and the
 * content hidden; a failure shows the loading-failure layout instead. For order type 2 with status
 * 9, a confirm-receipt button posts to the confirm endpoint; on ErrorCode "0" it hides itself,
 * posts an order_confirm event and opens a dialog.
 */
package com.zenbefen.android.factory;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModGoldMallStyle1OrderDetailsListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ExchangeQRCodeBean;
import com.zenbefen.android.factory.bean.GoldMallOrderDetailsBean;
import com.zenbefen.android.factory.bean.GoodsInfoBean;
import com.zenbefen.android.factory.constants.ModGoldMallModuleData;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modgoldmallstyle1.R;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModGoldMallDataUtil;
import com.zenbefen.android.factory.util.ModGoldMallUtil;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 金币商城  订单详情
 */
public class ModGoldMallStyle1OrderDetailActivity extends BaseSimpleActivity implements DataLoadListener {

    /**
     * Order number taken from the launch bundle key "orderID". It is sent as "orderNumber" in the
     * detail request and as "order_number" in the confirm request, and is the payload of the
     * order_confirm event.
     */
    private String orderID;

    /**
     * Root of the order content. It is hidden while loading and on failure, and becomes visible
     * only after a response passes ValidateHelper.isValidData.
     */
    private LinearLayout mActivity_mod_gold_mall_style1_order_detail;
    private LinearLayout mGoldmallstyle1_order_detail_goods_detail; //商品详情入口
    private RoundImageView mGoldmallstyle1_order_detail_goods_img; //商品图片
    private TextView mGoldmallstyle1_order_detail_goods_name; //商品名
    private TextView mGoldmallstyle1_order_detail_goods_gold; //兑换所需消耗的金币数
    private TextView mGoldmallstyle1_order_detail_goods_price; //兑换所需加入购买价格
    private TextView mGoldmallstyle1_order_detail_order_number; //订单编号
    private TextView mGoldmallstyle1_order_type; //领取方式 领取人信息（快递/自提）
    private TextView mGoldmallstyle1_order_detail_username; //用户名（快递）/自提
    private TextView mGoldmallstyle1_order_detail_userphone; //手机号码（快递）
    private LinearLayout mGoldmallstyle1_order_contact;  //领取人信息 （快递）
    private LinearLayout goldmallstyle1_order_send;  //配送状态物流状态、物流公司、物流单号（快递）
    private TextView mGoldmallstyle1_order_detail_addr;  //领取地址（快递/自提）
    private TextView goldmallstyle1_order_send_type;  //配送方式
    private TextView goldmallstyle1_order_send_status; //配送状态
    private TextView goldmallstyle1_order_send_company;  //物流公司
    private TextView goldmallstyle1_order_send_num; //物流单号
    private TextView goldmallstyle1_order_check; //确认收货
    private TextView mGoldmallstyle1_order_detail_exchange_num;//实付数量
    private TextView mGoldmallstyle1_order_detail_exchange_totalgold;//实付总额
    private TextView mGoldmallstyle1_order_detail_exchange_totalprice;//总价
    private LinearLayout mGoldmallstyle1_order_detail_exchange_code_ll; //兑换码（自提）
    /**
     * Its height is not measured by the list itself; setListViewHeight sets it from the row count.
     */
    private ListViewLayout mGoldmallstyle1_order_detail_exchange_code;//兑换码列表（自提）
    private ImageView mGoldmallstyle1_order_detail_qr;  //二维码
    /**
     * Created only in initListView, and only when the order has voucher info. It stays null
     * otherwise, and setListViewHeight dereferences it without a check.
     */
    private ModGoldMallStyle1OrderDetailsListAdapter mModGoldMallStyle1OrderDetailsListAdapter;//列表适配器
    /**
     * Parsed detail response, shared by setOrderData and initListView. It is null before the first
     * successful request and whenever JsonUtil fails to produce a bean.
     */
    private GoldMallOrderDetailsBean jsonOrderDetailsBean;

    private TextView goldmallstyle1_order_open_time;//营业时间
    private TextView goldmallstyle1_order_pick_time;//领取时间

    //商城货币单位
    private String goldMallCurrencyUnit;
    /**
     * Side of the square QR image, set to 32% of Variable.WIDTH in initView. It is reused as the
     * target size for the QR load; for example, a width of 1080 gives (int) 345.6 = 345.
     */
    private int width1, height1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bundle, module_data, api_data, actionBar, sign and the request and failure layouts are
        // inherited fields read below, so initBaseViews runs before any of them is used.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mod_gold_mall_style1_order_detail);
        initBaseViews();

        orderID = bundle.getString("orderID");
        goldMallCurrencyUnit = ModGoldMallModuleData.getGoldMallCurrencyUnit(module_data);
        // initView must come before getDataFromNet, because the request callbacks write to the
        // view fields bound there, and setOrderData reads width1 and height1.
        initView();

        getDataFromNet();
    }

    /**
     * 获取订单详情
     */
    private void getDataFromNet() {
        // Shows the loading state and hides the content before the request, so stale content is
        // not visible while a new result is pending.
        mRequestLayout.setVisibility(View.VISIBLE);
        mActivity_mod_gold_mall_style1_order_detail.setVisibility(View.GONE);
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNumber", orderID);
        // The URL is built from the api_data entry for the detail endpoint, with the order number
        // added as a query parameter.
        ModGoldMallDataUtil.getDataFromNet(this, ConfigureUtils.getUrl(api_data, "jfmallsc_apijfmall_order_detail", params), new ModGoldMallDataUtil.GoldMallListener() {
            @Override
            public void success(String json) {
                mRequestLayout.setVisibility(View.GONE);
                // An invalid payload takes the same visual path as a network error, except that no
                // toast is shown here.
                if (!ValidateHelper.isValidData(mContext, json)) {
                    mLoadingFailureLayout.setVisibility(View.VISIBLE);
                    mActivity_mod_gold_mall_style1_order_detail.setVisibility(View.GONE);
                    return;
                }
                mLoadingFailureLayout.setVisibility(View.GONE);
                mActivity_mod_gold_mall_style1_order_detail.setVisibility(View.VISIBLE);
                //json解析
                jsonOrderDetailsBean = JsonUtil.getJsonBean(json, GoldMallOrderDetailsBean.class);
                // setOrderData runs before initListView because both read jsonOrderDetailsBean.
                // initListView does not null-check the bean, so it runs only when the parse
                // produced one.
                setOrderData();
                if (jsonOrderDetailsBean != null) {
                    initListView();
                }
            }

            @Override
            public void error() {
                // Network failure shows the failure layout, hides both the spinner and the
                // content, and shows a toast.
                mLoadingFailureLayout.setVisibility(View.VISIBLE);
                mRequestLayout.setVisibility(View.GONE);
                mActivity_mod_gold_mall_style1_order_detail.setVisibility(View.GONE);
                CustomToast.showToast(mContext, Util.getString(R.string.goldmall1_netfailure), 0);
            }
        });
    }

    /**
     * 为控件赋值
     */
    private void setOrderData() {
        // Guards against a failed parse; initListView has its own null check at the call site.
        if (jsonOrderDetailsBean == null) {
            return;
        }
        // final so the goods-detail click listener below can capture it. The whole goods block is
        // skipped when the order has no goods info, but the time, shipping and total sections
        // still run.
        final GoodsInfoBean goodsInfoBean = jsonOrderDetailsBean.getGoodsInfo();
        if (goodsInfoBean != null) {
            mGoldmallstyle1_order_detail_goods_name.setText(goodsInfoBean.getTitle());
            // Prefixes the fullwidth yen sign and appends the mall currency unit; for example, a
            // cost of 100 with unit U displays as "￥100U".
            mGoldmallstyle1_order_detail_goods_gold.setText("\uffe5" + goodsInfoBean.getCost() + goldMallCurrencyUnit);
            // The price line is hidden first and shown only when a price exists. Each call
            // therefore leaves it in the right state, and an empty price never shows a bare "+元".
            mGoldmallstyle1_order_detail_goods_price.setVisibility(View.GONE);
            if (!ModGoldMallUtil.isEmpty(goodsInfoBean.getPrice())) {
                mGoldmallstyle1_order_detail_goods_price.setVisibility(View.VISIBLE);
                mGoldmallstyle1_order_detail_goods_price.setText("+" + goodsInfoBean.getPrice() + Util.getString(R.string.goldmall1_txt_yuan));
            }
            mGoldmallstyle1_order_detail_order_number.setText(jsonOrderDetailsBean.getOrderNumber());
            //isShowContact 1:快递,其他:自提
            if (jsonOrderDetailsBean.getIsShowContact() == 1) {
                // Express orders show the contact block. If contact is null, the name, phone and
                // address views keep whatever the layout holds.
                mGoldmallstyle1_order_type.setText(Util.getString(R.string.goldmall1_detail_goods_receiver));
                //购买用户的联系信息
                if (jsonOrderDetailsBean.getContact() != null) {
                    GoldMallOrderDetailsBean.ContactBean contact = jsonOrderDetailsBean.getContact();
                    mGoldmallstyle1_order_detail_username.setText(contact.getReceiver());
                    mGoldmallstyle1_order_detail_userphone.setText(contact.getContactNumber());
                    mGoldmallstyle1_order_detail_addr.setText(Util.getString(R.string.goldmall1_detail_receive_address) + contact.getAddress());
                }
            } else {
                // Any isShowContact value other than 1 is treated as self-pickup. The username
                // line then shows the pickup label instead of a person.
                mGoldmallstyle1_order_type.setText(Util.getString(R.string.goldmall1_detail_delivery_mode));
                mGoldmallstyle1_order_detail_username.setText(Util.getString(R.string.goldmall1_detail_pickup));
                // When the goods has no pickup address, the label is followed by a placeholder
                // string rather than left empty.
                if (!ModGoldMallUtil.isEmpty(goodsInfoBean.getPick_address())) {
                    mGoldmallstyle1_order_detail_addr.setText(Util.getString(R.string.goldmall1_detail_pickup_address) + goodsInfoBean.getPick_address());
                } else {
                    mGoldmallstyle1_order_detail_addr.setText(Util.getString(R.string.goldmall1_detail_pickup_address) + Util.getString(R.string.goldmall1_txt_blank_for_the_time));
                }
            }

            // 根据屏幕动态设置
            int length = (int) (Variable.WIDTH * 0.19);
            // The goods image is a square 19% of screen width; for example, a width of 1080 gives
            // (int) 205.2 = 205. The same length is passed to the loader as its target size.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(length, length);
            mGoldmallstyle1_order_detail_goods_img.setLayoutParams(params);
            // Loading is gated on indexpic being present with a non-empty PicDir, and the value
            // handed to the loader is getPicData.
            if (goodsInfoBean.getIndexpic() != null && !TextUtils.isEmpty(goodsInfoBean.getIndexpic().getPicDir())) {
                ModGoldMallUtil.loadImage(mContext, goodsInfoBean.getIndexpic().getPicData(), mGoldmallstyle1_order_detail_goods_img, length, length, 0);
            }
        }
        // Pickup time is shown only when both ends are present, rendered as label + start + "-" +
        // end. For example, "09:00" and "18:00" produce label + "09:00-18:00"; if either end is
        // empty, the line is hidden.
        if (!Util.isEmpty(jsonOrderDetailsBean.getPick_up_start_time()) && !Util.isEmpty(jsonOrderDetailsBean.getPick_up_end_time())) {
            goldmallstyle1_order_pick_time.setVisibility(View.VISIBLE);
            goldmallstyle1_order_pick_time.setText(Util.getString(R.string.goldmall1_detail_pickup_time)  + jsonOrderDetailsBean.getPick_up_start_time() + "-" + jsonOrderDetailsBean.getPick_up_end_time());
        } else {
            goldmallstyle1_order_pick_time.setVisibility(View.GONE);
        }

        // Business hours follow the same rule as pickup time: both start and end must be
        // non-empty, otherwise the line is hidden.
        if (!Util.isEmpty(jsonOrderDetailsBean.getStart_time()) && !Util.isEmpty(jsonOrderDetailsBean.getEnd_time())) {
            goldmallstyle1_order_open_time.setVisibility(View.VISIBLE);
            goldmallstyle1_order_open_time.setText(Util.getString(R.string.goldmall1_detail_business_hours) + jsonOrderDetailsBean.getStart_time() + "-" + jsonOrderDetailsBean.getEnd_time());
        } else {
            goldmallstyle1_order_open_time.setVisibility(View.GONE);
        }

        // Order type 1 hides the confirm button and the shipping block, and type 2 fills the
        // shipping block. Any other type changes neither, so both keep the visibility from the
        // layout.
        if (jsonOrderDetailsBean.getOrder_type() == 1) {
            Util.setVisibility(goldmallstyle1_order_check, View.GONE);
            Util.setVisibility(goldmallstyle1_order_send, View.GONE);
        } else if (jsonOrderDetailsBean.getOrder_type() == 2) {
            //订单状态为9时显示确认收货，反之则不显示。
            if (jsonOrderDetailsBean.getOrderStatus() == 9) {
                Util.setVisibility(goldmallstyle1_order_check, View.VISIBLE);
            } else {
                Util.setVisibility(goldmallstyle1_order_check, View.GONE);
            }
            // Delivery mode is written as the mode label, a space, then the express label.
            goldmallstyle1_order_send_type.setText(Util.getString(R.string.goldmall1_detail_delivery_mode) + " " +Util.getString(R.string.goldmall1_detail_delivery_express));
            goldmallstyle1_order_send_status.setText(Util.getString(R.string.goldmall1_detail_express_status) + jsonOrderDetailsBean.getOrderStatusText());
            // Company and tracking number are each shown only when the server sent a non-empty
            // value.
            if (TextUtils.isEmpty(jsonOrderDetailsBean.getExpressTitle())) {
                Util.setVisibility(goldmallstyle1_order_send_company, View.GONE);
            } else {
                Util.setVisibility(goldmallstyle1_order_send_company, View.VISIBLE);
                goldmallstyle1_order_send_company.setText(Util.getString(R.string.goldmall1_detail_express_company) + jsonOrderDetailsBean.getExpressTitle());
            }
            if (TextUtils.isEmpty(jsonOrderDetailsBean.getExpressNumber())) {
                Util.setVisibility(goldmallstyle1_order_send_num, View.GONE);
            } else {
                Util.setVisibility(goldmallstyle1_order_send_num, View.VISIBLE);
                goldmallstyle1_order_send_num.setText(Util.getString(R.string.goldmall1_detail_express_code) + jsonOrderDetailsBean.getExpressNumber());
            }
        }

        // The quantity is converted with String.valueOf, because setText with a raw int would be
        // treated as a resource id.
        mGoldmallstyle1_order_detail_exchange_num.setText(String.valueOf(jsonOrderDetailsBean.getGoodsNum()));
        // Total cost uses the same "￥" + value + unit format as the per-item cost.
        mGoldmallstyle1_order_detail_exchange_totalgold.setText("\uffe5" + jsonOrderDetailsBean.getTotalCost() + goldMallCurrencyUnit);
        // Only the text is set here, not visibility. When the total price is empty, the view keeps
        // whatever the layout gives it.
        if (!ModGoldMallUtil.isEmpty(jsonOrderDetailsBean.getTotalPrice())) {
            mGoldmallstyle1_order_detail_exchange_totalprice.setText("+" + jsonOrderDetailsBean.getTotalPrice() + Util.getString(R.string.goldmall1_txt_yuan));
        }
        ExchangeQRCodeBean exchangeQRCode = jsonOrderDetailsBean.getExchangeQRCode();
        // The QR image is loaded at the width1 by height1 size fixed in initView, and only when
        // the bean has a non-empty PicDir.
        if (exchangeQRCode != null && !TextUtils.isEmpty(exchangeQRCode.getPicDir())) {
            ModGoldMallUtil.loadImage(mContext, exchangeQRCode.getPicData(), mGoldmallstyle1_order_detail_qr, width1, height1, 0);
        }

        // Opens the goods detail page, passing the goods id under "id". If the order has no goods
        // info, the tap does nothing.
        mGoldmallstyle1_order_detail_goods_detail.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                if (goodsInfoBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", goodsInfoBean.getId());
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ModGoldMallStyle1Detail", null), "", "", bundle);
                }
            }
        });

        // The listener is attached on every setOrderData call, whatever the order type. In
        // practice it is reachable only when the button was made visible for type 2, status 9.
        goldmallstyle1_order_check.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The confirm request posts the order number as "order_number" to the route named
                // jfmallsc_apijfmall_confirm_order.
                String route = ConfigureUtils.getUrl(api_data, "jfmallsc_apijfmall_confirm_order");
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("order_number", orderID);
                    ModGoldMallDataUtil.postDataNet(mContext, route, params, new ModGoldMallDataUtil.GoldMallListener() {
                        @Override
                        public void success(String json) {
                            // The callback may arrive after the view field has changed, so it
                            // bails out when the button reference is null.
                            if (goldmallstyle1_order_check != null) {
                                if (!ValidateHelper.isValidData(mContext, json)) {
                                    return;
                                }
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    String errorCode = jsonObject.optString("ErrorCode");
                                    jsonObject.optString("ErrorText");
                                    // Only an ErrorCode of "0" counts as success; any other code,
                                    // including a missing one read as "", shows the failure toast.
                                    if (TextUtils.equals(errorCode, "0")) {
                                        // Hiding the button after success prevents a second
                                        // confirm of the same order from this screen.
                                        goldmallstyle1_order_check.setVisibility(View.GONE);

                                        // Posts the confirmed order number under the order_confirm
                                        // key before the success dialog is shown.
                                        EventUtil.getInstance().post("order_confirm", orderID);
                                        showConfirmOrderView();
                                    } else {
                                        CustomToast.showToast(mContext, Util.getString(R.string.goldmall1_orderconfirmfailure), 0);
                                    }
                                } catch (JSONException e) {
                                    // A malformed confirm response is only logged, so the user
                                    // sees neither the dialog nor a toast.
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void error() {
                            // A network failure on confirm leaves the button visible, so the user
                            // can tap again.
                            CustomToast.showToast(mContext, Util.getString(R.string.goldmall1_orderconfirmfailure), 0);
                        }
                    });
            }
        });

    }

    /**
     * 设置ListView的高度
     */
    public void setListViewHeight() {
        // Requires the adapter to exist, so it must only run after initListView has created it.
        int count = mModGoldMallStyle1OrderDetailsListAdapter.getCount();
        ViewGroup.LayoutParams params = mGoldmallstyle1_order_detail_exchange_code.getLayoutParams();
        //宽度充满屏幕
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //高度为条目个数乘以条目高度
        params.height = count * Util.toDip(44.0F);
        mGoldmallstyle1_order_detail_exchange_code.setLayoutParams(params);
    }

    /**
     * 加载兑换码列表
     */
    private void initListView() {
        // Registers this activity as the load callback; onLoadMore is empty because paging is
        // disabled below.
        mGoldmallstyle1_order_detail_exchange_code.setListLoadCall(this);
        // The exchange-code section is hidden by default and shown only when voucher info exists,
        // so orders without codes show no empty box.
        mGoldmallstyle1_order_detail_exchange_code_ll.setVisibility(View.GONE);
        if (jsonOrderDetailsBean.getVoucherInfo() != null) {
            mGoldmallstyle1_order_detail_exchange_code_ll.setVisibility(View.VISIBLE);
            // A new adapter is built on each call, so a repeated load replaces the list rather
            // than appending to an old one.
            mModGoldMallStyle1OrderDetailsListAdapter = new ModGoldMallStyle1OrderDetailsListAdapter(mContext);
            mGoldmallstyle1_order_detail_exchange_code.setAdapter(mModGoldMallStyle1OrderDetailsListAdapter);
            mModGoldMallStyle1OrderDetailsListAdapter.appendData(jsonOrderDetailsBean.getVoucherInfo());
            // Passes the order status code and its text to the adapter together with the vouchers.
            mModGoldMallStyle1OrderDetailsListAdapter.setorderStatus(jsonOrderDetailsBean.getOrderStatus(), jsonOrderDetailsBean.getOrderStatusText());
            // Runs after appendData, so getCount already includes every voucher when the height is
            // computed.
            setListViewHeight();
            mGoldmallstyle1_order_detail_exchange_code.showData(true);
            // Pull-to-refresh and load-more are turned off, because all codes arrive in the single
            // detail response.
            mGoldmallstyle1_order_detail_exchange_code.setPullRefreshEnable(false);
            mGoldmallstyle1_order_detail_exchange_code.setPullLoadEnable(false);
        }
    }

    /**
     * Intentionally empty: paging is disabled and the list is filled once from the detail
     * response.
     */
    @Override
    public void onLoadMore(DataListView xListLayout, boolean isRefresh) {
    }

    private void initView() {
        // Each cast must match the widget type declared for that id in the layout, or findViewById
        // will fail with a ClassCastException.
        mActivity_mod_gold_mall_style1_order_detail = (LinearLayout) findViewById(R.id.activity_mod_gold_mall_style1_order_detail);
        mGoldmallstyle1_order_detail_goods_detail = (LinearLayout) findViewById(R.id.goldmallstyle1_order_detail_goods_detail);
        mGoldmallstyle1_order_detail_goods_img = (RoundImageView) findViewById(R.id.goldmallstyle1_order_detail_goods_img);
        mGoldmallstyle1_order_detail_goods_name = (TextView) findViewById(R.id.goldmallstyle1_order_detail_goods_name);
        mGoldmallstyle1_order_detail_goods_gold = (TextView) findViewById(R.id.goldmallstyle1_order_detail_goods_gold);
        mGoldmallstyle1_order_detail_goods_price = (TextView) findViewById(R.id.goldmallstyle1_order_detail_goods_price);
        mGoldmallstyle1_order_detail_order_number = (TextView) findViewById(R.id.goldmallstyle1_order_detail_order_number);
        mGoldmallstyle1_order_type = (TextView) findViewById(R.id.goldmallstyle1_order_type);
        mGoldmallstyle1_order_detail_username = (TextView) findViewById(R.id.goldmallstyle1_order_detail_username);
        mGoldmallstyle1_order_detail_userphone = (TextView) findViewById(R.id.goldmallstyle1_order_detail_userphone);
        mGoldmallstyle1_order_contact = (LinearLayout) findViewById(R.id.goldmallstyle1_order_contact);
        goldmallstyle1_order_send = (LinearLayout) findViewById(R.id.goldmallstyle1_order_send);
        mGoldmallstyle1_order_detail_addr = (TextView) findViewById(R.id.goldmallstyle1_order_detail_addr);
        goldmallstyle1_order_send_type = (TextView) findViewById(R.id.goldmallstyle1_order_send_type);
        goldmallstyle1_order_send_status = (TextView) findViewById(R.id.goldmallstyle1_order_send_status);
        goldmallstyle1_order_send_company = (TextView) findViewById(R.id.goldmallstyle1_order_send_company);
        goldmallstyle1_order_send_num = (TextView) findViewById(R.id.goldmallstyle1_order_send_num);
        goldmallstyle1_order_check = (TextView) findViewById(R.id.goldmallstyle1_order_check);
        mGoldmallstyle1_order_detail_exchange_num = (TextView) findViewById(R.id.goldmallstyle1_order_detail_exchange_num);
        mGoldmallstyle1_order_detail_exchange_totalgold = (TextView) findViewById(R.id.goldmallstyle1_order_detail_exchange_totalgold);
        mGoldmallstyle1_order_detail_exchange_totalprice = (TextView) findViewById(R.id.goldmallstyle1_order_detail_exchange_totalprice);
        mGoldmallstyle1_order_detail_exchange_code_ll = (LinearLayout) findViewById(R.id.goldmallstyle1_order_detail_exchange_code_ll);
        mGoldmallstyle1_order_detail_exchange_code = (ListViewLayout) findViewById(R.id.goldmallstyle1_order_detail_exchange_code);
        mGoldmallstyle1_order_detail_qr = (ImageView) findViewById(R.id.goldmallstyle1_order_detail_qr);
        goldmallstyle1_order_open_time = (TextView) findViewById(R.id.goldmallstyle1_order_open_time);
        goldmallstyle1_order_pick_time = (TextView) findViewById(R.id.goldmallstyle1_order_pick_time);

        // The QR view is a square sized from screen width, and these same values later size the QR
        // image request.
        width1 = height1 = (int) (Variable.WIDTH * 0.32);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width1, height1);
        // -1 is RelativeLayout.TRUE, which turns the center-in-parent rule on.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        mGoldmallstyle1_order_detail_qr.setLayoutParams(params);

        actionBar.setTitle(Util.getString(R.string.goldmall1_txt_order_detail));
    }

    public void showConfirmOrderView() {
        // Posted to the UI thread because this method is reached from a network callback.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                View dialog_view = LayoutInflater.from(mContext).inflate(R.layout.dialog_confirm_order, null, false);
                // The dialog uses the inflated confirm layout as its whole content.
                final AlertDialog dialog = new AlertDialog.Builder(mContext).setView(dialog_view).create();
                dialog.show();
                Window dialogWindow = dialog.getWindow();
                // A transparent window background leaves only the inflated layout's own background
                // visible.
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // The window is resized after show(). In landscape, width is taken from screen
                // height and height from screen width. Division happens first, so a 1080×1920
                // portrait screen gives width 108×8 = 864 and height 192×7 = 1344.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    lp.width = (ScreenUtil.getScreenHeight(getApplicationContext()) / 10) * 8;
                    lp.height = (ScreenUtil.getScreenWidth(getApplicationContext()) / 10) * 7;
                } else {
                    lp.height = (ScreenUtil.getScreenHeight(getApplicationContext()) / 10) * 7;
                    lp.width = (ScreenUtil.getScreenWidth(getApplicationContext()) / 10) * 8;
                }
                dialogWindow.setAttributes(lp);
                // The close icon is looked up in the dialog window by R.id.img_colse, and tapping
                // it dismisses the dialog.
                ImageView img_close = (ImageView) dialogWindow.findViewById(R.id.img_colse);
                img_close.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

}
