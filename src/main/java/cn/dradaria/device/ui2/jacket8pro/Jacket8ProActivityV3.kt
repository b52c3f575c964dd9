package cn.dradaria.device.ui2.jacket8pro

import cn.dradaria.device.ui2.jacket6.Jacket8ProActivityV2

/**
 * The Jacket8 Pro screen that the portrait navigation (openJacket8ProV3) opens. The screen itself
 * is Jacket8ProActivityV2's.
 */
open class Jacket8ProActivityV3 : Jacket8ProActivityV2()
