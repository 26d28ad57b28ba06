/*
 * Tests the help slides, the main menu's buttons and the storage permission flow that runs through
 * a proxy activity. Screens are built with Robolectric and clicked; the test checks which activity
 * each click starts. Permission answers are simulated by calling the proxy's
 * onRequestPermissionsResult, and the listener records what it hears so the order of outcomes can
 * be checked.
 */
package com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavel.keyboardtheme.keyboardcustom.editor.R;
import com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.KeyboardThemesEmojiFonts_ExitActivity;
import com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.KeyboardThemesEmojiFonts_ProxyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import permissions.PermissionGroup;
import permissions.PermissionHelper;
import permissions.PermissionListener;

@RunWith(RobolectricTestRunner.class)
public class HelpAndMenuTest {
    Context context = RuntimeEnvironment.getApplication();

    static String started(Activity activity) {
        // Takes the oldest started intent off the activity's queue, so consecutive calls check
        // consecutive starts.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void helpSlidesMoveTheDotsAndStartOpensSetup() {
        KeyboardThemesEmojiFonts_HelpActivity help = Robolectric.buildActivity(KeyboardThemesEmojiFonts_HelpActivity.class).setup().get();
        LinearLayout dots = help.findViewById(R.id.layoutDots);
        Button next = help.findViewById(R.id.btn_next);
        // One active colour per slide, indexed by slide position.
        int[] active = help.getResources().getIntArray(R.array.array_dot_active);
        // Five dots, one per slide.
        assertEquals(5, dots.getChildCount());
        next.performClick();
        // Lets the pager's page-change callback run so the dots are recoloured before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, help.viewPager.getCurrentItem());
        // The dot of the current slide takes that slide's active colour.
        assertEquals(active[1], ((TextView) dots.getChildAt(1)).getCurrentTextColor());
        // Three more clicks reach the fifth and last slide, where the button is expected to read
        // START.
        for (int i = 0; i < 3; i++) {
            next.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("START", next.getText().toString());
        next.performClick();
        assertEquals(KeyboardThemesEmojiFonts_Main2Activity.class.getName(), started(help));
        // START opens the setup screen and closes the help screen.
        assertTrue(help.isFinishing());
    }

    @Test
    public void mainMenuOpensEachScreenAndBackOpensExit() {
        KeyboardThemesEmojiFonts_MainActivity menu = Robolectric.buildActivity(KeyboardThemesEmojiFonts_MainActivity.class).setup().get();
        menu.findViewById(R.id.laySetting).performClick();
        assertEquals(KeyboardThemesEmojiFonts_SettingActivity.class.getName(), started(menu));
        menu.findViewById(R.id.layGallery).performClick();
        assertEquals(KeyboardThemesEmojiFonts_Image_change_activity.class.getName(), started(menu));
        menu.findViewById(R.id.change_lang).performClick();
        assertEquals(KeyboardThemesEmojiFonts_Select_lang_Activity.class.getName(), started(menu));
        menu.findViewById(R.id.select_font).performClick();
        assertEquals(KeyboardThemesEmojiFonts_Select_font_Style_activity.class.getName(), started(menu));
        // Back on the menu opens the exit screen rather than closing.
        menu.onBackPressed();
        assertEquals(KeyboardThemesEmojiFonts_ExitActivity.class.getName(), started(menu));
    }

    @Test
    public void themeAsksForStorageThroughProxyThenOpens() {
        KeyboardThemesEmojiFonts_MainActivity menu = Robolectric.buildActivity(KeyboardThemesEmojiFonts_MainActivity.class).setup().get();
        // Without storage permission, tapping the theme button is expected to start the permission
        // proxy from the application context, not from the menu.
        menu.findViewById(R.id.ivSelectTheme).performClick();
        Intent ask = shadowOf(menu.getApplication()).getNextStartedActivity();
        assertEquals(KeyboardThemesEmojiFonts_ProxyActivity.class.getName(), ask.getComponent().getClassName());
        KeyboardThemesEmojiFonts_ProxyActivity proxy = Robolectric.buildActivity(KeyboardThemesEmojiFonts_ProxyActivity.class, ask).setup().get();
        // The proxy requests the storage group, starting with its first permission.
        assertEquals(PermissionGroup.PERMISSIONS[0], shadowOf(proxy).getLastRequestedPermission().requestedPermissions[0]);
        // Request code 1 with a granted result simulates the user allowing the request.
        proxy.onRequestPermissionsResult(1, PermissionGroup.PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(proxy.isFinishing());
        // After the grant the proxy finishes and the theme screen is started from the menu.
        assertEquals(KeyboardThemesEmojiFonts_ThemeActivity.class.getName(), started(menu));

        // Once the permissions are held, the tap opens the theme screen directly, with no proxy.
        shadowOf(menu.getApplication()).grantPermissions(PermissionGroup.PERMISSIONS);
        menu.findViewById(R.id.ivSelectTheme).performClick();
        assertEquals(KeyboardThemesEmojiFonts_ThemeActivity.class.getName(), started(menu));
    }

    @Test
    public void deniedReachesTheListenerWithWhetherItMayAskAgain() {
        final List<String> heard = new ArrayList<>();
        String[] camera = {Manifest.permission.CAMERA};
        PermissionListener listener = new PermissionListener() {
            public void onGranted(PermissionGroup group) {
                heard.add("granted");
            }

            public void onDenied(PermissionGroup group, boolean permanentlyDenied) {
                heard.add("denied " + permanentlyDenied);
            }

            public void onFinished() {
            }

            public void onRationale(PermissionGroup group, boolean canAskAgain) {
            }

            public void onContext(Context context) {
            }
        };
        PermissionHelper.of(camera).request(context, listener);
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        KeyboardThemesEmojiFonts_ProxyActivity proxy = Robolectric.buildActivity(KeyboardThemesEmojiFonts_ProxyActivity.class, ask).setup().get();
        // A denial with no rationale to show counts as permanent, so the listener hears "denied
        // true".
        proxy.onRequestPermissionsResult(1, camera, new int[]{PackageManager.PERMISSION_DENIED});
        // With a rationale available, the system would still ask again, so the next denial is not
        // permanent.
        shadowOf(context.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // A fresh proxy from the same intent, as if the request were made again.
        proxy = Robolectric.buildActivity(KeyboardThemesEmojiFonts_ProxyActivity.class, ask).setup().get();
        proxy.onRequestPermissionsResult(1, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of("denied true", "denied false"), heard);

        // Write allowed, read denied: only read counts, and it may be asked again.
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Read is denied but may be asked again, which is what the listener must report.
        shadowOf(context.getPackageManager()).setShouldShowRequestPermissionRationale(storage[1], true);
        PermissionHelper.of(storage).request(context, listener);
        proxy = Robolectric.buildActivity(KeyboardThemesEmojiFonts_ProxyActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        proxy.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(List.of("denied true", "denied false", "denied false"), heard);
        // The simulated results granted nothing to the package manager, so camera still reads as
        // not granted.
        assertFalse(new PermissionHelper(new PermissionGroup(camera)).isGranted(context));
    }
}
