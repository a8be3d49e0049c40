/* Stand-in for barlibrary's ImmersionBar 2.x, which is not served: hands each call on to ImmersionBar 3.2.2. */
package com.gyf.barlibrary;

import android.app.Activity;

public class ImmersionBar {

    private final com.gyf.immersionbar.ImmersionBar bar;

    private ImmersionBar(com.gyf.immersionbar.ImmersionBar bar) {
        this.bar = bar;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(com.gyf.immersionbar.ImmersionBar.with(activity));
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        bar.statusBarDarkFont(isDarkFont);
        return this;
    }

    public ImmersionBar navigationBarDarkIcon(boolean isDarkIcon) {
        bar.navigationBarDarkIcon(isDarkIcon);
        return this;
    }

    public ImmersionBar navigationBarColor(int navigationBarColor) {
        bar.navigationBarColor(navigationBarColor);
        return this;
    }

    public void init() {
        bar.init();
    }
}
