package io.mimi.sdk.core.model.tests.response;

import io.mimi.sdk.core.internal.MsdkInternalApi;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@MsdkInternalApi
public interface MimiTestResultResultsResponse {

    /**
     * Symmetry and overall grade may be absent; only the runs list is required.
     */
    @Nullable
    MimiTestResultEarSymmetryResponse getEarSymmetry();

    @Nullable
    Integer getOverallHearingGrade();

    @NotNull
    List<MimiTestResultDataResponse> getRunsResults();
}
