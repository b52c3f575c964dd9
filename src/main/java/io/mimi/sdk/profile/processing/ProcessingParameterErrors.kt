/*
 * Holds an optional failure for each processing parameter; all three null means no errors.
 */
package io.mimi.sdk.profile.processing

data class ProcessingParameterErrors(
    val isEnabledFailure: Exception? = null,
    val intensityFailure: Exception? = null,
    val presetFailure: Exception? = null,
) {
    companion object {
        val noErrors = ProcessingParameterErrors()
    }
}
