/*
 * Adds this module's package name to an optional property map through the shared SDK property
 * helper.
 */
@file:JvmName("TrackingExtensionsKt")

package io.mimi.sdk.authflow.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.withSdkProperties

@MsdkInternalApi
internal fun Map<String, Any>?.withAuthModuleProperties() =
    withSdkProperties(packageName = "io.mimi.sdk.authflow")
