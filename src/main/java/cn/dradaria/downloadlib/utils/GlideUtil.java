/*
 * Builds Glide request options for the library's images and runs image loads with them. The option
 * builders read the shared corner-radius dimension through the DownloadFacade context and combine
 * caching policy, priority, decode format, placeholders and a crop-plus-rounded-corners transform.
 * The load methods apply a given option set either to an asynchronous ImageView load or to a
 * blocking bitmap fetch, and every load decodes to a Bitmap.
 */
package cn.dradaria.downloadlib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import cn.dradaria.device.R;
import cn.dradaria.downloadlib.model.DownloadFacade;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.util.concurrent.TimeUnit;

public class GlideUtil {

    private static final String TAG = "GlideUtil";

    public static RequestOptions getDefaultOptions() {
        int radius = DownloadFacade.getContext().getResources().
                getDimensionPixelSize(R.dimen.common_corner_radius);
        return buildOptions(radius, 0, 0);
    }

    /**
     * A drawable id of 0 means no placeholder or no error image. With a radius above 0 the image
     * is center-cropped first and then rounded, so the corners fall on the cropped shape;
     * otherwise it is only center-cropped. RGB_565 uses half the memory of ARGB_8888 but drops
     * transparency.
     */
    public static RequestOptions buildOptions(int radius, @DrawableRes int placeId,
                                    @DrawableRes int errorId) {
        Logger.logDebugArgs(TAG, "getDefaultOption - " + radius + " - " + placeId + " - " + errorId);
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .priority(Priority.NORMAL)
                .format(DecodeFormat.PREFER_RGB_565);
        if (placeId != 0) {
            options.placeholder(placeId);
        }
        if (errorId != 0) {
            options.error(errorId);
        }

        if (radius > 0) {
            options.transform(new CenterCrop(), new RoundedCorners(radius));
        } else {
            options.centerCrop();
        }
        return options;
    }

    /**
     * Applies rounded corners only, with no crop and with Glide's default cache, priority and
     * format settings.
     */
    public static RequestOptions getRoundedOptions() {
        int radius = DownloadFacade.getContext().getResources().
                getDimensionPixelSize(R.dimen.common_corner_radius);
        RequestOptions options = new RequestOptions();
        options.transform(new RoundedCorners(radius));
        return options;
    }

    /**
     * Skips both the disk and memory caches, so every load fetches the image again, and asks for
     * immediate priority.
     */
    public static RequestOptions getLauncherIconOptions() {
        int radius = DownloadFacade.getContext().getResources().
                getDimensionPixelSize(R.dimen.common_corner_radius);
        Logger.logDebugArgs(TAG, "getLauncherIconOption - " + radius);
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .priority(Priority.IMMEDIATE)
                .format(DecodeFormat.PREFER_RGB_565)
                .transform(new CenterCrop(), new RoundedCorners(radius));
        return options;
    }

    public static RequestOptions getOriginalOptions(int radius, @DrawableRes int placeId,
                                          @DrawableRes int errorId) {
        Logger.logDebugArgs(TAG, "getOriginalOption - " + radius + " - " + placeId + " - " + errorId);
        RequestOptions options = buildOptions(radius, placeId, errorId);
        // Integer.MIN_VALUE is Glide's original-size value, so the image is decoded at its source
        // dimensions instead of the view's size. The crop and corners from buildOptions still
        // apply.
        options.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
        return options;
    }

    public static void loadImage(Context context, String path, RequestOptions o, ImageView imageView) {
        Logger.logDebugArgs(TAG, "loadImage - " + path);
        Glide.with(context)
                .asBitmap()
                .load(path)
                .apply(o)
                .into(imageView);
    }

    /**
     * Blocks the calling thread for up to 3 seconds while Glide loads a 192×192 bitmap. Glide
     * rejects this blocking get on the main thread, which here ends in null, so call it from a
     * worker thread. Returns null on timeout, on any load error, or when the bitmap is missing or
     * already recycled.
     */
    public static Bitmap loadIconBitmap(Context context, String url, RequestOptions o) {
        try {
            Bitmap icon = (Bitmap) Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(o)
                    .submit(192, 192)
                    .get(3000, TimeUnit.MILLISECONDS);
            if (icon == null || icon.isRecycled()) {
                Logger.logDebugArgs(TAG, "loaded invalid icon for " + url);
                return null;
            }
            Logger.logDebugArgs(TAG, "loaded icon done for " + url);
            return icon;
        } catch (Exception e) {
            Logger.logDebugArgs(TAG, "image load failed: " + e.getLocalizedMessage() + " | " + url);
            return null;
        }
    }

    /**
     * Works like loadImage, but the listener is told whether the load succeeded or failed. If the
     * listener returns true, Glide does not set the image on the view itself.
     */
    public static void loadImageWithCallback(Context context, String path, RequestOptions o,
                                             ImageView imageView, RequestListener<Bitmap> callback) {
        Logger.logDebugArgs(TAG, "loadImageWithCallback - " + path);
        Glide.with(context)
                .asBitmap()
                .load(path)
                .listener(callback)
                .apply(o)
                .into(imageView);
    }
}
