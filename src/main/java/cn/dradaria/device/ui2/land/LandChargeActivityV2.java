/*
 * Extends ChargeActivityV2 only to make isFullScreen return true, through a field fixed in the
 * constructor.
 */
package cn.dradaria.device.ui2.land;

import cn.dradaria.device.ui2.charge.ChargeActivityV2;

public final class LandChargeActivityV2 extends ChargeActivityV2 {
    private final boolean landscape;

    public LandChargeActivityV2() {
        landscape = true;
    }

    @Override
    protected boolean isFullScreen() {
        return landscape;
    }
}
