/*
 * Plays a bundled asset video full screen, with an overlay holding exit, play/pause, elapsed time,
 * a seek bar and the duration. onCreate builds the views and the player. surfaceCreated attaches
 * the surface and prepares asynchronously, and onPrepared starts playback. The play button's tag
 * holds the play state, and one Handler runs both the progress loop and the task that hides the
 * controls. surfaceDestroyed releases the player, and the next surfaceCreated builds a new one.
 */
package cn.dradaria.device.ui.video;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;

import res.DrawableResources;
import res.IdResources;
import res.LayoutResources;

public class VideoActivity extends Activity implements SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener {
    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    MediaPlayer mediaPlayer;

    View controlView;
    ImageView exitButton;

    ImageView playButton;
    TextView startTimeView;
    SeekBar progressBar;
    TextView endTimeView;
    /**
     * Milliseconds between refreshes of the elapsed label and the seek bar during playback.
     */
    public static final int REFRASH_RATE_TIME = 500;
    Handler handler = new Handler();
    /**
     * Reschedules itself only while the tag says the video is playing, so after a pause the loop
     * runs once more and then stops.
     */
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            startTimeView.setText(formatTime(mediaPlayer.getCurrentPosition()));
            progressBar.setProgress(mediaPlayer.getCurrentPosition());
            if (isPlaying()) {
                handler.postDelayed(progressUpdater, REFRASH_RATE_TIME);
            }
        }
    };

    /**
     * Turns milliseconds into zero-padded mm:ss. For example, 75500 becomes 75 seconds, which is 1
     * minute and 15 seconds, giving 01:15. Minutes have no upper limit, so 6000000 gives 100:00.
     */
    String formatTime(int time) {
        if (time <= 0)
            return "00:00";
        time = time / 1000;
        String minStr;
        int min = time / 60;
        if (min < 10)
            minStr = "0" + min;
        else
            minStr = "" + min;
        int sec = time % 60;
        String secStr;
        if (sec < 10)
            secStr = "0" + sec;
        else
            secStr = "" + sec;
        return minStr + ":" + secStr;
    }

    void initViews() {
        surfaceView = findViewById(IdResources.surface_view);
        controlView = findViewById(IdResources.video_control);
        exitButton = findViewById(IdResources.video_exit);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        playButton = findViewById(IdResources.play_ctr_btn);
        // Decides by the tag: when playing it marks the state stopped and pauses, and otherwise it
        // marks playing, resumes and restarts the progress loop.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    playButton.setTag("stop");
                    playButton.setImageResource(DrawableResources.pause);
                    mediaPlayer.pause();
                } else {
                    playButton.setTag("play");
                    playButton.setImageResource(DrawableResources.play);
                    mediaPlayer.start();
                    handler.postDelayed(progressUpdater, REFRASH_RATE_TIME);
                }
            }
        });
        startTimeView = findViewById(IdResources.start_time);
        progressBar = findViewById(IdResources.process_bar);
        progressBar.setOnSeekBarChangeListener(this);
        endTimeView = findViewById(IdResources.end_time);
    }

    /**
     * Any tag other than "play" counts as stopped, and that includes the initial null tag before
     * onPrepared.
     */
    boolean isPlaying() {
        if ("play".equals(playButton.getTag()))
            return true;
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch shows the controls and restarts the 3-second hide countdown. Removing the
        // pending task first stops an earlier touch from hiding them too soon.
        controlView.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, 3 * 1000);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutResources.video_layout);
        // The views must exist before surfaceView is read below. The player is created here but
        // prepared only after the surface exists.
        initViews();
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        initPlayer();
    }

    private void initPlayer() {
        mediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("test.mp4");
            // The setDataSource overload that takes an AssetFileDescriptor exists from API 24.
            // Older versions pass the descriptor, offset and length instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mediaPlayer.setDataSource(afd);
            } else {
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            }
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (null != mediaPlayer) {
                    endTimeView.setText(formatTime(mediaPlayer.getDuration()));
                    // 设置播放状态为播放
                    playButton.setTag("play");
                    // The seek bar range is in milliseconds, so its progress feeds seekTo and
                    // formatTime directly.
                    progressBar.setMax(mediaPlayer.getDuration());
                    mp.start();
                    handler.postDelayed(progressUpdater, REFRASH_RATE_TIME);
                    handler.postDelayed(hideControlsTask, 3 * 1000);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            controlView.setVisibility(View.GONE);
        }
    };

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags cause a seek. The setProgress calls from progressUpdater are ignored
        // here, so they never feed back into seekTo.
        if(!fromUser){
            return;
        }
        try {
            startTimeView.setText(formatTime(progress));
            if (null != mediaPlayer) {
                mediaPlayer.seekTo(progress);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Surface surface = holder.getSurface();
        // The field is null after surfaceDestroyed, so the player is rebuilt when the surface
        // comes back.
        if (null == mediaPlayer) {
            initPlayer();
        }
        mediaPlayer.setSurface(surface);
        // This call returns at once, and playback begins in onPrepared.
        mediaPlayer.prepareAsync();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Setting the field to null makes surfaceCreated rebuild the player. Clearing the handler
        // stops the progress loop from reading a released player.
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            handler.removeCallbacksAndMessages(null);
        }
    }
}
