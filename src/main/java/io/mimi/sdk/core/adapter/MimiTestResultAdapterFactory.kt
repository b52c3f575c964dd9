/*
 * Reads and writes MimiTestResult as either the MT or the PTT subtype, chosen by the string under
 * "testType". A label not registered here decodes to null instead of throwing. A missing label
 * still fails.
 */
package io.mimi.sdk.core.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import io.mimi.sdk.core.model.config.TestParadigm
import io.mimi.sdk.core.model.tests.MimiTestResult
import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.core.util.jsonName

private const val TEST_TYPE_LABEL_KEY = "testType"

internal val MimiTestResultAdapterFactory: JsonAdapter.Factory = PolymorphicJsonAdapterFactory
  .of(MimiTestResult::class.java, TEST_TYPE_LABEL_KEY)
  .withSubtype(MimiTestResults.MimiMTTestResult::class.java, TestParadigm.MT.jsonName)
  .withSubtype(MimiTestResults.MimiPTTTestResult::class.java, TestParadigm.PTT.jsonName)
  .withDefaultValue(null)
