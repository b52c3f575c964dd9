/*
 * Helpers that tag analytics property maps with this module's package name and with a test type.
 */
package io.mimi.sdk.profile.analytics

import io.mimi.sdk.core.internal.analytics.withSdkProperties
import io.mimi.sdk.testflow.activity.TestType

internal fun Map<String, Any>?.withProfileModuleProperties() =
    withSdkProperties(
        packageName = "io.mimi.sdk.profile",
    )

/**
 * Both functions would compile to the same JVM signature taking a Map, so this one needs its own
 * JVM name.
 */
@JvmName("withProfileModulePropertiesOf")
internal fun withProfileModuleProperties(properties: Map<String, Any>): Map<String, Any> = properties.withProfileModuleProperties()

/**
 * Map plus replaces any existing "test_type" entry; the value is the enum constant's name.
 */
internal fun Map<String, Any>.withTestTypeProperty(testType: TestType) =
    this + mapOf("test_type" to testType.name)
