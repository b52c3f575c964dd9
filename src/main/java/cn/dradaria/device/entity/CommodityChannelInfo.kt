/*
 * Checkable sales channel that holds its list of game commodities.
 */
package cn.dradaria.device.entity

data class CommodityChannelInfo(
    // 渠道类型 1.中国大陆 2.港澳台
    var channelType: Int = 1,
    // 渠道名称
    var channelName: String? = null,
    // 商品数据
    var commodityPlatforms: List<GameCommodityInfo>? = null,
) : CheckableItem() {
    override fun name(): String {
        // A null channel name gives an empty display name.
        return channelName ?: ""
    }
}
