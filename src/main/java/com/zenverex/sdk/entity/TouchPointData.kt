/*
 * Carries one touch point: slot id, action code (defaults to 1) and x, y coordinates.
 */
package com.zenverex.sdk.entity

data class TouchPointData(
    var slotId: Int = 0,
    var action: Int = 1,
    var x: Int = 0,
    var y: Int = 0
)
