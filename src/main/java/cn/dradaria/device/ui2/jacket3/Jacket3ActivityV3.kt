package cn.dradaria.device.ui2.jacket3

/**
 * The Jacket3 screen that the portrait navigation (openJacket3V3) opens, and the base of the
 * Jacket4, Jacket5, Jacket5 Lite and Jacket6 V3 screens. The screen itself is Jacket3ActivityV2's.
 */
open class Jacket3ActivityV3 : Jacket3ActivityV2()
