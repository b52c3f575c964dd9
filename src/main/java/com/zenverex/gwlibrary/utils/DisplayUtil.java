/*
 * Returns the full physical size of the default display in pixels as a two-element array, width
 * first then height, read through the window service without subtracting system bars.
 */
package com.zenverex.gwlibrary.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import androidx.annotation.NonNull;

public class DisplayUtil {
    @SuppressLint("ObsoleteSdkInt")
    public static int[] getRealSize(@NonNull Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int[] windowSize = new int[2];
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        windowSize[0] = point.x;
        windowSize[1] = point.y;
        return windowSize;
    }
}
