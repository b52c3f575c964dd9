/*
 * Gives each device id a player number from 1 to 4, cycling. A released number is reused next only
 * if it was the last one handed out. Both static fields are shared across the process.
 */
package com.zenverex.gtouch.device.bluetooth.util;

import android.util.SparseIntArray;

/**
 * 按设备分配玩家编号
 * <p>
 * 编号在1~4之间循环
 * </p>
 */
public class PlayerSlotManager {

    public static SparseIntArray slotMap = new SparseIntArray();
    public static int nextSlot = 1;

    /**
     * 分配
     */
    public static int acquireSlot(int id) {
        // SparseIntArray.get returns 0 for an absent id, and slots run from 1 to 4, so 0 means
        // unassigned. For example, nextSlot 5 gives 1, and nextSlot 4 gives 0, which becomes 4.
        int slot = slotMap.get(id);
        if (slot == 0) {
            slot = nextSlot++;
            slot = slot % 4;
            slot = slot % 4 == 0 ? 4 : slot;

            slotMap.put(id, slot);
            return slot;
        } else {
            return slot;
        }
    }

    /**
     * 释放
     */
    public static int releaseSlot(int id) {
        int position = slotMap.get(id);
        if (position > 0) {
            // Releasing the most recent slot moves the counter back: if ids hold slots 1 and 2,
            // releasing slot 2 sets nextSlot to 2.
            int last = (nextSlot - 1) % 4 == 0 ? 4 : (nextSlot - 1) % 4;
            if (position == last) {
                nextSlot--;
            }
            try {
                slotMap.removeAt(slotMap.indexOfKey(id));
            } catch (Exception e) {
            }
        }
        return position;
    }
}
