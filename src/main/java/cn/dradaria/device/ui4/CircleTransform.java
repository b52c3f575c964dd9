/*
 * Glide bitmap transformation that crops an image to a centered circle and strokes a border ring
 * of fixed width and color around it. transform delegates to cropToCircle, which takes the
 * centered square, paints it through a shader into a pooled or new ARGB_8888 bitmap, then draws
 * the border. The disk cache key and equals both depend on the border settings, so differently
 * bordered variants are cached apart.
 */
package cn.dradaria.device.ui4;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CircleTransform extends BitmapTransformation {
    private final String cacheKey = getClass().getName();
    private float borderWidth;
    private int borderColor;
    /**
     * Stroke paint built once in the constructor and reused for every bitmap this instance
     * transforms.
     */
    private Paint borderPaint;

    public CircleTransform(float borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;

        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setDither(true); // set the dither to true
    }

    private Bitmap cropToCircle(BitmapPool pool, Bitmap source) {
        // The output side is the shorter source side, not outWidth or outHeight; for a 300x200
        // source, size is 200, x is 50 and y is 0, which cuts out the middle square.
        final int size = Math.min(
                source.getWidth(),
                source.getHeight());
        final int x = (source.getWidth() - size) / 2;
        final int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // Takes a size-by-size ARGB_8888 bitmap from Glide's pool and allocates one only when none
        // comes back.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // A stroke is centered on its path, so shrinking the border radius by half the width keeps
        // the whole ring inside the bitmap; with r 100 and width 4 the path radius is 98 and the
        // outer edge lands at 100.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        // draw the border
        canvas.drawCircle(r, r, r - borderWidth / 2f, borderPaint);

        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The digest text joins the class name with both border values, so transforms with
        // different borders never share a disk cache entry.
        messageDigest.update((cacheKey + "(" + borderWidth + "," + borderColor + ")").getBytes(Key.CHARSET));
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return cropToCircle(pool, toTransform);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleTransform
                && Float.compare(borderWidth, ((CircleTransform) o).borderWidth) == 0
                && borderColor == ((CircleTransform) o).borderColor;
    }

    @Override
    public int hashCode() {
        // Hashes only the class name, so every instance has the same hash; this stays consistent
        // with equals, which also compares the border fields.
        return cacheKey.hashCode();
    }
}
