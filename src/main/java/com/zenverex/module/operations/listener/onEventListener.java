package com.zenverex.module.operations.listener;

import com.zenverex.module.operations.entity.XKeyEvent;
import com.zenverex.module.operations.entity.XMotionEvent;

/**
 * Where DataAnalysisHelper hands the pad's events: keys, stick and hat motion, and mouse motion.
 */
public interface onEventListener {
    void onKey(XKeyEvent event);

    void onMotion(XMotionEvent event);

    void onMouseMotion(int action, int x, int y, int button);
}
