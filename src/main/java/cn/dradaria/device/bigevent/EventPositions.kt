package cn.dradaria.device.bigevent

/**
 * Exposure positions of a device's pages, keyed by the device code: its detail page and its
 * features (introduction) page.
 */
object EventPositions {
    fun detailPosition(code: String): String = "${code}_detail"

    fun featuresPosition(code: String): String = "${code}_features"
}
