package permissions;

import com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.activity.KeyboardThemesEmojiFonts_Main2Activity;

import java.io.Serializable;

/**
 * The permissions asked for together; travels to the permission screen in its Intent.
 */
public class PermissionGroup implements Serializable {
    /**
     * The storage permissions that the theme screen needs.
     */
    public static final String[] PERMISSIONS = KeyboardThemesEmojiFonts_Main2Activity.getPermissions();

    public final String[] permissions;

    public PermissionGroup(String[] permissions) {
        this.permissions = permissions;
    }

    public String[] getPermissions() {
        return permissions;
    }
}
