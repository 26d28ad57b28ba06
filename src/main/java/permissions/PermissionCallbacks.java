package permissions;

import android.content.Context;

/**
 * The default bodies of PermissionListener's optional callbacks: no rationale is shown and the
 * context is not kept.
 */
public class PermissionCallbacks {

    public static void onRationale(PermissionListener listener, PermissionGroup group, boolean canAskAgain) {
    }

    public static void onContext(PermissionListener listener, Context context) {
    }
}
