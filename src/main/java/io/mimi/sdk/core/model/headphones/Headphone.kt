/*
 * Holds headphone metadata that Moshi maps from JSON. Every field is nullable, so a key that is
 * missing or null in the JSON becomes null here. The nested enum maps connection-type strings to
 * constants through the @Json names.
 */
package io.mimi.sdk.core.model.headphones

import com.squareup.moshi.Json

/**
 * Class representing headphone metadata parsed from JSON.
 */
data class Headphone(
    @Json(name = "category") val category: String?,
    @Json(name = "connectionType") val connectionType: ConnectionType?,
    @Json(name = "displayIcon") val displayIcon: String?,
    @Json(name = "displayName") val displayName: String?,
    @Json(name = "id") val id: String?,
    @Json(name = "manufacturer") val manufacturer: String?,
    @Json(name = "type") val type: String?
) {
    /**
     * Represents the different types of headphone
     * connection methods
     */
    enum class ConnectionType(internal val type: String) {
        @Json(name = "bluetooth")
        BLUETOOTH("bluetooth"),

        @Json(name = "other")
        OTHER("other"),

        @Json(name = "wired")
        WIRED("wired"),

        @Json(name = "all")
        ALL("all")
    }
}
