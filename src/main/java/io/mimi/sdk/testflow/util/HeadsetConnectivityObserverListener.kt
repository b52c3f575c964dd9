package io.mimi.sdk.testflow.util

/**
 * Told by HeadsetConnectivityObserver whether a headset is connected now.
 */
fun interface HeadsetConnectivityObserverListener {
    operator fun invoke(isConnected: Boolean)
}
