package cn.dradaria.device.ui2.jacket2

/**
 * The Jacket2 screen that the portrait navigation (openJacket2V3) opens. It is the V2 screen, so
 * the managers' and presenter's checks for Jacket2ActivityV2 hold for it too.
 */
open class Jacket2ActivityV3 : Jacket2ActivityV2()
