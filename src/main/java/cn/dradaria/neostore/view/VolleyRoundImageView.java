/*
 * Draws the image stretched to the view size and clipped to a centered circle. onDraw scales the
 * current bitmap into an RGB_565 buffer. createRoundedBitmap paints an opaque circle into an
 * ARGB_8888 cache and composites the scaled image with SRC_IN, which keeps only the pixels inside
 * the circle. Both buffers and their canvas are reused across frames and rebuilt only when the
 * width or height changes. When roundEffect is off, drawing falls back to the parent's normal
 * onDraw.
 */
package cn.dradaria.neostore.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * 圆角的ImageView
 */
public class VolleyRoundImageView extends NetworkImageView {
    private Bitmap roundedResult = null;
    private boolean roundEffect = true;// 是否应用圆角效果
    private android.graphics.Canvas scaledCanvas = null;
    private Paint bitmapPaint = null;
    private Paint drawPaint = null;
    private Rect srcRect = null;
    private Rect dstRect = null;

    private Bitmap scaledBitmap;

    /**
     * Also handed out by getRoundedBitmap, so callers and onDraw share this one bitmap.
     */
    private Bitmap roundBitmapCache;// 缓存圆角结果，避免重复创建

    public VolleyRoundImageView(Context context) {
        this(context, null);
    }

    public VolleyRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VolleyRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private Bitmap createRoundedBitmap(Bitmap origin, int width, int height) {
        // The cache is created at the given size and recreated when width or height change.
        // Calls at the same size return and overwrite the same bitmap.
        if (roundBitmapCache == null || roundBitmapCache.getWidth() != width || roundBitmapCache.getHeight() != height) {
            roundBitmapCache = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        }
        android.graphics.Canvas canvas = new Canvas(roundBitmapCache);
        // clear color to transparent
        canvas.drawColor(Color.BLACK, Mode.CLEAR);
        Paint paint = new Paint();
        RectF rect = new RectF(0, 0, width, height);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.BLACK);
        // The radius is half the shorter side, so the mask is a circle even in a non-square view;
        // for example 120x80 gives radius 40 centered at (60, 40).
        canvas.drawCircle(rect.centerX(), rect.centerY(), Math.min(rect.width() / 2, rect.height() / 2), paint);
        // SRC_IN keeps the next bitmap's pixels only where the circle was painted, so everything
        // outside it stays transparent.
        paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
        // Copies origin 1:1 over the top-left width x height area without scaling; onDraw passes a
        // buffer that is already exactly that size.
        canvas.drawBitmap(origin, new Rect(0, 0, width, height), new Rect(0, 0, width, height), paint);
        return roundBitmapCache;
    }

    /**
     * Returns the same cached bitmap onDraw paints from, so the result changes when the view next
     * draws at that size.
     */
    public Bitmap getRoundedBitmap(Bitmap origin, int width, int height) {
        return createRoundedBitmap(origin, width, height);
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        if (!roundEffect) {
            super.onDraw(canvas);
            return;
        }
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // With the effect on, the drawable must be a BitmapDrawable; any other type makes this
        // cast throw ClassCastException.
        Bitmap drawBitmap = ((BitmapDrawable) drawable).getBitmap();
        if (drawBitmap == null) {
            return;
        }

        int width = getWidth();
        int height = getHeight();
        // Allocated again whenever the view size changes.
        if (null == scaledBitmap || scaledBitmap.getWidth() != width || scaledBitmap.getHeight() != height) {
            // This copy has no alpha channel; transparency comes only from the ARGB_8888 mask
            // stage.
            scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            // Cleared so a canvas for the new buffer is made just below.
            scaledCanvas = null;
        }
        if (null == scaledCanvas) {
            scaledCanvas = new android.graphics.Canvas(scaledBitmap);
        }
        if (null == bitmapPaint) {
            bitmapPaint = new Paint();
        }
        // 首先对图片进行缩放
        scaledCanvas.drawColor(Color.BLACK, Mode.CLEAR);
        bitmapPaint.setColor(Color.BLACK);
        scaledCanvas.drawARGB(0, 0, 0, 0);

        if (null == srcRect) {
            srcRect = new Rect(0, 0, drawBitmap.getWidth(), drawBitmap.getHeight());
        }
        if (null == dstRect) {
            dstRect = new Rect(0, 0, width, height);
        }
        // Both rectangles are rewritten each frame because the source bitmap or view size may have
        // changed since they were created.
        srcRect.left = 0;
        srcRect.top = 0;
        srcRect.right = drawBitmap.getWidth();
        srcRect.bottom = drawBitmap.getHeight();

        dstRect.left = 0;
        dstRect.top = 0;
        dstRect.right = width;
        dstRect.bottom = height;

        // Stretches the whole source to the view without keeping its aspect ratio; for example
        // 200x100 drawn into 100x100 is squeezed horizontally.
        scaledCanvas.drawBitmap(drawBitmap, srcRect, dstRect, bitmapPaint);

        if (roundEffect) {
            roundedResult = createRoundedBitmap(scaledBitmap, width, height);
        } else {
            roundedResult = scaledBitmap;
        }

        if (drawPaint == null) {
            drawPaint = new Paint();
        }
        drawPaint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawBitmap(roundedResult, 0, 0, drawPaint);
    }

    @Override
    public void setImageBitmap(Bitmap bmp) {
        // A null bitmap turns the effect off so the parent draws normally; any non-null bitmap
        // turns it back on, overriding an earlier setRoundEffect(false).
        if (bmp != null) {
            roundEffect = true;
        } else {
            roundEffect = false;
        }
        super.setImageBitmap(bmp);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Leaves roundEffect unchanged, so a drawable set here goes through the circular path and
        // must be a BitmapDrawable.
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int bmpResid) {
        super.setImageResource(bmpResid);
    }

    public void setRoundEffect(boolean effect) {
        roundEffect = effect;
    }
}
