/*
 * Shows the agreement dialog until the user accepts it, and remembers the choice as "agree" in the
 * "agreement" preferences. Also builds a non-cancellable dialog from the dialog_download layout.
 */
package com.example.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

public class DialogUtils {

    public static boolean showDialog(Activity activity, OnDialogListener listener) {
        SharedPreferences preferences = activity.getSharedPreferences("agreement", Context.MODE_PRIVATE);
        // Returns false with no dialog once accepted, so the caller must go on by itself. True
        // means the listener runs later, and only if the user accepts; declining finishes the
        // activity.
        if (preferences.getBoolean("agree", false))
            return false;
        new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setMessage("请阅读并同意《用户协议》和《隐私政策》")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    preferences.edit().putBoolean("agree", true).apply();
                    listener.onOk();
                })
                .setNegativeButton("不同意", (dialog, which) -> activity.finish())
                .show();
        return true;
    }

    public static AlertDialog showDialogDownload(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setView(R.layout.dialog_download)
                .setCancelable(false)
                .show();
    }
}
