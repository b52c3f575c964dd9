/*
 * Static wrappers that each forward one call to an Android framework method added in API 15, 18 or
 * 21. Each nested class is marked with the API level its methods need, so lint makes callers check
 * Build.VERSION.SDK_INT first. DoNotInline keeps the newer-API reference inside that small method
 * instead of the caller's body, so the caller's class still loads on older platforms. Checked
 * inflation exceptions pass straight through.
 */
package compat;

import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 按API版本分组的平台方法调用入口。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class ApiCompat {

    /**
     * The private constructor keeps this class from being instantiated, since it only groups the
     * nested holders.
     */
    private ApiCompat() {
    }

    @RequiresApi(15)
    public static class ResourcesApi15 {

        private ResourcesApi15() {
        }

        /**
         * With resolveRefs true, reference chains are followed to a concrete value; outValue is
         * filled in place, not returned.
         */
        @DoNotInline
        public static void getValueForDensity(
                @NonNull Resources res, int id, int density, @NonNull TypedValue outValue,
                boolean resolveRefs) {
            res.getValueForDensity(id, density, outValue, resolveRefs);
        }
    }

    @RequiresApi(18)
    public static class AnimatorApi18 {

        private AnimatorApi18() {
        }

        @DoNotInline
        public static void setAutoCancel(@NonNull ObjectAnimator target, boolean shouldAutoCancel) {
            // Setting true makes starting this animator cancel any running animators on the same
            // target and properties.
            target.setAutoCancel(shouldAutoCancel);
        }
    }

    @RequiresApi(21)
    public static class DrawableApi21 {

        private DrawableApi21() {
        }

        @DoNotInline
        public static void inflate(@NonNull Drawable drawable, @NonNull Resources r, @NonNull
        XmlPullParser parser, @NonNull AttributeSet attrs,
                            @Nullable Resources.Theme theme) throws IOException, XmlPullParserException {
            drawable.inflate(r, parser, attrs, theme);
        }

        @DoNotInline
        public static int getChangingConfigurations(@NonNull TypedArray attrs) {
            return attrs.getChangingConfigurations();
        }

        @DoNotInline
        public static @NonNull
        Drawable createFromXmlInner(@NonNull Resources r, @NonNull XmlPullParser parser,
                                    @NonNull AttributeSet attrs,
                                    @Nullable Resources.Theme theme) throws IOException, XmlPullParserException {
            return Drawable.createFromXmlInner(r, parser, attrs, theme);
        }
    }

}
