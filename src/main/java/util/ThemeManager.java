package util;

import android.content.Context;
import android.content.SharedPreferences;

import model.ThemeSettings;

/**
 * Loads and stores the keyboard's ThemeSettings in their own SharedPreferences file, so that every
 * screen and the keyboard service see the same theme.
 */
public class ThemeManager {
    public SharedPreferences prefs;

    public ThemeManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("theme_settings", Context.MODE_PRIVATE);
    }

    /**
     * The process shares one SharedPreferences per file, so every ThemeManager sees the same
     * settings.
     */
    public static ThemeManager getInstance(Context context) {
        return new ThemeManager(context);
    }

    /**
     * A fresh copy each call: changes count only once saveSettings stores them.
     */
    public ThemeSettings getSettings() {
        ThemeSettings settings = new ThemeSettings();
        ThemeSettings.Config config = settings.getConfig();
        config.setThemeName(prefs.getString("themeName", null));
        config.setUsePhoto(prefs.getBoolean("usePhoto", false));
        config.setUseBackground(prefs.getBoolean("useBackground", false));
        config.setUseStyle(prefs.getBoolean("useStyle", false));
        config.setImagePath(prefs.getString("imagePath", null));
        config.setColor(prefs.getString("color", null));
        return settings;
    }

    public void saveSettings(ThemeSettings settings) {
        ThemeSettings.Config config = settings.getConfig();
        prefs.edit()
                .putString("themeName", config.getThemeName())
                .putBoolean("usePhoto", config.isUsePhoto())
                .putBoolean("useBackground", config.isUseBackground())
                .putBoolean("useStyle", config.isUseStyle())
                .putString("imagePath", config.getImagePath())
                .putString("color", config.getColor())
                .commit();
    }
}
