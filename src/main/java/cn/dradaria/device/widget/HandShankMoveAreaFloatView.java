/*
 * Joystick widget. The constructors inflate the rocker layout, add it as a child and keep its knob
 * image. moveRocker takes a normalized offset, toggles the knob's pressed state and lays the knob
 * out at the centre shifted by that offset times the free radius.
 */
package cn.dradaria.device.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.dradaria.device.R;

public class HandShankMoveAreaFloatView extends FrameLayout {

    private final Context context;
    private ImageView rocker;

    public HandShankMoveAreaFloatView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HandShankMoveAreaFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public HandShankMoveAreaFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated with a null root and added without params, so FrameLayout gives it default
        // match-parent params.
        RelativeLayout rocker = (RelativeLayout) View.inflate(context, R.layout.handle_rocker, null);
        this.addView(rocker);
        // The local RelativeLayout shadows the field; the field receives the inner knob ImageView.
        this.rocker = rocker.findViewById(R.id.fx);
    }

    private void updatePressed(float eventX, float eventY) {
        // A dead zone of ±0.01 on both axes counts as rest and clears the pressed state; any
        // larger offset sets it.
        if (eventX > -0.01 && eventX < 0.01 && eventY > -0.01 && eventY < 0.01) {
            rocker.setPressed(false);
        } else {
            rocker.setPressed(true);
        }
    }

    public void moveRocker(final float newEventX, final float newEventY) {
        updatePressed(newEventX, newEventY);
        // 移动半径 = 父view宽/2 - 中间View宽/2
        int r = (this.getRight() - this.getLeft()) / 2 - (rocker.getRight() - rocker.getLeft()) / 2;
        int w = rocker.getWidth();
        int h = rocker.getHeight();
        // Offsets scale by r, so an input of 0.5 with r 100 moves the knob 50 px; the cast
        // truncates toward zero.
        int newEventRX = (int) (r * newEventX);
        int newEventRY = (int) (r * newEventY);
        int cl = getWidth() / 2;
        int cw = w / 2;
        int ct = getHeight() / 2;
        int ch = h / 2;
        // Calling layout directly bypasses layout params, so a later layout pass places the knob
        // again according to its params.
        rocker.layout(cl - cw + newEventRX, ct - ch + newEventRY,
                getWidth() / 2 + cw + newEventRX, getHeight() / 2 + ch + newEventRY);
    }

    public void resetSize() {
        ViewGroup.LayoutParams p = rocker.getLayoutParams();
        // Fixed size in raw pixels, not dp.
        p.width = 107;
        p.height = 107;
        rocker.setLayoutParams(p);
    }
}
