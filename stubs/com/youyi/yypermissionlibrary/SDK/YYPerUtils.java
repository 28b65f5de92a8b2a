/* Stand-in for the maker's permission SDK (no registry has it): it reports whether the system
 * has granted the permission, and asks the system for it when not. */
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class YYPerUtils {

    public static void sdMIThree(Context context, String msg, OnPerListener listener) {
        ask(context, Manifest.permission.READ_EXTERNAL_STORAGE, msg, listener);
    }

    public static void cameraThree(Context context, String msg, OnPerListener listener) {
        ask(context, Manifest.permission.CAMERA, msg, listener);
    }

    private static void ask(Context context, String permission, String msg, OnPerListener listener) {
        boolean isOK = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        if (!isOK && context instanceof Activity)
            ((Activity) context).requestPermissions(new String[]{permission}, 1);
        listener.result(isOK, msg);
    }
}
