/*
 * Holds a visualization observable seeded with the constructor value, null by default, and marked
 * Done, so it reports no pending load from the start.
 */
package io.mimi.sdk.core.internal.personalization

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.LoadingState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.model.personalization.PersonalizationVisualization

class PersonalizationRepositoryImpl(
    visualization: PersonalizationVisualization? = null
) : PersonalizationRepository {

    override val visualization = MimiObservable(
        AsyncState(value = visualization, loadingState = LoadingState.Done),
        tag = "visualization"
    )
}
