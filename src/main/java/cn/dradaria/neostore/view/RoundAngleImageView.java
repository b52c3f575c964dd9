/*
 * An ImageView that draws itself into a reusable off-screen bitmap and then rounds the corners
 * selected by its flags. Each corner is rounded by drawing a mask with a DST_OUT paint, which
 * clears the bitmap's pixels under the mask. The finished bitmap is copied onto the real canvas.
 * Corner sizes and flags come from XML attributes or the setters. The setters only store values,
 * which take effect on the next draw pass.
 */
package cn.dradaria.neostore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.dradaria.neostore.R;

public class RoundAngleImageView extends AppCompatImageView {

    /**
     * Corner radii in pixels, horizontal and vertical; 5 is scaled by density only when the view
     * is built without attributes.
     */
    private int roundWidth = 5;
    private int roundHeight = 5;
    private Paint cornerPaint;
    private Paint bitmapPaint;

    /**
     * All corners start unrounded; XML attributes or the setters turn them on.
     */
    private boolean drawTopLeft;
    private boolean drawTopRight;
    private boolean drawBottomLeft;
    private boolean drawBottomRight;

    private Bitmap cacheBitmap;

    public RoundAngleImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * The path runs from the left edge down roundHeight to the corner, along the top to
     * roundWidth, then back along the arc. That closes the area outside a quarter ellipse; with
     * both radii 10 the oval is 20x20 at the origin.
     */
    private void drawTopLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, roundHeight);
        path.lineTo(0, 0);
        path.lineTo(roundWidth, 0);
        path.arcTo(new RectF(0, 0, roundWidth * 2, roundHeight * 2), -90, -90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * Mirror of the top-left mask. The arc starts at the top (-90 degrees) and sweeps clockwise to
     * the right edge.
     */
    private void drawTopRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth(), roundHeight);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - roundWidth, 0);
        path.arcTo(new RectF(getWidth() - roundWidth * 2, 0,
                getWidth() + 0, roundHeight * 2 + 0), -90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * The arc starts at the bottom (90 degrees) and sweeps to the left edge, closing the
     * bottom-left area outside the curve.
     */
    private void drawBottomLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, getHeight() - roundHeight);
        path.lineTo(0, getHeight());
        path.lineTo(roundWidth, getHeight());
        path.arcTo(new RectF(0, getHeight() - roundHeight * 2,
                roundWidth * 2 + 0, getHeight()), 90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * The arc starts at the right edge (0 degrees) and sweeps to the bottom, matching where the
     * two straight lines end.
     */
    private void drawBottomRightCorner(Canvas canvas) {
        Path path = new Path();

        path.moveTo(getWidth() - roundWidth, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - roundHeight);
        path.arcTo(new RectF(getWidth() - roundWidth * 2,
                getHeight() - roundHeight * 2, getWidth(), getHeight()), 0, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * With attributes, getDimensionPixelSize converts the XML values to pixels, but the fallback 5
     * stays 5 raw pixels. Without attributes the defaults are multiplied by density, for example 5
     * * 3.0 = 15 px.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
            roundWidth = tArray.getDimensionPixelSize(R.styleable.RoundAngleImageView_ivRoundWidth, roundWidth);
            roundHeight = tArray.getDimensionPixelSize(R.styleable.RoundAngleImageView_ivRoundHeight, roundHeight);
            drawTopLeft = tArray.getBoolean(R.styleable.RoundAngleImageView_roundTopLeft, false);
            drawTopRight = tArray.getBoolean(R.styleable.RoundAngleImageView_roundTopRight, false);
            drawBottomLeft = tArray.getBoolean(R.styleable.RoundAngleImageView_roundBottomLeft, false);
            drawBottomRight = tArray.getBoolean(R.styleable.RoundAngleImageView_roundBottomRight, false);
            tArray.recycle();
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            roundWidth = (int) (roundWidth * density);
            roundHeight = (int) (roundHeight * density);
        }

        cornerPaint = new Paint();
        cornerPaint.setColor(0xFFffffff);
        cornerPaint.setAntiAlias(true);
        // DST_OUT keeps the destination only where the source is transparent; this opaque paint
        // clears every pixel the corner path covers.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(null);
    }

    @Override
    public void draw(Canvas canvas) {
        // Allocated with the view's current size and reused for later frames until that size
        // changes. Nothing is drawn while the width or height is zero.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        if (cacheBitmap == null || cacheBitmap.getWidth() != getWidth()
                || cacheBitmap.getHeight() != getHeight()) {
            cacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas cacheCanvas = new Canvas(cacheBitmap);

        // Clears the reused bitmap so pixels from the last frame do not show where the new image
        // is transparent.
        cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // The view is drawn into the bitmap rather than the real canvas, so the masks below remove
        // only this view's pixels and not what lies behind it.
        super.draw(cacheCanvas);

        if (drawTopLeft) {
            drawTopLeftCorner(cacheCanvas);
        }
        if (drawTopRight) {
            drawTopRightCorner(cacheCanvas);
        }
        if (drawBottomLeft) {
            drawBottomLeftCorner(cacheCanvas);
        }
        if (drawBottomRight) {
            drawBottomRightCorner(cacheCanvas);
        }

        // bitmapPaint has no transfer mode, so the masked bitmap is drawn over the canvas
        // normally.
        canvas.drawBitmap(cacheBitmap, 0, 0, bitmapPaint);

    }
    
    /**
     * Like the other setters, only stores the flag; nothing here triggers a redraw.
     */
    public void setmDrawBottomRight(boolean drawBottomRight) {
    	
        this.drawBottomRight = drawBottomRight;
    }

    public void setmDrawBottomLeft(boolean drawBottomLeft) {
    	
        this.drawBottomLeft = drawBottomLeft;
    }

    public void setmDrawTopLeft(boolean drawTopLeft) {
    	        this.drawTopLeft = drawTopLeft;
    }

    public void setmDrawTopRight(boolean drawTopRight) {
    	        this.drawTopRight = drawTopRight;
    }


	/**
	 * Takes a value in raw pixels with no density scaling.
	 */
	public void setmRoundHeight(int roundHeight) {
		this.roundHeight = roundHeight;
	}

	public void setmRoundWidth(int roundWidth) {
		this.roundWidth = roundWidth;
	}
    
}
