@file:JvmName("UiUtilsKt")

package io.mimi.sdk.testflow.util

import android.view.MotionEvent
import android.view.View
import kotlinx.coroutines.CoroutineScope

/**
 * Listener, that will be notified, when button is pressed and then released
 *
 * @param buttonPressed callback, that will be executed, when view touched
 * if view is pressed => callback(true)
 * if view is released => callback(false)
 */
fun buttonPressedReleasedListener(buttonPressed: (Boolean) -> Unit): View.OnTouchListener =
    View.OnTouchListener { v, event ->
        when (event.action) {
            // Only DOWN, UP and CANCEL change the pressed state; other actions are ignored.
            MotionEvent.ACTION_DOWN -> true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> false
            else -> null
        }?.let { pressed ->
            v.isPressed = pressed
            buttonPressed(pressed)
        }
        // Every event is consumed, so the view's own touch handling, such as click listeners, does
        // not run.
        true
    }

/**
 * The throttler's jobs belong to this scope and are cancelled with it.
 */
internal fun CoroutineScope.makeThrottler(interval: Int) = Throttler(this, interval)
