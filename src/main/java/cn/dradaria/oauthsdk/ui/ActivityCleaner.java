package cn.dradaria.oauthsdk.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Run from an OAuth screen's onDestroy: takes each WebView out of the screen's views and destroys
 * it, so the page and its JavaScript bridge do not outlive the activity.
 */
public class ActivityCleaner {

    public static void cleanUp(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        destroyWebViews(activity.getWindow().getDecorView());
    }

    private static void destroyWebViews(View view) {
        if (view instanceof WebView) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            ((WebView) view).destroy();
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                destroyWebViews(group.getChildAt(i));
            }
        }
    }
}
