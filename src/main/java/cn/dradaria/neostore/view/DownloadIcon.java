/*
 * Draws a download or update icon whose centre arrow loops through a slide-down, fade-out and
 * drop-in cycle while shown. show and hide switch the arrow and the background image and start or
 * stop the loop. pause and resume stop and restart the loop without changing any image. The
 * animation is built lazily from the view's measured height, so startAnimations waits for a layout
 * pass while that height is zero. An end listener restarts the set, so it repeats until visible
 * turns false or paused turns true.
 */
package cn.dradaria.neostore.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.R;

/**
 * 更新、下载图标， 箭头动画
 */
public class DownloadIcon extends RelativeLayout {
    private static final int ANIMATION_DURATION = 350;
    private static final int ARROW_OFFSET = 25;

    private ImageView background;
    private ImageView arrowCenter;
    private ImageView arrowTopBottom;
    private ImageView arrowTopCenter;
    /**
     * visible and paused both gate startAnimations. measuring keeps a second layout listener from
     * being registered while one is pending.
     */
    private boolean visible;
    private boolean paused;
    private boolean measuring;

    private View root;
    private AnimatorSet animatorSet;

    public DownloadIcon(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        //初始化图像控件
        AppContext.getInstance();
        // Inflated with the application context rather than the view's own, and added full width
        // with wrap-content height.
        root = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.layout_download_icon, null);
        arrowCenter = (ImageView) root.findViewById(R.id.iv_arrow_center);
        arrowTopBottom = (ImageView) root.findViewById(R.id.iv_arrow_top_bottom);
        arrowTopCenter = (ImageView) root.findViewById(R.id.iv_arrow_top_center);
        background = (ImageView) root.findViewById(R.id.layout_background);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(root, layoutParams);
    }

    private void buildAnimations() {
        int functionNumber = getMeasuredHeight();
        if (functionNumber == 0) {
            return;
        }
        // An AT_MOST spec with the largest size a MeasureSpec can hold yields the arrow's natural
        // height, whatever its current layout.
        arrowCenter.measure(View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST));
        int labelNumber = arrowCenter.getMeasuredHeight();

        // Integer division happens before the float conversion. With a 100 px view and a 30 px
        // arrow, y1 is 35 (arrow centred), y2 is 70 and y3 is 40.
        float y1 = (functionNumber - labelNumber) / 2;
        float y2 = y1 * 2;
        float y3 = y2 - labelNumber;
        // Durations are multiples of 350 / 7 = 50 ms. The arrow holds for 200 ms, moves to y2
        // while fading to 0.7 over 200 ms, falls to the full height while fading out over 300 ms,
        // jumps to -y1 and drops to y3 while reaching 0.3 over 200 ms, settles at y1 over 200 ms
        // while alpha climbs to 1 over 400 ms, then holds for 1000 ms.
        ObjectAnimator s = ObjectAnimator.ofFloat(arrowCenter, "translationY", y1, y1).setDuration(ANIMATION_DURATION / 7 * 4);
        ObjectAnimator s2 = ObjectAnimator.ofFloat(arrowCenter, "translationY", y1, y2).setDuration(ANIMATION_DURATION / 7 * 4);
        ObjectAnimator s21 = ObjectAnimator.ofFloat(arrowCenter, "alpha", 1f, 0.7f).setDuration(ANIMATION_DURATION / 7 * 4);
        ObjectAnimator s3 = ObjectAnimator.ofFloat(arrowCenter, "translationY", y2, functionNumber).setDuration(ANIMATION_DURATION / 7 * 6);
        ObjectAnimator s31 = ObjectAnimator.ofFloat(arrowCenter, "alpha", 0.7f, 0.0f).setDuration(ANIMATION_DURATION / 7 * 6);
        ObjectAnimator s4 = ObjectAnimator.ofFloat(arrowCenter, "translationY", -y1, y3).setDuration(ANIMATION_DURATION / 7 * 4);
        ObjectAnimator s41 = ObjectAnimator.ofFloat(arrowCenter, "alpha", 0f, 0.3f).setDuration(ANIMATION_DURATION / 7 * 4);
        ObjectAnimator s5 = ObjectAnimator.ofFloat(arrowCenter, "translationY", y3, y1).setDuration(ANIMATION_DURATION / 7 * 4);
        ObjectAnimator s51 = ObjectAnimator.ofFloat(arrowCenter, "alpha", 0.3f, 1.0f).setDuration(ANIMATION_DURATION / 7 * 8);
        ObjectAnimator s6 = ObjectAnimator.ofFloat(arrowCenter, "translationY", y1, y1).setDuration(ANIMATION_DURATION / 7 * 20);

        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(s);
        animatorSet.play(s2).with(s21);
        animatorSet.play(s2).after(s);
        animatorSet.play(s3).with(s31);
        animatorSet.play(s3).after(s2);
        animatorSet.play(s4).with(s41);
        animatorSet.play(s4).after(s3);
        animatorSet.play(s5).with(s51);
        animatorSet.play(s5).after(s4);
        animatorSet.play(s6).after(s5);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            // AnimatorSet also calls onAnimationEnd after cancel, so this restart relies on
            // startAnimations returning early once the icon is hidden or paused.
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startAnimations();
            }
        });
    }

    private void startAnimations() {
        if (!visible || paused) {
            return;
        }
        if (animatorSet == null && !measuring) {
            measuring = true;
            buildAnimations();
            // A zero height means no layout has happened yet. The listener removes itself,
            // rebuilds after the next layout and retries. If the height is still zero then,
            // startAnimations registers a new listener.
            if (animatorSet == null) {
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        buildAnimations();
                        measuring = false;
                        startAnimations();
                    }
                });
            } else {
                measuring = false;
            }
        }

        if (null != animatorSet) {
            animatorSet.start();
        }
    }

    private void cancelAnimations() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    public void pause() {
        paused = true;
        cancelAnimations();
    }

    public void resume() {
        paused = false;
        startAnimations();
    }

    public void show() {
        // Repeated show calls do nothing, so a running loop is not restarted; hide has no such
        // guard.
        if (!visible) {
            arrowCenter.setVisibility(VISIBLE);
            background.setImageResource(R.drawable.ns_download_border);
            visible = true;
            startAnimations();
        }
    }



    public void hide() {
        visible = false;
        arrowCenter.setVisibility(GONE);
        background.setImageResource(R.drawable.ns_download_default);
        cancelAnimations();
    }

    public boolean isShowing() {
        return visible;
    }

    public DownloadIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DownloadIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

}
