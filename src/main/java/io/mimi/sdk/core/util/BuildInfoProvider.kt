package io.mimi.sdk.core.util

/**
 * The device and OS facts sent with headphone and test configuration requests.
 */
interface BuildInfoProvider {
    val device: String
    val operatingSystem: String
    val operatingSystemVersion: String
}
