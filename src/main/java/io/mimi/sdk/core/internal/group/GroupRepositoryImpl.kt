/*
 * Exposes the active group and the group list held in GroupStore as observables. Because both are
 * lazy, the store is first read when each property is first accessed, not at construction.
 */
package io.mimi.sdk.core.internal.group

import io.mimi.sdk.core.common.AsyncState
import io.mimi.sdk.core.common.MimiObservable
import io.mimi.sdk.core.model.group.MimiGroup
import io.mimi.sdk.core.securestore.GroupStore

internal class GroupRepositoryImpl(private val groupStore: GroupStore) : GroupRepository {

    // Observables are seeded from the store and write every change back to it.
    override val activeGroup: MimiObservable<MimiGroup?> by lazy {
        MimiObservable(groupStore.activeGroup, "activeGroup")
            .doOnChange { groupStore.activeGroup = it }
    }

    override val mimiGroups: MimiObservable<AsyncState<List<MimiGroup>>> by lazy {
        // A null stored list becomes an empty list; on change only it.value is written back to the
        // store.
        MimiObservable(AsyncState(groupStore.groups ?: emptyList()), "mimiGroups")
            .doOnChange { groupStore.groups = it.value }
    }
}
