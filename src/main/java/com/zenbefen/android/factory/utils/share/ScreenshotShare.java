/*
 * A share-menu entry that opens the screenshot sharing screen, CompPictureShare4Activity, once
 * image storage permissions are held. send runs the permission check through PermissionBaseUtil.
 * On confirm, it lists which requested permissions are still not granted. If none are missing, it
 * starts the screen with the bundle as the "extra" extra and finishes the share activity;
 * otherwise it asks for the missing ones through EasyPermissions. Cancelling does nothing.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.picshare.CompPictureShare4Activity;
import com.zenbefen.android.factory.util.permission.PermissionBaseUtil;
import com.zenbefen.android.util.rom.PermissionConstant;
import com.zenbefen.android.util.rom.PermissionUtil;
import com.zenbefen.thirdlibrary.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScreenshotShare extends IShare {

    public ScreenshotShare(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_SCREENSHOT;
    }

    @Override
    public String getName() {
        return getString(R.string.screenshot_share);
    }

    @Override
    public int getIcon(Map<String, Integer> resId) {
        return resId.get(SharePlatform.SHARE_SCREENSHOT);
    }

    @Override
    public void auth(AuthListener authListener, boolean isgetUserInfo) {
    }

    @Override
    public void send(final Bundle bundle) {
        // The array is captured here for use inside the callback, while the same helper is called
        // again for the check itself.
        final String[] permissions = PermissionUtil.getImageStoragePermission();
        PermissionBaseUtil.checkPermissionAction(mActivity,
                PermissionUtil.getImageStoragePermission(), new PermissionBaseUtil.PermissionCallbck() {

                    @Override
                    public void confirm() {
                        // confirm still rechecks each permission with ActivityCompat, so the
                        // screen opens only when this denied list ends up empty.
                        List<String> permissionList = new ArrayList<>();
                        for (int i = 0, size = permissions.length; i < size; i++) {
                            if (ActivityCompat.checkSelfPermission(mActivity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                                permissionList.add(permissions[i]);
                            }
                        }
                        String[] deniedPermissions = permissionList.toArray(new String[permissionList.size()]);
                        if (deniedPermissions.length == 0) {
                            Intent intent = new Intent(mActivity, CompPictureShare4Activity.class);
                            if (null != bundle) {
                                intent.putExtra("extra", bundle);
                            }
                            mActivity.startActivity(intent);
                            finishActivity();
                        } else {
                            // The same value 7 is passed as the rationale text key and as the
                            // request code. This branch neither starts the screen nor finishes the
                            // activity.
                            EasyPermissions.requestPermissions(mActivity,
                                    PermissionConstant.getPermissionText(mActivity, 7),
                                    7, deniedPermissions);
                        }

                    }

                    @Override
                    public void cancle() {
                    }
                });
    }
}
