/*
 * One no-argument invoke returns a coroutine Flow of OnboardedState values.
 */
package io.mimi.sdk.profile.usecase;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

public interface OnboardingDetectionUseCase {

    @NotNull
    Flow<OnboardedState> invoke();

}
