/*
 * Draws a two-state switch as a track drawable with a thumb drawable that slides across it,
 * optionally with an on/off label centred on the thumb, beside the CompoundButton's own text.
 * onMeasure sizes the thumb and track. onLayout places the track rectangle and stores it in the
 * track fields. draw sets the drawable bounds from that rectangle and the 0..1 thumb position, and
 * onDraw paints them. Touch handling moves the thumb during a drag and, on release, commits a
 * checked state from fling velocity or thumb position; setChecked then animates or jumps the thumb
 * to match. The scratch padding Rect is shared by most methods and refilled before each use.
 */
package cn.dradaria.commonui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.PathInterpolator;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import cn.dradaria.commonui.R;

import ui.nubia.DarkModeUtil;
import ui.nubia.FloatProperty;
import ui.nubia.Insets;
import ui.nubia.LengthAwareTransformation;
import ui.nubia.LengthAwareTransformationMethod;

/**
 * A two-state toggle switch widget. The user may drag the "thumb" back and
 * forth to choose the selected option, or simply tap to toggle as if it were
 * a checkbox.
 */

public class NubiaSwitch extends CompoundButton {

    /**
     * Merged into the drawable state in onCreateDrawableState while checked, so thumb and track
     * selectors can react to it.
     */
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    /**
     * Length in milliseconds of the thumb animation started by animateThumbTo.
     */
    private static final int THUMB_ANIM_DURATION = 150;

    /**
     * Touch modes: NONE when no thumb gesture is active, DOWN after a press lands on the thumb,
     * DRAGGING once movement passes touchSlop.
     */
    private static final int TOUCH_MODE_NONE = 0;
    private static final int TOUCH_MODE_DOWN = 1;
    private static final int TOUCH_MODE_DRAGGING = 2;

    /**
     * Typeface family codes understood by setSwitchTypefaceFamily; any other value selects no
     * family.
     */
    private static final int TYPEFACE_SANS = 1;

    private static final int TYPEFACE_SERIF = 2;

    private static final int TYPEFACE_MONOSPACE = 3;

    private Drawable thumbAttrDrawable;

    private Drawable thumbDrawable;

    private Drawable trackDrawable;

    /**
     * Thumb loaded from a fixed resource in the constructor; stopDrag installs it as the thumb
     * each time a drag ends.
     */
    private Drawable defaultThumbDrawable;

    /**
     * Thumb travel as a fraction from 0 (unchecked end) to 1 (checked end); draw multiplies it by
     * getThumbScrollRange to get a pixel offset.
     */
    private float thumbPosition;

    private ObjectAnimator thumbAnimator;

    private int touchMode;
    /**
     * Anchor of the current gesture, reset when a drag begins and moved along as the thumb follows
     * the finger.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Receives every touch event in onTouchEvent and is read in stopDrag for fling velocity;
     * cleared when a gesture ends without a drag.
     */
    private VelocityTracker velocityTracker = VelocityTracker.obtain();
    /**
     * Thresholds that separate taps from drags and slow releases from flings, scaled for the
     * screen in the constructor.
     */
    private int touchSlop;
    private int minFlingVelocity;

    /**
     * Thumb width without its drawable padding, widened to fit the labels when showText is on; set
     * in onMeasure.
     */
    private int thumbWidth;

    private int switchWidth;
    private int switchHeight;

    /**
     * Gap kept between the track edge and the thumb, applied at both ends of the travel.
     */
    private int thumbOffsetTrack;

    /**
     * Track rectangle in view coordinates, written by onLayout and read by draw, onDraw and
     * hitThumb.
     */
    private int trackLeft;
    private int trackTop;
    private int trackRight;
    private int trackBottom;

    /**
     * Scratch rectangle shared by most methods, each of which refills it from a drawable's padding
     * or bounds before reading it, so no value in it carries over between calls.
     */
    private final Rect padding = new Rect();

    private int switchMinWidth;
    private int switchMinHeight;
    private int switchPadding;

    /**
     * When true, onDraw clips the thumb's bounds out of the track so the track is not painted
     * under the thumb.
     */
    private boolean splitTrack;

    private CharSequence textOn;
    private CharSequence textOff;

    private boolean showText;

    private int thumbTextPadding;

    private ColorStateList textColors;
    private LengthAwareTransformationMethod transformationMethod;
    private TextPaint textPaint;
    @Nullable
    OnCheckedChangeListener checkedChangeListener;

    /**
     * Cached label layouts, built lazily in onMeasure and discarded by setTextOn and setTextOff.
     */
    private Layout onTextLayout;
    private Layout offTextLayout;

    private boolean pendingAnimation = false;

    public NubiaSwitch(Context context) {
        this(context, null);
    }

    /**
     * Animates thumbPosition from its current value to 0 or 1 through THUMB_POS; auto-cancel stops
     * any earlier animator on the same target and property, so rapid toggles do not run two
     * animations at once. The interpolator is a cubic Bezier easing curve through the given
     * control points.
     */
    private void animateThumbTo(boolean checked) {
        final float targetPosition = checked ? 1 : 0;

        thumbAnimator = ObjectAnimator.ofFloat(this, THUMB_POS, targetPosition);
        thumbAnimator.setDuration(THUMB_ANIM_DURATION);
        thumbAnimator.setInterpolator(new PathInterpolator(0.16f, 0.1f, 0.15f, 1.0f));
        thumbAnimator.setAutoCancel(true);
        thumbAnimator.start();
    }

    private void cancelThumbAnimation() {
        if (thumbAnimator != null) {
            thumbAnimator.cancel();
        }
    }

    /**
     * Property bridge that lets the ObjectAnimator read thumbPosition and write it through
     * setThumbPosition, so each animation frame also invalidates the view.
     */
    private static final FloatProperty<NubiaSwitch> THUMB_POS =
            new FloatProperty<NubiaSwitch>("thumbPos") {
                @Override
                public Float get(NubiaSwitch switchInstance) {
                    return switchInstance.thumbPosition;
                }

                @Override
                public void setFloatValue(NubiaSwitch switchInstance, float value) {
                    switchInstance.setThumbPosition(value);
                }
            };

    /**
     * Sends a copy of the event, marked ACTION_CANCEL, to CompoundButton's own touch handling and
     * recycles the copy; stopDrag uses it so the pressed state kept by the base class is cleared
     * after a drag.
     */
    private void cancelTouch(MotionEvent ev) {
        final MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * The thumb counts as on once it is past the midpoint; exactly 0.5 counts as off.
     */
    private boolean getTargetCheckedState() {
        return thumbPosition > 0.5f;
    }

    /**
     * Rounds position times range to the nearest pixel; for example position 0.5 with range 45
     * gives 22.5 + 0.5, truncated to 23.
     */
    private int getThumbOffset() {
        return (int) (thumbPosition * getThumbScrollRange() + 0.5f);
    }

    /**
     * Pixels the thumb can travel: switch width minus thumb width, minus the track's left and
     * right padding and thumbOffsetTrack at both ends. With switchWidth 100, thumbWidth 40, track
     * padding 4 and 4 and offset 3, the range is 100 - 40 - 8 - 6 = 46. Without a track it is 0,
     * which onTouchEvent handles separately.
     */
    private int getThumbScrollRange() {
        if (trackDrawable != null) {
            final Rect padding = this.padding;
            trackDrawable.getPadding(padding);
            final Insets trackInsets = thumbDrawable != null
                    ? Insets.EMPTY : Insets.EMPTY;

            return switchWidth - thumbWidth - padding.left - padding.right
                    - trackInsets.left - trackInsets.right - thumbOffsetTrack - thumbOffsetTrack;
        } else {
            return 0;
        }
    }

    /**
     * The hit box runs horizontally from trackLeft plus the thumb offset minus touchSlop up to
     * trackLeft plus the offset plus thumbWidth and the thumb's left and right padding, and
     * vertically from touchSlop above trackTop to touchSlop below trackBottom; with no thumb
     * nothing is hit.
     */
    private boolean hitThumb(float x, float y) {
        if (thumbDrawable == null) {
            return false;
        }
        final int thumbOffset = getThumbOffset();

        thumbDrawable.getPadding(padding);

        final int top = trackTop;
        final int slop = touchSlop;
        final int thumbLeft = trackLeft + thumbOffset - slop;
        final int thumbRight = thumbLeft + thumbWidth + padding.left + padding.right + slop;
        final int thumbTop = top;
        final int thumbBottom = trackBottom + slop;
        return x > thumbLeft && x < thumbRight && y > thumbTop - slop && y < thumbBottom;
    }

    public boolean isLayoutRtl() {
        final int layoutDirection = getLayoutDirection();
        return layoutDirection == LAYOUT_DIRECTION_RTL;
    }

    /**
     * Runs the text through the transformation method when one is set; empty or null text is
     * replaced with the nubia_capital_on string. The layout width is the rounded-up natural width
     * of the text, so a label is laid out at its own size.
     */
    private Layout makeLayout(CharSequence text) {
        if (transformationMethod != null) {
            text = transformationMethod.getTransformation(text, NubiaSwitch.this);
        }
        if (TextUtils.isEmpty(text)) {
            text = getContext().getResources().getString(R.string.nubia_capital_on);
        }
        return new StaticLayout(text, textPaint,
                (int) Math.ceil(Layout.getDesiredWidth(text, textPaint)),
                Layout.Alignment.ALIGN_NORMAL, 1.f, 0.f, true);
    }

    /**
     * Maps the family code to a platform typeface; unknown codes leave it null, which
     * setSwitchTypefaceStyle then treats as the default family.
     */
    private void setSwitchTypefaceFamily(int typefaceIndex, int styleIndex) {
        Typeface tf = null;
        switch (typefaceIndex) {
            case TYPEFACE_SANS:
                tf = Typeface.SANS_SERIF;
                break;
            case TYPEFACE_SERIF:
                tf = Typeface.SERIF;
                break;
            case TYPEFACE_MONOSPACE:
                tf = Typeface.MONOSPACE;
                break;
        }
        setSwitchTypefaceStyle(tf, styleIndex);
    }

    /**
     * Ends a drag. Only an ACTION_UP on an enabled view can change the state: a horizontal fling
     * faster than minFlingVelocity picks its direction, otherwise the thumb's side of the midpoint
     * decides, and a cancel keeps the current state. For example an up with xVelocity -800 px/s
     * against a minimum of 50 sets unchecked. setChecked then animates the thumb from where the
     * drag left it.
     */
    private void stopDrag(MotionEvent ev) {
        touchMode = TOUCH_MODE_NONE;

        final boolean commitChange = ev.getAction() == MotionEvent.ACTION_UP && isEnabled();

        final boolean newState;

        if (commitChange) {
            // Units of 1000 give velocity in pixels per second, the same unit as the scaled
            // minimum fling velocity.
            velocityTracker.computeCurrentVelocity(1000);
            final float xvel = velocityTracker.getXVelocity();
            if (Math.abs(xvel) > minFlingVelocity) {
                newState = xvel > 0;
            } else {
                newState = getTargetCheckedState();
            }
        } else {
            newState = isChecked();
        }

        // Each drag ends with the constructor's default thumb installed, replacing whatever thumb
        // was set, before the state change is applied.
        setThumbDrawable(defaultThumbDrawable);
        setChecked(newState);

        cancelTouch(ev);
    }

    /**
     * Callback for changes to {@link NubiaSwitch#thumbPosition}
     *
     * @param value The new value of thumbPosition
     */
    private void setThumbPosition(float value) {
        thumbPosition = value;
        invalidate();
    }

    /**
     * Positions the track and thumb drawables from the laid-out track rectangle before super.draw,
     * which calls onDraw, so onDraw paints them at the current thumb position. The thumb's content
     * left edge is trackLeft + thumbOffsetTrack + thumb offset + the track's left padding; its
     * bounds then extend by the thumb's own padding, and its top and bottom match the track's.
     */
    @Override
    public void draw(Canvas canvas) {
        final Rect padding = this.padding;
        int switchLeft = trackLeft;
        int switchTop = trackTop;
        int switchRight = trackRight;
        int switchBottom = trackBottom;

        int thumbInitialLeft = switchLeft + thumbOffsetTrack;

        int thumbLeft = thumbInitialLeft + getThumbOffset();

        final Insets thumbInsets = thumbDrawable != null ?
                Insets.EMPTY : Insets.EMPTY;

        if (trackDrawable != null) {
            trackDrawable.getPadding(padding);

            thumbLeft += padding.left;
            int trackLeft = switchLeft;
            int trackTop = switchTop;
            int trackRight = switchRight;
            int trackBottom = switchBottom;
            if (thumbInsets != Insets.EMPTY) {
                if (thumbInsets.top > padding.top) {
                    trackTop = switchTop + (thumbInsets.top - padding.top);
                }
                if (thumbInsets.bottom > padding.bottom) {
                    trackBottom = switchBottom - (thumbInsets.bottom - padding.bottom);
                }
            }
            trackDrawable.setBounds(trackLeft, trackTop, trackRight, trackBottom);
        }

        if (thumbDrawable != null) {
            thumbDrawable.getPadding(padding);
            final int thumbBoundsLeft = thumbLeft - padding.left;
            final int thumbTop = switchTop;
            final int thumbRight = thumbLeft + thumbWidth + padding.right;
            thumbDrawable.setBounds(thumbBoundsLeft, thumbTop, thumbRight, switchBottom);
            // The background's hotspot follows the thumb, so touch feedback such as a ripple is
            // centred on the thumb rather than on the whole view.
            final Drawable background = getBackground();
            if (background != null) {
                background.setHotspotBounds(thumbBoundsLeft, switchTop, thumbRight, switchBottom);
            }
        }
        super.draw(canvas);
    }

    /**
     * Pushes the view's drawable state, including the checked flag added in onCreateDrawableState,
     * to both drawables so their state lists pick the matching look.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        int[] myDrawableState = getDrawableState();

        if (thumbDrawable != null) {
            thumbDrawable.setState(myDrawableState);
        }

        if (trackDrawable != null) {
            trackDrawable.setState(myDrawableState);
        }
        invalidate();
    }

    /**
     * Limits value to min..max, testing min first; onTouchEvent uses this float form to keep
     * thumbPosition within 0..1.
     */
    public float clamp(float value, float min, float max) {
        if (value < min) {
            value = min;
        } else {
            if (value > max) {
                value = max;
            }
        }

        return value;
    }

    public int clamp(int value, int min, int max) {
        if (value < min) {
            value = min;
        } else {
            if (value > max) {
                value = max;
            }
        }

        return value;
    }

    public long clamp(long value, long min, long max) {
        if (value < min) {
            value = min;
        } else {
            if (value > max) {
                value = max;
            }
        }

        return value;
    }

    /**
     * In right-to-left layouts the switch sits on the left, so the left compound padding reserves
     * its width, plus switchPadding when there is text to separate from it; in left-to-right
     * layouts the base value is returned.
     */
    @Override
    public int getCompoundPaddingLeft() {
        if (!isLayoutRtl()) {
            return super.getCompoundPaddingLeft();
        }
        int padding = super.getCompoundPaddingLeft() + switchWidth;
        if (!TextUtils.isEmpty(getText())) {
            padding += switchPadding;
        }
        return padding;
    }

    /**
     * Mirror of getCompoundPaddingLeft: in left-to-right layouts the right side reserves the
     * switch. For example base padding 8, switchWidth 60 and switchPadding 12 with non-empty text
     * give 80; with empty text, 68.
     */
    @Override
    public int getCompoundPaddingRight() {
        if (isLayoutRtl()) {
            return super.getCompoundPaddingRight();
        } else {
            int padding = super.getCompoundPaddingRight() + switchWidth;
            if (!TextUtils.isEmpty(getText())) {
                padding += switchPadding;
            }
            return padding;
        }
    }

    public boolean getShowText() {
        return showText;
    }

    public boolean getSplitTrack() {
        return splitTrack;
    }

    public int getSwitchMinWidth() {
        return switchMinWidth;
    }

    public int getSwitchPadding() {
        return switchPadding;
    }

    public CharSequence getTextOff() {
        return textOff;
    }

    public CharSequence getTextOn() {
        return textOn;
    }

    public Drawable getThumbDrawable() {
        return thumbDrawable;
    }

    public int getThumbTextPadding() {
        return thumbTextPadding;
    }

    public Drawable getTrackDrawable() {
        return trackDrawable;
    }

    /**
     * Besides snapping the drawables, ends a running thumb animation so the thumb lands on its
     * final position at once, then drops the animator.
     */
    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (thumbDrawable != null) {
            thumbDrawable.jumpToCurrentState();
        }

        if (trackDrawable != null) {
            trackDrawable.jumpToCurrentState();
        }

        if (thumbAnimator != null && thumbAnimator.isRunning()) {
            thumbAnimator.end();
            thumbAnimator = null;
        }
    }

    /**
     * Reads the text colours and size from fixed library resources; the colour falls back to the
     * view's own text colours when the lookup returns null, and a changed size requests layout.
     * Family code -1 selects no family, so the label paint's typeface is cleared and fake bold and
     * skew are turned off. A LengthAwareTransformation is installed for makeLayout to apply to the
     * labels.
     */
    public void setSwitchTextAppearance(Context context, int resid) {
        ColorStateList colors = context.getResources().getColorStateList(
                R.color.nubia_primary_text_default_material_light);

        if (colors != null) {
            textColors = colors;
        } else {
            textColors = getTextColors();
        }
        int textSize = context.getResources().getDimensionPixelSize(
                R.dimen.nubia_switch_text_size);
        if (textSize != 0) {
            if (textSize != textPaint.getTextSize()) {
                textPaint.setTextSize(textSize);
                requestLayout();
            }
        }

        setSwitchTypefaceFamily(-1, Typeface.NORMAL);

        transformationMethod = new LengthAwareTransformation(getContext());
        transformationMethod.setLengthChangeEnabled(true);
    }

    /**
     * With a positive style, derives a typeface of that style and then fakes whatever the typeface
     * lacks: need holds the requested bits missing from the result. For example, requesting
     * BOLD|ITALIC (3) from a typeface whose style is BOLD (1) leaves need 2, so the text is skewed
     * by -0.25 but not fake-bolded. A style of 0 or less sets the typeface unchanged and clears
     * both fakes.
     */
    public void setSwitchTypefaceStyle(Typeface tf, int style) {
        if (style > 0) {
            if (tf == null) {
                tf = Typeface.defaultFromStyle(style);
            } else {
                tf = Typeface.create(tf, style);
            }

            setSwitchTypeface(tf);
            final int typefaceStyle = tf != null ? tf.getStyle() : 0;
            final int need = style & ~typefaceStyle;
            textPaint.setFakeBoldText((need & Typeface.BOLD) != 0);
            textPaint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
        } else {
            textPaint.setFakeBoldText(false);
            textPaint.setTextSkewX(0);
            setSwitchTypeface(tf);
        }
    }

    /**
     * Asks for one extra slot so the checked state can be merged without growing the array.
     */
    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    /**
     * Paints the track (with the thumb's bounds clipped out when splitTrack is on), then the
     * thumb, then the label for the side the thumb is currently nearer, so the label flips as a
     * drag crosses the midpoint rather than when the checked state changes.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final Rect padding = this.padding;
        final Drawable trackDrawable = this.trackDrawable;
        if (trackDrawable != null) {
            trackDrawable.getPadding(padding);
        } else {
            padding.setEmpty();
        }

        final int switchTop = trackTop;
        final int switchBottom = trackBottom;
        final int switchInnerTop = switchTop + padding.top;
        final int switchInnerBottom = switchBottom - padding.bottom;

        final Drawable thumbDrawable = this.thumbDrawable;
        if (trackDrawable != null) {
            if (splitTrack && thumbDrawable != null) {
                final Insets offsets = Insets.EMPTY;
                thumbDrawable.copyBounds(padding);
                padding.left += offsets.left;
                padding.right -= offsets.right;

                final int saveCount = canvas.save();
                canvas.clipRect(padding, Region.Op.DIFFERENCE);
                trackDrawable.draw(canvas);
                canvas.restoreToCount(saveCount);
            } else {
                trackDrawable.draw(canvas);
            }
        }

        final int saveCount = canvas.save();

        if (thumbDrawable != null) {
            thumbDrawable.draw(canvas);
        }

        final Layout switchText = getTargetCheckedState()
                ? onTextLayout
                : offTextLayout;

        if (switchText != null) {
            final int[] drawableState = getDrawableState();
            if (textColors != null) {
                textPaint.setColor(textColors.getColorForState(drawableState, 0));
            }
            textPaint.drawableState = drawableState;

            final int cX;
            // cX is left + right, twice the thumb's centre, and is halved in the translate; for
            // bounds 20..60 and a label 24 wide the label starts at 40 - 12 = 28. Without a thumb
            // the label centres on the view's width, and vertically it centres between the track's
            // inner top and bottom.
            if (thumbDrawable != null) {
                final Rect bounds = thumbDrawable.getBounds();
                cX = bounds.left + bounds.right;
            } else {
                cX = getWidth();
            }

            canvas.translate(cX / 2 - switchText.getWidth() / 2,
                    (switchInnerBottom + switchInnerTop) / 2 - switchText.getHeight() / 2);
            switchText.draw(canvas);
        }

        canvas.restoreToCount(saveCount);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(NubiaSwitch.class.getName());
    }

    /**
     * Appends the current state label to the node text, separated by a space; for example text
     * "Sound" while checked with textOn "On" becomes "Sound On", and with no node text the label
     * alone is used.
     */
    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(NubiaSwitch.class.getName());
        final CharSequence switchText = isChecked()
                ? textOn
                : textOff;
        if (!TextUtils.isEmpty(switchText)) {
            final CharSequence oldText = info.getText();
            if (TextUtils.isEmpty(oldText)) {
                info.setText(switchText);
            } else {
                final StringBuilder newText = new StringBuilder();
                newText.append(oldText).append(' ').append(switchText);
                info.setText(newText);
            }
        }
    }

    /**
     * Places the switch rectangle, switchWidth wide: at the left padding edge in right-to-left
     * layouts, otherwise flush with the right padding edge. Vertical placement depends on the
     * gravity, and the results are stored in the track fields for draw, onDraw and hitThumb.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int opticalInsetLeft = 0;
        int opticalInsetRight = 0;
        if (thumbDrawable != null) {
            final Rect trackPadding = padding;
            if (trackDrawable != null) {
                trackDrawable.getPadding(trackPadding);
            } else {
                trackPadding.setEmpty();
            }

            final Insets insets = Insets.EMPTY;
            opticalInsetLeft = Math.max(0, insets.left - trackPadding.left);
            opticalInsetRight = Math.max(0, insets.right - trackPadding.right);
        }

        final int switchRight;
        final int switchLeft;
        if (isLayoutRtl()) {
            switchLeft = getPaddingLeft() + opticalInsetLeft;
            switchRight = switchLeft + switchWidth - opticalInsetLeft - opticalInsetRight;
        } else {
            switchRight = getWidth() - getPaddingRight() - opticalInsetRight;
            switchLeft = switchRight - switchWidth + opticalInsetLeft + opticalInsetRight;
        }

        final int switchTop;
        final int switchBottom;
        // TOP and any unlisted gravity offset the top by half the space the track's intrinsic
        // height leaves; for example height 48, intrinsic track height 24 and top padding 0 give
        // top 12 and bottom 12 + switchHeight. CENTER_VERTICAL centres switchHeight within the
        // padded area, and BOTTOM measures up from the bottom padding by the same half-space as
        // TOP.
        switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
            default:
            case Gravity.TOP:
                final int switchHeight = trackDrawable != null ? (getHeight() - trackDrawable.getIntrinsicHeight()) / 2 : 0;
                switchTop = getPaddingTop() + switchHeight;
                switchBottom = switchTop + this.switchHeight;
                break;

            case Gravity.CENTER_VERTICAL:
                final int switchHeight1 = trackDrawable != null ? (getHeight() - trackDrawable.getIntrinsicHeight()) / 2 : 0;
                switchTop = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2 -
                        this.switchHeight / 2;
                switchBottom = switchTop + this.switchHeight;
                break;

            case Gravity.BOTTOM:
                final int switchHeight2 = trackDrawable != null ? (getHeight() - trackDrawable.getIntrinsicHeight()) / 2 : 0;
                switchBottom = getHeight() - getPaddingBottom() - switchHeight2;
                switchTop = switchBottom - this.switchHeight;
                break;
        }

        trackLeft = switchLeft;
        trackTop = switchTop;
        trackBottom = switchBottom;
        trackRight = switchRight;
    }

    /**
     * Sizes the switch before the base measure. thumbWidth is the larger of the thumb's intrinsic
     * width without its padding and the wider label plus thumbTextPadding on both sides.
     * switchWidth adds the track's horizontal padding and is at least switchMinWidth, and
     * switchHeight is the taller of track and thumb. For example thumb 40, track padding 4 and 4
     * and minimum 0 give 48.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Text layouts are built on measure with showText on, and reused until a label changes.
        if (showText) {
            if (onTextLayout == null) {
                onTextLayout = makeLayout(textOn);
            }
            if (offTextLayout == null) {
                offTextLayout = makeLayout(textOff);
            }
        }

        final Rect padding = this.padding;
        int thumbWidth = 0;
        int thumbHeight = 0;
        final Drawable thumbDrawable = this.thumbDrawable;

        if (thumbDrawable != null) {
            thumbDrawable.getPadding(padding);
            thumbWidth = thumbDrawable.getIntrinsicWidth() - padding.left - padding.right;
            thumbHeight = thumbDrawable.getIntrinsicHeight();
        }

        // showText needs both layouts, which the block above has just built.
        final int textWidth = showText
                ? Math.max(onTextLayout.getWidth(), offTextLayout.getWidth())
                + thumbTextPadding * 2 : 0;

        this.thumbWidth = Math.max(textWidth, thumbWidth);

        int trackHeight = 0;
        if (trackDrawable != null) {
            trackDrawable.getPadding(padding);
            trackHeight = trackDrawable.getIntrinsicHeight();
        } else {
            padding.setEmpty();
        }

        int paddingLeft = padding.left;
        int paddingRight = padding.right;
        if (thumbDrawable != null) {
            final Insets inset = Insets.EMPTY;
            paddingLeft = Math.max(paddingLeft, inset.left);
            paddingRight = Math.max(paddingRight, inset.right);
        }
        final int switchWidth = Math.max(switchMinWidth,
                this.thumbWidth + paddingLeft + paddingRight);
        final int switchHeight = Math.max(trackHeight, thumbHeight);

        this.switchWidth = switchWidth;
        this.switchHeight = switchHeight;

        // The base measure counts the switch width through getCompoundPaddingLeft and
        // getCompoundPaddingRight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // If the measured height cannot fit the switch, it is raised: to switchMinHeight when the
        // switch is shorter than that minimum, otherwise to switchHeight plus the vertical
        // padding; padding is only added in the second case.
        final int measuredHeight = getMeasuredHeight();
        if (measuredHeight < switchHeight && switchHeight < this.switchMinHeight) {
            setMeasuredDimension(getMeasuredWidthAndState(), this.switchMinHeight);
        } else {
            if (measuredHeight < switchHeight) {
                setMeasuredDimension(getMeasuredWidthAndState(), switchHeight
                        + getPaddingTop() + getPaddingBottom());

            }
        }
    }

    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(event);
        CharSequence text = isChecked() ? textOn : textOff;
        if (text != null) {
            event.getText().add(text);
        }
    }

    /**
     * Every event goes to the velocity tracker first. A press starts a gesture only on an enabled
     * view and inside hitThumb. Movement beyond touchSlop on either axis turns it into a drag,
     * after which the parent may no longer intercept and the events are consumed here. Presses
     * that never become drags fall through to CompoundButton, which handles them as clicks that
     * call toggle.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        velocityTracker.addMovement(ev);

        final int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                float x = ev.getX();
                float y = ev.getY();
                if (isEnabled()) {
                    final boolean hitThumb = hitThumb(x, y);

                    if (hitThumb) {
                        touchMode = TOUCH_MODE_DOWN;
                        touchDownX = x;
                        touchDownY = y;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                switch (touchMode) {
                    case TOUCH_MODE_DOWN: {
                        final float x = ev.getX();
                        final float y = ev.getY();

                        final boolean exceededTouchSlop =
                                Math.abs(x - touchDownX) > touchSlop ||
                                        Math.abs(y - touchDownY) > touchSlop;

                        if (exceededTouchSlop) {
                            touchMode = TOUCH_MODE_DRAGGING;
                            getParent().requestDisallowInterceptTouchEvent(true);
                            // Resetting the anchor makes the drag start from this point, so the
                            // slop distance does not jump the thumb.
                            touchDownX = x;
                            touchDownY = y;
                            return true;
                        }
                        break;
                    }

                    case TOUCH_MODE_DRAGGING: {
                        final float x = ev.getX();
                        final int thumbScrollRange = getThumbScrollRange();
                        // Each move converts the finger's travel since the anchor into a fraction
                        // of the scroll range; for example range 46 and a move of +23 px add 0.5.
                        // With no range, any rightward move snaps to 1 and any other move to 0.
                        // The anchor moves only when the position changes, so while the thumb is
                        // pinned at an end the finger must come back past the anchor before the
                        // thumb moves again.
                        final float thumbScrollOffset = x - touchDownX;
                        float thumbPosmissed;
                        if (thumbScrollRange != 0) {
                            thumbPosmissed = thumbScrollOffset / thumbScrollRange;
                        } else {
                            thumbPosmissed = thumbScrollOffset > 0 ? 1f : -1f;
                        }
                        final float newThumbPos = clamp(thumbPosition + thumbPosmissed,
                                0.f, 1.f);
                        if (newThumbPos != thumbPosition) {
                            touchDownX = x;
                            setThumbPosition(newThumbPos);
                        }
                        return true;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // A drag ends through stopDrag, which commits the new state and sends a
                // synthesized cancel to the base class; the original event is then passed on as
                // well, and the gesture is consumed.
                if (touchMode == TOUCH_MODE_DRAGGING) {
                    stopDrag(ev);
                    super.onTouchEvent(ev);
                    return true;
                }
                // Gestures that were not drags reset the mode and the tracker here, then reach the
                // base handler below.
                touchMode = TOUCH_MODE_NONE;
                velocityTracker.clear();
                break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The state is read back after super.setChecked, so the thumb follows the state the base class
     * actually holds. Before the view is attached and laid out, any animation is cancelled and the
     * thumb jumps to 0 or 1; afterwards it animates there.
     */
    @Override
    public void setChecked(boolean checked) {
        final boolean wasChecked = isChecked();
        super.setChecked(checked);
        checked = isChecked();
        if (!isAttachedToWindow() || !isLaidOut()) {
            cancelThumbAnimation();
            setThumbPosition(checked ? 1 : 0);
        } else {
            animateThumbTo(checked);
        }
    }

    @Override
    public void setOnCheckedChangeListener(@Nullable OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
        checkedChangeListener = listener;
    }

    /**
     * Only a real change requests layout, since the label layouts and thumb width are computed in
     * onMeasure.
     */
    public void setShowText(boolean showText) {
        if (this.showText != showText) {
            this.showText = showText;
            requestLayout();
        }
    }

    public void setSplitTrack(boolean splitTrack) {
        this.splitTrack = splitTrack;
        invalidate();
    }

    public void setSwitchMinWidth(int pixels) {
        switchMinWidth = pixels;
        requestLayout();
    }

    public void setSwitchPadding(int pixels) {
        switchPadding = pixels;
        requestLayout();
    }

    public void setSwitchTypeface(Typeface tf) {
        if (textPaint.getTypeface() != tf) {
            textPaint.setTypeface(tf);

            requestLayout();
            invalidate();
        }
    }

    /**
     * Dropping the cached layout makes the next onMeasure rebuild it from the new text.
     */
    public void setTextOff(CharSequence textOff) {
        this.textOff = textOff;
        offTextLayout = null;
        requestLayout();
    }

    public void setTextOn(CharSequence textOn) {
        this.textOn = textOn;
        onTextLayout = null;
        requestLayout();
    }

    /**
     * Detaches the old drawable's callback and attaches this view to the new one, so its
     * invalidations reach verifyDrawable; layout is requested because the thumb size feeds
     * onMeasure.
     */
    public void setThumbDrawable(Drawable thumb) {
        if (this.thumbDrawable != null) {
            this.thumbDrawable.setCallback(null);
        }
        thumbDrawable = thumb;
        if (thumb != null) {
            thumb.setCallback(this);
        }
        requestLayout();
    }

    public void setThumbResource(int resid) {
        setThumbDrawable(getContext().getResources().getDrawable(resid));
    }

    public void setThumbTextPadding(int pixels) {
        thumbTextPadding = pixels;
        requestLayout();
    }

    /**
     * Same callback hand-over as setThumbDrawable; the track's padding and height also feed
     * measurement.
     */
    public void setTrackDrawable(Drawable track) {
        if (this.trackDrawable != null) {
            this.trackDrawable.setCallback(null);
        }
        trackDrawable = track;
        if (track != null) {
            track.setCallback(this);
        }
        requestLayout();
    }

    public void setTrackResource(int resid) {
        setTrackDrawable(getContext().getResources().getDrawable(resid));
    }

    /**
     * Routes through setChecked, so a tap moves the thumb like any other state change.
     */
    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    /**
     * Accepting the thumb and track lets their invalidation callbacks redraw this view.
     */
    @Override
    protected boolean verifyDrawable(Drawable who) {
        return super.verifyDrawable(who) || who == thumbDrawable || who == trackDrawable;
    }

    public NubiaSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.nubiaSwitchStyle);
    }

    public NubiaSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Turns off forced dark rendering, prepares the label paint at screen density, and reads the
     * thumb, track, labels, sizes and flags from the style attributes. A separate default thumb
     * comes from a fixed resource and is later installed by stopDrag. The touch thresholds come
     * from ViewConfiguration. The closing setChecked(isChecked()) puts the thumb at 0 or 1 to
     * match the initial state without animation, since the view is not yet attached.
     */
    public NubiaSwitch(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        super(context, attrs, defStyleAttr, defStyleRes);
        DarkModeUtil.setForceDarkEnabled(this, false);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        final Resources res = getResources();
        textPaint.density = res.getDisplayMetrics().density;

        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.NubiaSwitch, defStyleAttr, defStyleRes);

        thumbAttrDrawable = a.getDrawable(R.styleable.NubiaSwitch_thumb);
        thumbDrawable = a.getDrawable(R.styleable.NubiaSwitch_thumb);
        if (thumbDrawable != null) {
            thumbDrawable.setCallback(this);
        }

        defaultThumbDrawable = res.getDrawable(R.drawable.nubia_switch_thumb_material_v4);
        if (defaultThumbDrawable != null) {
            defaultThumbDrawable.setCallback(this);
        }

        trackDrawable = a.getDrawable(R.styleable.NubiaSwitch_track);
        if (trackDrawable != null) {
            trackDrawable.setCallback(this);
        }

        thumbOffsetTrack = res.getDimensionPixelSize(R.dimen.nubia_switch_thumb_offset_track_v4);

        textOn = a.getText(R.styleable.NubiaSwitch_textOn);
        textOff = a.getText(R.styleable.NubiaSwitch_textOff);
        showText = a.getBoolean(R.styleable.NubiaSwitch_showText, false);
        thumbTextPadding = a.getDimensionPixelSize(
                R.styleable.NubiaSwitch_thumbTextPadding, 0);
        switchMinWidth = a.getDimensionPixelSize(
                R.styleable.NubiaSwitch_switchMinWidth, 0);
        switchMinHeight = a.getDimensionPixelSize(
                R.styleable.NubiaSwitch_switchMinHight, 0);
        switchPadding = a.getDimensionPixelSize(
                R.styleable.NubiaSwitch_switchPadding, 0);
        splitTrack = a.getBoolean(R.styleable.NubiaSwitch_splitTrack, false);
        final int appearance = a.getResourceId(
                R.styleable.NubiaSwitch_switchTextAppearance, 0);
        if (appearance != 0) {
            setSwitchTextAppearance(context, appearance);
        }
        a.recycle();

        final ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();

        refreshDrawableState();
        setChecked(isChecked());
    }

}
