/*
 * Suspends until Success or Error appears, skipping Idle and Loading, then returns the data or
 * throws the throwable.
 */
package cn.dradaria.upgrade.abroad.core

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

suspend fun await(state: StateFlow<LoadState2>): Any? {
    return when (val s = state.first { it is LoadState2.Success || it is LoadState2.Error }) {
        is LoadState2.Success -> s.data
        is LoadState2.Error -> throw s.throwable
        else -> error("Impossible state")
    }
}
