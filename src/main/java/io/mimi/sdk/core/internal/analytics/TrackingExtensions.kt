/*
 * Merges standard tracking properties into an event property map: SDK version and module, host
 * application, and login state. Each public helper passes fixed key-value pairs to
 * withExtraProperties. That function copies the given map and lets the new pairs win on key
 * clashes, so helpers can be chained on each other's result.
 */
package io.mimi.sdk.core.internal.analytics

import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.model.MimiUser

const val TRACKING_PROPERTY_APP_NAME = "app_name"
const val TRACKING_PROPERTY_APP_ID = "app_id"
const val TRACKING_PROPERTY_USER_AUTHENTICATED = "user_authenticated"
const val TRACKING_PROPERTY_USER_ANONYMOUS = "user_anonymous"

/**
 * Auxiliary method that returns module name based on
 * the last segment of the given package name.
 *
 * Example : if pkg param equals to
 * "io.mimi.sdk.present" the method returns "Present" name.
 *
 */
private fun getModuleNameFromPackageName(pkg: String): String = pkg.split(".").last().let {
    // An empty last segment, as for a package name ending in a dot, is returned unchanged; for
    // example "io.mimi.sdk.core" gives "Core".
    if (it.isNotEmpty()) {
        val firstChar = it[0]
        (if (firstChar.isLowerCase()) {
            firstChar.titlecase()
        } else {
            firstChar.toString()
        }) + it.substring(1)
    } else {
        it
    }
}

private fun withExtraProperties(
    eventProperties: Map<String, Any>?,
    vararg properties: Pair<String, Any>,
): Map<String, Any> {
    // With a null map the result is the new pairs alone; if the pairs repeat a key, the last one
    // is kept, as toMap does.
    return properties.toMap().let { newProperties ->
        eventProperties?.let {
            val modifiedEventProperties = it.toMutableMap()
            modifiedEventProperties.putAll(newProperties)
            modifiedEventProperties
        } ?: newProperties
    }
}

fun withCoreModuleProperties(
    eventProperties: Map<String, Any>?,
): Map<String, Any> {
    return eventProperties.withSdkProperties(packageName = "io.mimi.sdk.core")
}

@MsdkInternalApi
fun Map<String, Any>?.withSdkProperties(
    versionName: String = "10.2.0",
    sdkBuildNumber: Int = 2156,
    packageName: String
): Map<String, Any> {
    return withExtraProperties(this,
        "sdk_version_string" to versionName,
        "sdk_build_number" to sdkBuildNumber,
        "sdk_framework_id" to packageName,
        "sdk_framework_name" to getModuleNameFromPackageName(
            packageName))
}

fun withApplicationProperties(
    eventProperties: Map<String, Any>?,
    appInfo: AppInfo,
): Map<String, Any> {
    return withExtraProperties(
        eventProperties,
        TRACKING_PROPERTY_APP_NAME to appInfo.appName,
        TRACKING_PROPERTY_APP_ID to appInfo.packageName
    )
}

fun withUserProperties(
    eventProperties: Map<String, Any>?,
    loggedInUser: MimiUser?,
): Map<String, Any> {
    // A null user gives user_authenticated false and user_anonymous false; a logged-in user gives
    // true plus that user's anonymous flag.
    return withExtraProperties(eventProperties,
        TRACKING_PROPERTY_USER_AUTHENTICATED to (loggedInUser != null),
        TRACKING_PROPERTY_USER_ANONYMOUS to (loggedInUser?.anonymous ?: false)
    )
}
