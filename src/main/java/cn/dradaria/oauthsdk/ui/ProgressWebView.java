/*
 * Draws page-load progress as a thin red bar over the top of a WebView. The constructor adds a
 * horizontal ProgressBar as a child view and installs a chrome client that drives it.
 * onScrollChanged moves the bar to the current scroll offset, so it stays at the visible top edge
 * instead of scrolling away with the content.
 */
package cn.dradaria.oauthsdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView {
    private ProgressBar progressBar;

    @SuppressLint("RtlHardcoded")
    public ProgressWebView(Context context) {
        super(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // These params place the bar at (0,0), full width and 20 pixels high. onScrollChanged
        // later rewrites the x and y values to follow scrolling.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 20, 0, 0));
        Drawable drawable =
                new ClipDrawable(new ColorDrawable(Color.RED), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(drawable);
        this.addView(progressBar);

        setWebChromeClient(new ProgressChromeClient());
    }

    @Override protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        lp.x = x;
        lp.y = y;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(x, y, oldx, oldy);
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            // WebView progress runs to 100, the bar's default maximum, so the value passes
            // straight through. At 100 the bar hides until a later load reports less.
            if (progress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE) {
                    progressBar.setVisibility(VISIBLE);
                }
                progressBar.setProgress(progress);
            }
            super.onProgressChanged(view, progress);
        }
    }

}
