package io.mimi.sdk.profile.repository;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ProfilePreferenceRepository {
    @NotNull
    Flow<Boolean> isMimiUserOnboarded();

    /**
     * Nullable both ways: the getter may return null and the setter accepts null.
     */
    @Nullable
    Long getLastHiddenTestResultIssuesTimestamp();

    void setLastHiddenTestResultIssuesTimestamp(@Nullable Long value);
}
