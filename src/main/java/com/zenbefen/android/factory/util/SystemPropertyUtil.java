/*
 * Writes device and app values into the static fields of Variable: the SDK level, the package, a
 * database name derived from the package, and four subdirectories of the base app path, which are
 * created when missing. Each path ends with File.separator, so callers can append a file name
 * directly. A null context leaves every field untouched.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zenbefen.android.factory.variable.Variable;

import java.io.File;

/**
 * Fills the properties of the device and the app that do not come from the config: SDK level,
 * package, database name and the directories for config, files, images and logs (each ending
 * with a separator, as the callers append names).
 */
public class SystemPropertyUtil {

    public static void initSystemProperties(Context context) {
        if (context == null) {
            return;
        }
        Variable.SDK_VERSION = Build.VERSION.SDK_INT;
        // The package and database name are filled only when empty, so an earlier value wins; the
        // SDK level and the paths are overwritten on every call.
        if (TextUtils.isEmpty(Variable.PACKAGE_NAME)) {
            Variable.PACKAGE_NAME = context.getPackageName();
        }
        if (TextUtils.isEmpty(Variable.DATABASE_NAME)) {
            // For example, package "com.a.b" gives the database name "com_a_b.db".
            Variable.DATABASE_NAME = context.getPackageName().replace('.', '_') + ".db";
        }
        String base = FilePathUtil.getBaseAppPath(context);
        Variable.CONFIG_PATH = dir(base, "config");
        Variable.FILE_PATH = dir(base, "file");
        Variable.IMAGE_PATH = dir(base, "image");
        Variable.LOG_PATH = dir(base, "log");
    }

    private static String dir(String base, String name) {
        File dir = new File(base, name);
        // mkdirs also creates missing parent directories; an existing directory is reused as it
        // is.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // For example, base "/data/x" and name "log" give "/data/x/log/".
        return dir.getAbsolutePath() + File.separator;
    }
}
