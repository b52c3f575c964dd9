package io.mimi.sdk.core.internal.processing.recommendation

/**
 * Used to transport the information, which input values can be used for personalization,
 * @property hasYearOfBirth true, if year of birth is available, false otherwise
 * @property hasTestResults true, if any test result is present active
 * @property hasActiveGroup true, if an active group is present
 */
data class PersonalizationCapability(
        val hasYearOfBirth: Boolean,
        val hasTestResults: Boolean,
        val hasActiveGroup: Boolean
) {
        /**
         * Determines, whether any of the [PersonalizationCapability] inputs ([hasYearOfBirth], [hasTestResults] or [hasActiveGroup]) are available.
         * If any of the inputs can be used, we can do something for the user where the user will perceive a difference.
         */
        fun canPersonalize() = hasYearOfBirth || hasTestResults || hasActiveGroup
}
