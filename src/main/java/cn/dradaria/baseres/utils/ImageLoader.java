/*
 * Declares the calls used to load an image from a URL into an ImageView. The first method takes a
 * non-null context and four per-corner flags with one corner size. The others accept a nullable
 * URL and view, and some take a radius.
 */
package cn.dradaria.baseres.utils;

import android.content.Context;
import android.widget.ImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ImageLoader {
    void displayImg(@NotNull Context context, @NotNull String url, @NotNull ImageView view,
                    float corners, boolean cornerTopLeft, boolean cornerTopRight, boolean cornerBottomLeft, boolean cornerBottomRight);

    /**
     * The float and int overloads share a name, so a literal 8 selects the int version and 8f the
     * float one.
     */
    void displayImageRoundDisplayOptions(@Nullable String url, @Nullable ImageView imageView, float radius);

    void displayImageRoundDisplayOptions(@Nullable String url, @Nullable ImageView imageView, int radius);

    void displayImageDefaultPhotoDisplayOptions(@Nullable String url, @Nullable ImageView imageView, int radius);

    void displayImageAppIconDisplayOptions(@Nullable String url, @Nullable ImageView imageView);
}
