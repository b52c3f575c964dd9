/*
 * Four load states: not started, in progress, a result, or a failure.
 */
package cn.dradaria.upgrade.abroad.core

sealed class LoadState2 {
    object Idle : LoadState2()
    object Loading : LoadState2()
    data class Success(val data: Any?) : LoadState2()
    data class Error(val throwable: Throwable) : LoadState2()
}
