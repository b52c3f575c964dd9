/*
 * Bundles the main, IO and default coroutine dispatchers, defaulting to the standard ones; each
 * can be replaced through its constructor argument.
 */
package io.mimi.sdk.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

data class DispatcherProvider(val Main: CoroutineDispatcher = Dispatchers.Main,
                              val IO: CoroutineDispatcher = Dispatchers.IO,
                              val Default: CoroutineDispatcher = Dispatchers.Default)
