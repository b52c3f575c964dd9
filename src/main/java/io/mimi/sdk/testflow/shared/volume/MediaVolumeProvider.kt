package io.mimi.sdk.testflow.shared.volume

interface MediaVolumeProvider {

    /**
     * Current media volume.
     */
    val currentVolume: Int

    /**
     * Max media volume.
     */
    val maxVolume: Int

    /**
     * Default body for getCurrentAndMaxVolume. It pairs current first and max second, and reads
     * them through two separate calls.
     */
    fun fiftyPercentOfMaxVolume(): Int

    val isVolumeFixed: Boolean

    val currentAndMaxVolume: Pair<Int, Int>
        get() = currentVolume to maxVolume

    fun setVolume(toValue: Int)

    fun setVolumeToMax()
}
