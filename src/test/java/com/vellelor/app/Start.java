/*
 * Starts the app the way the launcher would: it looks up the package's launch intent, then builds
 * and sets up the activity class that intent names. It prints that activity's name and the title
 * of any dialog it showed, and asserts nothing.
 */
package com.vellelor.app;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the app from its launcher activity, as Android does: mvn -B test -Dtest=Start */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // getLaunchIntentForPackage returns null when the manifest has no launcher activity, and
        // the next line would then throw a NullPointerException.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.vellelor.app");
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("On screen: " + activity.getClass().getName());
        if (ShadowAlertDialog.getLatestAlertDialog() != null)
            System.out.println("Dialog: " + Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
