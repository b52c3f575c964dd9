package view.listener;

import android.graphics.Rect;

public interface LayoutChangeListener {
    void onLayoutChanged(int width, int height, Rect visibleRect);
}
