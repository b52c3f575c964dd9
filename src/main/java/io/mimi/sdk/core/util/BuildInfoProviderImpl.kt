package io.mimi.sdk.core.util

import io.mimi.sdk.core.ANDROID_OS
import io.mimi.sdk.core.ANDROID_VERSION
import io.mimi.sdk.core.DEVICE_MODEL_ID

class BuildInfoProviderImpl : BuildInfoProvider {
    override val device: String get() = DEVICE_MODEL_ID
    override val operatingSystem: String get() = ANDROID_OS
    override val operatingSystemVersion: String get() = ANDROID_VERSION
}
