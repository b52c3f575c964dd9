/*
 * Routes permission results from an activity or fragment to PermissionDialogHelper, and picks the
 * prompt text resource according to the platform level.
 */
package cn.dradaria.baseres.utils

import android.app.Activity
import androidx.core.os.BuildCompat
import androidx.fragment.app.Fragment
import cn.dradaria.baseres.R

private const val TAG = "PermissionEx"

fun Activity.handlePermissionResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
) {
    PermissionDialogHelper.onRequestPermissionsResult(
        this,
        requestCode,
        permissions,
        grantResults
    )
}

fun Fragment.handlePermissionResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
) {
    // requireActivity throws if the fragment is not attached, so this must only be called while
    // the fragment has a host.
    requireActivity().handlePermissionResult(requestCode, permissions, grantResults)
}

// 获取权限提示弹窗文字
val permissionRequestText: Int
    get() =
        if (BuildCompat.isAtLeastS()) R.string.handle_permission_position_31 else R.string.handle_permission_position
