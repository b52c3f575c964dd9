/*
 * Reads and writes MimiTestResultResponse as either the MT or the PTT subtype, chosen by the
 * string under "testType". The labels come from MimiTestResultResponseType's jsonName. An
 * unregistered label decodes to null rather than an error.
 */
package io.mimi.sdk.core.adapter

import androidx.annotation.VisibleForTesting
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import io.mimi.sdk.core.model.tests.response.MimiMtTestResultResponse
import io.mimi.sdk.core.model.tests.response.MimiPttTestResultResponse
import io.mimi.sdk.core.model.tests.response.MimiTestResultResponse
import io.mimi.sdk.core.model.tests.response.MimiTestResultResponseType
import io.mimi.sdk.core.util.jsonName

private const val TEST_TYPE_LABEL_KEY = "testType"

/**
 * withDefaultValue covers only unknown labels; an object without a "testType" field still throws
 * JsonDataException.
 */
@VisibleForTesting
internal val MimiTestResultResponseAdapterFactory: JsonAdapter.Factory = PolymorphicJsonAdapterFactory
  .of(MimiTestResultResponse::class.java, TEST_TYPE_LABEL_KEY)
  .withSubtype(MimiMtTestResultResponse::class.java, MimiTestResultResponseType.MT.jsonName)
  .withSubtype(MimiPttTestResultResponse::class.java, MimiTestResultResponseType.PTT.jsonName)
  .withDefaultValue(null)
