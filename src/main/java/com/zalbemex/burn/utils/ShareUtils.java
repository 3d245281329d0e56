/*
 * Builds one plain-text ACTION_SEND intent, then either pins it to an app's package or wraps it in
 * a chooser, and starts it from the given context. Callers use the availability checks to pick
 * between the app-specific methods and the share sheet.
 */
package com.zalbemex.burn.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Shares a text: through Facebook's or Instagram's app when the device has it, or through the
 * system's share sheet.
 */
public class ShareUtils {
    private static final String FACEBOOK = "com.facebook.katana";
    private static final String INSTAGRAM = "com.instagram.android";

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // A package that can't be found throws NameNotFoundException, which is read as not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static Intent textIntent(String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        return intent;
    }

    public static boolean isFacebookAppAvailable(Context context) {
        return isInstalled(context, FACEBOOK);
    }

    /** True when Instagram's app is on the device. */
    public static boolean isAppAvailable(Context context) {
        return isInstalled(context, INSTAGRAM);
    }

    public static void shareWithFacebookIntent(Context context, String message) {
        // If Facebook's app is absent, this start throws ActivityNotFoundException, so
        // isFacebookAppAvailable is checked first.
        context.startActivity(textIntent(message).setPackage(FACEBOOK));
    }

    public static void shareTextWithInstagramIntent(Context context, String message) {
        context.startActivity(textIntent(message).setPackage(INSTAGRAM));
    }

    public static void shareTextIntent(Context context, String message) {
        // A null chooser title leaves the system's default heading.
        context.startActivity(Intent.createChooser(textIntent(message), null));
    }
}
