/*
 * Shows a small image as a floating window that the user can drag, remembers where it was dropped,
 * and tucks it partly above the top edge when it is left alone. attach supplies the WindowManager
 * and layout params that addToWindow, the touch handler, restorePosition and the hide animation
 * all change and push back with updateViewLayout, so attach must run before any of them. Drag
 * moves go through updatePosition, which clamps the window to the screen. Lifting the finger saves
 * x and y to shared preferences and schedules animateHide one second later, unless a new touch or
 * hiding the window sets touching in between.
 */
package com.zenverex.gtouch.ui.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenverex.gwlibrary.utils.SPConfig;
import com.zenverex.gwlibrary.utils.ZenveRexUtils;

import java.lang.reflect.Field;

public class FWMoveImageView extends AppCompatImageView {

    public static int sScreenWidth;
    public static int sScreenHeight;

    /**
     * 上次的触摸点
     */
    private float lastRawX;
    
    //屏幕宽
    private int screenWidth;
    
    //屏幕高
    private int screenHeight;
    
    //手指按下时在View的X和Y位置
    //按在屏幕的X和Y位置
    private float touchOffsetX, touchOffsetY, rawX, rawY, downRawX, downRawY;

    //View的布局信息
    private android.view.WindowManager.LayoutParams layoutParams = null;
    
    //悬浮窗所在的WindowManager
    private android.view.WindowManager windowManager;

    //View从顶部隐藏时候所占的比例
    private double edgeRatio = 0.5;
    //最后一次按下的时间
    private long lastTouchTime;
    private int dragStartX, dragStartY, pendingX, pendingY;
    //状态栏高度
    private static int statusBarHeight;
    //是否触摸
    private boolean touching = false;

    public FWMoveImageView(Context context) {
        super(context);
        initFields(context);
    }

    public FWMoveImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initFields(context);
    }

    /**
     * Centres the view on (x, y) by setting FrameLayout margins to half its size back from the
     * point. For example, a 100 px wide view at x = 300 gets leftMargin 250. Any other layout
     * param type is reapplied unchanged.
     */
    public void centerAt(int x, int y)
    {   
        ViewGroup.LayoutParams lptemp = this.getLayoutParams();

        if(lptemp instanceof FrameLayout.LayoutParams)
        {
            FrameLayout.LayoutParams flp= (FrameLayout.LayoutParams) lptemp;
            flp.leftMargin   = x-getWidth()/2;
            flp.topMargin    = y-getHeight()/2;
        }
        this.setLayoutParams(lptemp);
    }

    public FWMoveImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        initFields(context);
    }

    public void attach(android.view.WindowManager windowManager, android.view.WindowManager.LayoutParams lp) {
        this.windowManager = windowManager;
        this.layoutParams = lp;
    }

    public void addToWindow() {
        // Reserves 30 dp of bottom padding inside a 40 by 70 dp window. x and y come from the last
        // saved drop, or from defaults when none is stored. The y default takes the larger of 20
        // dp and minus half the width, which is always the 20 dp value because the second one is
        // negative.
        this.setPadding(0, 0, 0, ZenveRexUtils.dip2px(context, 30));
        layoutParams.width = ZenveRexUtils.dip2px(context, 40);
        layoutParams.height = ZenveRexUtils.dip2px(context, 70);
        layoutParams.x = prefs.getInt("fw_moveview_x", ZenveRexUtils.dip2px(context, 20));
        layoutParams.y = prefs.getInt("fw_moveview_y", Math.max(ZenveRexUtils.dip2px(context, 20), (int) -(layoutParams.width * edgeRatio)));
        windowManager.addView(this, layoutParams);
    }

    public void removeFromWindow() {
        windowManager.removeView(this);
    }

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private Context context;
    /**
     * Caches the context, the preference file and a single editor that every save reuses, then
     * measures the screen once; nothing re-measures it on rotation.
     */
    private void initFields(Context context) {

        this.context = context;
        prefs = SPConfig.getArcmenuSharedPreferences(context);
        prefsEditor = prefs.edit();

        measureScreenSize();
    }

    /**
     * 更新控件位置
     */
    private void updatePosition() {
        if (layoutParams != null) {

            int screenRotation = windowManager.getDefaultDisplay().getOrientation();

            // The window's top-left follows the finger minus the point where the finger landed
            // inside the view, so the view keeps its grip offset instead of jumping its corner
            // under the finger.
            layoutParams.x = (int) (rawX - touchOffsetX);
            layoutParams.y = (int) (rawY - touchOffsetY);

            // The size was taken at construction, so the long and short sides are derived here and
            // paired with the current rotation. For example, on a 1080 by 2340 screen in portrait,
            // a 120 px wide view clamps x to 0..960 and y to 0..(2340 minus the view height).
            int screenWidthX = Math.max(screenWidth, screenHeight);
            int screenHeightY = Math.min(screenWidth, screenHeight);

            if (layoutParams.x < 0) {
                layoutParams.x = 0;
            } else {
                // Rotations 1 and 3 are landscape (long side across); 0 and 2 are portrait.
                if (screenRotation == 1 || screenRotation == 3) {
                    if (layoutParams.x > screenWidthX - getWidth()) {
                        layoutParams.x = screenWidthX - getWidth();
                    }
                } else {
                    if (layoutParams.x > screenHeightY - getWidth()) {
                        layoutParams.x = screenHeightY - getWidth();
                    }
                }
            }

            if (layoutParams.y < 0) {
                layoutParams.y = 0;
            } else {
                if (screenRotation == 1 || screenRotation == 3) {
                    if (layoutParams.y > screenHeightY - getHeight()) {
                        layoutParams.y = screenHeightY - getHeight();
                    }
                } else {
                    if (layoutParams.y > screenWidthX - getHeight()) {
                        layoutParams.y = screenWidthX - getHeight();
                    }
                }
            }

            // Pushes the clamped params to the window manager; without this the window would not
            // move.
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // After the drag handling, every event is also passed on to super and its result is
        // returned.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // A press restores full opacity after animateHide dimmed the view, and marks
                // touching so that any pending hide is skipped.
                this.setAlpha(1);
                touching = true;

                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downRawX = event.getRawX();
                // Raw y minus the status bar height is the y used for window positions. The down
                // point itself also runs through updatePosition.
                downRawY = event.getRawY() - getStatusBarHeight();

                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                lastRawX = rawX;
                updatePosition();
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                updatePosition();

                break;

            case MotionEvent.ACTION_UP:
                // The final clamped position is saved with commit, which writes synchronously, so
                // addToWindow and restorePosition read it back on the next show.
                prefsEditor.putInt("fw_moveview_x", layoutParams.x);
                prefsEditor.putInt("fw_moveview_y", layoutParams.y);
                prefsEditor.commit();

                // The hide runs one second later, and only if no new press came and the window was
                // not hidden meanwhile. touching is cleared after posting, which works because the
                // runnable reads it only when it runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!touching) {
                            animateHide();
                        }
                    }
                }, 1000);

                touching = false;
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // Becoming visible resets touching and restores the saved x. Any other visibility sets
        // touching, so hide runnables that are still queued do nothing.
        if (visibility == View.VISIBLE) {
            touching = false;

            restorePosition();
        } else {
            touching = true;

        }
    }

    private int getStatusBarHeight() {
        // The height is cached in a static field shared by all instances and looked up by
        // reflection on the platform's internal dimen class. If the lookup fails, the value stays
        // 0, y is not shifted, and the lookup is retried on the next call.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    private void animateHide() {
        if (layoutParams == null) {
            return;
        }
        // startY is captured once, so each frame sets y = startY times (1 minus fraction). With
        // the bounce interpolator, y reaches the top and rebounds a few times before the animation
        // ends.
        final float startY = layoutParams.y;

        ValueAnimator va = ValueAnimator.ofFloat(0, 1);  //这里是动画效果，从0-1
        va.setDuration(500); //动画持续时间
        va.setInterpolator(new BounceInterpolator());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //动画的更新监听器
                try {
                    float ratio = (float) valueAnimator.getAnimatedValue();
                    layoutParams.y = (int) (startY - startY * ratio);
                    windowManager.updateViewLayout(FWMoveImageView.this, layoutParams);

                    // Once the fraction reaches 1, the view is moved to minus half its width, so
                    // part of it sits above the top edge (a 120 px wide view gives y = -60), and
                    // it is dimmed to 0.3 alpha.
                    if (ratio >= 1) {
                        layoutParams.y = (int) -(layoutParams.width * edgeRatio);
                        windowManager.updateViewLayout(FWMoveImageView.this, layoutParams);

                        FWMoveImageView.this.setAlpha(0.3f);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        va.start();//启动动画
    }

    @SuppressLint("NewApi")
    private void measureScreenSize() {
        // getRealSize gives the full display including system bars, in the orientation current at
        // construction.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        screenWidth = point.x;
        screenHeight = point.y;
    }

    private void restorePosition() {
        // x comes from the saved drop, but y is set to 20 dp so the view starts fully visible. It
        // hides again after 500 ms unless it is touched first.
        layoutParams.x = prefs.getInt("fw_moveview_x", ZenveRexUtils.dip2px(context, 20));
        layoutParams.y = ZenveRexUtils.dip2px(context, 20);
        windowManager.updateViewLayout(this, layoutParams);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!touching) {
                    animateHide();
                }
            }
        }, 500);
    }

}
