/*
 * Sealed set of personalization routes; every variant carries the same optional sex and age, so
 * the variants differ only by subclass.
 */
package io.mimi.sdk.core.model

sealed class MimiPersonalizationRoute {

    /**
     * Both values default to null in each variant when not supplied.
     */
    abstract val sex: String?
    abstract val age: Int?

    data class None(
        override val sex: String? = null,
        override val age: Int? = null
    ) : MimiPersonalizationRoute()
    data class Profile(
        override val sex: String? = null,
        override val age: Int? = null
    ) : MimiPersonalizationRoute()
    data class SocioDemographic(
        override val sex: String? = null,
        override val age: Int? = null
    ) : MimiPersonalizationRoute()
}
