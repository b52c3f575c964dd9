package io.mimi.sdk.core.model.tests;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface MimiTestResult {

    @NotNull
    String getId();

    @NotNull
    MimiTestResultEarSymmetry getEarSymmetry();

    @NotNull
    HearingGrade getHearingGrade();

    /**
     * Non-null list; an empty result set is an empty list, not null.
     */
    @NotNull
    List<MimiTestResultData> getResults();

    long getTimestamp();

    @NotNull
    HearingTest.Metadata getMetadata();
}
