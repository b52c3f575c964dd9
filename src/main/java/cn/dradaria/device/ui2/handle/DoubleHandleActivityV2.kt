package cn.dradaria.device.ui2.handle

/**
 * The double-handle screen as the V2 navigation (openDoubleHandle) opens it; its landscape form is
 * LandDoubleHandleActivityV2. The screen itself is DoubleHandleActivityV4's.
 */
open class DoubleHandleActivityV2 : DoubleHandleActivityV4()
