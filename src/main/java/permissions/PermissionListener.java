package permissions;

import android.content.Context;

/**
 * Told of the outcome of a permission request.
 */
public interface PermissionListener {
    void onGranted(PermissionGroup group);

    /**
     * permanentlyDenied: the system will not ask for one of them again. By default the listener
     * hears of it through onRationale, with whether it may be asked again, and then onFinished.
     */
    default void onDenied(PermissionGroup group, boolean permanentlyDenied) {
        onRationale(group, !permanentlyDenied);
        onFinished();
    }

    void onFinished();

    default void onRationale(PermissionGroup group, boolean canAskAgain) {
        PermissionCallbacks.onRationale(this, group, canAskAgain);
    }

    default void onContext(Context context) {
        PermissionCallbacks.onContext(this, context);
    }
}
