package cn.dradaria.device.entity

import cn.dradaria.neostore.model.ExhibitionPosition

/**
 * Wraps a list of store exhibition positions shown as a banner.
 */
data class NeoStoreBanner(
    val list: List<ExhibitionPosition>
)
