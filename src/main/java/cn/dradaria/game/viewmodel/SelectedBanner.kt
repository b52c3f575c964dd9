/*
 * Emits a non-null banner from a LiveData builder; null emits nothing.
 */
package cn.dradaria.game.viewmodel

import androidx.lifecycle.LiveDataScope
import cn.dradaria.device.entity.BannerItem

internal suspend fun LiveDataScope<BannerItem>.selectedBanner(banner: BannerItem?) =
    banner?.let { emit(it) }
