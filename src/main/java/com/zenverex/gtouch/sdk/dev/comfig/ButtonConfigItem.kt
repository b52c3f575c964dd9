package com.zenverex.gtouch.sdk.dev.comfig

/**
 * One pad button of a ButtonMapping: its key code, the mapping-screen icons (normal, selected),
 * the test-screen icons and an optional description string. 0 stands for an icon or string that
 * the button lacks.
 */
data class ButtonConfigItem(
    val keyCode: Int,
    val iconRes: Int,
    val selectedIconRes: Int,
    val testIconRes: Int = 0,
    val testSelectedIconRes: Int = 0,
    val descRes: Int = 0
) {
    /** The key code, by which lists and the mapping screens tell buttons apart. */
    val id: Int
        get() = keyCode
}
