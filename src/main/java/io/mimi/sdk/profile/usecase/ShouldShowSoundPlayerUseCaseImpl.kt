/*
 * On each call, reads the profile personalization flag for showing the sample sound player from
 * the configuration, which defaults to MimiCore's.
 */
package io.mimi.sdk.profile.usecase

import io.mimi.sdk.core.MimiConfiguration
import io.mimi.sdk.core.MimiCore

internal class ShouldShowSoundPlayerUseCaseImpl(private val configuration: MimiConfiguration = MimiCore.configuration) :
    ShouldShowSoundPlayerUseCase {

    override fun invoke(): Boolean {
        return configuration.mimiProfilePersonalizationConfiguration.showSampleSoundPlayerInProfile
    }
}
