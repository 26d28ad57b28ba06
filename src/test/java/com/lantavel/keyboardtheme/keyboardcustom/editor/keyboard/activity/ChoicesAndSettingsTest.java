/*
 * Tests the font and language pickers, the settings switches, the privacy page and the exit
 * screen. Each test builds a screen with Robolectric, clicks its views, then checks the values
 * stored through AppPrefs or the intent the screen started next. Stored values are read back
 * through the application context, the same store the screens write to.
 */
package com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.lantavel.keyboardtheme.keyboardcustom.editor.R;
import com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.KeyboardThemesEmojiFonts_ExitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import prefs.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class ChoicesAndSettingsTest {
    /**
     * The application context used to read AppPrefs after a screen has written to it.
     */
    Context context = RuntimeEnvironment.getApplication();

    static View row(GridView grid, int position) {
        // A null convertView makes the adapter inflate a new row on every call, so a row fetched
        // after a click shows the adapter's current choice.
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void fontScreenShowsEachFontInItselfAndStoresTheTappedOne() {
        KeyboardThemesEmojiFonts_Select_font_Style_activity screen = Robolectric.buildActivity(KeyboardThemesEmojiFonts_Select_font_Style_activity.class).setup().get();
        GridView grid = screen.findViewById(R.id.gridFont);
        // The font screen is expected to list 12 fonts.
        assertEquals(12, grid.getAdapter().getCount());
        Typeface first = ((TextView) row(grid, 0).findViewById(R.id.tv_font)).getTypeface();
        // Rows 0 and 3 show different typefaces, so each font is drawn in itself.
        assertNotEquals(first, ((TextView) row(grid, 3).findViewById(R.id.tv_font)).getTypeface());
        // With no font stored yet, position 0 is checked.
        assertTrue(((RadioButton) row(grid, 0).findViewById(R.id.radio_font)).isChecked());
        row(grid, 3).findViewById(R.id.radio_font).performClick();
        // A tap stores both the font's file name and its grid position, under separate keys.
        assertEquals("font3.TTF", AppPrefs.getString(context, "selectedFont"));
        assertEquals(3, AppPrefs.getInt(context, "fpos"));
        assertTrue(((RadioButton) row(grid, 3).findViewById(R.id.radio_font)).isChecked());
        // Freshly built rows show only the new choice as checked.
        assertFalse(((RadioButton) row(grid, 0).findViewById(R.id.radio_font)).isChecked());
    }

    @Test
    public void languageScreenStoresTheTappedLanguage() {
        KeyboardThemesEmojiFonts_Select_lang_Activity screen = Robolectric.buildActivity(KeyboardThemesEmojiFonts_Select_lang_Activity.class).setup().get();
        GridView grid = screen.findViewById(R.id.gridLang);
        // The language rows reuse the font row's ids; position 2 reads Gujarati.
        assertEquals("Gujarati", ((TextView) row(grid, 2).findViewById(R.id.tv_font)).getText().toString());
        row(grid, 1).findViewById(R.id.radio_font).performClick();
        // The tapped language is stored by name under selectedLang and by position under lpos.
        assertEquals("Hindi", AppPrefs.getString(context, "selectedLang"));
        assertEquals(1, AppPrefs.getInt(context, "lpos"));
    }

    @Test
    public void settingsStoreTheSwitchesShowThemAgainAndOpenRateAndPrivacy() {
        ActivityController<KeyboardThemesEmojiFonts_SettingActivity> controller = Robolectric.buildActivity(KeyboardThemesEmojiFonts_SettingActivity.class).setup();
        controller.get().<SwitchCompat>findViewById(R.id.switchSound).performClick();
        // One click turns sound on and stores it; the vibration setting stays at its false
        // default.
        assertTrue(AppPrefs.getBoolean(context, "sound_enable"));
        assertFalse(AppPrefs.getBoolean(context, "vibration_enable"));
        controller.get().<SwitchCompat>findViewById(R.id.switchVibration).performClick();
        controller.get().<SwitchCompat>findViewById(R.id.switchVibration).performClick();
        // Two clicks leave vibration off again, so every click stores the switch's current state.
        assertFalse(AppPrefs.getBoolean(context, "vibration_enable"));

        // A second instance of the screen must show the stored states, not defaults.
        KeyboardThemesEmojiFonts_SettingActivity again = Robolectric.buildActivity(KeyboardThemesEmojiFonts_SettingActivity.class).setup().get();
        assertTrue(again.<SwitchCompat>findViewById(R.id.switchSound).isChecked());
        assertFalse(again.<SwitchCompat>findViewById(R.id.switchVibration).isChecked());
        again.findViewById(R.id.rate).performClick();
        // Rate opens the store page for this app's package through a market URI.
        assertEquals(Uri.parse("market://details?id=" + context.getPackageName()), shadowOf(again).getNextStartedActivity().getData());
        again.findViewById(R.id.privacy).performClick();
        assertEquals(KeyboardThemesEmojiFonts_Priavcy_Webview.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyPageLoadsWithTheInternetPermissionElseOpensSettings() {
        KeyboardThemesEmojiFonts_Priavcy_Webview denied = Robolectric.buildActivity(KeyboardThemesEmojiFonts_Priavcy_Webview.class).setup().get();
        // Before INTERNET is granted, the page opens the system settings and loads nothing.
        assertEquals("android.settings.SETTINGS", shadowOf(denied).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(denied.webView).getLastLoadedUrl());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        KeyboardThemesEmojiFonts_Priavcy_Webview page = Robolectric.buildActivity(KeyboardThemesEmojiFonts_Priavcy_Webview.class).setup().get();
        // Once the permission is granted, the page loads the privacy policy.
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().endsWith("privacy-policy.html?m=1"));
    }

    @Test
    public void exitScreenCancelsRatesOrCloses() {
        KeyboardThemesEmojiFonts_ExitActivity exit = Robolectric.buildActivity(KeyboardThemesEmojiFonts_ExitActivity.class).setup().get();
        exit.findViewById(R.id.cancelbtn).performClick();
        // Cancel goes back to the main menu.
        assertEquals(KeyboardThemesEmojiFonts_MainActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());

        exit.findViewById(R.id.exitbtn).performClick();
        // Exit first shows a rate dialog rather than closing.
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // With no store app the store's web page opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(web, browser);
        rate.findViewById(R.id.ratebtn).performClick();
        // Rate falls back to the store's web page when the market link fails.
        assertEquals(web.getData(), shadowOf(exit).getNextStartedActivity().getData());

        rate.findViewById(R.id.nothanks).performClick();
        assertFalse(rate.isShowing());
        // No thanks closes the dialog and finishes the exit screen.
        assertTrue(exit.isFinishing());
    }
}
