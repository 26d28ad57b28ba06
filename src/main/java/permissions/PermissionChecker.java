package permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the app may reach the network, which the privacy page needs.
 */
public class PermissionChecker {

    public static boolean isGranted(Context context) {
        return context.checkSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }
}
