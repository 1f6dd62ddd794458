// Stand-in for XXPermissions (com.hjq.permissions, not served here): checks and requests runtime permissions through Android's own API.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class XXPermissions {
    private static int requestCount;
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String[]... groups) {
        for (String[] group : groups) {
            if (group != null) Collections.addAll(permissions, group);
        }
        return this;
    }

    /** Reports at once when all are granted or no activity can ask; otherwise asks the user and reports the answer. */
    public void request(OnPermissionCallback callback) {
        if (denied(context, permissions).isEmpty()) {
            callback.onGranted(permissions, true);
            return;
        }
        if (!(context instanceof ComponentActivity)) {
            callback.onDenied(denied(context, permissions), false);
            return;
        }
        ComponentActivity activity = (ComponentActivity) context;
        AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
        launcher.set(activity.getActivityResultRegistry().register("xxpermissions#" + requestCount++,
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher.get().unregister();
                    List<String> denied = denied(activity, permissions);
                    if (denied.isEmpty()) {
                        callback.onGranted(permissions, true);
                        return;
                    }
                    boolean never = false;
                    for (String p : denied) never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
                    callback.onDenied(denied, never);
                    List<String> granted = new ArrayList<>(permissions);
                    granted.removeAll(denied);
                    if (!granted.isEmpty()) callback.onGranted(granted, false);
                }));
        launcher.get().launch(permissions.toArray(new String[0]));
    }

    public static boolean isGranted(Context context, String[]... groups) {
        List<String> list = new ArrayList<>();
        for (String[] group : groups) {
            if (group != null) Collections.addAll(list, group);
        }
        return denied(context, list).isEmpty();
    }

    /** Opens the app's settings page; an activity gets the result with request code 1025. */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        // Always the app's details page, and the permissions argument is ignored, whereas
        // XXPermissions picks a settings page to suit the permissions asked, such as the
        // notification settings for NOTIFICATION_SERVICE.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 1025);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private static List<String> denied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            boolean granted = Permission.NOTIFICATION_SERVICE.equals(p)
                    ? NotificationManagerCompat.from(context).areNotificationsEnabled()
                    : ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED;
            if (!granted) denied.add(p);
        }
        return denied;
    }
}
