package permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.KeyboardThemesEmojiFonts_ProxyActivity;

/**
 * Checks a set of permissions and, where one is missing, asks for them through the permission
 * screen.
 */
public class PermissionHelper {
    public final PermissionGroup group;

    public PermissionHelper(PermissionGroup group) {
        this.group = group;
    }

    public static PermissionHelper of(String[] permissions) {
        return new PermissionHelper(new PermissionGroup(permissions));
    }

    public boolean isGranted(Context context) {
        for (String permission : group.getPermissions()) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Granted: the listener hears so at once; else the permission screen asks and reports.
     */
    public void request(Context context, PermissionListener listener) {
        if (isGranted(context)) {
            listener.onGranted(group);
        } else {
            KeyboardThemesEmojiFonts_ProxyActivity.start(context, group, listener);
        }
    }
}
