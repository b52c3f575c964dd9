/*
 * Base for list items with a mutable selected flag and a display name that subclasses supply.
 */
package cn.dradaria.device.entity

// 是否选中为单选的关键
abstract class CheckableItem(var selected: Boolean = false) {

    abstract fun name(): String

}
