/*
 * Builds the path of a "gamesirUpFile" folder inside the app's internal files directory, without
 * creating it.
 */
package com.zenverex.gtouch.sdk.ota.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;

public class UpdatePathUtils {

    public static String getUpdatePath(@NonNull Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "gamesirUpFile";
    }

}
