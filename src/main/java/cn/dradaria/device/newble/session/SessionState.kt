/*
 * Models the states a device session moves through: idle, connected, failed or disconnected.
 * Connected carries the discovered services, per-level attempt counts and the recovery level
 * reached. Failed carries the reason plus optional status, error code and stage.
 */
package cn.dradaria.device.newble.session

import cn.dradaria.device.newble.recovery.SuccessRecoveryLevel
import gatt.GattNodeHolder

sealed class SessionState {
    object Idle : SessionState()

    data class Connected(
        val services: GattNodeHolder,
        val attempts: Int = 1,
        val l2Attempts: Int = 0,
        val l3Attempts: Int = 0,
        val l4Attempts: Int = 0,
        val successRecoveryLevel: SuccessRecoveryLevel = SuccessRecoveryLevel.NONE
    ) : SessionState() {
        /**
         * This is true only while attempts still holds its default of 1, so any later attempt
         * reports false.
         */
        val isFirstAttempt: Boolean
            get() = attempts == 1
    }

    data class Failed(
        val reason: String,
        val attempts: Int = 0,
        val status: String? = null,
        val l2Attempts: Int = 0,
        val l3Attempts: Int = 0,
        val l4Attempts: Int = 0,
        val failErrorCode: Int? = null,
        val failStage: String? = null
    ) : SessionState()

    object Disconnected : SessionState()
}
