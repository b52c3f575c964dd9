package io.mimi.sdk.core.model.tests

import io.mimi.sdk.core.ANDROID_VERSION
import io.mimi.sdk.core.DEVICE_MODEL_ID
import java.util.Locale

/**
 * Built once on first use, so a later locale change is not picked up; an empty country or language
 * becomes null.
 */
internal val defaultMetadata by lazy {
    val locale = Locale.getDefault()
    HearingTest.Metadata(
        "10.2.0",
        HearingTest.Metadata.Host(
            "Android",
            ANDROID_VERSION,
            locale.country.takeIf { it.isNotEmpty() },
            locale.language.takeIf { it.isNotEmpty() },
            DEVICE_MODEL_ID,
        ),
        HearingTest.Metadata.Client(
            "io.mimi.sdk.core",
            "10.2.0",
            null,
        ),
        "TODO",
    )
}
