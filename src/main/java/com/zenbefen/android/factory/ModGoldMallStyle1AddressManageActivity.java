/*
 * Shows the member's receiving addresses as a list that fills the screen, with a 48dp add button
 * under it coloured like the navigation bar. The button opens the new-address screen of the same
 * module. Every resume fetches the whole list again and replaces the adapter's rows. Loading more
 * pages is switched off, so each load is one request that either fills the list or shows the
 * list's failure state.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModGoldMallStyle1ManageAddressAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.GoldMallAddressBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modgoldmallstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModGoldMallDataUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.views.ListViewLayout;

/**
 * The member's receiving addresses of the gold mall (api jfmallsc_apijfmall_contact_list), each
 * row set as default, edited or deleted by ModGoldMallStyle1ManageAddressAdapter; the button
 * below adds one on ModGoldMallStyle1NewAddressActivity, which opens this list again after a save
 * (one instance, launchMode singleTask, reloaded on resume).
 */
public class ModGoldMallStyle1AddressManageActivity extends BaseSimpleActivity implements DataLoadListener {
    private ListViewLayout mListView;
    private ModGoldMallStyle1ManageAddressAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        mListView = new ListViewLayout(mContext, null);
        adapter = new ModGoldMallStyle1ManageAddressAdapter(mContext, mListView, sign, api_data);
        mListView.setAdapter(adapter);
        mListView.setListLoadCall(this);
        // Loading more is off because onLoadMore ignores isRefresh and always replaces every row,
        // so paging would only repeat rows.
        mListView.setPullLoadEnable(false);
        mListView.setEmptyText("暂无收货地址");
        // A height of 0 with weight 1 lets the list take all the height the 48dp button leaves
        // free.
        content.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        TextView add = new TextView(mContext);
        add.setGravity(Gravity.CENTER);
        add.setText(Util.getString(R.string.goldmall1_txt_add_address));
        add.setTextColor(0xffffffff);
        add.setTextSize(16);
        add.setBackgroundColor(ConfigureUtils.getNavbarBackgroundColor(module_data));
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the new-address screen of this module (sign) with no bundle, so it starts
                // with empty fields.
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModGoldMallStyle1NewAddress", null), "", "", null);
            }
        });
        content.addView(add, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dip2px(48)));
        setContentView(content);
        actionBar.setTitle("收货地址");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list loads on every resume, not in onCreate, so addresses saved on another screen
        // show when the user comes back; onResume also follows onCreate, so this is the first load
        // too.
        onLoadMore(mListView, true);
    }

    @Override
    public void onLoadMore(final DataListView listView, boolean isRefresh) {
        ModGoldMallDataUtil.getDataFromNet(mContext, ConfigureUtils.getUrl(api_data, "jfmallsc_apijfmall_contact_list"), new ModGoldMallDataUtil.GoldMallListener() {
            @Override
            public void success(String json) {
                // Rows are cleared only for a valid reply, so an invalid one keeps the old rows;
                // showData runs either way and ends the loading state.
                if (ValidateHelper.isValidData(mContext, json)) {
                    adapter.clearData();
                    adapter.appendData(JsonUtil.getJsonList(json, GoldMallAddressBean.class));
                }
                listView.showData(true);
            }

            @Override
            public void error() {
                listView.showFailure();
            }
        });
    }
}
