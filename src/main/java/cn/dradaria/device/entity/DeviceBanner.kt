/*
 * Wraps a mutable list of ImageBanner items.
 */
package cn.dradaria.device.entity

import cn.dradaria.baseres.entity.ImageBanner

class DeviceBanner(
    val list: MutableList<ImageBanner>,
)
