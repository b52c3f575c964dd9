package app.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public interface ToastViewCreator<V extends View> {

    V createView(Context context);

    /**
     * By default the toast is centred with no margins or offsets. Override only the values that
     * differ.
     */
    default int getGravity() {
        return Gravity.CENTER;
    }

    default float getVerticalMargin() {
        return 0;
    }


    default float getHorizontalMargin() {
        return 0;
    }

    default int getXOffset() {
        return 0;
    }

    default int getYOffset() {
        return 0;
    }
}
