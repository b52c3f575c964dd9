/*
 * Draws an install or update button whose text, border and progress fill follow an integer state,
 * and routes clicks to a callback chosen by that state. The XML attributes fill the texts,
 * colours, border widths and corner radii. onSizeChanged then stores the size and derives
 * borderRect and contentRect, which the drawing code reads. onDraw renders the base button into an
 * offscreen layer and cuts it to a rounded or circular shape with a Porter-Duff mode. It then
 * paints the progress fill, borders and text on top, reusing one path and paint that the steps
 * reset or reconfigure before use. setState and setProgress change what is drawn and request a
 * redraw with postInvalidate.
 */
package cn.dradaria.neostore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import cn.dradaria.neostore.R;
import cn.dradaria.neostore.utils.NeoLog;

public class AppProgressButton extends AppCompatButton {

    /**
     * StateClickHandler picks one of these callbacks from the button's state at click time. onOpen
     * is the only one that is not given the button.
     */
    public interface OnStateClickListener {
        void onOpen();

        void onCancel(AppProgressButton view);

        void onResume(AppProgressButton view);

        void onStart(AppProgressButton view);
    }

    /**
     * Reads the button's state field at the moment of the click and calls one listener method for
     * it. Not installed starts, updating or waiting cancels, installed opens, and update or paused
     * resumes. Installing, connecting and any other value, including the initial 0, do nothing.
     */
    static class StateClickHandler implements View.OnClickListener {
        private final String logTag = AppProgressButton.class.getSimpleName();
        private OnStateClickListener listener;
        private AppProgressButton button;

        public StateClickHandler(OnStateClickListener listener, AppProgressButton button) {
            this.listener = listener;
            this.button = button;
        }

        @Override
        public void onClick(View v) {
            int state = button.state;
            NeoLog.log(logTag, "onClick current state:" + state);
            switch (state) {
                case STATE_NOT_INSTALLED:
                    listener.onStart(button);
                    break;
                case STATE_UPDATING:
                    listener.onCancel(button);
                    break;
                case STATE_INSTALLED:
                    listener.onOpen();
                    break;
                case STATE_UPDATE:
                case STATE_UPDATE_PAUSED:
                    listener.onResume(button);
                    break;
                case STATE_WAITING:
                    listener.onCancel(button);
                    break;
                default:
                    break;
            }
        }
    }

    private final String logTag = AppProgressButton.class.getSimpleName();
    private Context context;
    /**
     * 是否显示进度
     */
    private boolean showProgress = true;

    private int radiusScale = 0;

    private int radiusOffset = 0;

    private int radiusBase = 0;

    /**
     * 背景进度颜色
     */
    private int progressBgColor = 0;

    private int normalBgColor = 0;

    /**
     * 圆角半径数组 左上 右上 右下 左下
     */
    private float[] cornerRadii;

    /**
     * 进度边框宽度
     */
    private int progressBorderWidth = 0;

    /**
     * 进度边框颜色
     */
    private int progressBorderColor = 0;

    /**
     * 圆角边框宽度
     */
    private int borderWidth = 0;

    /**
     * 圆角边框颜色
     */
    private int borderColor = 0;

    /**
     * 文本的颜色
     */
    private int textColor;

    /**
     * 文本的大小
     */
    private float textSize;

    /**
     * 按钮宽度
     */
    private int width;

    /**
     * 按钮高度
     */
    private int height;

    /**
     * 未安装状态是文本
     */
    private String textNoInstalled;
    /**
     * 待更新状态文本
     */
    private String textUpdate;
    /**
     * 更新中状态文本
     */
    private String textUpdating;
    /**
     * 更新暂停状态文本
     */
    private String textUpdatePause;
    /**
     * 安装中状态文本
     */
    private String textInstalling;
    /**
     * 已安装状态文本
     */
    private String textInstalled;
    /**
     * 等待下载状态文本
     */
    private String textWaiting;
    /**
     * 连接状态
     */
    private String textConnecting;

    /**
     * 当前文本
     */
    private String currentText;

    /**
     * 圆角裁剪
     */
    private Path path;

    /**
     * Scratch path for the progress clip and, after Android O, for the area outside the shape.
     * initAttributes creates it only in the newer branch, and onVisibilityChanged creates it
     * again.
     */
    private Path clipPath;

    /**
     * Mode that onDraw uses to cut the layer to the button shape. DST_IN keeps the pixels inside
     * the drawn shape, and DST_OUT erases the pixels under a drawn area outside it.
     */
    private Xfermode xfermode;

    /**
     * When true, contentRect is the same object as borderRect and onDraw skips the shrink-to-fit
     * scaling, so the content reaches under the border.
     */
    private boolean coverSource;

    /**
     * In circle mode circleRadius is used instead of the corner radii. updateCornerRadii and
     * updateBorderRect return without changes while this is set.
     */
    private boolean circle;

    /**
     * Second ring inside the outer border. It is kept only in circle mode, because
     * resetInnerBorderWidth sets it to zero otherwise.
     */
    private int innerBorderWidth;

    private int innerBorderColor = 0;

    /**
     * View bounds inset by half the border width, so a stroke centred on these edges stays inside
     * the view.
     */
    private RectF borderRect;

    /**
     * Area used for the layer, the progress fill and the text position. It may be the same object
     * as borderRect; see updateContentRect.
     */
    private RectF contentRect;

    /**
     * Corner radii reduced by half the border width. They are used for the content shape and the
     * progress shape, while cornerRadii is used for the border stroke.
     */
    private float[] borderRadii;

    /**
     * Half the smaller side of the view, set by updateContentRect in circle mode.
     */
    private float circleRadius;

    /**
     * Shared by onDraw, drawProgress and the border methods; each one sets the style and colour it
     * needs before drawing.
     */
    private Paint paint;

    /**
     * A positive value overrides the four per-corner radii below. All five values are in pixels.
     */
    private int cornerRadius;
    private int cornerTopLeftRadius;
    private int cornerTopRightRadius;
    private int cornerBottomLeftRadius;
    private int cornerBottomRightRadius;

    private StateListDrawable stateDrawable;
    private GradientDrawable normalShape;
    private GradientDrawable pressedShape;
    private GradientDrawable focusedShape;
    private int[][] stateColors;

    /**
     * setState, the click handler and the border and progress methods all read these values. The
     * state starts at 0, which matches none of them, so until setState runs no text, progress fill
     * or outer border is drawn.
     */
    public static final int STATE_NOT_INSTALLED = 1;
    public static final int STATE_UPDATE = 2;
    public static final int STATE_UPDATING = 3;
    public static final int STATE_UPDATE_PAUSED = 4;
    public static final int STATE_INSTALLING = 5;
    public static final int STATE_INSTALLED = 6;
    public static final int STATE_WAITING = 7;
    public static final int STATE_CONNECTING = 8;
    private int state;

    /**
     * Fraction of the work done, expected from 0 to 1. It scales the fill width and is multiplied
     * by 100 for the text. Nothing clamps it.
     */
    private float progress;

    private StateClickHandler clickHandler;

    public AppProgressButton(Context context) {
        this(context, null);
    }

    public AppProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here. Attributes are read once, before any size is known, so the rects
     * stay empty until onSizeChanged.
     */
    public AppProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Drops ordinary click listeners, so the only listener installed is the StateClickHandler from
     * the overload below.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
    }

    /**
     * Registers through super because this class's own single-argument override discards plain
     * listeners.
     */
    public void setOnClickListener(OnStateClickListener stateClickListener) {
        clickHandler = new StateClickHandler(stateClickListener, this);
        super.setOnClickListener(clickHandler);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // getIndex returns only the attributes present in the set, so a missing attribute leaves
        // its field default. Dimensions arrive in pixels here, while the public setters take dp.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AppProgressButton, defStyleAttr, 0);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.AppProgressButton_text_no_installed) {
                this.textNoInstalled = typedArray.getString(attr);
            } else if (attr == R.styleable.AppProgressButton_text_update) {
                this.textUpdate = typedArray.getString(attr);
            } else if (attr == R.styleable.AppProgressButton_text_updating) {
                this.textUpdating = typedArray.getString(attr);
            } else if (attr == R.styleable.AppProgressButton_text_update_pause) {
                this.textUpdatePause = typedArray.getString(attr);
            } else if (attr == R.styleable.AppProgressButton_text_installing) {
                this.textInstalling = typedArray.getString(attr);
            } else if (attr == R.styleable.AppProgressButton_text_installed) {
                this.textInstalled = typedArray.getString(attr);
            } else if (attr == R.styleable.AppProgressButton_text_waiting) {
                this.textWaiting = typedArray.getString(attr);
            } else if (attr == R.styleable.AppProgressButton_text_connecting) {
                this.textConnecting = typedArray.getString(attr);
            } else if (attr == R.styleable.AppProgressButton_pb_is_cover_src) {
                this.coverSource = typedArray.getBoolean(attr, coverSource);
            } else if (attr == R.styleable.AppProgressButton_pb_is_circle) {
                this.circle = typedArray.getBoolean(attr, circle);
            } else if (attr == R.styleable.AppProgressButton_border_width) {
                this.borderWidth = typedArray.getDimensionPixelSize(attr, borderWidth);
            } else if (attr == R.styleable.AppProgressButton_border_color) {
                this.borderColor = typedArray.getColor(attr, borderColor);
            } else if (attr == R.styleable.AppProgressButton_pb_border_width) {
                this.progressBorderWidth = typedArray.getDimensionPixelSize(attr, borderWidth);
            } else if (attr == R.styleable.AppProgressButton_pb_border_color) {
                this.progressBorderColor = typedArray.getColor(attr, borderColor);
            } else if (attr == R.styleable.AppProgressButton_pb_inner_border_width) {
                this.innerBorderWidth = typedArray.getDimensionPixelSize(attr, innerBorderWidth);
            } else if (attr == R.styleable.AppProgressButton_pb_inner_border_color) {
                this.innerBorderColor = typedArray.getColor(attr, innerBorderColor);
            } else if (attr == R.styleable.AppProgressButton_pb_corner_radius) {
                this.cornerRadius = typedArray.getDimensionPixelSize(attr, cornerRadius);
            } else if (attr == R.styleable.AppProgressButton_pb_corner_top_left_radius) {
                this.cornerTopLeftRadius = typedArray.getDimensionPixelSize(attr, cornerTopLeftRadius);
            } else if (attr == R.styleable.AppProgressButton_pb_corner_top_right_radius) {
                this.cornerTopRightRadius = typedArray.getDimensionPixelSize(attr, cornerTopRightRadius);
            } else if (attr == R.styleable.AppProgressButton_pb_corner_bottom_left_radius) {
                this.cornerBottomLeftRadius = typedArray.getDimensionPixelSize(attr, cornerBottomLeftRadius);
            } else if (attr == R.styleable.AppProgressButton_pb_corner_bottom_right_radius) {
                this.cornerBottomRightRadius = typedArray.getDimensionPixelSize(attr, cornerBottomRightRadius);
            } else if (attr == R.styleable.AppProgressButton_pb_bg_nomal) {
                this.normalBgColor = typedArray.getColor(attr, normalBgColor);
            } else if (attr == R.styleable.AppProgressButton_pb_bg_progress) {
                this.progressBgColor = typedArray.getColor(attr, progressBgColor);
            }
        }
        typedArray.recycle();

        // This overload takes only an attribute array, so these two values come from the context
        // theme rather than from attrs.
        TypedArray typedArrayDefault = context.obtainStyledAttributes(new int[]{android.R.attr.textSize, android.R.attr.textColor});
        count = typedArrayDefault.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = typedArrayDefault.getIndex(i);
            if (attr == android.R.attr.textSize) {
                textSize = typedArrayDefault.getDimension(attr, textSize);
                NeoLog.log(logTag, "typedArray textSize:" + textSize);
            } else if (attr == android.R.attr.textColor) {
                textColor = typedArrayDefault.getColor(attr, textColor);
                NeoLog.log(logTag, "typedArray textColor:" + textColor);
            } else
                NeoLog.log(logTag, "typedArray attr:" + attr);
        }
        typedArrayDefault.recycle();

        // Eight entries, an x and a y radius for each corner, in the top-left, top-right,
        // bottom-right, bottom-left order that Path.addRoundRect uses.
        cornerRadii = new float[8];
        borderRadii = new float[8];

        borderRect = new RectF();
        contentRect = new RectF();
        paint = new Paint();
        path = new Path();
        // Up to Android O the shape itself is drawn with DST_IN to keep only the pixels inside it.
        // Later versions build the outside region in clipPath and erase it with DST_OUT.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        } else {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
            clipPath = new Path();
        }
        // Radii are computed from the attributes just read. innerBorderWidth is dropped unless the
        // circle attribute was set.
        updateCornerRadii();
        resetInnerBorderWidth();
    }

    private void initStateDrawables() {
        stateColors = new int[][]{
                { android.R.attr.state_enabled, android.R.attr.state_pressed },
                { android.R.attr.state_enabled, android.R.attr.state_focused },
                { android.R.attr.state_enabled },
                {-android.R.attr.state_enabled }
        };

        Drawable background = getBackground();
        if (background != null && (background instanceof StateListDrawable)) {
            stateDrawable = (StateListDrawable) background;
        } else {
            stateDrawable = new StateListDrawable();
        }

        normalShape = new GradientDrawable();
        pressedShape = new GradientDrawable();
        focusedShape = new GradientDrawable();
    }

    private void updateCornerRadii() {
        // Circle mode draws with circleRadius, so both arrays keep their earlier values.
        if (circle) {
            return;
        }

        // A uniform radius wins over the per-corner values. For example, radius 20 with a 4 px
        // border gives 20 for the border and 18 for the content shape.
        if (cornerRadius > 0) {
            for (int i = 0; i < cornerRadii.length; i++) {
                cornerRadii[i] = cornerRadius;
                borderRadii[i] = cornerRadius - borderWidth / 2.0f;
            }
        } else {
            // Per-corner radii apply only when cornerRadius is 0 or less, and each corner fills
            // two slots.
            cornerRadii[0] = cornerRadii[1] = cornerTopLeftRadius;
            cornerRadii[2] = cornerRadii[3] = cornerTopRightRadius;
            cornerRadii[4] = cornerRadii[5] = cornerBottomRightRadius;
            cornerRadii[6] = cornerRadii[7] = cornerBottomLeftRadius;

            borderRadii[0] = borderRadii[1] = cornerTopLeftRadius - borderWidth / 2.0f;
            borderRadii[2] = borderRadii[3] = cornerTopRightRadius - borderWidth / 2.0f;
            borderRadii[4] = borderRadii[5] = cornerBottomRightRadius - borderWidth / 2.0f;
            borderRadii[6] = borderRadii[7] = cornerBottomLeftRadius - borderWidth / 2.0f;
        }
    }

    /**
     * Per-corner setters pass true to clear cornerRadius, which would otherwise override their
     * values in updateCornerRadii.
     */
    private void refreshShape(boolean resetCornerRadius) {
        if(resetCornerRadius) {
            cornerRadius = 0;
        }
        updateCornerRadii();
        updateBorderRect();
        invalidate();
    }

    private void resetInnerBorderWidth() {
        if (!circle) {
            innerBorderWidth = 0;
        }
    }

    private void setText(String text) {
        currentText = text;
    }

    /**
     * Rounds to the nearest pixel: 2 dp at density 2.75 is 5.5, which becomes 6.
     */
    private int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
    }

    /**
     * Width and colour depend on the state. In circle mode both rings are placed inside
     * circleRadius: radius 50, border 4 and inner border 2 give ring radii 48 and 45.
     */
    private void drawBorders(Canvas canvas) {
        int color = getBorderColor();
        int width = getBorderWidth();
        NeoLog.log(logTag, "drawBorders... borderColor:" + color + "borderWidth:" + width);
        if (circle) {
            if (width > 0) {
                drawCircleBorder(canvas, width, color, circleRadius - width / 2.0f);
            }

            if (innerBorderWidth > 0) {
                drawCircleBorder(canvas, innerBorderWidth, innerBorderColor,
                        circleRadius - width - innerBorderWidth / 2.0f);
            }
        } else {
            if (width > 0) {
                drawRoundBorder(canvas, width, color, borderRect, cornerRadii);
            }
        }
    }

    private void drawCircleBorder(Canvas canvas, int borderWidth, int borderColor, float radius) {
        preparePaint(borderWidth, borderColor);
        path.addCircle(width / 2.0f, height / 2.0f, radius, Path.Direction.CCW);
        canvas.drawPath(path, paint);
    }

    /**
     * Resets the shared path so the new contour does not join earlier ones. It also switches the
     * shared paint to a stroke.
     */
    private void preparePaint(int borderWidth, int borderColor) {
        path.reset();
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Idle states use the plain border and busy states use the progress border. Any other value
     * gives 0, a fully transparent colour.
     */
    private int getBorderColor() {
        int color = 0;
        switch (state) {
            case STATE_NOT_INSTALLED:
            case STATE_UPDATE:
            case STATE_INSTALLED:
                color = borderColor;
                break;
            case STATE_UPDATE_PAUSED:
            case STATE_UPDATING:
            case STATE_CONNECTING:
            case STATE_INSTALLING:
            case STATE_WAITING:
                color = progressBorderColor;
                break;
            default:
                break;
        }
        return color;
    }

    /**
     * Grouped the same way as getBorderColor. An unlisted state gives width 0, and drawBorders
     * then skips the outer border.
     */
    private int getBorderWidth() {
        int width = 0;
        switch (state) {
            case STATE_NOT_INSTALLED:
            case STATE_UPDATE:
            case STATE_INSTALLED:
                width = borderWidth;
                break;
            case STATE_UPDATE_PAUSED:
            case STATE_UPDATING:
            case STATE_CONNECTING:
            case STATE_INSTALLING:
            case STATE_WAITING:
                width = progressBorderWidth;
                break;
            default:
                break;
        }
        return width;
    }

    /**
     * Draws only in the five busy states. It fills the rounded content shape in normalBgColor,
     * then draws the same shape in progressBgColor limited to the left part set by progress, so
     * the left corners stay rounded.
     */
    private void drawProgress(Canvas canvas) {
        NeoLog.log(logTag, "drawProgress: " + state);
        if (state == STATE_UPDATING || state == STATE_INSTALLING || state == STATE_UPDATE_PAUSED
                || state == STATE_CONNECTING || state == STATE_WAITING) {
            path.reset();
            paint.setColor(normalBgColor);
            paint.setStyle(Paint.Style.FILL);
            path.addRoundRect(contentRect, borderRadii, Path.Direction.CCW);
            canvas.drawPath(path, paint);

            paint.setColor(progressBgColor);
            // Works on a copy so contentRect keeps its full width for the text and later draws.
            RectF progressRectF = new RectF(contentRect);
            // Scales the width by the fraction. With left at 0, right at 200 and progress 0.4, the
            // fill ends at 80.
            progressRectF.right = progressRectF.left + progressRectF.width() * progress;
            NeoLog.log(logTag, "progressRectF.right: " + progressRectF.right + "progress:" + progress);
            clipPath.addRect(progressRectF, Path.Direction.CCW);
            // Up to Android O the fill is limited by clipping the canvas to the progress
            // rectangle. Later versions intersect that rectangle with the shape path and draw the
            // result.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                canvas.save();
                canvas.clipPath(clipPath, Region.Op.INTERSECT);
                canvas.drawPath(path, paint);
                canvas.restore();
            } else {
                clipPath.op(path, Path.Op.INTERSECT);
                canvas.drawPath(clipPath, paint);
            }

        }
    }

    private void drawRoundBorder(Canvas canvas, int borderWidth, int borderColor, RectF rectF, float[] radii) {
        preparePaint(borderWidth, borderColor);
        path.addRoundRect(rectF, radii, Path.Direction.CCW);
        canvas.drawPath(path, paint);
    }

    private void drawText(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(8);
        paint.setTextSize(36);
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setTextAlign(Paint.Align.CENTER);
        NeoLog.log(logTag, "text size :" + textSize + "textColor:" + textColor + " text:" + currentText);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Moves the baseline so the glyph box is centred vertically. With top -38 and bottom 10
        // the offset is 24 - 10 = 14, so the baseline sits 14 px below contentRect's centre.
        float offsetY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        float baseLineY = contentRect.centerY() + offsetY;
        String text = currentText;
        // While updating, the text is a format pattern that takes one integer, such as %d. A
        // progress of 0.37 is shown as 37.
        if (STATE_UPDATING == state && showProgress) {
            text = String.format(currentText, (int) (progress * 100));
        }
        canvas.drawText(text, contentRect.centerX(), baseLineY, paint);
    }

    /**
     * Insets by half the border width: a 200 by 80 view with a 4 px border gives (2, 2, 198, 78).
     */
    private void updateBorderRect() {
        if (!circle) {
            borderRect.set(borderWidth / 2.0f, borderWidth / 2.0f,
                    width - borderWidth / 2.0f, height - borderWidth / 2.0f);
        }
    }

    private void updateContentRect() {
        // Builds a square of side min(width, height) centred in the view. A 200 by 80 view gives
        // radius 40 and (60, 0, 140, 80).
        if (circle) {
            circleRadius = Math.min(width, height) / 2.0f;
            contentRect.set(width / 2.0f - circleRadius, height / 2.0f - circleRadius,
                    width / 2.0f + circleRadius, height / 2.0f + circleRadius);
        } else {
            // If contentRect is still the same object as borderRect from an earlier coverSource
            // pass, it needs a new object. Otherwise setting the full bounds would overwrite
            // borderRect.
            if (contentRect == borderRect) contentRect = new RectF();
            contentRect.set(0, 0, width, height);
            // contentRect now shares borderRect, so later changes to borderRect move the content
            // too.
            if (coverSource) contentRect = borderRect;
        }
    }

    public int getState() {
        return state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 每次都新建图层
        canvas.saveLayer(contentRect, null, Canvas.ALL_SAVE_FLAG);
        // Without coverSource the content shrinks about the centre to leave room for the borders.
        // Width 200, border 4 and inner border 0 give sx = 192 / 200 = 0.96.
        if(!coverSource) {
            float sx = 1.0f * (width - borderWidth * 2 - innerBorderWidth * 2) / width;
            float sy = 1.0f * (height - borderWidth * 2 - innerBorderWidth * 2) / height;
            canvas.scale(sx, sy, width / 2.0f, height / 2.0f);
            NeoLog.log(logTag, "onDraw... sx:" + sx + "sy:" + sy);
        }
        // Draws the standard button background and text into the saved layer, so the mask below
        // trims only these pixels and not what lies beneath the view.
        super.onDraw(canvas);

        // Clears the stroke settings left by the last frame's border drawing before the mask shape
        // is built.
        paint.reset();
        path.reset();
        if (circle) {
            path.addCircle(width / 2.0f, height / 2.0f, circleRadius,
                    Path.Direction.CCW);
        } else {
            path.addRoundRect(contentRect, borderRadii, Path.Direction.CCW);
            NeoLog.log(logTag, "onDraw redius:" + borderRadii[0] +"mSrcRectF left:" + contentRect.left + "top:" + contentRect.top
                    + "right:" + contentRect.right+ "bottom:" + contentRect.bottom);
        }
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(xfermode);
        // The mask step. DST_IN with the shape keeps the inside; otherwise clipPath becomes
        // contentRect minus the shape and DST_OUT erases that outer area.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            canvas.drawPath(path, paint);
        } else {
            clipPath.addRect(contentRect, Path.Direction.CCW);
            clipPath.op(path, Path.Op.DIFFERENCE);
            canvas.drawPath(clipPath, paint);
        }

        // The mode is cleared before restore so that progress, borders and text drawn afterwards
        // paint normally onto the main canvas.
        paint.setXfermode(null);
        canvas.restore();
        // These steps run after restore, so they are neither scaled nor masked. They stack as
        // progress, then borders, then text.
        if(showProgress) {
            drawProgress(canvas);
        }
        drawBorders(canvas);
        if(!TextUtils.isEmpty(currentText)) {
            drawText(canvas);
        }
    }

    /**
     * The size is first known here, so the rects are correct only after this runs. width and
     * height are kept for the centre and scale arithmetic.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;

        updateBorderRect();
        updateContentRect();
        NeoLog.log(logTag, "onSizeChanged...");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean status;
        status = super.onTouchEvent(event);
        NeoLog.log(logTag, "onTouch  state:" + event.getAction() + ",current state:" + state + " status:" + status);
        return status;
    }

    /**
     * Replaces clipPath with a new empty path, which drops any contours that earlier draws added.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        clipPath = new Path();
        NeoLog.log(logTag, "onVisibilityChanged..." + visibility);
    }

    /**
     * Recomputes contentRect so it does or does not share borderRect. The redraw makes onDraw
     * check the scaling branch again.
     */
    public void setCoverSource(boolean coverSource) {
        this.coverSource = coverSource;
        updateContentRect();
        invalidate();
    }

    public void setBorderColor(@ColorInt int mBorderColor) {
        this.borderColor = mBorderColor;
        invalidate();
    }

    /**
     * Takes dp, while XML values are already in pixels. refreshShape(false) keeps cornerRadius and
     * recomputes the inset radii and the border rect.
     */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = dpToPx(context, borderWidth);
        refreshShape(false);
    }

    /**
     * Order matters. The inner border is dropped first when leaving circle mode, then the radii
     * and rects are rebuilt for the new mode before the redraw.
     */
    public void setCircle(boolean circle) {
        this.circle = circle;
        resetInnerBorderWidth();
        updateCornerRadii();
        updateBorderRect();
        updateContentRect();
        invalidate();
    }

    /**
     * Converts from dp and clears the uniform cornerRadius so this corner's own value takes
     * effect.
     */
    public void setCornerBottomLeftRadius(int cornerBottomLeftRadius) {
        this.cornerBottomLeftRadius = dpToPx(context, cornerBottomLeftRadius);
        refreshShape(true);
    }

    public void setCornerBottomRightRadius(int cornerBottomRightRadius) {
        this.cornerBottomRightRadius = dpToPx(context, cornerBottomRightRadius);
        refreshShape(true);
    }

    /**
     * A positive result overrides all four per-corner radii.
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = dpToPx(context, cornerRadius);
        refreshShape(false);
    }

    public void setCornerTopLeftRadius(int cornerTopLeftRadius) {
        this.cornerTopLeftRadius = dpToPx(context, cornerTopLeftRadius);
        refreshShape(true);
    }

    public void setCornerTopRightRadius(int cornerTopRightRadius) {
        this.cornerTopRightRadius = dpToPx(context, cornerTopRightRadius);
        refreshShape(true);
    }

    public void setInnerBorderColor(@ColorInt int innerBorderColor) {
        this.innerBorderColor = innerBorderColor;
        invalidate();
    }

    /**
     * Converted from dp, then set to zero again unless in circle mode, so it has an effect only on
     * circles.
     */
    public void setInnerBorderWidth(int innerBorderWidth) {
        this.innerBorderWidth = dpToPx(context, innerBorderWidth);
        resetInnerBorderWidth();
        invalidate();
    }

    /**
     * postInvalidate allows this to be called from a non-UI thread.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        postInvalidate();
    }

    /**
     * No redraw is requested; the change appears on the next draw.
     */
    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /**
     * Repeating the current state returns before touching the text or redrawing. An unknown value
     * still changes the state but keeps the previous text.
     */
    public void setState(int state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        switch (state) {
            case STATE_NOT_INSTALLED:
                setText(textNoInstalled);
                break;
            case STATE_UPDATE:
                setText(textUpdate);
                break;
            case STATE_UPDATING:
                setText(textUpdating);
                break;
            case STATE_UPDATE_PAUSED:
                setText(textUpdatePause);
                break;
            case STATE_INSTALLING:
                setText(textInstalling);
                break;
            case STATE_INSTALLED:
                setText(textInstalled);
                break;
            case STATE_CONNECTING:
                setText(textConnecting);
                break;
            case STATE_WAITING:
                setText(textWaiting);
                break;
            default:
                break;
        }
        postInvalidate();
    }

}
