// Stand-in for getActivity ShapeView (com.hjq.shape, not served): builds a shape view's background
// (a GradientDrawable, or a StateListDrawable when pressed/checked/selected/disabled colors are
// given) from the view's shape_* attributes and from the setters the code calls.
package com.hjq.shape.builder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ShapeDrawableBuilder {
    /** The attribute names read from XML (by name: no declare-styleable is shipped). */
    private static final List<String> NAMES = Arrays.asList(
            "shape_type", "shape", "shape_solidColor", "shape_solidPressedColor", "shape_solidCheckedColor",
            "shape_solidDisabledColor", "shape_solidSelectedColor", "shape_radius",
            "shape_radiusInTopLeft", "shape_radiusInTopRight", "shape_radiusInBottomLeft", "shape_radiusInBottomRight",
            "shape_topLeftRadius", "shape_topRightRadius", "shape_bottomLeftRadius", "shape_bottomRightRadius",
            "shape_strokeColor", "shape_strokeWidth", "shape_startColor", "shape_centerColor", "shape_endColor",
            "shape_solidGradientStartColor", "shape_solidGradientCenterColor", "shape_solidGradientEndColor",
            "shape_angle", "shape_solidGradientOrientation");

    private final View mView;
    private int mShape = GradientDrawable.RECTANGLE;
    private int mSolidColor;
    private Integer mSolidPressedColor;
    private Integer mSolidCheckedColor;
    private Integer mSolidDisabledColor;
    private Integer mSolidSelectedColor;
    private final float[] mRadii = new float[4]; // top-left, top-right, bottom-left, bottom-right
    private int mStrokeColor;
    private int mStrokeWidth;
    private int[] mGradientColors;
    private int mAngle;
    private boolean mDirty;

    public ShapeDrawableBuilder(View view, AttributeSet attrs) {
        mView = view;
        if (attrs == null) {
            return;
        }
        Context context = view.getContext();
        List<Integer> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            int id = attrs.getAttributeNameResource(i);
            if (NAMES.contains(name) && id != 0 && !ids.contains(id)) {
                int at = 0;
                while (at < ids.size() && ids.get(at) < id) {
                    at++; // obtainStyledAttributes wants the ids in ascending order
                }
                ids.add(at, id);
                names.add(at, name);
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        int[] idArray = new int[ids.size()];
        for (int i = 0; i < idArray.length; i++) {
            idArray[i] = ids.get(i);
        }
        mDirty = true;
        TypedArray a = context.obtainStyledAttributes(attrs, idArray);
        Integer start = null;
        Integer center = null;
        Integer end = null;
        for (int i = 0; i < idArray.length; i++) {
            switch (names.get(i)) {
                case "shape_type":
                case "shape":
                    mShape = a.getInt(i, GradientDrawable.RECTANGLE);
                    break;
                case "shape_solidColor":
                    mSolidColor = a.getColor(i, 0);
                    break;
                case "shape_solidPressedColor":
                    mSolidPressedColor = a.getColor(i, 0);
                    break;
                case "shape_solidCheckedColor":
                    mSolidCheckedColor = a.getColor(i, 0);
                    break;
                case "shape_solidDisabledColor":
                    mSolidDisabledColor = a.getColor(i, 0);
                    break;
                case "shape_solidSelectedColor":
                    mSolidSelectedColor = a.getColor(i, 0);
                    break;
                case "shape_radius":
                    Arrays.fill(mRadii, a.getDimension(i, 0));
                    break;
                case "shape_radiusInTopLeft":
                case "shape_topLeftRadius":
                    mRadii[0] = a.getDimension(i, 0);
                    break;
                case "shape_radiusInTopRight":
                case "shape_topRightRadius":
                    mRadii[1] = a.getDimension(i, 0);
                    break;
                case "shape_radiusInBottomLeft":
                case "shape_bottomLeftRadius":
                    mRadii[2] = a.getDimension(i, 0);
                    break;
                case "shape_radiusInBottomRight":
                case "shape_bottomRightRadius":
                    mRadii[3] = a.getDimension(i, 0);
                    break;
                case "shape_strokeColor":
                    mStrokeColor = a.getColor(i, 0);
                    break;
                case "shape_strokeWidth":
                    mStrokeWidth = a.getDimensionPixelSize(i, 0);
                    break;
                case "shape_startColor":
                case "shape_solidGradientStartColor":
                    start = a.getColor(i, 0);
                    break;
                case "shape_centerColor":
                case "shape_solidGradientCenterColor":
                    center = a.getColor(i, 0);
                    break;
                case "shape_endColor":
                case "shape_solidGradientEndColor":
                    end = a.getColor(i, 0);
                    break;
                default: // shape_angle, shape_solidGradientOrientation
                    mAngle = a.getInt(i, 0);
                    break;
            }
        }
        a.recycle();
        if (start != null && end != null) {
            mGradientColors = center != null ? new int[] {start, center, end} : new int[] {start, end};
        }
    }

    public ShapeDrawableBuilder setShape(int shape) {
        mShape = shape;
        return this;
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        mSolidColor = color;
        mGradientColors = null;
        return this;
    }

    public ShapeDrawableBuilder setSolidPressedColor(Integer color) {
        mSolidPressedColor = color;
        return this;
    }

    public ShapeDrawableBuilder setSolidCheckedColor(Integer color) {
        mSolidCheckedColor = color;
        return this;
    }

    public ShapeDrawableBuilder setSolidSelectedColor(Integer color) {
        mSolidSelectedColor = color;
        return this;
    }

    public ShapeDrawableBuilder setSolidDisabledColor(Integer color) {
        mSolidDisabledColor = color;
        return this;
    }

    public ShapeDrawableBuilder setGradientColors(int... colors) {
        mGradientColors = colors;
        return this;
    }

    public ShapeDrawableBuilder setRadius(float radius) {
        Arrays.fill(mRadii, radius);
        return this;
    }

    public ShapeDrawableBuilder setRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        mRadii[0] = topLeft;
        mRadii[1] = topRight;
        mRadii[2] = bottomLeft;
        mRadii[3] = bottomRight;
        return this;
    }

    public ShapeDrawableBuilder setStrokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public ShapeDrawableBuilder setStrokeWidth(int width) {
        mStrokeWidth = width;
        return this;
    }

    /** True when the XML gave shape attributes (the view's own background is kept otherwise). */
    public boolean isDirty() {
        return mDirty;
    }

    public int getSolidColor() {
        return mSolidColor;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    public int getStrokeWidth() {
        return mStrokeWidth;
    }

    public Drawable buildBackgroundDrawable() {
        if (mSolidPressedColor == null && mSolidCheckedColor == null && mSolidDisabledColor == null
                && mSolidSelectedColor == null) {
            return shape(mSolidColor);
        }
        StateListDrawable states = new StateListDrawable();
        if (mSolidPressedColor != null) {
            states.addState(new int[] {android.R.attr.state_pressed}, shape(mSolidPressedColor));
        }
        if (mSolidCheckedColor != null) {
            states.addState(new int[] {android.R.attr.state_checked}, shape(mSolidCheckedColor));
        }
        if (mSolidDisabledColor != null) {
            states.addState(new int[] {-android.R.attr.state_enabled}, shape(mSolidDisabledColor));
        }
        if (mSolidSelectedColor != null) {
            states.addState(new int[] {android.R.attr.state_selected}, shape(mSolidSelectedColor));
        }
        states.addState(new int[] {}, shape(mSolidColor));
        return states;
    }

    /** Sets the built drawable as the view's background. */
    public void intoBackground() {
        mView.setBackground(buildBackgroundDrawable());
    }

    private GradientDrawable shape(int solidColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(mShape);
        if (mGradientColors != null) {
            drawable.setColors(mGradientColors);
            drawable.setOrientation(orientation(mAngle));
        } else {
            drawable.setColor(solidColor);
        }
        drawable.setCornerRadii(new float[] {mRadii[0], mRadii[0], mRadii[1], mRadii[1],
                mRadii[3], mRadii[3], mRadii[2], mRadii[2]});
        if (mStrokeWidth > 0) {
            drawable.setStroke(mStrokeWidth, mStrokeColor);
        }
        return drawable;
    }

    private static GradientDrawable.Orientation orientation(int angle) {
        switch (((angle % 360) + 360) % 360) {
            case 45:
                return GradientDrawable.Orientation.BL_TR;
            case 90:
                return GradientDrawable.Orientation.BOTTOM_TOP;
            case 135:
                return GradientDrawable.Orientation.BR_TL;
            case 180:
                return GradientDrawable.Orientation.RIGHT_LEFT;
            case 225:
                return GradientDrawable.Orientation.TR_BL;
            case 270:
                return GradientDrawable.Orientation.TOP_BOTTOM;
            case 315:
                return GradientDrawable.Orientation.TL_BR;
            default:
                return GradientDrawable.Orientation.LEFT_RIGHT;
        }
    }
}
