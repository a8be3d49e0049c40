/* Stand-in for MMKV, whose native library cannot load on the JVM: the calls the app makes, over SharedPreferences. */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {

    private static SharedPreferences preferences;

    public static void initialize(Context context) {
        preferences = context.getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    /**
     * Skips MMKV's initialize check, which throws IllegalStateException; here the first encode or
     * decodeBool fails instead.
     */
    public static MMKV defaultMMKV() {
        return new MMKV();
    }

    public boolean encode(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
}
