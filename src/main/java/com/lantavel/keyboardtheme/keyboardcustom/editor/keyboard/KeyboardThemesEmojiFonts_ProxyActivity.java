/*
 * Runs a runtime permission request inside a short-lived activity and reports the outcome through
 * a static listener. start stores the listener and launches the activity with the permission group
 * as a serializable extra. onCreate requests that group's permissions, and
 * onRequestPermissionsResult calls onGranted or onDenied and then finishes. Because the listener
 * is static, calling start again before a result arrives replaces it.
 */
package com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import permissions.PermissionGroup;
import permissions.PermissionListener;

public final class KeyboardThemesEmojiFonts_ProxyActivity extends Activity {

    public static PermissionListener callback;
    public PermissionGroup permissionRequest;

    @SuppressLint("WrongConstant")
    public static void start(Context context, PermissionGroup permissionRequest, PermissionListener callback) {
        Intent intent = new Intent(context, KeyboardThemesEmojiFonts_ProxyActivity.class);
        intent.putExtra("KEY_PERMISSION", permissionRequest);
        // Needed because the given context may not be an Activity, and starting an activity from
        // such a context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        KeyboardThemesEmojiFonts_ProxyActivity.callback = callback;
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PermissionGroup permissionItem = (PermissionGroup) getIntent().getSerializableExtra("KEY_PERMISSION");

        // Without the extra there is nothing to ask, so the activity closes and no callback is
        // made.
        if (permissionItem == null) {
            finish();
            return;
        }

        permissionRequest = permissionItem;
        // Request code 1 is not checked in the result handler.
        requestPermissions(permissionRequest.getPermissions(), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        List<String> deniedPermissionList = new ArrayList<>();

        // permissions and grantResults are parallel arrays; each index pairs a name with its
        // result.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissionList.add(permissions[i]);
            }
        }

        if (deniedPermissionList.isEmpty()) {
            if (callback != null) {
                callback.onGranted(permissionRequest);
            }
        } else {

            // true when at least one denied permission may no longer be asked for
            boolean permissionDenied = false;

            for (String permission : deniedPermissionList) {
                // The search stops at the first denied permission for which no rationale would be
                // shown.
                if (!shouldShowRequestPermissionRationale(permission)) {
                    permissionDenied = true;
                    break;
                }
            }
            if (callback != null) {
                callback.onDenied(permissionRequest, permissionDenied);
            }
        }
        // Every path that reaches the result handler ends here.
        finish();
    }
}
