/*
 * Holds an integer techLevel and optional info text, null by default.
 */
package io.mimi.sdk.core.controller.processing

public data class Fitting(val techLevel: Int, val info: String? = null)
