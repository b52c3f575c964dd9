/*
 * Pairs the latest mt and ptt result responses; either may be null.
 */
package io.mimi.sdk.core.model.tests.response

data class MimiLatestTestResultsResponse(
    val mt: MimiMtTestResultResponse?,
    val ptt: MimiPttTestResultResponse?
)
