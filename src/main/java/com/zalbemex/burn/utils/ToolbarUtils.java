/*
 * Sets the window's status bar colour and, through the decor view's flags, whether its icons are
 * drawn dark.
 */
package com.zalbemex.burn.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Status bar styles: the dashboard's screens take the theme colour, home is light.
 */
public class ToolbarUtils {

    public static void setDashboardStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.setStatusBarColor(StyleUtils.getThemeColor(activity));
        // Clearing every flag gives light icons over the theme colour and also drops any other
        // system UI flags set before.
        window.getDecorView().setSystemUiVisibility(0);
    }

    public static void setHomeFragmentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.WHITE);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
