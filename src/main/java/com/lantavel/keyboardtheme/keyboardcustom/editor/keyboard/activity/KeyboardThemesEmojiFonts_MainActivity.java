/*
 * Main menu with tiles for the theme picker, settings, gallery background, language and font
 * screens. The theme picker tile opens only after the PermissionGroup.PERMISSIONS permissions are
 * granted. onCreate publishes the instance in a static field so the setup screen's back handler
 * can finish it. Back opens the exit screen instead of closing, and first-run theme seeding shares
 * the "isFirstTime" key with the setup screen.
 */
package com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lantavel.keyboardtheme.keyboardcustom.editor.R;
import com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.KeyboardThemesEmojiFonts_ExitActivity;

import ads.AdBannerHelper;
import permissions.PermissionCallbacks;
import permissions.PermissionGroup;
import permissions.PermissionHelper;
import permissions.PermissionListener;
import model.ThemeSettings;
import util.ThemeManager;

public class KeyboardThemesEmojiFonts_MainActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate and finished by the setup screen's onBackPressed when it is not null.
     */
    public static Activity instance;
    /**
     * All three colours are assigned in onCreate; grayColor and darkGray get the same ARGB value
     * (255, 78, 86, 101).
     */
    public int grayColor;
    public int facebookBlue;
    public int darkGray;


    @SuppressLint("WrongConstant")
    public final boolean isKeyboardEnabled() {
        return ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .getEnabledInputMethodList().toString()
                .contains(getApplicationContext().getPackageName());
    }

    /**
     * Wires five tiles to their screens, then seeds the first-run theme; this runs on every
     * onCreate, but the seeding writes only while the flag is unset.
     */
    public final void bindClickListeners() {
        findViewById(R.id.ivSelectTheme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTheme();
            }
        });
        findViewById(R.id.laySetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(KeyboardThemesEmojiFonts_MainActivity.this, KeyboardThemesEmojiFonts_SettingActivity.class));
            }
        });
        findViewById(R.id.layGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(KeyboardThemesEmojiFonts_MainActivity.this, KeyboardThemesEmojiFonts_Image_change_activity.class));
            }
        });
        findViewById(R.id.change_lang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(KeyboardThemesEmojiFonts_MainActivity.this, KeyboardThemesEmojiFonts_Select_lang_Activity.class));
            }
        });
        findViewById(R.id.select_font).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(KeyboardThemesEmojiFonts_MainActivity.this, KeyboardThemesEmojiFonts_Select_font_Style_activity.class));
            }
        });
        initFirstTimeTheme();
    }


    @SuppressLint("WrongConstant")
    public void openThemePicker() {
        startActivity(new Intent(this, KeyboardThemesEmojiFonts_ThemeActivity.class));
    }

    /**
     * Same first-run seeding as the setup screen: theme_1 in style mode with the asset image path,
     * then "isFirstTime" is committed as false.
     */
    public void initFirstTimeTheme() {
        SharedPreferences.Editor edit;
        final String themedata = "theme_1";
        final String bgDrawable = "style_demo/style_bg1.png";
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        edit = defaultSharedPreferences.edit();
        if (defaultSharedPreferences.getBoolean("isFirstTime", true)) {
            ThemeSettings settings = ThemeManager.getInstance(this).getSettings();
            settings.getConfig().setThemeName(themedata);
            settings.getConfig().setUseBackground(false);
            settings.getConfig().setUsePhoto(false);
            settings.getConfig().setUseStyle(true);
            settings.getConfig().setImagePath(bgDrawable);
            ThemeManager.getInstance(this).saveSettings(settings);
            edit.putBoolean("isFirstTime", false);
            edit.commit();
            return;
        }


    }

    /**
     * If the permissions are already granted, the picker opens at once. Otherwise the request is
     * made and the picker opens only from onGranted. Rationale and context callbacks are handed to
     * PermissionCallbacks, and onFinished does nothing.
     */
    public void selectTheme() {
        final String[] storagePermissions = PermissionGroup.PERMISSIONS;
        if (PermissionHelper.of(storagePermissions).isGranted(getApplicationContext())) {
            openThemePicker();
            return;
        }
        PermissionHelper.of(storagePermissions).request(getApplicationContext(), new PermissionListener() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onGranted(PermissionGroup group) {
                openThemePicker();
            }

            @Override
            public void onRationale(PermissionGroup group, boolean canAskAgain) {
                PermissionCallbacks.onRationale(this, group, canAskAgain);
            }

            @Override
            public void onContext(Context context) {
                PermissionCallbacks.onContext(this, context);
            }
        });
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        // Back never closes this screen directly; the exit screen is opened on top of it.
        startActivity(new Intent(this, KeyboardThemesEmojiFonts_ExitActivity.class));
    }

    public void onClick(View view) {
        int id = view.getId();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.keyboard_themes_emoji_fonts_activity_main);
        // Set before the listeners and the banner so the setup screen can reach this instance as
        // soon as it exists.
        instance = this;
        bindClickListeners();
        AdBannerHelper adBannerHelper = new AdBannerHelper(this);
        adBannerHelper.init(this);
        adBannerHelper.loadBanner((RelativeLayout) findViewById(R.id.banner), this);
        LinearLayout layout = (LinearLayout) findViewById(R.id.native_ad_container);
        darkGray = Color.argb(255, 78, 86, 101);
        facebookBlue = Color.argb(255, 59, 89, 152);
        grayColor = Color.argb(255, 78, 86, 101);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        isKeyboardEnabled();
    }
}
