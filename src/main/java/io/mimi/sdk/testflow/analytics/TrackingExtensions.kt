/*
 * Builds the property maps sent with analytics events and turns exceptions into numeric error
 * codes. Each map extension returns a new map with one or more keys added, so calls can be
 * chained. Where a key is already present, its value is replaced. errorCode reads the status from
 * the known exception types and gives UNKNOWN_EXCEPTION_CODE for any other type.
 */
package io.mimi.sdk.testflow.analytics

import androidx.annotation.VisibleForTesting
import io.mimi.hte.AmbientLoudnessRating
import io.mimi.hte.EarSideType
import io.mimi.sdk.core.MimiCoreException
import io.mimi.sdk.core.ServerError
import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.internal.analytics.withSdkProperties
import io.mimi.sdk.core.model.tests.MimiTestResultError
import io.mimi.sdk.testflow.activity.TestType
import io.mimi.sdk.testflow.steps.analytics.Reason

@VisibleForTesting
const val UNKNOWN_EXCEPTION_CODE = -1

/**
 * A MimiErrorResponse with null errorDetails falls back to the statusCode of a ServerError built
 * from its status. Any type not listed, including other MimiCoreException subtypes, gives -1.
 */
internal fun Exception.errorCode(): Int {
    return when (this) {
        is MimiCoreException.OAuth2Response -> status
        is MimiCoreException.MimiErrorResponse -> {
            errorDetails?.statusCode ?: prepareServerErrorWhenNull(status).statusCode
        }
        is MimiCoreException.ServerResponse -> status
        else -> UNKNOWN_EXCEPTION_CODE
    }
}

@VisibleForTesting
internal fun prepareServerErrorWhenNull(status: Int) = ServerError(status, "ServerError", "ServerError is null")

/**
 * The ear side is stored as the enum value itself, while the rating and test type below are stored
 * by name. The frequency defaults to 4000 when no value is given.
 */
internal fun Map<String, Any>.withEarSideType(earSideType: EarSideType): Map<String, Any> = this + mapOf("ear" to earSideType)
internal fun Map<String, Any>.withFrequency(frequencyHz: Int = 4000): Map<String, Any> = this + mapOf("frequency" to frequencyHz)
internal fun Map<String, Any>.withTestRuns(testRuns: Int): Map<String, Any> = this + mapOf("test_runs" to testRuns)

internal fun Map<String, Any>.withLoudnessRating(loudnessRating: AmbientLoudnessRating): Map<String, Any> =
    this + mapOf("loudness_rating" to loudnessRating.name)
internal fun Map<String, Any>.withTestTypeProperty(testType: TestType): Map<String, Any> =
    this + mapOf("test_type" to testType.name)

/**
 * Both functions store the same reason.propertyName, under different keys.
 */
internal fun Map<String, Any>.withInterruption(reason: Reason): Map<String, Any> =
    this + mapOf("interruption" to reason.propertyName)
internal fun Map<String, Any>.withReason(reason: Reason): Map<String, Any> =
    this + mapOf("reason" to reason.propertyName)

internal fun Map<String, Any>?.withMimiTestResultErrorProperties(error: MimiTestResultError): Map<String, Any> {
    val errorProps = mapOf(
        "error" to "Mimi Test Result Error",
        "error_code" to error.code,
        "error_message" to error.message,
    )
    // A null map gives only the three error entries. Otherwise any error, error_code or
    // error_message already in the map is overwritten.
    return this?.plus(errorProps) ?: errorProps
}

/**
 * The receiver may be null, and it is passed unchanged to withSdkProperties together with this
 * module's package name.
 */
@MsdkInternalApi
fun Map<String, Any>?.withTestModuleProperties(): Map<String, Any> = withSdkProperties(packageName = "io.mimi.sdk.testflow")

/**
 * Without the JvmName, this function and the extension above would compile to the same JVM
 * signature, a static method taking one Map.
 */
@JvmName("withTestModulePropertiesOf")
internal fun withTestModuleProperties(properties: Map<String, Any>?): Map<String, Any> = properties.withTestModuleProperties()
