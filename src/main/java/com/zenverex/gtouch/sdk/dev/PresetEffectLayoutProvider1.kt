/*
 * Returns the one stored layout id for any model and viewType.
 */
package com.zenverex.gtouch.sdk.dev

class PresetEffectLayoutProvider1(private val mLayout: Int) :
    (Any, Int) -> Int {
    override fun invoke(model: Any, viewType: Int): Int {
        return mLayout
    }
}
