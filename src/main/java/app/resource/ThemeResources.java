package app.resource;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;

/**
 * Utility class to load color state lists and drawables by resource id.
 */
@SuppressLint("RestrictedAPI")
public final class ThemeResources {

    /**
     * Static helpers only; the class is not meant to be instantiated.
     */
    private ThemeResources() {}

    /**
     * Load a [ColorStateList] for the given resource id `resId`.
     *
     * @param context the context used to resolve the resource
     * @param resId the resource reference to the resource
     * @return the [ColorStateList] for `resId`.
     */
    public static ColorStateList getColorStateList(@NonNull Context context, @ColorRes int resId) {
        // The result comes straight from ContextCompat and is not marked @NonNull, so callers
        // should be ready for null.
        return ContextCompat.getColorStateList(context, resId);
    }


    /**
     * Load a [Drawable] for the given resource id `resId`.
     *
     * @param context the context used to resolve the resource
     * @param resId the resource reference to the resource
     * @return the [Drawable] for `resId`.
     */
    @Nullable
    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int resId) {
        // Loaded through ResourceManagerInternal rather than ContextCompat. The result may be null, so callers
        // must check it.
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }
}
