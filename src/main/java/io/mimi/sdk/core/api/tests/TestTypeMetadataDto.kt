/*
 * Holds the headphone, which may be null, that a test configuration's metadata refers to.
 */
package io.mimi.sdk.core.api.tests

import androidx.annotation.Keep

@Keep
data class TestTypeMetadataDto(
    val headphone: HeadphoneDto?,
)
