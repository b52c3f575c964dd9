package io.mimi.sdk.profile.results.issues

/**
 * One-off events TestResultIssuesDialogViewModel sends to TestResultIssuesDialogFragment.
 */
internal sealed class TestResultIssuesDialogEvents {
    object Initialized : TestResultIssuesDialogEvents()
    object RetakeTest : TestResultIssuesDialogEvents()
}
