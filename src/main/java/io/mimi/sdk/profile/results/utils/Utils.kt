/*
 * Reports whether any entry in a test result's results carries an error.
 */
package io.mimi.sdk.profile.results.utils

import io.mimi.sdk.core.model.tests.MimiTestResult

internal fun MimiTestResult.hasError() = results.any {
    it.error != null
}
