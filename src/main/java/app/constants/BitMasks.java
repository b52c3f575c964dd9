/*
 * Bit mask and flag constants for the low four bits of an int.
 */
package app.constants;

import org.jetbrains.annotations.NotNull;

/**
 * Bitwise masks.
 */
public final class BitMasks {

    public static final int MASK_FULL = 0x0F;

    /**
     * MASK_LOW2 covers bits 0–1 and MASK_HIGH2 covers bits 2–3; OR-ing them gives MASK_FULL, 0x0F.
     */
    public static final int MASK_LOW2 = 0x03;
    public static final int MASK_HIGH2= 0x0C;

    /**
     * These two single-bit masks together equal MASK_HIGH2.
     */
    public static final int MASK_BIT2 = 0x04;
    public static final int MASK_BIT3 = 0x08;

    public static final int FLAG_1 = 0x01;
    public static final int FLAG_2 = 0x02;

    public static final int FLAG_0 = 0x00;

    @NotNull
    public static final BitMasks INSTANCE = new BitMasks();

    private BitMasks() {
    }
}
