/*
 * Glide transformation that center-crops the source bitmap to the output's aspect ratio at source
 * resolution and draws it with rounded corners. transform picks the largest crop of that ratio and
 * shifts a clamped BitmapShader so the crop is centered. It then fills a rounded rectangle and
 * paints a square over each corner whose flag is set, so a true flag leaves that corner sharp. The
 * radius and the four flags feed equals, hashCode and the disk cache key, so differently
 * configured instances cache separately.
 */
package cn.dradaria.neostore.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class RoundedCornerTransformation implements Transformation<Bitmap> {

  /**
   * Taken from the Glide singleton in the constructor; it supplies reusable target bitmaps and
   * receives the result for recycling.
   */
  private BitmapPool bitmapPool;
  private float radius;
  /**
   * The flags default to false, so all four corners are rounded until setCorners marks some of
   * them sharp.
   */
  private boolean cornerTopLeft;
  private boolean cornerTopRight;
  private boolean cornerBottomLeft;
  private boolean cornerBottomRight;

  /**
   * constructor.
   *
   * @param context context
   * @param radius corner radius
   */
  public RoundedCornerTransformation(Context context, float radius) {
    this.bitmapPool = Glide.get(context).getBitmapPool();
    this.radius = radius;
  }

  @NonNull
  @Override
  public Resource<Bitmap> transform(@NonNull Context context,
                              @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
    Bitmap source = resource.get();
    int sWidth;
    int sHeigh;
    // Landscape output keeps the full source width and derives the height from the ratio; if that
    // height exceeds the source, it keeps the full height and derives the width instead. Example:
    // a 400x100 source and a 200x100 output first give height 200, which is too tall, so the crop
    // becomes 200x100 with dx 100.
    if (outWidth > outHeight) {
      float scale =  ((float) outHeight) / ((float) outWidth);
      sWidth = source.getWidth();
      sHeigh = (int) (source.getWidth() * scale);
      if (sHeigh > source.getHeight()) {
        sHeigh = source.getHeight();
        scale = ((float) outWidth) / ((float) outHeight);
        sWidth = (int) (source.getHeight() * scale);

      }
    }  else if (outWidth < outHeight) {
      // Portrait output mirrors this, trying full height first and falling back to full width: a
      // 400x400 source and a 100x200 output give a 200x400 crop.
      float scale =  ((float) outWidth) / ((float) outHeight);
      sWidth = (int) (source.getHeight() * scale);
      sHeigh = source.getHeight();
      if (sWidth > source.getWidth()) {
        sWidth = source.getWidth();
        scale =  ((float) outHeight) / ((float) outWidth);
        sHeigh = (int) (source.getWidth() * scale);
      }
    } else {
      // Square output uses the shorter source side for both sides.
      sWidth = Math.min(source.getWidth(), source.getHeight());
      sHeigh = sWidth;
    }
    // The crop is drawn at source scale, so the radius is scaled by crop height over output
    // height. A 200-pixel-high crop for a 100-pixel output doubles the radius, keeping the corner
    // size right once Glide shows the image at output size.
    float radius = this.radius * (float) sHeigh / outHeight;
    Bitmap target = bitmapPool.get(sWidth,
            sHeigh, Bitmap.Config.ARGB_8888);
    // Falls back to a fresh bitmap if the pool returns none.
    if (target == null) {
      target = Bitmap.createBitmap(sWidth,
              sHeigh, Bitmap.Config.ARGB_8888);
    }
    Canvas canvas = new Canvas(target);
    Paint paint = new Paint();
    BitmapShader sharder = new BitmapShader(source, Shader.TileMode.CLAMP,
            Shader.TileMode.CLAMP);
    int dx = (int) ((source.getWidth() - sWidth) / 2);
    int dy = (int) ((source.getHeight() - sHeigh) / 2);
    // Translating by the negative offsets moves the crop's top-left corner to the canvas origin.
    if (dx != 0 || dy != 0) {
      Matrix matrix = new Matrix();
      matrix.setTranslate(-dx, -dy);
      sharder.setLocalMatrix(matrix);
    }
    paint.setShader(sharder);
    paint.setAntiAlias(true);
    RectF rect = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
    canvas.drawRoundRect(rect, radius, radius, paint);
    // Each set flag paints a radius-sized square of the image over that corner, covering the
    // rounded edge so the corner stays sharp.
    if (cornerTopLeft) {
      canvas.drawRect(0, 0, radius, radius, paint);
    }

    if (cornerTopRight) {
      canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
    }

    if (cornerBottomLeft) {
      canvas.drawRect(0, canvas.getHeight() - radius,
              radius, canvas.getHeight(), paint);
    }

    if (cornerBottomRight) {
      canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius,
              canvas.getWidth(), canvas.getHeight(), paint);
    }
    // Wrapping the target with the pool lets Glide return it to the pool when the resource is
    // released.
    return BitmapResource.obtain(target, bitmapPool);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // The disk cache key is the class name with the radius and corner flags.
    messageDigest.update((getKey() + radius + cornerTopLeft + cornerTopRight
            + cornerBottomLeft + cornerBottomRight).getBytes(StandardCharsets.UTF_8));
  }

  public String getKey() {
    return getClass().getName();
  }

  /**
   * config conners.
   * @param cornerTopLeft control top left conner
   * @param cornerTopRight control top right conner
   * @param cornerBottomLeft control bottom left conner
   * @param cornerBottomRight control bottom right conner
   */
  public void setCorners(final boolean cornerTopLeft, final boolean cornerTopRight,
                         final boolean cornerBottomLeft, final boolean cornerBottomRight) {
    this.cornerTopLeft = cornerTopLeft;
    this.cornerTopRight = cornerTopRight;
    this.cornerBottomLeft = cornerBottomLeft;
    this.cornerBottomRight = cornerBottomRight;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof RoundedCornerTransformation)) {
      return false;
    }

    RoundedCornerTransformation other = (RoundedCornerTransformation) o;
    return Float.compare(other.radius, radius) == 0
            && cornerTopLeft == other.cornerTopLeft
            && cornerTopRight == other.cornerTopRight
            && cornerBottomLeft == other.cornerBottomLeft
            && cornerBottomRight == other.cornerBottomRight;
  }

  @Override
  public int hashCode() {
    return Util.hashCode(getKey().hashCode(),
            Util.hashCode(radius,
                    Util.hashCode(cornerTopLeft, Util.hashCode(cornerTopRight,
                            Util.hashCode(cornerBottomLeft,
                                    Util.hashCode(cornerBottomRight))))));
  }
}
