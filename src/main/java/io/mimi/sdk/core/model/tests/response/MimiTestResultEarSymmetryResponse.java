/*
 * Ear symmetry values of a test result, which Moshi decodes from left, right or equal.
 */
package io.mimi.sdk.core.model.tests.response;

import com.squareup.moshi.Json;

import io.mimi.sdk.core.internal.MsdkInternalApi;

@MsdkInternalApi
public enum MimiTestResultEarSymmetryResponse {
    @Json(name = "left") LEFT,
    @Json(name = "right") RIGHT,
    @Json(name = "equal") EQUAL
}
