/*
 * Wraps Glide to load remote images either into an ImageView or as a Bitmap handed to an
 * ImageLoadCallback, and each variant chooses its own rounding transform, placeholder and error
 * drawable. Every load caches both source and transformed data on disk, and the ImageView variants
 * other than loadWithBorders cross-fade in over 50 ms. Requests started with the application
 * context belong to Glide's application-wide request manager, while those started with a view
 * follow that view's host lifecycle. The pause and resume helpers act on whichever manager the
 * passed scope selects. Static helpers also clear Glide's caches, convert a Drawable to a Bitmap
 * and expose a cache directory fixed at class initialization.
 */
package cn.dradaria.neostore.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.dradaria.image.R;
import cn.dradaria.neostore.ContextHolder;

import java.io.File;

public class ImageLoader {
    /**
     * Resolved once when the class is initialized, using ContextHolder's application context at
     * that moment; getCacheDirPath always returns this same path, and the Glide loads in this
     * class do not use it.
     */
    private static final File cacheDir = CacheDirs.getCacheDir(ContextHolder.getAppContext(),
            "nortaRex/cache");


    public static void clearMemory() {
        // Glide requires clearMemory to run on the main thread.
        com.bumptech.glide.Glide.get(ContextHolder.getAppContext()).clearMemory();
    }

    public static void clearDiskCache() {
        // Glide requires clearDiskCache to run off the main thread, so call it from a background
        // thread.
        com.bumptech.glide.Glide.get(ContextHolder.getAppContext()).clearDiskCache();
    }

    /**
     * Both colours come from the same resource and every corner value is 0, so the border drawable
     * has square corners. The same drawable instance is given to both placeholder and error.
     */
    public static void loadAppIcon(String url, ImageView icon) {
        int borderColor = ContextHolder.getColorById(R.color.color_app_icon_stroke);
        int borderColor2 = ContextHolder.getColorById(R.color.color_app_icon_stroke);
        float cornerTopLeft = 0;
        float cornerTopRight = 0;
        float cornerBottomLeft = 0;
        float cornerBottomRight = 0;

        GradientDrawable gradientDrawable = GradientDrawableFactory.create(borderColor,
                borderColor2,
                cornerTopLeft, cornerTopRight,
                cornerBottomLeft,cornerBottomRight, GradientDrawable.Orientation.LEFT_RIGHT);

        // A radius of 0 skips RoundedCorners, so icons loaded here get no rounding.
        int radius = 0; // 圆角大小
        com.bumptech.glide.load.resource.bitmap.RoundedCorners roundedCorners = radius > 0
                ? new com.bumptech.glide.load.resource.bitmap.RoundedCorners(radius) : null;
        com.bumptech.glide.request.RequestOptions requestOptions = roundedCorners != null
                ? new com.bumptech.glide.request.RequestOptions().transform(roundedCorners)
                : new com.bumptech.glide.request.RequestOptions();

        // Bound to the application context, so the request follows no activity or fragment
        // lifecycle and is paused only through pauseRequests and resumeRequests.
        com.bumptech.glide.Glide.with(ContextHolder.getAppContext())
                .load(url)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .placeholder(gradientDrawable)
                .error(gradientDrawable)
                .apply(requestOptions)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(50))
                .into(icon);
    }
    /**
     * Loads url as a Bitmap rounded by the app_icon_corner_radius dimension and reports to
     * callback, which may be null. A placeholderResId of -1 selects ns_default_img, and the chosen
     * id serves as both placeholder and error. The SimpleTarget is built without a size, so Glide
     * decodes at the source size. Only the start and success events reach the callback, because
     * onLoadFailed is not overridden.
     */
    public static void loadBitmapWithPlaceholder(final String url, int placeholderResId,
                                                 final ImageLoadCallback callback) {
        int radius = ContextHolder.getContextResources().getDimensionPixelOffset(R.dimen.app_icon_corner_radius);
        com.bumptech.glide.load.resource.bitmap.RoundedCorners roundedCorners =
                new com.bumptech.glide.load.resource.bitmap.RoundedCorners(radius);
        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().transform(roundedCorners);

        if (placeholderResId == -1) {
            placeholderResId = R.drawable.ns_default_img; // 默认占位图
        }

        com.bumptech.glide.Glide.with(ContextHolder.getAppContext())
                .asBitmap() // 关键步骤：转换为 BitmapRequest
                .load(url)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .error(placeholderResId)
                .placeholder(placeholderResId)
                .apply(requestOptions)
                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        // The placeholder passed here is the drawable Glide resolved from
                        // placeholderResId, so the callback can show it while the load runs.
                        if (callback != null) {
                            callback.onLoadStarted(placeholder);
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap,
                                          @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        // The bitmap has already passed through RoundedCorners; with a null
                        // callback the load still runs and fills the caches.
                        if (callback != null) {
                            callback.onBitmapLoaded(bitmap);
                        }
                    }
                });
    }


    /**
     * 加载圆角矩形图标。
     *
     * @param url     图片地址
     * @param iconView 目标 ImageView
     */
    public static void loadRoundedIcon(String url, ImageView iconView) {
        // 获取圆角大小
        int radius = ContextHolder.getContextResources().getDimensionPixelOffset(R.dimen.app_icon_corner_radius);
        // Uses the same app_icon_corner_radius dimension as loadBitmapWithPlaceholder, so both
        // paths round icons alike.
        com.bumptech.glide.load.resource.bitmap.RoundedCorners roundedCorners =
                new com.bumptech.glide.load.resource.bitmap.RoundedCorners(radius);
        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().transform(roundedCorners);
        iconView.getContext().getResources().getColor(R.color.color_app_icon_stroke);

        // 设置默认占位图
        int placeholder = R.drawable.bg_app_icon_default;

        // Bound to iconView, so Glide ties the request to the view's fragment or activity and
        // clears it when that host is destroyed; bg_app_icon_default serves as both placeholder
        // and error image.
        com.bumptech.glide.Glide.with(iconView)
                .load(url)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .apply(requestOptions)
                .placeholder(placeholder)
                .error(placeholder)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(50))
                .into(iconView);
    }
    /**
     * Passes -1, so the load uses ns_default_img and the dimension-based radius of
     * loadBitmapWithPlaceholder.
     */
    public static void loadBitmap(String url, ImageLoadCallback callback) {
        loadBitmapWithPlaceholder(url, -1, callback);
    }

    /**
     * Same flow as loadBitmapWithPlaceholder but with a fixed 5-pixel RoundedCorners radius
     * instead of the dimension resource; -1 again selects ns_default_img, and only start and
     * success reach the callback.
     */
    public static void loadBitmapWithCorners(final String url, int placeholderResId,
                                             final ImageLoadCallback callback) {
        com.bumptech.glide.load.resource.bitmap.RoundedCorners roundedCorners =
                new com.bumptech.glide.load.resource.bitmap.RoundedCorners(5);
        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().transform(roundedCorners);

        if (placeholderResId == -1) {
            placeholderResId = R.drawable.ns_default_img;
        }

        com.bumptech.glide.Glide.with(ContextHolder.getAppContext())
                .asBitmap() // 关键：转换为 BitmapRequest
                .load(url)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .error(placeholderResId)
                .placeholder(placeholderResId)
                .apply(requestOptions)
                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        if (callback != null) {
                            callback.onLoadStarted(placeholder);
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap,
                                          @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.onBitmapLoaded(bitmap);
                        }
                    }
                });
    }

    /**
     * 加载带圆角的图片到 ImageView。
     *
     * @param url         图片地址
     * @param target      目标 ImageView
     * @param placeholder 占位图资源 ID
     */
    public static void loadImageWithCorners(String url, ImageView target,
                                            int placeholder) {
        // Fixed at 5 pixels whatever the screen density, unlike the dimension-based radius used
        // for icons.
        int radius = 5; // 圆角大小
        com.bumptech.glide.load.resource.bitmap.RoundedCorners roundedCorners =
                new com.bumptech.glide.load.resource.bitmap.RoundedCorners(radius);
        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().transform(roundedCorners);

        if (placeholder == -1) {
            placeholder = R.drawable.ns_default_img;
        }

        // Bound to the target view's lifecycle; the chosen id is used as both error and
        // placeholder.
        com.bumptech.glide.Glide.with(target)
                .load(url)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .error(placeholder)
                .placeholder(placeholder)
                .apply(requestOptions)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(50))
                .into(target);
    }

    /**
     * Receives events from the bitmap loads; Glide calls target methods on the main thread, so
     * implementations may touch views directly.
     */
    public interface ImageLoadCallback {
        void onLoadStarted(@Nullable Drawable placeholder);

        void onBitmapLoaded(@NonNull Bitmap bitmap);
    }

    /**
     * Differs from loadBitmap only in rounding: it goes through loadBitmapWithCorners, so the
     * radius is a fixed 5 pixels rather than the dimension value.
     */
    public static void loadBitmapDefault(String url, ImageLoadCallback callback) {
        loadBitmapWithCorners(url, -1, callback);
    }


    /**
     * 带圆角图片加载
     *
     * @param imageUrl     图片 URL
     * @param imageView    目标 ImageView
     * @param cornerRadius 圆角大小（像素，float）
     */
    public static void loadWithRadius(String imageUrl, final ImageView imageView, float cornerRadius) {
        // 设置边框颜色
        int borderColor = ContextHolder.getColorById(R.color.color_app_icon_stroke);
        // As in loadAppIcon, both colours read the same resource.
        int borderColor2 = ContextHolder.getColorById(R.color.color_app_icon_stroke);
        // The border drawable gets the float radius, but the value passed to RoundedCorners below is
        // truncated to int. For example, 7.9 stays 7.9 on the border and becomes 7 on the image.
        GradientDrawable border = GradientDrawableFactory.create(
                borderColor,
                borderColor2,
                cornerRadius, cornerRadius, cornerRadius, cornerRadius, // 圆角
                GradientDrawable.Orientation.LEFT_RIGHT
        );

        // 创建圆角变换
        com.bumptech.glide.load.resource.bitmap.RoundedCorners roundedCorners =
                new com.bumptech.glide.load.resource.bitmap.RoundedCorners((int) cornerRadius);
        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().transform(roundedCorners);

        // The border drawable is only the placeholder; no error image is set on this request.
        com.bumptech.glide.Glide.with(imageView)
                .load(imageUrl)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .placeholder(border)
                .apply(requestOptions)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(50))
                .into(imageView);
    }


    /**
     * 单独设置圆角
     *
     * @param imageUrl           图片资源
     * @param imageView          目标视图
     * @param topLeftRadius      左上角圆角半径（像素）
     * @param topRightRadius     右上角圆角半径（像素）
     * @param bottomLeftRadius   左下角圆角半径（像素）
     * @param bottomRightRadius  右下角圆角半径（像素）
     */
    public static void loadWithCornerRadii(String imageUrl, final ImageView imageView,
                                           float topLeftRadius, float topRightRadius,
                                           float bottomLeftRadius, float bottomRightRadius) {
        // 设置边框颜色
        int borderColor = ContextHolder.getColorById(R.color.color_app_icon_stroke);
        int borderColor2 = ContextHolder.getColorById(R.color.color_app_icon_stroke);
        GradientDrawable border = GradientDrawableFactory.create(
                borderColor,
                borderColor2,
                topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius,
                GradientDrawable.Orientation.LEFT_RIGHT
        );
        // Unlike loadWithRadius, the per-corner radii stay floats. They are passed to transform after a
        // CenterCrop instance, and both go into one option object.
        com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners roundedCorners =
                new com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius);
        // CenterCrop runs first and GranularRoundedCorners second, so corners are cut on the
        // already cropped bitmap; in the other order the crop could trim the rounded edges away.
        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions()
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), roundedCorners);

        // As in loadWithRadius, the border drawable is only the placeholder and no error image is
        // set.
        com.bumptech.glide.Glide.with(imageView)
                .load(imageUrl)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .placeholder(border)
                .apply(requestOptions)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(50))
                .into(imageView);
    }
    /**
     * Rounds by a fixed 5 pixels and uses defaultResId only as the error image, so nothing is
     * shown in the view while the request runs.
     */
    public static void loadWithPlaceholder(String imageUrl, final ImageView imageView, int defaultResId) {
        com.bumptech.glide.load.resource.bitmap.RoundedCorners roundedCorners =
                new com.bumptech.glide.load.resource.bitmap.RoundedCorners(5);
        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().transform(roundedCorners);

        com.bumptech.glide.Glide.with(imageView)
                .load(imageUrl)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .error(defaultResId)
                .apply(requestOptions)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(50))
                .into(imageView);
    }

    /**
     * 使用 RoundedCornerTransformation 实现灵活的圆角加载。
     *
     * @param context 上下文
     * @param url          图片地址
     * @param imageView    目标 ImageView
     * @param cornerRadius 圆角半径
     * @param hasTopLeft   是否显示左上角圆角
     * @param hasTopRight  是否显示右上角圆角
     * @param hasBottomLeft 是否显示左下角圆角
     * @param hasBottomRight 是否显示右下角圆角
     */
    public static void loadWithBorders(Context context, String url, ImageView imageView,
                                       float cornerRadius, boolean hasTopLeft, boolean hasTopRight,
                                       boolean hasBottomLeft, boolean hasBottomRight) {

        RoundedCornerTransformation transformation = new RoundedCornerTransformation(context, cornerRadius);
        // The corner flags are set before the transformation goes to Glide, since the request
        // below captures this instance.
        transformation.setCorners(hasTopLeft, hasTopRight, hasBottomLeft, hasBottomRight);

        // Loads as a Bitmap with no placeholder, error image or cross-fade.
        com.bumptech.glide.Glide.with(imageView)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .transform(transformation)
                .into(imageView);
    }
    /**
     * Renders drawable at its intrinsic size into a new Bitmap and returns null for a null
     * drawable. A non-positive intrinsic width or height, such as the -1 reported by drawables
     * without an intrinsic size, makes Bitmap.createBitmap throw IllegalArgumentException.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        // setBounds makes draw fill exactly the new bitmap; the drawable's earlier bounds are
        // overwritten and not restored.
        drawable.setBounds(0, 0, width, height);

        // Opaque drawables use RGB_565 at 2 bytes per pixel and others use ARGB_8888 at 4 to keep
        // alpha, so a 48x48 opaque drawable takes 4608 bytes instead of 9216.
        Bitmap bitmap = Bitmap.createBitmap(
                width,
                height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565
        );

        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);

        return bitmap;
    }
    public static String getCacheDirPath() {
        return cacheDir.getAbsolutePath();
    }

    // 暂停/恢复加载
    public static void pauseRequests() {
        // Pauses only requests started through the application context, such as loadAppIcon and
        // the bitmap loads; view-bound loads belong to their host's manager and keep running.
        com.bumptech.glide.Glide.with(ContextHolder.getAppContext()).pauseRequests();
    }

    public static void pauseActivityRequests(Activity activity) {
        // Pauses this activity's request manager, which Glide also resumes by itself when the
        // activity starts again.
        com.bumptech.glide.Glide.with(activity).pauseRequests();
    }

    public static void pauseViewRequests(View view) {
        // A view resolves to the manager of its fragment or activity, so this pauses every request
        // of that host, not only this view's.
        com.bumptech.glide.Glide.with(view).pauseRequests();
    }

    public static void pauseFragmentRequests(Fragment fragment) {
        // Pauses the fragment's own request manager; requests of the host activity are not
        // touched.
        com.bumptech.glide.Glide.with(fragment).pauseRequests();
    }

    public static void resumeRequests() {
        // Resumes only the application-context manager that pauseRequests paused.
        com.bumptech.glide.Glide.with(ContextHolder.getAppContext()).resumeRequests();
    }

    public static void resumeActivityRequests(Activity activity) {
        com.bumptech.glide.Glide.with(activity).resumeRequests();
    }

    public static void resumeViewRequests(View view) {
        com.bumptech.glide.Glide.with(view).resumeRequests();
    }

    public static void resumeFragmentRequests(Fragment fragment) {
        com.bumptech.glide.Glide.with(fragment).resumeRequests();
    }

    // 便捷方法：切换加载状态
    public static void toggleFragmentRequests(Fragment fragment, boolean resume) {
        // true resumes the fragment's requests and false pauses them.
        if (resume) {
            resumeFragmentRequests(fragment);
        } else {
            pauseFragmentRequests(fragment);
        }
    }
}
