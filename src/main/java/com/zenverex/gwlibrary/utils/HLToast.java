/*
 * Shows a text message in a full-screen overlay window added through WindowManager, and removes it
 * after a set number of milliseconds. makeText fills and returns one shared static instance, so
 * every text caller edits the same label and duration. show() posts to the main thread, where it
 * clears any earlier window and timer, adds the view, and starts a Timer whose task posts the
 * removal back to the main thread. showDiyView takes a separate path: a fresh instance shows a
 * caller's view and removes it straight from the timer thread, without the shared state.
 */
package com.zenverex.gwlibrary.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenverex.gwlibrary.R;
import com.zenverex.gwlibrary.log.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class HLToast {
    private static final String TAG = HLToast.class.getSimpleName();
    /**
     * Durations are in milliseconds and are passed straight to Timer.schedule, so LENGTH_LONG
     * keeps the window up for 10 s and LENGTH_SHORT for 3 s.
     */
    public static final long LENGTH_LONG = 10000;
    public static final long LENGTH_SHORT = 3000;
    private WindowManager windowManager;
    private Context mContext;
    private FrameLayout view;
    private TextView mtv;
    private long time;// 显示时间
    private String text = "";
    /**
     * Created on the first makeText call and kept; the context passed to later calls is ignored.
     */
    private static HLToast mHLToast;
    private Handler mHandler;
    private TimerTask mTimerTask;
    private Timer mTimer;
    /**
     * True only between a successful addView and the next dissmiss, so dissmiss can run any number
     * of times without removing a view that is not attached.
     */
    private boolean mAddView;
    //实例化构造方法
    public HLToast(Context context) {
        mContext = context;
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Bound to the main looper so adding and removing the window happen on the main thread
        // whatever thread calls show().
        mHandler = new Handler(Looper.getMainLooper());
        view = (FrameLayout) View.inflate(context, R.layout.gwlibrary_custom_toast_layout, null);
         mtv= (TextView) view.findViewById(R.id.my_tips);
        //隐藏虚拟按键
        ZenveRexUtils.hideNavigationBar(view);
    }

    public static HLToast makeText(Context context, String text,
                                   long time) {
        if (mHLToast == null) {
            mHLToast = new HLToast(context);
        }
        mHLToast.setText(text);
        mHLToast.setTime(time);

        return mHLToast;
    }

    public static HLToast makeText(Context context, int resId,
                                   long time) {
        if (mHLToast == null) {
            mHLToast = new HLToast(context);
        }
        // Like setText(String), the resource text is applied through a post on the label, not at
        // once.
        mHLToast.setText(resId);
        mHLToast.setTime(time);

        return mHLToast;
    }

    public static void showDiyView(Context context, View diyView,
                                   long time) {
        HLToast mToast = new HLToast(context);
        mToast.setTime(time);
        mToast.show(diyView);
    }

    public void setText(int resId) {
        mtv.post(new Runnable() {
            @Override
            public void run() {
                mtv.setText(resId);
            }
        });
    }

    public void setText(final String mtext) {
        mtv.post(new Runnable() {
            @Override
            public void run() {
                mtv.setText(mtext);
            }
        });
    }

    public void setTime(long hlTime) {
        time = hlTime;
    }

    /**
     * Clearing mTimerTask here also makes any removal already posted by an older task fail its
     * identity check in show().
     */
    private void dissmiss() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mAddView) {
            windowManager.removeView(view);
            mAddView = false;
        }
    }

    public static WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // API 26 and above need TYPE_APPLICATION_OVERLAY for app overlays; older releases use
        // TYPE_SYSTEM_ALERT.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager
                .LayoutParams.TYPE_APPLICATION_OVERLAY :
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.format = PixelFormat.TRANSLUCENT;
        params.x = 0;
        params.y = 0;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        //设置弹窗不获取焦点
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        return params;

    }

    public void show() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs first so that a second show() restarts the countdown instead of adding an
                // already attached view a second time.
                dissmiss();
                mTimer = new Timer();
                try {
                    LogUtil.i(TAG, "show");
                    windowManager.addView(view, getParams());
                    mAddView = true;
                    mTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            // Keeps this task so the posted runnable can tell whether a later
                            // show() has replaced it.
                            final TimerTask task = this;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Example: show() at 0 ms with 3000, then again at 2990 ms; if
                                    // the first task fires but its post runs after the second
                                    // show, mTimerTask is the newer task and the stale removal is
                                    // skipped.
                                    if (mTimerTask == task) {
                                        dissmiss();
                                    }
                                }
                            });
                        }
                    };
                    // Removal is posted to the main thread after time ms.
                    mTimer.schedule(mTimerTask, time);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Rolls back partial work, for example the timer created before addView
                    // failed, and the view if it was added.
                    dissmiss();
                }
            }
        });
    }

    private void show(final View diyview) {
        windowManager.addView(diyview, getParams());
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, not through mHandler, and no earlier diy view is
                // removed first.
                windowManager.removeView(diyview);
                timer.cancel();
            }
        }, time);
    }
}
