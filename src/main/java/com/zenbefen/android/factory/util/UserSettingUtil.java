/*
 * Backs a user-center settings screen. It binds checkboxes and radio groups to preferences kept in
 * a FinalDb table, in SharedPreferences and in global flags in Variable, and it routes to other
 * pages through Go2Util with the instance's sign as module name. It also runs the network actions
 * for check-in, avatar upload and logout. The avatar flow is a three-step sequence sharing the
 * avatarPath field: a pick method launches the camera or gallery for a result, goHandelAvatarFile
 * turns the returned image into a bitmap and saves it to avatarPath, and uploadPhoto posts that
 * file. Several methods cast the context to Activity or LifecycleOwner, so the instance must be
 * built with an Activity that forwards its onActivityResult here.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CheckInBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.UserInfoEditResultBean;
import com.zenbefen.android.factory.callback.LoginOutListener;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.file.UpDateInfoUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImagePathUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.SelectAvatarView;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.statistics.bean.StatsEventAttributeType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.file.FileHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONObject;

/**
 * One instance holds per-screen state (avatarPath, the check-in guard, the upload mode flag), so
 * the same instance must both launch an image pick and handle its result.
 */
public class UserSettingUtil {

    /**
     * Request codes passed to startActivityForResult; goHandelAvatarFile switches on them, so the
     * hosting Activity must hand its onActivityResult arguments back unchanged.
     */
    public static final int IMAGE_CAPTURE_CODE = 12; // 拍照
    public static final int IMAGE_CODE = 23; // 图库
    private Context mContext;
    private FinalDb fdb;
    /**
     * Set before launching the camera, or while handling a gallery result; the bitmap save and
     * uploadPhoto both read it, so it must be filled before those run.
     */
    public String avatarPath;// 头像选中后，保存图片的文件路径
    private UserBean infoBean;
    private SharedPreferenceService mSharedPreferenceService;
    private DataRequestUtil mDataRequestUtil;
    private String oldresponse;
    /**
     * In goHandelAvatarFile, picks between a second ImagePathUtil lookup and a direct MediaStore
     * query when the first lookup found no path.
     */
    private final boolean mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    private String sign;

    public UserSettingUtil(Context mContext, FinalDb fdb, SharedPreferenceService mSharedPreferenceService, String sign) {
        // An empty or null sign falls back to "user"; the value is the module name handed to every
        // Go2Util route and login call below.
        this.sign = TextUtils.isEmpty(sign) ? "user" : sign;
        this.fdb = fdb;
        this.mContext = mContext;
        this.mSharedPreferenceService = mSharedPreferenceService;
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
    }

    /**
     * 设置夜间模式
     */
    public void setNewsDetailNeight(CheckBox setting_neight) {
        // Starts unchecked when no "myStyleUrl" row exists; otherwise the stored text is converted
        // with false as the fallback.
        boolean isChecked = false;
        DBDetailBean dbDetailBean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, "myStyleUrl");
        if (dbDetailBean != null) {
            isChecked = ConvertUtils.toBoolean(dbDetailBean.getData(), false);
        }
        // The saved state is applied before the listener is attached, so restoring it neither
        // rewrites the row nor sends a report.
        setting_neight.setChecked(isChecked);
        setting_neight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Night mode is stored as the text "1" or "0" in the "myStyleUrl" row, and each
                // toggle is reported as a settings-menu event.
                String style = isChecked ? "1" : "0";
                Util.save(fdb, DBDetailBean.class, style, "myStyleUrl");
                UserCenterReportUtil.reportSettingMenu(mContext, "夜间模式设置", StatsEventAttributeType.set_night_model.getValue());
            }
        });
    }

    public void setNewsDetailFont(RadioGroup fontRadioGroup, final ISetFont listener) {

        String font = null;
        DBDetailBean dbDetailBean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, "myFontUrl");
        if (dbDetailBean != null) {
            font = dbDetailBean.getData();
        }
        // The default is the normal size: a missing row, null data or any value outside "0" to "3"
        // leaves font_normal_rb; e.g. stored "2" selects font_big_rb.
        int id = R.id.font_normal_rb;
        if (TextUtils.equals("0", font)) {
            id = R.id.font_small_rb;
        } else if (TextUtils.equals("1", font)) {
            id = R.id.font_normal_rb;
        } else if (TextUtils.equals("2", font)) {
            id = R.id.font_big_rb;
        } else if (TextUtils.equals("3", font)) {
            id = R.id.font_bigest_rb;
        }
        // With a listener, the stored text (possibly null) is handed over and the group is not
        // checked, so the caller must apply the selection itself.
        if (listener != null) {
            listener.setFont(font);
        } else {
            fontRadioGroup.check(id);
        }
        // Attached after the restore, so check(id) above does not save the value again.
        fontRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reverse of the mapping above: each button id writes its digit to "myFontUrl"; an
                // id that matches none saves nothing but is still reported.
                if (checkedId == R.id.font_small_rb)
                    Util.save(fdb, DBDetailBean.class, "0", "myFontUrl");
                if (checkedId == R.id.font_normal_rb)
                    Util.save(fdb, DBDetailBean.class, "1", "myFontUrl");
                if (checkedId == R.id.font_big_rb)
                    Util.save(fdb, DBDetailBean.class, "2", "myFontUrl");
                if (checkedId == R.id.font_bigest_rb)
                    Util.save(fdb, DBDetailBean.class, "3", "myFontUrl");
                UserCenterReportUtil.reportSettingMenu(mContext, "字体设置");
            }
        });

    }

    /**
     * Lets a caller receive the raw stored font code ("0" to "3", or null) instead of having the
     * radio group checked.
     */
    public interface ISetFont {
        void setFont(String font);
    }

    /***
     * 选择头像的弹出框
     */
    public void goSelectUserAvatar2(String title) {
        SelectAvatarView mSelectAvatarView = new SelectAvatarView(mContext, title);
        // The dialog width is 80% of Variable.WIDTH, truncated; e.g. a width of 1080 gives 864.
        Dialog dialog = MMAlert.showAlert(mContext, mSelectAvatarView, true, (int) (Variable.WIDTH * 0.8), FrameLayout.LayoutParams.WRAP_CONTENT);
        mSelectAvatarView.setOnAvatarSelectListener(new SelectAvatarView.OnAvatarSelectListener() {
            @Override
            public void onAvatarSelect(int which) {
                // In this dialog index 0 opens the gallery and index 1 the camera;
                // goSelectUserAvatar below uses the reverse order.
                switch (which) {
                    case 0:
                        Intent imageIntent = ImageCaptureUtil.getPicturePickIntent();// 调用系统图库
                        ((Activity) mContext).startActivityForResult(imageIntent, IMAGE_CODE);
                        break;
                    case 1:
                        // avatarPath is set to the target file before launching, so the
                        // IMAGE_CAPTURE_CODE branch of goHandelAvatarFile can load the photo from
                        // it; the file name is a yyyyMMdd_HHmmss timestamp plus ".jpg".
                        String savePath = ImageCaptureUtil.getPicSavePath(mContext);
                        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
                        avatarPath = savePath + fileName;
                        Intent intent = ImageCaptureUtil.getCaptureIntent(mContext, savePath, fileName);// 调用系统拍照
                        // If no camera app handles the intent, the exception is printed and
                        // nothing else happens; avatarPath keeps the new path.
                        try {
                            ((Activity) mContext).startActivityForResult(intent, IMAGE_CAPTURE_CODE);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                }

            }

            @Override
            public void goFinish() {
                dialog.dismiss();
            }
        });
    }


    public void goSelectUserAvatar() {
        // Two-option list whose indices follow the string order: index 0 is the camera and index 1
        // the album; any other index does nothing.
        MMAlert.showAlert(mContext, mContext.getResources().getString(R.string.update_head),
                new String[]{mContext.getResources().getString(R.string.user_take_camera), mContext.getResources().getString(R.string.user_choose_from_album)},
                null, new MMAlert.OnAlertSelectId() {

                    @Override
                    public void onClick(int which) {
                        switch (which) {
                            case 0:
                                String savePath = ImageCaptureUtil.getPicSavePath(mContext);
                                String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
                                avatarPath = savePath + fileName;
                                Intent intent = ImageCaptureUtil.getCaptureIntent(mContext, savePath, fileName);// 调用系统拍照
                                try {
                                    ((Activity) mContext).startActivityForResult(intent, IMAGE_CAPTURE_CODE);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1:
                                Intent imageIntent = ImageCaptureUtil.getPicturePickIntent();// 调用系统图库
                                ((Activity) mContext).startActivityForResult(imageIntent, IMAGE_CODE);
                                break;
                            default:
                                break;
                        }
                    }
                }
        );
    }

    /**
     * 处理拍完照的图
     */
    public void goHandelAvatarFile(final ImageView mHeadImg, int requestCode, int resultCode, Intent data, final UploadUserAvatarListener uploadUserAvatarListener, final boolean autoUpload) {
        // A result other than RESULT_OK, or an unknown request code, leaves imageBitmap null, so
        // nothing is saved or uploaded.
        Bitmap imageBitmap = null;
        ContentResolver resolver = mContext.getContentResolver();
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case IMAGE_CAPTURE_CODE:
                    // Camera result: the image is read from the avatarPath set before launch and
                    // scaled down by getSmallBitmap.
                    if (!TextUtils.isEmpty(avatarPath))
                        imageBitmap = BitmapCompressUtil.getSmallBitmap(avatarPath);
                    break;
                case IMAGE_CODE:
                    if (data != null) {
                        // A data Uri means a picked image; without one, the branch falls back to a
                        // bitmap carried in the "data" extra.
                        if (data.getData() != null) { // 照片
                            try {
                                Uri originalUri = data.getData();
                                String[] proj = {MediaStore.Images.Media.DATA};
                                if (originalUri != null && originalUri.toString().startsWith("file:///")) {
                                    avatarPath = data.getData().toString().split("///")[1];
                                } else {
                                    avatarPath = ImagePathUtil.getPath(mContext, originalUri);
                                    // When ImagePathUtil finds nothing, KitKat and later call it
                                    // again, while older releases query MediaStore's DATA column
                                    // through the cursor field; if that column is missing,
                                    // avatarPath stays empty.
                                    if (TextUtils.isEmpty(avatarPath)) {
                                        if (mIsKitKat) {
                                            avatarPath = ImagePathUtil.getPath(mContext, originalUri);
                                        } else {
                                            cursor = resolver.query(originalUri, proj, null, null, null);
                                            cursor.moveToFirst();
                                            int columnIndex = cursor.getColumnIndex(proj[0]);
                                            if (columnIndex >= 0) {
                                                avatarPath = cursor.getString(columnIndex);
                                            }
                                        }
                                    }
                                }
                                // Any exception while resolving or decoding is swallowed, which
                                // leaves imageBitmap null so nothing is saved.
                                if (!TextUtils.isEmpty(avatarPath))
                                    imageBitmap = BitmapCompressUtil.getSmallBitmap(avatarPath);
                            } catch (Exception e) {
                            } finally {
                                // Closes the cursor field whenever it is set, whether or not the
                                // block above threw.
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        } else { // 拍照
                            Bundle extras = data.getExtras();
                            // Bitmap from the "data" extra; avatarPath is not changed here, so the
                            // save below writes to whatever path the field already holds.
                            imageBitmap = (Bitmap) extras.get("data");
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // The save to avatarPath comes first, and the upload starts only from its success callback
        // and only with autoUpload, because uploadPhoto reads the file at avatarPath. A failed
        // save ends the flow silently.
        if (imageBitmap != null) {
            BitmapCompressUtil.saveBitmapToSD(avatarPath, imageBitmap, new BitmapCompressUtil.ISaveImageListener() {
                @Override
                public void success(String path) {
                    if (autoUpload) {
                        uploadPhoto(uploadUserAvatarListener, autoUpload);
                    }
                }

                @Override
                public void failed() {

                }
            });

        }
    }

    /**
     * 处理拍完照的图
     */
    public void goHandelAvatarFile(final ImageView mHeadImg, Bitmap imageBitmap, String load_filepath,
                                   final UploadUserAvatarListener uploadUserAvatarListener, final boolean autoUpload) {
        if (load_filepath.startsWith("file:///")) {
            avatarPath = load_filepath.split("///")[1];
        }
        if (imageBitmap != null) {
            // The preview is shown before saving, so it appears even if the save fails.
            mHeadImg.setImageBitmap(imageBitmap);
            BitmapCompressUtil.saveBitmapToSD(avatarPath, imageBitmap, new BitmapCompressUtil.ISaveImageListener() {
                @Override
                public void success(String path) {
                    if (autoUpload) {
                        uploadPhoto(uploadUserAvatarListener, autoUpload);
                    }
                }

                @Override
                public void failed() {

                }
            });

        }
    }

    /**
     * Each update-info method below packs the edit type and the serialized user bean under the
     * same two keys and differs only in the page name joined with sign.
     */
    public void goUpdateInfo2(UserBean infoBean, String type) {
        Bundle mBundle = new Bundle();
        mBundle.putString("type", type);
        mBundle.putSerializable("bean", infoBean);
        Go2Util.goTo(mContext, Go2Util.join(sign, "UpdateInfoForWX", null), "", "", mBundle);
    }

    public void goUpdateInfoNew(UserBean infoBean, String type) {
        Bundle mBundle = new Bundle();
        mBundle.putString("type", type);
        mBundle.putSerializable("bean", infoBean);
        Go2Util.goTo(mContext, Go2Util.join(sign, "UpdateInfo", null), "", "", mBundle);
    }

    public void goUpdateInfo14(UserBean infoBean, String type) {
        Bundle mBundle = new Bundle();
        mBundle.putString("type", type);
        mBundle.putSerializable("bean", infoBean);
        Go2Util.goTo(mContext, Go2Util.join(sign, "ModUserCenterStyle14UpdateInfo", null), "", "", mBundle);
    }

    public void goUpdateInfoForFlagShip(UserBean infoBean, String type) {
        Bundle mBundle = new Bundle();
        mBundle.putString("type", type);
        mBundle.putSerializable("bean", infoBean);
        Go2Util.goTo(mContext, Go2Util.join(sign, "ModUserCenterStyle1UpdateInfo", null), "", "", mBundle);
    }

    /**
     * Logged-out users are sent to login and the invite page is not opened; goOldInvite follows
     * the same rule.
     */
    public void goInvite() {
        if (!MemberManager.isUserLogin()) {
            LoginUtil.getInstance(mContext).goLogin(sign, null);
            return;
        }
        Go2Util.goTo(mContext, Go2Util.join(sign, "InvitePersonNew", null), "", "", null);
    }

    public void goOldInvite() {
        if (!MemberManager.isUserLogin()) {
            LoginUtil.getInstance(mContext).goLogin(sign, null);
            return;
        }
        Go2Util.goTo(mContext, Go2Util.join(sign, "InvitePerson", null), "", "", null);
    }

    /**
     * 设置2g/3g/wifi状态下不加载图片
     */
    public void setNoWifiNoPic(CheckBox setting_nowifi) {
        // Flips the global flag whatever state the box shows, persists it under "No_Wifi_No_Pic",
        // then sets the box to match, so each call is one toggle.
        Variable.NO_WIFI_NO_PIC = !Variable.NO_WIFI_NO_PIC;
        mSharedPreferenceService.put("No_Wifi_No_Pic", Variable.NO_WIFI_NO_PIC);
        setting_nowifi.setChecked(Variable.NO_WIFI_NO_PIC);
    }

    /**
     * 设置2g/3g/wifi状态下不加载3g以上的视频
     */
    public void setNoWifiNoVideo(CheckBox setting_nowifi) {
        // The same toggle against "IS_USE_4G" with a default of false, so the first call stores
        // true.
        boolean isChecked = !mSharedPreferenceService.get("IS_USE_4G", false);
        mSharedPreferenceService.put("IS_USE_4G", isChecked);
        setting_nowifi.setChecked(isChecked);
    }

    /**
     * 设置推送开关
     */
    public void setPushSwitcher2(final CheckBox setting_push) {
        setting_push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // PushUtil.setPushType decides the new state; the box is then forced to
                // Variable.IS_RECEIVE_NOTIFY, which can differ from what the tap set.
                PushUtil.setPushType(mContext);
                if (Variable.IS_RECEIVE_NOTIFY) {
                    buttonView.setChecked(true);
                } else {
                    buttonView.setChecked(false);
                }
                UserCenterReportUtil.reportSettingMenu(mContext, "推送设置", StatsEventAttributeType.set_push.getValue());
            }
        });
    }

    /**
     * 设置剪切板开关
     */
    public void setClipboardSwitch(final CheckBox setting_clipboard) {
        setting_clipboard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Persists through the SharedPreferenceService obtained from BaseApplication under
                // Constants.SP_READ_CLIPBOARD, not through the injected mSharedPreferenceService.
                Variable.IS_CLIPBOARD_OPEN = isChecked;
                SharedPreferenceService.getInstance(BaseApplication.getInstance())
                        .put(Constants.SP_READ_CLIPBOARD, isChecked);
            }
        });
    }

    /**
     * 去往关于我们
     */
    public void goAboutUs() {
        Bundle b = new Bundle();
        // The about, report and activity-points routes share the "About" page and differ only in
        // ABOUT_TYPE: "0", "8" and "2".
        b.putString("ABOUT_TYPE", "0");
        Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", b);
    }

    /**
     * 去往举报
     */
    public void goJubao() {
        Bundle b = new Bundle();
        b.putString("ABOUT_TYPE", "8");
        Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", b);
    }

    /**
     * 点击头像去往用户中心个人页
     */
    public void goPersonalCentre(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", userId);
        Go2Util.goTo(mContext, Go2Util.join(sign, "ModUserCenterStyle14Personal", null), "", "", bundle);
    }

    /**
     * 去往每日图片页
     */
    public void goDailyPicture() {
        Go2Util.startDetailActivity(mContext, sign, "ModUserCenterStyle14DailyPicture", null, null);
    }

    /**
     * 检测新版本
     */
    public void goCheckUpdate() {
        UpDateInfoUtil.checkUpdate(mContext, null, true);
    }

    /**
     * 评分
     */
    public void goScoreAction() {
        try {
            // Opens the store listing for this package through the market: scheme. NEW_TASK lets
            // the start work from a non-Activity context, and a missing store app is printed, not
            // thrown.
            Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(goToMarket);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用指南
     */
    public void goGuide() {
        Go2Util.goTo(mContext, Go2Util.join(sign, "Guide", null), "", "", null);
    }

    // ================================推荐给朋友================================
    public void goRecommendPersonActivity() {
        // A configured recommendUserLink wins and is opened even for logged-out users; only
        // without it is login required.
        String url = ConfigureUtils.getUrl(ConfigureUtils.config_map, "baseset/recommendUserLink");
        if (!TextUtils.isEmpty(url)) {
            Go2Util.goTo(mContext, "", url, "", null);
            return;
        }
        if (!MemberManager.isUserLogin()) {
            Go2Util.goLoginActivity(mContext, sign);
        } else {
            Go2Util.goTo(mContext, Go2Util.join(sign, "ModUserCenterRecommendPerson", null), "", "", null);
        }
    }

    /**
     * 分享 不带自定义分享内容
     */
    public void goRecommendbyShare() {

        String title = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/recommend_words", "");
        String content = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/recommend_words_brief", "");
        String content_new = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/recommend_brief", "");

        try {
            // A title of the form "A&&B" splits into title "A" and content "B"; a non-empty
            // recommend_brief then replaces the content in every case.
            if (!Util.isEmpty(title) && title.contains("&&")) {
                String[] mTitleArr = title.split("&&");
                if (mTitleArr.length > 0)
                    title = mTitleArr[0];
                if (mTitleArr.length > 1)
                    content = mTitleArr[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(content_new))
            content = content_new;
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("content_url", Variable.SHARE_URL_DEFAULT);
        bundle.putString("module", sign);
        Go2Util.goShareActivity(mContext, sign, bundle, JsonUtil.getShareMap(null));

    }

    /**
     * 分享 带自定义分享内容
     */
    public void goRecommendbyShare(Map<String, String> module_data) {
        String sharePage = ConfigureUtils.getMultiValue(module_data, "attrs/inviterUserUrl", "");
        // Opens the inviter page only when it is configured and Variable.HAS_INVITATIONCODE is
        // set; otherwise it falls back to the plain share.
        if (!TextUtils.isEmpty(sharePage) && Variable.HAS_INVITATIONCODE) {
            Go2Util.goTo(mContext, "", sharePage, null, null);
        } else {
            goRecommendbyShare();
        }
    }

    public void goRecommendbyMessage() {
        // Uses the recommend_words text as both title and content, without the "&&" split done in
        // goRecommendbyShare.
        String title = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/recommend_words", "");
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", title);
        bundle.putString("content_url", Variable.SHARE_URL_DEFAULT);
        bundle.putString("module", sign);
        Go2Util.goShareActivity(mContext, sign, bundle, JsonUtil.getShareMap(null));

    }

    /**
     * 获取技术支持方
     */
    public void getTechnicalSupport(TextView setting_support_name) {
        setting_support_name.setText(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/technical_support", ""));
    }

    /**
     * 获取版本号
     */
    public void getVersion(boolean hasVersionName, TextView setting_version_name) {
        if (hasVersionName) {
            Util.setVisibility(setting_version_name, View.VISIBLE);
            // The shown text is app_name, the version label string and the version name joined
            // with no separator.
            setting_version_name.setText(ConfigureUtils.config_map.get("app_name") + mContext.getResources().getString(R.string.user_android_version) + Util.getVersionName(mContext));
        } else {
            Util.setVisibility(setting_version_name, View.GONE);
        }
    }

    /**
     * 清理缓存
     */
    public void clearCacheSize(final TextView setting_clear_cache_size) {
        // Without storage a toast is shown and nothing is cleared; a null view also skips the
        // clearing.
        if (!Util.hasStorage()) {
            showToast(R.string.no_sdcard, 0);
            return;
        }
        if (setting_clear_cache_size != null) {
            CacheUtil.cacheClear(setting_clear_cache_size, true);
        }

    }

    /**
     * 获取缓存大小
     */
    public void getCacheSize(final TextView setting_clear_cache_size) {
        // Measured one second later on the handler: the size of the image-loader cache folder is
        // shown, with "0Byte" rewritten as "0.0M".
        Util.getHandler(mContext).postDelayed(new Runnable() {

            @Override
            public void run() {
                String cachePath = FilePathUtil.getImageCachePath() + File.separator + HGLImageLoader.getCacheDir() + File.separator;
                String cacheSize = FileHelper.getFileSize(new File(cachePath));
                if (TextUtils.equals("0Byte", cacheSize)) {
                    cacheSize = "0.0M";
                }
                setting_clear_cache_size.setText(cacheSize);
            }
        }, 1000);
    }

    /**
     * 退出登录
     */
    public void goLoginOut(final LoginOutExtraActionListener mLoginOutExtraActionListener) {
        // The logout runs only from the confirm button; cancel does nothing.
        MMAlert.showAlert(mContext, null, mContext.getResources().getString(R.string.user_exit_login),
                mContext.getResources().getString(R.string.user_tips), null, null, new MMAlert.OnDialogClick() {
                    @Override
                    public void onOkListener(String content) {
                        loginOut(mLoginOutExtraActionListener);
                    }

                    @Override
                    public void onCancelListener(EditText editText) {
                    }

                    @Override
                    public void onClickPreListener(EditText editText) {
                    }
                }, true);
    }

    /**
     * 退出登录2
     *
     * @param isLogoutNet 是否联网退出
     */
    public void goLoginOut(final LoginOutExtraActionListener mLoginOutExtraActionListener, final Map<String, String> api_data, final boolean isLogoutNet) {
        MMAlert.showAlert(mContext, null, mContext.getResources().getString(R.string.user_exit_login),
                mContext.getResources().getString(R.string.user_tips), null, null, new MMAlert.OnDialogClick() {
                    @Override
                    public void onOkListener(String content) {
                        // With isLogoutNet, the local logout waits for logoutNet's success
                        // callback; if the server call fails, logoutNet shows an error and the
                        // user stays logged in locally.
                        if (isLogoutNet) {
                            logoutNet(mContext, api_data, new LogoutListener() {
                                @Override
                                public void success() {
                                    loginOut(mLoginOutExtraActionListener);
                                }
                            });
                        } else {
                            loginOut(mLoginOutExtraActionListener);
                        }
                    }

                    @Override
                    public void onCancelListener(EditText editText) {
                    }

                    @Override
                    public void onClickPreListener(EditText editText) {
                    }
                }, true);
    }

    /**
     * 活跃度如何获取活跃点
     */
    public void goAboutUsForUserLevel() {
        Bundle b = new Bundle();
        b.putString("ABOUT_TYPE", "2");
        Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", b);
    }


    /**
     * 退出登录
     */
    public void loginOut(final LoginOutExtraActionListener mLoginOutExtraActionListener) {
        // The extra action runs only after LoginBaseUtil reports success, and only if a listener
        // was given.
        LoginBaseUtil.loginOut(mContext, true, new LoginOutListener() {
            @Override
            public void loginOutSuccess() {
                if (mLoginOutExtraActionListener != null)
                    mLoginOutExtraActionListener.loginOutExtraAction();
            }
        });
    }


    /**
     * 签到
     */
    public void goCheckIn(int isSign) {
        // Defaults: no button to restyle, a signed alpha of 0.3 and no callback.
        goCheckIn(isSign, null, 0.3f, null);
    }

    public void goCheckIn(int isSign, final TextView user_center_checkin_tv, final CheckInActionListener mCheckInActionListener) {
        goCheckIn(isSign, user_center_checkin_tv, 0.3f, mCheckInActionListener);
    }

    /***
     * @param isSign   签到与否
     * @param user_center_checkin_tv 签到按钮
     * @param signedAlpha  签订之后的透明度
     * @param mCheckInActionListener  签到后的回调
     */
    public void goCheckIn(int isSign, final TextView user_center_checkin_tv, float signedAlpha, final CheckInActionListener mCheckInActionListener) {
        // isSign 0 means not yet signed. The request starts only then and only while no other
        // check-in is pending; otherwise the "already signed" toast shows and the button gets the
        // signed text, signedAlpha and white text.
        if (!MemberManager.isUserLogin()) {
            Go2Util.goLoginActivity(mContext, sign);
        } else if (isSign == 0 && userCanCheckIn) {
            checkInBase(user_center_checkin_tv, mCheckInActionListener);
        } else {
            showToast(mContext.getResources().getString(R.string.checkin_already), 100);
            if (user_center_checkin_tv != null) {
                user_center_checkin_tv.setText(mContext.getResources().getString(R.string.user_signed));
                user_center_checkin_tv.setAlpha(signedAlpha);
                user_center_checkin_tv.setTextColor(Color.parseColor("#ffffff"));
            }
        }
    }

    /**
     * Both toast helpers pass 0 as the third argument along with the caller's level (0, 100 or 101
     * in this class).
     */
    private void showToast(String msg, int level) {
        CustomToast.showToast(mContext, msg, 0, level);

    }

    private void showToast(int msg, int level) {
        CustomToast.showToast(mContext, msg, 0, level);
    }

    /**
     * Cleared before a check-in or sign-in request and set again in both the success and error
     * callbacks, so taps while a request is pending send no second request.
     */
    private boolean userCanCheckIn = true;

    private void checkInBase(final TextView user_center_checkin_tv, final CheckInActionListener mCheckInActionListener) {

        String api_userInfo_checkIn = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_membersign");
        // Cleared before posting, so taps during the request fall into the "already signed" branch
        // of goCheckIn and goSignIn.
        userCanCheckIn = false;
        mDataRequestUtil.post(api_userInfo_checkIn, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String responseContent) {
                userCanCheckIn = true;
                // Only a response that passes isHogeValidData is parsed; that call gets the
                // sign-in error text as its message.
                if (ValidateHelper.isHogeValidData(mContext, responseContent, mContext.getResources().getString(R.string.user_signed_error))) {
                    try {
                        CheckInBean checkInBean = JsonUtil.getCheckInBean(responseContent);
                        // A non-empty goTo link is opened whatever the status. Status "1" counts
                        // as signed in; any other status, or an exception while parsing, shows the
                        // error toast.
                        if (checkInBean != null && !TextUtils.isEmpty(checkInBean.getGoTo())) {
                            Go2Util.goTo(mContext, null, checkInBean.getGoTo(), null, null);
                        }
                        if (checkInBean != null && "1".equals(checkInBean.getStatus())) {
                            ShareCallBack.showScoreAnimofCenterText(mContext, checkInBean.getCredit1(), checkInBean.getLasted(), "", 0, true);
                            if (user_center_checkin_tv != null) {
                                user_center_checkin_tv.setText(mContext.getResources().getString(R.string.user_signed));
                                // A successful check-in always uses alpha 0.3 here, not the
                                // signedAlpha passed to goCheckIn.
                                user_center_checkin_tv.setAlpha(0.3f);
                                user_center_checkin_tv.setTextColor(Color.parseColor("#ffffff"));
                            }
                            UserCenterReportUtil.reportUCenterMenu(mContext, sign, "签到", "click_sign_in", "");
                            if (mCheckInActionListener != null) {
                                mCheckInActionListener.checkInAction();
                            }

                        } else {
                            showToast(R.string.user_signed_error, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(R.string.user_signed_error, 0);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorStatus) {
                userCanCheckIn = true;
                // Two toasts in a row: the connectivity message, then the sign-in error at level
                // 101.
                if (!Util.isConnected()) {
                    showToast(mContext.getResources().getString(R.string.no_connection), 0);
                } else {
                    showToast(mContext.getResources().getString(R.string.error_connection), 0);
                }
                showToast(R.string.user_signed_error, 101);
            }
        }, null);

    }

    /**
     * The same gate as goCheckIn, but it calls signInAction, restyles with alpha 0.5 only, and
     * passes unit on for the score animation.
     */
    public void goSignIn(int isSign, final TextView user_center_signin_tv, String unit, final CheckInActionListener mCheckInActionListener) {
        if (!MemberManager.isUserLogin()) {
            Go2Util.goLoginActivity(mContext, sign);
        } else if (isSign == 0 && userCanCheckIn) {
            signInAction(user_center_signin_tv, unit, mCheckInActionListener);
        } else {
            showToast(mContext.getResources().getString(R.string.checkin_already), 100);
            if (user_center_signin_tv != null) {
                user_center_signin_tv.setText(mContext.getResources().getString(R.string.user_signed));
                user_center_signin_tv.setAlpha(0.5f);
            }
        }
    }

    /***
     * 签到动作
     */
    private void signInAction(final TextView user_center_checkin_tv, final String unit, final CheckInActionListener mCheckInActionListener) {
        userCanCheckIn = false;
        String api_userInfo_checkIn = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_membersign");
        // Uses request rather than post and isValidData with false. Every failure is reported
        // through the failed score animation rather than an error toast.
        mDataRequestUtil.request(api_userInfo_checkIn, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String responseContent) {
                userCanCheckIn = true;
                try {
                    if (ValidateHelper.isValidData(mContext, responseContent, false)) {
                        CheckInBean checkInBean = JsonUtil.getCheckInBean(responseContent);
                        if (checkInBean != null && "1".equals(checkInBean.getStatus())) {

                            ShareCallBack.showScoreAnimofCenterText(mContext, checkInBean.getCredit1(), unit, true);
                            if (user_center_checkin_tv != null) {
                                user_center_checkin_tv.setText(mContext.getResources().getString(R.string.user_signed));
                                user_center_checkin_tv.setAlpha(0.5f);
                            }
                            if (mCheckInActionListener != null) {
                                mCheckInActionListener.checkInAction();
                            }

                        } else {
                            ShareCallBack.showScoreAnimofCenterText(mContext, "", "", false);
                        }
                    } else {
                        ShareCallBack.showScoreAnimofCenterText(mContext, "", "", false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ShareCallBack.showScoreAnimofCenterText(mContext, "", "", false);
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorStatus) {
                userCanCheckIn = true;
                // Only a lost connection adds a toast; the failure animation always follows.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                ShareCallBack.showScoreAnimofCenterText(mContext, "", "", false);

            }
        });
    }

    /**
     * 上传头像
     */
    public void uploadPhoto(final UploadUserAvatarListener uploadUserAvatarListener, boolean auto) {
        // Without a saved avatarPath or a connection nothing is sent; the no-connection case also
        // shows a toast.
        if (TextUtils.isEmpty(avatarPath)) {
            return;
        }
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
            return;
        }

        // The progress dialog is shown only for automatic uploads, but it is dismissed in every
        // callback.
        if (auto) {
            DialogUtil.showProgress(mContext, ResourceUtils.getString(R.string.user_upload_avatar), true);
        }

        try {
            HashMap<String, Object> data = new HashMap<String, Object>();
            // The access token always goes in the form. isXinHuaShe switches the file key to
            // "file" and the endpoint to the base-info update, with usernumber appended from the
            // stored login_token; otherwise the key is "avatar" on the avatar endpoint.
            data.put("access_token", Variable.SETTING_USER_TOKEN);

            String api_userInfo_uploadPhoto;
            if (isXinHuaShe) {
                data.put("file", new File(avatarPath));
                api_userInfo_uploadPhoto = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_update_baseinfo")
                        + "&usernumber=" + SharedPreferenceService.getInstance(mContext).get("login_token", "");
            } else {
                data.put("avatar", new File(avatarPath));
                api_userInfo_uploadPhoto = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_update_avatar");
            }


            // In XY-member mode the form and URL built above are not used. XYUpdateUserInfoHelper
            // uploads avatarPath and reports through a LiveData observed with mContext as
            // lifecycle owner, so the context must implement LifecycleOwner; a failed cast ends in
            // the outer catch before anything is sent.
            if (Variable.USE_XY_MEMBER) {
                MutableLiveData<UserInfoEditResultBean> uploadAvatarLiveData = new MutableLiveData<>();
                uploadAvatarLiveData.observe((LifecycleOwner) mContext, new Observer<UserInfoEditResultBean>() {
                    @Override
                    public void onChanged(UserInfoEditResultBean userInfoEditResultBean) {
                        DialogUtil.dismissProgress();
                        if (userInfoEditResultBean != null) {
                            // A true result calls back with null; a false result shows the bean's
                            // error text, and a null bean shows the generic error.
                            if (userInfoEditResultBean.isResult()) {
                                if (uploadUserAvatarListener != null) {
                                    uploadUserAvatarListener.uploadUserAvatar(null);
                                }
                            } else {
                                showToast(userInfoEditResultBean.getError_msg(), 101);
                            }
                        } else {
                            showToast(R.string.user_upload_avatar_error, 101);
                        }
                    }
                });
                XYUpdateUserInfoHelper.uploadAvatar(avatarPath, uploadAvatarLiveData);
            } else {
                mDataRequestUtil.post(api_userInfo_uploadPhoto, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String t) {
                        DialogUtil.dismissProgress();
                        if (TextUtils.isEmpty(t)) {
                            showToast(R.string.user_upload_avatar_error, 101);
                        } else {
                            try {
                                // A body containing both "ErrorCode" and "ErrorText" is treated as
                                // an error. ErrorText is shown if present, else ErrorCode, else
                                // the generic message, and the listener is not called.
                                if (t.contains("ErrorCode") && t.contains("ErrorText")) {
                                    JSONObject object = new JSONObject(t);
                                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(object, "ErrorText"))) {
                                        showToast(JsonUtil.parseJsonBykey(object, "ErrorText"), 101);
                                    } else if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(object, "ErrorCode"))) {
                                        showToast(JsonUtil.parseJsonBykey(object, "ErrorCode"), 101);
                                    } else {
                                        showToast(R.string.user_upload_avatar_error, 101);
                                    }
                                    return;
                                }
                                // Normally the first parsed bean updates the member cache, and a
                                // credit award is animated unless the copywriting credit is empty,
                                // "false" or "0". In isXinHuaShe mode the user info is fetched
                                // again instead. An exception here is printed and skips the
                                // listener.
                                if (!isXinHuaShe) {
                                    List<UserBean> beans = JsonUtil.getSettingList(t);
                                    UserBean bean = beans.get(0);
                                    if (bean != null) {
                                        MemberManager.onUserInfoUpdate(mContext, bean);
                                        if (!TextUtils.isEmpty(bean.getCopywriting_credit()) && !"false".equals(bean.getCopywriting_credit()) && !"0".equals(bean.getCopywriting_credit())) {
                                            ShareCallBack.showScoreAnimofCenterText(mContext, bean.getCopywriting_credit(), "", 0, true);
                                        }
                                    }
                                }

                                if (isXinHuaShe) {
                                    Util.getXinHuaUserInfo(mContext, null);
                                }

                                // The listener receives the raw response text.
                                if (uploadUserAvatarListener != null) {
                                    uploadUserAvatarListener.uploadUserAvatar(t);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String errorStatus) {
                        DialogUtil.dismissProgress();
                        showToast(R.string.user_upload_avatar_error, 101);
                    }
                }, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the raw upload response, or null in XY-member mode.
     */
    public interface UploadUserAvatarListener {
        void uploadUserAvatar(String result);
    }

    /**
     * Called after a successful check-in or sign-in.
     */
    public interface CheckInActionListener {
        void checkInAction();
    }

    /**
     * Extra work run after the local logout succeeds.
     */
    public interface LoginOutExtraActionListener {
        void loginOutExtraAction();
    }

    /**
     * Called only when the server accepts the logout.
     */
    public interface LogoutListener {
        void success();
    }

    /**
     * Static, so it works without an instance. mContext must be an Activity, because every failure
     * path casts it for ValidateHelper.
     */
    public static void logoutNet(final Context mContext, Map<String, String> api_data, final LogoutListener logoutListener) {

        if (Variable.USE_XY_MEMBER) {
            // In XY-member mode any successful response counts as logged out; the post carries an
            // empty form.
            String api_userInfo_logout = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/xy_authSignOut");
            DataRequestUtil.getInstance(mContext).post(api_userInfo_logout, new HGLNet.SuccessResponseListener() {
                        @Override
                        public void successResponse(String response) {
                            if (logoutListener != null) {
                                logoutListener.success();
                            }
                        }
                    }, new HGLNet.ErrorResponseListener() {
                        @Override
                        public void errorResponse(String errorStatus) {
                            ValidateHelper.showFailureError((Activity) mContext, errorStatus);
                        }
                    }, new HashMap<String, Object>()
            );
        } else {
            String api_userInfo_logout = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/logout");
            DataRequestUtil.getInstance(mContext).request(api_userInfo_logout, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String responseContent) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseContent);
                        String error_code = jsonObject.has("error_code") ? jsonObject.optString("error_code") : "";
                        String data = jsonObject.has("data") ? jsonObject.optString("data", "") : "";
                        String message = jsonObject.has("message") ? jsonObject.optString("message", "") : "";
                        // Logout succeeds when error_code is "0" or data is "success"; e.g.
                        // {"error_code":"1","message":"x"} shows "x". A body that is not JSON
                        // shows the exit_login_fail string.
                        if (TextUtils.equals("0", error_code) || TextUtils.equals(data, "success")) {
                            if (logoutListener != null) {
                                logoutListener.success();
                            }
                        } else {
                            ValidateHelper.showFailureError((Activity) mContext, message);
                        }
                    } catch (Exception e) {
                        ValidateHelper.showFailureError((Activity) mContext, Util.getString(R.string.exit_login_fail));
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String errorStatus) {
                    ValidateHelper.showFailureError((Activity) mContext, errorStatus);
                }
            });
        }
    }

    /**
     * Holds the MediaStore query opened in goHandelAvatarFile so that method's finally block can
     * close it.
     */
    private Cursor cursor;

    private String imgField = "";

    public void setImageField(String imgField) {
        this.imgField = imgField;
    }

    /**
     * Chooses the upload form key, the endpoint and the refresh after upload in uploadPhoto; false
     * unless set.
     */
    private boolean isXinHuaShe = false;

    public void setXinHuaShe(boolean xinHuaShe) {
        isXinHuaShe = xinHuaShe;
    }
}
