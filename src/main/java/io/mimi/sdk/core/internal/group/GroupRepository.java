package io.mimi.sdk.core.internal.group;

import io.mimi.sdk.core.common.AsyncState;
import io.mimi.sdk.core.common.MimiObservable;
import io.mimi.sdk.core.model.group.MimiGroup;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface GroupRepository {

    /**
     * Groups are wrapped in AsyncState, while getActiveGroup emits plain MimiGroup values.
     */
    @NotNull
    MimiObservable<AsyncState<List<MimiGroup>>> getMimiGroups();

    @NotNull
    MimiObservable<MimiGroup> getActiveGroup();
}
