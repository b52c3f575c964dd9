/*
 * Reads device IDs from a content provider named by a URI, as a DeviceIdManager.CursorProvider.
 * isSupported checks that the provider's authority resolves, and queryCursor fetches the
 * provider's cursor with short retries.
 */
package com.peldetra.region.deviceid;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import com.peldetra.region.utils.RegionLogger;

public class OemIdSource implements DeviceIdManager.CursorProvider {
    private static final String TAG = "IdSourceOEM";

    @Override
    public boolean isSupported(Context context, Uri providerUri) {
        boolean isSupported = false;
        if (context != null && providerUri != null) {
            // Resolution goes by the URI's authority only; a null ProviderInfo means no installed
            // provider claims it.
            ProviderInfo providerInfo = context.getPackageManager().resolveContentProvider(providerUri.getAuthority(), 0);
            isSupported = null != providerInfo;
        }
        return isSupported;
    }

    @Override
    public Cursor queryCursor(Context context, Uri providerUri) {
        Cursor cursor = null;


        if (context != null && providerUri != null) {
            // Makes up to three attempts, with a 10 ms sleep after the first and second failures
            // only. The first non-null cursor ends the loop and is returned open for the caller to
            // close; null comes back after three failures.
            for (int i = 0; i < 3; i++) {
                try {
                    ContentProviderClient client = context.getContentResolver().acquireUnstableContentProviderClient(providerUri);
                    if (client != null) {
                        try {
                            cursor = client.query(providerUri, null, null, null, null);
                        } catch (Exception e) {
                            RegionLogger.error(TAG, "Failed to query for remote ids " + e);
                        }
                        // The unstable client is closed on each attempt, whether or not the query
                        // threw.
                        client.close();
                    }
                } catch (Exception e) {
                    RegionLogger.error(TAG, "Failed to get remote ids " + e);
                }

                if (null != cursor) {
                    break;
                }

                if (i < 2) {
                    try {
                        Thread.sleep(10);
                    } catch (Exception e) {

                    }
                }
            }
        }
        return cursor;
    }
}
