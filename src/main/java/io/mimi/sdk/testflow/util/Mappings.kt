/*
 * Maps TestType and MimiTestType one to one in both directions, and turns headphone metadata into
 * a Headphone that keeps only the id and connection type, leaving every descriptive field null.
 */
package io.mimi.sdk.testflow.util

import io.mimi.sdk.core.model.headphones.Headphone
import io.mimi.sdk.core.model.headphones.MimiHeadphoneMetadata
import io.mimi.sdk.core.model.tests.MimiTestType
import io.mimi.sdk.testflow.activity.TestType

fun MimiHeadphoneMetadata.toHeadphone(): Headphone = Headphone(
    category = null,
    connectionType = this.connectionType,
    displayIcon = null,
    displayName = null,
    id = id,
    manufacturer = null,
    type = null
)

fun TestType.toTestType() = when (this) {
    TestType.MT -> MimiTestType.MT
    TestType.PTT -> MimiTestType.PTT
}

fun MimiTestType.toTestType() = when (this) {
    MimiTestType.MT -> TestType.MT
    MimiTestType.PTT -> TestType.PTT
}
