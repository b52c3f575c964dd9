package io.mimi.sdk.core.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

fun <T> MimiObservable<T>.asFlow(coroutineScope: CoroutineScope): Flow<T> {
  // Seeded with the current state so collectors get a value at once; as a StateFlow it skips a new
  // value equal to the last one.
  val flow = MutableStateFlow(state)
  // Observation runs in a coroutine of the given scope, so this returns at once and stops when
  // that scope is cancelled.
  coroutineScope.launch {
    observe { flow.emit(it) }
  }
  return flow
}

fun <T> MimiObservable<T>.asLiveData(coroutineScope: CoroutineScope): LiveData<T> {
  val liveData = MutableLiveData<T>()
  coroutineScope.launch {
    // Setting value requires the main thread, so the scope must dispatch there.
    observe { liveData.value = it }
  }
  return liveData
}

suspend inline fun <T> MimiObservable<T>.observe(
  tag: String? = null,
  crossinline action: suspend (T) -> Unit
) {
  observe(object : MimiObserver<T> {
    override suspend fun emit(value: T) = action(value)
    // The tag, when given, names the observer; otherwise the default object string is used.
    override fun toString(): String = tag ?: super.toString()
  })
}

/**
 * Allows for transition of value from [AsyncState] TO contained generic type as LiveData
 */
fun <T> MimiObservable<AsyncState<T>>.valueAsLiveData(coroutineScope: CoroutineScope): LiveData<T> {
  val liveData = MutableLiveData<T>()
  coroutineScope.launch {
    // Only the value inside each AsyncState is forwarded.
    observe { liveData.value = it.value }
  }
  return liveData
}
