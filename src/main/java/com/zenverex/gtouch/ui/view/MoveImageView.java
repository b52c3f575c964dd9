/*
 * An ImageView the user can drag around the screen once a touch has lasted at least 500 ms. It is
 * kept inside the real display size and positioned through FrameLayout margins that measure its
 * center from the screen center. After each drag step it writes that center into JsonConfigUtil's
 * screen2 keyboard coordinates. onTouchDown must run before onTouchMove, because it records the
 * raw touch point, the offset inside the view and the start time.
 */
package com.zenverex.gtouch.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenverex.gtouch.ui.config.JsonConfigUtil;

public class MoveImageView extends ImageView {
    private int rawTouchX;
    private int rawTouchY;
    private int touchOffsetX;
    private int touchOffsetY;
    private int screenWidth;
    private int screenHeight;
    private long touchDownTime;



    public MoveImageView(Context context) {
        super(context);
        initScreenSize();
    }

    /**
     * Uses the real display size, including system bars, so bounds cover the whole physical
     * screen.
     */
    @SuppressLint("NewApi")
    private void initScreenSize(){
        WindowManager windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        screenWidth = point.x;
        screenHeight = point.y;
    }

    /**
     * Sets the frame directly at the current size without touching the layout params the drag code
     * uses.
     */
    public void moveTo(int x, int y){
        setFrame(x, y, x + getWidth(), y + getHeight());
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
            {
                onTouchDown(event);
            }
            break;
            case MotionEvent.ACTION_MOVE:
            {
                onTouchMove(event);
            }
            break;
        }
        // Events always go on to ImageView as well, so normal click handling still runs.
        return super.onTouchEvent(event);
    }

    void onTouchMove(MotionEvent event) {
        // Moves within 500 ms of touch down are ignored, so a short tap does not shift the view.
        if(System.currentTimeMillis() - touchDownTime < 500){
            return;
        }
        // Uses the raw point stored by the previous event and stores the current one only after
        // placing the view.
        int left = rawTouchX - touchOffsetX;
        int right = rawTouchX + getWidth() - touchOffsetX;
        int top = rawTouchY - touchOffsetY;
        int bottom = top + getHeight();
        int endX = left;
        int endY = top;
        if(left <= 0){
            endX = 0;
            right = getWidth();
        }
        // Clamps to the right edge; e.g. screen 1080, width 100, left 1000 gives right 1100 and
        // endX 980.
        if(right >= screenWidth){
            endX = screenWidth - getWidth();
        }
        if(top <= 0){
            endY = 0;
            bottom = getHeight();
        }
        if(bottom >= screenHeight){
            endY = screenHeight - getHeight();
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if(layoutParams instanceof FrameLayout.LayoutParams){
            FrameLayout.LayoutParams l = (FrameLayout.LayoutParams) layoutParams;
            // Converts the top-left to a center offset from screen center; e.g. screen 1080, width
            // 100, endX 0 gives leftMargin -490.
            l.leftMargin = endX - screenWidth / 2 + getWidth() / 2;
            l.topMargin = endY - screenHeight / 2 + getHeight() / 2;
        }
        setLayoutParams(layoutParams);
        rawTouchX = (int) event.getRawX();
        rawTouchY = (int) event.getRawY();
        JsonConfigUtil.getInstance().getScreen2().setKeyboard_x(endX + getWidth() / 2);
        JsonConfigUtil.getInstance().getScreen2().setKeyboard_y(endY + getHeight() / 2);
    }

    public MoveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenSize();
    }

    public MoveImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenSize();
    }

    void onTouchDown(MotionEvent event) {
        rawTouchX = (int) event.getRawX();
        rawTouchY = (int) event.getRawY();
        touchOffsetX = (int) event.getX();
        // The vertical offset is taken from the raw Y minus getTop, while the horizontal one uses
        // the view-local X.
        touchOffsetY = (int) (rawTouchY - getTop());
        touchDownTime = System.currentTimeMillis();
        bringToFront();
    }

    /**
     * Takes the same center coordinates onTouchMove saves, so leftMargin is x minus half the
     * screen width.
     */
    public void setCenterPosition(int x, int y) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if(layoutParams instanceof FrameLayout.LayoutParams){
            FrameLayout.LayoutParams l = (FrameLayout.LayoutParams) layoutParams;
            l.leftMargin = x - screenWidth / 2;
            l.topMargin = y  - screenHeight / 2;
        }
        setLayoutParams(layoutParams);
    }
}
