/*
 * Returns the same stored layout id whatever the model or viewType.
 */
package com.zenverex.gtouch.sdk.dev

class PresetEffectLayoutProvider2(private val mLayout: Int) :
    (Any, Int) -> Int {
    override fun invoke(model: Any, viewType: Int): Int {
        return mLayout
    }
}
