/*
 * Chooses how a hearing test is set up. It is either the singleton sequence setup with no data, or
 * a connected-headphone setup that carries the volume provider, applicator, tests controller and
 * the absolute-volume support flag.
 */
package io.mimi.sdk.testflow.hte

import io.mimi.sdk.core.controller.TestsController
import io.mimi.sdk.core.controller.tests.HeadphoneApplicator
import io.mimi.sdk.testflow.shared.volume.MediaVolumeProvider

sealed class PttHearingTestConfigType {
	object SingletonSequenceConfiguration: PttHearingTestConfigType()
	data class ConnectedHeadphoneSequenceConfiguration(val mediaVolumeProvider: MediaVolumeProvider, val headphoneApplicator: HeadphoneApplicator, val testsController: TestsController, val isAbsoluteVolumeSupported: Boolean): PttHearingTestConfigType()
}
