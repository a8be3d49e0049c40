/*
 * Key-value store in the "storage" SharedPreferences of MyApp.app, which must be set before the
 * first call.
 */
package com.vellelor.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.vellelor.app.MyApp;

public class StorageUtil {

    private static SharedPreferences preferences() {
        return MyApp.app.getSharedPreferences("storage", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        // Booleans and Integers keep their types. Anything else is stored as its String.valueOf
        // text, so a Long becomes text and null becomes the string "null".
        if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer)
            editor.putInt(key, (Integer) value);
        else
            editor.putString(key, String.valueOf(value));
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        // Reads through getAll, so the value comes back in its stored type; the default is used
        // only when the key is absent.
        Object value = preferences().getAll().get(key);
        return value == null ? defaultValue : value;
    }
}
