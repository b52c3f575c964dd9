/*
 * Root builder of the DSL: the personalization extension sets its personalization property. Then
 * mimiProcessingConfiguration calls build right after applying the caller's block, which yields a
 * MimiProcessingConfiguration.
 */
package io.mimi.sdk.core.controller.processing.config.dsl.builders

import io.mimi.sdk.core.controller.processing.config.MimiProcessingConfiguration
import io.mimi.sdk.core.controller.processing.config.PersonalizationConfiguration
import io.mimi.sdk.core.controller.processing.config.dsl.MimiProcessingDsl
import io.mimi.sdk.core.internal.MsdkExperimentalApi

@MimiProcessingDsl
@MsdkExperimentalApi("Processing Configuration DSL is experimental")
public class MimiProcessingConfigurationBuilder {
    public lateinit var personalization: PersonalizationConfiguration

    internal fun build(): MimiProcessingConfiguration  {
        // An empty top-level block leaves personalization unset, so build fails here with
        // IllegalArgumentException rather than on the lateinit read.
        if (!::personalization.isInitialized) {
            throw IllegalArgumentException(
                "The MimiProcessingConfiguration must specify a personalization configuration"
            )
        }
        return MimiProcessingConfiguration(personalization)
    }
}
