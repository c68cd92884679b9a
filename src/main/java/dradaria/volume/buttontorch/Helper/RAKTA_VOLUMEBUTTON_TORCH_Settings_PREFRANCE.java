package dradaria.volume.buttontorch.Helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings. Every screen, dialog and the key service build it from their own Context, so
 * all of them share one named preference file.
 */
public class RAKTA_VOLUMEBUTTON_TORCH_Settings_PREFRANCE {
    SharedPreferences preferences;

    public RAKTA_VOLUMEBUTTON_TORCH_Settings_PREFRANCE(Context context) {
        preferences = context.getSharedPreferences("RAKTA_VOLUMEBUTTON_TORCH", Context.MODE_PRIVATE);
    }

    public int get_INT(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public String get_STRING(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean get_BOOLEAN(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void save_INT(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void save_STRING(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void save_BOOLEAN(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
