/*
 * Pairs a headphone id with its connection type; the constructor is marked internal API.
 */
package io.mimi.sdk.core.model.headphones

import io.mimi.sdk.core.internal.MsdkInternalApi

data class MimiHeadphoneMetadata @MsdkInternalApi constructor(
    val id: String,
    val connectionType: Headphone.ConnectionType
)
