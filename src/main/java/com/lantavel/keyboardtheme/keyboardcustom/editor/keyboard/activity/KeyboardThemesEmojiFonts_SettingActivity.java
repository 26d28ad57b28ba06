/*
 * Shows a settings screen with an ad banner, sound and vibration switches, a rate control and a
 * privacy control. initViews loads both switch states from AppPrefs under the keys sound_enable
 * and vibration_enable, then attaches listeners that write each toggle back under the same key.
 * The rate control opens this app's store page through a market URI and shows a toast when no app
 * can handle it, while the privacy control opens KeyboardThemesEmojiFonts_Priavcy_Webview.
 */
package com.lantavel.keyboardtheme.keyboardcustom.editor.keyboard.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.lantavel.keyboardtheme.keyboardcustom.editor.R;

import ads.AdBannerHelper;

import prefs.AppPrefs;

public class KeyboardThemesEmojiFonts_SettingActivity extends AppCompatActivity {
    public SwitchCompat soundSwitch, vibrationSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.keyboard_themes_emoji_fonts_activity_setting);


        AdBannerHelper adBannerHelper = new AdBannerHelper(this);
        adBannerHelper.init(this);
        adBannerHelper.loadBanner((RelativeLayout) findViewById(R.id.banner), this);

        initViews();
        findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The URI is built from getPackageName, so it always points at this app's own
                    // listing; if no installed app handles the market scheme, startActivity throws
                    // ActivityNotFoundException, which the catch below turns into a toast.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(KeyboardThemesEmojiFonts_SettingActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        });
        findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(KeyboardThemesEmojiFonts_SettingActivity.this, KeyboardThemesEmojiFonts_Priavcy_Webview.class));
            }
        });
    }

    public final void initViews() {
        this.soundSwitch = (SwitchCompat) findViewById(R.id.switchSound);
        this.vibrationSwitch = (SwitchCompat) findViewById(R.id.switchVibration);
        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses onBackPressed rather than finish, so the activity's normal back handling
                // applies.
                onBackPressed();
            }
        });
        // These key strings must match the ones the listeners below write, or the switches would
        // show values that were never saved.
        boolean soundEnabled = AppPrefs.getBoolean(this, "sound_enable");
        boolean vibrationEnabled = AppPrefs.getBoolean(this, "vibration_enable");
        // Checked state is set before the listeners are attached, so loading the stored value does
        // not fire them and write it straight back.
        if (soundEnabled) {
            this.soundSwitch.setChecked(true);
        } else {
            this.soundSwitch.setChecked(false);
        }
        if (vibrationEnabled) {
            this.vibrationSwitch.setChecked(true);
        } else {
            this.vibrationSwitch.setChecked(false);
        }
        this.soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Each toggle is saved immediately, so leaving the screen needs no separate save
                // step.
                if (isChecked) {
                    AppPrefs.putBoolean(KeyboardThemesEmojiFonts_SettingActivity.this, "sound_enable", true);
                } else {
                    AppPrefs.putBoolean(KeyboardThemesEmojiFonts_SettingActivity.this, "sound_enable", false);
                }
            }
        });
        this.vibrationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    AppPrefs.putBoolean(KeyboardThemesEmojiFonts_SettingActivity.this, "vibration_enable", true);
                } else {
                    AppPrefs.putBoolean(KeyboardThemesEmojiFonts_SettingActivity.this, "vibration_enable", false);
                }
            }
        });
    }
}
