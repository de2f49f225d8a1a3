/*
 * Built through Builder and then shown. Nothing happens until the user presses the positive
 * button, which starts the settings screen for this package from the stored activity, so the
 * return arrives in that activity's onActivityResult.
 */
package com.zenbefen.thirdlibrary.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Tells the user that a permission was denied for good and offers to open the app's system
 * settings. The settings screen is started for result with {@link #DEFAULT_SETTINGS_REQ_CODE},
 * and the request code of the permissions travels in the Intent as "PermissionRequestCode".
 */
public class AppSettingsDialog {

    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;
    public static final String EXTRA_PERMISSION_REQUEST_CODE = "PermissionRequestCode";

    private final Activity activity;
    private final int permissionRequestCode;

    private AppSettingsDialog(Activity activity, int permissionRequestCode) {
        this.activity = activity;
        this.permissionRequestCode = permissionRequestCode;
    }

    public void show() {
        // A finishing activity cannot host a dialog, so the call is skipped without any callback.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("需要权限")
                .setMessage("此功能需要的权限已被拒绝，请在系统设置中打开。")
                .setPositiveButton("去设置", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    intent.putExtra(EXTRA_PERMISSION_REQUEST_CODE, permissionRequestCode);
                    activity.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static class Builder {
        private final Activity activity;
        /**
         * Stays -1 when setPermissionRequestCode is never called, and that -1 then goes into the
         * extra.
         */
        private int permissionRequestCode = -1;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** The request code of the permissions the settings are opened for. */
        public Builder setPermissionRequestCode(int requestCode) {
            this.permissionRequestCode = requestCode;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(activity, permissionRequestCode);
        }
    }
}
