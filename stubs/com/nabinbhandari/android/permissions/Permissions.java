// Stand-in for the permissions library (not served for Maven): checks the permissions that the
// app holds; asks the user nothing.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class Permissions {
    public static class Options {
    }

    /** Calls onGranted when every permission is held, otherwise onDenied with the others. */
    public static void check(Context context, String[] permissions, String rationale, Options options,
                             PermissionHandler handler) {
        // The rationale and options go unused here, whereas the library shows the rationale and
        // requests the missing permissions before calling the handler.
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            handler.onGranted();
        } else {
            handler.onDenied(context, denied);
        }
    }
}
