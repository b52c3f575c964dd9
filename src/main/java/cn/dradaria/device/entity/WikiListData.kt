/*
 * Holds one classified list of wiki resources with its image URLs and a position.
 */
package cn.dradaria.device.entity

class WikiListData() {
    var id = 0
    var resourceList: List<DeviceWikiItem>? = null
    var classifyName: String = ""
    var horizontalImageUrl: String? = ""
    var verticalImageUrl: String? = ""
    var pos: Int = 0
    /**
     * Prefers the horizontal URL; a null, empty or whitespace-only value falls back to the
     * vertical one, which may itself be null.
     */
    val getUrl: String?
        get() {
            return if (horizontalImageUrl.isNullOrBlank()) {
                verticalImageUrl
            } else {
                horizontalImageUrl
            }
        }
}
