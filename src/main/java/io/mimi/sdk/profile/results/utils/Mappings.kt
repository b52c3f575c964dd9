package io.mimi.sdk.profile.results.utils

import io.mimi.sdk.core.model.tests.MimiTestResultData
import io.mimi.sdk.core.model.tests.MimiTestResultError
import io.mimi.sdk.core.model.tests.MimiTestType
import io.mimi.sdk.testflow.activity.TestType

/**
 * Wraps error and warning of this [MimiTestResultData], returning error, if exists, always first.
 * @return list of error(s) or warning(s) associated with this [MimiTestResultData], could be empty list.
 */
internal fun MimiTestResultData.issues(): List<MimiTestResultError> {
    val output = mutableListOf<MimiTestResultError>()
    // Warnings go in first so that the error, when present, can be put ahead of them at index 0.
    output.addAll(warnings)
    this.error?.let {
        output.add(0, it)
    }
    // Returns a read-only list, which is empty when there is no error and no warnings.
    return output.toList()
}

/**
 * Converts [MimiTestType] to testflow [TestType]
 */
internal fun MimiTestType.toTestType() = when (this) {
    // An exhaustive when, so adding a MimiTestType entry fails to compile until it is mapped here.
    MimiTestType.MT -> TestType.MT
    MimiTestType.PTT -> TestType.PTT
}
