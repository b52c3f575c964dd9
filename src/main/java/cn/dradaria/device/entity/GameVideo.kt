/*
 * Preview video banner item whose preview image falls back to an empty string when no cover
 * exists.
 */
package cn.dradaria.device.entity

/**
 * 游戏预览视频
 */
data class GameVideo(
    val name: String,
    val format: String,
    val resolution: String,
    //游戏预览视频封面图，可能为null 不一定有返回
    val previewUrl: String?,
    //游戏试玩视频url
    val videoUrl: String
): BannerItem() {
    override fun previewImage(): String {
        return previewUrl ?: ""
    }

}
