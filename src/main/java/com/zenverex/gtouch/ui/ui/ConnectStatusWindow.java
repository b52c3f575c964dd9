/*
 * Shows a short-lived connection-status overlay made of two windows added through WindowManager: a
 * 40 dp icon at the top right and a text tip centred at the top. showRightIcon adds the icon,
 * posts showTopTip to the main handler and schedules dismiss after 4 seconds. The tip's fade-in
 * runs in TopViewFadeListener, which reaches topView, topParams and the WindowManager through the
 * static accessors. The shown flag blocks a second showRightIcon until a removal callback in
 * dismiss clears it, and topTipTask tells dismiss whether the tip window has been added yet.
 */
package com.zenverex.gtouch.ui.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverex.gtouch.sdk.R;
import com.blankj.utilcode.util.SizeUtils;

public class ConnectStatusWindow {
    private final Context context;
    private final WindowManager windowManager;
    private View topView;
    private View rightView;
    /**
     * Set by showRightIcon and cleared by a removal callback in dismiss; while it is true
     * showRightIcon returns at once, and while it is false dismiss does nothing.
     */
    private boolean shown = false;
    private WindowManager.LayoutParams topParams;
    /**
     * Bound to the main looper, so the posted tip and the auto-dismiss run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so that removeCallbacks in showRightIcon can cancel an earlier
     * scheduled dismiss before posting a new one.
     */
    private final Runnable autoDismissTask = this::autoDismiss;
    /**
     * Pending showTopTip post. It is non-null only between showRightIcon and the moment the post
     * either runs or is cancelled by dismiss.
     */
    private Runnable topTipTask;

    public ConnectStatusWindow(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    // 供 TopViewFadeListener 访问
    static WindowManager getWindowManager(ConnectStatusWindow window) {
        return window.windowManager;
    }

    /**
     * Returns null until showTopTip has run for the first time, as getTopParams does.
     */
    static View getTopView(ConnectStatusWindow window) {
        return window.topView;
    }

    static WindowManager.LayoutParams getTopParams(ConnectStatusWindow window) {
        return window.topParams;
    }

    /**
     * Each call inflates a new view and replaces topView and topParams, so dismiss and
     * TopViewFadeListener always act on the latest tip.
     */
    private void showTopTip(boolean isConnected) {
        // 加载上部分视图
        topView = LayoutInflater.from(context).inflate(R.layout.layout_floating_top_view, null);
        TextView tvTitle = topView.findViewById(R.id.tv_title);

        if (isConnected) {
            tvTitle.setText(R.string.str_x4a_connect_success_tip);
        } else {
            tvTitle.setText(R.string.str_x4a_connect_fail_tip);
        }

        // 设置上部分视图的参数
        topParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT
        );
        topParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // Starting offset only. TopViewFadeListener overwrites y on every animation frame with the
        // fraction times the view height.
        topParams.y = SizeUtils.dp2px(12);

        windowManager.addView(topView, topParams);

        // 使用 ViewTreeObserver 确保视图测量完成后再进行动画
        ViewTreeObserver topObserver = topView.getViewTreeObserver();
        // Height is still 0 before the first layout pass, so the slide-in starts from the layout
        // callback, which then unregisters itself.
        topObserver.addOnGlobalLayoutListener(new TopViewFadeListener(this));
    }

    public void showRightIcon(boolean isConnected) {
        // Repeated calls do nothing until a removal clears shown. With the auto-dismiss that is
        // about 4000 + 500 + 100 = 4600 ms after the show.
        if(shown) {
            return;
        }
        // 加载右侧视图
        rightView = LayoutInflater.from(context).inflate(R.layout.layout_floating_right_view, null);
        ImageView ivIcon = rightView.findViewById(R.id.iv_icon);

        if (isConnected) {
            ivIcon.setImageResource(R.drawable.ic_connect_success);
        } else {
            ivIcon.setImageResource(R.drawable.ic_connect_fail);
        }

        // 设置右侧视图的参数
        WindowManager.LayoutParams rightParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT
        );

        rightParams.gravity = Gravity.TOP | Gravity.RIGHT;
        // The fixed 40 dp square replaces the WRAP_CONTENT size given to the constructor.
        rightParams.width = SizeUtils.dp2px(40);
        rightParams.height = SizeUtils.dp2px(40);
        rightParams.y = SizeUtils.dp2px(30); // 距离顶部的距离，可以根据需要调整

        windowManager.addView(rightView, rightParams);

        // 使用 ViewTreeObserver 确保视图测量完成后再进行动画
        ViewTreeObserver rightObserver = rightView.getViewTreeObserver();
        rightObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Width measured by the first layout; it becomes the full x travel of the
                // entrance.
                float viewWidth = rightView.getWidth();

                // 右侧视图动画: 向右侧平移并逐渐显示，然后缩放一次
                ValueAnimator rightAnimator = ValueAnimator.ofFloat(0f, 1f);
                rightAnimator.setDuration(500);
                rightAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                rightAnimator.addUpdateListener(animation -> slideRightView(rightParams, viewWidth, animation));
                rightAnimator.start();

                // 移除监听器，避免重复调用
                rightView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            private void slideRightView(WindowManager.LayoutParams params, float viewWidth, ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                rightView.setAlpha(fraction);
                // x runs from 0 to the full view width and, with Gravity.RIGHT, is measured from
                // the right screen edge. Example: at fraction 0.5 and a width of 120 px, x is 60.
                params.x = (int) (fraction * viewWidth);
                // updateViewLayout throws for a view that is no longer attached; the exception is
                // printed and that frame is skipped.
                try {
                    windowManager.updateViewLayout(rightView, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 在右侧视图动画完成后开始缩放动画
                if (fraction == 1f) {
                    // The scale passes 1 → 1.3 → 0.8 → 1 over 2 s, with the keyframes evenly
                    // spaced in time.
                    ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1f, 1.3f, 0.8f, 1f);
                    scaleAnimator.setDuration(2000); // 动画时间2秒
                    scaleAnimator.addUpdateListener(animation2 -> scaleRightView(animation2));
                    scaleAnimator.start();
                }
            }

            private void scaleRightView(ValueAnimator animation) {
                float scaleFraction = (float) animation.getAnimatedValue();
                rightView.setScaleX(scaleFraction);
                rightView.setScaleY(scaleFraction);
            }
        });

        // Clears its own field before adding the tip, so from then on dismiss takes the branch
        // that animates the tip out.
        topTipTask = () -> {
            topTipTask = null;
            showTopTip(isConnected);
        };
        // A zero delay still defers showTopTip to a later pass of the main loop. This leaves
        // dismiss a chance to cancel it before any tip window exists.
        handler.postDelayed(topTipTask, 0);

        // Set before the tip exists. dismiss cancels the posted showTopTip if it has not run yet.
        shown = true;
        // 4秒后自动调用dismiss()
        handler.removeCallbacks(autoDismissTask);
        handler.postDelayed(autoDismissTask, 4000);
    }

    /**
     * No-op unless shown. Both windows (only the icon if the tip is not shown yet) animate for
     * 500 ms and are removed 100 ms after their animation ends. Each removal clears `shown`, so a
     * new showRightIcon is accepted from about 600 ms on.
     */
    public void dismiss() {
        if(!shown) {
            return;
        }
        // A pending post means topView has not been added to the window manager, so the post is
        // cancelled instead of animated.
        if (topTipTask != null) {
            handler.removeCallbacks(topTipTask);
            topTipTask = null;
        } else {
            // 上部分视图滑出屏幕并逐渐隐藏的动画
            float viewHeight = topView.getHeight();
            ValueAnimator topAnimator = ValueAnimator.ofFloat(1f, 0f);
            topAnimator.setDuration(500);
            topAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            topAnimator.addUpdateListener(animation -> slideTopView(viewHeight, animation));
            topAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> removeTopView(), 100);
                }

                private void removeTopView() {
                    try {
                        windowManager.removeView(topView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cleared here as well as after the icon is removed. Whichever removal runs
                    // first lets showRightIcon through again.
                    shown = false;
                }

                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            topAnimator.start();
        }

        // 右侧视图逐渐隐藏的动画
        ValueAnimator rightAnimator = ValueAnimator.ofFloat(1f, 0f);
        rightAnimator.setDuration(500);
        rightAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        rightAnimator.addUpdateListener(animation -> fadeRightView(animation));
        rightAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> removeRightView(), 100);
            }

            private void removeRightView() {
                try {
                    windowManager.removeView(rightView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When the tip never appeared, this is the only place shown is reset.
                shown = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        rightAnimator.start();
    }

    /**
     * Runs 4 s after the latest showRightIcon and returns at once if shown has been cleared by
     * then.
     */
    private void autoDismiss() {
        // 调用dismiss()方法让视图消失
        dismiss();
    }

    private void slideTopView(float viewHeight, ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        topView.setAlpha(fraction);
        // Mirrors the fade-in. Example: with a height of 80 px, y is 40 at fraction 0.5 and 0 at
        // the end.
        topParams.y = (int) (fraction * viewHeight);
        try {
            windowManager.updateViewLayout(topView, topParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fadeRightView(ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        // The icon only fades; its position and scale stay where the entrance left them.
        rightView.setAlpha(fraction);
    }
}
