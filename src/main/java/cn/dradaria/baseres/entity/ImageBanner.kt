/*
 * Holds one banner's placement and content. Equality and hashing use standId alone, so banners
 * that share a standId compare equal even when their image or link differ.
 */
package cn.dradaria.baseres.entity

class ImageBanner(
    val standId: String = "",
    val standType: String = "",
    val resId: String = "",
    val title: String? = "",
    var image: String = "",
    var link: String? = ""
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The class must match exactly, so an instance of a subclass never equals an ImageBanner.
        if (other?.javaClass != ImageBanner::class.java) return false

        other as ImageBanner

        if (standId != other.standId) return false
        return true
    }

    override fun hashCode(): Int {
        return standId.hashCode()
    }

    override fun toString(): String {
        return "ImageBanner(standId='$standId', standType='$standType', resId='$resId', title=$title, image='$image', link=$link)"
    }
}
