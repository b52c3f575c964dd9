/*
 * Builds the client metadata for a hearing test from the app's package name, its application label
 * and a fixed version string.
 */
package io.mimi.sdk.testflow.util

import android.content.Context

import io.mimi.sdk.core.model.tests.HearingTest
import io.mimi.sdk.core.util.getApplicationLabel

internal fun getClientMetadataFromContext(context: Context): HearingTest.Metadata.Client =
    HearingTest.Metadata.Client(
        id = context.packageName,
        version = "10.2.0",
        name = context.getApplicationLabel()
    )
