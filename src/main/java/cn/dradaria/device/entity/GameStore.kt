package cn.dradaria.device.entity

/**
 * 游戏商城信息：游戏专区与游戏列表
 */
data class GameStore(
    val zoneInfo: SpecialZoneInfo,
    val appGameInfos: List<PCGame>
)
