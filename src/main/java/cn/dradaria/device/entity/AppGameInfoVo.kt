package cn.dradaria.device.entity

// 游戏信息
data class AppGameInfoVo(
    val headImageUrl: String? = null,
    var gameName: String? = null,
    val gameVideos: List<GameVideo>?,
    val gameImages: List<GameImage>?,
    val currentOnlineUser: String?,
    val steamPositiveReview: String?,
    val yesterdayPeakOnlineUsers: String?,
    val subscribedPlayerCount: String?,
    val aboutGame: String?,
    val detailedDescription: String?,
    val publishDate: String?,
    val developerName: String?,
    val pcRequirements: String?,
    val price: String?,
    val commodityChannels: List<CommodityChannelInfo>?,
)
