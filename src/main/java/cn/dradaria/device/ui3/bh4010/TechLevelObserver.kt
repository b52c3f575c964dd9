package cn.dradaria.device.ui3.bh4010

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

// Restarts the tech level observation each time the activity reaches the CREATED state.
internal suspend fun BH4010ActivityV2.repeatTechLevelWhileCreated() {
    // Suspends until the activity is destroyed; observeTechLevel is cancelled whenever the
    // lifecycle drops below CREATED.
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        observeTechLevel()
    }
}
