/*
 * Runs the top tip's entrance for ConnectStatusWindow once the tip has been laid out. Over 500 ms
 * its alpha rises from 0 to 1 while its window y offset grows from 0 to the measured height. It
 * reaches the window's private state through ConnectStatusWindow's static accessors and
 * unregisters itself after the first layout.
 */
package com.zenverex.gtouch.ui.ui;

import android.animation.ValueAnimator;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

class TopViewFadeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ConnectStatusWindow window;

    TopViewFadeListener(ConnectStatusWindow window) {
        this.window = window;
    }

    @Override
    public void onGlobalLayout() {
        float viewHeight = ConnectStatusWindow.getTopView(window).getHeight();
        ValueAnimator topAnimator = ValueAnimator.ofFloat(0f, 1f);
        topAnimator.setDuration(500);
        topAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        topAnimator.addUpdateListener(animation -> fadeTopView(viewHeight, animation));
        topAnimator.start();

        // 移除监听器，避免重复调用
        ConnectStatusWindow.getTopView(window).getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    private void fadeTopView(float viewHeight, ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        ConnectStatusWindow.getTopView(window).setAlpha(fraction);
        WindowManager.LayoutParams topParams = ConnectStatusWindow.getTopParams(window);
        // Example: with a height of 80 px, fraction 0.25 gives y 20. Errors from updateViewLayout
        // are printed and that frame is skipped.
        topParams.y = (int) (fraction * viewHeight);
        try {
            ConnectStatusWindow.getWindowManager(window).updateViewLayout(ConnectStatusWindow.getTopView(window), topParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
