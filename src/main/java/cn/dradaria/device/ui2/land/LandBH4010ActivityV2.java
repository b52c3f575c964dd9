/*
 * Extends BH4010ActivityV2 only to make isFullScreen return true, via a field the constructor
 * fixes.
 */
package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui3.bh4010.BH4010ActivityV2;

public final class LandBH4010ActivityV2 extends BH4010ActivityV2 {
    private final boolean landscape;

    public LandBH4010ActivityV2() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
