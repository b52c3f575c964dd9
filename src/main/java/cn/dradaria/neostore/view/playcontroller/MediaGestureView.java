/*
 * Overlays a video player with controls and touch gestures. The player plugs in through
 * PlaybackController, which supplies duration, position and window and receives pause, resume,
 * replay, seek and preview calls; its play state is pushed in with setStatus. Touches go to a
 * GestureDetector driven by PlayerGestureHelper, which calls back into GestureCallback: onDown
 * takes a snapshot of volume, brightness and position, the scroll callbacks compute new values
 * from that snapshot, and onTouch commits them when the finger lifts. Auto-hide compares the clock
 * with a deadline every 100 ms through a handler.
 */
package cn.dradaria.neostore.view.playcontroller;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.dradaria.neostore.R;
import cn.dradaria.neostore.utils.CommonUtils3;
import cn.dradaria.neostore.utils.NeoLog;

public class MediaGestureView extends FrameLayout implements View.OnTouchListener, View.OnClickListener {

    /**
     * The only message type. At most one is queued, because postHideMessage removes any pending
     * copy first.
     */
    private static final int HIDE_WHAT = 1;
    /**
     * Interval between auto-hide checks, in milliseconds.
     */
    private static final int POLL_DELAY_MS = 100;
    private static final String TAG = "MediaGestureView";
    private boolean gestureEnabled = true;
    private PlayerGestureHelper gestureHelper;
    private GestureDetector gestureDetector;
    private PlaybackController playbackController;
    private AudioManager audioManager;
    private Window window;
    private FrameLayout headerRoot;
    private View progressRoot;
    private SeekBar seekBar;
    private TextView durationView;
    private TextView progressView;
    private ImageView playButton;
    private ProgressBar volumeBar;
    private ProgressBar brightnessBar;
    private View replayView;
    private View pauseView;
    private View topView;
    private View bottomView;
    private View titleBarView;
    /**
     * When true only seeking is active: volume and brightness are neither read in
     * updateCurrentStatus nor changed by vertical scrolls.
     */
    private boolean progressMode = false;
    /**
     * Maximum music stream volume, read once in initVolume; the volume percent and the volume
     * scroll step both scale by it.
     */
    private int maxVolume = 0;
    private int currentVolume = 0;
    /**
     * Brightness from 0 to 1 taken at the last refresh or gesture end; brightness scrolls add to
     * this value, not to the last applied one.
     */
    private float brightness = 0;
    /**
     * Total length in ms. It is fetched from the controller only while it is still 0, so the first
     * non-zero answer is kept.
     */
    private long duration = 0;
    /**
     * Position in ms at the last refresh; seeks report it as their starting point.
     */
    private long progress = 0;
    /**
     * Target position during a horizontal drag. It is reset to progress on each refresh and sent
     * to seekTo on release.
     */
    private long newProgress = 0;
    /**
     * Wall-clock time in ms after which the next handler check hides the controls.
     */
    private long hideTime;
    private int autoHideDelay = 3 * 1000;
    /**
     * True while a finger is down on the view or on the seek bar. While it is set the handler
     * stops posting checks, so the controls stay visible.
     */
    private boolean seeking = false;
    private PlayStatus status = PlayStatus.IDLE;
    /**
     * Each check refreshes the values and shows the controls. It then hides them if the deadline
     * has passed, or posts the next check otherwise. While seeking, or after playback finishes, no
     * further check is posted, so the controls remain until resetHideTimer starts polling again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            NeoLog.v(TAG, "handleMessage:" + msg.what + ", status=" + status);
            if (msg.what == HIDE_WHAT) {
                removeMessages(HIDE_WHAT);
                refreshState();
                if (!seeking && PlayStatus.FINISH != status) {
                    long currentTime = System.currentTimeMillis();
                    NeoLog.v(TAG, "nowTime=" + currentTime + ", hideTime=" + hideTime);
                    if (currentTime > hideTime) {
                        hideControls();
                    } else {
                        postHideMessage();
                    }
                }
            }
        }
    };

    public MediaGestureView(Context context) {
        super(context);
        init(context);
    }

    public MediaGestureView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MediaGestureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void hideViews() {
        NeoLog.d(TAG, "hideViews");
        headerRoot.setVisibility(View.GONE);
        progressRoot.setVisibility(View.GONE);
        pauseView.setVisibility(View.GONE);
        replayView.setVisibility(View.GONE);
    }

    private void init(Context context) {
        // Inflation must come before bindViews, and the gesture helper must exist before the first
        // onLayout hands it the view size.
        LayoutInflater.from(context).inflate(R.layout.media_gesture_layout, this, true);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        gestureHelper = new PlayerGestureHelper(getContext(), new GestureCallback());
        gestureDetector = new GestureDetector(getContext(), gestureHelper);
        initVolume();
        bindViews();
        setOnTouchListener(this);
    }

    private void initVolume() {
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Only the music stream is read and changed anywhere in this view.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    private void bindViews() {
        brightnessBar = (ProgressBar) findViewById(R.id.pb_brightness);
        volumeBar = (ProgressBar) findViewById(R.id.pb_volume);
        seekBar = (SeekBar) findViewById(R.id.sb_progress);
        durationView = (TextView) findViewById(R.id.tv_duration);
        progressView = (TextView) findViewById(R.id.tv_progress);
        playButton = (ImageView) findViewById(R.id.iv_play_controller);
        pauseView = findViewById(R.id.iv_media_pause);
        replayView = findViewById(R.id.lyt_replay);
        progressRoot = findViewById(R.id.ryt_progress_root);
        headerRoot = (FrameLayout) findViewById(R.id.flt_media_header_root);
        if (titleBarView != null) {
            headerRoot.removeAllViews();
            headerRoot.addView(titleBarView);
        }
        playButton.setOnClickListener(this);
        pauseView.setOnClickListener(this);
        replayView.setOnClickListener(this);
        // Dragging the seek bar suspends auto-hide. Releasing it converts the bar position into
        // milliseconds and seeks there.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {
                NeoLog.v(TAG, "onStartTrackingTouch");
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                NeoLog.v(TAG, "onStopTrackingTouch");
                if (playbackController != null) {
                    // The position is the bar's fraction times the duration: progress 30 of max
                    // 100 with duration 600000 gives 180000 ms.
                    long to = (long) ((seekBar.getProgress() * 1.0 / seekBar.getMax()) * duration);
                    playbackController.seekTo(progress, to, duration);
                }
                seeking = false;
                // Restarts the countdown, which also resumes the polling that stopped while
                // seeking.
                resetHideTimer();
            }
        });
    }

    private void showViews() {
        NeoLog.d(TAG, "showViews:" + status);
        headerRoot.setVisibility(View.VISIBLE);
        progressRoot.setVisibility(View.VISIBLE);
        // Both centre views are hidden first and at most one is shown again: replay when finished,
        // the pause view when paused, neither otherwise.
        pauseView.setVisibility(View.GONE);
        replayView.setVisibility(View.GONE);
        // The bottom button shows the pause icon while playing and the continue icon in every
        // other status.
        if (PlayStatus.PLAYING == status) {
            playButton.setImageResource(R.drawable.ic_media_pause);
        } else {
            playButton.setImageResource(R.drawable.ic_media_continue);
            if (PlayStatus.FINISH == status) {
                replayView.setVisibility(View.VISIBLE);
            } else if (PlayStatus.PAUSE == status) {
                pauseView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateCurrentStatus() {
        // Without a controller nothing is read and the previous values stay as they were.
        if (playbackController == null) {
            return;
        }
        if (!progressMode) {
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (window != null) {
                brightness = window.getAttributes().screenBrightness;
                // -1 is the window's no-override value, which is shown here as half brightness.
                if (brightness == -1) {
                    brightness = 0.5f;
                }
            }
        }
        if (duration == 0) {
            duration = playbackController.getDuration();
        }
        // Both fields are set so that the next drag starts from the current position.
        progress = newProgress = playbackController.getProgress();
        NeoLog.d(TAG, "updateCurrentStatus, brightness=" + brightness + ", volume=" + currentVolume + ", progress=" + progress + ", duration=" + duration);
    }

    private void setBarProgress(ProgressBar bar, int progress) {
        // Values outside 0 to 100 are ignored rather than clamped, leaving the bar unchanged.
        if (bar != null && progress >= 0 && progress <= 100) {
            bar.setProgress(progress);
        }
    }

    private void updateSeekBar() {
        if (seekBar != null) {
            // Both times are rounded up to whole seconds before the percent is taken. For example,
            // newProgress 61500 and duration 125000 give 62 of 125, which is 49 percent; a zero
            // duration gives 0.
            long nCurrent = (long) Math.ceil(newProgress / 1000.0);
            long nTotal = (long) Math.ceil(duration / 1000.0);
            int percent = 0;
            if (0 < nTotal) {
                percent = (int) ((nCurrent * 100.0 / nTotal));
            }
            seekBar.setProgress(percent);
            NeoLog.d(TAG, "update seek bar nCurrent=" + nCurrent + ", nTotal=" + nTotal + ", percent=" + percent);
        }
    }

    private void setTimeText(TextView textView, long ms) {
        // Zero or negative times are skipped, so the text view keeps whatever it showed before.
        if (textView != null && 0 < ms) {
            String timeText = CommonUtils3.formatDuration(ms);
            NeoLog.d(TAG, "formatted text=" + timeText);
            textView.setText(timeText);
        }
    }

    private void updateView() {
        NeoLog.d(TAG, "updateView, progressMode=" + progressMode + ", status=" + status);
        int rVolume = 0;
        if (!progressMode) {
            // Volume as a percent of maxVolume: 7 of 15 gives 46 after truncation. Brightness 0.5
            // gives 50.
            rVolume = (int) ((1.0 * currentVolume / maxVolume) * 100);
            setBarProgress(volumeBar, rVolume);
            int rBright = (int) (brightness * 100);
            setBarProgress(brightnessBar, rBright);
        }
        setTimeText(durationView, duration);
        // After playback finishes, the position text shows the full duration.
        if (PlayStatus.FINISH == status) {
            setTimeText(progressView, duration);
        } else {
            setTimeText(progressView, progress);
        }
        updateSeekBar();
    }

    private float getCurrentBrightness() {
        // Returns 0 when no controller window is known.
        if (window == null) {
            return 0;
        }
        WindowManager.LayoutParams wLayoutParams = window.getAttributes();
        NeoLog.d(TAG, "current brightness: " + wLayoutParams.screenBrightness);

        float c = wLayoutParams.screenBrightness;
        // -1 means the window follows the system setting; 0.4 is then used as the starting point
        // for brightness drags.
        if (-1 == c) {
            c = 0.4f; //默认亮度
        }
        return c;
    }

    private void setWindowBrightness(float brightness) {
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.screenBrightness = brightness;
            window.setAttributes(layoutParams);
        }
    }

    private void setVolume(int nVolume) {
        if (audioManager != null) {
            // FLAG_PLAY_SOUND asks the system to play its volume feedback sound.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, nVolume, AudioManager.FLAG_PLAY_SOUND);
        }
    }

    private void togglePlayback() {
        if (playbackController == null) {
            return;
        }
        // IDLE matches no branch, so the buttons do nothing until a playing, paused or finished
        // status is set.
        if (PlayStatus.FINISH == status) {
            playbackController.replay();
        } else if (PlayStatus.PLAYING == status) {
            playbackController.pause();
        } else if (PlayStatus.PAUSE == status) {
            playbackController.resume();
        }
    }


    /**
     * The progress area stands for all the controls, because showViews and hideViews change it
     * together with the header.
     */
    public boolean isControlsVisible() {
        return progressRoot.getVisibility() == VISIBLE;
    }

    public void postHideMessage() {
        handler.removeMessages(HIDE_WHAT);
        handler.sendEmptyMessageDelayed(HIDE_WHAT, POLL_DELAY_MS);
    }

    public void resetHideTimer() {
        // Pushes the deadline autoHideDelay ms into the future and starts or restarts polling.
        hideTime = System.currentTimeMillis() + autoHideDelay;
        postHideMessage();
    }

    /**
     * Reads fresh values, redraws the bars and texts, then makes the controls visible; both the
     * handler and onDown rely on this.
     */
    public void refreshState() {
        updateCurrentStatus();
        updateView();
        showViews();
    }


    @Override
    public void onClick(final View v) {
        // All three buttons do the same thing; togglePlayback picks the action from the current
        // status.
        if (R.id.iv_play_controller == v.getId()) {
            NeoLog.d(TAG, "onClick, bottom controller");
            togglePlayback();
        } else if (R.id.iv_media_pause == v.getId()) {
            NeoLog.d(TAG, "onClick, center controller");
            togglePlayback();
        } else if (R.id.lyt_replay == v.getId()) {
            NeoLog.d(TAG, "onClick, replay");
            togglePlayback();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The gesture helper gets the new size only when the bounds have changed.
        if (changed) {
            int width = r - l;
            int height = b - t;
            NeoLog.d(TAG, "view size, width=" + width + ", height=" + height + ", changed=" + changed);
            gestureHelper.setViewSize(width, height);
        }
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        if (gestureEnabled) {
            // When the finger lifts, a progress drag seeks from progress to newProgress. After a
            // brightness or volume drag the applied value is read back, so the next gesture starts
            // from it. The hide countdown then restarts.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                seeking = false;
                PlayerGestureHelper.GestureMode gestureMode = gestureHelper.getGestureMode();
                if (gestureMode == PlayerGestureHelper.GestureMode.PROGRESS) {
                    if (playbackController != null) {
                        playbackController.seekTo(progress, newProgress, duration);
                    }
                } else if (gestureMode == PlayerGestureHelper.GestureMode.BRIGHTNESS) {
                    brightness = getCurrentBrightness();
                } else if (gestureMode == PlayerGestureHelper.GestureMode.VOLUME) {
                    currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
                resetHideTimer();
            }
            // The detector's result decides whether the touch is consumed; with gestures disabled
            // this listener never consumes it.
            return gestureDetector.onTouchEvent(event);
        } else {
            return false;
        }
    }

    /**
     * Delay in ms; it takes effect from the next resetHideTimer call.
     */
    public void setAutoHideDelay(int autoHideDelay) {
        this.autoHideDelay = autoHideDelay;
    }

    public void setGestureEnable(boolean enable) {
        this.gestureEnabled = enable;
    }

    public void setMediaGestureFunction(final PlaybackController functions) {
        // The window used for brightness is fetched once here; passing null keeps the window from
        // an earlier controller.
        this.playbackController = functions;
        if (playbackController != null) {
            window = playbackController.getWindow();
        }
    }

    public void setProgressMode(boolean progressMode) {
        this.progressMode = progressMode;
    }

    public void setStatus(final PlayStatus status) {
        this.status = status;
    }

    public void setTitleBar(View bar) {
        this.titleBarView = bar;
        // headerRoot exists once the constructor has run, so the bar replaces the header contents
        // immediately.
        if (headerRoot != null) {
            headerRoot.removeAllViews();
            headerRoot.addView(bar);
        }
    }

    public void hideControls() {
        // Stops polling before hiding, so a pending check cannot show the controls again.
        handler.removeMessages(HIDE_WHAT);
        hideViews();
    }

    public interface PlaybackController {

        void pause();

        void replay();

        void resume();

        /**
         * progress is the starting position and to is the target, both in ms, with duration passed
         * alongside them.
         */
        void seekTo(final long progress, final long to, final long duration);

        /**
         * Called on each horizontal scroll step with the target that a release would seek to.
         */
        void onSeekPreview(final long progress, final long to, final long duration);

        void onTap();

        void onGestureEnd();

        long getDuration();

        long getProgress();

        int getBufferPercentage();

        Window getWindow();

    }

    /**
     * Set from outside through setStatus; it selects the icons, the centre views and the toggle
     * action.
     */
    public enum PlayStatus {
        IDLE, PLAYING, PAUSE, FINISH,
    }

    /**
     * Receives the gestures that PlayerGestureHelper reports. Every callback does nothing when
     * gestures are disabled or no controller is set.
     */
    private class GestureCallback implements PlayerGestureHelper.GestureListener {

        @Override
        public void onDown(final MotionEvent e) {
            if (gestureEnabled) {
                if (playbackController != null) {
                    // Marks a touch in progress, which keeps the controls from auto-hiding, and
                    // takes the snapshot that the scroll callbacks build on.
                    seeking = true;
                    refreshState();
                }
            }
        }

        @Override
        public void onSingleTap(final MotionEvent e) {
            if (gestureEnabled) {
                if (playbackController != null) {
                    playbackController.onTap();
                }
            }
        }

        @Override
        public void onBrightnessScroll(final MotionEvent e1, final MotionEvent e2, final float dx, final float dy) {
            if (gestureEnabled) {
                if (playbackController != null && getHeight() > 0) {
                    if (progressMode) {
                        return;
                    }
                    // Upward movement is positive, and a drag of the full height changes
                    // brightness by 2. With height 1000, a 250-pixel upward drag from 0.5 reaches
                    // 1.0 after clamping.
                    float offset = e1.getY() - e2.getY();
                    NeoLog.d(TAG, "brightness adjust, old= " + brightness + ", offset=" + offset + ", height=" + getHeight());
                    float nBright = brightness + offset * 2 / getHeight();
                    if (nBright < 0) {
                        nBright = 0;
                    } else if (nBright > 1) {
                        nBright = 1;
                    }
                    NeoLog.d(TAG, "brightness change:" + nBright + ", percent=" + nBright);
                    // Only the window and the bar change here. The brightness field is refreshed
                    // on release, so each step is computed from the snapshot.
                    setWindowBrightness(nBright);
                    setBarProgress(brightnessBar, (int) (nBright * 100));
                }
            }
        }

        @Override
        public void onProgressScroll(final MotionEvent e1, final MotionEvent e2, final float dx, final float dy) {
            if (gestureEnabled) {
                if (playbackController != null) {
                    if (duration == 0) {
                        duration = playbackController.getDuration();
                    }
                    // Horizontal distance maps to time more finely for longer media. A full-width
                    // drag covers a tenth of a duration of an hour or more, a fifth from 30
                    // minutes, a third from 10 minutes, half from 3 minutes and the whole duration
                    // below that. For 40 minutes and width 1000, a 500-pixel drag adds 0.5 *
                    // 2400000 / 5 = 240000 ms.
                    float rProgress = (e2.getX() - e1.getX());
                    if (duration >= 60 * 60 * 1000) {//1小时
                        newProgress = (int) (progress + ((rProgress / getWidth()) * duration / 10));
                    } else if (duration >= 30 * 60 * 1000) {//半小时
                        newProgress = (int) (progress + ((rProgress / getWidth()) * duration / 5));
                    } else if (duration >= 10 * 60 * 1000) {//10分钟
                        newProgress = (int) (progress + ((rProgress / getWidth()) * duration / 3));
                    } else if (duration >= 3 * 60 * 1000) {//3分钟
                        newProgress = (int) (progress + ((rProgress / getWidth()) * duration / 2));
                    } else {
                        newProgress = (int) (progress + ((rProgress / getWidth()) * duration));
                    }
                    NeoLog.d(TAG, "offset:" + rProgress + ", newProgress:" + newProgress + ", duration:" + duration);

                    // Clamped so that both the preview and the later seek stay between 0 and
                    // duration.
                    if (newProgress > duration) {
                        newProgress = duration;
                    } else if (newProgress < 0) {
                        newProgress = 0;
                    }
                    updateSeekBar();
                    // This is only a preview; the actual seek happens in onTouch when the finger
                    // lifts.
                    playbackController.onSeekPreview(progress, newProgress, duration);
                }
            }
        }

        @Override
        public void onVolumeScroll(final MotionEvent e1, final MotionEvent e2, final float dx, final float dy) {
            if (gestureEnabled) {
                if (playbackController != null) {
                    if (progressMode) {
                        return;
                    }
                    float rOffset = e1.getY() - e2.getY();
                    // A full-height drag moves the volume by maxVolume steps. With maxVolume 15
                    // and height 1000, a 400-pixel upward drag adds 6, so 5 becomes 11, shown as
                    // 73 percent.
                    int nVolume = (int) (currentVolume + (maxVolume * rOffset / getHeight()));
                    NeoLog.d(TAG, "brightness adjust, old= " + currentVolume + ", offset=" + rOffset + ", height=" + getHeight());
                    if (nVolume < 0) {
                        nVolume = 0;
                    } else if (nVolume > maxVolume) {
                        nVolume = maxVolume;
                    }
                    int nPercent = (int) (1.0 * nVolume / maxVolume * 100);
                    NeoLog.d(TAG, "volume change:" + nVolume + ", percent=" + nPercent);
                    setVolume(nVolume);
                    setBarProgress(volumeBar, nPercent);
                }
            }
        }

        @Override
        public void onGestureEnd(final MotionEvent e) {
            if (gestureEnabled) {
                if (playbackController != null) {
                    playbackController.onGestureEnd();
                }
            }
        }

    }
}
