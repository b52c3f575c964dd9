/*
 * Wraps a raw payload string as a PersonalizationPreset, as used when up/down payloads become
 * presets.
 */
package io.mimi.sdk.core.internal.processing.datasource

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.model.personalization.Personalization.PersonalizationPreset

@MsdkInternalApi
fun String.toPersonalizationPreset() = PersonalizationPreset(this)
