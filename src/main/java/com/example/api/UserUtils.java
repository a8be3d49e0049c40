/*
 * Gives callers the process-wide current User held by User.getInstance.
 */
package com.example.api;

import android.content.Context;

import com.vellelor.app.model.User;

public class UserUtils {

    public static User getUser(Context context) {
        return User.getInstance();
    }
}
