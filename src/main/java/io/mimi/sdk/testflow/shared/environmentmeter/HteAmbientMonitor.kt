/*
 * Implements AmbientMonitor by forwarding each call straight to the static HTE ambient monitor, so
 * this class holds no state of its own. Only getNoiseReports does extra work: it converts HTE's
 * reports with toMap, and the safe call yields null when HTE returns no reports.
 */
package io.mimi.sdk.testflow.shared.environmentmeter

import android.content.Context
import io.mimi.hte.AmbientLoudnessRating
import io.mimi.hte.HTE
import io.mimi.sdk.testflow.util.toMap

internal class HteAmbientMonitor : AmbientMonitor {
    override fun clearNoiseReports() = HTE.clearReports()

    override fun getLoudnessLevel() = HTE.getLoudnessLevel()

    override fun getLoudnessRating(): AmbientLoudnessRating = HTE.getLoudnessRating()

    override fun getNoiseReports() = HTE.getReports()?.toMap()

    override fun isMonitoring() = HTE.isMonitoring()

    override fun setup(context: Context, config: Int?) = HTE.setupAmbientMonitor(context, config)

    override fun startMonitoring() = HTE.startMonitoring()

    override fun startRecording() = HTE.startRecording()

    override fun stopMonitoring() = HTE.stopMonitoring()

    override fun stopRecording() = HTE.stopRecording()

    override fun teardown() = HTE.tearDownAmbientMonitor()
}
