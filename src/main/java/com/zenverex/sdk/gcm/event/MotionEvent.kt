/*
 * Integer codes for touch actions, held as constants on a class that has no instance members.
 */
package com.zenverex.sdk.gcm.event

class MotionEvent {
    companion object {
        const val ACTION_DOWN = 0
        const val ACTION_UP = 1
        const val ACTION_MOVE = 2
        const val ACTION_MASK = 255
    }
}
