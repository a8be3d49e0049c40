package com.vellelor.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingConfig {

    private final SharedPreferences preferences;

    private SettingConfig(Context context) {
        preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public static SettingConfig getInstance(Context context) {
        return new SettingConfig(context);
    }

    public boolean getBooleanPreference(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setBooleanPreference(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
