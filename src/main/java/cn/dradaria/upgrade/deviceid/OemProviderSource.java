/*
 * A ProviderSource backed by a content provider. canHandle accepts a uri whose authority resolves
 * to an installed provider. query reads the whole table through an unstable provider client,
 * retrying up to three times with 10 ms pauses while no cursor comes back. Every failure is logged
 * and ends as a null cursor; the caller must close a returned cursor.
 */
package cn.dradaria.upgrade.deviceid;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class OemProviderSource implements DeviceIdManager.ProviderSource {

    @Override
    public boolean canHandle(Context context, Uri uri) {
        boolean result = false;
        if(context != null && uri != null) {
            PackageManager pm = context.getPackageManager();
            String authority = uri.getAuthority();
            // A null ProviderInfo means no provider is registered for that authority, so the
            // source declines.
            ProviderInfo info = pm.resolveContentProvider(authority, 0);
            if(info != null)
                result = true;
        }

        return result;
    }

    @Override
    public Cursor query(Context context, Uri uri) {
        if(context == null || uri == null)
            return null;

        Cursor cursor = null;
        for(int i = 0; i < 3; i++) {
            try {
                ContentResolver resolver = context.getContentResolver();
                ContentProviderClient client =
                    resolver.acquireUnstableContentProviderClient(uri);
                if(client != null) {
                    try {
                        cursor = client.query(uri, null, null, null, null);

                    }catch(Exception e) {
                        Log.e("IdSourceOEM",
                                "Failed to query for remote ids " + e);
                    }

                    try {
                        // The client is released after each attempt even when the query threw; the
                        // cursor stays open for the caller.
                        client.close();
                    }catch(Exception e) {
                        Log.e("IdSourceOEM",
                                "Failed to get remote ids " + e);
                    }
                }
            }catch(Exception e) {
                Log.e("IdSourceOEM",
                        "Failed to get remote ids " + e);
            }

            if(cursor != null)
                break;

            // No pause after the third attempt, so at most two 10 ms sleeps.
            if(i < 2) {
                try {
                    Thread.sleep(10);
                }catch(Exception e) {
                }
            }
        }

        return cursor;
    }
}
