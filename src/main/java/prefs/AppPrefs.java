/*
 * Wraps the default SharedPreferences in static getters and setters, fetching the preferences
 * afresh on each call. Missing keys read as 0, null or false. Writes use apply, so they are saved
 * in the background while later reads see the new value at once.
 */
package prefs;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app's settings (font, language, sound, vibration) in the default SharedPreferences, which the
 * screens write and the keyboard reads.
 */
public class AppPrefs {

    public static int getInt(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // An unset value reads as null, not an empty string; the keyboard tests for null to fill
        // in its font and language defaults.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
