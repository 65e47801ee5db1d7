/*
 * Asks for runtime permissions that are not granted yet and reports back through one of three
 * listener methods. It registers a one-shot launcher on the activity's ActivityResultRegistry
 * directly, not through registerForActivityResult, so it can be called after the activity has
 * started. Each registration gets a unique key and unregisters itself once the answer arrives.
 */
package com.quateza.goticket.untils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quateza.goticket.model.listener.PermissionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能：运行时权限。Asks for what is not granted yet and reports the outcome to the listener; the
 * answer comes back through the activity's result registry, so callers need no
 * onRequestPermissionsResult.
 */
public class PermissionUtil {

    /**
     * Static counter that gives every registration a distinct key, so overlapping requests do not
     * replace each other's callbacks in the registry.
     */
    private static int sRequestCount;

    private final Activity mActivity;

    public PermissionUtil(Activity activity) {
        mActivity = activity;
    }

    /**
     * mActivity must be a ComponentActivity, such as an AppCompatActivity, or the cast below
     * throws ClassCastException.
     */
    public void requestPermissions(String[] permissions, final PermissionListener listener) {
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Everything granted, including an empty permissions array, calls onGranted at once
        // without showing a dialog.
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        // Holder array, because the launcher is needed inside its own callback but exists only
        // after register() returns.
        final ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> launcher = ((ComponentActivity) mActivity).getActivityResultRegistry().register(
                "PermissionUtil#" + (sRequestCount++),
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        // A registration without a lifecycle owner stays until unregistered, so
                        // the callback releases it first.
                        holder[0].unregister();
                        List<String> denied = new ArrayList<>();
                        boolean rationale = false;
                        for (String permission : missing) {
                            // A permission missing from the result map counts as denied, just like
                            // an explicit false.
                            if (!Boolean.TRUE.equals(result.get(permission))) {
                                denied.add(permission);
                                // Rationale is true when at least one denied permission can still
                                // be asked again. If every denied permission was refused with
                                // "don't ask again", it stays false.
                                rationale |= ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission);
                            }
                        }
                        if (denied.isEmpty()) {
                            listener.onGranted();
                        } else if (rationale) {
                            listener.onShouldShowRationale(denied);
                        } else {
                            listener.onDenied(denied);
                        }
                    }
                });
        // Set before launch, so holder[0] is never null when the callback runs.
        holder[0] = launcher;
        launcher.launch(missing.toArray(new String[0]));
    }
}
