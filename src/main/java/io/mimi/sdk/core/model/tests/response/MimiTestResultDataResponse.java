package io.mimi.sdk.core.model.tests.response;

import io.mimi.sdk.core.internal.MsdkInternalApi;
import io.mimi.sdk.core.model.tests.MimiTestResultError;
import io.mimi.sdk.core.model.tests.MimiTestResults;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@MsdkInternalApi
public interface MimiTestResultDataResponse {

    @NotNull
    MimiTestResults.EarType getEar();

    /**
     * Raw grade as a nullable Integer; mapping to the non-null HearingGrade has to handle null.
     */
    @Nullable
    Integer getHearingGrade();

    @Nullable
    MimiTestResultError getError();

    /**
     * Null here has to become an empty list in the non-null domain warnings.
     */
    @Nullable
    List<MimiTestResultError> getWarnings();
}
