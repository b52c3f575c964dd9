/*
 * Holds a set of test result errors with a timestamp.
 */
package io.mimi.sdk.profile.results.model

import io.mimi.sdk.core.model.tests.MimiTestResultError

data class TestResultIssuesData(
        val issues: Set<MimiTestResultError>,
        val mostRecentTestWithIssuesTimestamp: Long
)
