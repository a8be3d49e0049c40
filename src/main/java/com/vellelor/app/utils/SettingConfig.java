/*
 * Boolean settings kept through StorageUtil; getInstance returns one shared object for every
 * context.
 */
package com.vellelor.app.utils;

import android.content.Context;

public class SettingConfig {

    private static final SettingConfig instance = new SettingConfig();

    public static SettingConfig getInstance(Context context) {
        return instance;
    }

    public boolean getBooleanPreference(String key, boolean defaultValue) {
        // The cast throws if the key holds a value of another type, such as a string stored by
        // StorageUtil.put under the same key.
        return (boolean) StorageUtil.get(key, defaultValue);
    }

    public void setBooleanPreference(String key, boolean value) {
        StorageUtil.put(key, value);
    }
}
