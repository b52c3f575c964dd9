package io.mimi.sdk.core.internal.personalization

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.model.personalization.PersonalizationVisualization
interface PersonalizationRepository {

    /**
     * The visualization arrives wrapped in AsyncState rather than as a plain value.
     */
    val visualization: MimiObservable<AsyncState<PersonalizationVisualization?>>
}
