/*
 * Immutable record of a lighting effect's id, display name and speed value.
 */
package com.zenverex.gtouch.sdk.entity

class LightingEffectEntity(
    val id: Int,
    val name: String,
    val speed: Int
)
