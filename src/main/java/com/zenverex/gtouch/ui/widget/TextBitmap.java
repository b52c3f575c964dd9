/*
 * Builds a square bitmap once, at construction. With a skin resource it takes that image, scaled
 * to w x w when w is positive. Otherwise it draws the text in the given color, bold at 18dp,
 * centered on a transparent square of side w, or 100 when w is not positive. getBitmap2 returns
 * the result.
 */
package com.zenverex.gtouch.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;

import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.ZenveRexUtils;

public class TextBitmap {
    private Bitmap bitmap;
    private Paint paint;


    public TextBitmap(Context context, int skinId, int textColor, String text, int w) {

        if (skinId != 0) {
            // The skin must be a BitmapDrawable; with w <= 0 the resource's own bitmap is kept at
            // its size.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) context.getResources().getDrawable(skinId);
            bitmap = bitmapDrawable.getBitmap();
            if (w > 0) {
                bitmap = Bitmap.createScaledBitmap(bitmap, w, w, true);
                LogUtil.i("xi_", "TextBitmap FFMPEG_Utils");
            }
        } else {
            int textSize = ZenveRexUtils.dip2px(context, 18);
            int bitmapSize = w > 0 ? w : 100;
            bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            paint = new Paint();
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(textColor);

            paint.setTextSize(textSize);
            Paint.FontMetrics fo = paint.getFontMetrics();
            // Same vertical centering as BtnSkinDrawable, but the font size does not shrink for
            // long text, so text wider than the square is clipped at its edges.
            float dis = (fo.bottom - fo.top) / 2 - fo.bottom;
            // Integer halves: a 101px square centers the text at 50, not 50.5.
            float x = (bitmapSize) / 2;
            float y = (bitmapSize) / 2;
            canvas.drawText(text, x, y + dis, paint);
        }
    }

    public Bitmap getBitmap2() {
        return bitmap;
    }

}
