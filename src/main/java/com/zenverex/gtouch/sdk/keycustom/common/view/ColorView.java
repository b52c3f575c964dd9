/*
 * Fills its whole area in one of three styles picked by colorStyle: a bordered outline, a
 * horizontal multi-stop gradient, or a white fill crossed by a diagonal line and bordered. Every
 * constructor builds the paints once. The gradient shader is rebuilt in onSizeChanged because it
 * must span the current width. setBackground and setBackgroundColor drop the style back to the
 * default outline, while setColorStyle switches style and requests a redraw.
 */
package com.zenverex.gtouch.sdk.keycustom.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenverex.gwlibrary.utils.ZenveRexUtils;

public class ColorView extends View {

    private int colorStyle = MODE_DEFAULT;

    public static final int MODE_DEFAULT = 0;
    public static final int MODE_GRADIENT = 1;
    public static final int MODE_DIAGONAL = 2;

    public int getColorStyle() {
        return colorStyle;
    }

    /**
     * No positions are passed to the gradient, so these stops are spread evenly across the width.
     * The first and last entries are equal, so both edges show the same color.
     */
    private static final int[] GRADIENT_COLORS = {
            0xFF00FF00,
            0xFFFFFF00,
            0xFFFF0000,
            0xFFFF00FF,
            0xFF0000FF,
            0xFF00FFFF,
            0xFF00FF00
    };

    /**
     * Read only when the shader is rebuilt in onSizeChanged.
     */
    private int[] gradientColors = GRADIENT_COLORS;

    private Paint gradientPaint;
    private Paint fillPaint;
    private Paint borderPaint;
    private Paint slashPaint;

    public ColorView(Context context) {
        super(context);
        initPaints(context);
    }

    public ColorView(Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public ColorView(Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    public ColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints(context);
    }

    private void initPaints(Context context) {
        // 初始化渐变绘制对象
        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // 初始化边框绘制对象
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.parseColor("#ffeaeaea"));
        // The stroke straddles the rectangle edge drawn at the view bounds, so only its inner half
        // falls inside the view.
        borderPaint.setStrokeWidth(ZenveRexUtils.dip2px(context,2)); // 设置边框的宽度
        borderPaint.setStyle(Paint.Style.STROKE); // 设置为仅绘制边框

        // 初始化填充绘制对象
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.parseColor("#FFFFFF"));
        fillPaint.setStyle(Paint.Style.FILL);

        // 初始化斜线绘制对象
        slashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        slashPaint.setColor(Color.parseColor("#F4364C")); // 设置斜线颜色
        slashPaint.setStrokeWidth(ZenveRexUtils.dip2px(context,2)); // 设置线条宽度
        // drawLine always strokes with the stroke width, whatever this style is set to.
        slashPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // 水平渐变
        LinearGradient horizontalGradient = new LinearGradient(0, 0, w, 0, gradientColors, null, Shader.TileMode.CLAMP);

        gradientPaint.setShader(horizontalGradient);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // Any value other than MODE_GRADIENT or MODE_DIAGONAL falls through to the outline-only
        // default.
        switch (colorStyle) {
            case MODE_GRADIENT:
                // 绘制背景
                canvas.drawRect(0, 0, getWidth(), getHeight(), gradientPaint);
                break;
            // Order matters: the fill goes first, then the line from bottom-left to top-right, and
            // the border goes last so it covers the line's ends at the corners.
            case MODE_DIAGONAL:

                // 绘制背景
                canvas.drawRect(0, 0, getWidth(), getHeight(), fillPaint);
                // 绘制斜线
                canvas.drawLine(0, getHeight(), getWidth(), 0, slashPaint);

                canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
                break;
            case MODE_DEFAULT:
            default:
                canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
                break;
        }

    }

    @Override
    public void setBackground(Drawable background) {
        // Resetting the style keeps the gradient or diagonal drawing from covering a background
        // supplied this way.
        colorStyle = MODE_DEFAULT;
        super.setBackground(background);
    }

    @Override
    public void setBackgroundColor(int color) {
        colorStyle = MODE_DEFAULT;
        super.setBackgroundColor(color);
    }

    /**
     * Stored without validation; unknown values draw as the default outline.
     */
    public void setColorStyle(int colorStyle) {
        this.colorStyle = colorStyle;
        invalidate();
    }
}
