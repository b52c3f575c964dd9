/*
 * Headless retained fragment that issues runtime permission requests for PermissionManager and
 * turns the system's answer into listener calls. PermissionManager adds it by tag, sets a
 * listener, then calls requestAllPermissions; the result callback reports each permission and then
 * completion. The listener is a single field, so a later setCallback replaces the one an earlier
 * pending request would report to.
 */
package cn.dradaria.neostore.utils.permissions;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import cn.dradaria.neostore.utils.NeoLog;

public class PermissionFragment extends Fragment {

    private static final String TAG = "PermissionFragment";

    // 权限回调
    private PermissionListener callback = null;

    // 该Fragment请求动态权限的code
    private int requestCode = 0x1000;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 配置更改时保留实例（即在手机旋转时不重建本Fragment）
        setRetainInstance(true);
    }

    public void setCallback(PermissionListener callback) {
        this.callback = callback;
    }

    /**
     * Asks the hosting activity directly, so the fragment must be attached when PermissionManager
     * calls this.
     */
    boolean isPermissionGranted(String permission) {
        return getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when device policy has revoked the permission for this package; PermissionManager then
     * reports it denied without asking.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    boolean isPermissionRevoked(String permission) {
        return (getActivity().getPackageManager().isPermissionRevokedByPolicy(permission,
                getActivity().getPackageName()));
    }

    /**
     * 请求权限
     */
    public void requestAllPermissions(@NonNull String[] permissions) {
        //通过Fragment请求权限
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results for any other request code are dropped, so neither onResult nor onComplete
        // fires.
        if (this.requestCode != requestCode) {
            NeoLog.infoWithTag("ZM", "unsupported request code!!");
            return;
        }
        final int size = permissions.length;
        NeoLog.infoWithTag("ZM", "permission result size: " + size);
        for (int i = 0; i < size; i++) {
            // grantResults is read at the same index as permissions: for [A, B] with [GRANTED,
            // DENIED], A is reported granted and B denied.
            final boolean granted = (grantResults[i] == PackageManager.PERMISSION_GRANTED);
            PermissionResult permissionResult = new PermissionResult(permissions[i], granted);
            callback.onResult(permissionResult);
        }
        callback.onComplete();
    }
}
