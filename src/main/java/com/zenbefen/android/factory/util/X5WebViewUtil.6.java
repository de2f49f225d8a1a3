package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.base.BaseSlidingActivity;
import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.WebViewLifecycle;
import com.zenbefen.android.factory.util.appdata.MultiAppsConfigureUtil;
import com.zenbefen.android.factory.util.file.UploadActionUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImagePathUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.jswebview.BridgeHandler;
import com.zenbefen.android.factory.views.jswebview.CallBackFunction;
import com.zenbefen.android.factory.views.webview.HogeX5BridgeWebChromeClient;
import com.zenbefen.android.factory.views.webview.X5BridgeWebView;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class X5WebViewUtil implements WebViewLifecycle {
    public Activity mActivity;
    public Context mContext;
    public X5BridgeWebView mX5BridgeWebView;
    public BaseSimpleFragment mFragment;
    public String mCurrentClickTag;
    public String mCurrentClickImg;
    public String page_share_title;
    public String containerSign;
    private String imgPath;
    private RelativeLayout mRelativeLayout;
    private HogeActionBar mActionBar;
    private FrameLayout video_layout;
    private ProgressBar mProgressBar;
    private Cursor mCursor;
    private Map<String, String> fileMap = new HashMap<String, String>();
    private boolean mIsMenuFramLeftWebFragment;
    private boolean isHideProgress;
    private IWebViewCommonCallBack commonCallBack;
    private boolean mShowWebTitle;
    private IWebViewPermission webViewPermission;


    public void handlerResultData(Intent data) {
        if (data == null || data.getData() == null) {
            return;
        }

        try {
            String fileName;
            Uri uri = data.getData();
            if (data.getData() != null && data.getData().toString().startsWith("file:///")) {
                String[] split = data.getData().toString().split("///");
                fileName = split[1];
                fileMap.put(mCurrentClickTag, fileName);
            } else {
                fileName = ImagePathUtil.getPath(mContext, uri);
                fileMap.put(mCurrentClickTag, fileName);
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap bitmap = BitmapCompressUtil.getSmallBitmap(fileName);
            if (bitmap == null) {
                bitmap = ThumbnailUtils.createVideoThumbnail(fileName, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
            }
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            String encode = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            loadUrl("javascript:(function(){  var img_name = '" + mCurrentClickImg
                    + "'; $('.'+img_name).find('img').attr('src', 'data:image/png;base64," + encode
                    + "'); $('.'+img_name).show();" +
                    "var wid = document.getElementsByTagName('iframe');if(wid.length){for(k=0 ; k<wid.length ; k++){wid[k].contentWindow.document.getElementById(img_name).src='data:image/png;base64,"
                    + encode + "';wid[k].contentWindow.document.getElementById('box_' + img_name).style.display='block';}}}" + ")()");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != mCursor) {
                mCursor.close();
            }
        }
    }

    public void cancelCallback() {
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
        }

        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
        }

    }

    /**
     * 方式二：将系统选择结果交给对应的文件选择回调
     */
    public void handlResuleDataBySystem(int resultCode, Intent data) {
        Uri uri = null;
        if (data != null && resultCode == Activity.RESULT_OK) {
            uri = data.getData();
        }

        if (null != mUploadCallbackAboveL) {
            onActivityResultAboveL(resultCode, data);
        } else {
            if (null != mUploadMessage) {
                mUploadMessage.onReceiveValue(uri);
                mUploadMessage = null;
            }
        }
    }

    private void onActivityResultAboveL(int resultCode, Intent data) {
        if (mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                File file = new File(imgPath);
                results = new Uri[]{Uri.fromFile(file)};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null)
                    results = new Uri[]{data.getData()};
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    private void startActivityForResult(Intent intent, int requestCode) {
        Constants.COMP_WEB_CURRENT_REQUEST_CODE = requestCode;
        if (mFragment != null) {
            mFragment.startActivityForResultByChild(intent, requestCode);
        } else {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    private ValueCallback<Uri> mUploadMessage;
    ValueCallback<Uri[]> mUploadCallbackAboveL;

    // 视频全屏参数
    private View myView;
    private IX5WebChromeClient.CustomViewCallback myCallBack = null;

    /**
     * 退出视频全屏
     **/
    public void hideCustomView() {

        if (myView == null && mRelativeLayout == null) {
            return;
        }

        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        postFullScreenState(false);

        mRelativeLayout.removeAllViews();
        myView = null;
        mRelativeLayout.addView(mX5BridgeWebView);
        if (myCallBack == null) {
            return;
        }
        myCallBack.onCustomViewHidden();
    }

    /**
     * 视频播放全屏
     **/
    public void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (myView != null && mRelativeLayout != null) {
            callback.onCustomViewHidden();
            return;
        }

        mX5BridgeWebView.evaluateJavascript("javascript:getVideoRect()",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if (!Util.isEmpty(value)) {
                            try {
                                JSONObject jsonObject = new JSONObject(value);
                                String innerw = JsonUtil.parseJsonBykey(jsonObject, "width");
                                String innerh = JsonUtil.parseJsonBykey(jsonObject, "height");
                                int width = ConvertUtils.toInt(innerw);
                                int height = ConvertUtils.toInt(innerh);
                                if (width > 0 && height > 0) {
                                    if (width < height) {
                                        EventUtil.getInstance().post("video_play_sign", "VERTICAL_VIDEO_PLAY");
                                        return;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                });

        postFullScreenState(true);
        mRelativeLayout.setBackgroundColor(0xff000000);
        mRelativeLayout.removeView(mX5BridgeWebView);
        mRelativeLayout.addView(view, 0);
        myView = view;
        myCallBack = callback;
    }

    public boolean inCustomView() {
        return (myView != null);
    }

    public List<View> getAllChildViews(View view) {
        List<View> allchildren = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewchild = vp.getChildAt(i);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    LogUtil.i("hhc", "ClassName: " + viewchild.getAccessibilityClassName().toString());
                }
                allchildren.add(viewchild);
                //再次 调用本身（递归）
                allchildren.addAll(getAllChildViews(viewchild));
            }
        }
        return allchildren;
    }

    /**
     * 发送隐藏/显示底部导航及视频全屏状态事件
     *
     * @param state 是否全屏
     */
    private void postFullScreenState(boolean state) {
        if (state) {
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 2);
            EventUtil.getInstance().post("video_play_sign", "video_play_action", 2);
        } else {
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 1);
            EventUtil.getInstance().post("video_play_sign", "video_play_action", 1);
        }
    }

    /**
     * 登录回调json
     *
     * @param state 登录状态
     * @return 对应的json，未知状态返回空串
     */
    private String getLoginJson(int state) {
        String loginJson = "";
        switch (state) {
            case 1:
                loginJson = "{\"state\":\"success\"}";
                break;
            case 2:
                loginJson = "{\"state\":\"cancel\"}";
                break;
            case 3:
                loginJson = "{\"state\":\"failed\"}";
                break;
        }
        return loginJson;
    }

    /*
     *  选择视频
     *  */
    private class ChooseVideoHandler implements BridgeHandler {
        @Override
        public void handler(String data, final CallBackFunction function) {
            if (mContext instanceof BaseFragmentActivity) {
                final BaseFragmentActivity context = (BaseFragmentActivity) mContext;
                new UploadActionUtil(context, 9, true);
                context.requestPermission(18, com.zenbefen.android.util.rom.PermissionUtil.getCameraAudioPermission(), new com.zenbefen.android.util.rom.PermissionUtil.IPermissionCallBack() {
                    @Override
                    public void permissionsGranted() {
                        Go2Util.go2VideoPick(new UploadActionUtil.OnUploadActionListener() {
                            @Override
                            public void onUploadAction(String imgUrl, Intent intent, int requestCode, Boolean updateUI) {
                                context.startActivityForResult(intent, requestCode, new CallBackFunction() {
                                    @Override
                                    public void onCallBack(String data) {
                                        function.onCallBack(data);
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void permissionsDenied() {
                    }
                });
            }
        }
    }

    /*
     * 获取天气信息
     *
     * */
    private class GetWeatherHandler implements BridgeHandler {

        @Override
        public void handler(String data, final CallBackFunction function) {
            String url = ConfigureUtils.getUrl(ConfigureUtils.getWeatherCloudUrl(Variable.CITY_NAME));
            DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String data) {
                    if (!ValidateHelper.isValidData(mContext, data))
                        return;
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String basic = JsonUtil.parseJsonBykey(jsonObject, "basic");
                        if (!TextUtils.isEmpty(basic) && function != null) {
                            function.onCallBack(basic);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String data) {
                }
            });

        }
    }

    public class LinkToSubAppHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if (Util.isEmpty(data)) return;
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject == null) return;
            String inner_link = jsonObject.optString("innerLink");
            if (Util.isEmpty(inner_link)) {
                ToastUtil.showToast(mContext, ResourceUtils.getString(R.string.no_harvest_web));
                return;
            }
            if (inner_link.startsWith("http")) {
                Go2Util.goTo(mContext, "", inner_link, "", null);
            } else {
                MultiAppsConfigureUtil.IS_MAIN_MODULE = false;
                MultiAppsConfigureUtil.getAppConfigures(BaseApplication.getInstance().getActivity(), inner_link);
                Util.getHandler(mContext).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Go2Util.clearAllSecondActivity(mContext);
                    }
                }, 1000);
            }

        }

    }

    public class X5WebViewParams {
        private Context attrscontext;
        private Activity attrsactivity;
        private String attrssign;
        private X5BridgeWebView attrswebview;
        private Handler attrshandler;
        private HogeActionBar attrsaractionBar;
        private boolean attrsisMenuFramLeftWebFragment;
        private boolean attrsisHideProgress;
        private String attrscontainerSign;
        private FrameLayout attrsvideo_layout;

        public X5WebViewParams(Context attrscontext, Activity attrsactivity, String attrssign, X5BridgeWebView attrswebview, Handler attrshandler, HogeActionBar attrsaractionBar, boolean attrsisMenuFramLeftWebFragment, boolean attrsisHideProgress, String attrscontainerSign, FrameLayout attrsvideo_layout) {
            this.attrscontext = attrscontext;
            this.attrsactivity = attrsactivity;
            this.attrssign = attrssign;
            this.attrswebview = attrswebview;
            this.attrshandler = attrshandler;
            this.attrsaractionBar = attrsaractionBar;
            this.attrsisMenuFramLeftWebFragment = attrsisMenuFramLeftWebFragment;
            this.attrsisHideProgress = attrsisHideProgress;
            this.attrscontainerSign = attrscontainerSign;
            this.attrsvideo_layout = attrsvideo_layout;
        }
    }

    public class GeoClient extends WebChromeClient {
        private HogeX5BridgeWebChromeClient chromeClient;

        public GeoClient() {
        }

        public GeoClient(HogeX5BridgeWebChromeClient chromeClient) {
            this.chromeClient = chromeClient;
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            X5WebViewUtil.this.showCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            X5WebViewUtil.this.hideCustomView();
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        /**
         * 授权WebView使用定位服务
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message,
                                 final JsResult result) {
            super.onJsAlert(webView, url, message, result);
            CustomDialog alert = new CustomDialog(mContext);
            alert.setTitle(message);
            alert.addButton(ResourceUtils.getString(R.string.ok_label), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    result.confirm();
                }
            });
            alert.show();
            return true;
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
            if (chromeClient != null) {
                chromeClient.onProgressChanged(webView, progress);
            }
            if (mProgressBar != null) {
                mProgressBar.setProgress(progress);
                if (isHideProgress) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                if (progress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }

        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            if (mContext instanceof BaseSlidingActivity) return;
            if (mShowWebTitle && !TextUtils.isEmpty(title) && !mIsMenuFramLeftWebFragment) {
                page_share_title = title;
                if (mActionBar != null) {
                    mActionBar.setTitleWithLength(title.contains(".html") ? "" : title);
                }
            }
            if (commonCallBack != null) commonCallBack.onReceivedTitle(title);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooserOfSystem(uploadMsg);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            openFileChooserOfSystem5(filePathCallback, acceptTypes);
            return true;
        }

        @Override
        public void onShowCustomView(View vv, int i,
                                     IX5WebChromeClient.CustomViewCallback cc) {
            List<View> allChildViews = getAllChildViews(vv);
            if (allChildViews.size() == 26) {
                allChildViews.get(12).setVisibility(View.INVISIBLE);
                allChildViews.get(13).setVisibility(View.INVISIBLE);
                allChildViews.get(14).setVisibility(View.INVISIBLE);
                allChildViews.get(23).setVisibility(View.INVISIBLE);
            } else if (allChildViews.size() == 29) {
                allChildViews.get(15).setVisibility(View.INVISIBLE);
                allChildViews.get(16).setVisibility(View.INVISIBLE);
                allChildViews.get(17).setVisibility(View.INVISIBLE);
                allChildViews.get(26).setVisibility(View.INVISIBLE);
            }
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            postFullScreenState(true);
            X5BridgeWebView webView = mX5BridgeWebView;
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            parent.addView(vv);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            return bitmap;
        }

        @Override
        public void onPermissionRequest(final PermissionRequest permissionRequest) {
            super.onPermissionRequest(permissionRequest);
            if (permissionRequest != null) {
                final String[] resources = permissionRequest.getResources();
                if (resources.length > 0) {
                    ArrayList<String> list = new ArrayList<>(Arrays.asList(resources));
                    String[] permissions = new String[0];
                    if (list.contains("android.webkit.resource.AUDIO_CAPTURE") && list.contains("android.webkit.resource.VIDEO_CAPTURE")) {
                        permissions = com.zenbefen.android.util.rom.PermissionUtil.getCameraAudioPermission();
                    } else if (list.contains("android.webkit.resource.AUDIO_CAPTURE")) {
                        permissions = com.zenbefen.android.util.rom.PermissionUtil.getCameraAudioPermission();
                    } else if (list.contains("android.webkit.resource.VIDEO_CAPTURE")) {
                        permissions = com.zenbefen.android.util.rom.PermissionUtil.getCameraAudioPermission();
                    }
                    if (permissions != null && permissions.length > 0) {
                        webViewPermission.requestWebPermission(648, permissions, new IWebViewPermissionCallBack() {
                            @Override
                            public void callback(boolean isGrant) {
                                if (isGrant) {
                                    permissionRequest.grant(resources);
                                } else {
                                    permissionRequest.deny();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    public WebViewLifecycle getWebViewLifeCycle() {
        return this;
    }
}
