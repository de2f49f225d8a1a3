/*
 * Shows a full-width sheet where the signed-in user views, changes or resets the anonymous
 * nickname and avatar for the module named by the "sign" extra. onCreate reads sign, loads that
 * module's api map, wires the views and then fetches the current custom nickname to fill the edit
 * field and avatar. Tapping the avatar asks for camera permission and then opens a chooser that
 * starts the gallery or camera for a result; onActivityResult hands the result to
 * goHandelAvatarFile, which stores a local file path in avatarPath and shows a preview. Confirm
 * posts the nickname plus that file, reset calls a separate endpoint, and cancel, outside touch,
 * the back key and a successful save all leave through goBack.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle6.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.AppLanguageUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ImageCaptureUtil;
import com.zenbefen.android.factory.util.Spot6JsonUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ImagePathUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.Spot6SelectAvatarView;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request methods build their urls from api_data, so getIntentData must run before
 * initCustomNickname or any click handler sends a request.
 */
public class ModSpotStyle6CreateAnonymousActivity extends BaseFragmentActivity {

    private TextView mNickConfirmTv;
    private TextView mNickCancleTv;
    private EditText mNickNameEt;
    private TextView mNickNameTv;
    private CircleImageView mNickAvatarIv;
    private Context mContext;

    /**
     * The two request codes tell goHandelAvatarFile whether a result came from the gallery picker
     * or the camera.
     */
    private final int IMAGE_CAPTURE_CODE = 12;
    private final int IMAGE_CODE = 23;
    /**
     * Local file of the chosen avatar; while it is empty, setNickname sends no file part.
     */
    private String avatarPath;// 存放图片地址
    /**
     * Holds the directory and then the full target file while a camera capture is pending; the
     * camera result reads the image back from this path.
     */
    private String capturePath;
    /**
     * Only the pre-KitKat gallery branch sets this, and its finally block closes it.
     */
    private Cursor cursor;
    /**
     * Picks the path-resolution strategy for gallery URIs, with API 19 as the threshold.
     */
    private final boolean mIsKitKat = Build.VERSION.SDK_INT >= 19;
    private String nickName;
    private boolean mIsShowAnonymousButton;
    private String sign;
    /**
     * Endpoint map taken from the module's "api" entry; null when no module data exists for sign.
     */
    private Map<String, String> api_data;
    /**
     * Stays null until the first nickname fetch succeeds, so reset only clears the bean after
     * that.
     */
    private UserBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The slide-in from the bottom pairs with the slide-out that goBack sets.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        setContentView(R.layout.spot6_create_anonymous_layout);
        // Runs after setContentView so the window attributes apply to the inflated sheet.
        setFullScreen();
        getIntentData();
        initViews();
        initCustomNickname();
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the app's chosen language is used when resources are resolved.
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase));
    }

    private void setFullScreen() {
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Only the width is set, to the display width; the window keeps its height.
        params.width = display.getWidth();
        getWindow().setAttributes(params);
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getBundleExtra("extra");
        // Without an "extra" bundle, sign falls back to an empty string and the module lookup uses
        // that value.
        sign = bundle != null ? bundle.getString("sign") : "";
        Map<String, String> map = ConfigureUtils.getModuleData(sign);
        api_data = map != null ? ConfigureUtils.toMap(map.get("api")) : null;
    }

    private void initViews() {
        mNickConfirmTv = (TextView) findViewById(R.id.nick_confirm_tv);
        mNickCancleTv = (TextView) findViewById(R.id.nick_cancle_tv);
        mNickNameTv = (TextView) findViewById(R.id.nick_name_tv);
        mNickAvatarIv = (CircleImageView) findViewById(R.id.nick_avatar_iv);
        mNickCancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        mNickConfirmTv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The network check runs before setNickname, so an offline tap shows a toast and
                // sends nothing.
                if (!Util.isConnected())
                    CustomToast.showToast(ModSpotStyle6CreateAnonymousActivity.this, R.string.no_connection, 100);
                else
                    setNickname();
            }
        });
        mNickAvatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the user denies camera permission, the chooser never opens and nothing
                // changes.
                requestPermission(0, PermissionUtil.getCameraPermission(), new PermissionUtil.IPermissionCallBack() {
                    @Override
                    public void permissionsGranted() {
                        goSelectUserAvatar2("设置自定义头像");
                    }

                    @Override
                    public void permissionsDenied() {

                    }
                });
            }
        });
        mNickNameTv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // 恢复默认
                resetCustomNickname();
            }
        });

        mNickNameEt = (EditText) findViewById(R.id.nick_name_edit_input);
    }
    public void goSelectUserAvatar2(String title){
        final Spot6SelectAvatarView mSelect = new Spot6SelectAvatarView(mContext, title);
        // The dialog is 80% of Variable.WIDTH wide, truncated by the int cast: 1080 gives 864, and
        // 1081 gives 864.8, which becomes 864.
        final Dialog dialog = MMAlert.showAlert(mContext, mSelect, true,
                (int) (Variable.WIDTH * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        mSelect.setOnAvatarSelectListener(new Spot6SelectAvatarView.OnAvatarSelectListener() {

            @Override
            public void onAvatarSelect(int position) {
                // Position 0 starts the gallery picker and 1 starts the camera; any other position
                // does nothing.
                switch (position) {
                    case 0:
                        Intent intent = new Intent();
                        /* 开启Pictures画面Type设定为image */
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        /* 取得相片后返回本画面 */
                        ((Activity)mContext).startActivityForResult(intent, IMAGE_CODE);
                        break;
                    case 1:
                        // At this point capturePath is only the storage directory; mkdir creates
                        // just its last level when that is missing.
                        capturePath = StorageUtils.getPath(BaseApplication.getInstance());
                        SimpleDateFormat dateFormat = new SimpleDateFormat(
                                "yyyyMMdd_HHmmss", Locale.CHINA);
                        // The yyyyMMdd_HHmmss stamp gives captures taken in different seconds
                        // different file names.
                        String fileName = dateFormat.format(new Date()) + ".jpg";
                        File mFile = new File(capturePath);
                        if (!mFile.exists()) {
                            mFile.mkdir();
                        }
                        // The file name is appended with no separator added, so the result is a
                        // valid path only if the directory string already ends with one.
                        capturePath = capturePath + fileName;
                        // The capture intent is built with this same path, so the camera result is
                        // read back from capturePath.
                        Intent intentCapture = ImageCaptureUtil.getCaptureIntent(mContext, capturePath, fileName);
                        ((Activity)mContext).startActivityForResult(intentCapture, IMAGE_CAPTURE_CODE);
                        break;
                }
            }

            @Override
            public void goFinish() {
                // Both the close action and the end of a selection go through goFinish, which
                // dismisses the dialog.
                dialog.dismiss();
            }
        });
    }
    /**
     * Turns a gallery or camera result into avatarPath and a preview bitmap on mHeadImg. Results
     * other than RESULT_OK, such as a cancelled pick, leave both unchanged.
     */
    public void goHandelAvatarFile(ImageView mHeadImg, int requestCode, int resultCode,
                                       Intent data) {
        ContentResolver resolver = mContext.getContentResolver();
        if (Activity.RESULT_OK == resultCode) {
            Bitmap photo = null;
            if (requestCode == IMAGE_CODE && data != null) {
                if(data.getData()!=null){
                    try {
                        String[] proj = {MediaStore.Images.Media.DATA};
                        if(data!=null&&data.getData()!=null&&data.getData().toString().startsWith("file:///")){
                            avatarPath = data.getData().toString().split("///")[1];
                        }
                        // 判断手机系统版本号
                        else if (mIsKitKat) {
                            // On API 19 and later, content URIs such as document-provider ones go
                            // through ImagePathUtil.
                            Uri selectedImageUri = data.getData();
                            // 4.4以上系统使用这种方法处理图片
                            avatarPath = ImagePathUtil.getPath(mContext, selectedImageUri);
                        } else {
                            Uri originalUri = data.getData(); // 获得图片的uri
                            // Before API 19 the path is read from the first row of the MediaStore
                            // DATA column.
                            cursor = resolver.query(originalUri, proj, null, null, null);
                            cursor.moveToFirst();
                            avatarPath = cursor.getString(cursor.getColumnIndex(proj[0]));
                        }
                        // The bitmap is decoded in reduced form from the resolved file and used
                        // only for the preview.
                        photo = BitmapCompressUtil.getSmallBitmap(avatarPath);
                    } catch (Exception e) {

                    } finally {
                        if (cursor != null)
                            cursor.close();
                    }
                }else{
                    // When the picker returns no URI, the bitmap comes from the "data" extra, and
                    // avatarPath keeps its earlier value.
                    photo = (Bitmap) data.getExtras().get("data"); // 无 uri 时从 extras 取图片
                }
            } else if (requestCode == IMAGE_CAPTURE_CODE) {
                // For a camera result capturePath holds the file path set when the
                // capture was started; the photo is read back from that file.
                avatarPath = capturePath;
                // A camera result does not use the Intent; it reads the file that was named when
                // the capture started.
                photo = BitmapCompressUtil.getSmallBitmap(avatarPath);
            }
            // The preview changes only when a bitmap was decoded.
            if (photo != null)
                mHeadImg.setImageBitmap(photo);
            // The save outcome is ignored; setNickname later reads whatever avatarPath refers to.
            BitmapCompressUtil.saveBitmapToSD(avatarPath, photo, new BitmapCompressUtil.ISaveImageListener() {
                @Override
                public void success(String path) {

                }

                @Override
                public void failed() {

                }
            });

        }

    }

    /**
     * resetCustomNickname:恢复默认昵称
     */
    private void resetCustomNickname() {
        // The access token is appended as an extra query parameter to the configured reset url.
        String url = ConfigureUtils.getUrl(api_data, "reset_custom_nickname") + "&access_token=" + Variable.SETTING_USER_TOKEN;
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Nothing in this callback runs unless ValidateHelper accepts the response.
                if (ValidateHelper.isHogeValidData(mContext, response)) {
                    if (mNickNameEt != null) {
                        mNickNameEt.setText("");
                    }
                    if (mBean != null) {
                        // A successful reset clears the cached nickname and avatar and restores
                        // the default head drawable.
                        mBean.setNick_name("");
                        mBean.setNick_avatar("");
                        ThemeUtil.setImageResource(mContext, mNickAvatarIv, R.drawable.sport6_head_img);
                    }
                    try {
                        // An ErrorCode of "0" shows the success toast and any other value shows
                        // the failure toast; a missing field throws JSONException, which is only
                        // logged, so no toast appears.
                        if (TextUtils.equals("0", new JSONObject(response).getString("ErrorCode"))) {
                            ToastUtil.showToast(mContext, "还原成功");
                        } else {
                            ToastUtil.showToast(mContext, "还原失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                // Request failures are reported through ValidateHelper, the same way in all three
                // request methods.
                ValidateHelper.showFailureError(ModSpotStyle6CreateAnonymousActivity.this, message);
            }
        });
    }

    private void initCustomNickname() {
        String url = ConfigureUtils.getUrl(api_data, "get_custom_nickname") + "&access_token=" + Variable.SETTING_USER_TOKEN;
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isHogeValidData(mContext, response)) {
                    // The parsed bean feeds both the edit field and the avatar, and reset later
                    // updates it.
                    mBean = Spot6JsonUtils.getNikeUserData(response);
                    if (!TextUtils.isEmpty(mBean.getNick_name())) {
                        mNickNameEt.setText(mBean.getNick_name());
                        // Places the cursor after the last character so the user can keep typing
                        // at the end.
                        mNickNameEt.setSelection(mBean.getNick_name().length());
                    }

                    if (!TextUtils.isEmpty(mBean.getNick_avatar())) {
                        // The stored avatar value is turned into a sized url by getImageUrl before
                        // loading.
                        ImageLoaderUtil.loadingImg(mContext, getImageUrl(mBean.getNick_avatar()), mNickAvatarIv, 0);
                    } else {
                        ThemeUtil.setImageResource(mContext, mNickAvatarIv, R.drawable.sport6_head_img);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                ValidateHelper.showFailureError(ModSpotStyle6CreateAnonymousActivity.this, message);
            }
        });
    }

    /**
     * 内部方法获取图片地址
     */
    protected String getImageUrl(String imgUrl) {
        // Urls that contain the size placeholder go through setImageLoadMap and then
        // getImageUrlByWidthHeight; all others use Util's variant. Both paths request 690 by 690.
        if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains("{$hgPicSizeStart}")) {
            imgUrl = ImageLoaderUtil.getImageUrlByWidthHeight(
                    ImageLoaderUtil.setImageLoadMap(imgUrl, ImageLoaderUtil.loading_50, 690, 690, 690, 690), 690, 690);
        } else {
            imgUrl = Util.getImageUrlByWidthHeight(imgUrl, 690, 690);
        }
        return imgUrl;
    }

    private void setNickname() {
        nickName = mNickNameEt.getText().toString();
        // An empty field is rejected before any request is built.
        if (TextUtils.isEmpty(nickName)) {
            CustomToast.showToast(this, "你还没有输入内容", 100);
            return;
        }
        // Disabling the button blocks duplicate posts until either callback turns it back on.
        mNickConfirmTv.setClickable(false);
        // The nickname is appended to the url as an encoded query value.
        String url = ConfigureUtils.getUrl(api_data, "set_custom_nickname") + "&custom_nickname=" + Uri.encode(nickName);
        HashMap<String, Object> params = new HashMap<>();
        // The avatar file is sent only after one was chosen in this session.
        if (!TextUtils.isEmpty(avatarPath))
            params.put("file", new File(avatarPath));
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The sheet closes on any server reply, whatever its ErrorCode; the toast reports
                // whether the change worked.
                goBack();
                mNickConfirmTv.setClickable(true);
                try {
                    if (TextUtils.equals("0", new JSONObject(response).getString("ErrorCode"))) {
                        ToastUtil.showToast(mContext, "修改成功");
                    } else {
                        ToastUtil.showToast(mContext, "修改失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                mNickConfirmTv.setClickable(true);
                ValidateHelper.showFailureError(ModSpotStyle6CreateAnonymousActivity.this, message);
            }
        }, params);
    }

    public void goBack() {
        // Posts a "finishComment" event keyed by sign before finishing, so listeners on that
        // module's channel learn the sheet closed.
        EventUtil.getInstance().post(sign, "finishComment", null);
        finish();
        // Called after finish so the closing slide-out animation replaces the default transition.
        overridePendingTransition(R.anim.slide_null, R.anim.slide_out_bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Android passes touches here only when no child view consumed them, so a touch outside
        // the content closes the sheet.
        goBack();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is consumed and closes the sheet through goBack, so the exit event and
            // animation still happen.
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on with the avatar view as its target; goHandelAvatarFile filters
        // by request and result code.
        goHandelAvatarFile(mNickAvatarIv,requestCode, resultCode, data);
    }

}
