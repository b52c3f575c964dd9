/*
 * Two-case mode: PTT volume is set automatically or manually.
 */
package io.mimi.sdk.testflow.flowfactory

internal sealed class VolumeAdjustmentType {
    object Automatic : VolumeAdjustmentType()
    object Manual : VolumeAdjustmentType()
}
