/*
 * Runs activateOnTechLevel each time the activity reaches CREATED, and cancels it when the
 * lifecycle drops below that state.
 */
package cn.dradaria.device.ui3.bh4010

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

private suspend fun BH4010Activity.onTechLevel() {
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        activateOnTechLevel()
    }
}
