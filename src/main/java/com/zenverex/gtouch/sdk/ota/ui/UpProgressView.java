/*
 * Draws a text button with rounded corners that has three states: a normal clickable style, a
 * disabled style, and a progressing style that fills the background from left to right by a
 * percentage. Colors and corner radius come from XML attributes, with field defaults when the view
 * is built in code. setState and setUpProgress change the state and progress fields, and onDraw
 * picks the look for the current state on every draw. In the progressing state, drawProgress
 * paints the filled and unfilled parts from arcs and rectangles, and super.onDraw then draws the
 * text on top.
 */
package com.zenverex.gtouch.sdk.ota.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gwlibrary.log.LogUtil;

public class UpProgressView extends AppCompatTextView {

    /**
     * Radius in pixels for the background corners and the progress caps; stays 0 when the view is
     * built without attributes.
     */
    private float cornerRadius;

    /**
     * Percent of the width to fill, expected in [0, 100]. It is written directly or through
     * setUpProgress.
     */
    public float progress = 0;

    private Paint paint;

    /**
     * setState treats 0 to 2 as the valid range, so these values must stay contiguous.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PROGRESSING = 1;
    public static final int STATE_DISABLED = 2;

    /**
     * Read by onDraw on every draw to choose how the background is painted.
     */
    private int state = STATE_NORMAL;
    //可点击 未  点击
    private int clickableTextColor = Color.parseColor("#ffffff");
    private int clickableBackgroundColor = Color.parseColor("#f4364c");

    //不可点击 提示   文字颜色 背景色
    private int notClickableTextColor = Color.parseColor("#f4364c");
    private int notClickableBackgroundColor = Color.parseColor("#fa9ba6");

    //可点击 选定 进度颜色
    private int progressedTextColor = Color.parseColor("#ffffff");
    private int progressedBackgroundColor = Color.parseColor("#f4364c");

    //可点击 选定 未进度颜色
    private int unProgressedTextColor = Color.parseColor("#f4364c");
    private int unProgressedBackgroundColor = Color.parseColor("#fa9ba6");


    /**
     * Built in code, so no attributes are read: the field defaults apply and cornerRadius is 0.
     */
    public UpProgressView(Context context) {
        super(context);
        initPaint();
    }

    public UpProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public UpProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        // Reads through the theme so that style values apply. Each fallback matches the field's
        // initial value, and the array is recycled in finally even if a read throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.UpProgressView, 0, 0);
        try {
            this.cornerRadius  = typedArray.getDimension(R.styleable.UpProgressView_cornerRadius,0);
            this.clickableTextColor  = typedArray.getColor(R.styleable.UpProgressView_clickableTextColor, Color.parseColor("#ffffff"));
            this.clickableBackgroundColor  = typedArray.getColor(R.styleable.UpProgressView_clickableBackGroundColor, Color.parseColor("#f4364c"));

            this.notClickableTextColor = typedArray.getColor(R.styleable.UpProgressView_notClickableTextColor, Color.parseColor("#f4364c"));
            this.notClickableBackgroundColor = typedArray.getColor(R.styleable.UpProgressView_notClickableBackGroundColor, Color.parseColor("#fa9ba6"));

            this.progressedTextColor = typedArray.getColor(R.styleable.UpProgressView_progressedTextColor, Color.parseColor("#ffffff"));
            this.progressedBackgroundColor = typedArray.getColor(R.styleable.UpProgressView_progressedBackGroundColor, Color.parseColor("#f4364c"));

            this.unProgressedTextColor = typedArray.getColor(R.styleable.UpProgressView_unProgressedTextColor, Color.parseColor("#f4364c"));
            this.unProgressedBackgroundColor = typedArray.getColor(R.styleable.UpProgressView_unProgressedBackGroundColor, Color.parseColor("#fa9ba6"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            typedArray.recycle();
        }

        initPaint();
    }

    private void applyClickableStyle() {
        setTextColor(clickableTextColor);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setGradientType(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(cornerRadius);
        drawable.setColor(clickableBackgroundColor);

        setBackground(drawable);
    }

    private void applyNotClickableStyle() {
        setTextColor(notClickableTextColor);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setGradientType(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(cornerRadius);
        drawable.setColor(notClickableBackgroundColor);

        setBackground(drawable);
    }

    private void initPaint() {
        // The paint's theme color is always replaced in drawProgress before any shape is drawn.
        // applyClickableStyle gives the view its normal look from the start.
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.gtouch_color_theme));
        applyClickableStyle();
    }

    /**
     * Only the enabled flag and the progressing text color are set here; setState resets the
     * progress. Backgrounds are chosen per state in onDraw.
     */
    private void applyState() {
        switch (state) {
            case STATE_NORMAL: {
                setEnabled(true);
                invalidate();
            } break;
            case STATE_PROGRESSING: {
                setEnabled(false);
                setTextColor(progressedTextColor);
                invalidate();
            } break;
            case STATE_DISABLED: {
                setEnabled(false);
                invalidate();
            } break;
        }
    }

    public int getState() {
        return state;
    }

    /**
     * 设置状态，state 范围是在[STATE_NORMAL, STATE_DISABLED],如果超出则设置成 STATE_NORMAL
     *
     * @param state
     */
    public void setState(final int state) {
        int targetState = state;
        // For example, setState(5) or setState(-1) becomes STATE_NORMAL.
        if (state < STATE_NORMAL || state > STATE_DISABLED) {
            targetState = STATE_NORMAL;
        }

        // Repeating the current state does nothing, so an ongoing progress is not reset.
        if (targetState != this.state) {
            // The field changes at once, so the next onDraw already uses the new state even before
            // applyState runs.
            this.state = targetState;
            if (targetState == STATE_PROGRESSING) {
                // Entering the progressing state starts from an empty bar.
                progress = 0;
            }
            // post runs applyState later on the view's UI thread, so the enabled flag and text
            // color change only after this call returns.
            post(new Runnable() {
                @Override
                public void run() {
                    applyState();
                }
            });
        }
    }


    /**
     * 设置进度值 范围是[0，100]
     *
     * @param progress
     */
    public void setUpProgress(float progress) {
        // Switches straight to the progressing state without posting applyState, so the enabled
        // flag stays as it was. The value is used as given, so callers keep it in [0, 100].
        if (state != STATE_PROGRESSING) { //判断是否已经点击了
            state = STATE_PROGRESSING;
        }
        this.progress = progress;
        // invalidate has to be called on the UI thread, unlike the posted path in setState.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // NORMAL and DISABLED set a fresh background drawable on each draw. PROGRESSING paints
        // onto the canvas over the current background, and can also replace that background at 0
        // or full progress.
        switch (state){
            case STATE_NORMAL:{
                applyClickableStyle();
            } break;
            case STATE_PROGRESSING: {
                drawProgress(canvas);
            } break;
            case STATE_DISABLED: {
                applyNotClickableStyle();
            } break;

        }

        // Called last so the text stays above the progress shapes.
        super.onDraw(canvas);
    }

    /**
     * 画进度条
     */
    private void drawProgress(Canvas canvas) {

        // drawWidth below is the filled width in pixels: progress 50 on a 200 px wide view gives
        // 100 px. The branches split on where that edge falls: at zero, inside the left corner
        // radius, between the radii, inside the right corner radius, or at the full width.
        int mHeight = this.getHeight() ;
        int mWidth =  this.getWidth();

        //完成进度
        float drawWidth =  (progress / 100) * mWidth;

        //上下左右的补弧  圆弧形状的RectF
        RectF arcRectLeftUpComplated = new RectF(0, 0, cornerRadius*2, cornerRadius*2);
        // These rects, like the one above, bound the full 2r square circle at each corner. The
        // arcs below pick the part they need by angle.
        RectF arcRectLeftDownComplated = new RectF(0 , mHeight - cornerRadius*2, cornerRadius*2  , mHeight);
        RectF arcRectRightUpComplated = new RectF(mWidth - cornerRadius*2, 0,mWidth,cornerRadius*2);
        RectF arcRectRightDownComplated = new RectF(mWidth - cornerRadius*2,mHeight - cornerRadius*2,mWidth,mHeight);


        // Any nonzero fill uses the progressed text color. A zero fill instead resets both the
        // text and the background to the unprogressed colors below.
        if (drawWidth != 0f) {
            setTextColor(progressedTextColor);
        }

        // A zero fill is drawn purely by the background drawable, and the canvas is left
        // untouched.
        if(drawWidth == 0f){
            setTextColor(unProgressedTextColor);

            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setGradientType(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(cornerRadius);
            drawable.setColor(unProgressedBackgroundColor);

            setBackground(drawable);

        }else if(drawWidth < cornerRadius){ //左各占一半
            // The fill edge is inside the left corner radius. Angle a = acos((r - d) / r) marks
            // where the vertical line x = d cuts the left corner circles. With r = 10 and d = 5, a
            // = 60°, so the filled arcs start at -120° and sweep -120°. Drawn without the center,
            // they fill the circular segment left of x = 5, and the rectangle joins the two
            // segments.
            paint.setColor(progressedBackgroundColor);
            float startAngleLeftUpComplated = (float)-(180 - Math.acos((cornerRadius -drawWidth)/cornerRadius)*180/(Math.PI));
            float sweepAngleLeftUpComplated = (float)-(Math.acos((cornerRadius -drawWidth)/cornerRadius)*180/(Math.PI) * 2);
            float startAngLeftDown = (float)-(180 - Math.acos((cornerRadius -drawWidth)/cornerRadius)*180/(Math.PI));
            float sweepAngLeftDown = (float)-(Math.acos((cornerRadius -drawWidth)/cornerRadius)*180/(Math.PI) * 2);
            //左上角补弧
            canvas.drawArc(arcRectLeftUpComplated,startAngleLeftUpComplated,sweepAngleLeftUpComplated,false,paint);
            //左下角补弧
            canvas.drawArc(arcRectLeftDownComplated,startAngLeftDown, sweepAngLeftDown,false,paint);

           // 左矩形补弧
            canvas.drawRect(0, cornerRadius,  drawWidth, mHeight - cornerRadius , paint);

            paint.setColor(unProgressedBackgroundColor);
            // The unprogressed color fills the rest of the left end. The arcs start at -60° and at
            // 120° in the r = 10, d = 5 example, each sweeping -60° to cover the top and bottom
            // caps between the cut points. A rectangle then runs from x = d to x = r and reaches
            // sqrt(r² - (r - d)²) above and below the circle centers, about 8.66 px here. After
            // that, the middle and the right end are drawn whole in this color.
            float startAngLeftUpUnComplated =(float)(-(Math.acos((cornerRadius -drawWidth)/cornerRadius)*180/(Math.PI)));
            float sweepAngLeftUpUncomplated = (float)-((90 - Math.acos((cornerRadius -drawWidth)/cornerRadius)*180/(Math.PI))*2);
            //左下角补弧
            float startAngLeftDownUnComplated =(float)-(Math.acos((cornerRadius -drawWidth)/cornerRadius)*180/(Math.PI)+180);
            float sweepAngLeftDownUncomplated = (float)-((90 - Math.acos((cornerRadius -drawWidth)/cornerRadius)*180/(Math.PI))*2);
            //左上角补弧
            canvas.drawArc(arcRectLeftUpComplated, startAngLeftUpUnComplated, sweepAngLeftUpUncomplated,false,paint);
            //左下角补弧
            canvas.drawArc(arcRectLeftDownComplated, startAngLeftDownUnComplated, sweepAngLeftDownUncomplated, false, paint);
            //左矩形补弧
            canvas.drawRect( drawWidth, cornerRadius - (float) Math.sqrt(Math.pow(cornerRadius,2) - Math.pow(cornerRadius -drawWidth,2)), cornerRadius , mHeight -cornerRadius + (float) Math.sqrt(Math.pow(cornerRadius,2) - Math.pow(cornerRadius -drawWidth,2)),paint);

            //中间未完成的：
            canvas.drawRect(cornerRadius,0 ,  mWidth - cornerRadius , mHeight,paint);

            //右上补弧
            canvas.drawArc(arcRectRightUpComplated,0,-90,true,paint);
            //右下补弧
            canvas.drawArc(arcRectRightDownComplated,90,-90,true,paint);
            //右矩形补弧
            canvas.drawRect(mWidth - cornerRadius*2, cornerRadius, mWidth , mHeight -cornerRadius, paint );

        }else if(drawWidth >= cornerRadius && drawWidth <= (mWidth - cornerRadius)){    //完成和未完成
            // The fill edge is between the two radii. The left end is drawn fully filled, as
            // quarter pies from -90° and from -180° each sweeping -90°, plus a strip between them.
            // The filled rectangle runs to d, and everything from d up to the right quarter pies
            // is unprogressed.
            paint.setColor(progressedBackgroundColor);
            float startAngleLeftUpComplated = -90;
            float sweepAngleLeftUpComplated = -90;
            float startAngLeftDown = -180;
            float sweepAngLeftDown = -90;

            //完成的：
            canvas.drawArc(arcRectLeftUpComplated,startAngleLeftUpComplated,sweepAngleLeftUpComplated,true,paint);
            canvas.drawArc(arcRectLeftDownComplated,startAngLeftDown,sweepAngLeftDown,true,paint);
            canvas.drawRect( 0, cornerRadius, cornerRadius, mHeight -cornerRadius, paint);
            canvas.drawRect(cornerRadius,0 ,  drawWidth , mHeight,paint);
            //未完成

            paint.setColor(unProgressedBackgroundColor);
            canvas.drawRect(drawWidth,0 ,  mWidth - cornerRadius, mHeight,paint);

            canvas.drawArc(arcRectRightUpComplated,0,-90,true,paint);
            canvas.drawArc(arcRectRightDownComplated,90,-90,true,paint);
            canvas.drawRect(mWidth - cornerRadius,cornerRadius,mWidth,mHeight -cornerRadius,paint);
        }else if(drawWidth > (mWidth - cornerRadius) && drawWidth < mWidth){
            // The fill edge is inside the right corner radius. The same cut is applied to the
            // right corner circles, with m = width - d as the unfilled depth and a = acos((r - m)
            // / r). On a 200 px view with r = 10 and progress 97.5, d = 195, m = 5 and a = 60°, so
            // the filled top and bottom caps start at -60° and at 60°.
            paint.setColor(progressedBackgroundColor);
            float startAngleLeftUpComplated = -90;
            float sweepAngleLeftUpComplated = -90;
            float startAngLeftDown = -180;
            float sweepAngLeftDown = -90;

            //完成的：
            canvas.drawArc(arcRectLeftUpComplated,startAngleLeftUpComplated,sweepAngleLeftUpComplated,true,paint);
            canvas.drawArc(arcRectLeftDownComplated,startAngLeftDown,sweepAngLeftDown,true,paint);
            canvas.drawRect( 0, cornerRadius, cornerRadius, mHeight -cornerRadius, paint);
            canvas.drawRect(cornerRadius,0 ,  mWidth - cornerRadius , mHeight,paint);
            //右侧部分补弧
            float startAngleRightUpCompltedPart = (float)-(Math.acos((cornerRadius - (mWidth- drawWidth))/cornerRadius)*180/(Math.PI));
            float sweepAngleRightUpComplatedPart = (float)-((90 - Math.acos((cornerRadius - (mWidth - drawWidth))/cornerRadius)*180/(Math.PI)) * 2);
            float startAngleRigthDownCompltedPart = (float) (Math.acos((cornerRadius - (mWidth- drawWidth))/cornerRadius)*180/(Math.PI));
            float sweepAngleRightDownComplatedPart = (float)((90 - Math.acos((cornerRadius - (mWidth - drawWidth))/cornerRadius)*180/(Math.PI)) * 2);
            canvas.drawArc(arcRectRightUpComplated,startAngleRightUpCompltedPart, sweepAngleRightUpComplatedPart,false,paint);
            canvas.drawArc(arcRectRightDownComplated,startAngleRigthDownCompltedPart, sweepAngleRightDownComplatedPart,false,paint);
            //矩形补弧
            canvas.drawRect( mWidth - cornerRadius, cornerRadius - (float) Math.sqrt(Math.pow(cornerRadius,2) - Math.pow(cornerRadius -(mWidth- drawWidth),2)), drawWidth  , mHeight -cornerRadius + (float) Math.sqrt(Math.pow(cornerRadius,2) - Math.pow(cornerRadius -(mWidth- drawWidth),2)), paint);

            //未完成
            paint.setColor(unProgressedBackgroundColor);

            // The unprogressed segments start at a and sweep -2a in each right corner circle,
            // which cuts them along x = d. Drawn after the filled parts, they cover everything
            // right of the cut, followed by the unfilled strip from d to the edge.
            float startAngleRightUpUncompltedPart = (float)(Math.acos((cornerRadius - (mWidth- drawWidth))/cornerRadius)*180/(Math.PI));
            float sweepAngleRightUpUncomplatedPart = (float)-(Math.acos((cornerRadius - (mWidth- drawWidth))/cornerRadius)*180/(Math.PI) * 2);
            float startAngleRigthDownUncompltedPart = (float) (Math.acos((cornerRadius - (mWidth- drawWidth))/cornerRadius)*180/(Math.PI));
            float sweepAngleRightDownUncomplatedPart = (float)(-(Math.acos((cornerRadius - (mWidth- drawWidth))/cornerRadius)*180/(Math.PI)) * 2);
            canvas.drawArc(arcRectRightUpComplated,startAngleRightUpUncompltedPart, sweepAngleRightUpUncomplatedPart, false,paint);
            canvas.drawArc(arcRectRightDownComplated,startAngleRigthDownUncompltedPart, sweepAngleRightDownUncomplatedPart, false, paint);

            canvas.drawRect( drawWidth,cornerRadius ,  mWidth , mHeight-cornerRadius ,paint);

            // Only this branch logs, and it does so on every draw with the fill width and the
            // fixed left-corner angles.
            LogUtil.i("UpProgressView","Progress:"+progress+"%,drawRect:"+drawWidth+"\uff0cmCornerRadius:"+cornerRadius+
                    ",startAngleLeftUpComplated:"+startAngleLeftUpComplated+",sweepAngleLeftUpComplated:"+sweepAngleLeftUpComplated+
                    ",startAngLeftDown:"+startAngLeftDown+",sweepAngLeftDown:"+sweepAngLeftDown);

        }else{

            // Reached when drawWidth is at or beyond the full width, as at progress 100. The whole
            // background then becomes a rounded drawable in the progressed color.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setGradientType(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(cornerRadius);
            drawable.setColor(progressedBackgroundColor);

            setBackground(drawable);
        }
    }

}
