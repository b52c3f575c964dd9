package com.zenverex.module.operations.utility;

import com.zenverex.module.operations.entity.XKeyEvent;
import com.zenverex.module.operations.entity.XMotionEvent;
import com.zenverex.module.operations.listener.onEventListener;
import com.zenverex.module.operations.manager.EventInjectManager;

/**
 * The listener DataAnalysisHelper feeds: every event goes to the current injector.
 */
public class VirtualEventHelper {

    private final onEventListener listener = new onEventListener() {
        @Override
        public void onKey(XKeyEvent event) {
            EventInjectManager.get().injectMotionEvent(event);
        }

        @Override
        public void onMotion(XMotionEvent event) {
            EventInjectManager.get().injectMotionEvent(event);
        }

        @Override
        public void onMouseMotion(int action, int x, int y, int button) {
            EventInjectManager.get().injectMouseMotionEvent(x, y, action, button);
        }
    };

    public onEventListener getXJEventListener() {
        return listener;
    }
}
