package cn.dradaria.neostore.utils;

import android.graphics.drawable.GradientDrawable;

/**
 * Gradient drawables for image placeholders and borders: two colours along an orientation, with
 * a radius for each corner.
 */
public class GradientDrawableFactory {

    public static GradientDrawable create(int startColor, int endColor, float topLeft, float topRight,
            float bottomLeft, float bottomRight, GradientDrawable.Orientation orientation) {
        GradientDrawable drawable = new GradientDrawable(orientation, new int[] {startColor, endColor});
        drawable.setCornerRadii(new float[] {topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft});
        return drawable;
    }
}
