/*
 * Loading layout that shows a water drop filling with the pull distance, plays the drop's
 * animation and then a GIF while refreshing, and briefly shows a success text on reset. The
 * constructor inflates the views and, once layout has run, measures the drop height, which sets
 * the range onPull maps pull offsets into. currentState records whether the layout is in RESET,
 * PULL_TO_REFRESH or REFRESHING. refreshingImpl reads it to choose between animating the drop and
 * showing the GIF directly. resetImpl changes it so that a pending animation end does not start
 * the GIF after a reset.
 */
package cn.dradaria.neostore.view.pulltorefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.dradaria.neostore.R;
import cn.dradaria.neostore.utils.NeoLog;
import cn.dradaria.neostore.utils.ViewUtils;
import cn.dradaria.neostore.view.GifView;

public class WaterDropLoadingLayout extends LoadingLayout {
    /**
     * Extra pull distance beyond the drop height before the drop counts as full; see
     * refreshThreshold.
     */
    private static final int WATER_DROP_MARGIN = 50;

    //下拉刷新偏移高度
    private static final int PULL_START_OFFSET = 33;

    private WaterDropView waterDropView;


    private TextView successText;

    /**
     * Measured after layout; the runnable keeps any value that is already non-zero.
     */
    private int innerHeight;
    private int dropViewHeight;
    /**
     * Equal to dropViewHeight plus WATER_DROP_MARGIN. onPull maps offsets between dropViewHeight
     * and this value onto 0 to 1.
     */
    private int refreshThreshold;

    private String TAG = "WaterDropLoadingLayout";

    private WaterDropLoadingLayout.State currentState = WaterDropLoadingLayout.State.RESET;

    private Animator dropAnimator;

    private GifView loadingGif;

    public enum State {
        RESET, PULL_TO_REFRESH, REFRESHING
    }

    public WaterDropLoadingLayout(Context context, PullToRefreshBase.Mode mode,
                                  PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {

        super(context, mode, scrollDirection, attrs);
        LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_water, this);
        innerLayout = findViewById(R.id.fl_inner);
        waterDropView = (WaterDropView) findViewById(R.id.water);
        successText = (TextView) findViewById(R.id.tv_refresh_success);
        loadingGif = (GifView) findViewById(R.id.loading);
        // The GIF starts stopped and is started only while refreshing.
        loadingGif.stop();
        ViewUtils.runOnLayout(innerLayout, new Runnable() {
            @Override
            public void run() {
                if (0 == innerHeight) {
                    innerHeight = innerLayout.getHeight();
                }

                dropViewHeight = waterDropView.getHeight();
                refreshThreshold = dropViewHeight+WATER_DROP_MARGIN;
            }
        });

    }

    @Override
    public void hideAllViews() {
        waterDropView.setVisibility(GONE);
        loadingGif.setVisibility(GONE);
        successText.setVisibility(GONE);
        currentState = WaterDropLoadingLayout.State.RESET;
    }

    @Override
    protected void onPull(float scaleOfLayout, int pullOffset) {
        waterDropView.setVisibility(VISIBLE);
        loadingGif.setVisibility(GONE);
        successText.setVisibility(GONE);
        float value;
        if (pullOffset < 0) {
            pullOffset = Math.abs(pullOffset);
        }
        // For example, a drop height of 100 gives a threshold of 150. A pull of 158 becomes 125
        // after the offset and maps to (125 - 100) / 50 = 0.5.
        value = (float) linearInterpolate(pullOffset - PULL_START_OFFSET,
                dropViewHeight, refreshThreshold, 0.0d, 1.0d);
        if (value < 0.0f || value > 1.0f) {
            NeoLog.warn("pullOffset should between 0 and 1! " + pullOffset);
        }
        // Out-of-range values are logged above and clamped here, so short pulls show an empty drop
        // and long pulls a full one.
        value = value < 0 ? 0 : value;
        value = value > 1 ? 1 : value;
        waterDropView.setCompletionPercent(value);
    }

    @Override
    protected void pullToRefreshImpl() {
        waterDropView.setVisibility(VISIBLE);
        successText.setVisibility(GONE);
        loadingGif.setVisibility(GONE);
        currentState = WaterDropLoadingLayout.State.PULL_TO_REFRESH;
    }

    @Override
    public int getContentSize() {
        // Reports 33 px less than the inner layout's height.
        return innerLayout.getHeight() - PULL_START_OFFSET;
    }

    @Override
    protected void onPullCancel() {
    }

    @Override
    protected void refreshingImpl() {
        NeoLog.info(TAG, "WaterDropLoadingLayout refreshingImpl %s", currentState);
        // Only a refresh reached by pulling plays the drop animation; any other entry goes
        // straight to the GIF.
        if (currentState == State.PULL_TO_REFRESH) {

            dropAnimator = waterDropView.createAnimator();
            dropAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    NeoLog.info(TAG, "WaterDropLoadingLayout onAnimationCancel");
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The state may have been reset while the animation ran, so the GIF starts
                    // only if the layout is still refreshing.
                    if (currentState == State.REFRESHING) {
                        successText.setVisibility(GONE);
                        waterDropView.setVisibility(GONE);
                        loadingGif.start();
                        loadingGif.setVisibility(VISIBLE);
                    }
                    NeoLog.info(TAG, "WaterDropLoadingLayout onAnimationEnd");
                }
            });
            dropAnimator.start();
        } else {
            successText.setVisibility(GONE);
            waterDropView.setVisibility(GONE);
            loadingGif.start();
            loadingGif.setVisibility(VISIBLE);
        }
        // Set after the animator starts; the end listener reads this value when the animation
        // finishes.
        currentState = State.REFRESHING;
    }

    @Override
    protected void resetImpl() {
        NeoLog.info(TAG, "WaterDropLoadingLayout resetImpl" + currentState);
        // Only the end of a refresh shows the success text; every other state simply becomes
        // RESET.
        if (currentState == State.REFRESHING) {
            waterDropView.setVisibility(GONE);
            loadingGif.stop();
            loadingGif.setVisibility(GONE);
            successText.setVisibility(VISIBLE);
            if (null != dropAnimator) {
                // Set before cancel because Animator.cancel also calls onAnimationEnd, and the
                // listener must not start the GIF.
                currentState = State.RESET;
                dropAnimator.cancel();
            }
            // After 200 ms the success text gives way to the drop again.
            successText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    successText.setVisibility(GONE);
                    waterDropView.setVisibility(VISIBLE);
                }
            }, 200);
        }
        currentState = State.RESET;
    }

    @Override
    protected void setLoadingDrawable(Drawable imageDrawable) {
    }

    @Override
    protected int getDefaultDrawableResId() {
        return 0;
    }

    public boolean isLoadingAnimationRunning() {
        return loadingGif.isRunning();
    }

    public boolean isRefreshing() {
        return currentState == State.REFRESHING;
    }

    /**
     * Maps dst linearly from the range minSrc to maxSrc onto minTar to maxTar without clamping, so
     * input outside the source range gives output outside the target range.
     */
    public static double linearInterpolate(double dst, double minSrc,
                                           double maxSrc, double minTar, double maxTar) {
        return (((dst - minSrc) / (maxSrc - minSrc)) * (maxTar - minTar))
                + minTar;
    }

}
