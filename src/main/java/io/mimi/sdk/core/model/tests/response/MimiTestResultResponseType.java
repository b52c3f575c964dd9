/*
 * Test result kinds, which Moshi maps from the JSON strings mt and ptt.
 */
package io.mimi.sdk.core.model.tests.response;

import com.squareup.moshi.Json;

import io.mimi.sdk.core.internal.MsdkInternalApi;

@MsdkInternalApi
public enum MimiTestResultResponseType {
    @Json(name = "mt") MT,
    @Json(name = "ptt") PTT
}
