/*
 * A Dialog that runs its own cancel-on-touch-outside logic. onTouchEvent never calls super, so
 * Dialog's built-in outside-touch cancel does not run and only handleTouch can cancel. handleTouch
 * records the down point and counts finger releases. On the final up it cancels only for a
 * single-finger tap that moved less than mPopupDistance and landed outside the decor view.
 */
package cn.dradaria.commonui.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import cn.dradaria.commonui.R;
import com.zenverex.gwlibrary.utils.ReflectUtil;

import java.lang.reflect.Field;

public class NubiaBaseDialog extends Dialog {

    private int mPendingTapCount = 0;
    private double mDownX = 0.0D;
    private double mDownY = 0.0D;
    private int mPopupDistance;
    private boolean mCancelOnTouchOutside;
    /**
     * Event coordinates are relative to the window. The inside box is widened by the touch slop on
     * every side. With a 1080x600 decor view and a slop of 16, x from -16 to 1096 counts as
     * inside, and x = -20 is outside.
     */
    private boolean isOutsideTouch(Context context, MotionEvent motionevent) {
        int x = (int) motionevent.getX();
        int y = (int) motionevent.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View view = getWindow().getDecorView();
        boolean inside = x >= -slop && y >= -slop && x <= slop + view.getWidth() && y <= slop + view.getHeight();
        return true ^ inside;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return this.handleTouch(motionEvent);
    }

    // Cancels on a single-finger tap outside the window that moved less than the popup distance.
    private boolean handleTouch(MotionEvent motionEvent) {
        // A limit of 1 means that lifting any second finger during the gesture rules out a cancel.
        int maxTapCount = 1;
        int action = motionEvent.getActionMasked();
        switch(action) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-absolute, so the movement check does not depend on
                // where the window sits.
                this.mDownX = (double)motionEvent.getRawX();
                this.mDownY = (double)motionEvent.getRawY();

                return false;
            case MotionEvent.ACTION_POINTER_UP:
                // With two fingers down, this release brings the count to 1, and the final
                // ACTION_UP takes it to 2, which is over the limit.
                ++this.mPendingTapCount;

                return false;
            case MotionEvent.ACTION_UP:
                // Example: with mPopupDistance 20, a down at (100,500) and an up at (110,515)
                // differ by 10 and 15, which is a tap. When the distance is 0, no movement passes
                // this check.
                boolean movedLessThanPopupDistance = (Math.abs((double)motionEvent.getRawX() - this.mDownX) < (double)this.mPopupDistance && Math.abs((double)motionEvent.getRawY() - this.mDownY) < (double)this.mPopupDistance);

                ++this.mPendingTapCount;
                if (this.mPendingTapCount <= maxTapCount) {
                    Object object = null;
                    // Reads Dialog's private mCancelable by reflection. If the field is missing or
                    // can't be read, cancelable stays true.
                    Field field = ReflectUtil.getDeclaredField(Dialog.class, "mCancelable");
                    if (field != null) {
                        try {
                            field.setAccessible(true);
                            object = field.get(this);
                        } catch (Exception ignored) {
                        }
                    }
                    boolean cancelable = true;
                    if (object != null) {
                        cancelable = ((Boolean)object).booleanValue();
                    }

                    if (movedLessThanPopupDistance && cancelable && this.isShowing() && this.shouldCancelOnTouch(this.getContext(), motionEvent)) {
                        // The count is reset before cancel so the next gesture starts from zero.
                        this.mPendingTapCount = 0;
                        this.cancel();

                        return true;
                    }
                }

                // Every up that does not cancel also resets the count, so releases never carry
                // over into the next gesture.
                this.mPendingTapCount = 0;
                break;
            default:
                return false;
        }

        return false;
    }

    private boolean shouldCancelOnTouch(Context context, MotionEvent motionevent) {
        return this.mCancelOnTouchOutside && motionevent.getAction() == MotionEvent.ACTION_UP && this.getWindow().getDecorView() != null && this.isOutsideTouch(context, motionevent);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean bl) {
        super.setCanceledOnTouchOutside(bl);
        // The flag is mirrored here because handleTouch needs it and Dialog keeps its own copy
        // private.
        this.mCancelOnTouchOutside = bl;
    }

    public NubiaBaseDialog(Context context) {
        this(context, 0, true);
    }

    protected NubiaBaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    public NubiaBaseDialog(Context context, int themeId) {
        super(context, themeId);
        // This pixel size is the largest movement still treated as a tap.
        mPopupDistance = context.getResources().getDimensionPixelSize(R.dimen.nubia_more_popup_distance);
    }

    protected NubiaBaseDialog(Context context, int themeId, boolean createContextThemeWrapper) {
        this(context, themeId);

        Resources res = context.getResources();
        // The theme-id constructors set mPopupDistance; the cancel-listener one leaves it at 0.
        mPopupDistance = res.getDimensionPixelSize(R.dimen.nubia_more_popup_distance);
    }
}
