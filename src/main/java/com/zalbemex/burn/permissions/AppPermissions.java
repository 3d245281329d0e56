package com.zalbemex.burn.permissions;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.content.pm.PackageManager;

/**
 * The runtime permissions each feature needs: granted, or asked for.
 */
public class AppPermissions {
    /** ReferFriendFragment reads the contacts' grant under this request code. */
    public static final int CONTACTS_REQUEST_CODE = 31;

    private static String[] permissionsFor(String type) {
        switch (type) {
            case "contact_refer":
                return new String[]{Manifest.permission.READ_CONTACTS};
            case "calendar":
                return new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
            default:
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        }
    }

    private static int requestCodeFor(String type) {
        return "contact_refer".equals(type) ? CONTACTS_REQUEST_CODE : "calendar".equals(type) ? 15 : 41;
    }

    /** True when the permissions of the type are granted; otherwise asks for them and returns false. */
    public boolean isAllowPermission(String type, Activity activity) {
        for (String permission : permissionsFor(type)) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissionsFor(type), requestCodeFor(type));
                return false;
            }
        }
        return true;
    }

    public void singlePermission(Activity activity, String type, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissionsFor(type), requestCode);
    }
}
