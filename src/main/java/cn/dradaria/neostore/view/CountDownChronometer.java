/*
 * A TextView that counts seconds down once per second and shows the prefix, the formatted
 * remainder and the postfix. Ticking runs only while the window is visible and the caller has
 * enabled it through start or resume. updateTicking starts or stops the handler loop whenever that
 * pair of conditions changes. TickHandler decrements the count and redraws, and once the count is
 * already zero it stops and calls the OnTimeCompleteListener.
 */
package cn.dradaria.neostore.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.R;

import java.lang.ref.WeakReference;

public class CountDownChronometer extends TextView {
    private String prefix;
    private String postfix;
    /**
     * pause and resume keep this count, while start replaces it.
     */
    private long remainingSeconds;
    /**
     * Whether a tick message is scheduled. updateTicking sets it, and TickHandler clears it on
     * completion.
     */
    private boolean running;
    private boolean attached;
    /**
     * The caller's wish to tick. start and resume set it; pause and completion clear it.
     */
    private boolean enabled;
    private Handler tickHandler;
    private OnTimeCompleteListener completeListener;

    private static final int MSG_TICK = 2;

    @SuppressLint("NewApi")
    public CountDownChronometer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public CountDownChronometer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CountDownChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountDownChronometer(Context context) {
        super(context);
        init();
    }

    protected String getDayText() {
        Resources appResources = AppContext.getAppResources();
        return appResources.getString(R.string.day);
    }

    /**
     * Negative values show as zero. One day or more shows only the rounded-up day count. For
     * example, 90000 s is 1.04 days and shows "2" plus the day text, while 3661 s shows 01:01:01.
     */
    private String formatDuration(long duration) {
        long remain = duration;
        if (remain < 0) {
            remain = 0;
        }

        // The day count is taken as a float from the whole value before the modulo steps, so any
        // part of a day past one full day rounds up.
        final float day = remain / (60f * 60f * 24f);
        remain %= 60 * 60 * 24;
        final long hour = remain / (60 * 60);
        remain %= 60 * 60;
        final long minute = remain / 60;
        remain %= 60;
        final long sec = remain;

        StringBuilder sb = new StringBuilder();
        if (day >= 1) {
            return sb.append(((int) Math.ceil(day))).append(getDayText()).toString();
        } else {
            sb.append(padTwoDigits(hour)).append(":").append(padTwoDigits(minute)).append(":").append(padTwoDigits(sec));
        }
        return sb.toString();
    }

    private String padTwoDigits(long value) {
        // Negative input becomes 0, so 5 gives "05" and 23 stays "23". Values of three or more
        // digits are not cut.
        value = Math.max(value, 0);
        if (value >= 0 && value < 10) {
            return "0" + value;
        } else {
            return String.valueOf(value);
        }
    }

    private void init() {
        tickHandler = new TickHandler(this);
    }

    private void updateTicking() {
        boolean shouldRun = attached && enabled;
        // Acts only when the wanted state changes. Calling start while already running swaps
        // remainingSeconds but neither redraws nor reschedules, so the new value shows after the
        // next tick's decrement.
        if (shouldRun != running) {
            if (shouldRun) {
                // Draws the current value at once, since the first tick comes a second later.
                refreshText();
                tickHandler.sendMessageDelayed(Message.obtain(tickHandler, MSG_TICK), 1000);
            } else {
                tickHandler.removeMessages(MSG_TICK);
            }

            running = shouldRun;
        }
    }

    private synchronized void refreshText() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(prefix)) {
            sb.append(prefix);
        }
        sb.append(formatDuration(remainingSeconds));
        if (!TextUtils.isEmpty(postfix)) {
            sb.append(postfix);
        }
        setText(sb.toString());
    }

    /**
     * 恢复计时
     */
    public void resume() {
        enabled = true;
        updateTicking();
    }

    /**
     * 开始计时
     *
     * @param durationSeconds 持续时间, in seconds
     */
    public void start(long durationSeconds) {
        remainingSeconds = durationSeconds;
        enabled = true;
        updateTicking();
    }

    /**
     * 设置时间文字前的字符串
     *
     * @param prefix 时间文字前的字符串
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    /**
     * 设置时间文字后的字符串
     *
     * @param postfix 时间文字后的字符串
     */
    public void setPostfix(String postfix) {
        this.postfix = postfix;
    }

    /**
     * 暂停计时
     */
    public void pause() {
        enabled = false;
        updateTicking();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        updateTicking();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // attached follows window visibility, so a hidden window stops ticking and showing it
        // again resumes from the kept count.
        attached = visibility == VISIBLE;
        updateTicking();
    }

    private static class TickHandler extends Handler {
        /**
         * Held weakly so that a pending delayed message does not keep the view reachable.
         */
        private WeakReference<CountDownChronometer> chronometerRef;

        TickHandler(CountDownChronometer chronometer) {
            chronometerRef = new WeakReference<>(chronometer);
        }

        @Override
        public void handleMessage(Message msg) {
            CountDownChronometer chronometer = chronometerRef.get();
            if (chronometer == null) {
                return;
            }
            // Ticks that arrive after running was cleared are dropped. Zero is shown one tick
            // before completion: start(3) shows 00:00:03, then 02, 01 and 00:00:00 a second apart,
            // and the listener fires on the fourth tick, about four seconds after start.
            if (chronometer.running) {
                if (chronometer.remainingSeconds <= 0) {
                    removeMessages(MSG_TICK);
                    chronometer.running = false;
                    // Clearing enabled as well keeps a later visibility change from restarting the
                    // loop.
                    chronometer.enabled = false;
                    if (chronometer.completeListener != null) {
                        chronometer.completeListener.onTimeComplete();
                    }
                } else {
                    chronometer.remainingSeconds--;
                    chronometer.refreshText();
                    sendMessageDelayed(Message.obtain(this, MSG_TICK), 1000);
                }
            }
        }
    }

    /**
     * 设置剩余时间走完回调
     * @param listener 走完回调
     */
    public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
        this.completeListener = listener;
    }

    /**
     * 剩余时间走完回调接口
     */
    public interface OnTimeCompleteListener {
        /**
         * 时间走到0后的回调
         */
        void onTimeComplete();
    }

}
