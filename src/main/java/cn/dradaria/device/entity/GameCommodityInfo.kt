/*
 * Groups commodities under a tripartite type; as a CheckableItem its name() is tripartiteTypeName.
 */
package cn.dradaria.device.entity

data class GameCommodityInfo(
    var tripartiteType: Int,
    var tripartiteTypeName: String,
    var tripartiteGameId: Int? = null,
    var commodities: List<CommondityItem>? = null
) : CheckableItem() {
    override fun name(): String = tripartiteTypeName
}
