/*
 * Draws a title bar by hand: a back icon, a left title, an optional right-aligned text and a
 * bottom divider, all hidden until a text setter runs. Sizes are raw pixels, and wrap_content
 * falls back to a 1080 by 144 design size. Text offsets and touch zones use dp conversions through
 * the context. A tap is classified on ACTION_UP by where it went down and where it was lifted. The
 * left zone calls the left listener; the right zone calls the voice or right-title listener,
 * depending on voiceStatus and the right text's drawn position, so the zones depend on onDraw
 * having run.
 */
package cn.dradaria.oauthsdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.dradaria.mergesdk.R;
import cn.dradaria.nbaccount.SdkLogger;

/**
 * 用来实现应用标题栏的自定义View
 *
 */
public class MyTitleBarView extends View {

    /**
     * 设计图宽度
     */
    private static final int DESIGN_WIDTH = 1080;
    /**
     * 控件默认高度
     */
    private final static int DEFAULT_HEIGHT = 144;
    /**
     * 标题图标左边距
     */
    private final static int ICON_LEFT_MARGIN = 35;
    /**
     * 画笔
     */
    private Paint paint;
    /**
     * 图标资源
     */
    private Bitmap backBitmap;
    private Bitmap voiceBitmap;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 标题文字大小
     */
    private float leftTextSize, rightTextSize;
    /**
     * 标题文字，左右文字
     */
    private String leftText, rightText;
    /**
     * True from init until setText or setTitles runs; while it is true, onDraw draws nothing at
     * all, not even the icon or the divider.
     */
    private boolean textHidden;
    /**
     * voice status
     */
    private int voiceStatus = -1;
    /**
     * Only read in onTouchEvent and left at 0 by this class, so the voice check reduces to both
     * points lying left of rightTextX.
     */
    private float voiceStartX = 0.0f;
    /**
     * Set by onDraw each time the right text is drawn; it is the left edge that splits the voice
     * area from the right text.
     */
    private float rightTextX = 0.0f;
    private OnVoiceClickListener voiceClickListener;
    private OnRightTitleClickListener rightTitleClickListener;
    private View.OnClickListener leftClickListener;

    public MyTitleBarView(Context context) {
        super(context);
        // Without attributes the sizes are raw pixels, not sp.
        leftTextSize = 51;
        rightTextSize = 45;
        init(context);
    }


    public MyTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyTitleBarView);
        // getDimension returns pixels; the defaults 51 and 45 are also taken as pixels.
        leftTextSize = typedArray.getDimension(R.styleable.MyTitleBarView_leftTextSize, 51);
        rightTextSize = typedArray.getDimension(R.styleable.MyTitleBarView_rightTextSize, 45);
        typedArray.recycle();
        init(context);
    }

    /**
     * Returns the baseline that centers the text box vertically. With height 144, top -40 and
     * bottom 10: f = 144 - 10 - 40 = 94 and baseline = 47 + 40 = 87, so the text spans 47 to 97
     * around the middle, 72. A view too short for the font is clamped to 0.
     */
    private float getTextBaseline(Paint paint){
        if(paint == null){
            return 0F;
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float f = this.getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top;
        float baseLine = f / 2 - fontMetrics.top;
        if(baseLine < 0){
            baseLine = 0;
        }
        return baseLine;
    }

    private void init(Context context) {
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textHidden = true;
    }

    /**
     * Clears the context, so dpToPx, setTitles, setText(int) and onDraw must not run afterwards;
     * the recycled bitmap is replaced on the next draw.
     */
    public void release() {
        leftClickListener = null;
        rightTitleClickListener=null;
        context = null;
        if (backBitmap != null) {
            backBitmap.recycle();
        }
    }

    /**
     * Rounds half up; at density 3, 30 dp gives 90 + 0.5, which truncates to 90.
     */
    public int dpToPx(float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Both ids must be valid string resources; this also shows the bar.
     */
    public void setTitles(int leftTitle, int rightTitle) {
        leftText = context.getString(leftTitle);
        rightText = context.getString(rightTitle);
        textHidden = false;
        invalidate();
    }
    /**
     * Subclasses override these hooks to change the icon, divider color and text color.
     */
    protected int getBackResId() {
        return R.mipmap.back;
    }

    protected int getDividerColorResId(){
        return R.color.main_bg;
    }

    protected int getTextColorResId(){
        return R.color.color_start_title;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (textHidden) {
            return;
        }

        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        // The icon is decoded again on every draw, so any earlier bitmap is simply replaced.
        backBitmap = BitmapFactory.decodeResource(this.getResources(), getBackResId());

        SdkLogger.debugWithTag("MyTitleBarView", "onDraw width:" + width + " height:" + height);
        //绘制图标
        int bitmapHeight = backBitmap.getHeight();
        // Centers the icon vertically, clamped to 0 when the icon is taller than the view; a
        // height of 144 and an icon of 48 give a top of 48.
        int hm = (height - bitmapHeight) / 2;
        float bitmapTop = hm < 0 ? 0 : hm;

        SdkLogger.debugWithTag("MyTitleBarView", "onDraw bitmapHeight:" + bitmapHeight + " bitmapTop:" + bitmapTop);
        canvas.drawBitmap(backBitmap, ICON_LEFT_MARGIN, bitmapTop, paint);
        //绘制标题文字
        if (!TextUtils.isEmpty(leftText)) {
            // The typeface and color are set only when the left text is drawn; the right text
            // reuses whatever the paint currently holds.
            Typeface typeface = Typeface.create("nubiafont-medium", Typeface.NORMAL);
            paint.setTypeface(typeface);
            paint.setTextSize(leftTextSize);
            paint.setColor(ContextCompat.getColor(context, getTextColorResId()));
            float leftTextBaseline = getTextBaseline(paint);
            SdkLogger.debugWithTag("MyTitleBarView", "onDraw leftTextBaseline:" + leftTextBaseline);

            float leftTextX = dpToPx(30);
            SdkLogger.debugWithTag("MyTitleBarView", "onDraw leftTextX:" + leftTextX);

            canvas.drawText(leftText, leftTextX, leftTextBaseline, paint);
        }
        if (!TextUtils.isEmpty(rightText)) {
            paint.setTextSize(rightTextSize);
            float rightTextBaseline = getTextBaseline(paint);
            SdkLogger.debugWithTag("MyTitleBarView", "onDraw rightTextBaseline:" + rightTextBaseline);
            float rightTextWidth = paint.measureText(rightText);
            // Right-aligns the text 16 dp from the edge; at width 1080 and density 3, a 100 px
            // text starts at 1080 - (48 + 100) = 932.
            float rightTextX = width - (dpToPx(16) + rightTextWidth);
            this.rightTextX = rightTextX;
            SdkLogger.debugWithTag("MyTitleBarView", "onDraw rightTextX:" + rightTextX);

            // 设置用户期望的最右边文字
            canvas.drawText(rightText, rightTextX, rightTextBaseline, paint);
        }
        SdkLogger.debugWithTag("MyTitleBarView", "onDraw mVoiceStatus:" + voiceStatus);
        //绘制分割线
        paint.setColor(ContextCompat.getColor(context, getDividerColorResId()));
        paint.setStrokeWidth(3);
        // The divider runs along the bottom edge at y equal to the measured height.
        canvas.drawLine(0, height, width, height, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSize;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // AT_MOST, as from wrap_content, falls back to the design constants in pixels, and other
        // modes take the spec size. For example, a wrapped width with an exact height of 200 gives
        // 1080 by 200.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(DESIGN_WIDTH, DEFAULT_HEIGHT);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(DESIGN_WIDTH, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, DEFAULT_HEIGHT);
        } else {
            setMeasuredDimension(widthSize, heightSize);
        }
    }

    public void setText(String text) {
        this.leftText = text;
        textHidden = false;
        invalidate();
    }

    /**
     * Screen x of the last ACTION_DOWN, checked on ACTION_UP together with the view-local x of the
     * lift.
     */
    int downRawX;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int touchX = (int) event.getX();
        int touchRawX = (int) event.getRawX();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downRawX = touchRawX;
                break;
            case MotionEvent.ACTION_UP:
                SdkLogger.debugWithTag("MyTitleBarView", "onTouchEvent startRawX:" + downRawX + ",:" + touchX);
                // Both points must fall in the same zone. At density 3, the left zone is under 450
                // px and the right zone is over 660 px; a tap between them calls nothing.
                if (downRawX < dpToPx(150) && touchX < dpToPx(150)) {
                    if (leftClickListener != null) {
                        leftClickListener.onClick(this);
                    }
                }
                if (downRawX > dpToPx(220) && touchX > dpToPx(220)) {
                    //音量按钮
                    if (voiceStatus != -1) {
                        SdkLogger.debugWithTag("MyTitleBarView", "onTouchEvent mVoiceX:" + rightTextX + ",mRightTextX:" + rightTextX);
                        // Picks the voice listener when both points lie between voiceStartX and
                        // rightTextX; otherwise the right-title listener is called.
                        if (downRawX >= voiceStartX && voiceStartX < rightTextX && touchX >= voiceStartX && touchX < rightTextX) {
                            if (voiceClickListener != null) {
                                voiceClickListener.onVoiceClick();
                            }
                        } else {
                            if (rightTitleClickListener != null) {
                                rightTitleClickListener.onRightTitleClick();
                            }
                        }
                    } else {
                        //右侧文字区域
                        if (rightTitleClickListener != null) {
                            rightTitleClickListener.onRightTitleClick();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            default:
                break;
        }
        // Always consumes the event, so the view keeps receiving the gesture through ACTION_UP.
        return true;
    }

    public void setLeftTextOnClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setOnRightTitleClickListener(OnRightTitleClickListener listener) {
        this.rightTitleClickListener = listener;
    }

    public void setOnVoiceClickListener(OnVoiceClickListener listener) {
        this.voiceClickListener = listener;
    }

    /**
     * Changing the status only affects how taps in the right zone are routed; the redraw logs it.
     */
    public void setVoiceStatus(int status) {
        voiceStatus = status;
        SdkLogger.debugWithTag("MyTitleBarView", "onDraw setVoiceStatus mVoiceStatus:" + voiceStatus);
        invalidate();
    }

    /**
     * The id must be a valid string resource; this shows the bar and redraws it.
     */
    public void setText(int title) {
        leftText = context.getString(title);
        textHidden = false;
        invalidate();
    }

    public interface OnRightTitleClickListener {
        void onRightTitleClick();
    }

    public interface OnVoiceClickListener {
        void onVoiceClick();
    }
}
