/*
 * Covers its parent with translucent black except for a rounded transparent hole over a target
 * rectangle, and adds a skip button, an arrow icon and a tip bubble beside the hole. The usual
 * chain is create, at(parent), tip, direction and setCallback, then one of the show methods. show
 * needs at() first, because it adds this view to the stored parent. The overlay closes when the
 * skip button is tapped or a touch lands inside the hole; both remove it from the parent and call
 * onSkip. The direction is a Gravity constant (LEFT, RIGHT, TOP or BOTTOM) that picks the arrow
 * image and the positions of the arrow and the tip.
 */
package com.zenverex.gwlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenverex.gwlibrary.R;

public class GuideMaskLayout extends FrameLayout {

    private static final String TAG = "GuideMaskLayout";

    /**
     * mPaint is fully transparent and gets the SRC mode to cut the hole; mPaint2 paints the dim
     * mask colour.
     */
    private Paint mPaint;
    private Paint mPaint2;
    private PorterDuffXfermode mode;

    private int maskColor;
    private Rect destRect;
    private ImageView arrow;
    private DissMiss callback;

    private ViewGroup parent;
    private float dp = getResources().getDisplayMetrics().density;
    private TextView tvTip;
    private String tip = "";
    /**
     * Read when setDestRect adds the arrow and positions the tip, so it must be set before
     * showing.
     */
    private int direction = Gravity.LEFT;
    private TextView skip;

    public GuideMaskLayout(Context context) {
        super(context);
        init();
    }

    public GuideMaskLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GuideMaskLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskColor = Color.parseColor("#aa000000");
        mPaint.setColor(0x00000000);

        mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint2.setColor(maskColor);

        mode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        destRect = new Rect(0, 0, 0, 0);
        addSkipView();
    }

    private void addSkipView() {
        skip = new TextView(getContext());
        skip.setBackgroundResource(R.drawable.gwlibrary_bg_skip);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (44 * dp), (int) (44 * dp));
        params.leftMargin = 20;
        params.topMargin = (int) (20 * dp);
        skip.setLayoutParams(params);
        // Applied as a translation on top of the 20 dp top margin.
        skip.setY(40 * dp);
        skip.setTextColor(getResources().getColor(R.color.green));
        skip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        skip.setText(R.string.gwlibrary_str_skip);
        skip.setAlpha(0.6f);
        skip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // parent is set by at(); without it the overlay stays where it is.
                if (parent != null)
                    parent.removeView(GuideMaskLayout.this);
                if (callback != null)
                    callback.onSkip();
            }
        });
        skip.setGravity(Gravity.CENTER);

        addView(skip);
    }

    private void addTipView() {
        tvTip = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTip.setLayoutParams(params);
        tvTip.setTextColor(Color.WHITE);
        tvTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvTip.setText(tip);
        tvTip.setGravity(Gravity.CENTER);
        tvTip.setBackgroundResource(R.drawable.gwlibrary_bg_tip);
        tvTip.setPadding(Math.round(20 * dp), Math.round(12 * dp), Math.round(20 * dp), Math.round(12 * dp));
        addView(tvTip);
        // Posted so tvTip has been measured before its width and height are used for placement.
        post(new Runnable() {
            @Override
            public void run() {
                localTipView();
            }
        });
    }

    /**
     * Places the tip relative to the arrow. LEFT and TOP right-align the tip with the arrow's
     * right edge; TOP puts it above the arrow and the other directions below it. Any other value
     * leaves the tip where it is.
     */
    private void localTipView() {
        if (direction == Gravity.LEFT) {
            tvTip.setX(arrow.getX() - tvTip.getWidth() + arrow.getWidth());
            tvTip.setY(arrow.getY() + arrow.getHeight());
        } else if (direction == Gravity.RIGHT) {
            tvTip.setX(arrow.getX());
            tvTip.setY(arrow.getY() + arrow.getHeight());
        } else if (direction == Gravity.BOTTOM) {
            tvTip.setX(arrow.getX());
            tvTip.setY(arrow.getY() + arrow.getHeight());
        } else if (direction == Gravity.TOP) {
            tvTip.setX(arrow.getX() - tvTip.getWidth() + arrow.getWidth());
            tvTip.setY(arrow.getY() - tvTip.getHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The mask is drawn before the children so the skip button, arrow and tip appear above the
        // dim layer.
        drawMask(canvas);
        super.dispatchDraw(canvas);
    }

    private void drawMask(Canvas canvas) {
        // An offscreen layer makes the SRC draw replace the dim pixels inside the hole with
        // transparency, instead of affecting the window beneath. restore composites the result.
        canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint2);
        mPaint.setXfermode(mode);
        canvas.drawRoundRect(new RectF(destRect), 8, 8, mPaint);
        mPaint.setXfermode(null);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch inside the hole removes the overlay and notifies the callback, then returns
        // false. Touches outside return true, so they are consumed and never reach the views
        // below.
        boolean isOut = !destRect.contains((int) event.getX(), (int) event.getY());
        if (!isOut && parent != null)
            parent.removeView(this);
        if (!isOut && callback != null)
            callback.onSkip();
        return isOut;
    }

    /**
     * Coordinates are in this layout's space. Each call adds another placeholder, arrow and tip
     * view.
     */
    public void setDestRect(int left, int top, int right, int bottom) {
        destRect.set(left, top, right, bottom);
        addPlaceHolderView();
        addArrow();
        addTipView();
        invalidate();
    }

    /**
     * LEFT puts the arrow at the hole's bottom-left corner. RIGHT right-aligns it at the bottom
     * and mirrors it. BOTTOM uses a second image at the bottom-left. TOP puts a third image 32 dp
     * plus a 4 dp margin above the hole's top edge.
     */
    private void addArrow() {
        arrow = new ImageView(getContext());
        arrow.setImageResource(R.drawable.gwlibrary_ic_arrow);
        LayoutParams params = new LayoutParams((int) (32 * dp), (int) (32 * dp));
        params.topMargin = (int) (4 * dp);
        params.bottomMargin = (int) (4 * dp);
        if (direction == Gravity.LEFT) {
            arrow.setX(destRect.left);
            arrow.setY(destRect.bottom);
        } else if (direction == Gravity.RIGHT) {
            arrow.setX(destRect.right - params.width);
            arrow.setY(destRect.bottom);
            arrow.setRotationY(180);
        } else if (direction == Gravity.BOTTOM) {
            arrow.setImageResource(R.drawable.gwlibrary_ic_arrow2);
            arrow.setX(destRect.left);
            arrow.setY(destRect.bottom);
        } else if (direction == Gravity.TOP) {
            arrow.setImageResource(R.drawable.gwlibrary_ic_arrow3);
            arrow.setX(destRect.left);
            arrow.setY(destRect.top - params.height - params.topMargin);
        }
        arrow.setLayoutParams(params);
        addView(arrow);
    }

    /**
     * An empty child view sized and placed exactly over the hole.
     */
    private void addPlaceHolderView() {
        View placeHolder = new View(getContext());
        placeHolder.setX(destRect.left);
        placeHolder.setY(destRect.top);
        placeHolder.setLayoutParams(new ViewGroup.LayoutParams(destRect.width(), destRect.height()));
        addView(placeHolder);
    }

    /**
     * The hole position is computed after a post from getLocationInWindow, so it lines up only
     * when this overlay's origin is at the window's origin.
     */
    public void show(View parent) {
        this.parent.addView(this);
        setDestView(parent);
    }

    public void show(Rect rect) {
        this.parent.addView(this);
        setDestRect(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Uses the view's bounds within its own parent, synchronously with no post, so the view must
     * already be laid out.
     */
    public void showNotAysn(View parent) {
        this.parent.addView(this);
        setDestRect(parent.getLeft(), parent.getTop(), parent.getRight(), parent.getBottom());
    }

    public void setDestView(View target) {
        if (target == null) {
            throw new RuntimeException("target can not be null");
        }

        post(new Runnable() {
            @Override
            public void run() {
                int[] loc = new int[2];
                target.getLocationInWindow(loc);
                setDestRect(loc[0], loc[1], loc[0] + target.getWidth(), loc[1] + target.getHeight());
            }
        });
    }

    /**
     * Stores the container that show adds to and that skipping removes from.
     */
    public GuideMaskLayout at(ViewGroup parent) {
        this.parent = parent;
        return this;
    }

    public GuideMaskLayout tip(String tip) {
        this.tip = tip;
        return this;
    }

    public GuideMaskLayout direction(int direction) {
        this.direction = direction;
        return this;
    }

    public static GuideMaskLayout create(Context context) {
        return new GuideMaskLayout(context);
    }

    public GuideMaskLayout setCallback(DissMiss callback) {
        this.callback = callback;
        return this;
    }

    public interface DissMiss {

        void onSkip();
    }
}
