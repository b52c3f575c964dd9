package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.audiocuration

sealed class DetectionState(open val value: Int) {

    /**
     * Detection state of a microphone which is not detecting audio sources.
     */
    object Off: DetectionState(0)

    /**
     * Detection state of a microphone which is detecting audio sources.
     */
    object On: DetectionState(1)

    /**
     * Class only used to support future values.
     */
    class Other(value: Int) : DetectionState(value)

    companion object {
        /**
         * Returns the corresponding [DetectionState] to the given value.
         *
         * @return [DetectionState] to the given value.
         */
        fun fromValue(value: Int): DetectionState {

            // 0 and 1 map to the shared Off and On objects. Any other value is kept in Other
            // rather than rejected.
            return when (value) {
                Off.value -> Off
                On.value -> On
                else -> Other(value)
            }

        }

    }

}
