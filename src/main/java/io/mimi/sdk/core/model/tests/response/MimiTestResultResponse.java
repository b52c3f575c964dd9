package io.mimi.sdk.core.model.tests.response;

import io.mimi.sdk.core.internal.MsdkInternalApi;
import io.mimi.sdk.core.model.tests.HearingTest;

import org.jetbrains.annotations.NotNull;

/**
 * Wire form of a test result; nested results carry nullable raw grades.
 */
@MsdkInternalApi
public interface MimiTestResultResponse {

    @NotNull
    String getId();

    @NotNull
    MimiTestResultResultsResponse getResults();

    long getTimestamp();

    @NotNull
    HearingTest.Metadata getMetadata();
}
