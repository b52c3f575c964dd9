/*
 * Builds a RecommendationEngine whose triggers come from four detectors, each given a repository
 * value as a flow. The detectors' outputs are merged into one trigger flow. The state machine
 * factory is passed on unchanged, so the engine builds its machine only when started.
 */
package io.mimi.sdk.core.internal.processing.recommendation

import io.mimi.sdk.core.internal.group.GroupRepository
import io.mimi.sdk.core.internal.processing.recommendation.detection.ActiveGroupChangedDetector
import io.mimi.sdk.core.internal.processing.recommendation.detection.UserElevatedFromAnonymousByLoginDetector
import io.mimi.sdk.core.internal.processing.recommendation.detection.UserTestResultsChangedDetector
import io.mimi.sdk.core.internal.processing.recommendation.detection.UserYearOfBirthChangedDetector
import io.mimi.sdk.core.internal.tests.TestsRepository
import io.mimi.sdk.core.internal.user.UserRepository
import kotlinx.coroutines.flow.merge

internal class RecommendationEngineFactoryImpl(
    private val userRepository: UserRepository,
    private val testsRepository: TestsRepository,
    private val groupRepository: GroupRepository,
    private val recommendationStateMachineFactory: RecommendationStateMachineFactory
) : RecommendationEngineFactory {
    override fun create(): RecommendationEngine {
        // Two detectors are built from mimiUser, each with its own asFlow call.
        val yearOfBirthDetector = UserYearOfBirthChangedDetector(userRepository.mimiUser.asFlow())
        val testResultDetector = UserTestResultsChangedDetector(testsRepository.latestTestResults.asFlow())
        val anonymousUserDetector = UserElevatedFromAnonymousByLoginDetector(userRepository.mimiUser.asFlow())
        val groupsDetector = ActiveGroupChangedDetector(groupRepository.activeGroup.asFlow())

        // merge collects all four flows concurrently and emits triggers as they arrive, so there
        // is no fixed order between detectors. The merged flow completes only after every source
        // completes.
        val triggers = listOf(
            yearOfBirthDetector.detect(),
            testResultDetector.detect(),
            anonymousUserDetector.detect(),
            groupsDetector.detect()
        ).merge()

        // Each create call builds new detectors and a new engine, but all engines share the one
        // state machine factory.
        return RecommendationEngine(
            triggers = triggers,
            recommendationStateMachineFactory = recommendationStateMachineFactory
        )
    }
}
