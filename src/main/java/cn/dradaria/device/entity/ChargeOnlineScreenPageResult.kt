package cn.dradaria.device.entity

/*
 * @desc：在线充电屏
 */
data class ChargeOnlineScreenPageResult(
    //搜索到的总记录数
    val totalCount: Int,
    // 充电屏列表
    val content: MutableList<ChargeOnlineScreen>?,
)
