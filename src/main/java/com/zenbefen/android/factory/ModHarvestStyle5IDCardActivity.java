/*
 * Shows a share card for one site. It reads the site id from the launch bundle, requests that
 * card's detail, and fills a QR code image, a name and a brief from the parsed bean. onCreate
 * binds the views before it wires the listener and starts the request, because both the click
 * handler and the response callback write into those views. Sharing can start from an action-bar
 * menu item or from an in-page button. Both go to goShareAction, which does nothing until a
 * successful response has filled mIDCardShareBean.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.IDCardShareBean;
import com.zenbefen.android.factory.constants.HarvestModuleData;
import com.zenbefen.android.factory.constants.ModHarvestApi;
import com.zenbefen.android.factory.constants.ShareConstant;
import com.zenbefen.android.factory.modharvestbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.HarvestHelper;
import com.zenbefen.android.factory.util.ModHarvestJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import org.json.JSONObject;

public class ModHarvestStyle5IDCardActivity extends BaseSimpleActivity {

    /**
     * Menu id given to actionBar.addMenu for the share icon. onMenuClick matches on it to start
     * sharing.
     */
    public static final int SHARE_MENU = 100;//分享

    private ImageView iv_qrcode;
    private TextView tv_label, tv_desc;
    private TextView btn_share;
    private String id;
    /**
     * Card parsed from the detail response. It stays null until a response parses, and both
     * goShareAction and setDataToView return early while it is null.
     */
    private IDCardShareBean mIDCardShareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.harvest5_id_card_layout, false);
        // The id has to be read here, before getDetail appends it to the request URL.
        getDataFromBundle();
        // The views are bound before setListener and getDetail, because both the click listener
        // and the response callback use them.
        initView();
        initBaseViews();
        setListener();
        getDetail();
    }

    @Override
    protected void initActionBar() {
        // Any exception while building the bar is printed and swallowed, so the screen still opens
        // with whatever parts of the bar were already set.
        try {
            super.initActionBar();
            actionBar.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
            actionBar.setDividerColor(ResourceUtils.getColor(R.color.transparent));
            actionBar.setClickable(true);
            // Share icon sized 45dp by 34dp, with 10dp padding on the left and 15dp on the other
            // sides.
            ImageView shareIv = new ImageView(mContext);
            shareIv.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(15), SizeUtils.dp2px(15), SizeUtils.dp2px(15));
            ThemeUtil.setImageResource(shareIv, R.drawable.default_list_more);
            shareIv.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(45), SizeUtils.dp2px(34)));
            // Registers the icon under SHARE_MENU, so a tap on it reaches onMenuClick with that
            // id.
            actionBar.addMenu(SHARE_MENU, shareIv, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMenuClick(int mid, View v) {
        // The base class handles the click first. Only SHARE_MENU adds behaviour here, and other
        // ids are left to the base class.
        super.onMenuClick(mid, v);
        switch (mid) {
            case SHARE_MENU:
                goShareAction();
                break;
        }
    }

    private void goShareAction() {
        if (mIDCardShareBean == null) {
            return;
        }
        // The share bundle carries the card's site id, name, brief, index picture and content URL.
        Bundle sb = HarvestHelper.getShareBundle(mIDCardShareBean.getSite_id(),
                mIDCardShareBean.getName(), mIDCardShareBean.getBrief(),
                mIDCardShareBean.getIndexpic(), mIDCardShareBean.getContent_url());
        // Asks the share screen to also offer a copy-link option, and the card when the module
        // shares accounts with their card.
        sb.putBoolean("showCopyLink", true);
        sb.putBoolean(ShareConstant.SHOW_ID_CARD, ConvertUtils.toBoolean(
                ConfigureUtils.getMultiValue(module_data, HarvestModuleData.shareShowBusinessCard, "0")));
        Go2Util.goShareActivity(mContext, sign, sb, null);
    }

    private void getDataFromBundle() {
        // The id falls back to an empty string when the bundle has no "id", and the request then
        // goes out with an empty site_id.
        id = bundle.getString("id", "");
    }

    private void initView() {
        iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_label = (TextView) findViewById(R.id.tv_label);
        btn_share = (TextView) findViewById(R.id.btn_share);
    }

    private void setListener() {
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goShareAction();
            }
        });
    }

    private void getDetail() {
        String url = ModHarvestApi.getDetailShareCard(api_data);
        // The site id is appended as a site_id parameter to the module's share-card detail URL.
        url = url + "&site_id=" + id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    // The card is parsed from the response's "data" object. A parse failure is
                    // printed and leaves the previous bean and the views unchanged.
                    JSONObject root = new JSONObject(result);
                    mIDCardShareBean = ModHarvestJsonUtil.getIDCardShare(root.optJSONObject("data"));
                    setDataToView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {

            }
        });
    }

    private void setDataToView() {
        if (mIDCardShareBean == null) {
            return;
        }
        // Loads the QR code image, puts the brief into tv_desc and puts the name into tv_label.
        ImageLoaderUtil.loadingImg(mContext, mIDCardShareBean.getQrcode(), iv_qrcode);
        Util.setTextView(tv_desc, mIDCardShareBean.getBrief());
        Util.setTextView(tv_label, mIDCardShareBean.getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void left2Right() {

    }
}
