package com.zenverex.gtouch.device.bluetooth.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The touch points of one multi-touch touchpad frame, in the order added. Action: 0 down, 1 up,
 * 2 move. A point's standard coordinate is its offset from where that finger (by its index in the
 * frame) last went down, so a held finger moves the stick from where it landed.
 */
public class TouchEvent {

    private static final int MAX_POINTS = 2;
    private static final int[] downX = new int[MAX_POINTS];
    private static final int[] downY = new int[MAX_POINTS];

    private final List<int[]> points = new ArrayList<>();

    public void addPoint(int action, int x, int y) {
        int index = points.size();
        if (action == 0 && index < MAX_POINTS) {
            downX[index] = x;
            downY[index] = y;
        }
        points.add(new int[]{action, x, y});
    }

    /** -1 when the frame has no point at this index. */
    public int getPointAction(int index) {
        return index < points.size() ? points.get(index)[0] : -1;
    }

    public int getPointStandardX(int index) {
        return index < points.size() && index < MAX_POINTS ? points.get(index)[1] - downX[index] : 0;
    }

    public int getPointStandardY(int index) {
        return index < points.size() && index < MAX_POINTS ? points.get(index)[2] - downY[index] : 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TouchEvent{");
        for (int i = 0; i < points.size(); i++) {
            int[] p = points.get(i);
            sb.append(i == 0 ? "" : ", ").append("action=").append(p[0]).append(" x=").append(p[1]).append(" y=").append(p[2]);
        }
        return sb.append('}').toString();
    }
}
