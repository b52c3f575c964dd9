package cn.dradaria.device.ui2.jacket2

import cn.dradaria.device.ui.jacket2.Jacket2Activity

/**
 * The Jacket2 screen that the V2 navigation (openJacket2V2) opens; its landscape form is
 * LandJacket2ActivityV2. The screen itself is Jacket2Activity's.
 */
open class Jacket2ActivityV2 : Jacket2Activity()
