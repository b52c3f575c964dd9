/*
 * Shared permission names, permission groups and string keys used by the permission utilities.
 */
package cn.dradaria.neostore.utils.permissions;

import android.Manifest;

public final class PermissionConstants {

    /**
     * markPostNotificationRequested stores its request time under this constant, while
     * getPostNotificationTime reads back the same text as a literal, so the two strings must stay
     * identical.
     */
    public static final String POST_NOTIFICATIONS_PERMISSION = "android.permission.POST_NOTIFICATIONS";

    public static final String PERMISSION_ACQUIRE_SOURCE = "permission_acquire_source";

    public static final String NECESSARY_PERMISSION_ACQUIRE = "necessary_permission_acquire";

    /**
     * Same as BASIC_PERMISSIONS_NO_LOCATION plus fine location;
     * PermissionManager.requestPermissions reports granted for a group only when every entry is
     * granted.
     */
    public static final String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    public static final String[] BASIC_PERMISSIONS_NO_LOCATION = new String[]{
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    public static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Empty groups: with nothing to check or ask, PermissionManager reports granted at once.
     */
    public static final String[] NO_PERMISSIONS_A = new String[]{
    };
    public static final String[] NO_PERMISSIONS_B = new String[]{
    };
    public static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    public static final String[] NO_PERMISSIONS_C = new String[]{
    };
    public static final String[] STORAGE_AND_PHONE_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    public static final String PERMISSION_REDIRECT_INTENT_KEY = "permissionRedirectIntent";

    public static final String CHECK_SUCCESS_KEY = "isCheckSuccess";

}
