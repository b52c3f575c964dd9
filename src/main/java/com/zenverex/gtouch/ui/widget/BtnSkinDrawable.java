/*
 * Draws a round button skin: a background bitmap scaled to the drawable's bounds, optional
 * centered white bold text over it, and a 3px ring in the frame color around it. The bitmap is
 * built by createBackgroundBitmap in onBoundsChange, or on the first draw if no usable bounds
 * arrived before. That method scales either the given resource or, when text is set, an oval
 * background resource. onBoundsChange also clears the cached ring rectangle so draw rebuilds it
 * for the new size. setAlpha and setColorFilter reach the bitmap and text paints only; the ring
 * keeps its own paint.
 */
package com.zenverex.gtouch.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gwlibrary.log.LogUtil;

public class BtnSkinDrawable extends Drawable {

    private static final String TAG = "BtnSkinDrawable";
    private final Context context;

    /**
     * Holds the decoded source image; in text mode it is loaded once and reused on later resizes,
     * in image mode it is reloaded on each call to createBackgroundBitmap.
     */
    private BitmapDrawable backgroundDrawable; // 使用 Drawable
    private String text;
    /**
     * Stays 0 when built with text; only read when text is null.
     */
    private int drawableResId; // 用于存放背景的资源ID
    private boolean pressed;

    private Paint fillPaint;
    private Paint textPaint;

    /**
     * Text mode: the background is the oval resource and the text is drawn over it on every draw.
     */
    public BtnSkinDrawable(Context context, String text, boolean pressed) {
        this.context = context;
        this.text = text;
        this.pressed = pressed;
        initPaints(context);
    }

    /**
     * Image mode: the resource must be a BitmapDrawable, since createBackgroundBitmap casts it.
     */
    public BtnSkinDrawable(Context context, int drawableResId, boolean pressed) {
        this.context = context;
        this.drawableResId = drawableResId;
        this.pressed = pressed;
        initPaints(context);
    }

    private void initPaints(Context context) {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
    }

    /**
     * Cached background sized exactly to the bounds; replaced on every bounds change with a
     * positive width and height.
     */
    Bitmap bitmap = null;

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.right - bounds.left;
        int height = bounds.bottom - bounds.top;

        // Empty bounds draw nothing, which also keeps createScaledBitmap from being asked for a
        // zero size.
        if (width <= 0 || height <= 0) {
            return;
        }

        // Covers the case where the bitmap has not been created yet.
        if (bitmap == null) {
            bitmap = createBackgroundBitmap(width, height);
        }

        // Drawn at the top-left of the bounds, matching the text centered on the bounds.
        canvas.drawBitmap(bitmap, bounds.left, bounds.top, fillPaint);

        if (text != null) {
            // Font size is the shorter side divided by the text length, with a floor of 2: a
            // 120x80 button with "A" gets 80/2 = 40, with "ABCD" 80/4 = 20, so longer labels
            // shrink to fit.
            int dim = Math.max(text.length(), 2);
            int min = Math.min(width, height);
            int fontsize = min / dim;
            textPaint.setTextSize(fontsize);
            Paint.FontMetrics fo = textPaint.getFontMetrics();
            // Half the line height minus the descent; adding it to centerY puts the baseline where
            // the text box is vertically centered on the bounds.
            float dis = (fo.bottom - fo.top) / 2 - fo.bottom;
            float x = bounds.centerX();
            float y = bounds.centerY();

            canvas.drawText(text, x, y + dis, this.textPaint);
        }

        if (bitmap != null) {
            if (strokePaint == null) {
                strokePaint = new Paint();
                strokePaint.setAntiAlias(true);
                strokePaint.setFilterBitmap(true);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setColor(context.getResources().getColor(R.color.gtouch_color_configuration_btn_frame));
                strokePaint.setStrokeWidth(3);
            }

            if (strokeRect == null) {
                // Sized from the bitmap and placed on the bounds; onBoundsChange clears it so the
                // ring follows a later bounds change.
                strokeRect = new RectF(bounds.left + strokePaint.getStrokeWidth() / 2, bounds.top + strokePaint.getStrokeWidth() / 2, bounds.left + bitmap.getWidth() - strokePaint.getStrokeWidth() / 2, bounds.top + bitmap.getHeight() - strokePaint.getStrokeWidth() / 2);
            }
            // A full 360° arc with no center wedge strokes an ellipse inside the rectangle, which
            // is inset by half the stroke width so the whole 3px line stays inside the bitmap
            // area.
            canvas.drawArc(strokeRect, 0f, 360f, false, strokePaint);//环形
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        LogUtil.v("boundschange", "left " + bounds.left + "top " + bounds.top + "right " + bounds.right + "bottom " + bounds.bottom);
        // 在bounds改变时创建bitmap
        int width = bounds.right - bounds.left;
        int height = bounds.bottom - bounds.top;
        // Zero-size bounds are skipped and leave the old bitmap in place; draw builds one once a
        // real size arrives.
        if (width > 0 && height > 0) {
            bitmap = createBackgroundBitmap(width, height);
            strokeRect = null;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    private Paint strokePaint;
    private RectF strokeRect;

    /**
     * Loads the source image and returns it scaled to exactly width x height with filtering, so
     * the aspect ratio is not kept. In image mode an IllegalArgumentException from bitmap creation
     * is logged at info level and rethrown to the caller.
     */
    private Bitmap createBackgroundBitmap(int width, int height) {
        LogUtil.v("BtnSkinDrawable", "getBackgroundBitmap bounds r: w:" + width + " h:" + height + " text:" + text + " id:" + drawableResId);
        if (this.text == null) {
            // Reloaded each call, so every size is scaled from the full-size resource.
            this.backgroundDrawable = (BitmapDrawable) context.getResources().getDrawable(this.drawableResId);
            try {
                Bitmap.createBitmap(width, height, this.backgroundDrawable.getBitmap().getConfig());
            } catch (IllegalArgumentException e) {
                LogUtil.i(TAG, Log.getStackTraceString(e));
                throw e;
            }
        } else {
            if (this.backgroundDrawable == null) {
                this.backgroundDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.gtouch_ic_bg_oval);
            }
            Bitmap.createBitmap(width, height, this.backgroundDrawable.getBitmap().getConfig());
        }
        return Bitmap.createScaledBitmap(backgroundDrawable.getBitmap(), width, height, true);
    }
}
