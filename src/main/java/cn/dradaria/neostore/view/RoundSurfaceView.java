/*
 * A SurfaceView whose drawing is clipped to a rectangle with separately rounded corners taken from
 * XML attributes. The constructor resolves the four corner radii, onLayout caches the view size,
 * and dispatchDraw builds the clip path from both before drawing children. isVisibleInParent
 * separately reports whether the view is mostly on screen along one axis. It reuses a Rect and a
 * Point allocated once in the constructor.
 */
package cn.dradaria.neostore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceView;

import androidx.annotation.RequiresApi;

import cn.dradaria.device.R;

public class RoundSurfaceView extends SurfaceView {
    private float viewWidth, viewHeight;
    /**
     * Radii are in pixels. When all four corners are 0, dispatchDraw draws without clipping.
     */
    private int radius = 0, leftTopRadius = 0, leftBottomRadius = 0, rightTopRadius = 0, rightBottomRadius = 0;

    /**
     * All constructors funnel into the four-argument one, whose SurfaceView super constructor
     * needs API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RoundSurfaceView(Context context) {
        this(context, null);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RoundSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RoundSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RoundSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundSurfaceView);
        if (typedArray != null) {
            radius = typedArray.getDimensionPixelOffset(R.styleable.RoundSurfaceView_radius, 0);
            leftTopRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundSurfaceView_leftTopRadius, 0);
            leftBottomRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundSurfaceView_leftBottomRadius, 0);
            rightTopRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundSurfaceView_rightTopRadius, 0);
            rightBottomRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundSurfaceView_rightBottomRadius, 0);

            // The shared radius applies only when no corner is set. radius 16 alone gives 16 on
            // every corner. radius 16 with leftTopRadius 8 gives 8 at the top-left and 0 on the
            // other corners.
            if (leftTopRadius == 0 && leftBottomRadius == 0 && rightTopRadius == 0 && rightBottomRadius == 0) {
                if (radius != 0) {
                    leftTopRadius = radius;
                    leftBottomRadius = radius;
                    rightTopRadius = radius;
                    rightBottomRadius = radius;
                }
            }
            // The TypedArray must be recycled once it has been read.
            typedArray.recycle();
        }
        visibleRect = new Rect();
        globalRect = new Rect();
        offsetPoint = new Point();
    }

    private Rect visibleRect;
    private Rect globalRect;
    private Point offsetPoint;

    /**
     * offsetPoint receives the view's global top-left. dragDirection 0 checks x against half of
     * this view's width: with width 300, x of -160 gives false, -100 gives true and 200 gives
     * false. Any other direction returns false when y is negative or greater than the viewHeight
     * parameter, which here is the parameter rather than the cached field. top is not read.
     */
    public boolean isVisibleInParent(int dragDirection, int top, int viewHeight) {
        getGlobalVisibleRect(globalRect, offsetPoint);
        int width = getWidth();
        int height = getHeight();
        int x;
        int y;
        x = offsetPoint.x;
        y = offsetPoint.y;
        if (dragDirection == 0) {
            if (x < 0 && (width / 2 + x) < 0) {
                return false;
            } else if (x > 0 && x > (width / 2)) {
                return false;
            }
        } else {
            if (y < 0) {
                return false;
            } else if (y > viewHeight) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Path path;
        // Runs on every draw. It builds the path clockwise from the top edge, with quadratic
        // corners whose control points are the view's corners.
        if (leftTopRadius != 0 || leftBottomRadius != 0 || rightTopRadius
                != 0 || rightBottomRadius != 0) {
            path = new Path();
            path.moveTo(
                    rightTopRadius,
                    0);

            path.lineTo(
                    viewWidth - rightTopRadius,
                    0);

            path.quadTo(
                    viewWidth,
                    0,
                    viewWidth,
                    rightTopRadius);

            path.lineTo(
                    viewWidth,
                    viewHeight - rightBottomRadius);

            path.quadTo(
                    viewWidth,
                    viewHeight,
                    viewWidth - rightBottomRadius,
                    viewHeight);

            path.lineTo(
                    leftBottomRadius,
                    viewHeight);

            path.quadTo(
                    0,
                    viewHeight,
                    0,
                    viewHeight - leftBottomRadius);

            path.lineTo(
                    0,
                    leftTopRadius);

            path.quadTo(
                    0,
                    0,
                    leftTopRadius,
                    0);
            // 画布裁剪
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 the path is intersected with the current clip.
                canvas.clipPath(path);
            } else {
                // Below API 26 the REPLACE op swaps the existing clip for this path.
                canvas.clipPath(path, Region.Op.REPLACE);
            }
        }
        super.dispatchDraw(canvas);


    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached for dispatchDraw. Until the first layout both are 0, so the path collapses to the
        // corner radii.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }
}
