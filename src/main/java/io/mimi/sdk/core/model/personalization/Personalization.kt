/*
 * Wraps a personalization preset whose identity is the MD5 hex digest of its payload string. The
 * digest is computed once, when the preset is built, and equality and hashing use only that
 * digest.
 */
package io.mimi.sdk.core.model.personalization

import io.mimi.sdk.core.util.Algorithm
import io.mimi.sdk.core.util.toHashHexString

data class Personalization(
        val preset: PersonalizationPreset
) {
    enum class Mode {
        SOCIO_DEMOGRAPHIC,
        PROFILE,
        NONE
    }

    data class PersonalizationPreset(
            val payload: String
    ) {
        val id: String = payload.toPresetPayloadHash()

        // Presets are compared by the hash of their payload
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is PersonalizationPreset && id == other.id
        }

        override fun hashCode(): Int {
            // Uses only id, so any two presets that are equal under equals always share a hash
            // code.
            return 1369 + id.hashCode()
        }
    }
}

/**
 * Used to compute the preset id, so equal payload strings always give equal ids.
 */
internal fun String.toPresetPayloadHash(): String = toHashHexString(Algorithm.MD5)
