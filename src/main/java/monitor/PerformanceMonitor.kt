package monitor

/**
 * Switched on while a device-list screen is open.
 */
object PerformanceMonitor {
    var enabled: Boolean = false
}
