package io.mimi.sdk.core.internal.usecase

import io.mimi.sdk.core.model.tests.MimiSubmitAudiogramResponse
import io.mimi.sdk.core.model.tests.MimiTestAudiogram
import io.mimi.sdk.core.model.tests.TestAudiogramMetadata

/**
 * Requires two audiograms plus metadata, and neither audiogram argument may be null.
 */
interface SubmitTestAudiogramUseCase {

    /**
     * Resolves with a MimiSubmitAudiogramResponse rather than Unit.
     */
    suspend operator fun invoke(mimiTestAudiogram: MimiTestAudiogram, secondMimiTestAudiogram: MimiTestAudiogram, testAudiogramMetadata: TestAudiogramMetadata): MimiSubmitAudiogramResponse
}
