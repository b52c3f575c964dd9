package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.probeCoroutineCreated
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Starts this coroutine in the current thread without dispatching. The thread context
 * elements of [completion] are installed while the block runs up to its first suspension.
 */
public fun <T> (suspend () -> T).startCoroutineUndispatched(completion: Continuation<T>) {
    startAndResume(completion) { actualCompletion ->
        val context = completion.context
        // Keeps the values returned here so the finally block can put the thread back as it was,
        // whether the block returns, throws or suspends.
        val oldValue = updateThreadContext(context, null)
        try {
            // Returns COROUTINE_SUSPENDED if the block suspended before finishing, otherwise its
            // result, which startAndResume delivers.
            startCoroutineUninterceptedOrReturn(actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    }
}

/**
 * Starts this coroutine with the given [receiver] in the current thread without dispatching.
 * The thread context elements of [completion] are installed while the block runs up to its
 * first suspension.
 */
public fun <R, T> (suspend R.() -> T).startCoroutineUndispatchedWithReceiver(receiver: R, completion: Continuation<T>) {
    startAndResume(completion) { actualCompletion ->
        val context = completion.context
        // Same install-and-restore pattern as the receiverless variant, so the caller's thread
        // context is unchanged afterwards.
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    }
}

/**
 * Starts this coroutine in the current thread without dispatching and without installing
 * any thread context elements.
 *
 * @see startCoroutineUndispatched
 */
public fun <T> (suspend () -> T).startCoroutineUndispatchedNoContext(completion: Continuation<T>) {
    startAndResume(completion) { actualCompletion ->
        startCoroutineUninterceptedOrReturn(actualCompletion)
    }
}

/**
 * Runs [block] with the probed [completion] and resumes it with the result right away,
 * unless the block suspended. A thrown exception resumes the completion with a failure.
 */
private inline fun <T> startAndResume(completion: Continuation<T>, block: (Continuation<T>) -> Any?) {
    // All resumes below go through the returned continuation, not the raw completion.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        block(actualCompletion)
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        // Return here so a block that threw is never also resumed with success; the completion is
        // resumed at most once.
        return
    }
    // On suspension the block resumes the completion itself later, so nothing is done here.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}


// Run the block in a scoped coroutine
internal fun <T, R> runScopedCoroutine(
    scope: ScopeCoroutine<T>,
    receiver: R,
    block: suspend R.() -> T
): Any? {
    var result = try {
        // Runs the block in the current frame with the scope as its completion, so no dispatch
        // happens before the first suspension.
        block.startCoroutineUninterceptedOrReturn(receiver, scope)
    } catch (e: Throwable) {
        // Wrap exception so it can be caught at the owner's level
        CompletedExceptionally(e)
    }

    return when {
        result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
        else -> {
            // COMPLETING_WAITING_CHILDREN means children are still running; the caller suspends
            // and the scope resumes it when they finish.
            val state = scope.makeCompletingOnce(result)
            when {
                state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
                // A failure of the scope, from the block or a child, is thrown to the caller
                // unwrapped.
                state is CompletedExceptionally -> throw state.cause
                else -> state.unboxState()
            }
        }
    }
}

/**
 * Executes the [block] with the given [scope] as context, rethrowing exceptions and avoiding wrapping exceptions if their type is the timeout exception
 * and their coroutine is the given [scope].
 */
internal fun <T, R> runTimeoutScope(
    scope: ScopeCoroutine<T>,
    receiver: R,
    block: suspend R.() -> T
): Any? {
    var result: Any? = try {
        block.startCoroutineUninterceptedOrReturn(receiver, scope)
    } catch (e: Throwable) {
        // Wrap exception so it can be caught at the owner's level
        CompletedExceptionally(e)
    }

    return when {
        result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
        else -> {
            val state = scope.makeCompletingOnce(result)
            when {
                state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
                state is CompletedExceptionally -> {
                    val cause = state.cause

                    // Check if cause is a TimeoutCancellationException and if its coroutine is the current coroutine
                    if (cause !is TimeoutCancellationException || cause.coroutine !== scope) {
                        // Any failure other than this scope's own timeout propagates unchanged.
                        throw cause
                    }

                    // If the block itself failed, throw its own exception
                    if (result is CompletedExceptionally) {
                        // When the scope timed out but the block also threw, the block's exception
                        // is thrown instead of the timeout.
                        throw result.cause
                    }

                    // Timed out while the block returned normally: its raw result is returned.
                    result
                }
                else -> state.unboxState()
            }
        }
    }
}

/**
 * Executes the [block] with the given [scope], rethrowing the completion exception to the caller if it satisfies the [predicate].
 */
private inline fun <T> runCatchingIf(
    scope: ScopeCoroutine<T>,
    predicate: (Throwable) -> Boolean,
    block: () -> Any?
): Any? {
    // Same flow as runTimeoutScope, with the timeout test replaced by the predicate.
    var result = try {
        block()
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }

    return when {
        result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
        else -> {
            val state = scope.makeCompletingOnce(result)
            when {
                state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
                state is CompletedExceptionally -> {
                    // Rethrow the completion exception if the predicate asks for it
                    if (predicate(state.cause)) {
                        throw state.cause
                    }

                    // If the block itself failed, throw its own exception
                    if (result is CompletedExceptionally) {
                        throw result.cause
                    }

                    // The scope failed, the predicate declined it and the block succeeded, so the
                    // block's value is returned.
                    result
                }
                else -> state.unboxState()
            }
        }
    }
}
