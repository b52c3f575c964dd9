/*
 * Reads IDs from the content provider named by a URI. supports reports whether the URI's authority
 * resolves to an installed provider, and query fetches a cursor from that provider with brief
 * retries.
 */
package cn.dradaria.deviceid;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

// 设备 ID 提供者 - 从 OEM 的 ContentProvider 查询
public class IdSourceOem implements DeviceId.IdProvider {
    private static final String TAG = "IdSourceOEM";

    @Override
    public boolean supports(Context context, Uri uri) {
        return context != null && uri != null
                && context.getPackageManager().resolveContentProvider(uri.getAuthority(), 0) != null;
    }

    @Override
    public Cursor query(Context context, Uri uri) {
        Cursor resp = null;
        if (context != null && uri != null) {
            // retry the query a few times with a short delay
            final int LOCK_TRIES = 3;
            for (int i = 0; i < LOCK_TRIES; i++) {
                try {
                    // With an unstable client, the provider's process dying does not kill the
                    // caller; the query throws instead, and the exception is caught here.
                    ContentProviderClient client = context.getContentResolver()
                            .acquireUnstableContentProviderClient(uri);
                    if (client != null) {
                        try {
                            resp = client.query(uri, null, null, null, null);
                        } catch (Exception e) {
                            Log.e(TAG, "Failed to query for remote ids " + e);
                        }
                        try {
                            client.close();
                        } catch (Exception e) {
                            Log.e(TAG, "Failed to get remote ids " + e);
                        }
                        // A null result or an exception moves on to the next try after 10 ms.
                        // There are three attempts at most, and null is returned if all of them
                        // fail.
                        if (resp != null) {
                            break;
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Failed to get remote ids " + e);
                }
                if (i < LOCK_TRIES - 1) {
                    try { Thread.sleep(10); } catch (Exception e) { /* NO */ }
                }
            }
        }
        return resp;
    }
}
