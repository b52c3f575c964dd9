/*
 * Banner image whose preview is an empty string when previewUrl is null.
 */
package cn.dradaria.device.entity

data class GameImage(val imageUrl: String?, val previewUrl: String?) : BannerItem() {
    override fun previewImage(): String = previewUrl ?: ""
}
