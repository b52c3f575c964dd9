package io.mimi.sdk.core.internal.group

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.model.group.MimiGroup
interface GroupRepository {

    /**
     * Groups are wrapped in AsyncState, while getActiveGroup emits plain MimiGroup values.
     */
    val mimiGroups: MimiObservable<AsyncState<List<MimiGroup>>>

    val activeGroup: MimiObservable<MimiGroup?>
}
