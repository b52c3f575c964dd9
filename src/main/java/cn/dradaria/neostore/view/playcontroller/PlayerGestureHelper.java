package cn.dradaria.neostore.view.playcontroller;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Sorts a player's swipes into one gesture each: mostly horizontal is seeking (PROGRESS), mostly
 * vertical is BRIGHTNESS on the left half of the view and VOLUME on the right half. The mode is
 * chosen by the first scroll past the touch slop and kept until the next touch-down, so it can
 * still be read when the finger lifts.
 */
public class PlayerGestureHelper extends GestureDetector.SimpleOnGestureListener {

    public enum GestureMode {
        NONE, PROGRESS, BRIGHTNESS, VOLUME
    }

    public interface GestureListener {
        void onDown(MotionEvent e);

        void onSingleTap(MotionEvent e);

        void onBrightnessScroll(MotionEvent e1, MotionEvent e2, float dx, float dy);

        void onProgressScroll(MotionEvent e1, MotionEvent e2, float dx, float dy);

        void onVolumeScroll(MotionEvent e1, MotionEvent e2, float dx, float dy);

        void onGestureEnd(MotionEvent e);
    }

    private final GestureListener listener;
    private final int touchSlop;
    private int viewWidth;
    private int viewHeight;
    private GestureMode gestureMode = GestureMode.NONE;

    public PlayerGestureHelper(Context context, GestureListener listener) {
        this.listener = listener;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    public GestureMode getGestureMode() {
        return gestureMode;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        gestureMode = GestureMode.NONE;
        listener.onDown(e);
        // True so the detector goes on to report scrolls of this gesture.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        listener.onSingleTap(e);
        listener.onGestureEnd(e);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        if (gestureMode == GestureMode.NONE) {
            if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                return false;
            }
            if (Math.abs(dx) >= Math.abs(dy)) {
                gestureMode = GestureMode.PROGRESS;
            } else {
                gestureMode = e1.getX() < viewWidth / 2f ? GestureMode.BRIGHTNESS : GestureMode.VOLUME;
            }
        }
        switch (gestureMode) {
            case PROGRESS:
                listener.onProgressScroll(e1, e2, distanceX, distanceY);
                break;
            case BRIGHTNESS:
                listener.onBrightnessScroll(e1, e2, distanceX, distanceY);
                break;
            default:
                listener.onVolumeScroll(e1, e2, distanceX, distanceY);
                break;
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        listener.onGestureEnd(e2);
        return true;
    }
}
