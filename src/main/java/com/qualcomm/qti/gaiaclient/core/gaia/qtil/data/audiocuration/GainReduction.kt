package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration

import app.location.ByteUtils

/**
 * Data class used to hold the received information about detected audio sources by both earbuds.
 *
 * @constructor Creates a [GainReduction] with the given detection state
 * for each microphone of both earbuds.
 * @property detectionOnLeft Detection state on the left earbud.
 * @property detectionOnRight Detection state on the right earbud.
 */
data class GainReduction(
    val detectionOnLeft: DetectionState,
    val detectionOnRight: DetectionState
) {

    /**
     * Creates a [GainReduction] from the given packet received by the device.
     *
     * @constructor
     * @param data Packet data to use.
     */
    constructor(data: ByteArray) : this(
            DetectionState.fromValue(ByteUtils.getUINT8(data, INDEX_LEFT)),
            DetectionState.fromValue(ByteUtils.getUINT8(data, INDEX_RIGHT))
    )

    /**
     * Byte 0 holds the left earbud state and byte 1 the right, so data needs at least two bytes.
     * Other values become DetectionState.Other.
     */
    companion object {
        private const val INDEX_LEFT = 0
        private const val INDEX_RIGHT = 1
    }

}
