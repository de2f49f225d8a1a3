package com.zenbefen.android.factory.util;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.interfaces.WebViewLifecycle;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.tencent.smtt.sdk.ValueCallback;
import java.io.File;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.jsoup.Jsoup;

public class X5WebViewUtil implements WebViewLifecycle {

    private String imgPath;

    private boolean mHideShareByUrl = true;//绝对隐藏分享按钮
    public String share_title;//分享标题
    public String share_content;//分享描述

    public boolean hasBrief = false;
    public String share_imgurl;//分享图片
    public String share_content_url;//分享内容的链接
    public String showProgress;//是否显示进度条
    public String currentUrl = "";
    public boolean isUpdateShareData;//手动更新了share数据
    public Context mContext;
    public Handler mHandler;
    private Map<String, String> fileMap = new HashMap<>();
    private String actionUrl;

    private String mRemoveInputfileEvent;
    private ValueCallback<Uri> mUploadMessage;

    private IWebViewPermission webViewPermission;

    /**
     * 获取去掉分享参数后的url
     */
    public String getFilterUrlOfShare(String url) {
        updateShareData(url);
        if (url.contains("hgWebShareTitle=") || url.contains("hgWebShareBrief=") || url.contains("hgWebShareImgUrl=") ||
                url.contains("hgWebShareContentUrl=") || url.contains("showOutlinkMenu=1")) {
            url = url + "&";
            //分享标题
            Matcher m = Pattern.compile("hgWebShareTitle=([\\s\\S]*?)&").matcher(url);
            if (m.find()) {
                if (!isUpdateShareData) {
                    try {
                        share_title = URLDecoder.decode(m.group(1), "UTF-8");
                    } catch (Exception e) {
                        share_title = m.group(1);
                    }
                }
                if (url.contains("?hgWebShareTitle")) {
                    url = url.replace("?hgWebShareTitle=" + m.group(1), "");
                } else if (url.contains("&hgWebShareTitle")) {
                    url = url.replace("&hgWebShareTitle=" + m.group(1), "");
                }
            }
            //分享描述
            m = Pattern.compile("hgWebShareBrief=([\\s\\S]*?)&").matcher(url);
            if (m.find() && !TextUtils.isEmpty(m.group(1))) {
                if (!isUpdateShareData) {
                    try {
                        share_content = URLDecoder.decode(m.group(1), "UTF-8");
                    } catch (Exception e) {
                        share_content = m.group(1);
                    }
                }
                if (url.contains("?hgWebShareBrief")) {
                    url = url.replace("?hgWebShareBrief=" + m.group(1), "");
                } else if (url.contains("&hgWebShareBrief")) {
                    url = url.replace("&hgWebShareBrief=" + m.group(1), "");
                }
            }
            if (url.contains("?hgWebShareBrief")) {
                url = url.replace("?hgWebShareBrief=", "");
            } else if (url.contains("&hgWebShareBrief")) {
                url = url.replace("&hgWebShareBrief=", "");
            }
            //分享的图片
            m = Pattern.compile("hgWebShareImgUrl=([\\s\\S]*?)&").matcher(url);
            if (m.find() && !TextUtils.isEmpty(m.group(1))) {
                if (!isUpdateShareData) {
                    try {
                        share_imgurl = URLDecoder.decode(m.group(1), "UTF-8");
                    } catch (Exception e) {
                        share_imgurl = m.group(1);
                    }
                }
                if (url.contains("?hgWebShareImgUrl")) {
                    url = url.replace("?hgWebShareImgUrl=" + m.group(1), "");
                } else if (url.contains("&hgWebShareImgUrl")) {
                    url = url.replace("&hgWebShareImgUrl=" + m.group(1), "");
                }
            }
            //分享链接的url地址
            m = Pattern.compile("hgWebShareContentUrl=([\\s\\S]*?)&").matcher(url);
            if (m.find() && !TextUtils.isEmpty(m.group(1))) {
                if (!isUpdateShareData) {
                    try {
                        share_content_url = URLDecoder.decode(m.group(1), "UTF-8");
                    } catch (Exception e) {
                        share_content_url = m.group(1);
                    }
                }
                if (url.contains("?hgWebShareContentUrl")) {
                    url = url.replace("?hgWebShareContentUrl=" + m.group(1), "");
                } else if (url.contains("&hgWebShareContentUrl")) {
                    url = url.replace("&hgWebShareContentUrl=" + m.group(1), "");
                }
            }
            //分享按钮
            m = Pattern.compile("showOutlinkMenu=([\\s\\S]*?)&").matcher(url);
            if (m.find() && !TextUtils.isEmpty(m.group(1))) {
                if (url.contains("?showOutlinkMenu")) {
                    if (url.contains("?showOutlinkMenu=" + m.group(1) + "&")) {
                        url = url.replace("?showOutlinkMenu=" + m.group(1) + "&", "?");
                    } else {
                        url = url.replace("?showOutlinkMenu=" + m.group(1), "");
                    }
                } else if (url.contains("&showOutlinkMenu")) {
                    url = url.replace("&showOutlinkMenu=" + m.group(1), "");
                }
            }
            //进度条
            m = Pattern.compile("showProgress=([\\s\\S]*?)&").matcher(url);
            if (m.find() && !TextUtils.isEmpty(m.group(1))) {
                if (!isUpdateShareData) {
                    try {
                        showProgress = URLDecoder.decode(m.group(1), "UTF-8");
                    } catch (Exception e) {
                        showProgress = m.group(1);
                    }
                }
                if (url.contains("?showProgress")) {
                    url = url.replace("?showProgress=" + m.group(1), "");
                } else if (url.contains("&showProgress")) {
                    url = url.replace("&showProgress=" + m.group(1), "");
                }
            }
            if (url.endsWith("&")) {
                url = url.substring(0, url.lastIndexOf("&"));
            }
            LogUtil.i(url);
        }
        return url;
    }

    /**
     * 对url参数进行分解获取分享数据
     */
    public void updateShareData(String url) {
        currentUrl = url;
        if (url.contains("hgWebShareBrief")) {
            hasBrief = true;
        }
        if (currentUrl.contains("hgWebShareTitle=") || currentUrl.contains("hgWebShareBrief=")
                || currentUrl.contains("hgWebShareImgUrl=") || currentUrl.contains("hgWebShareContentUrl=")) {
            mHideShareByUrl = false;
            url = url + "&";
            //分享标题
            Matcher m = Pattern.compile("hgWebShareTitle=(.*?)&").matcher(url);
            if (!isUpdateShareData && m.find() && !TextUtils.isEmpty(m.group(1))) {
                try {
                    share_title = URLDecoder.decode(m.group(1), "UTF-8");
                } catch (Exception e) {
                    share_title = m.group(1);
                }
            }
            //分享简介
            m = Pattern.compile("hgWebShareBrief=(.*?)&").matcher(url);
            if (m.find() && !TextUtils.isEmpty(m.group(1))) {
                if (!isUpdateShareData) {
                    try {
                        share_content = URLDecoder.decode(m.group(1), "UTF-8");
                    } catch (Exception e) {
                        share_content = m.group(1);
                    }
                }
            }
            //分享图片
            m = Pattern.compile("hgWebShareImgUrl=(.*?)&").matcher(url);
            if (m.find() && !TextUtils.isEmpty(m.group(1))) {
                if (!isUpdateShareData) {
                    share_imgurl = m.group(1);
                }
            }
            //分享链接地址
            m = Pattern.compile("hgWebShareContentUrl=(.*?)&").matcher(url);
            if (m.find() && !TextUtils.isEmpty(m.group(1))) {
                if (!isUpdateShareData) {
                    share_content_url = m.group(1);
                }
            }

        }
    }

    /**
     * 加载美团优化的javascript代码
     */
    public void loadMeituanJs() {
        String js = "javascript:(function(){ var header = document.getElementsByTagName('header')[0];"
                + "var footer = document.getElementsByTagName('footer')[0];"
                + "header.style.display = 'none';"
                + "footer.style.display = 'none';"
                + "var title = document.getElementsByTagName('title')[0];"
                + "if(title){title.textContent='电影票'}"
                + "var pop = document.getElementById('pop');"
                + "if(pop){pop.style.display = 'none';}"
                + "var agreement = document.getElementsByClassName('agreement')[0];"
                + "if(agreement){agreement.style.display = 'none';}"
                + "var campaign = document.getElementsByClassName('campaign-tip')[0];"
                + "if(campaign){campaign.style.display = 'none';}"
                + "var deal = document.getElementById('deal-feedback');"
                + "if(deal){deal.style.display = 'none';}"
                + "var recommand = document.getElementById('recommand');"
                + "if(recommand){recommand.style.display = 'none';}"
                + "var changebuy = document.getElementsByClassName('change-buy')[0];"
                + "var appdown = document.getElementsByClassName('p-appdown-3')[0];"
                + "var flexbtn = document.getElementsByClassName('flex1');"
                + "if( changebuy ){changebuy.style.display = 'none';}"
                + "if( appdown ){appdown.style.display = 'none';}"
                + "if( flexbtn ){for(i=0;i<flexbtn.length;i++){if( flexbtn[i].getAttribute(\"gaevent\") == \"imt/home\" ){flexbtn[i].style.display = 'none';}}}"
                + "})()";
        loadUrl(js);
    }

    public void loadMeituanJsOfCs_Header() {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                String js = "javascript:(function(){var csheader = document.getElementsByClassName('cs-header')[0];"
                        + "if(csheader){csheader.style.display = 'none';}"
                        + "})()";
                loadUrl(js);
            }
        }, 200);
    }

    public void removeMeituanTextJs() {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                String js = "javascript:(function(){var title = document.getElementsByTagName('title')[0];"
                        + "if(title){title.textContent='电影票'}"
                        + "})()";
                loadUrl(js);
            }
        }, 100);
    }

    /**
     * 检查html中是否含有视频相关元素
     */
    public void loadVideoJs(String html) {
        try {
            if (html.contains("video") || Jsoup.parse(html).select("embed").size() > 0
                    || Jsoup.parse(html).select("object").size() > 0 || Jsoup.parse(html).select("video").size() > 0) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取加载的网页的分享数据
     */
    public void getShareDataJs() {
        if (TextUtils.isEmpty(share_title) || TextUtils.isEmpty(share_content) || TextUtils.isEmpty(share_content_url) || TextUtils.isEmpty(share_imgurl)) {
            String js = "javascript:(function(){ var share_title = (document.getElementsByTagName('title'))[0].innerText;"
                    + "var share_url = document.location.href;"
                    + "var meta = document.getElementsByTagName('meta'),share_content;"
                    + "for(i=0;i<meta.length;i++){if( meta[i].name==\"description\"){share_content = meta[i].content;\t}"
                    + "if( !share_content ){share_content = share_title;}"
                    + "var pic = (document.getElementsByTagName('img'))[0].src"
                    + "}window.android.getShareData(share_title,share_url,share_content,pic);"
                    + "})()";
            loadUrl(js);
        }
    }

    ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * 系统调用打开图片选择
     */
    private void openFileChooserOfSystem(ValueCallback<Uri> uploadMsg) {
        if ("0".equals(mRemoveInputfileEvent)) {
            return;
        }
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), 14);
    }


    /**
     * 系统调用打开文件方法
     */
    private void openFileChooserOfSystem3(ValueCallback<Uri> uploadMsg) {
        if ("0".equals(mRemoveInputfileEvent)) {
            return;
        }
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "File Browser"), 14);
    }

    /**
     * 申请相机权限后按接受的类型显示选择框
     */
    private void openFileChooserOfSystem5(ValueCallback<Uri[]> filePathCallback, final String[] types) {
        if ("0".equals(mRemoveInputfileEvent)) {
            return;
        }
        mUploadCallbackAboveL = filePathCallback;
        String[] permissions = com.zenbefen.android.util.rom.PermissionUtil.getCameraPermission();

        webViewPermission.requestWebPermission(18, permissions, new IWebViewPermissionCallBack() {
            @Override
            public void callback(boolean isGrant) {
                if (isGrant) {
                    if (types.length == 1 && (types[0].contains("video") || types[0].contains("audio") || types[0].contains("image"))) {
                        if (types[0].contains("video")) {
                            showSystemVideoDialog();
                        } else if (types[0].contains("audio")) {
                            showSystemAudioDialog();
                        } else if (types[0].contains("image")) {
                            showSystemPicDialog();
                        } else {
                            showSystemDialog();
                        }
                    } else {
                        showSystemDialog();
                    }
                }
            }

        });
    }

    /**
     * 调用摄像机
     */
    private void take() {
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        Uri imageUri = Uri.fromFile(file);
        List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = mContext.getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            cameraIntents.add(intent);
        }

        final Intent i;
        i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");

        final Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        startActivityForResult(chooserIntent, 14);
    }

    /**
     * 显示文件选择的dialog
     */
    private void showSystemDialog() {
        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_file), mContext.getResources().getStringArray(R.array.select_files_item),
                null, new MMAlert.OnAlertSelectId() {

                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                takePic();
                                break;
                            case 1:
                                takeVideo();
                                break;
                            case 2:
                                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                i.addCategory(Intent.CATEGORY_OPENABLE);
                                i.setType("*/*");
                                startActivityForResult(Intent.createChooser(i, "File Chooser"), 14);
                                break;
                            default:
                                cancelCallback();
                                break;
                        }
                    }
                }, new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface arg0) {
                        cancelCallback();
                    }
                });
    }

    /**
     * 显示图片资源选择弹出框
     */
    private void showSystemPicDialog() {
        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_file), mContext.getResources().getStringArray(R.array.select_img_item),
                null, new MMAlert.OnAlertSelectId() {

                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                takePic();
                                break;
                            case 1:
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_GET_CONTENT);
                                    intent.setType("image/*");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                    startActivityForResult(intent, 14);
                                } catch (Exception e) {
                                    ToastUtil.showToast(mContext, mContext.getString(R.string.no_support_the_function));
                                }
                                break;
                            default:
                                cancelCallback();
                                break;
                        }
                    }
                }, new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface arg0) {
                        cancelCallback();
                    }
                });
    }

    /**
     * 显示视频选择的dialog
     */
    private void showSystemVideoDialog() {
        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_file), mContext.getResources().getStringArray(R.array.select_video_item),
                null, new MMAlert.OnAlertSelectId() {

                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                takeVideo();
                                break;
                            case 1:
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_GET_CONTENT);
                                    intent.setType("video/*");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivityForResult(intent, 14);
                                } catch (Exception e) {
                                    ToastUtil.showToast(mContext, mContext.getString(R.string.no_support_the_function));
                                }
                                break;
                            default:
                                cancelCallback();
                                break;
                        }
                    }
                }, new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface arg0) {
                        cancelCallback();
                    }
                });
    }

    private void showSystemAudioDialog() {
        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_file), mContext.getResources().getStringArray(R.array.select_audio_item),
                null, new MMAlert.OnAlertSelectId() {

                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                takeVideo();
                                break;
                            case 1:
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_GET_CONTENT);
                                    intent.setType("audio/*");
                                    startActivityForResult(Intent.createChooser(intent, "File Chooser"), 14);
                                } catch (Exception e) {
                                    ToastUtil.showToast(mContext, mContext.getString(R.string.no_support_the_function));
                                }
                                break;
                            default:
                                cancelCallback();
                                break;
                        }
                    }
                }, new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface arg0) {
                        cancelCallback();
                    }
                });

    }

    /**
     * 调拍摄视频
     */
    private void takeVideo() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            startActivityForResult(intent, 16);
        } catch (Exception e) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.no_support_the_function));
        }
    }

    /**
     * 调用拍照程序获取图片
     */
    private void takePic() {
        try {
            String path = ImageCaptureUtil.getPicSavePath(mContext);
            String name = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
            imgPath = path + name;
            startActivityForResult(ImageCaptureUtil.getCaptureIntent(mContext, path, name), 15);
        } catch (Exception e) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.no_support_the_function));
        }
    }

    /**
     * 获取表单中的数据
     */
    public void getFormValue(String formUrl) {
        if (TextUtils.isEmpty(formUrl)) {
            LogUtil.log("web", "反馈表单链接为空！");
            return;
        }
        if (!formUrl.startsWith("http://") && !formUrl.startsWith("https://")) {
            formUrl = "http://" + formUrl;
        }
        actionUrl = formUrl;
        loadUrl("javascript:(function(){" +
                "window.android.getSerializValue($('form').serialize())" +
                "})()");
    }

    /**
     * 提交反馈需要的表单值
     *
     * @param data 序列化后的表单参数
     */
    public void uploadFormData(String data) {
        final String url = actionUrl + "?" + data;
        //文件map集合
        HashMap<String, Object> fileParams = new HashMap<>();
        for (String key : fileMap.keySet()) {
            fileParams.put(key, new File(fileMap.get(key)));
        }

        DialogUtil.showProgress(mContext, "正在提交数据，请稍候...", false);

        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                DialogUtil.dismissProgress();
                if (!ValidateHelper.isHogeValidData(mContext, response))
                    return;
                response = response.replace("<script>", "").replace("</script>", "");
                loadUrl("javascript:(function(){" + response + "})()");
                if (response.contains("feedback_id")) {
                    mHandler.sendEmptyMessage(11);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                DialogUtil.dismissProgress();
                if (!Util.isConnected()) {
                    Message message = new Message();
                    message.what = 12;
                    message.obj = mContext.getString(R.string.no_connection);
                    mHandler.sendMessage(message);
                } else if (!TextUtils.isEmpty(errorInfo)) {
                    Message message = new Message();
                    message.what = 12;
                    message.obj = errorInfo;
                    mHandler.sendMessage(message);
                }
            }
        }, fileParams);
    }
}
