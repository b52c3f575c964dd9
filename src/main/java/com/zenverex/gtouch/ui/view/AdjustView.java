/*
 * A floating control that nudges a target view by a few pixels per tap on one of four arrow areas,
 * and that can itself be dragged as a whole through a platform drag started on touch-down.
 * showAtView stores the target and moves this control beside one of the target's corners where
 * there is room. onClick then edits the target's FrameLayout margins, updates DragImageView
 * targets and reports the direction to the optional callback. showAtView must have stored a target
 * before any arrow tap, and the screen size should be set first so the below and right placements
 * can be judged.
 */
package com.zenverex.gtouch.ui.view;

import android.content.ClipData;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gwlibrary.log.LogUtil;

public class AdjustView extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = "AdjustView";
    View areaUp;
    View areaLeft;
    View areaDown;
    View areaRight;
    AdjustCallback callBack;
    Context context;
    View targetView;
    /**
     * Extra gap in pixels added to this view's size when checking for room beside the target.
     */
    private int offset  = 5;
    /**
     * Pixels the target moves per arrow tap.
     */
    private int step  = 2;
    /**
     * Stays zero until setScreenWidth is called; with zero, the right-side placements in
     * showAtView never qualify for a target at a non-negative position.
     */
    private int screenWidth;
    private int screenHeight;


    public AdjustView(@NonNull Context context) {
        super(context);
        init(context);
    }

    void init(Context context){
        this.context = context;
        // Inflating with attachToRoot true makes the layout's children children of this view, so
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.gtouch_view_adjust,this,true);
        areaUp = findViewById(R.id.area_up);
        areaLeft = findViewById(R.id.area_left);
        areaDown = findViewById(R.id.area_down);
        areaRight = findViewById(R.id.area_right);
        areaUp.setOnClickListener(this);
        areaLeft.setOnClickListener(this);
        areaDown.setOnClickListener(this);
        areaRight.setOnClickListener(this);
        View group = findViewById(R.id.group);
        // Touching the group area starts a platform drag with this whole view as the shadow;
        // returning true on ACTION_DOWN consumes the gesture, and other actions return false.
        group.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    ClipData data = ClipData.newPlainText("adjust","adjust");
                    startDrag(data,new DragShadowBuilder(AdjustView.this),null,0);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // With UP as the default, a click from an unmatched view id leaves the margins unchanged
        // but still reports UP.
        Direction direction = Direction.UP;
        // The target's parent must be a FrameLayout, or this cast throws; showAtView must already
        // have stored a target.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) targetView.getLayoutParams();
        if (id == R.id.area_up){
            direction = Direction.UP;
            // With a step of 2, a topMargin of 100 becomes 98, so the target moves up 2 px.
            params.topMargin-=step;
        }else
        if (id == R.id.area_left){
            direction = Direction.LEFT;
            params.leftMargin-=step;
        }else
        if (id == R.id.area_down){
            direction = Direction.DOWN;
            params.topMargin+=step;
        }else
        if (id == R.id.area_right){
            direction = Direction.RIGHT;
            params.leftMargin+=step;
        }
        // Setting the edited params back is what makes the target lay out again at its new
        // margins.
        targetView.setLayoutParams(params);
        if (targetView instanceof DragImageView){
            ((DragImageView) targetView).updateLayoutPosition();
        }
        // The callback is optional and runs only after the new params are applied.
        if (callBack == null) return;
        callBack.onAdjust(direction,targetView);
    }

    public void setCallBack(AdjustCallback callBack) {
        this.callBack = callBack;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public AdjustView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdjustView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * UP and DOWN change topMargin, while LEFT and RIGHT change leftMargin.
     */
    enum Direction{
        // 上下左右
        UP, LEFT, DOWN, RIGHT
    }

    /**
     * Receives the direction and the moved view after each arrow tap.
     */
    interface AdjustCallback{
        void onAdjust(Direction direction, View view);
    }

    /**
     * If this view is not measured yet, the method returns before storing targetView, so later
     * taps still act on the previous target.
     */
    public void showAtView(View targetView){
        int viewHeight = this.getHeight();
        int viewWidth = this.getWidth();
        //View尚未测量时不处理
        if (viewHeight <= 0|viewWidth <= 0){
            return;
        }
        this.targetView = targetView;
        float arcViewX = targetView.getX();
        float arcViewY = targetView.getY();
        float arcViewEndX = arcViewX + targetView.getWidth();
        float arcViewEndY = arcViewY + targetView.getHeight();
        LogUtil.i(TAG,"showAtView: "+arcViewX+"="+arcViewY);
        // The room needed vertically is this view's height plus offset, and horizontally its width
        // plus offset; a 100x60 control with offset 5 needs 105 px to the side and 65 px above or
        // below.
        int radiusPix = viewHeight + offset;
        int radiusPix2 = viewWidth + offset;
        //依次检查四个方位，后面满足条件的位置会覆盖前面的结果
        if (arcViewX > radiusPix2 && arcViewY > radiusPix){
            //目标左上方
            setX(arcViewX - radiusPix2);
            setY(arcViewY - radiusPix);
        }
        // Example: a 50x50 target at (300,400) on a 1080x1920 screen with that control meets all
        // four tests, so the last one wins and the control lands at (350,450); if no test passes,
        // the control keeps its old position.
        if (arcViewX > radiusPix2 && screenHeight - arcViewEndY > radiusPix ){
            //目标左下方
            setX(arcViewX - radiusPix2);
            setY(arcViewEndY);
        }

        if (arcViewY > radiusPix  && screenWidth - arcViewEndX > radiusPix2){
            //目标右上方
            setX(arcViewEndX);
            setY(arcViewY - radiusPix);
        }
        if (screenHeight - arcViewEndY > radiusPix  && screenWidth - arcViewEndX > radiusPix2){
            //目标右下方
            setX(arcViewEndX);
            setY(arcViewEndY);
        }
    }

}
