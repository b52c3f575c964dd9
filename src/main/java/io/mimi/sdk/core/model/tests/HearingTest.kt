/*
 * Models a hearing test record mapped to JSON with Moshi: a test holds shared metadata, a list of
 * runs whose results and noise data are loose maps, and optional embedded result and visualization
 * data. fromRuns builds a new test with no id and, unless other metadata is passed, uses lazily
 * built defaults from the device locale and platform constants.
 */
package io.mimi.sdk.core.model.tests

import androidx.annotation.Keep
import com.squareup.moshi.Json
import io.mimi.sdk.core.model.headphones.Headphone
import io.mimi.sdk.core.model.personalization.PersonalizationVisualization
import io.mimi.sdk.core.model.tests.response.MimiTestResultResponse
import io.mimi.sdk.core.ANDROID_VERSION
import io.mimi.sdk.core.DEVICE_MODEL_ID
import java.util.Locale

/**
 * Keep stops code shrinking from removing or renaming this model. In timestamp, only Double values
 * count, so 1.6E12 becomes 1600000000000 while an Int or Long entry is skipped.
 */
@Keep
data class HearingTest(
    val id: String?,
    val metadata: Metadata,
    val runs: List<TestRun>,
    @Json(name = "_embedded")
    val embedded: Embedded? = null
) {
    // Earliest "timestamp" found in the run results, or null if none has one
    fun timestamp(): Long? = runs
        .asSequence()
        .mapNotNull { (it.results["timestamp"] as? Double)?.toLong() }
        .sortedBy { it }
        .firstOrNull()

    companion object {
        // toList gives the test its own list, so later changes to the passed collection don't show
        // up in it.
        fun fromRuns(runs: Collection<TestRun>, metaData: Metadata = defaultMetadata) =
            HearingTest(null, metaData, runs.toList())
    }

    data class Metadata(
        val sdkVersion: String?,
        val host: Host?,
        val client: Client?,
        val engineVersion: String?
    ) {
        data class Host(
            val type: String?,
            val version: String?,
            val region: String?,
            val language: String?,
            val model: String?
        )

        data class Client(
            val id: String?,
            val version: String?,
            val name: String?
        )
    }

    /**
     * The noise data is read from the JSON key "noise".
     */
    data class TestRun(
        val id: String? = null,
        val metadata: Metadata,
        val results: Map<String, Any>,
        @Json(name = "noise")
        val noiseReport: Map<String, Any>? = null
    ) {
        data class Metadata(
            val headphone: HeadphoneInfo?,
            val sampleRate: Double?
        ) {
            data class HeadphoneInfo(
                val id: String?,
                val connected: Boolean?,
                val connectionType: Headphone.ConnectionType?,
            )
        }
    }

    data class Embedded(
        val resultsV2: MimiTestResultResponse? = null,
        val visualizationLevels: PersonalizationVisualization? = null
    )
}

/**
 * By lazy, this is built once on first use, so a locale change after that is not reflected.
 */
internal val defaultMetadata by lazy {
    val locale = Locale.getDefault()
    // An empty country or language code is stored as null.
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
