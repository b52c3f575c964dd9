package io.mimi.sdk.core.model.tests;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MimiTestResultData {

    @NotNull
    MimiTestResults.EarType getEar();

    @NotNull
    HearingGrade getHearingGrade();

    /**
     * Error is optional, but warnings are a non-null list, empty when none.
     */
    @Nullable
    MimiTestResultError getError();

    @NotNull
    List<MimiTestResultError> getWarnings();
}
