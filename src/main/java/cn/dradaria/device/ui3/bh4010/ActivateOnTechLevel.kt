/*
 * Suspends while running activateProcessingSession on the activity, adding nothing else.
 */
package cn.dradaria.device.ui3.bh4010

internal suspend fun BH4010Activity.activateOnTechLevel() {
    activateProcessingSession()
}
