package io.mimi.sdk.profile.usecase

interface ShouldShowSoundPlayerUseCase {
    operator fun invoke(): Boolean
}
