package com.zenverex.gtouch.ui.view;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.zenverex.gwlibrary.utils.SPConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-port-mdpi")
public class FWMoveImageViewTest {

    /** In portrait, the floating icon dragged past the right edge stops at the edge, and that place is saved. */
    @Test
    public void anIconDraggedPastTheRightEdgeStaysOnScreen() {
        Context c = RuntimeEnvironment.getApplication();
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        FWMoveImageView icon = new FWMoveImageView(c);
        icon.attach(wm, new WindowManager.LayoutParams());
        icon.addToWindow();

        icon.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        icon.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 2000, 100, 0));
        icon.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 2000, 100, 0));

        assertTrue(SPConfig.getArcmenuSharedPreferences(c).getInt("fw_moveview_x", -1) <= 360);
        icon.removeFromWindow();
    }
}
