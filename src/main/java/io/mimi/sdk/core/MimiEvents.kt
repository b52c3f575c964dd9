package io.mimi.sdk.core

import androidx.annotation.Keep

/**
 * Interface for notifying MimiSDK events to the host application.
 */
@Keep
interface MimiEvents {

    /**
     * This function is invoked when the MSDK requires an update of its version in the host
     * application.
     *
     * @param message An optional message describing the required update
     */
    fun mimiRequiresUpdate(message: String? = null) = Unit
}
