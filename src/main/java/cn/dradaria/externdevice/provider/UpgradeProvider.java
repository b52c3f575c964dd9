/*
 * Acts as a content provider that answers a single call() request, "isNeedPrompt", and serves no
 * data through any other method. For that request it starts the upgrade controller with the
 * provider's context, asks whether a prompt version is pending, and hands the flag back to the
 * caller in a Bundle. insert, query and getType return null, while delete and update return 0.
 */
package cn.dradaria.externdevice.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.externdevice.upgrade.UpgradeController;

public class UpgradeProvider extends ContentProvider {

    public UpgradeProvider() {
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        // A method string matching no case skips the switch, so the caller gets back exactly the
        // extras it passed, which is null if it passed none.
        switch (method) {
            case "isNeedPrompt": {
                // onStart runs on every isNeedPrompt call and always before the pending check is
                // read.
                UpgradeController.getInstance().onStart(getContext());
                boolean isNeed = UpgradeController.getInstance().isPromptVersionPending();
                Log.d("RPoint", "EDM call - isNeedPrompt() isNeed = " + isNeed);
                // The answer is written into the caller's own Bundle, or a new one when none is
                // given, under "is_need" and returned.
                if (extras == null) {
                    extras = new Bundle();
                }
                extras.putBoolean("is_need", isNeed);
                break;
            }
        }
        return extras;
    }

    @Override
    public boolean onCreate() {
        Log.d("RPoint", "UpgradeProvider onCreate()");
        return false;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // No row is ever stored, so callers always get null here.
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // Nothing is removed, so the count of affected rows is always 0.
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }
}
