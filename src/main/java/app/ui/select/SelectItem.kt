package app.ui.select

/**
 * Row data for the select list: text, checked flag, mode bytes and mode type (default 0).
 */
class SelectItem(
    val des: String,
    var checked: Boolean,
    val modeFlag: ByteArray,
    var modeType: Int = 0
)
