/*
 * Guides the user through enabling this app's keyboard, making it the default input method, and
 * then moving on to the main screen. refreshKeyboardStatus reads the system's enabled input
 * methods and the secure default-input-method setting into two static flags. It then calls
 * updateButtons, which picks which step images and which of the enable, switch or finish buttons
 * are shown. The switch button opens the system picker and sets flowState, so onWindowFocusChanged
 * re-checks once focus comes back. onResume re-checks after the user returns from system settings,
 * and the finish button goes through checkStoragePermission before opening the main screen.
 */
package com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.lantavel.keyboardtheme.keyboardcustom.editor.R;

import java.util.List;

import ads.AdBannerHelper;
import adsetup.AdConfig;
import adsetup.AdManager;
import model.ThemeSettings;
import util.ThemeManager;

public class KeyboardThemesEmojiFonts_Main2Activity extends AppCompatActivity {
    /**
     * Storage permission pair filled by the static block; getPermissions returns it below API 33.
     */
    public static String[] storagePermissions;
    /**
     * Static, so it is shared across instances; written by refreshKeyboardStatus and cleared by
     * resetKeyboardFlags in onCreate.
     */
    public static boolean isKeyboardEnabled;
    /**
     * True only when the current default input method belongs to this package; written together
     * with isKeyboardEnabled.
     */
    public static boolean isDefaultKeyboard;
    /**
     * Set when the enable button opens input method settings, and cleared again in onResume.
     */
    public static boolean openedInputSettings;
    public RelativeLayout mainBackground;
    public ImageView numberImage;
    public ImageView popupImage;
    public ImageView enableImage;
    public ImageView switchImage;
    public ImageView finishImage;
    public ImageView tutorialImage;
    /**
     * Picker tracking for onWindowFocusChanged: 0 is idle, 1 means the picker was just shown, and
     * 2 means the first focus change after that was seen.
     */
    public int flowState;
    public AdManager adHelper;
    /**
     * Set by the first back press, and reset by a delayed runnable 2000 ms later; a second press
     * while it is set exits.
     */
    public boolean exitPending = false;
    public static String[] mediaPermissions = {Manifest.permission.READ_MEDIA_IMAGES};

    static  {
        storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    /**
     * Returns the media-images permission on API 33 and higher, for example {READ_MEDIA_IMAGES} on
     * API 34. Below 33 it returns the write/read external storage pair.
     */
    public static String[] getPermissions(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return mediaPermissions;
        } else {
            return storagePermissions;
        }
    }

    /**
     * Holds the last created instance of this screen; assigned in onCreate.
     */
    public static Activity currentActivity;
    /**
     * Clears both flags, then scans the enabled input methods: any entry with this package name
     * sets isKeyboardEnabled. Only the entry whose id equals the secure default setting decides
     * isDefaultKeyboard. If the default method is not in the enabled list, the flag stays false.
     * It ends in updateButtons, so the views must be bound before the first call.
     */
    public void refreshKeyboardStatus() {
        isKeyboardEnabled = false;
        isDefaultKeyboard = false;
        InputMethodManager systemService = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        List<InputMethodInfo> enabledInputMethodList = systemService.getEnabledInputMethodList();
        int size = enabledInputMethodList.size();
        for (int i = 0; i < size; i++) {
            InputMethodInfo inputMethodInfo = enabledInputMethodList.get(i);
            if (inputMethodInfo.getPackageName().equals(getPackageName())) {
                isKeyboardEnabled = true;
            }
            // The default-method setting is re-read from the content resolver on every iteration;
            // a match can occur for at most one id.
            if (inputMethodInfo.getId().equals(Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD))) {
                if (inputMethodInfo.getPackageName().equals(getPackageName())) {
                    isDefaultKeyboard = true;
                } else {
                    isDefaultKeyboard = false;
                }
            }
        }
        updateButtons();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The input method picker changes focus twice; re-check after the second change
        if (this.flowState == 1) {
            this.flowState = 2;
        } else if (this.flowState == 2) {
            refreshKeyboardStatus();
            this.flowState = 0;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public final void readScreenWidth() {
        getWindowManager().getDefaultDisplay().getWidth();
    }

    /**
     * Three states. Not enabled: the enable button and the first step images show. Enabled but not
     * default: the switch button and the switch images show. Enabled and default: only the finish
     * button and the finish images show. The background is the same drawable in every state.
     */
    @SuppressLint("WrongConstant")
    public final void updateButtons() {
        if (isKeyboardEnabled) {
            this.enableImage.setVisibility(View.GONE);
            if (isDefaultKeyboard) {
                this.switchImage.setVisibility(View.GONE);
                this.finishImage.setVisibility(View.VISIBLE);
                this.mainBackground.setBackground(getResources().getDrawable(R.drawable.splashscreen));
                this.numberImage.setImageResource(R.drawable.number_finish);
                this.popupImage.setImageResource(R.drawable.popup_finish);
                // Returning here skips the switch-state assignments below; the enable button was
                // already hidden above.
                return;
            }
            this.switchImage.setVisibility(View.VISIBLE);
            this.mainBackground.setBackground(getResources().getDrawable(R.drawable.splashscreen));
            this.numberImage.setImageResource(R.drawable.number_switch);
            this.popupImage.setImageResource(R.drawable.popup_switch);
            this.finishImage.setVisibility(View.GONE);
        } else {
            this.enableImage.setVisibility(View.VISIBLE);
            this.mainBackground.setBackground(getResources().getDrawable(R.drawable.splashscreen));
            this.numberImage.setImageResource(R.drawable.number);
            this.popupImage.setImageResource(R.drawable.popup);
            this.switchImage.setVisibility(View.GONE);
            this.finishImage.setVisibility(View.GONE);
        }
    }

    /**
     * Branches on API level with request code 101. On 33 and higher a READ_MEDIA_IMAGES grant
     * opens the main screen, otherwise a request is made. On 30 to 32, either storage grant opens
     * the main screen and the request is sent in both cases. Below 30 only the read grant is
     * checked. The single return yields false.
     */
    public boolean checkStoragePermission() {
        int i = Build.VERSION.SDK_INT;
        if (i >= Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(this, KeyboardThemesEmojiFonts_MainActivity.class));
            } else {
                ActivityCompat.requestPermissions(this, getPermissions(), 101);
            }
        } else if (i >= Build.VERSION_CODES.R) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(this, KeyboardThemesEmojiFonts_MainActivity.class));
            }
            ActivityCompat.requestPermissions(this, getPermissions(), 101);
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(this, KeyboardThemesEmojiFonts_MainActivity.class));
            } else {
                ActivityCompat.requestPermissions(this, getPermissions(), 101);
            }
        }
        return false;
    }

    /**
     * Fetches the AdManager singleton and initialises it with a config built from this activity.
     * Any exception is swallowed, so setup continues even if ad setup fails.
     */
    public final void initAds() {
        try {
            adHelper = AdManager.getInstance();
            adHelper.init(AdConfig.create(this));
            return;
        } catch (Exception unused) {
            return;
        }
    }

    /**
     * Runs only while "isFirstTime" is missing or true. It stores theme_1 as a style theme with no
     * background or photo and the asset image path, then writes false with a synchronous commit.
     * The main screen seeds from the same key, so whichever screen runs first does the seeding.
     */
    public void initDefaultTheme() {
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
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.keyboard_themes_emoji_fonts_activity_main2);
        AdBannerHelper adBannerHelper = new AdBannerHelper(this);
        adBannerHelper.init(this);
        adBannerHelper.loadBanner((RelativeLayout) findViewById(R.id.banner), this);
        currentActivity = this;

        // Asks for the storage pair through Dexter; both listener callbacks are empty, so the
        // result does not change this screen.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                    }
                })
                .check();
        initDefaultTheme();
        resetKeyboardFlags();
        this.flowState = 0;
        this.numberImage = (ImageView) findViewById(R.id.img_number);
        this.popupImage = (ImageView) findViewById(R.id.img_popup);
        this.enableImage = (ImageView) findViewById(R.id.btn_enable);
        this.switchImage = (ImageView) findViewById(R.id.btn_switch);
        this.finishImage = (ImageView) findViewById(R.id.btn_finish);
        this.tutorialImage = (ImageView) findViewById(R.id.btn_tutorial);
        this.mainBackground = (RelativeLayout) findViewById(R.id.mainbg);
        // Sets the initial button state from the live system settings.
        refreshKeyboardStatus();
        this.enableImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openedInputSettings = true;
                KeyboardThemesEmojiFonts_Main2Activity.this.startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
            }
        });
        this.switchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                // After the picker opens, flowState 1 makes the real re-check happen once focus
                // returns. The refresh at the end of this handler runs before the user has chosen
                // anything.
                InputMethodManager inputMethodManager = (InputMethodManager) KeyboardThemesEmojiFonts_Main2Activity.this.getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showInputMethodPicker();
                    flowState = 1;
                } else {
                    Toast.makeText(KeyboardThemesEmojiFonts_Main2Activity.this.getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
                KeyboardThemesEmojiFonts_Main2Activity.this.refreshKeyboardStatus();
            }
        });
        this.finishImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The boolean result is not used; navigation happens inside the method.
                checkStoragePermission();
            }
        });
        this.tutorialImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardThemesEmojiFonts_Main2Activity.this.startActivity(new Intent(KeyboardThemesEmojiFonts_Main2Activity.this.getApplicationContext(), KeyboardThemesEmojiFonts_HelpActivity.class));
            }
        });
        initAds();
        readScreenWidth();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshKeyboardStatus();
        if (openedInputSettings) {
            openedInputSettings = false;
        }
    }

    /**
     * Clears both static flags so stale values from an earlier instance do not carry over before
     * the first refresh.
     */
    public final void resetKeyboardFlags() {
        isKeyboardEnabled = false;
        isDefaultKeyboard = false;
    }

    /**
     * super.onBackPressed runs only on a second press while exitPending is set. The main screen is
     * finished whenever a static instance is set. exitPending resets 2000 ms after the first
     * press.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        Activity activity = KeyboardThemesEmojiFonts_MainActivity.instance;
        if (activity != null) {
            activity.finish();
        }
        if (exitPending) {
            super.onBackPressed();
        } else {
            exitPending = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // The Handler is created on the UI thread, so exitPending is reset on that same thread
            // after 2000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }
}
