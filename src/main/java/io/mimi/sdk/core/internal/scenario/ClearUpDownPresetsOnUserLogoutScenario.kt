/*
 * Resets the up/down presets whenever the observed user state settles with no user, writing from
 * the user repository's observer into the preset repository.
 */
package io.mimi.sdk.core.internal.scenario

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.isAtRest
import io.mimi.sdk.core.internal.personalization.updownpreset.UpDownPresetRepository
import io.mimi.sdk.core.internal.user.UserRepository
import io.mimi.sdk.core.util.TAG

/**
 * 即、upDownPresetRepository.upDownPresets の初期化
 */
internal class ClearUpDownPresetsOnUserLogoutScenario(
    private val userRepository: UserRepository,
    private val upDownPresetRepository: UpDownPresetRepository,
) {
    private val tag = TAG

    suspend fun apply() {
        userRepository.mimiUser.observe(tag) { state ->
            if (state.value != null) return@observe

            // Only a null user that isAtRest clears; a non-null user returned early.
            if (state.isAtRest()) {
                // Only value is passed, so loadingState keeps AsyncState's default.
                upDownPresetRepository.upDownPresets.update(tag) { transform ->
                    transform { AsyncState(value = null) }
                }
            }
        }
    }
}
