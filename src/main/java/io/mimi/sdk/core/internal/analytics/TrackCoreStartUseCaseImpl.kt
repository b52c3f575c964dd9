/*
 * On each invocation, tracks a core-start event whose only properties are the core module's SDK
 * version, build number, framework id and framework name.
 */
package io.mimi.sdk.core.internal.analytics

internal class TrackCoreStartUseCaseImpl(
    private val analyticsService: AnalyticsService,
) : TrackCoreStartUseCase {
    override operator fun invoke() {
        val properties = withCoreModuleProperties(emptyMap())
        val coreStartEvent = CoreStartEvent(properties = properties)
        analyticsService.track(coreStartEvent)
    }
}
