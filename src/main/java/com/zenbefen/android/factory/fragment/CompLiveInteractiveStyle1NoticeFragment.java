/*
 * Shows a live-interactive notice as an H5 page inside a bridge web view. The channel id comes
 * from the constructor or from the arguments that getModuleData reads back. Each time the view is
 * created, setAbout asks the notice API for the page address and loads it into the web view. Links
 * tapped inside the page come back through the "linkTo" bridge handler and open in the app's own
 * navigation.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.compLiveInteractivestyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.views.jswebview.BridgeHandler;
import com.zenbefen.android.factory.views.jswebview.CallBackFunction;
import com.zenbefen.android.factory.views.webview.X5BridgeWebView;
import com.zenbefen.android.util.HGLNet;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5公告
 */
public class CompLiveInteractiveStyle1NoticeFragment extends BaseFragment {

    private X5BridgeWebView mWebView;
    private String channel_id = "";

    public CompLiveInteractiveStyle1NoticeFragment() {}

    public CompLiveInteractiveStyle1NoticeFragment(Map<String, String> module_data, String channel_id) {
        this.module_data = module_data;
        this.channel_id = channel_id;
        // Also kept as arguments: a page the system makes again with the no-argument constructor
        // gets them back, and getModuleData loads the module by its sign and reads the channel id.
        Bundle bundle = new Bundle();
        // The sign is the module's "uniqueid", or an empty string when module_data has none.
        bundle.putString("sign", ConfigureUtils.getMultiValue(module_data, "uniqueid", ""));
        bundle.putString("channel_id", channel_id);
        setArguments(bundle);
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        if (getArguments() != null) {
            // The stored argument wins; the field value is only the default when the key is
            // absent.
            channel_id = getArguments().getString("channel_id", channel_id);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and the handler registered only once per instance, so the same web
        // view survives later onCreateView calls.
        if (mContentView == null) {
            mContentView = mLayoutInflater.inflate(R.layout.live_interactive1_notice_web, null);
            mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
            mWebView = (X5BridgeWebView) mContentView.findViewById(R.id.web_view);
            mWebView.registerHandler("linkTo", new GoToLinkHandler());
            // Stops the web view from offering to store passwords typed into the page.
            mWebView.getSettings().setSavePassword(false);
        }

        // A view can have only one parent, so the cached view is detached from its old container
        // before being returned again.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        // Runs on every view creation, so the notice page is fetched and reloaded each time.
        setAbout();
        return mContentView;
    }

    private void setAbout() {
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 101);
            return;
        }
        // The topic id is appended with "&", so the configured URL is expected to already carry a
        // query string.
        String url = ConfigureUtils.getUrl(api_data, "live_interactive_new_notice") + "&topic_id=" + channel_id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // A reply without a "url" key throws here, and the page then stays blank.
                    String link = jsonObject.getString("url");
                    mWebView.loadUrl(link);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    // 跳转
    private class GoToLinkHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            // Empty bridge data is ignored and no navigation happens.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            try {
                JSONObject object = new JSONObject(data);
                String linkTo = JsonUtil.parseJsonBykey(object, "innerLink");
                Go2Util.goTo(mContext, "", linkTo, "", null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
