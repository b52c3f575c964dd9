/*
 * The flag and reason live in two fields of this provider instance and are not stored anywhere
 * else, so they start as false and null after each process start. Writes are accepted only from
 * this app's uid and reads only from the system uid, and the other provider operations do nothing.
 */
package cn.dradaria.neostore.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;

/**
 * Keeps a running flag and its reason: this app sets them through update(),
 * the system reads them through call("check_running_status").
 */

public class RunningStatusProvider extends ContentProvider {
    private boolean running = false;
    private String runningReason = null;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Any caller other than the system uid gets a SecurityException. A method name other than
        // check_running_status returns null.
        if (Binder.getCallingUid() != android.os.Process.SYSTEM_UID) {
            throw new SecurityException(
                    "call-No permission to access this provider");
        }
        if (method != null && method.equals("check_running_status")) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isRunning", running);
            // The runningReason key is left out of the bundle when no reason has been set.
            if (runningReason != null) {
                bundle.putString("runningReason", runningReason);
            }
            return bundle;
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // Only this app's own uid may change the state.
        if (Binder.getCallingUid() != getContext().getApplicationInfo().uid) {
            throw new SecurityException(
                    "update-No permission to access this provider");
        }
        // values must contain isRunning, because getAsBoolean returns null for a missing key and
        // unboxing that null throws. The method returns 0 even though the state changed.
        running = values.getAsBoolean("isRunning");
        runningReason = values.getAsString("runningReason");
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }
}
