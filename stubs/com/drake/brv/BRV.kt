// Stand-in for BRV (com.drake.brv, not served): its global settings.
package com.drake.brv

object BRV {
    /** The data-binding variable id under which each item's data binding gets its model; -1: none. */
    var modelId: Int = -1
}
