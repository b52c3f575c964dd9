package io.mimi.sdk.core.controller.processing

/**
 * Handle of an applicator added to a processing parameter; remove detaches it.
 */
interface MimiParameterApplicator {
    fun remove()
}
