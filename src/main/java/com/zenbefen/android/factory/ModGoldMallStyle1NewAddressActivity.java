/*
 * Shows a form for a mall delivery address: receiver, phone, area, street detail and a default
 * switch. When the incoming bundle carries an addressID, the form is prefilled and saving posts to
 * the update endpoint with that id; otherwise saving posts to the add endpoint. The area is chosen
 * in a picker activity started for a result, and its comma-separated reply is shown as a
 * space-joined string. The pickingArea flag links the picker launch, onActivityResult and onStop,
 * so the screen finishes when hidden except while the picker covers it.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.modgoldmallstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModGoldMallDataUtil;
import com.zenbefen.android.factory.util.ModGoldMallUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.view.SwitchView;
import com.zenbefen.android.util.CustomToast;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ModGoldMallStyle1NewAddressActivity extends BaseSimpleActivity {
    /**
     * Request code passed when the area picker is started and matched in onActivityResult to
     * recognise its reply.
     */
    public static final int ADDRESSCALLBACK = 222;
    private RelativeLayout mGoldmall_bulit_address_area;
    private EditText mGoldmall_bulit_address_username, mGoldmall_bulit_address_userphone,
            mGoldmall_bulit_address_detail;
    private TextView mGoldmall_bulit_address_area_tv;
    private SwitchView mGoldmall_bulit_address_set_default;
    private TextView mGoldmall_bulit_address_preserve, mGoldmall_bulit_address_area_text;

    private String goldmall_bulit_address_username, goldmall_bulit_address_userphone,
            goldmall_bulit_address_area_tv, goldmall_bulit_address_detail;
    private String addressID;
    /**
     * Set just before the picker starts and cleared when any result comes back; onStop reads it to
     * decide whether to finish.
     */
    private boolean pickingArea = false;
    private String province, city, area;//添加收货地址返回的省市区
    /**
     * Sent as is_default on save. It is seeded from the bundle in edit mode and flipped by each
     * click on the switch.
     */
    private int flag = 0;//0是false，1是true

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goldmall_built_receive_address);
        // Must run before setAddressData, which writes into the views that initView binds.
        initView();

        // A non-empty id selects edit mode, which sets the title, prefills the fields and later
        // makes save call the update endpoint.
        addressID = bundle.getString("addressID");
        if (!TextUtils.isEmpty(addressID)) {
            actionBar.setTitle(Util.getString(R.string.goldmall1_txt_edit_address));
            setAddressData();
        } else {
            actionBar.setTitle(Util.getString(R.string.goldmall1_txt_add_address));
        }
        initListView();
        mGoldmall_bulit_address_preserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the views again at click time, so any edits made since the screen opened
                // are the ones sent.
                getAddressData();
                HashMap<String, Object> para = new HashMap<>();
                para.put("receiver", goldmall_bulit_address_username);
                para.put("contact_number", goldmall_bulit_address_userphone);
                para.put("local_area", goldmall_bulit_address_area_tv);
                para.put("address", goldmall_bulit_address_detail);
                para.put("is_default", flag);
                String url;
                // Both branches send the same fields; only the update request also carries the id
                // of the address being changed.
                if (ModGoldMallUtil.isEmpty(addressID)) {
                    url = ConfigureUtils.getUrl(api_data, "jfmallsc_apijfmall_contact_add");
                } else {
                    para.put("id", addressID);
                    url = ConfigureUtils.getUrl(api_data, "jfmallsc_apijfmall_contact_update");
                }
                ModGoldMallDataUtil.postDataNet(mContext, url, para, new ModGoldMallDataUtil.GoldMallListener() {
                    @Override
                    public void success(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A response can arrive through success yet carry ErrorText; a
                            // non-empty value is shown as a toast and the screen stays open.
                            String error = JsonUtil.parseJsonBykey(jsonObject, "ErrorText");
                            if (!TextUtils.isEmpty(error)) {
                                CustomToast.showToast(mContext, error, 0);
                                return;
                            }
                            CustomToast.showToast(mContext, Util.getString(R.string.goldmall1_preservesuccess), 0);
                            // After a clean save the user is taken to the address management page;
                            // the onStop rule then finishes this screen.
                            Go2Util.goTo(mContext, Go2Util.join(sign, "ModGoldMallStyle1AddressManage", null), "", "", null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error() {
                        CustomToast.showToast(mContext, Util.getString(R.string.goldmall1_preservefailure), 0);
                    }
                });
            }
        });
    }

    private void setAddressData() {
        mGoldmall_bulit_address_username.setText(bundle.getString("receiver"));
        mGoldmall_bulit_address_userphone.setText(bundle.getString("contact_number"));
        mGoldmall_bulit_address_area_tv.setText(bundle.getString("local_area"));
        mGoldmall_bulit_address_detail.setText(bundle.getString("address"));
        // is_default arrives as a string, for example "1", which gives flag 1 and an opened
        // switch; "0" gives flag 0 and a closed one.
        flag = Integer.valueOf(bundle.getString("is_default"));
        boolean b = flag == 1;
        mGoldmall_bulit_address_set_default.setOpened(b);
    }

    private void getAddressData() {
        goldmall_bulit_address_username = mGoldmall_bulit_address_username.getText().toString();
        goldmall_bulit_address_userphone = mGoldmall_bulit_address_userphone.getText().toString();
        // The area is taken from the displayed text, the space-joined picker result or the
        // prefilled value, not from the province, city and area fields.
        goldmall_bulit_address_area_tv = mGoldmall_bulit_address_area_tv.getText().toString();
        goldmall_bulit_address_detail = mGoldmall_bulit_address_detail.getText().toString();
    }

    private void initView() {
        mGoldmall_bulit_address_username = (EditText) findViewById(R.id.goldmall_bulit_address_username);
        mGoldmall_bulit_address_userphone = (EditText) findViewById(R.id.goldmall_bulit_address_userphone);
        mGoldmall_bulit_address_area = (RelativeLayout) findViewById(R.id.goldmall_bulit_address_area);
        mGoldmall_bulit_address_area_text = (TextView) findViewById(R.id.goldmall_bulit_address_area_text);
        mGoldmall_bulit_address_area_tv = (TextView) findViewById(R.id.goldmall_bulit_address_area_tv);
        mGoldmall_bulit_address_detail = (EditText) findViewById(R.id.goldmall_bulit_address_detail);
        mGoldmall_bulit_address_set_default = (SwitchView) findViewById(R.id.goldmall_bulit_address_set_default);
        mGoldmall_bulit_address_preserve = (TextView) findViewById(R.id.goldmall_bulit_address_preserve);
        // The save button takes its background colour from the module's navbar colour setting.
        mGoldmall_bulit_address_preserve.setBackgroundColor(ConfigureUtils.getNavbarBackgroundColor(module_data));
    }

    private void initListView() {
        mGoldmall_bulit_address_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).overridePendingTransition(com.zenbefen.android.factory.compbase.R.anim.slide_in_bottom, com.zenbefen.android.factory.compbase.R.anim.slide_null);
                // Set before the picker starts, so the onStop caused by the picker covering this
                // screen does not finish it.
                pickingArea = true;
                Go2Util.startDetailActivityForResult(mContext, null, sign, "UpdateInfoSelectAddress", null, null, ADDRESSCALLBACK);
            }
        });
        mGoldmall_bulit_address_set_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored value on each click without reading the switch itself, for
                // example 1 becomes 0, so flag follows the switch only while every toggle arrives
                // as a click.
                flag = (flag == 1) ? 0 : 1;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared for every result, cancelled ones included, so finish-on-stop applies again once
        // the picker has returned.
        pickingArea = false;
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case ADDRESSCALLBACK:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        String addressSource = bundle.getString("address", "");
                        if (!TextUtils.isEmpty(addressSource)) {
                            // For example "P,C,D" gives province P, city C and area D, and the
                            // text "P C D"; "P,C" gives the text "P C".
                            String[] address = addressSource.split(",");
                            province = address[0];
                            city = address[1];
                            // A third part is used only when the split yields more than two
                            // pieces.
                            if (address != null && address.length > 2) {
                                area = address[2];
                                mGoldmall_bulit_address_area_tv.setText(province + " " + city + " " + area);
                            } else {
                                // Resets area so a district from an earlier pick is not kept with
                                // a new two-part reply.
                                area = "";
                                mGoldmall_bulit_address_area_tv.setText(province + " " + city);
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The activity finishes whenever it is no longer visible, except while the area picker
        // covers it.
        if (!pickingArea) {
            finish();
        }
    }
}
