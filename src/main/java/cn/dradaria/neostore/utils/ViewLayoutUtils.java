/*
 * Runs an action once, after a view's next global layout pass, and reads the screen height from
 * display metrics.
 */
package cn.dradaria.neostore.utils;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

public class ViewLayoutUtils {

  public static void waitForLayout(final View view, final Runnable action) {
    view.getViewTreeObserver().addOnGlobalLayoutListener(
        new ViewTreeObserver.OnGlobalLayoutListener() {

          @Override
          public void onGlobalLayout() {
            // Removing the listener first makes the action run only once; if it stayed registered,
            // it would fire on every later layout.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            action.run();
          }
        });
  }

  public static int getScreenHeight(DisplayMetrics dm) {
    int height = dm.heightPixels;
    return height;
  }

}
