/*
 * Returns the first per-ear result matching the side, else null.
 */
package io.mimi.sdk.profile.results.ptt

import io.mimi.sdk.core.model.tests.MimiTestResults

internal fun MimiTestResults.MimiPTTTestResult.getEarResultData(side: MimiTestResults.EarType) = results.find { it.ear == side }
