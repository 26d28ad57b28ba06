/*
 * Drives the keyboard setup screen under Robolectric and checks what it shows and what it
 * launches. systemKeyboards fakes the system's list of enabled input methods and its default one,
 * open builds the screen through its full lifecycle, and shown reads whether a view is visible.
 * Tests that change the fakes after opening call refreshKeyboardStatus so the screen reads them
 * again. The tests cover the three button states, the launch made by each button, the first-run
 * theme and the two-press back exit.
 */
package com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.lantavel.keyboardtheme.keyboardcustom.editor.R;
import com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.service.KeyboardThemesEmojiFonts_ServiceIKeyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import model.ThemeSettings;
import util.ThemeManager;

@RunWith(RobolectricTestRunner.class)
public class SetupScreenTest {
    /**
     * The Robolectric application, shared by the faked system settings and the screens the tests
     * build.
     */
    Context context = RuntimeEnvironment.getApplication();
    /**
     * The app's own keyboard entry: its package is the app's and its service is the keyboard
     * service class, so its id is what the screen looks for in the enabled list and as the
     * default.
     */
    InputMethodInfo ours = new InputMethodInfo(context.getPackageName(), KeyboardThemesEmojiFonts_ServiceIKeyboard.class.getName(), "Keyboard", null);

    void systemKeyboards(List<InputMethodInfo> enabled, String defaultId) {
        // The InputMethodManager shadow returns this list as the enabled input methods; an empty
        // list means no keyboard is enabled.
        shadowOf((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(enabled);
        // The default keyboard is kept in the secure setting "default_input_method"; the second
        // test passes null here.
        Settings.Secure.putString(context.getContentResolver(), "default_input_method", defaultId);
    }

    KeyboardThemesEmojiFonts_Main2Activity open() {
        // setup() runs the lifecycle up to a resumed, visible activity, so the screen has read the
        // keyboard status once before the test asserts.
        return Robolectric.buildActivity(KeyboardThemesEmojiFonts_Main2Activity.class).setup().get();
    }

    static boolean shown(KeyboardThemesEmojiFonts_Main2Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsOneOfThreeStatesFromTheInputMethodList() {
        // An entry from another package, acting as some other keyboard.
        InputMethodInfo other = new InputMethodInfo("com.example.other", "com.example.other.Ime", "Other", null);
        // First state: only the other keyboard is enabled and it is the default, so only the
        // enable button shows.
        systemKeyboards(Collections.singletonList(other), other.getId());
        KeyboardThemesEmojiFonts_Main2Activity activity = open();
        assertTrue(shown(activity, R.id.btn_enable) && !shown(activity, R.id.btn_switch) && !shown(activity, R.id.btn_finish));

        // Second state: ours is enabled but not the default, so only the switch button shows and
        // the step picture changes.
        systemKeyboards(List.of(other, ours), other.getId());
        activity.refreshKeyboardStatus();
        assertTrue(!shown(activity, R.id.btn_enable) && shown(activity, R.id.btn_switch) && !shown(activity, R.id.btn_finish));
        // getCreatedFromResId reports which drawable resource the ImageView's picture was loaded
        // from.
        assertEquals(R.drawable.number_switch, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.img_number)).getDrawable()).getCreatedFromResId());

        // Third state: ours is enabled and is the default, so only the finish button shows.
        systemKeyboards(List.of(other, ours), ours.getId());
        activity.refreshKeyboardStatus();
        assertTrue(!shown(activity, R.id.btn_enable) && !shown(activity, R.id.btn_switch) && shown(activity, R.id.btn_finish));
    }

    @Test
    public void buttonsOpenSettingsPickerHelpAndMainMenuAfterThePermission() {
        // Nothing is enabled and no default is set; the buttons below are clicked whatever their
        // visibility, since performClick runs the listener on hidden views too.
        systemKeyboards(Collections.emptyList(), null);
        KeyboardThemesEmojiFonts_Main2Activity activity = open();
        activity.findViewById(R.id.btn_enable).performClick();
        // getNextStartedActivity takes the oldest launch not yet read, so each check reads the
        // intent from the click just before it.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.btn_tutorial).performClick();
        assertEquals(KeyboardThemesEmojiFonts_HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_switch).performClick();
        // The switch button is checked through flowState, which it sets to 1.
        assertEquals(1, activity.flowState);

        activity.findViewById(R.id.btn_finish).performClick();
        // Finish without the permission asks for it with request code 101; the shadow records that
        // both as the last requested permission and as a started activity with the system's
        // permission-request action.
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        // With READ_MEDIA_IMAGES granted, the second finish click goes on to the main menu.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        activity.findViewById(R.id.btn_finish).performClick();
        assertEquals(KeyboardThemesEmojiFonts_MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstRunStoresTheDefaultThemeOnce() {
        // Opening with nothing stored writes the default theme: theme_1 with the first demo style
        // picture.
        open();
        ThemeSettings.Config config = ThemeManager.getInstance(context).getSettings().getConfig();
        assertEquals("theme_1", config.getThemeName());
        assertEquals("style_demo/style_bg1.png", config.getImagePath());
        assertTrue(config.isUseStyle());
        // The theme is changed to theme_5 and the screen opened again; theme_5 still being stored
        // shows the default is not written over a stored theme.
        ThemeSettings changed = ThemeManager.getInstance(context).getSettings();
        changed.getConfig().setThemeName("theme_5");
        ThemeManager.getInstance(context).saveSettings(changed);
        open();
        assertEquals("theme_5", ThemeManager.getInstance(context).getSettings().getConfig().getThemeName());
    }

    @Test
    public void backAsksAgainAndLeaves() {
        KeyboardThemesEmojiFonts_Main2Activity activity = open();
        // The first back press only shows a toast and keeps the activity open.
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Advancing the main looper 2100 ms lets the time in which a second press counts run out,
        // so the next press acts as a first one again and shows a second toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        // A press straight after the previous one counts as the second and finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
