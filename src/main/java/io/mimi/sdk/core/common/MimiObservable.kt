package io.mimi.sdk.core.common

import androidx.annotation.VisibleForTesting
import io.mimi.sdk.core.internal.MsdkInternalApi
import io.mimi.sdk.core.util.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Class for observing changes to an object of type [T].
 *
 * Objects can be observed by a [MimiObserver] and their state can be updated by passing
 * an update block to the [update] function.
 *
 * State is shared via a [StateFlow], i.e., all observers with [observe] get the same state.
 */
public class MimiObservable<T> @MsdkInternalApi constructor(
  value: T,
  private val tag: String? = null
) {
  private val _state = MutableStateFlow(value)

  /** The current state of the object. */
  public val state: T
    get() = _state.value

  private var doOnChange: ((T) -> Unit)? = null
  private val mutex = Mutex()
  private val log by Log

  init {
    logCreate()
  }

  internal fun asFlow(): Flow<T> = _state

  /**
   * Runs [block] while holding the lock; the function handed to [block] applies an update
   * to the current state.
   */
  @MsdkInternalApi
  suspend fun <R> update(updateTag: String? = null, block: suspend (((T) -> T) -> Unit) -> R): R {
    // The lock serialises updates so each read-modify-write sees the previous result. The Mutex is
    // not reentrant, so calling update again from inside block suspends forever.
    mutex.withLock {
      fun doUpdate(update: (T) -> T) {
        val newState = evaluate(reason = updateTag ?: "unspecified", previousState = _state.value, update = update)
        // Runs before the new state is published; if it throws, the state stays unchanged and the
        // exception leaves update.
        doOnChange?.invoke(newState)
        // StateFlow skips values equal to the current one, so observers get nothing for a no-op
        // update.
        _state.value = newState
      }
      // block may apply the function zero or several times; each call starts from the latest
      // state.
      return block(::doUpdate)
    }
  }

  /**
   * Gets the current state first and suspends until cancelled.
   */
  /**
   * Observes with a plain suspending block; the tag names the observer in the log.
   */
  @MsdkInternalApi
  suspend fun observe(tag: String? = null, observer: suspend (T) -> Unit) {
    observe(object : MimiObserver<T> {
      override fun toString(): String = tag ?: super.toString()
      override suspend fun emit(value: T) = observer(value)
    })
  }

  public suspend fun observe(observer: MimiObserver<T>) {
    _state
      .onSubscription { logObserve(observer) }
      .collect { safeEmit(observer, it) }
  }

  private fun evaluate(reason: String, previousState: T, update: (T) -> T): T {
    val newState = update(previousState)
    logUpdate(reason, previousState, newState)
    return newState
  }

  internal fun doOnChange(onChange: (T) -> Unit): MimiObservable<T> {
    // Only one callback is kept; a later call replaces it.
    this.doOnChange = onChange
    return this
  }

  private suspend fun safeEmit(observer: MimiObserver<T>, state: T) {
    try {
      logEmit(state, observer)
      observer.emit(state)
    } catch (e: Exception) {
      log.e("Error when emitting, value=$state to observer=$observer", e)
    }
  }

  private fun logTag(event: String) = "MimiObservable(tag=${tag ?: hashCode()}) $event -"

  private fun logCreate() {
    logEvent(event = "CREATE", message = "state=$state")
  }

  private fun logObserve(observer: MimiObserver<T>) {
    logEvent(event = "OBSERVE", message = "Observer=$observer, observerCount=${_state.subscriptionCount.value}")
  }

  private fun logUpdate(reason: String, oldState: T, newState: T) {
    logEvent(
      event = "UPDATE(reason=$reason)",
      message = "Previous: $oldState -> Updated: $newState"
    )
  }

  private fun logEmit(state: T, observer: MimiObserver<T>) {
    logEvent(event = "EMIT", message = "state=$state, Observer=$observer")
  }

  private fun logEvent(event: String, message: String) {
    log.d("${logTag(event)} $message")
  }

  @VisibleForTesting(otherwise = VisibleForTesting.NONE)
  internal fun isLocked() = mutex.isLocked
}
