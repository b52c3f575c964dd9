/*
 * Front end for runtime permission requests. It attaches or reuses a PermissionFragment in the
 * given activity or parent fragment, then sorts the requested permissions into already granted,
 * revoked by policy, and still to ask. Known outcomes go straight to the listener, and the rest
 * are asked through the fragment, whose results feed the same listener. requestPermissions
 * collects every result and gives the caller one verdict when the batch completes.
 */
package cn.dradaria.neostore.utils.permissions;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.dradaria.neostore.utils.NeoLog;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {

    private static final String TAG = "PermissionManager";

    private PermissionFragment fragment;

    public PermissionManager(@NonNull FragmentActivity activity) {
        if (activity != null) {
            //保证存在
            fragment = getOrCreateFragment(activity.getSupportFragmentManager());
        }
    }

    public PermissionManager(@NonNull Fragment fragment) {
        this.fragment = getOrCreateFragment(fragment.getChildFragmentManager());
    }

    @NonNull
    private PermissionFragment getOrCreateFragment(FragmentManager fragmentManager) {
        // Lookup by TAG makes a second manager on the same host reuse the existing fragment;
        // commitNow attaches a new one synchronously so it is usable immediately.
        PermissionFragment fragment = (PermissionFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            fragmentManager.beginTransaction()
                    .add(fragment, TAG)
                    .commitNow();
        }
        return fragment;
    }

    public void requestPermissions(PermissionCallback callback, String... permissions) {
        // Collects results from both paths: those reported synchronously in requestInternal and
        // those the fragment delivers later.
        final List<PermissionResult> results = new ArrayList<>();
        requestInternal(new PermissionListener() {
            @Override
            public void onResult(PermissionResult t) {
                NeoLog.infoWithTag("ZM", "onNext: " + t.permissionName + "-" + t.granted);
                results.add(t);
            }

            @Override
            public void onComplete() {
                if (callback == null) {
                    NeoLog.infoWithTag("ZM", "onGrantedResult callback is empty!!");
                    return;
                }
                // One denial decides it: for [A granted, B denied], onDenied runs once and
                // onGranted never runs; an empty batch yields onGranted.
                for (PermissionResult r : results) {
                    if (!r.granted) {
                        NeoLog.infoWithTag("ZM", "onComplete has revoked permission, exit!!");
                        callback.onDenied();
                        return;
                    }
                }
                callback.onGranted();
            }
        }, permissions);
    }

    private void requestInternal(PermissionListener callback, String... permissions) {
        if (callback == null) {
            throw new IllegalArgumentException("permission for require must not be empty!");
        }
        // If the activity passed to the constructor was null, nothing is reported here, not even
        // onComplete, so the caller's callback never runs.
        if (fragment == null) {
            NeoLog.infoWithTag("ZM", "fragment is null ");
            return;
        }
        // Set before any onResult so the synchronous checks and the fragment report into the same
        // listener.
        fragment.setCallback(callback);

        List<String> unGrantedList = new ArrayList<>();
        String permission = null;
        for (int i = 0; i < permissions.length; i++) {
            permission = permissions[i];
            NeoLog.infoWithTag("ZM", "requesting permission: " + permission);
            if (fragment.isPermissionGranted(permission)) {
                NeoLog.infoWithTag("ZM", permission + " has been granted!!");
                callback.onResult(new PermissionResult(permission, true));
            } else if (fragment.isPermissionRevoked(permission)) {
                NeoLog.infoWithTag("ZM", permission + " has been revoked!!");
                callback.onResult(new PermissionResult(permission, false));
            } else {
                //既没有通过，也没有拒绝，说明需要申请权限，
                unGrantedList.add(permission);
            }
        }
        // If every permission was already decided, completion happens before this method returns;
        // otherwise the fragment calls onComplete after the system answers.
        if (unGrantedList.isEmpty()) {
            callback.onComplete();
        } else {
            String[] unRequest = unGrantedList.toArray(new String[unGrantedList.size()]);
            NeoLog.infoWithTag("ZM", "unRequest permission size: " + unRequest.length);
            fragment.requestAllPermissions(unRequest);
        }
    }

}
