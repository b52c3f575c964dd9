/*
 * Turns a stream of nullable active groups into recommendation triggers, passing the first value
 * and then only values that differ from the one just before. Each kept value is mapped to whether
 * a group is present. The firstTime and previousActiveGroup fields are shared by every collection
 * of the returned flow.
 */
package io.mimi.sdk.core.internal.processing.recommendation.detection

import io.mimi.sdk.core.internal.processing.recommendation.RecommendationTrigger
import io.mimi.sdk.core.model.group.MimiGroup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * Trigger on the current active group changes
 */
internal class ActiveGroupChangedDetector(
    private val activeGroupFlow: Flow<MimiGroup?>
) : RecommendationTriggerDetector {

    private var firstTime = true
    var previousActiveGroup: MimiGroup? = null

    fun filterIsGroupChange(group: MimiGroup?): Boolean {
        // The first value always passes, even null; for null, null, A the first null and A pass,
        // and the second null is dropped.
        val isGroupChange = firstTime || group != previousActiveGroup
        firstTime = false
        return isGroupChange
    }

    fun toActiveGroupState(group: MimiGroup?) = if (group == null) {
        ActiveGroupStatus.HasNoActiveGroup
    } else {
        ActiveGroupStatus.HasActiveGroup
    }

    override fun detect(): Flow<RecommendationTrigger> {
        return activeGroupFlow.filter { group ->
            filterIsGroupChange(group).also {
                // Set after the comparison, so each check is against the value received just
                // before.
                previousActiveGroup = group
            }
        }.map {
            RecommendationTrigger.ActiveGroupChanged(
                toActiveGroupState(it)
            )
        }
    }
}
