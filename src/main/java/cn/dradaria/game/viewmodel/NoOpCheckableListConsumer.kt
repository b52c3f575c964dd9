/*
 * Singleton callback that ignores whatever list it receives, null included.
 */
package cn.dradaria.game.viewmodel

import cn.dradaria.device.entity.CheckableItem

/**
 * 不做任何处理的选中列表回调
 */
object NoOpCheckableListConsumer : (List<CheckableItem>?) -> Unit {
    override fun invoke(list: List<CheckableItem>?) {
    }
}
